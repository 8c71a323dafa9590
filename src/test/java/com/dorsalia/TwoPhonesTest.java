/*
 * Plays two phones against each other: this JVM's Host runs phone A, and Peer drives phone B,
 * which is sent text commands through ask and polled with until on a named query until its answer
 * matches. Each test sets one phone as sender and the other as receiver, then checks both screens
 * through discovery, connection requests, app transfer, disconnect and loss of a peer. On the host
 * side, until repeats a condition under a name up to the given limit, while pump, click, back and
 * dialog act on phone A's current screens.
 */
package com.dorsalia;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.dorsalia.controlphone.DiscoveryService;
import com.dorsalia.controlphone.InterfaceActivity;
import com.dorsalia.controlphone.StaticMember;
import com.dorsalia.sharemedia.FirstActivity;
import com.dorsalia.sharemedia.R;
import java.io.File;
import java.util.zip.CRC32;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** Two phones, each the app in its own namespace: this JVM is phone A, {@link Peer} phone B. */
@RunWith(RobolectricTestRunner.class)
public class TwoPhonesTest {

	Host host;
	Peer peer;

	@Before
	public void phones() throws Exception {
		// The model is set before either phone starts, so phone B's peer list can show phone A as
		// PhoneA.
		ShadowBuild.setModel("PhoneA");
		host = new Host();
		peer = new Peer("PhoneB");
	}

	@After
	public void off() throws Exception {
		peer.close();
		host.close();
	}

	/**
	 * findViewById returns null for an id the screen lacks, so a wrong id fails here with a
	 * NullPointerException rather than reading as hidden.
	 */
	static boolean shows(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void phonesFindEachOtherAndAReceiverThatLeavesDisappears() throws Exception {
		peerReceiver();
		// Phone B must already be a receiver when phone A opens its sender screen, so that
		// discovery has something to find.
		InterfaceActivity connect = host.sender();
		host.until("PhoneB shown", () -> shows(connect, R.id.relativeLayout1)
				&& text(connect, R.id.textviewdevice1).equals("PhoneB"), 20000);
		ListView list = connect.findViewById(R.id.discover_device_list);
		assertEquals(1, list.getAdapter().getCount());
		String row = Host.texts(list.getAdapter().getView(0, null, list));
		// The row reads name, the label Me, phone B's address and link state, one per line, and
		// must show Disconnected before any request is made.
		assertTrue(row, row.contains("PhoneB\nMe\n" + Peer.IP + "\nDisconnected"));
		// Phone B must list phone A too, by address, model and state, so discovery runs both ways.
		peer.until("peers", p -> p.equals("192.168.43.1 PhoneA Disconnected\n"), 10000);

		// Leaving the receive screen on phone B must empty phone A's list.
		peer.ask("back");
		host.until("PhoneB gone", () -> !shows(connect, R.id.relativeLayout1), 10000);
		assertEquals(0, list.getAdapter().getCount());

		peer.ask("swipe device_relative right");
		host.until("PhoneB back", () -> shows(connect, R.id.relativeLayout1), 20000);
		// After a kill, phone B sends nothing at all, so phone A can only notice by silence; this
		// wait has the longest limit in the test.
		peer.kill();
		host.until("PhoneB silent", () -> !shows(connect, R.id.relativeLayout1), 30000);
	}

	/** Phone B becomes the Receiver, as its user would from the first screen. */
	void peerReceiver() throws Exception {
		peer.ask("launch");
		peer.ask("click btnreceive_firstscreen");
		peer.ask("touch");
	}

	/**
	 * Reads which drawable resource the view's background was built from, so button state can be
	 * compared with R.drawable values.
	 */
	static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void theSendersRequestWaitsThenIsRefusedWithdrawnOrAccepted() throws Exception {
		// With autoconnect off, phone B asks its user about each request instead of accepting it.
		peer.ask("autoconnect false");
		peerReceiver();
		InterfaceActivity connect = host.sender();
		host.until("PhoneB shown", () -> shows(connect, R.id.relativeLayout1), 20000);
		peer.until("peers", p -> p.contains("PhoneA"), 10000);

		host.click(connect, R.id.btndevice1);
		host.until("waiting", () -> background(connect, R.id.btn1status) == R.drawable.device_button_shape_wait, 5000);
		peer.until("dialog", d -> d.contains("Do you want to connect to PhoneA ?"), 10000);
		peer.ask("dialogclick negative");
		host.until("refused", () -> background(connect, R.id.btn1status) == R.drawable.device_button_shape, 10000);

		host.click(connect, R.id.btndevice1);
		peer.until("dialog", d -> d.contains("PhoneA"), 10000);
		// A long click on a waiting device opens a dialog on phone A whose positive button
		// withdraws the request, which also closes phone B's dialog.
		connect.findViewById(R.id.btndevice1).performLongClick();
		host.pump();
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.until("withdrawn", () -> background(connect, R.id.btn1status) == R.drawable.device_button_shape, 10000);
		peer.until("dialog", d -> d.equals("none"), 10000);

		host.click(connect, R.id.btndevice1);
		peer.until("dialog", d -> d.contains("PhoneA"), 10000);
		peer.ask("dialogclick positive");
		host.until("send screen", () -> host.find(FirstActivity.class) != null, 15000);
		// The send screen must open with phone B's address as its ip extra, and the device button
		// must turn to the connected shape.
		assertEquals(Peer.IP, host.find(FirstActivity.class).getIntent().getStringExtra("ip"));
		assertEquals(R.drawable.device_button_shape_connected, background(connect, R.id.btn1status));
		peer.until("screen", s -> s.startsWith("com.dorsalia.controlphone.FirstActivity"), 10000);
		peer.until("peers", p -> p.contains("PhoneA Connected"), 5000);
	}

	/** Phone A's request to phone B, accepted by B on its own, and the send screen it opens. */
	FirstActivity connected() throws Exception {
		peerReceiver();
		InterfaceActivity connect = host.sender();
		host.until("PhoneB shown", () -> shows(connect, R.id.relativeLayout1), 20000);
		peer.until("peers", p -> p.contains("PhoneA"), 10000);
		host.click(connect, R.id.btndevice1);
		host.until("send screen", () -> host.find(FirstActivity.class) != null, 15000);
		return host.find(FirstActivity.class);
	}

	static long crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return crc.getValue();
	}

