/*
 * Each test gets a fresh Host with three installed apps, two ordinary ones and one flagged as a
 * system app, and drives the launcher start, the send screen's app grid, the sharing dialog, the
 * received-files lists, the extra menu and the ad counters. start waits until
 * MainActivity.isGettingApk turns false, and sendScreen builds on it by opening the send screen
 * and waiting for its grid adapter, so most tests begin at a filled grid. Intents meant for other
 * apps, such as the chooser and the installer, are checked in host.outside instead of being
 * opened. Every test closes its host afterwards so no thread of the app outlives it.
 */
package com.dorsalia;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.dorsalia.controlphone.InterfaceActivity;
import com.dorsalia.sharemedia.AppSettings;
import com.dorsalia.sharemedia.FirstActivity;
import com.dorsalia.sharemedia.MainActivity;
import com.dorsalia.sharemedia.R;
import com.dorsalia.sharemedia.ReceivedActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's start and its send screen, on one phone. */
@RunWith(RobolectricTestRunner.class)
public class SendScreenTest {

	Host host;
	File apps;

	@Before
	public void phone() {
		host = new Host();
		apps = new File(host.app.getFilesDir(), "apps");
		host.install("org.example.notes", "Notes", apps, 70000);
		host.install("org.example.calc", "Calculator", apps, 1500);
		// Flagged FLAG_SYSTEM: the loaded list holds Calculator, Notes and the app itself but not
		// this one, and the grid shows those 3 items.
		host.install("android.settings", "Settings", apps, 900, ApplicationInfo.FLAG_SYSTEM);
	}

	@After
	public void off() {
		host.close();
	}

	/**
	 * Launches through the app's launcher intent and pumps until the loader is done, failing after
	 * 10 seconds.
	 */
	MainActivity start() {
		host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
		host.until("installed apps loaded", () -> !MainActivity.isGettingApk, 10000);
		return host.find(MainActivity.class);
	}

	/**
	 * Opens the send screen from the start screen and waits until its grid has an adapter, so
	 * callers can click items at once.
	 */
	FirstActivity sendScreen() {
		host.click(start(), R.id.btnsend);
		FirstActivity send = host.find(FirstActivity.class);
		GridView grid = send.findViewById(R.id.gridapk);
		host.until("grid filled", () -> grid.getAdapter() != null, 10000);
		return send;
	}

	/**
	 * Collects column 1 of each row from the cursor's current position to its end; the cursor is
	 * not closed here.
	 */
	static List<String> names(Cursor cursor) {
		List<String> names = new ArrayList<>();
		while (cursor.moveToNext())
			names.add(cursor.getString(1));
		return names;
	}

	@Test
	public void startLoadsTheInstalledAppsAndOffersSendReceiveAndReceived() {
		MainActivity main = start();
		List<String> names = names(MainActivity.useapkdatabase.getalldata());
		// Sorted by label, with the system app left out.
		assertEquals(List.of("Calculator", "Notes", "Share Media"), names);
		Cursor notes = MainActivity.useapkdatabase.getAllApkContains("Notes");
		notes.moveToFirst();
		// Columns 2 to 4 hold the APK path, the package name and the size as text.
		assertEquals(new File(apps, "org.example.notes.apk").getPath(), notes.getString(2));
		assertEquals("org.example.notes", notes.getString(3));
		assertEquals("70000", notes.getString(4));

		host.click(main, R.id.btnsend);
		assertNotNull(host.find(FirstActivity.class));
		// main stays live in host.activities, so its buttons still respond while later screens are
		// on top of it.
		host.click(main, R.id.btnreceived);
		assertNotNull(host.find(ReceivedActivity.class));
		host.click(main, R.id.btnreceive_firstscreen);
		InterfaceActivity connect = host.find(InterfaceActivity.class);
		assertEquals("Receiver", ((TextView) connect.findViewById(R.id.textViewAppname)).getText().toString());
	}

