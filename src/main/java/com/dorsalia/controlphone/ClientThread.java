/*
 * Handles the reply a peer sends on the command socket after a connection request. A first line of
 * "accept" marks the peer's DeviceInfo "Connected" and stores buffered streams for both the
 * command and data sockets in the shared StaticMember socket list, while "NotAccept" marks it
 * "Disconnected" and drops its record. Either way the device list is redrawn on the UI thread.
 * Then one more line is read and logged, and the thread sleeps two seconds before it ends.
 */
package com.dorsalia.controlphone;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ClientThread extends Thread 
{
	private InputStream in;
	private OutputStream out;
	private Socket sock;
	private Socket dataSocket;
	private String ipAddress;
	
	ClientThread(Socket s,Socket datasocket,String ipAddress) {
		sock = s;
		dataSocket=datasocket;
		this.ipAddress=ipAddress;
		try {
			in = sock.getInputStream();
			out = sock.getOutputStream();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	@Override
	public void run() {
		// Read a byte at a time, so that nothing past the reply is taken from the socket record's
		// streams.
		DataInputStream rd = new DataInputStream(in);
		try 
		{
			// Prefixing "" turns a null from end of stream into the text "null", so the equals
			// checks below never see null and match neither reply.
			String msg = "" + rd.readLine();
			Log.i("Main Activity", "Received: jordannnnnnnnnnnnnnnn" + msg);
			if(msg.equals("accept"))
			{
				// Assumes the peer is already in the discovery list; getIndex returns -1 for an
				// unknown address, and get rejects that index.
				DiscoveryService.deviceInfoMethod.getList().get(DiscoveryService.deviceInfoMethod.getIndex(ipAddress)).setApplicationStatus("Connected");
				if (StaticMember.ipSocketMethod.contains(ipAddress) ) 
				{
					// An existing record is replaced at its own index, so the positions of the
					// other entries do not shift.
					StaticMember.ipSocketMethod.getIpSocket().set(StaticMember.ipSocketMethod.getIndex(ipAddress), new IpSocket(ipAddress, 
							new BufferedInputStream(in),
							new BufferedOutputStream(out),
							new BufferedInputStream(dataSocket.getInputStream()),
							new BufferedOutputStream(dataSocket.getOutputStream()),
							"0"));
				} 
				else
				{
					StaticMember.ipSocketMethod.add(ipAddress,
							new BufferedInputStream(in),
							new BufferedOutputStream(out),
							new BufferedInputStream(dataSocket.getInputStream()),
							new BufferedOutputStream(dataSocket.getOutputStream()),
							"0");
				}
				// A fresh adapter re-reads the discovery list, which is how the new status reaches
				// the screen; the adapter must be set on the UI thread.
				if(StaticMember.interfaceActivity!=null)
				StaticMember.interfaceActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (StaticMember.discoverylist!=null) 
				
							StaticMember.discoverylist.setAdapter(new DiscoveryAdapter(StaticMember.discoveryService));
					}
				});
			}
			if(msg.equals("NotAccept"))
			{
				DiscoveryService.deviceInfoMethod.getList().get(DiscoveryService.deviceInfoMethod.getIndex(ipAddress)).setApplicationStatus("Disconnected");
				if(StaticMember.ipSocketMethod.contains(ipAddress))
				StaticMember.ipSocketMethod.delete(ipAddress);
				if(StaticMember.interfaceActivity!=null)
				StaticMember.interfaceActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(StaticMember.discoverylist!=null)		
				         StaticMember.discoverylist.setAdapter(new DiscoveryAdapter(StaticMember.discoveryService));
					}
				});

			}
			String msg1=rd.readLine();
			Log.i("dttttttttttttttttttttttttt", "msg===");
			Log.i("dttttttttttttttttttttttttt", "msg==="+msg1);
			Log.i("dttttttttttttttttttttttttt", "msg===123456");
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