	@Test
	public void theSelectedAppsArriveWholeAndAreListed() throws Exception {
		FirstActivity send = connected();
		peer.until("toast", t -> t.equals("App(s) received successfully"), 20000);
		// Each received file is listed by name and CRC32, compared with the CRC32 of the content
		// Host generates for each package, so a truncated or altered file fails.
		assertEquals("Calculator.apk " + crc(Host.content("org.example.calc", 1500)) + "\nNotes.apk "
				+ crc(Host.content("org.example.notes", 70000)) + "\n", peer.ask("files"));
		String screen = peer.ask("screen");
		assertTrue(screen, screen.contains("Calculator.apk") && screen.contains("Notes.apk"));
		host.until("sent", () -> !shows(send, R.id.send_Progress_rel), 5000);
		// The progress panel hides when sending ends, and the last percentage shown must be 100%.
		assertEquals("100%", text(send, R.id.textView_percent));
	}

	@Test
	public void aConfirmedDisconnectClosesThisPhoneAndTellsTheOther() throws Exception {
		FirstActivity send = connected();
		peer.until("toast", t -> t.equals("App(s) received successfully"), 20000);
		host.click(send, R.id.btnCross);
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		host.pump();
		assertFalse(send.isFinishing());

		host.click(send, R.id.btnCross);
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.until("screens closed", () -> host.find(FirstActivity.class) == null
				&& host.find(InterfaceActivity.class) == null, 10000);
		// The positive button closes both of phone A's screens and phone B reports the loss in a
		// toast.
		peer.until("toast", t -> t.equals("Disconnected from the other mobile"), 10000);
		peer.ask("back");
		assertEquals("none", peer.ask("dialog"));
		peer.until("screen", s -> s.startsWith("com.dorsalia.sharemedia.MainActivity"), 10000);
	}

	@Test
	public void theReceiverDropsASenderThatVanishes() throws Exception {
		// Roles are swapped: phone A receives and phone B sends.
		host.receiver();
		peer.ask("install org.example.notes Notes 70000");
		peer.ask("launch");
		peer.ask("click btnsend");
		// The install adds a second app, so the grid must list two items before the first is
		// picked.
		peer.until("count gridapk", c -> c.equals("2"), 10000);
		peer.ask("item gridapk 0");
		peer.ask("click btnsend");
		peer.ask("dialogclick hotspot_relative");
		peer.ask("touch");
		peer.until("screen", s -> s.contains("PhoneA"), 20000);
		host.until("PhoneB known", () -> DiscoveryService.deviceInfoMethod.contains(Peer.IP), 10000);
		peer.ask("click btndevice1");
		host.until("receive screen", () -> host.find(com.dorsalia.controlphone.FirstActivity.class) != null, 15000);
		com.dorsalia.controlphone.FirstActivity receive = host.find(com.dorsalia.controlphone.FirstActivity.class);

		// Ten seconds with phone B alive must keep both its socket entry and the receive screen.
		host.run(10000);
		assertTrue(StaticMember.ipSocketMethod.contains(Peer.IP));
		assertFalse(receive.isFinishing());

		peer.kill();
		// Both the socket set and the discovered-device set must drop phone B's address.
		host.until("link dropped", () -> !StaticMember.ipSocketMethod.contains(Peer.IP)
				&& !DiscoveryService.deviceInfoMethod.contains(Peer.IP), 90000);
		host.back();
		// With the link gone, back shows no confirm dialog and closes the screens at once.
		assertNull(host.dialog());
		host.until("screens closed", () -> host.find(com.dorsalia.controlphone.FirstActivity.class) == null
				&& host.find(InterfaceActivity.class) == null, 10000);
	}
}