	@Test
	public void gridShowsTheAppsAndTapsSelectAndDeselectThem() {
		FirstActivity send = sendScreen();
		GridView grid = send.findViewById(R.id.gridapk);
		Button sendButton = send.findViewById(R.id.btnsend);
		assertEquals(3, grid.getAdapter().getCount());

		// Position 1 is Notes in label order. A tap must set the row's overlay colour to
		// 0x80000000, tick its box, count it on the Send button and add its APK path to
		// FirstActivity.apkList.
		host.clickItem(grid, 1);
		TextView name = grid.getChildAt(1).findViewById(R.id.appnametextview);
		assertEquals("Notes", name.getText().toString());
		assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.app_icon)).getDrawable());
		assertEquals(0x80000000, overlay(grid, 1));
		assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.checkBox1)).isChecked());
		assertEquals("Send (1)", sendButton.getText().toString());
		assertEquals(List.of(new File(apps, "org.example.notes.apk").getPath()), FirstActivity.apkList);

		host.clickItem(grid, 0);
		assertEquals("Send (2)", sendButton.getText().toString());
		// Tapping Notes again deselects it: overlay colour 0, box unticked, only Calculator left
		// in nameList.
		host.clickItem(grid, 1);
		assertEquals(0, overlay(grid, 1));
		assertFalse(((CheckBox) grid.getChildAt(1).findViewById(R.id.checkBox1)).isChecked());
		assertEquals(List.of("Calculator"), FirstActivity.nameList);

		// Cancel empties the selection and resets the button text, and the grid still accepts a
		// new selection afterwards.
		host.click(send, R.id.btncancel);
		assertTrue(FirstActivity.apkList.isEmpty());
		assertEquals("Send", sendButton.getText().toString());
		host.clickItem(grid, 0);
		assertEquals(0x80000000, overlay(grid, 0));
	}

	/**
	 * The background colour of the selection layer of the row at that position; the grid must have
	 * been laid out first, as clickItem does.
	 */
	static int overlay(GridView grid, int position) {
		return ((ColorDrawable) grid.getChildAt(position).findViewById(R.id.selectDeselectRelative)
				.getBackground()).getColor();
	}

	@Test
	public void searchNarrowsTheGridToMatchingNames() {
		FirstActivity send = sendScreen();
		GridView grid = send.findViewById(R.id.gridapk);
		((EditText) send.findViewById(R.id.editTextsearchapk)).setText(" NOT ");
		host.pump();
		assertEquals(1, grid.getAdapter().getCount());
		host.clickItem(grid, 0);
		assertEquals(List.of("Notes"), FirstActivity.nameList);
		((EditText) send.findViewById(R.id.editTextsearchapk)).setText("zzz");
		host.pump();
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void sendAsksForAnAppThenOffersConnectingOrSharingWithOtherApps() throws Exception {
		// An SMS package with a launcher activity, then set as the default SMS app in secure
		// settings.
		ComponentName sms = new ComponentName("org.example.sms", "org.example.sms.Main");
		shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(sms);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(sms, launcher);
		Settings.Secure.putString(host.app.getContentResolver(), "sms_default_application", "org.example.sms");
		FirstActivity send = sendScreen();
		GridView grid = send.findViewById(R.id.gridapk);

		// With nothing selected, Send only shows a toast and opens no dialog.
		host.click(send, R.id.btnsend);
		assertEquals("Pl select an app for sharing", ShadowToast.getTextOfLatestToast());
		assertNull(host.dialog());

		host.clickItem(grid, 0);
		host.clickItem(grid, 1);
		host.click(send, R.id.btnsend);
		// The "more" option shares one store link per selected package, one per line with
		// Calculator before Notes, through a chooser that lands in host.outside.
		host.dialog().findViewById(R.id.more_relative).performClick();
		host.pump();
		Intent chooser = host.outside.get(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertEquals("https://play.google.com/store/apps/details?id=org.example.calc \n"
				+ "https://play.google.com/store/apps/details?id=org.example.notes \n", text);

		host.click(send, R.id.btnsend);
		// The hotspot option finishes the send screen and opens the connection screen as Sender,
		// with isRemote "Remote".
		host.dialog().findViewById(R.id.hotspot_relative).performClick();
		host.pump();
		assertTrue(send.isFinishing());
		InterfaceActivity connect = host.find(InterfaceActivity.class);
		assertEquals("Remote", connect.getIntent().getStringExtra("isRemote"));
		assertEquals("Sender", ((TextView) connect.findViewById(R.id.textViewAppname)).getText().toString());
	}

	@Test
	public void sharingWorksWithNoDefaultSmsAppOrOneThatCannotBeOpened() throws Exception {
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addDataType("text/plain");
		// Two activities that accept plain text; the chooser must carry exactly one initial
		// intent.
		for (String app : List.of("org.example.chat", "com.whatsapp")) {
			ComponentName chat = new ComponentName(app, app + ".Share");
			shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(chat);
			shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(chat, send);
		}
		FirstActivity screen = sendScreen();
		host.clickItem(screen.findViewById(R.id.gridapk), 0);
		host.click(screen, R.id.btnsend);
		host.dialog().findViewById(R.id.more_relative).performClick();
		host.pump();
		assertEquals(Intent.ACTION_CHOOSER, host.outside.get(0).getAction());
		assertEquals(1, host.outside.get(0).getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

		// The default SMS app now names a package that is not installed; the send dialog must
		// still open and close with its cancel button.
		Settings.Secure.putString(host.app.getContentResolver(), "sms_default_application", "org.example.gone");
		host.click(screen, R.id.btnsend);
		Dialog asked = host.dialog();
		asked.findViewById(R.id.btncancel).performClick();
		host.pump();
		assertFalse(asked.isShowing());
	}

	@Test
	public void receivedFilesAreListedInstalledAndDeleted() {
		File folder = new File(Environment.getExternalStorageDirectory(), "ApkShare");
		// Two APKs and a text file; only the two .apk files are expected in the lists.
		Host.write(new File(folder, "Notes.apk"), new byte[70000]);
		Host.write(new File(folder, "Calculator.apk"), new byte[1500]);
		Host.write(new File(folder, "readme.txt"), new byte[10]);
		FirstActivity send = sendScreen();
		host.click(send, R.id.btnreceived);
		ListView list = send.findViewById(R.id.listView_received);
		assertEquals(View.VISIBLE, send.findViewById(R.id.receivedView_sender).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		host.clickItem(list, 0);
		String shown = Host.texts(list);
		// The send screen divides by 1024 and rounds to one decimal: 70000 gives 68.36, shown
		// "68.4 kB"; 1500 gives 1.46, shown "1.5 kB".
		assertTrue(shown, shown.contains("Calculator.apk\n1.5 kB") && shown.contains("Notes.apk\n68.4 kB"));

		host.click(host.find(MainActivity.class), R.id.btnreceived);
		ReceivedActivity received = host.find(ReceivedActivity.class);
		ListView receivedList = received.findViewById(R.id.listView_received);
		host.clickItem(receivedList, 1);
		// ReceivedActivity shows the name without ".apk"; row 1 is Notes.
		assertTrue(Host.texts(receivedList).contains("Notes\n68.4 kB"));
		receivedList.getChildAt(1).findViewById(R.id.adapterlinear).performClick();
		host.pump();
		Intent install = host.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(folder, "Notes.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// After the delete, pumping must bring the adapter down to one row, and Calculator's file
		// must stay.
		delete(receivedList, 1, new File(folder, "Notes.apk"));
		host.until("file deleted", () -> receivedList.getAdapter().getCount() == 1, 5000);
		assertTrue(new File(folder, "Calculator.apk").exists());
	}

	/** Deletes a row's file after asking; its list changes only on the UI thread, which the list view reads on. */
	void delete(ListView list, int row, File file) {
		list.getChildAt(row).findViewById(R.id.btndelete).performClick();
		host.pump();
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs just the one main-looper task left by the positive click instead of a full pump;
		// the file is then polled for up to 500 × 10 ms rather than assumed gone.
		shadowOf(Looper.getMainLooper()).runOneTask();
		for (int i = 0; i < 500 && file.exists(); i++)
			Host.sleep(10);
		// 200 ms more before the checks, then the list view's count must still match its adapter's
		// before the next pump.
		Host.sleep(200);
		assertFalse(file.exists());
		assertEquals(list.getCount(), list.getAdapter().getCount());
		host.pump();
	}

	@Test
	public void theSendScreensReceivedListDeletesAfterAsking() {
		File old = new File(Environment.getExternalStorageDirectory(), "ApkShare/Old.apk");
		Host.write(old, new byte[2048]);
		FirstActivity send = sendScreen();
		host.click(send, R.id.btnreceived);
		ListView list = send.findViewById(R.id.listView_received);
		host.clickItem(list, 0);
		delete(list, 0, old);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void anUnlistableReceivedFolderShowsNoFiles() throws Exception {
		// A plain file stands where the received folder would be and is set as the received path;
		// listing it gives nothing, so the send screen shows its empty text and ReceivedActivity's
		// list has no rows.
		File notAFolder = new File(host.app.getFilesDir(), "ApkShare");
		Host.write(notAFolder, new byte[1]);
		AppSettings.getSettings(host.app).setReceivedPath(notAFolder.getPath());
		FirstActivity send = sendScreen();
		assertEquals(View.VISIBLE, send.findViewById(R.id.listviewTextview).getVisibility());
		host.click(host.find(MainActivity.class), R.id.btnreceived);
		ListView list = host.find(ReceivedActivity.class).findViewById(R.id.listView_received);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void closingTheSendScreenBeforeAnyConnectionLeavesIt() {
		FirstActivity send = sendScreen();
		// The cross asks for confirmation; the positive button must close the send screen.
		host.click(send, R.id.btnCross);
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.until("send screen closed", () -> host.find(FirstActivity.class) == null, 5000);
	}

	@Test
	public void becomeReceiverOpensTheConnectionScreenAsReceiver() {
		FirstActivity send = sendScreen();
		// The first time, becoming Receiver finishes the send screen and opens the connection
		// screen with isRemote "Device", waiting for a connection.
		host.click(send, R.id.btnreceiver);
		assertTrue(send.isFinishing());
		InterfaceActivity connect = host.find(InterfaceActivity.class);
		assertEquals("Device", connect.getIntent().getStringExtra("isRemote"));
		assertEquals("Waiting for Connection...", ((TextView) connect.findViewById(R.id.devicelisttextview)).getText().toString());

		host.click(host.find(MainActivity.class), R.id.btnsend);
		FirstActivity again = host.find(FirstActivity.class);
		// A second try, from a new send screen, is refused with a toast and does not finish that
		// screen.
		host.click(again, R.id.btnreceiver);
		assertFalse(again.isFinishing());
		assertEquals("It seems you are already worked as sender", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void extraMenuStoresTheSendSettingAndCloses() {
		FirstActivity send = sendScreen();
		ViewGroup top = send.findViewById(R.id.Top_relative_layout);
		// Opening the extra menu adds one child to the top layout; each of its three entries must
		// remove it again.
		int children = top.getChildCount();
		host.click(send, R.id.btnExtra);
		assertEquals(children + 1, top.getChildCount());
		send.findViewById(R.id.relativeSetting).performClick();
		host.pump();
		assertEquals(children, top.getChildCount());
		Dialog dialog = host.dialog();
		Button auto = dialog.findViewById(R.id.mediavideoselectionButton);
		Button apk = dialog.findViewById(R.id.mediaimageselectionButton);
		// In the settings dialog "Auto" is disabled; choosing the other button sets AppSettings'
		// isApk to false and closes the dialog.
		assertEquals("Auto", auto.getText().toString());
		assertFalse(auto.isEnabled());
		apk.performClick();
		assertFalse(AppSettings.getSettings(send).getIsApk());
		assertFalse(dialog.isShowing());

		host.click(send, R.id.btnExtra);
		send.findViewById(R.id.relativeHelp).performClick();
		assertEquals(children, top.getChildCount());
		host.click(send, R.id.btnExtra);
		send.findViewById(R.id.top_relative_layout_setting).performClick();
		assertEquals(children, top.getChildCount());
	}

	@Test
	public void screensCountTowardsAdsAndTheFirstScreensInterstitialShowsUnlessPurchased() {
		AppSettings settings = AppSettings.getSettings(host.app);
		// With the purchase flag set, no interstitial is created and the counters just count:
		// opening the send screen gives 1, the received button 1, the apk button raises the first
		// counter to 2.
		settings.setPurchasedFlag(true);
		FirstActivity send = sendScreen();
		assertNull(MainActivity.interstitialAd);
		assertEquals(1, settings.get_ApkClick_interstitial_counter_app());
		host.click(send, R.id.btnreceived);
		assertEquals(1, settings.get_ReceivedClick_interstitial_counter_app());
		host.click(send, R.id.btnapk);
		assertEquals(2, settings.get_ApkClick_interstitial_counter_app());
		// A new Host resets the app's statics as a new process would, so the second half starts
		// over from the launcher without a purchase.
		host.close();

		host = new Host();
		settings = AppSettings.getSettings(host.app);
		settings.setPurchasedFlag(false);
		sendScreen();
		// Without a purchase, the first send screen loads the interstitial and leaves its counter
		// at -1.
		assertEquals(-1, settings.get_ApkClick_interstitial_counter_app());
		assertTrue(MainActivity.interstitialAd.isLoaded());
	}

	@Test
	public void homeButtonIsNoticedOnTheSendScreen() {
		sendScreen();
		// The broadcast the system sends when Home is pressed, with reason "homekey".
		host.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		host.pump();
		assertTrue(FirstActivity.isHomeButtonPressed);
	}
}
