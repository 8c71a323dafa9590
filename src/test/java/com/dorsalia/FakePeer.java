package com.dorsalia;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.regex.Pattern;

/**
 * The other phone played by the test itself, over the app's own protocol, from its own sockets on
 * 127.0.0.1 inside namespace A; the app on this JVM listens for UDP on 8080.
 */
public class FakePeer implements AutoCloseable {

	public static final String IP = "127.0.0.1";
	final DatagramSocket udp;
	Socket cmd, data;

	public FakePeer() throws IOException {
		udp = new DatagramSocket(0, InetAddress.getByName(IP));
	}

	/** Sends one UDP message to the app's listener. */
	public void send(String message) throws IOException {
		byte[] bytes = message.getBytes();
		udp.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(IP), 8080));
	}

	/** Tells the app of this phone, as an answer to its discovery would. */
	public void announce(String appType, String protocolVersion) throws IOException {
		send(String.join("^***^", "broadresponse", IP, "1", "2", "0", "" + udp.getLocalPort(), "FakePhone",
				"AndroidPhone", "Me", "Share Media", appType, "Disconnected", "14", protocolVersion, "1.0",
				"byteSize", "photobyte", ""));
	}

	/** The next UDP message from the app that starts with prefix, its fields; null after ms. */
	public String[] receive(String prefix, int ms) throws IOException {
		long end = System.currentTimeMillis() + ms;
		byte[] buffer = new byte[1000];
		while (System.currentTimeMillis() < end) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			udp.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
			try {
				udp.receive(packet);
			} catch (SocketTimeoutException e) {
				return null;
			}
			String message = new String(packet.getData(), 0, packet.getLength());
			if (message.startsWith(prefix))
				return message.split(Pattern.quote("^***^"));
		}
		return null;
	}

	/** Asks the app to connect, as a Sender does, and opens both TCP sockets once it accepts. */
	public void connect() throws IOException {
		send("broadcastrequest^***^" + udp.getLocalPort() + "^***^");
		String[] app = receive("broadresponse", 5000);
		announce("1", "1.0");
		send("connectalertview^***^" + IP + "^***^");
		if (receive("connectyes", 5000) == null)
			fail("the app did not accept the connection");
		cmd = new Socket(IP, Integer.parseInt(app[2]));
		data = new Socket(IP, Integer.parseInt(app[3]));
	}

	/** Sends one command on the command socket, framed as the app frames it. */
	public void command(String name, String value, String... more) throws IOException {
		StringBuilder text = new StringBuilder("##" + IP + "^***^" + name + "^***^" + value + "^***^");
		for (String m : more)
			text.append(m).append("^***^");
		byte[] bytes = text.append("##").toString().getBytes();
		OutputStream out = cmd.getOutputStream();
		out.write(String.format("%010d%010d", bytes.length, 0).getBytes());
		out.write(bytes);
		out.flush();
	}

	/** Sends raw bytes of a file on the data socket. */
	public void data(byte[] bytes, int from, int to) throws IOException {
		data.getOutputStream().write(bytes, from, to - from);
		data.getOutputStream().flush();
	}

	/**
	 * Closes the UDP socket only: like the app, this phone never closes its TCP sockets, since
	 * closing them would wake the app's receiving thread after its screen has gone.
	 */
	@Override
	public void close() {
		udp.close();
	}
}
