/*
 * Each test starts the app's connection screen in one Robolectric JVM through Host and plays the
 * other phone with FakePeer, whose UDP socket on the loopback address speaks the app's message
 * format. Before each test the device model is set to PhoneA; after it, the peer and then the host
 * are closed. The helpers read a view's text, the resource a background was made from, and whether
 * DiscoveryService is running.
 */
package com.dorsalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings.Secure;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.dorsalia.controlphone.DiscoveryService;
import com.dorsalia.controlphone.InterfaceActivity;
import com.dorsalia.controlphone.Settings;
import com.dorsalia.controlphone.StaticMember;
import com.dorsalia.controlphone.TransparentActivity;
import com.dorsalia.sharemedia.R;
import java.net.ConnectException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowScanResult;

/** The connection screen on one phone: roles, settings, versions, hotspots, Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionScreenTest {

	Host host;
	FakePeer peer;

	@Before
	public void phone() throws Exception {
		// Set before any screen starts; the hotspot name test expects the name to end in this
		// model.
		ShadowBuild.setModel("PhoneA");
		host = new Host();
		peer = new FakePeer();
	}

	@After
	public void off() {
		peer.close();
		host.close();
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int background(View screen, int id) {
		// Compares the resource id the background was created from, so checks such as checkbox_on
		// test which drawable is set rather than its pixels.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	boolean discovering() {
		return host.service(DiscoveryService.class) != null;
	}

	/** Announces the peer, as a Receiver of that protocol version, until the Sender shows it. */
	void untilShown(InterfaceActivity connect, String protocolVersion) {
		// The announcement is resent on every poll, for up to 10 seconds, since a single datagram
		// sent before the app listens is lost.
		host.until("FakePhone shown", () -> {
			try {
				peer.announce("0", protocolVersion);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			return connect.findViewById(R.id.relativeLayout1).getVisibility() == View.VISIBLE;
		}, 10000);
	}

	@Test
	public void aPeerOfAnotherVersionGetsTheMismatchQuestionBeforeTheRequest() throws Exception {
		InterfaceActivity connect = host.sender();
		untilShown(connect, "2.0");
		host.click(connect, R.id.btndevice1);
		AlertDialog question = (AlertDialog) host.dialog();
		assertTrue(shadowOf(question).getTitle().toString().startsWith("App or Protocol version mismatch"));
		// One second of silence shows that no request leaves until the question is answered with
		// OK.
		assertNull(peer.receive("connectalertview", 1000));
		question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.pump();
		assertEquals("192.168.43.1", peer.receive("connectalertview", 5000)[1]);
	}

	@Test
	public void theOnlyPeerIsRequestedWithoutATapWhenSoSet() throws Exception {
		Settings.getSettings(host.app).setAutoConnectWithoutTap(true);
		host.sender();
		peer.announce("0", "1.0");
		String[] request = null;
		// Up to 40 rounds of 200 ms running plus 50 ms listening, about 10 s; the peer is
		// re-announced each round so its answer count is above 0 at every refresh tick and it is
		// not dropped before the request.
		for (int i = 0; i < 40 && request == null; i++) {
			host.run(200);
			peer.announce("0", "1.0");
			request = peer.receive("connectalertview", 50);
		}
		assertNotNull(request);
	}

	@Test
	public void theFirstBackShowsTheRoleScreenWithItsSettingsAndSwipesChooseTheRole() throws Exception {
		InterfaceActivity connect = host.receiver();
		assertTrue(discovering());
		host.run(500);
		// Ports are read after half a second of running; a socket from an address the app has not
		// heard of reads end of stream at once on both ports.
		int port = StaticMember.cmdPort;
		for (int p : new int[] { port, StaticMember.dataPort })
			try (Socket stray = new Socket(FakePeer.IP, p)) {
				stray.setSoTimeout(3000);
				assertEquals("a connection from no known phone is closed", -1, stray.getInputStream().read());
			}
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		// The top activity goes through a full pause, stop and restart before the first back, so
		// the checks below hold after such a cycle.
		host.activities.get(host.activities.size() - 1).pause().stop().restart().start().resume();
		host.back();
		assertFalse(discovering());
		// Connection refused on the command port shows its server socket is closed once the back
		// has stopped discovery.
		assertThrows(ConnectException.class, () -> new Socket(FakePeer.IP, port).close());
		View roles = connect.findViewById(R.id.remote_relative);
		assertNotNull(roles);

		host.click(connect, R.id.btnsetting);
		View settings = connect.findViewById(R.id.autoconnectButton).getRootView();
		// Autoconnect starts checked; each click below flips one stored setting, as the next
		// asserts show.
		assertEquals(R.drawable.checkbox_on, background(connect.getWindow().getDecorView(), R.id.autoconnectButton));
		host.click(connect, R.id.autoconnectButton);
		host.click(connect, R.id.autoconnectwithouttaprelative);
		host.click(connect, R.id.autoreconnectButton);
		Settings stored = Settings.getSettings(host.app);
		assertFalse(stored.getAutoConnect());
		assertTrue(stored.getAutoConnectWithoutTap());
		assertTrue(stored.getAutoReconnect());
		assertEquals(R.drawable.checkbox_off, background(settings, R.id.autoconnectButton));
		assertEquals(R.drawable.checkbox_on, background(settings, R.id.autoreconnectwithouttapButton));
		host.click(connect, R.id.btnok);
		assertNull(connect.findViewById(R.id.autoconnectButton));

		// A touch at (300, 10) on the role screen picks Sender and a touch at (10, 300) on the
		// device area picks Receiver; either choice puts TransparentActivity on top until it is
		// touched.
		host.touch(roles, 300, 10);
		assertEquals("Sender", text(connect.getWindow().getDecorView(), R.id.textViewAppname));
		assertTrue(discovering());
		assertTrue(host.top() instanceof TransparentActivity);
		host.touch(host.top().getWindow().getDecorView(), 50, 50);
		assertSame(connect, host.top());

		host.back();
		host.touch(connect.findViewById(R.id.device_relative), 10, 300);
		assertEquals("Receiver", text(connect.getWindow().getDecorView(), R.id.textViewAppname));
		host.touch(host.top().getWindow().getDecorView(), 50, 50);
		// The first back returns to the role screen and the second finishes the activity, after
		// which neither wake lock may still be held.
		host.back();
		host.back();
		assertTrue(connect.isFinishing());
		assertFalse(first.isHeld() || ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void aReceiverOpensAHotspotNamedByTheScheme() {
		Secure.putString(host.app.getContentResolver(), Secure.ANDROID_ID, "1234567890abcdef");
		InterfaceActivity connect = host.receiver();
		WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
		assertTrue(wifi.isWifiEnabled());
		host.click(connect, R.id.btndevicenotfound);
		host.click(connect, R.id.btnok);
		// Polled for up to 5 s rather than checked once.
		host.until("Wi-Fi off for the hotspot", () -> !wifi.isWifiEnabled(), 5000);
		assertEquals(View.INVISIBLE, connect.findViewById(R.id.btndevicenotfound).getVisibility());
		String name = connect.uniqueNameForHotspot("ShareMedia", "0", "9", "PhoneA");
		assertTrue(name, name.matches("ShareMedia_[0-9a-f]{6}009PhoneA"));
	}

	@Test
	public void aSenderListsTheAppsHotspotsAndJoinsOne() throws Exception {
		WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
		InterfaceActivity connect = host.sender();
		host.until("hotspot shown", () -> {
			// Scan results are set and announced again on each poll, for up to 15 s, since the
			// screen is told of them by that broadcast.
			shadowOf(wifi).setScanResults(new ArrayList<>(List.of(scan("ShareMedia_abc123011PhoneC"),
					scan("ShareMedia_def456114PhoneD"), scan("HomeWifi"))));
			host.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			return connect.findViewById(R.id.relativeLayout1).getVisibility() == View.VISIBLE;
		}, 15000);
		// Of the three scan results only the first ShareMedia_ SSID yields a bubble and a list
		// row, labelled with the model and then the six hex characters.
		assertEquals("PhoneC_abc123", text(connect.getWindow().getDecorView(), R.id.textviewdevice1));
		assertEquals(R.drawable.candy3, background(connect.getWindow().getDecorView(), R.id.btndevice1));
		assertEquals(View.INVISIBLE, connect.findViewById(R.id.relativeLayout2).getVisibility());
		ListView list = connect.findViewById(R.id.discover_device_list);
		assertEquals(1, list.getAdapter().getCount());
		// The list is measured and laid out by hand so that getChildAt(0) returns a real row.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		View row = list.getChildAt(0);
		assertTrue(Host.texts(row).contains("PhoneC_abc123\n192.168.43.1\nHotspotDisconnected"));

		row.performClick();
		// After the first tap the ListView's count must equal its adapter's, which holds only if
		// the adapter notified the list; the second tap joins the network.
		assertEquals("the list is told its hotspot rows went", list.getAdapter().getCount(), list.getCount());
		row.performClick();
		host.pump();
		assertFalse(discovering());
		WifiConfiguration joined = null;
		// WifiConfiguration keeps an SSID in double quotes, so the match includes them.
		for (WifiConfiguration c : wifi.getConfiguredNetworks())
			if (c.SSID.equals("\"ShareMedia_abc123011PhoneC\""))
				joined = c;
		assertNotNull(joined);
		assertTrue(shadowOf(wifi).isNetworkEnabled(joined.networkId));

		// Wi-Fi enabled and then a connectivity change, each pumped, must restart discovery on the
		// joined network.
		host.app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		host.pump();
		host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.pump();
		assertTrue(discovering());
	}

	@Test
	public void aSenderNearSixHotspotsShowsFiveAndTheMoreButton() {
		WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
		InterfaceActivity connect = host.sender();
		List<ScanResult> six = new ArrayList<>();
		for (int i = 0; i < 6; i++)
			six.add(scan("ShareMedia_abc12" + i + "011Phone" + i));
		host.until("six hotspots", () -> {
			shadowOf(wifi).setScanResults(new ArrayList<>(six));
			host.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			return DiscoveryService.customHotspotList.size() == 6;
		}, 15000);
		// After 2.5 s more, the fifth row and the sixth button are visible.
		host.run(2500);
		assertEquals(View.VISIBLE, connect.findViewById(R.id.relativeLayout5).getVisibility());
		assertEquals(View.VISIBLE, connect.findViewById(R.id.btndevice6).getVisibility());
	}

	@Test
	public void strayRepliesLeaveDiscoveryRunning() throws Exception {
		InterfaceActivity connect = host.sender();
		// Replies that match no pending request: connectno for an unknown address, then connectyes
		// and broadcastremove for the peer; the peer must still be shown afterwards, so discovery
		// kept running.
		peer.send("connectno^***^10.9.9.9^***^");
		peer.announce("1", "1.0");
		host.run(500);
		peer.send("connectyes^***^" + FakePeer.IP + "^***^");
		host.run(500);
		peer.send("broadcastremove^***^" + FakePeer.IP + "^***^");
		untilShown(connect, "1.0");
	}

	static ScanResult scan(String ssid) {
		// Fixed BSSID, an open network with no security flags, -50 dBm and 2437 MHz, which is 2.4
		// GHz channel 6.
		return ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", "[ESS]", -50, 2437);
	}

	@Test
	public void aSenderStartsDiscoveringOnceItsWifiConnects() {
		ConnectivityManager network = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the Sender must not discover until a connected Wi-Fi network is
		// reported by broadcast.
		shadowOf(network).setActiveNetworkInfo(null);
		host.sender();
		assertFalse(discovering());
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.pump();
		assertTrue(discovering());
	}
}
