/*
 * Each test starts one phone as Receiver, waits for its discovery service and then has a FakePeer
 * play the Sender. The FakePeer connects on its own thread so the host can be pumped meanwhile
 * until the receive screen opens. Tests then push commands and raw file bytes through the FakePeer
 * and pump the host until the screen, a toast or a dialog shows what they expect. The batch
 * command used here carries the total size, the file count, the names joined by "~~~" and the
 * sizes joined the same way.
 */
package com.dorsalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dorsalia.controlphone.FirstActivity;
import com.dorsalia.controlphone.InterfaceActivity;
import com.dorsalia.sharemedia.R;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Receiver's receive screen, fed by a Sender that the test plays over the protocol. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveScreenTest {

	Host host;
	FakePeer sender;
	FirstActivity receive;

	File folder;

	@Before
	public void connected() throws Exception {
		host = new Host();
		folder = new File(Environment.getExternalStorageDirectory(), "ApkShare");
		// A file already in the received folder before start, so the receive screen's list begins
		// with one row; the first test expects it plus two new files, and the last test opens and
		// deletes it.
		Host.write(new File(folder, "Old.apk"), new byte[2048]);
		host.receiver();
		host.until("listening", () -> host.service(com.dorsalia.controlphone.DiscoveryService.class) != null, 5000);
		// Half a second more of pumping after the service appears, before the fake sender starts
		// to connect.
		host.run(500);
		sender = new FakePeer();
		Thread connecting = new Thread(() -> {
			try {
				sender.connect();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		connecting.start();
		host.until("receive screen", () -> host.find(FirstActivity.class) != null, 10000);
		// The connecting thread must have finished before tests use the sender.
		connecting.join();
		receive = host.find(FirstActivity.class);
	}

	@After
	public void off() throws Exception {
		sender.close();
		host.close();
	}

	String text(int id) {
		return ((TextView) receive.findViewById(id)).getText().toString();
	}

	@Test
	public void eachFilesProgressShowsAndAFileTooLargeForTheFreeSpaceIsRefused() throws Exception {
		byte[] a = Host.content("a", 40000), b = Host.content("b", 60000);
		// A is 40000 bytes and B is 60000, 100000 in all. After all of A and the first 10000 of B,
		// 50000 of 100000 bytes have arrived, so the progress text reads "50 %" and the progress
		// panel is visible.
		sender.command("cmd00202", "100000", "2", "A.apk~~~B.apk", "40000~~~60000");
		sender.data(a, 0, 40000);
		sender.data(b, 0, 10000);
		host.until("A received", () -> text(R.id.appnameTextView).equals("50 %"), 5000);
		assertEquals(View.VISIBLE, receive.findViewById(R.id.progress_relative).getVisibility());
		// Bytes 10000 to 20000 of B bring the total to 60000 of 100000: "60 %", with B's name
		// shown and the progress bar at 60.
		sender.data(b, 10000, 20000);
		host.until("B on its way", () -> text(R.id.appnameTextView).equals("60 %"), 5000);
		assertEquals("B.apk", text(R.id.packagenameTextView));
		assertEquals(60, ((ProgressBar) receive.findViewById(R.id.sendProgressBar)).getProgress());
		sender.data(b, 20000, 60000);
		host.until("received", () -> "App(s) received successfully".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertArrayEquals(a, Files.readAllBytes(new File(folder, "A.apk").toPath()));
		assertArrayEquals(b, Files.readAllBytes(new File(folder, "B.apk").toPath()));
		assertEquals(View.GONE, receive.findViewById(R.id.progress_relative).getVisibility());
		// Three rows: Old.apk, A.apk and B.apk.
		assertEquals(3, ((ListView) receive.findViewById(R.id.receivedListView)).getAdapter().getCount());

		// A declared size 1000000 bytes above the folder's free space; the receiver must refuse it
		// with the low-memory dialog and must not create the file.
		long tooLarge = folder.getFreeSpace() + 1000000;
		sender.command("cmd00202", "" + tooLarge, "1", "Huge.apk", "" + tooLarge);
		host.until("low memory", () -> host.dialog() != null, 5000);
		assertEquals("It seems your device memory is low. Pl check and retry ",
				shadowOf((AlertDialog) host.dialog()).getTitle().toString());
		assertFalse(new File(folder, "Huge.apk").exists());
	}

	@Test
	public void aFileThatCannotBeSavedIsSkippedAndTheNextArrivesWhole() throws Exception {
		byte[] a = Host.content("a", 3000), b = Host.content("b", 5000);
		// The slash in "AC/DC.apk" makes that name impossible to save as one file in the folder;
		// B's 5000 bytes, sent right after A's 3000, must still land whole.
		sender.command("cmd00202", "8000", "2", "AC/DC.apk~~~B.apk", "3000~~~5000");
		sender.data(a, 0, 3000);
		sender.data(b, 0, 5000);
		// Waits for the end of the batch rather than one toast text, since the full-success and
		// partial-failure toasts both contain "received".
		host.until("batch ended", () -> receive.findViewById(R.id.progress_relative).getVisibility() == View.GONE
				&& ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("received"), 5000);
		assertEquals("Some app(s) could not be received", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(b, Files.readAllBytes(new File(folder, "B.apk").toPath()));
	}

	@Test
	public void aRequestFromAPhoneNotYetHeardLeavesDiscoveryAnswering() throws Exception {
		// A connect alert naming a phone the receiver has not discovered; afterwards a broadcast
		// request must still get a "broadresponse" within 5 seconds.
		sender.send("connectalertview^***^10.9.9.9^***^");
		host.run(500);
		sender.send("broadcastrequest^***^" + sender.udp.getLocalPort() + "^***^");
		assertNotNull(sender.receive("broadresponse", 5000));
	}

	@Test
	public void leavingDuringATransferLetsTheReceivingThreadEndQuietly() throws Exception {
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Uncaught exceptions of any thread are collected, so the test can require none after
		// leaving mid-transfer; the previous handler is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			byte[] c = Host.content("c", 50000);
			sender.command("cmd00202", "50000", "1", "C.apk", "50000");
			sender.data(c, 0, 10000);
			host.until("receiving", () -> receive.findViewById(R.id.progress_relative).getVisibility() == View.VISIBLE, 5000);
			// Back during a transfer asks for confirmation; its positive button leaves the screen.
			host.back();
			((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			host.until("left", () -> host.find(FirstActivity.class) == null, 5000);
			// The rest of the file arrives after the screen is gone, so the receiving thread reads
			// data with no screen left to update.
			sender.data(c, 10000, 50000);
			host.run(1500);
			assertEquals(List.of(), crashes);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void aDisconnectDuringATransferIsShownAndBackThenLeavesWithoutAsking() throws Exception {
		sender.command("cmd00202", "50000", "1", "C.apk", "50000");
		sender.data(Host.content("c", 50000), 0, 10000);
		host.until("receiving", () -> receive.findViewById(R.id.progress_relative).getVisibility() == View.VISIBLE, 5000);
		// The Sender announces it is closing mid-transfer, which the receiver must show as a
		// disconnect.
		sender.command("cmd00203", "closeApp");
		host.until("told", () -> "Disconnected from the other mobile".equals(ShadowToast.getTextOfLatestToast()), 5000);
		AlertDialog dialog = (AlertDialog) host.dialog();
		assertEquals("Disconnect your connection between receiving ! ",
				shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.pump();
		assertEquals(View.GONE, receive.findViewById(R.id.progress_relative).getVisibility());

		host.back();
		// host.dialog() is null unless a dialog is showing, so this fails only when Back brings up
		// a new dialog.
		assertFalse(host.dialog() != null && host.dialog() != dialog);
		host.until("left", () -> host.find(FirstActivity.class) == null && host.find(InterfaceActivity.class) == null, 5000);
	}

	@Test
	public void receivedFilesOpenTheInstallerAndAreDeletedAfterAsking() {
		ListView list = receive.findViewById(R.id.receivedListView);
		// clickItem lays the list out, so its rows exist before their texts and views are read.
		host.clickItem(list, 0);
		// 2048 bytes show as "2.05 kB": 2048 / 1000 = 2.048, rounded to two decimals.
		assertEquals("Old.apk\n2.05 kB\nDelete\n", Host.texts(list));
		list.getChildAt(0).performClick();
		host.pump();
		// Tapping a row hands the file to the installer as an intent kept in host.outside, with
		// the APK MIME type.
		assertEquals(Uri.fromFile(new File(folder, "Old.apk")), host.outside.get(0).getData());
		assertEquals("application/vnd.android.package-archive", host.outside.get(0).getType());

		list.getChildAt(0).findViewById(R.id.btndelete).performClick();
		host.pump();
		AlertDialog ask = (AlertDialog) host.dialog();
		assertEquals("Do you want to delete? ", shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.pump();
		assertFalse(new File(folder, "Old.apk").exists());
		// Once the last file is gone, the empty-list text shows and the list itself is hidden.
		assertEquals(View.VISIBLE, receive.findViewById(R.id.receivedListView_TextView).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}
}
