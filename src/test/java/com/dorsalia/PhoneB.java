/*
 * Runs as a JUnit test so that the Robolectric runner sets up the app's environment, then serves
 * commands until told to stop. A reader thread moves stdin lines into a queue, and the main loop
 * pumps the host at least every 25 ms whether or not a line came, so the app keeps working between
 * commands. Each line is split on spaces and handled by run, which mostly acts on the top activity
 * through Host. The result, or "error" plus the exception, goes out as one "@@ " line with
 * newlines turned into '|', which Peer reads. At the end of input or on "quit" the host is closed.
 */
package com.dorsalia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import com.dorsalia.controlphone.Settings;
import com.dorsalia.sharemedia.R;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * The other phone of the two-phone tests (not a test itself): the app in its host, in a JVM that
 * {@link Peer} starts inside namespace B. It does what each line on its input says, as a user
 * would, and answers each with one line that starts with "@@ ".
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneB {

	@Test
	public void phone() throws Exception {
		// The model falls back to "PhoneB" when no phone.model property is set; Peer always sets
		// one.
		ShadowBuild.setModel(System.getProperty("phone.model", "PhoneB"));
		Host host = new Host();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (Exception e) {
			}
			// Queued once input ends or reading fails, so a closed pipe still ends the loop and
			// closes the host.
			lines.add("quit");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			String line = lines.poll(25, TimeUnit.MILLISECONDS);
			// Pumping comes before the null check, so the looper and services keep moving while
			// idle; poll gives null after 25 ms without a line.
			host.pump();
			if (line == null)
				continue;
			if (line.equals("quit"))
				break;
			String answer;
			try {
				// Split on single spaces, so no argument, such as an app label, can contain a
				// space.
				answer = run(host, line.split(" "));
			} catch (Throwable e) {
				answer = "error " + e;
			}
			System.out.println("@@ " + answer.replace('\n', '|'));
			System.out.flush();
		}
		host.close();
	}

	private static String run(Host host, String[] word) {
		// Read once, before the command runs, and null when no activity is live; only "screen"
		// checks for null.
		Activity top = host.top();
		switch (word[0]) {
		case "launch":
			host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
			return "ok";
		case "install":
			host.install(word[1], word[2], new File(host.app.getFilesDir(), "apps"), Integer.parseInt(word[3]));
			return "ok";
		case "autoconnect":
			Settings.getSettings(host.app).setAutoConnect(Boolean.parseBoolean(word[1]));
			return "ok";
		case "click":
			host.click(top, id(word[1]));
			return "ok";
		case "item":
			host.clickItem((AdapterView<?>) top.findViewById(id(word[1])), Integer.parseInt(word[2]));
			return "ok";
		case "swipe":
			// "right" swipes from x 10 to 300, anything else from 300 to 10; Host.touch keeps y at
			// 50.
			boolean right = word[2].equals("right");
			host.touch(top.findViewById(id(word[1])), right ? 10 : 300, right ? 300 : 10);
			return "ok";
		case "touch":
			host.touch(top.getWindow().getDecorView(), 50, 50);
			return "ok";
		case "text":
			return ((TextView) top.findViewById(id(word[1]))).getText().toString();
		case "count":
			Adapter adapter = ((AdapterView<?>) top.findViewById(id(word[1]))).getAdapter();
			return adapter == null ? "none" : "" + adapter.getCount();
		case "back":
			host.back();
			return "ok";
		case "screen":
			// The first line is the activity's class name, then its visible texts, one per line.
			return top == null ? "none" : top.getClass().getName() + "\n" + Host.texts(top.getWindow().getDecorView());
		case "dialog":
			Dialog dialog = host.dialog();
			return dialog == null ? "none" : Host.texts(dialog.getWindow().getDecorView());
		case "dialogclick":
			Dialog shown = host.dialog();
			// AlertDialog buttons are picked by the word "positive" or otherwise negative; any
			// other dialog is clicked on the view whose id name is the second word.
			if (shown instanceof AlertDialog)
				((AlertDialog) shown).getButton(word[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
						: AlertDialog.BUTTON_NEGATIVE).performClick();
			else
				shown.findViewById(id(word[1])).performClick();
			host.pump();
			return "ok";
		case "peers":
			StringBuilder peers = new StringBuilder();
			// One line per device the discovery service lists, as "ip name status"; an empty
			// answer when there are none.
			for (com.dorsalia.controlphone.DeviceInfo d : com.dorsalia.controlphone.DiscoveryService.deviceInfoMethod.getList())
				peers.append(d.getIpAddress()).append(' ').append(d.getDeviceName()).append(' ').append(d.getApplicationStatus()).append('\n');
			return peers.toString();
		case "toast":
			return ShadowToast.getTextOfLatestToast() == null ? "none" : ShadowToast.getTextOfLatestToast();
		case "files":
			StringBuilder files = new StringBuilder();
			// The received folder sorted by name, each file with its CRC-32, so a test can compare
			// contents across JVMs; a missing folder gives an empty answer.
			File[] list = new File(Environment.getExternalStorageDirectory(), "ApkShare").listFiles();
			if (list != null) {
				Arrays.sort(list);
				for (File f : list)
					files.append(f.getName()).append(' ').append(crc(f)).append('\n');
			}
			return files.toString();
		default:
			return "unknown " + word[0];
		}
	}

	/**
	 * Looks the id up by field name on R.id through reflection; an unknown name becomes
	 * IllegalArgumentException and so an error answer.
	 */
	private static int id(String name) {
		try {
			return R.id.class.getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(name);
		}
	}

	static long crc(File file) {
		try {
			CRC32 crc = new CRC32();
			crc.update(Files.readAllBytes(file.toPath()));
			return crc.getValue();
		} catch (java.io.IOException e) {
			// -1 marks an unreadable file; no CRC-32 value is negative, since getValue gives 0 to
			// 2^32-1.
			return -1;
		}
	}
}
