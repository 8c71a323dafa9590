/*
 * Runs the main screen of a phone-to-phone link. The user swipes to act as sender (appType "1") or
 * receiver (appType "0"). The activity then either joins a Wi-Fi network or raises its own open
 * hotspot, starts the TcpServer and DiscoveryService services, and lists found peers on numbered
 * buttons. Connection requests and replies travel as UDP text joined by "^***^", while each
 * accepted link is kept as an IpSocket in StaticMember.ipSocketMethod with command and data
 * streams. sendCommand and receiveCommand frame messages with two 10-digit length headers, and a
 * heartbeat thread uses them to spot a dead link. State is shared through static fields on
 * StaticMember and DiscoveryService, so the activity registers itself in onCreate and clears that
 * state in onDestroy.
 */
package com.dorsalia.controlphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings.Secure;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.sharemedia.AppSettings;
import com.dorsalia.sharemedia.MyResources;
import com.dorsalia.sharemedia.MyTracker;
import com.dorsalia.sharemedia.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class InterfaceActivity extends Activity {

	/**
	 * Progress dialog shown while joining a peer's hotspot; progressForHotspot creates it about a
	 * second after the tap, and any device button click in DeviceButtonClick dismisses it.
	 */
	ProgressDialog progressDialogWaitForHotspot;
	private WifiManager manager;
	private WifiInfo info;
	private boolean isUdpChatBroadcastUse, flagForApplicationStatus;
	/**
	 * Device identity later handed to DiscoveryService; each value comes from the launching
	 * intent's extras when present and is otherwise filled with a default by
	 * setAllInformationOfDevice.
	 */
	private String ipAddress, devicename, deviceType, userName, appName,
			appStatus, isTabletOrNot;
	/**
	 * Current mode as a string: "1" sender, "0" receiver and "-1" while the sender/receiver
	 * selection overlay is shown. Many handlers call equals on it, so it must be non-null once
	 * onCreate has run; setAllInformationOfDevice defaults it to "1".
	 */
	public String appType;
	/**
	 * Ports from the intent extras; setAllInformationOfDevice resets any value above 999999 to 0.
	 */
	private int cmdPort, dataPort, udpBroadcastChatPort;
	/**
	 * Shared by startTimer and startTimerForHotspotSingle; stopTimerTask cancels and clears
	 * whichever one is current.
	 */
	private Timer timer;
	ImageView imageviewgif;
	/**
	 * Screen-dim wake lock renewed in each onStart and released in onDestroy.
	 */
	PowerManager.WakeLock wakeLock;
	Button start, tcpstop, stop;
	/**
	 * Icon index chosen by getRendomPicIndex; uniqueNameForHotspot also embeds it as two digits in
	 * the hotspot name.
	 */
	public static int picIndex;
	Button btnselfname, btndevice1, btndevice2, btndevice3, btndevice4,
			btndevice5, btndevice6, btndevicenotfound;

	/**
	 * Reused by getIp, which empties and refills this same list on every call, so earlier results
	 * change under any caller still holding it.
	 */
	List<Name_Ip> name_ip = new ArrayList<Name_Ip>();
	WifiManager wifi;
	/**
	 * ProgressTask keeps its progress bar visible until this flag turns true.
	 */
	private boolean BREAK_CONDITION = false;
	/**
	 * Loop condition of the heartbeat thread started by sendHeartRate; onDestroy sets it false so
	 * that loop ends.
	 */
	private boolean isheartRateThreadRunning = true;
	/**
	 * True while the selection overlay is up; onBackPressed uses it to choose between leaving the
	 * activity and returning to that overlay.
	 */
	private boolean isRemoteDeviceSelectionScreenShow = false;
	TextView selfdevicenametextview, selfhotspottextview,
			textviewremoteanddevice, textiewdiscovery;
	/**
	 * CHECKING_COUNTER_FOR_SEND_AND_RECEIVE counts heartbeats sent since one was last received,
	 * and receiveCommand resets it. checkingCounterHeartRate cycles 0 to 3, so a second, stricter
	 * check runs on every fourth heartbeat pass.
	 */
	private int checkingCounterHeartRate = 0, CHECKING_COUNTER_FOR_SEND_AND_RECEIVE = 0;
	Thread heartRateThread = null;
	Settings settings;
	/**
	 * When true, receiver mode raises its own hotspot even if Wi-Fi is already connected to a
	 * network.
	 */
	boolean isHotspotOnly = false;
	private Timer hotspotsingledevicetimer;
	AppSettings appSettings;
	String deviceId;
	/**
	 * Device id received from the peer in a cmd00004 command, stored by receiveCommand.
	 */
	String uniqueIdOtherSide;
	/**
	 * Created on the main thread, so SingleDeviceHotspot posts through it to touch views from the
	 * timer thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Makes the heartbeat thread send this device's id (cmd00004) once per link; it is reset when
	 * the link is torn down.
	 */
	private boolean isUniqueIdSent = false;
	public static InterstitialAd interstitialAd;
	public EditText et;
	/**
	 * Five separate receiver instances, so each registration site in broadcastingCondition and the
	 * Wi-Fi state receiver registers its own; unregisterConnectivityChangeReceiver removes them
	 * one by one.
	 */
	ConnectivityChangeReceiver connectivityChangeReceiver,
			connectivityChangeReceiver1, connectivityChangeReceiver2,
			connectivityChangeReceiver3, connectivityChangeReceiver4;
	private Bundle getInformation = null;
	/**
	 * Overlay views added on top of the firstrelative layout; onBackPressed closes whichever of
	 * them is non-null before doing anything else.
	 */
	View dialogView = null, dialogViewForDeviceNotShow = null,
			dialogViewHotspotOnForIosDevice = null,
			dialogViewInflateSetting = null;
	RelativeLayout primaryLayout = null,
			primaryLayoutForDeviceNotShow = null,
			primaryLayoutHotspotOnForIosDevice = null,
			primaryLayoutInflateSetting = null;
	/**
	 * Compared as a string with appType in OnClickSendRequest, so only appType "3" lets a new
	 * request go out while another device is waiting or connected.
	 */
	int MULTIPLE_DEVICE_ALLOWED = 3;
	/**
	 * Incoming connection dialogs still open, from showCustomDialog; accepting one request presses
	 * the negative button of the rest.
	 */
	List<AlertForConnectionInfo> alertlist = new ArrayList<AlertForConnectionInfo>();
	/**
	 * Which half of the selection overlay was touched; onTouchEvent only accepts the swipe
	 * direction that matches it.
	 */
	boolean isRemote = false;
	WifiManager.MulticastLock lock;
	PowerManager powerManager;
	WifiConfiguration netConfig = null;
	/**
	 * Last SSID joined by connectToNetwork; removeNetwork deletes the saved configuration with
	 * that name when the user leaves.
	 */
	String networkSSIDForRemovenetwork = "";

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set before anything else, because services, receivers and helpers reach the activity
		// through this static field.
		StaticMember.interfaceActivity = InterfaceActivity.this;
		new SendData();
		settings = Settings.getSettings(InterfaceActivity.this);
		appSettings = AppSettings.getSettings(InterfaceActivity.this);

		// Launch counters stop growing once they pass their limits; they feed the ad display
		// decision just below.
		if (appSettings.get_ApkClick_interstitial_counter_app() <= 100000)
			appSettings.set_ApkClick_interstitial_counter_app(appSettings
					.get_ApkClick_interstitial_counter_app() + 1);
		if (appSettings.get_ApkClick_init_interstitial_app() <= 1000)
			appSettings.set_ApkClick_init_interstitial_app(appSettings
					.get_ApkClick_init_interstitial_app() + 1);
		if (appSettings.get_ApkClick_init_banner_app() <= 1000)
			appSettings.set_ApkClick_init_banner_app(appSettings
					.get_ApkClick_init_banner_app() + 1);

		// Ad logic only runs when the app has not been purchased.
		if (!appSettings.getPurchasedFlag()) {
			MyResources.adsDisplayFlag(
					appSettings.get_ApkClick_interstitial(),
					appSettings.get_ApkClick_interstitial_counter_app(),
					appSettings.get_ApkClick_interstitial_counter_parse(),
					appSettings.get_ApkClick_init_interstitial_app(),
					appSettings.get_ApkClick_init_interstitial_parse(),
					appSettings.get_ApkClick_init_interstitial_app_only_once(),
					this, 108);
		}
		((MyTracker) getApplication())
				.getTracker(MyTracker.TrackerName.APP_TRACKER);
		wifi = (WifiManager) getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		// The multicast lock is held for the activity's lifetime so Wi-Fi does not filter
		// multicast packets; onDestroy releases it.
		if (wifi != null) {
			lock = wifi.createMulticastLock("Log_Tag");
			lock.acquire();
		}

		// getActionBar only exists from API 11, hence the version check.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			this.getActionBar().hide();
		}

		// The ANDROID_ID is sent to peers as this device's id and supplies the random characters
		// in hotspot names.
		deviceId = Secure.getString(getContentResolver(), Secure.ANDROID_ID);

		// The interstitial is created only when a network is up; after each close it reloads so a
		// fresh ad is ready.
		if (!appSettings.getPurchasedFlag()) {
			if (isOnline()) {
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdClosed() {
						interstitialAd.loadAd(new AdRequest.Builder().build());
					}

				});
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		}

		btnselfname = (Button) findViewById(R.id.btnforself);
		btnselfname.setText(getResources().getString(R.string.user_name));
		btndevice1 = (Button) findViewById(R.id.btndevice1);
		btndevice2 = (Button) findViewById(R.id.btndevice2);
		btndevice3 = (Button) findViewById(R.id.btndevice3);
		btndevice4 = (Button) findViewById(R.id.btndevice4);
		btndevice5 = (Button) findViewById(R.id.btndevice5);
		btndevice6 = (Button) findViewById(R.id.btndevice6);
		btndevicenotfound = (Button) findViewById(R.id.btndevicenotfound);
		selfhotspottextview = (TextView) findViewById(R.id.textviewselfhotspot);
		selfdevicenametextview = (TextView) findViewById(R.id.textviewselfdevicename);
		textviewremoteanddevice = (TextView) findViewById(R.id.textViewAppname);
		textiewdiscovery = (TextView) findViewById(R.id.devicelisttextview);

		// Buttons 1 to 5 each map to a peer slot, and button 6 opens the full device list.
		btndevice1.setOnClickListener(new DeviceButtonClick());
		btndevice2.setOnClickListener(new DeviceButtonClick());
		btndevice3.setOnClickListener(new DeviceButtonClick());
		btndevice4.setOnClickListener(new DeviceButtonClick());
		btndevice5.setOnClickListener(new DeviceButtonClick());
		btndevice6.setOnClickListener(new DeviceButtonClick());

		// Long presses on the same buttons offer to cancel a pending request.
		btndevice1.setOnLongClickListener(new DeviceButtonLongClick());
		btndevice2.setOnLongClickListener(new DeviceButtonLongClick());
		btndevice3.setOnLongClickListener(new DeviceButtonLongClick());
		btndevice4.setOnLongClickListener(new DeviceButtonLongClick());
		btndevice5.setOnLongClickListener(new DeviceButtonLongClick());
		btndevice6.setOnLongClickListener(new DeviceButtonLongClick());

		// Only receiver mode reacts to this button, by showing the overlay that offers to raise a
		// hotspot.
		btndevicenotfound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (appType != null && appType.equals("0")) {
					InfalteViewForDeviceNotShowing();
				} else if (appType != null
						&& appType.equals("1")) {
				}
			}
		});

		// Extras are optional: missing string keys give null and missing int keys give 0, which
		// setAllInformationOfDevice then fills or keeps.
		getInformation = getIntent().getExtras();
		if (getInformation != null) {
			ipAddress = getInformation.getString("IP_ADDRESS");
			devicename = getInformation.getString("DEVICE_NAME");
			deviceType = getInformation.getString("DEVICE_TYPE");
			userName = getInformation.getString("USER_NAME");
			appName = getInformation.getString("APP_NAME");
			appType = getInformation.getString("APP_TYPE");
			isUdpChatBroadcastUse = getInformation
					.getBoolean("IS_UDP_CHAT_BROADCAST_USE");
			cmdPort = getInformation.getInt("COMMAND_PORT");
			dataPort = getInformation.getInt("DATA_PORT");
			udpBroadcastChatPort = getInformation
					.getInt("UDP_BROADCAST_CHAT_PORT");
		}
		setAllInformationOfDevice();
		connectivityChangeReceiver = new ConnectivityChangeReceiver();
		connectivityChangeReceiver1 = new ConnectivityChangeReceiver();
		connectivityChangeReceiver2 = new ConnectivityChangeReceiver();
		connectivityChangeReceiver3 = new ConnectivityChangeReceiver();
		connectivityChangeReceiver4 = new ConnectivityChangeReceiver();

		// The isRemote extra skips the selection screen: "Remote" enters sender mode, any other
		// value enters receiver mode, and no extra leaves the screen as it is.
		if (getIntent().getStringExtra("isRemote") != null) {
			if (getIntent().getStringExtra("isRemote").equals("Remote")) {
				RemoteSwipe();
			} else {
				DeviceSwipe();
			}
		}
		// The progress bar id is taken from the library's resource class rather than the app's own
		// R.
		bar = (ProgressBar) findViewById(com.google.android.gms.R.id.progressBar);
		StaticMember.discoverylist = (ListView) findViewById(R.id.discover_device_list);
	}

	/**
	 * Maps icon indexes 1 to 16 to drawables, with 9 to 16 landing on candy1 to candy8 and 1 to 8
	 * on candy9 to candy16. Any other index, including the -1 from getRendomPicIndex, yields null.
	 */
	private Drawable getDrawableForDevice(int index) {
		Drawable drawable = null;
		switch (index) {
		case 1:
			drawable = getResources().getDrawable(R.drawable.candy9);
			break;
		case 2:
			drawable = getResources().getDrawable(R.drawable.candy10);
			break;
		case 3:
			drawable = getResources().getDrawable(R.drawable.candy11);
			break;
		case 4:
			drawable = getResources().getDrawable(R.drawable.candy12);
			break;
		case 5:
			drawable = getResources().getDrawable(R.drawable.candy13);
			break;
		case 6:
			drawable = getResources().getDrawable(R.drawable.candy14);
			break;
		case 7:
			drawable = getResources().getDrawable(R.drawable.candy15);
			break;
		case 8:
			drawable = getResources().getDrawable(R.drawable.candy16);
			break;
		case 9:
			drawable = getResources().getDrawable(R.drawable.candy1);
			break;
		case 10:
			drawable = getResources().getDrawable(R.drawable.candy2);
			break;
		case 11:
			drawable = getResources().getDrawable(R.drawable.candy3);
			break;
		case 12:
			drawable = getResources().getDrawable(R.drawable.candy4);
			break;
		case 13:
			drawable = getResources().getDrawable(R.drawable.candy5);
			break;
		case 14:
			drawable = getResources().getDrawable(R.drawable.candy6);
			break;
		case 15:
			drawable = getResources().getDrawable(R.drawable.candy7);
			break;
		case 16:
			drawable = getResources().getDrawable(R.drawable.candy8);
			break;
		default:
		}
		return drawable;
	}

	/**
	 * Sender mode draws from 14 to 16 and receiver mode from 9 to 13; e.g. a receiver whose draw
	 * lands on slot 2 gets 11. Any other appType gives -1. Both random draws happen whatever the
	 * mode.
	 */
	private int getRendomPicIndex() {
		int picIndexesForRemote[] = { 14, 15, 16 };
		int picIndexesForDevice[] = { 9, 10, 11, 12, 13 };
		int randomIndexForRemote = new Random()
				.nextInt(picIndexesForRemote.length);
		int randomIndexForDevice = new Random()
				.nextInt(picIndexesForDevice.length);

		if (appType.equals("1"))
			return picIndexesForRemote[randomIndexForRemote];
		else if (appType.equals("0"))
			return picIndexesForDevice[randomIndexForDevice];
		else
			return -1;
	}

	/**
	 * Treats a position at or past the discovered device list size as a hotspot entry; with two
	 * devices listed, position 2 gives true. customHotspotList is not consulted.
	 */
	private boolean isHotspotButtonClick(int whichBtnClick,
			List<DeviceInfo> listDeviceInfo, CustomHotspotList customHotspotList) {
		if (whichBtnClick >= listDeviceInfo.size())
			return true;
		else
			return false;
	}

	/**
	 * Offers to cancel only when the peer on this button is still in "Wait Response"; other states
	 * ignore the long press. The dialog appears once per matching entry.
	 */
	private void OnLongPressWork(int btnPosition) {
		DeviceInfoMethod listofdeviceinfo = StaticMember.discoveryService
				.getDeviceInfoList();
		for (int i = 0; i < StaticMember.discoveryService.getDeviceInfoList()
				.size(); i++) {
			if (listofdeviceinfo.getList().get(i).getBtnPosition()
					.equals("" + btnPosition)
					&& listofdeviceinfo
							.getList()
							.get(i)
							.getApplicationStatus()
							.equals("Wait Response")) {
				showAlertForRemoveWaiting(btnPosition);
			}
		}
	}

	/**
	 * On OK a background thread finds the first entry on this button, sends it
	 * "cancelrequest^***^<own ip>^***^" over UDP on its advertised port and marks it Disconnected
	 * so the button can send a fresh request. Cancel leaves the wait in place.
	 */
	private void showAlertForRemoveWaiting(final int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				InterfaceActivity.this);
		dialog.setTitle("Press OK to remove Waiting and Cancel for still wait ?");
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// The UDP send runs off the main thread, since Android refuses network I/O there.
				new Thread(new Runnable() {
					public void run() {
						for (int i = 0; i < StaticMember.discoveryService
								.getDeviceInfoList().getList().size(); i++) {
							if (StaticMember.discoveryService
									.getDeviceInfoList().getList().get(i)
									.getBtnPosition().equals("" + position)) {
								String cmdCancelRequest = "cancelrequest^***^"
										+ StaticMember.ipAddress
										+ "^***^";
								String ipadd = StaticMember.discoveryService
										.getDeviceInfoList().getList().get(i)
										.getIpAddress();
								// The port is stored as a string; a non-numeric value throws here
								// and ends the thread before the status changes.
								int udpPort = Integer.parseInt(StaticMember.discoveryService
										.getDeviceInfoList().getList().get(i)
										.getUdpPort());
								StaticMember.interfaceActivity.sendUdpMessage(
										cmdCancelRequest, ipadd, udpPort);
								StaticMember.discoveryService
										.getDeviceInfoList()
										.getList()
										.get(i)
										.setApplicationStatus("Disconnected");
								break;
							}
						}
					}
				}).start();
			}
		});
		dialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		AlertDialog alert = dialog.create();
		alert.show();

	}

	private boolean isAnyDeviceWaiting() {
		for (int i = 0; i < DiscoveryService.deviceInfoMethod.getList().size(); i++) {
			if (DiscoveryService.deviceInfoMethod.getList().get(i)
					.getApplicationStatus()
					.equals("Wait Response"))
				return true;
		}
		return false;
	}

	private boolean isAnyDeviceConnected() {
		for (int i = 0; i < DiscoveryService.deviceInfoMethod.getList().size(); i++) {
			if (DiscoveryService.deviceInfoMethod.getList().get(i)
					.getApplicationStatus()
					.equals("Connected"))
				return true;
		}
		return false;
	}

	/**
	 * Handles a tap on peer slot btnPosition in sender mode. Connected peers reopen FirstActivity
	 * with their ip. Disconnected peers get a version check, are marked Wait Response and receive
	 * a UDP "connectalertview" request. Hotspot entries switch this phone onto that hotspot.
	 */
	private void OnClickSendRequest(final int btnPosition) {
		final DeviceInfoMethod listofdeviceinfo = StaticMember.discoveryService
				.getDeviceInfoList();
		// While a request is already pending, a second one is refused unless appType is "3".
		if (isAnyDeviceWaiting()) {
			if (!appType.equals("" + MULTIPLE_DEVICE_ALLOWED))
				return;
		}
		// With a peer already connected, tapping that peer's button reopens FirstActivity with its
		// ip; other buttons fall through to the loops below.
		if (isAnyDeviceConnected()) {
			if (!appType.equals("" + MULTIPLE_DEVICE_ALLOWED)) {
				for (int i = 0; i < StaticMember.discoveryService
						.getDeviceInfoList().size(); i++) {
					if (listofdeviceinfo.getList().get(i).getBtnPosition()
							.equals("" + btnPosition)
							&& listofdeviceinfo
									.getList()
									.get(i)
									.getApplicationStatus()
									.equals("Connected")) {
						Intent intent = new Intent(
								StaticMember.interfaceActivity,
								com.dorsalia.sharemedia.FirstActivity.class);
						intent.putExtra("ip", listofdeviceinfo.getList().get(i)
								.getIpAddress());
						StaticMember.interfaceActivity.startActivity(intent);
						return;
					}
				}
			}
		}
		for (int i = 0; i < StaticMember.discoveryService.getDeviceInfoList()
				.size(); i++) {
			// Wifi device button that is disconnected
			if (listofdeviceinfo.getList().get(i).getBtnPosition()
					.equals("" + btnPosition)
					&& listofdeviceinfo
							.getList()
							.get(i)
							.getApplicationStatus()
							.equals("Disconnected")
					&& !listofdeviceinfo
							.getList()
							.get(i)
							.getApplicationStatus()
							.equals("Connected")) {

				// Compares both sides' protocol and app versions; code 0 sends at once, any other
				// code asks the user first. The versions arrive as strings, and a non-numeric one
				// throws NumberFormatException here.
				int whichVersionToDisplay = showAlertForProtocalAndAppVersion(
						StaticMember.discoveryService.protocol_version,
						Float.parseFloat(listofdeviceinfo.getList().get(i)
								.getProtocol_version()),
						StaticMember.discoveryService.app_version, Float
								.parseFloat(listofdeviceinfo.getList().get(i)
										.getApp_version()));
				if (whichVersionToDisplay == 0) {
					// The status changes to Wait Response before the send, so a second tap cannot
					// queue a duplicate request and isAnyDeviceWaiting blocks other buttons
					// meanwhile.
					if (!listofdeviceinfo
							.getList()
							.get(i)
							.getApplicationStatus()
							.equals("Wait Response")) {
						listofdeviceinfo
								.getList()
								.get(i)
								.setApplicationStatus("Wait Response");
						final String udpPort = listofdeviceinfo.getList()
								.get(i).getUdpPort();
						final String ip = listofdeviceinfo.getList().get(i)
								.getIpAddress();
						new Thread(new Runnable() {
							public void run() {
								// The request carries this device's StaticMember.ipAddress between
								// separators.
								String request = "connectalertview^***^"
										+ StaticMember.ipAddress
										+ "^***^";
								if (udpPort != null) {
									int p = Integer.parseInt(udpPort);
									StaticMember.interfaceActivity
											.sendUdpMessage(request, ip, p);
								}
							}
						}).start();
						// Only the first matching entry is handled.
						break;
					}
				} else if (whichVersionToDisplay == 1
						|| whichVersionToDisplay == 3
						|| whichVersionToDisplay == 4
						|| whichVersionToDisplay == 5) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							InterfaceActivity.this);
					dialog.setTitle("App or Protocol version mismatch may be you have not able to use some feature, Do you want to continue ?");
					final int indexToSend = i;
					dialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Checked again inside the listener, since the status may have
									// changed while the dialog was open.
									if (!listofdeviceinfo
											.getList()
											.get(indexToSend)
											.getApplicationStatus()
											.equals("Wait Response")) {
										listofdeviceinfo
												.getList()
												.get(indexToSend)
												.setApplicationStatus("Wait Response");
										final String udpPort = listofdeviceinfo
												.getList()
												.get(indexToSend)
												.getUdpPort();
										final String ip = listofdeviceinfo
												.getList().get(indexToSend)
												.getIpAddress();
										new Thread(new Runnable() {
											public void run() {
												String request = "connectalertview^***^"
														+ StaticMember.ipAddress
														+ "^***^";
												if (udpPort != null) {
													int p = Integer
															.parseInt(udpPort);
													StaticMember.interfaceActivity
															.sendUdpMessage(
																	request,
																	ip, p);
												}
											}
										}).start();
									}
								}
							});
					dialog.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
					AlertDialog alert = dialog.create();
					alert.show();
				} else if (whichVersionToDisplay == 2
						|| whichVersionToDisplay == 6
						|| whichVersionToDisplay == 7
						|| whichVersionToDisplay == 8) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							InterfaceActivity.this);
					dialog.setTitle("App or Protocol version mismatch may be you have not able to use some feature, Do you want to continue ?");
					final int indexToSend = i;
					dialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									if (!listofdeviceinfo
											.getList()
											.get(indexToSend)
											.getApplicationStatus()
											.equals("Wait Response")) {
										listofdeviceinfo
												.getList()
												.get(indexToSend)
												.setApplicationStatus("Wait Response");
										final String udpPort = listofdeviceinfo
												.getList()
												.get(indexToSend)
												.getUdpPort();
										final String ip = listofdeviceinfo
												.getList().get(indexToSend)
												.getIpAddress();
										new Thread(new Runnable() {
											public void run() {
												String request = "connectalertview^***^"
														+ StaticMember.ipAddress
														+ "^***^";
												if (udpPort != null) {
													int p = Integer
															.parseInt(udpPort);
													StaticMember.interfaceActivity
															.sendUdpMessage(
																	request,
																	ip, p);
												}
											}
										}).start();
									}
								}
							});
					dialog.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
					AlertDialog alert = dialog.create();
					alert.show();
				}
			} else {
				// An entry on this button that is not Disconnected ends up here; only a Connected
				// one opens FirstActivity, and the loop stops there.
				if (listofdeviceinfo.getList().get(i).getBtnPosition()
						.equals("" + btnPosition)
						&& listofdeviceinfo
								.getList()
								.get(i)
								.getApplicationStatus()
								.equals("Connected")) {
					Intent intent = new Intent(StaticMember.interfaceActivity,
							com.dorsalia.sharemedia.FirstActivity.class);
					intent.putExtra("ip", listofdeviceinfo.getList().get(i)
							.getIpAddress());
					StaticMember.interfaceActivity.startActivity(intent);
					break;
				}
			}
		}
		// Hotspot device button click
		for (int i = 0; i < DiscoveryService.customHotspotList.size(); i++) {

			// A hotspot tap drops the current discovery before joining. Receivers are
			// unregistered, services and timer stopped, hotspot search disabled and both device
			// lists emptied, so peers from the old network are not shown.
			if (DiscoveryService.customHotspotList.getListHotspot().get(i)
					.getBtnPosition().equals("" + btnPosition)
					&& DiscoveryService.customHotspotList.getListHotspot()
							.get(i).getStatus()
							.equals("HotspotDisconnected")
					&& !DiscoveryService.customHotspotList.getListHotspot()
							.get(i).getStatus()
							.equals("HotspotConnected")) {
				if (StaticMember.discoveryService.getNameOfAllNetwork1 != null) {
					try {
						StaticMember.interfaceActivity
								.unregisterReceiver(StaticMember.discoveryService.getNameOfAllNetwork1);
						StaticMember.discoveryService.getNameOfAllNetwork1 = null;
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
				if (StaticMember.discoveryService.getNameOfAllNetwork != null) {
					try {
						StaticMember.interfaceActivity
								.unregisterReceiver(StaticMember.discoveryService.getNameOfAllNetwork);
						StaticMember.discoveryService.getNameOfAllNetwork = null;
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}

				stopDiscoveryService();
				stopTimerTask();
				stopTcpServerService();
				DiscoveryService.isAllowedToSearchHotspot = false;
				DiscoveryService.customDeviceListRefresh.getListDeviceRefresh()
						.removeAll(
								DiscoveryService.customDeviceListRefresh
										.getListDeviceRefresh());
				DiscoveryService.deviceInfoMethod.getList().removeAll(
						DiscoveryService.deviceInfoMethod.getList());
				StaticMember.discoveryService.stopTimerTask();
				// The progress dialog appears about a second later from another thread while
				// connectToNetwork switches networks.
				progressForHotspot();

				connectToNetwork(DiscoveryService.customHotspotList
						.getListHotspot().get(i).getNetworkName());

				// Marked HotspotConnected at once, before the join completes, which also keeps a
				// second tap from repeating the switch.
				DiscoveryService.customHotspotList.getListHotspot().get(i)
						.setStatus("HotspotConnected");
				// Once Wi-Fi reports enabled, WifiStateChangedReceiverforStartBroadcast registers
				// the connectivity receiver that restarts broadcasting on the new network.
				StaticMember.interfaceActivity
						.registerReceiver(
								WifiStateChangedReceiverforStartBroadcast,
								new IntentFilter(
										WifiManager.WIFI_STATE_CHANGED_ACTION));
			}
		}

	}

	/**
	 * Waits one second on a background thread, then shows an indeterminate progress dialog on the
	 * UI thread; the dialog is stored so DeviceButtonClick can dismiss it.
	 */
	private void progressForHotspot() {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				StaticMember.interfaceActivity.runOnUiThread(new Runnable() {
					public void run() {
						progressDialogWaitForHotspot = ProgressDialog.show(
								InterfaceActivity.this, "",
								"     Connecting with device  ...", true);
					}
				});
			}
		}).start();
	}

	/**
	 * Opens a dialog with the full peer list. StaticMember.discoverylist is repointed to the
	 * dialog's ListView, so later adapter refreshes such as the one in dialogResponse land there.
	 * The adapter is set only when DiscoveryService has registered itself.
	 */
	private void showDeviceList() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.device_list_show);
		ListView lv;
		StaticMember.discoverylist = (ListView) dialog
				.findViewById(R.id.listviewfordevice);
		dialog.setCancelable(true);
		dialog.setTitle("Select/Device");
		dialog.show();

		if (StaticMember.discoveryService != null) {
			lv = StaticMember.discoverylist;
			lv.setAdapter(new DiscoveryAdapterWithHotspot(
					StaticMember.discoveryService));
		}
	}

	/**
	 * Restarts the whole stack: running services and timer are stopped, the local address is read
	 * again, then the TcpServer service, DiscoveryService and the timer start in that order.
	 */
	private void startBroadcast() {
		if (isMyServiceRunning((DiscoveryService.class))) {
			stopTcpServerService();
			stopTimerTask();
			stopDiscoveryService();
		}

		if (getIpAddressDevice() != null) {
			if (getIpAddressDevice().toString().startsWith("/")) {
				ipAddress = getIpAddressDevice().toString().substring(1);
			} else {
				ipAddress = getIpAddressDevice().toString();
			}
		}
		startTcpServer(ipAddress, cmdPort, dataPort);
		startDiscoveryService();
		startTimer();
	}

	/**
	 * Returns the single character right after the prefix, e.g. prefix "AB" and network "AB1xyz"
	 * give "1". A name without the prefix, or equal to it, gives "-1".
	 */
	private String getAppTypeByHotspotName(
			String applicationNameOfNetworkSSID, String networkNAme) {
		if (networkNAme.startsWith(applicationNameOfNetworkSSID)
				&& networkNAme.length() != applicationNameOfNetworkSSID
						.length()) {
			return networkNAme.substring(applicationNameOfNetworkSSID.length(),
					applicationNameOfNetworkSSID.length() + 1);
		} else {
			return -1 + "";
		}
	}

	/**
	 * Returns null when no interface qualifies, and rethrows a SocketException as unchecked. With
	 * Wi-Fi and a hotspot both up, the address returned depends on enumeration order.
	 */
	public InetAddress getIpAddressDevice() {
		// the last IPv4 address of an active, non-loopback interface is used
		InetAddress lastAddress = null;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				if (intf.isLoopback() || !intf.isUp()) {
					continue;
				}
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (inetAddress instanceof Inet6Address) {
						continue;
					}
					lastAddress = inetAddress;
				}
			}
		} catch (SocketException ex) {
			throw new RuntimeException(ex);
		}
		return lastAddress;
	}

	/**
	 * Returns the first broadcast address among the interface's addresses, skipping entries such
	 * as IPv6 ones that have none; null when none is found or on SocketException.
	 */
	public InetAddress getBroadcast(InetAddress inetAddr) {
		try {
			NetworkInterface ni = NetworkInterface.getByInetAddress(inetAddr);
			for (InterfaceAddress ia1 : ni.getInterfaceAddresses()) {

				if (ia1.getBroadcast() == null) {
					continue;
				}
				return ia1.getBroadcast();
			}
		} catch (SocketException e) {
			e.printStackTrace();
			Log.d("Interface Activity", "getBroadcast" + e.getMessage());
		}
		return null;

	}

	/**
	 * Looks up setWifiApEnabled by name among WifiManager's declared methods and calls it with a
	 * null configuration; failures are swallowed, so the caller gets no sign of success.
	 */
	private void setWifiTetheringEnabled(boolean enable) {

		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		Method[] wmMethods = wifi.getClass().getDeclaredMethods();
		for (Method method : wmMethods) {
			if (method.getName().equals("setWifiApEnabled")) {
				try {
					method.invoke(wifi, null, enable);
				} catch (Exception ex) {
				}
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onStart() {
		// Ad flags are refreshed after a return through the home button, and MyResources.activity
		// gates a one-time setQueryFireTime.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		if (com.dorsalia.sharemedia.FirstActivity.isHomeButtonPressed)
			MyResources.setAdsFlagsUsingParse(this);
		if (MyResources.activity) {
			MyResources.setQueryFireTime(this);
			MyResources.activity = false;
		}
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Releasing any held lock before creating a new one keeps a single wake lock even when
		// onStart runs repeatedly.
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"MyWakelockTag");
		wakeLock.acquire();

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both modes show the list layout and hide the spinner; flagForApplicationStatus is then
		// set.
		if (appType.equals("0")) {
			RelativeLayout spinner = (RelativeLayout) findViewById(R.id.relativespinner);
			RelativeLayout listview = (RelativeLayout) findViewById(R.id.relativelistview);
			listview.setVisibility(View.VISIBLE);
			spinner.setVisibility(View.GONE);

		} else {
			RelativeLayout spinner = (RelativeLayout) findViewById(R.id.relativespinner);
			RelativeLayout listview = (RelativeLayout) findViewById(R.id.relativelistview);
			listview.setVisibility(View.VISIBLE);
			spinner.setVisibility(View.GONE);
		}
		flagForApplicationStatus = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Back closes layers from the top: an open overlay first; from a peer screen it returns to the
	 * selection screen; only from the selection screen does it leave, first removing the saved
	 * hotspot network it joined.
	 */
	@Override
	public void onBackPressed() {

		if (dialogViewForDeviceNotShow != null) {
			primaryLayoutForDeviceNotShow
					.removeView(dialogViewForDeviceNotShow);
			dialogViewForDeviceNotShow = null;
		} else if (dialogViewHotspotOnForIosDevice != null) {
			primaryLayoutHotspotOnForIosDevice
					.removeView(dialogViewHotspotOnForIosDevice);
			dialogViewHotspotOnForIosDevice = null;
		} else if (dialogViewInflateSetting != null) {
			primaryLayoutInflateSetting.removeView(dialogViewInflateSetting);
			dialogViewInflateSetting = null;
		} else if (isRemoteDeviceSelectionScreenShow) {
			super.onBackPressed();
			removeNetwork();
			finish();
		} else {
			// Returning to the selection screen ends the session: ApManager.configApState runs if
			// an access point is on, Wi-Fi is enabled and reconnected, services stop, and the
			// shared socket, device and hotspot lists are replaced or emptied.
			isRemoteDeviceSelectionScreenShow = true;
			btndevicenotfound.setVisibility(View.INVISIBLE);
			if (ApManager.isApOn(InterfaceActivity.this)) {
				ApManager.configApState(InterfaceActivity.this);
			}

			if (wifi != null && wifi.isWifiEnabled()) {
				wifi.reconnect();
			} else if (wifi != null) {
				wifi.setWifiEnabled(true);
				wifi.reconnect();
			}

			stopTimerTask();
			stopTcpServerService();
			stopDiscoveryService();
			// Re-allows hotspot search and the automatic single-device click for the next session.
			DiscoveryService.isAllowedToSearchHotspot = true;

			DiscoveryService.isClickedOnce = false;
			TcpServer.cmdSocket = null;
			TcpServer.cmdSocket = null;
			if (StaticMember.discoveryService != null)
				StaticMember.discoveryService.isFirstActivityOpen = false;
			if (FirstActivity.first != null)
				FirstActivity.first = null;
			StaticMember.ipSocketMethod.getIpSocket().removeAll(
					StaticMember.ipSocketMethod.getIpSocket());
			DiscoveryService.customDeviceListRefresh = new CustomDeviceListRefresh();
			DiscoveryService.customHotspotList
					.removeAll(DiscoveryService.customHotspotList
							.getListHotspot());
			DiscoveryService.deviceInfoMethod = new DeviceInfoMethod();
			InfalteView();
		}
	}

	@Override
	protected void onDestroy() {
		if (wifi != null && lock.isHeld())
			lock.release();
		if (wakeLock.isHeld())
			wakeLock.release();
		super.onDestroy();
		try {
			// Disconnect from wifi Broadcast receiver
			unregisterReceiver(WifiStateChangedReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(WifiStateChangedReceiverforStartBroadcast);
		} catch (Exception e) {
		}
		stopDiscoveryService();
		stopTimerTask();
		stopTcpServerService();
		destroyStaticVariables();
		unregisterConnectivityChangeReceiver();
		// Ends the heartbeat loop.
		isheartRateThreadRunning = false;
		if (StaticMember.interfaceActivity != null) {
			StaticMember.interfaceActivity = null;
		}
		if (DiscoveryService.deviceInfoMethod != null)
			DiscoveryService.deviceInfoMethod.getList().removeAll(
					DiscoveryService.deviceInfoMethod.getList());
	}

	/**
	 * Separate try blocks, so one receiver that was never registered does not keep the others from
	 * being unregistered.
	 */
	void unregisterConnectivityChangeReceiver() {
		try {
			unregisterReceiver(connectivityChangeReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(connectivityChangeReceiver1);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(connectivityChangeReceiver2);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(connectivityChangeReceiver3);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(connectivityChangeReceiver4);
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the sender/receiver selection overlay at the top right of firstrelative, replacing any
	 * earlier copy. The slide animation is picked from the mode being left before appType is reset
	 * to "-1", so that reset must stay after the choice. Each half records which side was touched
	 * and hands the event to onTouchEvent.
	 */
	private void InfalteView() {

		if (dialogView != null) {

			primaryLayout.removeView(dialogView);
			dialogView = null;
		}

		// DiscoveryService's own copy of the mode is reset too.
		if (StaticMember.discoveryService != null)
			StaticMember.discoveryService.appType = "-1";
		isRemoteDeviceSelectionScreenShow = true;
		primaryLayout = (RelativeLayout) findViewById(R.id.firstrelative);
		dialogView = getLayoutInflater().inflate(R.layout.swipe_remote_device,
				null);
		RelativeLayout.LayoutParams paramReturn = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		paramReturn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramReturn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// convertDpToPx(0) is 0, so no margin is actually applied.
		paramReturn.rightMargin = convertDpToPx(0);
		primaryLayout.addView(dialogView, paramReturn);
		if (appType != null && appType.equals("-1")) {
			Animation slide_out;
			slide_out = AnimationUtils.loadAnimation(this, R.anim.slide_out);
			slide_out.setDuration(700);

			dialogView.startAnimation(slide_out);

			dialogView.startAnimation(slide_out);
		} else if (appType != null && appType.equals("1")) {
			Animation slide_out;
			slide_out = AnimationUtils.loadAnimation(this, R.anim.left_to_ri);
			slide_out.setDuration(700);
			dialogView.startAnimation(slide_out);
		} else if (appType != null && appType.equals("0")) {
			Animation slide_out;
			slide_out = AnimationUtils
					.loadAnimation(this, R.anim.right_to_left);
			slide_out.setDuration(700);
			dialogView.startAnimation(slide_out);
		}
		appType = "-1";

		Button buttonSetting = (Button) dialogView
				.findViewById(R.id.btnsetting);
		buttonSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				inflateSettingView();
			}
		});

		RelativeLayout remoteRelative = (RelativeLayout) dialogView
				.findViewById(R.id.remote_relative);
		remoteRelative.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				isRemote = true;
				return onTouchEvent(arg1);
			}
		});

		RelativeLayout deviceRelative = (RelativeLayout) dialogView
				.findViewById(R.id.device_relative);
		deviceRelative.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				isRemote = false;
				return onTouchEvent(arg1);
			}
		});

	}

	/**
	 * Slides in the receiver-mode overlay at the bottom. Tapping its background or Cancel removes
	 * it; OK hides the not-found button and raises this phone's hotspot on a background thread,
	 * because setTethering blocks until the access point is up.
	 */
	private void InfalteViewForDeviceNotShowing() {
		if (dialogViewForDeviceNotShow != null) {

			primaryLayoutForDeviceNotShow
					.removeView(dialogViewForDeviceNotShow);
			dialogViewForDeviceNotShow = null;
		}
		primaryLayoutForDeviceNotShow = (RelativeLayout) findViewById(R.id.firstrelative);
		dialogViewForDeviceNotShow = getLayoutInflater().inflate(
				R.layout.device_not_found_alert, null);
		RelativeLayout.LayoutParams paramReturn = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		paramReturn.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramReturn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		paramReturn.rightMargin = convertDpToPx(0);
		primaryLayoutForDeviceNotShow.addView(dialogViewForDeviceNotShow,
				paramReturn);
		Animation slide_out;
		slide_out = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
		slide_out.setDuration(700);

		dialogViewForDeviceNotShow.startAnimation(slide_out);
		dialogViewForDeviceNotShow.startAnimation(slide_out);

		RelativeLayout topRelative = (RelativeLayout) dialogViewForDeviceNotShow
				.findViewById(R.id.toprelative1);
		topRelative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation slide_out;
				slide_out = AnimationUtils
						.loadAnimation(InterfaceActivity.this, R.anim.push_out);
				slide_out.setDuration(700);

				dialogViewForDeviceNotShow.startAnimation(slide_out);
				primaryLayoutForDeviceNotShow
						.removeView(dialogViewForDeviceNotShow);
			}
		});

		final Button cancelButton = (Button) dialogViewForDeviceNotShow
				.findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation slide_out;
				slide_out = AnimationUtils
						.loadAnimation(InterfaceActivity.this, R.anim.push_out);
				slide_out.setDuration(700);

				dialogViewForDeviceNotShow.startAnimation(slide_out);
				dialogViewForDeviceNotShow.startAnimation(slide_out);
				primaryLayoutForDeviceNotShow
						.removeView(dialogViewForDeviceNotShow);
			}
		});

		Button okButton = (Button) dialogViewForDeviceNotShow
				.findViewById(R.id.btnok);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation slide_out;
				slide_out = AnimationUtils
						.loadAnimation(InterfaceActivity.this, R.anim.push_out);
				slide_out.setDuration(700);

				dialogViewForDeviceNotShow.startAnimation(slide_out);
				primaryLayoutForDeviceNotShow
						.removeView(dialogViewForDeviceNotShow);
				btndevicenotfound.setVisibility(View.INVISIBLE);
				new Thread(new Runnable() {
					public void run() {
						String nameOfHotspot = uniqueNameForHotspot(
								getResources().getString(
										R.string.short_app_name), appType, ""
										+ picIndex, devicename);
						// The name is cut to its first 30 characters, which keeps it under the
						// 32-byte SSID limit of 802.11 for plain text but may shorten the device
						// name at the end.
						if (nameOfHotspot.length() > 30)
							nameOfHotspot = nameOfHotspot.substring(0, 30);

						setTethering(nameOfHotspot, appType);

					}
				}).start();
			}
		});
	}

	/**
	 * Same flow as InfalteViewForDeviceNotShowing, with a layout that fills the parent.
	 */
	private void InfalteViewHotspotOnForIosDevice() {
		if (dialogViewHotspotOnForIosDevice != null) {
			primaryLayoutHotspotOnForIosDevice
					.removeView(dialogViewHotspotOnForIosDevice);
			dialogViewHotspotOnForIosDevice = null;
		}
		primaryLayoutHotspotOnForIosDevice = (RelativeLayout) findViewById(R.id.firstrelative);
		dialogViewHotspotOnForIosDevice = getLayoutInflater().inflate(
				R.layout.device_not_found_ios_msg, null);
		RelativeLayout.LayoutParams paramReturn = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		paramReturn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramReturn.addRule(RelativeLayout.CENTER_HORIZONTAL);

		paramReturn.rightMargin = convertDpToPx(0);
		primaryLayoutHotspotOnForIosDevice.addView(
				dialogViewHotspotOnForIosDevice, paramReturn);
		Animation slide_out;
		slide_out = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
		slide_out.setDuration(700);

		dialogViewHotspotOnForIosDevice.startAnimation(slide_out);

		RelativeLayout topRelative = (RelativeLayout) dialogViewHotspotOnForIosDevice
				.findViewById(R.id.toprelative1);
		topRelative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation slide_out;
				slide_out = AnimationUtils
						.loadAnimation(InterfaceActivity.this, R.anim.push_out);
				slide_out.setDuration(700);

				dialogViewHotspotOnForIosDevice.startAnimation(slide_out);
				primaryLayoutHotspotOnForIosDevice
						.removeView(dialogViewHotspotOnForIosDevice);
			}
		});

		Button cancelButton = (Button) dialogViewHotspotOnForIosDevice
				.findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation slide_out;
				slide_out = AnimationUtils
						.loadAnimation(InterfaceActivity.this, R.anim.push_out);
				slide_out.setDuration(700);

				dialogViewHotspotOnForIosDevice.startAnimation(slide_out);
				primaryLayoutHotspotOnForIosDevice
						.removeView(dialogViewHotspotOnForIosDevice);
			}
		});

		Button okButton = (Button) dialogViewHotspotOnForIosDevice
				.findViewById(R.id.btnok);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation slide_out;
				slide_out = AnimationUtils
						.loadAnimation(InterfaceActivity.this, R.anim.push_out);
				slide_out.setDuration(700);

				dialogViewHotspotOnForIosDevice.startAnimation(slide_out);
				primaryLayoutHotspotOnForIosDevice
						.removeView(dialogViewHotspotOnForIosDevice);

				btndevicenotfound.setVisibility(View.INVISIBLE);
				new Thread(new Runnable() {
					public void run() {
						String nameOfHotspot = uniqueNameForHotspot(
								getResources().getString(
										R.string.short_app_name), appType, ""
										+ picIndex, devicename);
						if (nameOfHotspot.length() > 30)
							nameOfHotspot = nameOfHotspot.substring(0, 30);

						setTethering(nameOfHotspot, appType);

					}
				}).start();
			}
		});
	}

	/**
	 * Slides in the settings panel below toprelative. Each of the three options toggles its
	 * Settings flag from either its checkbox button or its whole row, and the button background is
	 * kept in step with the stored value.
	 */
	public void inflateSettingView() {

		if (dialogViewInflateSetting != null) {
			primaryLayoutInflateSetting.removeView(dialogViewInflateSetting);
			dialogViewInflateSetting = null;
		}
		primaryLayoutInflateSetting = (RelativeLayout) findViewById(R.id.firstrelative);
		dialogViewInflateSetting = getLayoutInflater().inflate(
				R.layout.settingxml, null);
		RelativeLayout.LayoutParams paramReturn = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		paramReturn.addRule(RelativeLayout.BELOW, R.id.toprelative);
		paramReturn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		primaryLayoutInflateSetting.addView(dialogViewInflateSetting,
				paramReturn);
		Animation slide_out;
		slide_out = AnimationUtils.makeInAnimation(this, true);
		slide_out.setDuration(300);

		dialogViewInflateSetting.startAnimation(slide_out);

		final Button autoConnect, autoConnectWithoutTap, autoReconnect;
		autoConnect = (Button) dialogViewInflateSetting
				.findViewById(R.id.autoconnectButton);
		autoConnectWithoutTap = (Button) dialogViewInflateSetting
				.findViewById(R.id.autoreconnectwithouttapButton);
		autoReconnect = (Button) dialogViewInflateSetting
				.findViewById(R.id.autoreconnectButton);

		RelativeLayout toprelative = (RelativeLayout) dialogViewInflateSetting
				.findViewById(R.id.toprelative1);
		toprelative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Animation slide_out;
				slide_out = AnimationUtils.loadAnimation(InterfaceActivity.this,
						R.anim.left_to_right);
				slide_out.setDuration(700);

				dialogViewInflateSetting.startAnimation(slide_out);
				primaryLayoutInflateSetting
						.removeView(dialogViewInflateSetting);
			}
		});

		Button okButton = (Button) dialogViewInflateSetting
				.findViewById(R.id.btnok);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// OK removes the panel and clears the field; the background tap only removes it,
				// leaving the field set until back or the next open.
				if (dialogViewInflateSetting != null) {
					primaryLayoutInflateSetting
							.removeView(dialogViewInflateSetting);
					dialogViewInflateSetting = null;
				}
			}
		});

		if (settings.getAutoConnect())
			autoConnect.setBackgroundResource(R.drawable.checkbox_on);
		else
			autoConnect.setBackgroundResource(R.drawable.checkbox_off);

		if (settings.getAutoConnectWithoutTap())
			autoConnectWithoutTap.setBackgroundResource(R.drawable.checkbox_on);
		else
			autoConnectWithoutTap
					.setBackgroundResource(R.drawable.checkbox_off);

		if (settings.getAutoReconnect())
			autoReconnect.setBackgroundResource(R.drawable.checkbox_on);
		else
			autoReconnect.setBackgroundResource(R.drawable.checkbox_off);

		autoConnect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (settings.getAutoConnect()) {
					settings.setAutoConnect(false);
					autoConnect.setBackgroundResource(R.drawable.checkbox_off);
				} else {
					settings.setAutoConnect(true);
					autoConnect.setBackgroundResource(R.drawable.checkbox_on);
				}
			}
		});

		autoConnectWithoutTap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (settings.getAutoConnectWithoutTap()) {
					settings.setAutoConnectWithoutTap(false);
					autoConnectWithoutTap
							.setBackgroundResource(R.drawable.checkbox_off);
				} else {
					settings.setAutoConnectWithoutTap(true);
					autoConnectWithoutTap
							.setBackgroundResource(R.drawable.checkbox_on);
				}
			}
		});

		autoReconnect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (settings.getAutoReconnect()) {
					settings.setAutoReconnect(false);
					autoReconnect.setBackgroundResource(R.drawable.checkbox_off);
				} else {
					settings.setAutoReconnect(true);
					autoReconnect.setBackgroundResource(R.drawable.checkbox_on);
				}
			}
		});
		RelativeLayout autoConnectRelative = (RelativeLayout) dialogViewInflateSetting
				.findViewById(R.id.autoconnectrelative);
		autoConnectRelative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (settings.getAutoConnect()) {
					settings.setAutoConnect(false);
					autoConnect.setBackgroundResource(R.drawable.checkbox_off);
				} else {
					settings.setAutoConnect(true);
					autoConnect.setBackgroundResource(R.drawable.checkbox_on);
				}
			}
		});

		RelativeLayout autoConnectWithoutTapRelative = (RelativeLayout) dialogViewInflateSetting
				.findViewById(R.id.autoconnectwithouttaprelative);
		autoConnectWithoutTapRelative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (settings.getAutoConnectWithoutTap()) {
					settings.setAutoConnectWithoutTap(false);
					autoConnectWithoutTap
							.setBackgroundResource(R.drawable.checkbox_off);
				} else {
					settings.setAutoConnectWithoutTap(true);
					autoConnectWithoutTap
							.setBackgroundResource(R.drawable.checkbox_on);
				}
			}
		});

		RelativeLayout autoReconnectRelative = (RelativeLayout) dialogViewInflateSetting
				.findViewById(R.id.autoreconnectrelative);
		autoReconnectRelative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (settings.getAutoReconnect()) {
					settings.setAutoReconnect(false);
					autoReconnect.setBackgroundResource(R.drawable.checkbox_off);
				} else {
					settings.setAutoReconnect(true);
					autoReconnect.setBackgroundResource(R.drawable.checkbox_on);
				}
			}
		});

	}

	/**
	 * Touch-down and touch-up points that onTouchEvent compares to detect a horizontal swipe.
	 */
	float x1, x2, y1, y2;

	/**
	 * A swipe is judged only by comparing the x of down and up, with no minimum distance:
	 * left-to-right on the device half enters receiver mode, right-to-left on the remote half
	 * enters sender mode. E.g. down at 300 and up at 120 on the remote half gives sender. The
	 * event is always consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			y2 = event.getY();

			// left to right swipe on the device side
			if (x1 < x2 && !isRemote) {
				if (dialogView != null) {
					Animation slide_out;
					slide_out = AnimationUtils.loadAnimation(
							InterfaceActivity.this, R.anim.slide_out_right);
					slide_out.setDuration(2000);
					isRemoteDeviceSelectionScreenShow = false;
					dialogView.startAnimation(slide_out);
					// appType must be set before showHotspotButton and
					// StartBroadcastingOnCondition, since both read it.
					appType = "0";
					showHotspotButton();
					new StartBroadcastingOnCondition(
							InterfaceActivity.this, appType);
					Intent intent = new Intent(InterfaceActivity.this,
							TransparentActivity.class);
					startActivity(intent);
					if (StaticMember.interfaceActivity != null) {
						StaticMember.interfaceActivity
								.registerReceiver(
										WifiStateChangedReceiver,
										new IntentFilter(
												WifiManager.WIFI_STATE_CHANGED_ACTION));
					}
				}
				// Removing the overlay and clearing dialogView keeps a second swipe from starting
				// the mode again.
				if (dialogView != null) {

					primaryLayout.removeView(dialogView);
					dialogView = null;
				}
			}
			// right to left swipe on the remote side
			if (x1 > x2 && isRemote) {
				if (dialogView != null) {
					Animation slide_out;
					slide_out = AnimationUtils.loadAnimation(
							InterfaceActivity.this, R.anim.slide_out_left);
					slide_out.setDuration(2000);
					dialogView.startAnimation(slide_out);
					isRemoteDeviceSelectionScreenShow = false;
					appType = "1";
					showHotspotButton();
					new StartBroadcastingOnCondition(
							InterfaceActivity.this, appType);
					Intent intent = new Intent(InterfaceActivity.this,
							TransparentActivity.class);
					startActivity(intent);
					if (StaticMember.interfaceActivity != null) {
						StaticMember.interfaceActivity
								.registerReceiver(
										WifiStateChangedReceiver,
										new IntentFilter(
												WifiManager.WIFI_STATE_CHANGED_ACTION));
					}
				}
				if (dialogView != null) {

					primaryLayout.removeView(dialogView);
					dialogView = null;
				}
			}

			break;
		}

		return true;
	}

	/**
	 * Only on API 21 and below: after five seconds, if a mode is still chosen, shows the not-found
	 * button when no access point is on and hides it otherwise.
	 */
	private void showHotspotButton() {

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (StaticMember.interfaceActivity != null
							&& !appType.equals("-1")) {
						StaticMember.interfaceActivity
								.runOnUiThread(new Runnable() {
									public void run() {
										if (ApManager
												.isApOn(InterfaceActivity.this)
												&& btndevicenotfound != null) {
											btndevicenotfound
													.setVisibility(View.INVISIBLE);
										} else if (btndevicenotfound != null)
											btndevicenotfound
													.setVisibility(View.VISIBLE);
									}
								});
					}

				}
			}).start();

		}
	}

	/**
	 * Builds ssid + "_" + six random characters of ANDROID_ID + app type + two-digit icon index +
	 * device name, the layout getAppInfoByHotspotName parses back. E.g. ssid "X", type "0", index
	 * "9" and name "Phone" give "X_" + six id characters + "009Phone".
	 */
	public String uniqueNameForHotspot(String ssid, String aAppType,
			String aPicIndex, String aDeviceName) {
		String uniqueString = Secure.getString(StaticMember.interfaceActivity
				.getContentResolver(), Secure.ANDROID_ID);
		uniqueString = rendomNumber(6, uniqueString);
		String s = aPicIndex;
		if (s.trim().length() == 1)
			s = "0" + s;
		String nameOfHotspot = ssid + "_" + uniqueString + aAppType + s
				+ aDeviceName;
		return nameOfHotspot;
	}

	/**
	 * Turns Wi-Fi off and raises an open access point named ssid through setWifiApEnabled, reached
	 * by reflection because it is not in the public SDK. It blocks until isWifiApEnabled reports
	 * true, reads back the active configuration and waits two more seconds. Any failure returns
	 * null without touching the UI; success shows the names, starts broadcasting and returns SSID
	 * and pre-shared key.
	 */
	public String[] setTethering(String ssid, String aAppType) {
		String aboth = ssid + aAppType;
		WifiManager wifiManager = (WifiManager) InterfaceActivity.this
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
		String uniqueString = Secure.getString(StaticMember.interfaceActivity
				.getContentResolver(), Secure.ANDROID_ID);
		uniqueString = rendomNumber(6, uniqueString);
		String nameOfHotspot = ssid;
		WifiConfiguration netConfig = new WifiConfiguration();
		netConfig.SSID = nameOfHotspot;
		// Open network with no key management, so peers join without a password.
		netConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		netConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
		netConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
		netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

		String[] nameOfHotspotToReturn;

		try {
			Method wifiApConfigurationMethod = wifiManager.getClass()
					.getMethod("setWifiApEnabled",
							new Class[] { WifiConfiguration.class,
									Boolean.TYPE });
			boolean result = ((Boolean) wifiApConfigurationMethod.invoke(
					wifiManager, netConfig, true)).booleanValue();

			// wait until the access point is up
			Method isWifiApEnabledmethod = wifiManager.getClass().getMethod(
					"isWifiApEnabled");
			// Polls without pause until the access point reports enabled.
			while (!(Boolean) isWifiApEnabledmethod.invoke(wifiManager)) {
			}

			Method getWifiApStateMethod = wifiManager.getClass().getMethod(
					"getWifiApState");
			int apstate = (Integer) getWifiApStateMethod.invoke(wifiManager);
			Method getWifiApConfigurationMethod = wifiManager.getClass()
					.getMethod("getWifiApConfiguration");
			netConfig = (WifiConfiguration) getWifiApConfigurationMethod
					.invoke(wifiManager);
			Log.e("CLIENT", "\nSSID:" + netConfig.SSID + "\n");

			Thread.sleep(2000);

		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
			return null;
		}
		final String ssids = netConfig.SSID;
		if (StaticMember.interfaceActivity != null) {
			StaticMember.interfaceActivity.runOnUiThread(new Runnable() {
				public void run() {
					selfhotspottextview.setVisibility(View.VISIBLE);
					selfdevicenametextview.setVisibility(View.VISIBLE);

					// The read-back SSID may come wrapped in quotes; both forms are handled. When
					// it parses as this app's hotspot name, the shown name and devicename become
					// device name + "_" + the six-character id part, e.g. "Phone_a1b2c3".
					if (ssids.startsWith("\"") && ssids.endsWith("\"")) {
						String networkNAme = ssids.substring(1,
								ssids.length() - 1);
						String[] info = getAppInfoByHotspotName(networkNAme,
								getResources().getString(R.string.short_app_name));
						if (info != null && info.length == 4) {
							selfdevicenametextview.setText(info[3]
									+ "_" + info[0]);
							devicename = info[3]
									+ "_" + info[0];
						} else {
							selfdevicenametextview.setText(devicename);
						}
					} else {
						String networkNAme = ssids;
						String[] info = getAppInfoByHotspotName(networkNAme,
								getResources().getString(R.string.short_app_name));
						if (info != null && info.length == 4) {
							selfdevicenametextview.setText(info[3]
									+ "_" + info[0]);
							devicename = info[3]
									+ "_" + info[0];
						} else {
							selfdevicenametextview.setText(devicename);
						}
					}

					if (ssids.startsWith("\"") && ssids.endsWith("\"")) {
						Log.e("ssids", "6 "
								+ wifi.getConnectionInfo().getSSID());
						selfhotspottextview.setText(ssids.substring(1,
								ssids.length() - 1));
					} else {
						Log.e("ssids", "7" + wifi.getConnectionInfo().getSSID());
						selfhotspottextview.setText(ssids);
					}
				}
			});
		}
		// startBroadcast runs on the caller's thread, which for every caller here is a background
		// thread.
		startBroadcast();
		nameOfHotspotToReturn = new String[] { netConfig.SSID,
				netConfig.preSharedKey };
		return nameOfHotspotToReturn;
	}

	/**
	 * Reaches ConnectivityManager's private mService field by reflection and calls its
	 * setMobileDataEnabled; any failure is printed and ignored.
	 */
	private void setMobileDataEnabled(Context context, boolean enabled) {
		try {
			final ConnectivityManager conman = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final Class conmanClass = Class.forName(conman.getClass().getName());
			final Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			final Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			final Class iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			final Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills every identity field the intent left empty: address, model name, phone or tablet,
	 * string resources, status "Disconnect" and sender mode "1". Ports above 999999 become 0, e.g.
	 * 1234567 gives 0.
	 */
	private void setAllInformationOfDevice() {

		if (ipAddress == null) {
			// The Wi-Fi address is a first guess; an address found on the network interfaces
			// replaces it.
			ipAddress = getIpAddress();
			if (getIpAddressDevice() != null) {
				if (getIpAddressDevice().toString().startsWith("/")) {
					ipAddress = getIpAddressDevice().toString().substring(1);
				} else {
					ipAddress = getIpAddressDevice().toString();
				}
			}
		}
		if (devicename == null) {
			devicename = Build.MODEL; // deviceModel
		}
		if (deviceType == null) {
			if (isTablet(InterfaceActivity.this))
				deviceType = "AndroidTablet";
			else
				deviceType = "AndroidPhone";
		}

		if (userName == null) {
			userName = getResources().getString(R.string.user_name);
		}
		if (appName == null) {
			appName = getResources().getString(R.string.app_name);
		}
		if (appStatus == null) {
			appStatus = "Disconnect";
		}
		if (appType == null) {
			appType = "1";
		}
		if (cmdPort != 0 && cmdPort > 999999)
			cmdPort = 0;
		if (dataPort != 0 && dataPort > 999999)
			dataPort = 0;
		if (udpBroadcastChatPort != 0 && udpBroadcastChatPort > 999999) {
			udpBroadcastChatPort = 0;
		}

	}

	/**
	 * Starts TcpServer with the address and both ports; a running instance is stopped first so the
	 * new extras take effect.
	 */
	private void startTcpServer(String ipAddress, int cmdPort, int dataport) {
		if (!isMyServiceRunning(TcpServer.class)) {
			Intent intent = new Intent(this, TcpServer.class);
			intent.putExtra("IP_ADDRESS", ipAddress);
			intent.putExtra("COMMAND_PORT", cmdPort);
			intent.putExtra("DATA_PORT", dataport);
			startService(intent);
		} else {

			stopTcpServerService();
			Intent intent = new Intent(this, TcpServer.class);
			intent.putExtra("IP_ADDRESS", ipAddress);
			intent.putExtra("COMMAND_PORT", cmdPort);
			intent.putExtra("DATA_PORT", dataport);
			startService(intent);
		}
	}

	/**
	 * Passes this device's identity and mode to DiscoveryService; no ports are passed.
	 */
	private void startDiscoveryService() {

		Intent intent = new Intent(this, DiscoveryService.class);
		intent.putExtra("IP_ADDRESS", ipAddress);
		intent.putExtra("DEVICE_NAME", devicename);
		intent.putExtra("DEVICE_TYPE", deviceType);
		intent.putExtra("USER_NAME", userName);
		intent.putExtra("APP_NAME", appName);
		intent.putExtra("APP_TYPE", appType);
		startService(intent);
	}

	public void stopDiscoveryService() {
		Intent intent = new Intent(this, DiscoveryService.class);
		stopService(intent);
	}

	public void stopTcpServerService() {
		Intent intent = new Intent(this, TcpServer.class);
		stopService(intent);
	}

	public void startTimerForHotspotSingle() {

		timer = new Timer();
		hotspotsingledevicetimer = new Timer();

		// Checks every five seconds, starting at once, whether the single-device auto-click
		// applies.
		timer.schedule(new SingleDeviceHotspot(), 0, 5000);
	}

	/**
	 * Only creates a Timer with nothing scheduled, which stopTimerTask can later cancel.
	 */
	public void startTimer() {
		timer = new Timer();

	}

	/**
	 * When discovery has found exactly one device and no auto-click happened yet this session,
	 * clicks the first slot for the user; onBackPressed resets isClickedOnce.
	 */
	private class SingleDeviceHotspot extends TimerTask {
		public void run() {
			mHandler.post(new Runnable() {
				public void run() {
					if (DiscoveryService.deviceInfoMethod.size() == 1
							&& !DiscoveryService.isClickedOnce) {
						btndevice1.performClick();
						DiscoveryService.isClickedOnce = true;
					}
				}
			});
		}
	}

	private void broadcastMessage(String msg, int aPortUdpBroadcastChat) {
		if (msg != null) {
			try {
				DatagramSocket socket = new DatagramSocket();
				byte[] sendData1 = msg.getBytes();
				InetAddress sendIpAddr = InetAddress.getByName("192.168.0.255");
				int sendPort = aPortUdpBroadcastChat;
				DatagramPacket out = new DatagramPacket(sendData1,
						sendData1.length, sendIpAddr, sendPort);

				socket.send(out);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends msg as one UDP datagram from a fresh socket closed after sending. Every caller here
	 * runs it on a new Thread, since network I/O is refused on the main thread. Lookup and send
	 * errors are printed, not thrown.
	 */
	public void sendUdpMessage(String msg, String ipAdd, int SendPort) {
		if (msg != null) {
			try {
				DatagramSocket socket = new DatagramSocket();
				byte[] sendData1 = msg.getBytes();
				InetAddress sendIpAddr = InetAddress.getByName(ipAdd);
				int sendPort = SendPort;
				DatagramPacket out = new DatagramPacket(sendData1,
						sendData1.length, sendIpAddr, sendPort);
				socket.send(out);
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void stopTimerTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Answers the TCP connection accepted by TcpServer according to TcpServer.isAccept, which it
	 * resets. On accept, with both sockets connected, the peer's address keys an IpSocket of
	 * buffered command and data streams, replacing any entry for that address, and "accept" is
	 * written. Otherwise "NotAccept" is written, both sockets closed, the entry removed and the
	 * peer marked Disconnected. The list adapter is refreshed afterwards.
	 */
	private void dialogResponse() throws Exception {
		if (TcpServer.isAccept) {
			TcpServer.isAccept = false;
			Log.d("TcpServer", " startttttt is accesspettd connected true");
			if (TcpServer.cmdSocket != null && TcpServer.cmdSocket.isConnected()) {
				if (TcpServer.dataSocket != null
						&& TcpServer.dataSocket.isConnected()) {
					Log.d("TcpServer", "is accesspettd connected true");
					SocketAddress socketaddress = TcpServer.cmdSocket
							.getRemoteSocketAddress();
					// getHostAddress gives the bare dotted address used as the key in both lists.
					if (socketaddress instanceof InetSocketAddress) {
						TcpServer.remoteIpAddress = ((InetSocketAddress) socketaddress)
								.getAddress().getHostAddress();
					} else {
						TcpServer.remoteIpAddress = TcpServer.cmdSocket
								.getRemoteSocketAddress() + "";
					}
					Log.d("TcpServer",
							"is accesspettd connected truen remote adddress"
									+ TcpServer.remoteIpAddress);
					InputStream cmdInStream = TcpServer.cmdSocket
							.getInputStream();
					OutputStream cmdOutStream = TcpServer.cmdSocket
							.getOutputStream();
					if (StaticMember.ipSocketMethod
							.contains(TcpServer.remoteIpAddress)) {
						StaticMember.ipSocketMethod.getIpSocket().set(
								StaticMember.ipSocketMethod
										.getIndex(TcpServer.remoteIpAddress),
								new IpSocket(TcpServer.remoteIpAddress,
										new BufferedInputStream(cmdInStream),
										new BufferedOutputStream(cmdOutStream),
										new BufferedInputStream(
												TcpServer.dataSocket
														.getInputStream()),
										new BufferedOutputStream(
												TcpServer.dataSocket
														.getOutputStream()),
										"0"));
					} else
						StaticMember.ipSocketMethod
								.add(TcpServer.remoteIpAddress,
										new BufferedInputStream(cmdInStream),
										new BufferedOutputStream(cmdOutStream),
										new BufferedInputStream(
												TcpServer.dataSocket
														.getInputStream()),
										new BufferedOutputStream(
												TcpServer.dataSocket
														.getOutputStream()),
										"0");
					run(cmdOutStream, "accept");
				}
			}
			if (StaticMember.interfaceActivity != null) {
				StaticMember.interfaceActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (StaticMember.discoverylist != null) {
							StaticMember.discoverylist
									.setAdapter(new DiscoveryAdapter(
											StaticMember.discoveryService));

						}
					}
				});
			}
		} else {
			SocketAddress socketaddress = TcpServer.cmdSocket
					.getRemoteSocketAddress();
			if (socketaddress instanceof InetSocketAddress) {
				TcpServer.remoteIpAddress = ((InetSocketAddress) socketaddress)
						.getAddress().getHostAddress();
			} else {
				TcpServer.remoteIpAddress = TcpServer.cmdSocket
						.getRemoteSocketAddress() + "";
			}
			InputStream cmdInStream = TcpServer.cmdSocket.getInputStream();
			OutputStream cmdOutStream = TcpServer.cmdSocket.getOutputStream();
			run(cmdOutStream, "NotAccept");
			if (TcpServer.cmdSocket != null) {
				TcpServer.cmdSocket.close();
			}
			if (TcpServer.dataSocket != null) {
				TcpServer.dataSocket.close();
			}
			if (StaticMember.ipSocketMethod
					.contains(TcpServer.remoteIpAddress)) {
				StaticMember.ipSocketMethod.delete(TcpServer.remoteIpAddress);
			}
			StaticMember.discoveryService.getDeviceInfoList()
					.getList().get(
							StaticMember.discoveryService.getDeviceInfoList()
									.getIndex(TcpServer.remoteIpAddress))
					.setApplicationStatus("Disconnected");
			if (StaticMember.interfaceActivity != null) {
				StaticMember.interfaceActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (StaticMember.discoverylist != null) {
							StaticMember.discoverylist
									.setAdapter(new DiscoveryAdapter(
											StaticMember.discoveryService));

						}
					}
				});
			}
		}
	}

	/**
	 * Shows bar while doInBackground spins until BREAK_CONDITION turns true, then hides it.
	 */
	private class ProgressTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			while (BREAK_CONDITION == false) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			bar.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes one line to out; the writer is flushed but not closed, since closing it would also
	 * close the socket stream.
	 */
	public void run(OutputStream out, String responseString) {
		BufferedWriter out1 = new BufferedWriter(new OutputStreamWriter(out));
		try {
			out1.write(responseString);
			out1.newLine();
			out1.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches the class name against each running service.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName()))
				return true;
		}
		return false;
	}

	private String getIpAddress() {
		manager = (WifiManager) getSystemService(WIFI_SERVICE);
		info = manager.getConnectionInfo();
		return Formatter.formatIpAddress(info.getIpAddress());
	}

	/**
	 * Large and xlarge screen layouts count as tablets.
	 */
	public boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Clears every StaticMember field this activity feeds, so a later launch starts from empty
	 * state.
	 */
	public void destroyStaticVariables() {
		StaticMember.discoverylist = null;
		StaticMember.interfaceActivity = null;
		StaticMember.discoveryService = null;
		StaticMember.ipSocketMethod.getIpSocket().removeAll(
				StaticMember.ipSocketMethod.getIpSocket());

		StaticMember.alwaysAcceptNewConnection = false;

		StaticMember.flagForShowAlert = false;
		StaticMember.cmdPort = 0;
		StaticMember.dataPort = 0;
		StaticMember.udpBroadcastChatPort = 0;
		StaticMember.ipAddress = null;
		StaticMember.alertIpRequest = null;
		StaticMember.alertUserNameRequest = null;
		StaticMember.alertAppName = null;
	}

	/**
	 * Writes a slice of data to the peer's buffered data stream only when discovery lists the peer
	 * as Connected and an IpSocket exists. Nothing is flushed, so sendDataFlush must follow.
	 * Synchronized on the activity, the same lock sendCommand takes. Any exception gives false.
	 */
	public synchronized boolean sendData(String ipAddress, byte[] data,
			int dataOffset, int dataLength) {
		boolean isSendSuccess = false;
		try {
			if (LogFlag.SEND_COMMAND_LOG)
				Log.i("Interface Activity", "send Data start and IpAddress=="
						+ this.ipAddress);
			if (StaticMember.discoveryService.getDeviceInfoList()
					.getList()
					.get(StaticMember.discoveryService.getDeviceInfoList()
							.getIndex(ipAddress))
					.getApplicationStatus().equals("Connected")) {

				int index = StaticMember.ipSocketMethod.getIndex(ipAddress);

				if (index != -1) {
					IpSocket ipSocket = StaticMember.ipSocketMethod
							.getIpSocket().get(index);
					if (ipSocket != null) {
						BufferedOutputStream bos = ipSocket
								.getDataOutputStream();
						try {
							if (data != null) {
								// A null array writes nothing but still counts as success.
								bos.write(data, dataOffset, dataLength);
							}
							if (LogFlag.SEND_COMMAND_LOG)
								Log.i("Interface Activity",
										"send Data  successfully send");
							isSendSuccess = true;
						} catch (IOException e) {
							if (LogFlag.EXCEPTION_LOG)
								e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			if (LogFlag.EXCEPTION_LOG)
				e.printStackTrace();
		}
		return isSendSuccess;
	}

	/**
	 * Pushes bytes buffered by sendData onto the socket; true only if the flush completed. Unlike
	 * sendData it does not check the Connected status.
	 */
	public boolean sendDataFlush(String ipAddress) {

		boolean isSendSuccess = false;
		try {
			int index = StaticMember.ipSocketMethod.getIndex(ipAddress);

			if (index != -1) {
				IpSocket ipSocket = StaticMember.ipSocketMethod.getIpSocket()
						.get(index);
				if (ipSocket != null) {
					BufferedOutputStream bos = ipSocket.getDataOutputStream();
					try {

						bos.flush();
						isSendSuccess = true;
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return isSendSuccess;
	}

	/**
	 * E.g. a 40-byte command with no payload goes out as "0000000040", "0000000000", then the 40
	 * bytes. Returns false when the address has no IpSocket, createCommand rejects the command, or
	 * a write fails.
	 */
	public boolean sendCommand(String ipAddress, String cmd, String value,
			String[] moreStrings, byte[] moreBytes) {
		boolean isSent = false;
		try {

			if (LogFlag.SEND_COMMAND_LOG)
				Log.i("IInterface activity", "start send command");
			if (LogFlag.HEART_BEAT_LOG)
				Log.i("Interface Activity", "Heartbeat command start Send");
			// The lock is the activity itself, shared with sendData, so the heartbeat thread and
			// other senders cannot interleave frames on the same stream.
			synchronized (this) {
				if (LogFlag.SEND_COMMAND_LOG)
					Log.i("Interface activity",
							"is connected true and send ing connan index="
									+ StaticMember.ipSocketMethod
											.getIndex(ipAddress));

				int index = StaticMember.ipSocketMethod.getIndex(ipAddress);
				if (index != -1) {

					IpSocket ipSocket = StaticMember.ipSocketMethod
							.getIpSocket().get(index);
					if (ipSocket != null) {
						byte[] cmdArray = createCommand(cmd, value, moreStrings);
						BufferedOutputStream out1;
						if (cmdArray != null) {
							try {
								// two 10-digit length headers, then the command, then the payload
								if (moreBytes != null) {
									out1 = ipSocket.getCmdOutputStream();
									// Flushing after every part pushes each header and body out as
									// soon as it is written.
									out1.flush();
									out1.write(lengthOfCommand(cmdArray.length)
											.getBytes());
									out1.flush();
									out1.write(lengthOfCommand(moreBytes.length)
											.getBytes());
									out1.flush();
									out1.write(cmdArray);
									out1.flush();
									out1.write(moreBytes);
									out1.flush();
								} else {
									out1 = ipSocket.getCmdOutputStream();
									out1.flush();
									out1.write(lengthOfCommand(cmdArray.length)
											.getBytes());
									out1.flush();
									// Without a payload the second header is "0000000000", which
									// receiveCommand reads as no bytes to follow.
									out1.write(lengthOfCommand(0).getBytes());
									out1.flush();
									out1.write(cmdArray);
									out1.flush();
								}
								if (LogFlag.HEART_BEAT_LOG)
									Log.i("Interface Activity",
											"Heartbeat command successfully send");
								isSent = true;
							} catch (IOException e) {
								if (LogFlag.SEND_COMMAND_LOG)
									Log.e("interface Activity",
											"Io Exception in rasinggggggggggggggggggggggggggggggggggggggggg");
								if (LogFlag.EXCEPTION_LOG)
									e.printStackTrace();
								isSent = false;
							}
						}
					}
				}
				if (LogFlag.SEND_COMMAND_LOG)
					Log.i("IInterface activity", "end send command");
			}
		}

		catch (Exception e) {
			if (LogFlag.SEND_COMMAND_LOG)
				Log.i("IInterface activity", "errrrrrror exception");
			if (LogFlag.EXCEPTION_LOG)
				e.printStackTrace();
			isSent = false;
		}
		return isSent;
	}

	/**
	 * Builds "##<own ip>^***^<cmd>^***^<value>^***^<extra>^***^...##". E.g. cmd00003, isAliveTcp
	 * and extras {""} give "##<ip>^***^cmd00003^***^isAliveTcp^***^^***^##". cmd must start with
	 * "cmd" or be exactly 8 characters. A null or empty value is sent as the text "null". Bytes
	 * use the platform default charset.
	 */
	private byte[] createCommand(String cmd, String value, String[] moreStrings) {
		if (cmd == null
				|| (!cmd.startsWith("cmd") && cmd.length() != 8)) {
			return null;
		}
		if (value == null || value.equals("")) {
			value = "null";
		}
		String cmd1 = "";
		if (moreStrings != null && moreStrings.length != 0) {
			for (int i = 0; i < moreStrings.length; i++) {
				cmd1 += moreStrings[i] + "^***^";
			}
			cmd1 = "##"
					+ StaticMember.ipAddress + "^***^" + cmd
					+ "^***^" + value
					+ "^***^" + cmd1
					+ "##";
		} else {
			cmd1 = "##"
					+ StaticMember.ipAddress + "^***^" + cmd
					+ "^***^" + value
					+ "^***^"
					+ "##";
		}
		if (cmd1.equals("")) {
			return null;
		}
		byte[] cmdByte = cmd1.getBytes();
		return cmdByte;
	}

	/**
	 * Left-pads the decimal length with zeros to ten characters, e.g. 42 gives "0000000042"; every
	 * non-negative int fits, since Integer.MAX_VALUE has ten digits.
	 */
	private String lengthOfCommand(int length) {

		String lengthOfCmd = "";
		String len = length + "";
		if (len.length() < 10) {
			int zeroBit = 10 - len.length();
			for (int i = 0; i < zeroBit; i++) {
				lengthOfCmd += "0";
			}
		}
		lengthOfCmd += len;

		return lengthOfCmd;
	}

	/**
	 * Reads one block from the data stream: a ten-character decimal length, then that many bytes;
	 * e.g. header "0000000512" yields a 512-byte array. Returns null when the peer is not
	 * Connected, has no IpSocket, the length is empty or zero, or anything throws.
	 */
	public byte[] receiveDataArray(String ipAddress) {
		byte[] data = null;
		try {
			if (StaticMember.discoveryService.getDeviceInfoList()
					.getList()
					.get(StaticMember.discoveryService.getDeviceInfoList()
							.getIndex(ipAddress))
					.getApplicationStatus().equals("Connected")) {
				int index = StaticMember.ipSocketMethod.getIndex(ipAddress);

				if (index != -1) {
					IpSocket ipSocket = StaticMember.ipSocketMethod
							.getIpSocket().get(index);
					if (ipSocket != null) {
						String byteLengthString;
						int byteLength = 0;
						BufferedInputStream input = ipSocket
								.getDataInputStream();
						byteLengthString = this.readLengthOfBytes(input, 10);
						if (byteLengthString == null
								|| byteLengthString.equals("")
								|| byteLengthString.equals("null")) {
							byteLength = 0;
						} else {
							byteLength = Integer.parseInt(byteLengthString);
						}
						if (byteLength != 0) {
							data = readByte(input, byteLength);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Blocks reading one frame from the peer's command stream and parses it into command, value,
	 * extras and payload. Heartbeats only reset the unanswered-beat counter and return null;
	 * cmd00004 also stores the peer's id. An unknown address or any exception returns a cmd00003
	 * "Error Connection Break" result.
	 */
	public ReceivedDataType receiveCommand(String ipAddress) {
		ReceivedDataType receivedData = null;
		try {
			if (LogFlag.RECEIVE_COMMAND_LOG)
				Log.i("Interface activity",
						"ipAddress==" + ipAddress
								+ "  is connected true index of ip is="
								+ StaticMember.ipSocketMethod
										.getIndex(ipAddress));
			int index = StaticMember.ipSocketMethod.getIndex(ipAddress);
			if (index != -1) {
				IpSocket ipSocket = StaticMember.ipSocketMethod.getIpSocket()
						.get(index);
				if (ipSocket != null) {
					if (LogFlag.RECEIVE_COMMAND_LOG)
						Log.i("Interface activity", "ip socket is not null");
					String cmdLengthString, byteLengthString, cmdString;
					int cmdLength, byteLength;
					cmdString = "";
					byte[] byteArray = null;

					BufferedInputStream bis = ipSocket.getCmdInputStream();
					if (LogFlag.RECEIVE_COMMAND_LOG)
						Log.i("Interface activity", "bis is null or not =="
								+ bis);
					// Empty headers, which readLengthOfBytes returns after a read error, count as
					// zero length.
					cmdLengthString = readLengthOfBytes(bis, 10);
					byteLengthString = readLengthOfBytes(bis, 10);
					if (LogFlag.RECEIVE_COMMAND_LOG)
						Log.i("interface activity", "StringLen cmd=="
								+ cmdLengthString + "   =StringLen byte="
								+ byteLengthString);

					if (cmdLengthString == null || cmdLengthString.equals("")
							|| cmdLengthString.equals("null")) {
						cmdLength = 0;
					} else {
						cmdLength = Integer.parseInt(cmdLengthString);
					}
					if (byteLengthString == null
							|| byteLengthString.equals("")
							|| byteLengthString.equals("null")) {
						byteLength = 0;
					} else {
						byteLength = Integer.parseInt(byteLengthString);
					}
					if (LogFlag.RECEIVE_COMMAND_LOG)
						Log.i("Interface activity", cmdLength + "=len is ="
								+ byteLength);

					if (cmdLength != 0) {
						cmdString = readLengthOfBytes(bis, cmdLength);
						if (LogFlag.RECEIVE_COMMAND_LOG)
							Log.i("Interface activity", "cmd string===" + cmdString);
					}
					// A payload is read only when a command came with it.
					if (cmdLength != 0 && byteLength != 0) {
						if (LogFlag.RECEIVE_COMMAND_LOG)
							Log.i("Interface activity",
									"cmd string==hell is this=");
						byteArray = readByte(bis, byteLength);
					}

					if (!cmdString.equals("")) {
						// strip the leading and trailing "##"
						cmdString = cmdString.substring(2,
								cmdString.length() - 2);
						if (LogFlag.RECEIVE_COMMAND_LOG)
							Log.i("Interface activity",
									"cmd string==hell is this=" + cmdString);
						// Trailing empty fields are dropped by split, so the heartbeat
						// "<ip>^***^cmd00003^***^isAliveTcp^***^^***^" yields three parts:
						// address, command and value.
						String cmdParts[] = splitString(cmdString, "^***^");
						if (LogFlag.RECEIVE_COMMAND_LOG)
							Log.i("Interface activity", "cmd string== this="
									+ cmdParts);

						if (cmdParts != null && cmdParts.length != 0) {
							if (LogFlag.RECEIVE_COMMAND_LOG)
								Log.i("Interface activity",
										"cmdlllll==" + cmdParts.length);
							// Parts after the first three become extras; a frame with fewer than
							// three parts makes a negative array size and lands in the catch,
							// reported as a broken connection.
							String moreString[] = new String[cmdParts.length - 3];
							int x = 0;
							for (int i = 3; i < cmdParts.length; i++, x++) {
								moreString[x] = cmdParts[i];
							}
							ReceivedDataType receivedCommand = new ReceivedDataType(
									cmdParts[1], cmdParts[2], moreString,
									byteArray);
							if (cmdParts[1].equals("cmd00003")
									&& cmdParts[2].equals("isAliveTcp")) {
								// heartbeat: reset the counter, nothing is returned
								for (int i = 0; i < StaticMember.ipSocketMethod
										.size(); i++) {
									// Any heartbeat resets the counter as long as the address
									// still has a socket; the check repeats once per socket entry.
									if (StaticMember.ipSocketMethod
											.contains(ipAddress)) {
										if (LogFlag.RECEIVE_COMMAND_LOG)
											Log.i("Interface Activity",
													"StaticMember.ipSocketMethod.getIpSocket().get(i).getCounter()else=="
															+ StaticMember.ipSocketMethod
																	.getIpSocket()
																	.get(i)
																	.getCounter());
										CHECKING_COUNTER_FOR_SEND_AND_RECEIVE = 0;
									}
								}
							} else {
								if (cmdParts[1].equals("cmd00004")) {
									uniqueIdOtherSide = cmdParts[2];
									if (LogFlag.RECEIVE_COMMAND_LOG)
										Log.i("Interface Activity",
												"unique Id of othre side=="
														+ uniqueIdOtherSide);
								}
								receivedData = receivedCommand;
							}
						}
					}
				}
			} else {
				if (LogFlag.RECEIVE_COMMAND_LOG)
					Log.i("Interface Activity",
							"Error Connection Break Size of ipsocketlist=="
									+ StaticMember.ipSocketMethod.size());
				// An address with no socket is reported the same way as a read failure.
				receivedData = new ReceivedDataType("cmd00003",
						"Error Connection Break", null, null);
			}
		} catch (Exception e) {
			if (LogFlag.RECEIVE_COMMAND_LOG)
				Log.i("Interface Activity", "Error Connection Break");
			if (LogFlag.EXCEPTION_LOG)
				e.printStackTrace();

			receivedData = new ReceivedDataType("cmd00003",
					"Error Connection Break", null, null);
		}
		return receivedData;
	}

	/**
	 * Reads whatever is available, up to data.length bytes, from the data stream; returns the
	 * count, or -1 at end of stream, for an unknown address, or when reading throws.
	 */
	public int receivedData(String ipAddress, byte[] data) {
		int actualReadSize = -1;
		try {
			if (LogFlag.RECEIVE_COMMAND_LOG)
				Log.i("Interface Activity", "start receive data== ipaddress==="
						+ ipAddress);
			int index = StaticMember.ipSocketMethod.getIndex(ipAddress);

			if (index != -1) {

				IpSocket ipSocket = StaticMember.ipSocketMethod.getIpSocket()
						.get(index);
				if (ipSocket != null) {
					try {
						BufferedInputStream in = ipSocket.getDataInputStream();
						if (LogFlag.RECEIVE_COMMAND_LOG)
							Log.i("Interface activity", "buffered input stream="
									+ in);
						actualReadSize = in.read(data);
						if (LogFlag.RECEIVE_COMMAND_LOG)
							Log.i("Interface activity", "buffered  actual read="
									+ actualReadSize);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			if (LogFlag.RECEIVE_COMMAND_LOG)
				Log.i("Interface activity", "Exceptioin in receive data");
			if (LogFlag.EXCEPTION_LOG)
				e.printStackTrace();
		}
		return actualReadSize;
	}

	/**
	 * Pattern.quote is needed because ^ and * are regex metacharacters, so "^***^" would otherwise
	 * be read as a pattern.
	 */
	private String[] splitString(String cmd, String seperatedBy) {

		String cmdSplitted[] = null;
		cmdSplitted = cmd.split(Pattern.quote(seperatedBy));

		return cmdSplitted;
	}

	/**
	 * Loops until exactly byteLength bytes have arrived, since one read may return fewer;
	 * currentSize holds the total so far and serves as the next offset. E.g. 100 bytes arriving as
	 * 60 then 40: the second read fills offsets 60 to 99. Returns null if a read throws.
	 */
	private byte[] readByte(BufferedInputStream in, int byteLength) {
		byte[] byteArray = new byte[byteLength];

		long total = 0;
		int currentSize = 0;
		while (total != byteLength) {

			int tmpSize = byteLength - currentSize;
			try {
				currentSize = in.read(byteArray, currentSize, tmpSize);
				total = total + currentSize;
				currentSize = (int) total;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return byteArray;
	}

	/**
	 * Reads exactly length bytes as text, collecting partial reads. E.g. length 10 arriving as 4
	 * then 6: the first 4 are appended, a 6-byte buffer is read, then its 6 are appended. On an
	 * exception it returns what was collected so far, often "".
	 */
	private String readLengthOfBytes(BufferedInputStream in, int length) {
		String cmdLengthString = "";
		byte[] byteLengthArray = new byte[length];
		int readSize;
		try {
			int tmpSize = in.read(byteLengthArray);
			readSize = tmpSize;
			while (readSize != length) {

				cmdLengthString += new String(byteLengthArray, 0, tmpSize);
				byteLengthArray = new byte[length - readSize];
				tmpSize = in.read(byteLengthArray);
				readSize += tmpSize;
			}
			cmdLengthString += new String(byteLengthArray, 0, tmpSize);
		} catch (Exception e) {
			if (LogFlag.RECEIVE_COMMAND_LOG)
				Log.i("interface activity",
						"exception in reading 10 bytessssssssssssssssssssssssssssssssssssssssssssssss");
			if (LogFlag.EXCEPTION_LOG)
				e.printStackTrace();
		}
		return cmdLengthString;
	}

	/**
	 * Collects display name and address of every non-loopback IPv4 address into name_ip; unlike
	 * getIpAddressDevice it also includes interfaces that are down. Returns null on
	 * SocketException.
	 */
	private List<Name_Ip> getIp() {
		name_ip.removeAll(name_ip);
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							String ipAddres = inetAddress.getHostAddress();
							name_ip.add(new Name_Ip(intf.getDisplayName(),
									ipAddres));
						}
					}
				}
			}
			return name_ip;
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Picks len distinct random positions of aDeviceID and returns their characters in pick order;
	 * e.g. len 3 on "a1b2c3" with positions 4, 0, 3 gives "ca2". The id needs at least len
	 * characters, because the loop only ends once len distinct positions are held.
	 */
	private String rendomNumber(int len, String aDeviceID) {
		Random rand = new Random();
		int imax = aDeviceID.length();
		String sr = "";

		// collect len distinct random positions of the device id
		List<Integer> list = new ArrayList<Integer>();
		// Each pass draws one position; a new one is kept until len are held, and the next draw
		// after that ends the loop.
		while (true) {
			if (list.size() == 0) {
				list.add(rand.nextInt(imax));

			} else {
				int num = rand.nextInt(imax);
				if (list.contains(num)) {
					if (list.size() == len)
						break;
				} else if (list.size() == len)
					break;
				else
					list.add(num);
			}
		}
		if (list.size() == len) {
			for (int i = 0; i < list.size(); i++) {
				sr = sr + aDeviceID.charAt(list.get(i));
			}

		}
		return sr;
	}

	/**
	 * Starts a thread that, every two seconds while a socket exists, sends a cmd00003 isAliveTcp
	 * heartbeat, retried once, to the first IpSocket, sending this device's id as cmd00004 once
	 * per link first. Each send raises CHECKING_COUNTER_FOR_SEND_AND_RECEIVE and each received
	 * heartbeat resets it. When the link looks dead the shared lists are cleaned, FirstActivity is
	 * told to disconnect and the thread ends.
	 */
	public void sendHeartRate() {
		heartRateThread = new Thread(new Runnable() {
			public void run() {
				boolean isCommandSend = false;
				while (isheartRateThreadRunning) {
					if (StaticMember.discoveryService != null) {
						String ipXforSend = null;
						DeviceInfoMethod listofdeviceinfo = StaticMember.discoveryService
								.getDeviceInfoList();
						// Only the first IpSocket is used, so with several peers connected only
						// that one gets heartbeats.
						if (StaticMember.ipSocketMethod.size() > 0) {
							if (!isUniqueIdSent) {
								boolean idCommandSent = StaticMember.interfaceActivity
										.sendCommand(
												StaticMember.ipSocketMethod
														.getIpSocket().get(0)
														.getIp(),
												"cmd00004",
												deviceId + "",
												new String[] { "" }, null);
								// A failed id send is retried once, and isUniqueIdSent is set
								// either way.
								if (!idCommandSent) {
									StaticMember.interfaceActivity
											.sendCommand(
													StaticMember.ipSocketMethod
															.getIpSocket()
															.get(0).getIp(),
													"cmd00004",
													deviceId + "",
													new String[] { "" }, null);
								}
								isUniqueIdSent = true;
							}
							if (LogFlag.HEART_BEAT_LOG)
								Log.i("Interface Activity=",
										"in else pparttttt123455");
							isCommandSend = StaticMember.interfaceActivity
									.sendCommand(
											StaticMember.ipSocketMethod
													.getIpSocket().get(0)
													.getIp(),
											"cmd00003",
											"isAliveTcp",
											new String[] { "" }, null);
							if (!isCommandSend) {
								isCommandSend = StaticMember.interfaceActivity
										.sendCommand(
												StaticMember.ipSocketMethod
														.getIpSocket().get(0)
														.getIp(),
												"cmd00003",
												"isAliveTcp",
												new String[] { "" }, null);
							}
							CHECKING_COUNTER_FOR_SEND_AND_RECEIVE++;
							if (LogFlag.HEART_BEAT_LOG)
								Log.i("Interface Activity",
										CHECKING_COUNTER_FOR_SEND_AND_RECEIVE
												+ "==isCommandSend=="
												+ isCommandSend);
						}
						// The watched peer is FirstActivity.ipAddress in sender mode and the
						// accepted address in receiver mode.
						if (appType.equals("1")) {
							ipXforSend = FirstActivity.ipAddress;
						} else {
							ipXforSend = StaticMember.ipAddressDevice;
						}
						if (LogFlag.HEART_BEAT_LOG)
							Log.i("interface activity",
									"iscommand==============="
											+ ipXforSend
											+ "   CHECKING_COUNTER_FOR_SEND_AND_RECEIVE"
											+ CHECKING_COUNTER_FOR_SEND_AND_RECEIVE
											+ "  ipsocketmember=="
											+ StaticMember.ipSocketMethod
													.contains(ipXforSend));

						// && binds tighter than ||, so the link is dropped when FirstActivity is
						// open and either more than 15 beats went unanswered, about 32 seconds at
						// two seconds a pass, or the watched address has no socket.
						if (CHECKING_COUNTER_FOR_SEND_AND_RECEIVE > 15
								&& FirstActivity.first != null
								|| (!StaticMember.ipSocketMethod
										.contains(ipXforSend) && FirstActivity.first != null)) {
							final String ipaddressIp = ipXforSend;
							// Cleanup is posted to the UI thread, and the loop breaks right after
							// posting, so the thread ends even before the cleanup runs.
							StaticMember.interfaceActivity
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CHECKING_COUNTER_FOR_SEND_AND_RECEIVE = 0;
											isUniqueIdSent = false;
											CHECKING_COUNTER_FOR_SEND_AND_RECEIVE = 0;
											DiscoveryService.isAllowedToSearchHotspot = true;
											if (StaticMember.discoveryService != null)
												StaticMember.discoveryService.isFirstActivityOpen = false;
											StaticMember.ipSocketMethod
													.delete(ipaddressIp);
											DiscoveryService.customDeviceListRefresh
													.delete(ipaddressIp);
											DiscoveryService.deviceInfoMethod
													.delete(ipaddressIp);
											if (FirstActivity.first != null)
												FirstActivity.first
														.disconnectCallback(
																ipaddressIp,
																"Disconnect");
											heartRateThread = null;
										}
									});
							break;
						} else {
							// Every fourth pass, a peer at the activity's own ipAddress with three
							// or more unanswered beats is dropped, FirstActivity is finished and
							// the selection overlay shown again.
							if (checkingCounterHeartRate == 3) {
								if (LogFlag.HEART_BEAT_LOG)
									Log.i("Interface Activity",
											"==checkingCounterHeartRate=="
													+ checkingCounterHeartRate
													+ "   StaticMember.ipSocketMethod.contains(ipAddress)"
													+ StaticMember.ipSocketMethod
															.contains(ipAddress));
								if (CHECKING_COUNTER_FOR_SEND_AND_RECEIVE >= 3
										&& StaticMember.ipSocketMethod
												.contains(ipAddress)) {
									StaticMember.ipSocketMethod
											.delete(ipAddress);
									if (FirstActivity.first != null) {
										FirstActivity.first.finish();
										StaticMember.interfaceActivity
												.InfalteView();
									}
									CHECKING_COUNTER_FOR_SEND_AND_RECEIVE = 0;
								}
								checkingCounterHeartRate = 0;
							} else {
								checkingCounterHeartRate++;

							}
							try {
								if (LogFlag.HEART_BEAT_LOG)
									Log.i("Interface Activity=",
											"in else pparttttt123455============"
													+ System.currentTimeMillis());
								// Two-second pause between passes; the counter limits above assume
								// this pace.
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

		});
		heartRateThread.start();
	}

	/**
	 * Returns true when the address is listed and its status is anything other than "Connected";
	 * false when it is not listed.
	 */
	private boolean isConnected(String ipaddress) {
		for (int i = 0; i < DiscoveryService.deviceInfoMethod.size(); i++) {
			if (DiscoveryService.deviceInfoMethod.contains(ipaddress)) {
				if (!DiscoveryService.deviceInfoMethod.getList()
						.get(DiscoveryService.deviceInfoMethod
								.getIndex(ipaddress)).getApplicationStatus()
						.equals("Connected")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes the address from the discovery list and returns true whatever happened.
	 */
	private boolean disconnect(String ipaddress) {
		for (int i = 0; i < DiscoveryService.deviceInfoMethod.size(); i++) {
			if (DiscoveryService.deviceInfoMethod.contains(ipaddress)) {
				DiscoveryService.deviceInfoMethod.delete(ipaddress);
			}
		}

		return true;
	}

	/**
	 * Enters receiver mode without a swipe, as onCreate does for the isRemote extra, with the same
	 * steps as the swipe path in onTouchEvent.
	 */
	public void DeviceSwipe() {
		isRemoteDeviceSelectionScreenShow = false;
		appType = "0";
		showHotspotButton();
		Log.e("Hotspot ", "ONNNNNNNNN 1");
		new InterfaceActivity.StartBroadcastingOnCondition(
				InterfaceActivity.this, appType);
		Intent intent = new Intent(InterfaceActivity.this,
				TransparentActivity.class);
		startActivity(intent);
		StaticMember.interfaceActivity.registerReceiver(WifiStateChangedReceiver,
				new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
	}

	/**
	 * Sender counterpart of DeviceSwipe; unlike the swipe path it does not schedule
	 * showHotspotButton.
	 */
	public void RemoteSwipe() {
		isRemoteDeviceSelectionScreenShow = false;
		appType = "1";

		new InterfaceActivity.StartBroadcastingOnCondition(
				InterfaceActivity.this, appType);
		Intent intent = new Intent(InterfaceActivity.this,
				TransparentActivity.class);
		startActivity(intent);
		StaticMember.interfaceActivity.registerReceiver(WifiStateChangedReceiver,
				new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
	}

	/**
	 * Does all its work in the constructor, so creating it is enough. broadcastingCondition reads
	 * the activity's appType field, not the constructor argument, which is ignored.
	 */
	private class StartBroadcastingOnCondition {
		Context context = null;

		public StartBroadcastingOnCondition(Context context, String appType) {

			this.context = context;
			broadcastingCondition();

		}

		public void broadcastingCondition() {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			// Sender mode joins an existing network: with Wi-Fi off it enables it and waits for
			// WIFI_STATE_ENABLED; with an active Wi-Fi or mobile network it shows the SSID and
			// broadcasts at once; otherwise it reconnects and waits for a connectivity change.
			if (appType.equals("1")) {
				Log.e("Hotspot ", "ONNNNNNNNN");
				ApManager.configApState(StaticMember.interfaceActivity);
				textviewremoteanddevice.setText("Sender");
				textiewdiscovery.setText("Discovering Phones...");
				picIndex = getRendomPicIndex();
				btnselfname.setBackgroundDrawable(getDrawableForDevice(picIndex));
				if (wifiManager.isWifiEnabled() == false) {
					wifiManager.setWifiEnabled(true);
					StaticMember.interfaceActivity.registerReceiver(
							WifiStateChangedReceiverforStartBroadcast,
							new IntentFilter(
									WifiManager.WIFI_STATE_CHANGED_ACTION));
				} else {

					ConnectivityManager connManager = (ConnectivityManager) context
							.getSystemService(Activity.CONNECTIVITY_SERVICE);
					NetworkInfo mWifi = connManager.getActiveNetworkInfo();

					if (mWifi != null
							&& (mWifi.getType() == ConnectivityManager.TYPE_WIFI
							|| mWifi.getType() == ConnectivityManager.TYPE_MOBILE)) {

						selfhotspottextview.setVisibility(View.VISIBLE);
						// getSSID wraps names that decode as UTF-8 in quotes, e.g. "\"HomeNet\""
						// is shown as HomeNet; other forms are shown as returned.
						if (wifiManager.getConnectionInfo().getSSID()
								.startsWith("\"")
								&& wifiManager.getConnectionInfo().getSSID()
										.endsWith("\"")) {
							Log.e("ssids",
									"2 "
											+ wifi.getConnectionInfo().getSSID());
							selfhotspottextview.setText(wifiManager
									.getConnectionInfo().getSSID()
									.substring(
											1,
											wifiManager.getConnectionInfo()
													.getSSID().length() - 1));
						} else {
							Log.e("ssids",
									"3 "
											+ wifi.getConnectionInfo().getSSID());
							selfhotspottextview.setText(wifiManager
									.getConnectionInfo().getSSID());
						}
						selfdevicenametextview.setVisibility(View.VISIBLE);
						selfdevicenametextview.setText(devicename + "");
						startBroadcast();
					} else {
						wifiManager.reconnect();
						registerReceiver(connectivityChangeReceiver1,
								new IntentFilter(
										ConnectivityManager.CONNECTIVITY_ACTION));
					}
				}
			} else if (appType.equals("0")) {

				// Receiver mode raises its own hotspot when Wi-Fi is off, when no Wi-Fi or mobile
				// network is active, or when isHotspotOnly is set; otherwise it stays on the
				// current network and broadcasts there. Hotspot creation runs on a background
				// thread because setTethering blocks.
				picIndex = getRendomPicIndex();
				btnselfname.setBackgroundDrawable(getDrawableForDevice(picIndex));
				textviewremoteanddevice.setText("Receiver");
				textiewdiscovery.setText("Waiting for Connection...");
				if (wifiManager.isWifiEnabled() == false) {
					new Thread(new Runnable() {
						public void run() {
							String nameOfHotspot = uniqueNameForHotspot(
									getResources().getString(
											R.string.short_app_name), appType,
									"" + picIndex, devicename);
							if (nameOfHotspot.length() > 30)
								nameOfHotspot = nameOfHotspot.substring(0, 30);

							setTethering(nameOfHotspot, appType);

							// Registered only after setTethering returns, from the same background
							// thread.
							registerReceiver(
									connectivityChangeReceiver4,
									new IntentFilter(
											ConnectivityManager.CONNECTIVITY_ACTION));
						}
					}).start();
				} else {
					ConnectivityManager connManager = (ConnectivityManager) context
							.getSystemService(Activity.CONNECTIVITY_SERVICE);
					NetworkInfo mWifi = connManager.getActiveNetworkInfo();
					if (mWifi != null
							&& (mWifi.getType() == ConnectivityManager.TYPE_WIFI
							|| mWifi.getType() == ConnectivityManager.TYPE_MOBILE)
							&& !isHotspotOnly) {

						selfhotspottextview.setVisibility(View.VISIBLE);
						if (wifiManager.getConnectionInfo().getSSID()
								.startsWith("\"")
								&& wifiManager.getConnectionInfo().getSSID()
										.endsWith("\"")) {
							Log.e("ssids", "4"
									+ wifi.getConnectionInfo().getSSID());
							selfhotspottextview.setText(wifiManager
									.getConnectionInfo().getSSID()
									.substring(
											1,
											wifiManager.getConnectionInfo()
													.getSSID().length() - 1));
						} else {
							Log.e("ssids", "5 "
									+ wifi.getConnectionInfo().getSSID());
							selfhotspottextview.setText(wifiManager
									.getConnectionInfo().getSSID());
						}
						selfdevicenametextview.setVisibility(View.VISIBLE);
						selfdevicenametextview.setText(devicename + "");
						startBroadcast();
						registerReceiver(
								connectivityChangeReceiver2,
								new IntentFilter(
										ConnectivityManager.CONNECTIVITY_ACTION));
					} else {
						new Thread(new Runnable() {
							public void run() {
								String nameOfHotspot = uniqueNameForHotspot(
										getResources().getString(
												R.string.short_app_name),
										appType, "" + picIndex, devicename);
								if (nameOfHotspot.length() > 30)
									nameOfHotspot = nameOfHotspot
											.substring(0, 30);
								setTethering(nameOfHotspot, appType);
								registerReceiver(
										connectivityChangeReceiver3,
										new IntentFilter(
												ConnectivityManager.CONNECTIVITY_ACTION));
							}
						}).start();
						Toast.makeText(context,
								"Wifi is not connected to any network",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * On each connectivity change outside the selection screen, restarts broadcasting. With an
	 * active Wi-Fi or mobile network it also shows the SSID and starts the single-device
	 * auto-click timer; with no active network it only restarts broadcasting.
	 */
	private class ConnectivityChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (arg1.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connManager = (ConnectivityManager) arg0
						.getSystemService(Activity.CONNECTIVITY_SERVICE);
				NetworkInfo mWifi = connManager.getActiveNetworkInfo();

				if (mWifi != null && !appType.equals("-1")) {
					if (mWifi.getType() == ConnectivityManager.TYPE_WIFI
							|| mWifi.getType() == ConnectivityManager.TYPE_MOBILE) {

						selfhotspottextview.setVisibility(View.VISIBLE);
						if (wifi == null) {
							wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
						}
						if (wifi != null
								&& wifi.getConnectionInfo().getSSID()
										.startsWith("\"")
								&& wifi.getConnectionInfo().getSSID()
										.endsWith("\"")) {
							Log.e("ssids",
									"8 " + wifi.getConnectionInfo().getSSID());
							selfhotspottextview.setText(wifi.getConnectionInfo()
									.getSSID()
									.substring(
											1,
											wifi.getConnectionInfo().getSSID()
													.length() - 1));
						} else if (wifi != null) {
							Log.e("ssids",
									"1 " + wifi.getConnectionInfo().getSSID());
							selfhotspottextview.setText(wifi.getConnectionInfo()
									.getSSID());
						}

						startBroadcast();
						startTimerForHotspotSingle();
					}
				} else if (!appType.equals("-1")) {
					startBroadcast();
				}
			}

		}
	}

	/**
	 * Shows the joined network and, when its SSID parses as this app's hotspot name, the peer's
	 * device name plus its id part; otherwise this device's name. The SSID line shows getSSID as
	 * returned, quotes included.
	 */
	private class ConnectivityChangeReceiverForDevice extends
			BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (arg1.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connManager = (ConnectivityManager) arg0
						.getSystemService(Activity.CONNECTIVITY_SERVICE);
				NetworkInfo mWifi = connManager.getActiveNetworkInfo();
				if (mWifi != null) {
					if (mWifi != null
							&& (mWifi.getType() == ConnectivityManager.TYPE_WIFI || mWifi
									.getType() == ConnectivityManager.TYPE_MOBILE)) {
						selfhotspottextview.setVisibility(View.VISIBLE);
						selfdevicenametextview.setVisibility(View.VISIBLE);

						if (wifi.getConnectionInfo().getSSID()
								.startsWith("\"")
								&& wifi.getConnectionInfo().getSSID()
										.endsWith("\"")) {
							String networkNAme = wifi.getConnectionInfo()
									.getSSID()
									.substring(
											1,
											wifi.getConnectionInfo().getSSID()
													.length() - 1);
							String[] info = getAppInfoByHotspotName(networkNAme,
									getResources().getString(
											R.string.short_app_name));
							if (info != null && info.length == 4) {
								selfdevicenametextview
										.setText(info[3]
												+ "_"
												+ info[0]);
							} else {
								selfdevicenametextview.setText(devicename);
							}
						} else {
							selfdevicenametextview.setText(devicename);
						}

						selfhotspottextview.setText(wifi.getConnectionInfo()
								.getSSID());
					}
				}
			}

		}
	}

	/**
	 * Asks the user about an incoming connection request from ipaddress, naming the peer from
	 * discovery or "Device" if that lookup throws. The dialog is kept in alertlist so that
	 * accepting one request can decline the others.
	 */
	public void showCustomDialog(final String ipaddress) {
		String deviceNameIs = "Device";
		try {
			deviceNameIs = StaticMember.discoveryService.getDeviceInfoList()
					.getList()
					.get(StaticMember.discoveryService.getDeviceInfoList()
							.getIndex(ipaddress)).getDeviceName();
		} catch (Exception e) {
		}
		AlertDialog alertDialog = new AlertDialog.Builder(InterfaceActivity.this)
				.setTitle("Connection")
				.setCancelable(false)
				.setMessage(
						"Do you want to connect to " + deviceNameIs + " ?")
				.setPositiveButton("Connect",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								try {

									final String msg = "connectyes^***^"
											+ StaticMember.ipAddress
											+ "^***^";
									final String ip = ipaddress;
									new Thread(new Runnable() {
										public void run() {
											try {

												// The reply goes to the peer's advertised UDP port.
												// A placeholder IpSocket with null streams is added
												// first, so the address counts as present until
												// dialogResponse replaces that entry with real
												// streams.
												int p = Integer
														.parseInt(StaticMember.discoveryService
																.getDeviceInfoList()
																.getList()
																.get(StaticMember.discoveryService
																		.getDeviceInfoList()
																		.getIndex(
																				ip))
																.getUdpPort());
												StaticMember.ipSocketMethod
														.add(ip, null, null,
																null, null,
																null);
												sendUdpMessage(msg, ip, p);
												StaticMember.ipAddressDevice = ip;
												// The accepted alert is removed before the others'
												// negative buttons are pressed, so it is not
												// declined with them.
												for (int i = 0; i < alertlist
														.size(); i++) {
													if (alertlist.get(i)
															.getIpAddress()
															.equals(ipaddress)) {
														alertlist.remove(i);
														break;
													}
												}
												// decline every other pending connection alert
												StaticMember.interfaceActivity
														.runOnUiThread(new Runnable() {
															@Override
															public void run() {
																// Pressing a remaining dialog's negative button runs
																// its listener, which sends "connectno" to that peer
																// and removes it from alertlist.
																for (int i = 0; i < alertlist
																		.size(); i++)
																	alertlist
																			.get(i)
																			.getAlertDialog()
																			.getButton(
																					Dialog.BUTTON_NEGATIVE)
																			.performClick();
															}
														});
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}).start();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								try {
									new Thread(new Runnable() {
										public void run() {
											try {
												// Declining sends "connectno^***^<own ip>^***^" to
												// the peer's port and forgets the alert.
												String msg = "connectno^***^"
														+ StaticMember.ipAddress
														+ "^***^";
												final String ip = ipaddress;
												int p = Integer
														.parseInt(StaticMember.discoveryService
																.getDeviceInfoList()
																.getList()
																.get(StaticMember.discoveryService
																		.getDeviceInfoList()
																		.getIndex(
																				ip))
																.getUdpPort());
												sendUdpMessage(msg, ip, p);
												for (int i = 0; i < alertlist
														.size(); i++) {
													if (alertlist.get(i)
															.getIpAddress()
															.equals(ipaddress)) {
														alertlist.remove(i);
														break;
													}
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}).start();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
		// Added right after show, so the dialog exists whenever another accept presses its button.
		alertlist.add(new AlertForConnectionInfo(ipaddress, true, alertDialog));
	}

	/**
	 * Joins an open network by SSID: adds an unsecured configuration, finds the saved entry by its
	 * quoted name, and enables it before reconnecting. The name is kept for removeNetwork. A null
	 * or empty SSID does nothing.
	 */
	public void connectToNetwork(String networkSSID) {
		if (networkSSID != null && !networkSSID.equals("")) {
			networkSSIDForRemovenetwork = networkSSID;
			WifiConfiguration wifiConfig = new WifiConfiguration();
			// WifiConfiguration expects a plain-text SSID wrapped in double quotes.
			wifiConfig.SSID = "\"" + networkSSID + "\"";
			// open network, no security
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

			WifiManager wm = (WifiManager) StaticMember.interfaceActivity
					.getSystemService(Context.WIFI_SERVICE);
			wm.setWifiEnabled(true);
			wm.addNetwork(wifiConfig);
			List<WifiConfiguration> list = wm.getConfiguredNetworks();
			for (WifiConfiguration wc : list) {
				if (wc.SSID != null
						&& wc.SSID.equals("\"" + networkSSID + "\"")) {
					wm.disconnect();
					// enableNetwork with true disables every other saved network, so the phone
					// does not move back to its usual one.
					wm.enableNetwork(wc.networkId, true);
					wm.reconnect();
					break;
				}
			}
		}
	}

	/**
	 * Deletes the first saved network matching the last joined SSID, then saves the configuration;
	 * does nothing when the list is null.
	 */
	private void removeNetwork() {
		WifiManager wifiManager = (WifiManager) this.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);

		List<WifiConfiguration> addedNetworks = wifiManager
				.getConfiguredNetworks();
		if (addedNetworks != null) {
			for (WifiConfiguration network : addedNetworks) {
				if (network.SSID != null
						&& network.SSID.equals("\""
								+ networkSSIDForRemovenetwork + "\"")) {
					wifiManager.removeNetwork(network.networkId);
					break;
				}
			}
			wifiManager.saveConfiguration();
		}
	}

	/**
	 * Parses a name built by uniqueNameForHotspot, splitting after the first "_". E.g. prefix "X"
	 * and "X_ABCDEF009Phone" give {"ABCDEF", "0", "09", "Phone"}. Returns null when the prefix or
	 * underscore is missing or ten or more characters do not follow, so an empty device name is
	 * rejected.
	 */
	private String[] getAppInfoByHotspotName(String networkNAme, String prefix) {

		if (!networkNAme.startsWith(prefix)) {
			return null;
		} else if (!networkNAme.contains("_")) {
			return null;
		} else {
			// unique string (6), app type (1), pic index (2), device name
			String remainStr = networkNAme.substring(networkNAme.indexOf("_") + 1);
			if (remainStr.length() > 9) {
				return new String[] {
						remainStr.substring(0, 6),
						remainStr.substring(6, 7),
						remainStr.substring(7, 9),
						remainStr.substring(9) };
			} else {
				return null;
			}
		}
	}

	/**
	 * Progress bar shown by ProgressTask.
	 */
	public ProgressBar bar;

	/**
	 * While Wi-Fi is turning on or off, the discovered devices are forgotten and all services and
	 * the timer stopped; other states are ignored.
	 */
	public BroadcastReceiver WifiStateChangedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_UNKNOWN)) {
			// wifi disabling
			case WifiManager.WIFI_STATE_DISABLING:

				DiscoveryService.deviceInfoMethod.getList().removeAll(
						DiscoveryService.deviceInfoMethod.getList());
				stopDiscoveryService();
				stopTimerTask();
				stopTcpServerService();

				break;
			// wifi enabling
			case WifiManager.WIFI_STATE_ENABLING:
				DiscoveryService.deviceInfoMethod.getList().removeAll(
						DiscoveryService.deviceInfoMethod.getList());
				stopDiscoveryService();
				stopTimerTask();
				stopTcpServerService();

				break;
			default:
				break;
			}
		}

	};

	/**
	 * Waits for Wi-Fi to finish enabling, then reconnects and registers
	 * connectivityChangeReceiver, which restarts broadcasting once a network is active. Registered
	 * by the sender path and by a hotspot tap.
	 */
	public BroadcastReceiver WifiStateChangedReceiverforStartBroadcast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_UNKNOWN)) {
			// wifi enabled
			case WifiManager.WIFI_STATE_ENABLED:

				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				wifi.reconnect();
				registerReceiver(connectivityChangeReceiver, new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION));
				break;
			default:
				break;
			}

		}

	};

	/**
	 * True only when an active network exists and is connected.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Rounds dp times density to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5 + 0.5, cast
	 * to 5. Being static, it reads density through StaticMember.interfaceActivity, which must be
	 * set.
	 */
	private static int convertDpToPx(int dp) {
		final float scale = StaticMember.interfaceActivity.getResources()
				.getDisplayMetrics().density;
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
	}

	/**
	 * Encodes how this side's versions compare with the peer's: 0 same protocol and app; 1 or 2
	 * same protocol with own app newer or older; 3 to 5 own protocol newer with app equal, newer
	 * or older; 6 to 8 own protocol older, likewise. E.g. own 2.0/1.5 against peer 2.0/1.3 gives
	 * 1. A NaN fails every test and gives 0.
	 */
	private int showAlertForProtocalAndAppVersion(float ownProtocolVersion,
			float otherProtocolVersion, float ownAppVersion,
			float otherAppVersion) {
		int result = 0;
		if (ownProtocolVersion == otherProtocolVersion) {
			if (ownAppVersion != otherAppVersion) {
				if (ownAppVersion > otherAppVersion) {
					result = 1;
				} else if (ownAppVersion < otherAppVersion) {
					result = 2;
				}
			}
		} else if (ownProtocolVersion > otherProtocolVersion) {
			if (ownAppVersion == otherAppVersion) {
				result = 3;
			} else if (ownAppVersion > otherAppVersion) {
				result = 4;
			} else if (ownAppVersion < otherAppVersion) {
				result = 5;
			}
		} else if (ownProtocolVersion < otherProtocolVersion) {
			if (ownAppVersion == otherAppVersion) {
				result = 6;
			} else if (ownAppVersion > otherAppVersion) {
				result = 7;
			} else if (ownAppVersion < otherAppVersion) {
				result = 8;
			}
		}
		return result;
	}

	/**
	 * Slots 1 to 5 send to positions 0 to 4 only in sender mode, and any of them dismisses the
	 * hotspot progress dialog; slot 6 opens the full list instead.
	 */
	private class DeviceButtonClick implements OnClickListener {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.btndevice1:
				if (appType.equals("1") && !appType.equals("-1")) {
					OnClickSendRequest(0);
				}
				if (progressDialogWaitForHotspot != null)
					progressDialogWaitForHotspot.dismiss();
				break;
			case R.id.btndevice2:
				if (appType.equals("1") && !appType.equals("-1")) {
					OnClickSendRequest(1);
				}
				if (progressDialogWaitForHotspot != null)
					progressDialogWaitForHotspot.dismiss();
				break;
			case R.id.btndevice3:
				if (appType.equals("1") && !appType.equals("-1")) {
					OnClickSendRequest(2);
				}
				if (progressDialogWaitForHotspot != null)
					progressDialogWaitForHotspot.dismiss();
				break;
			case R.id.btndevice4:
				if (appType.equals("1") && !appType.equals("-1")) {
					OnClickSendRequest(3);
				}
				if (progressDialogWaitForHotspot != null)
					progressDialogWaitForHotspot.dismiss();
				break;
			case R.id.btndevice5:

				if (appType.equals("1") && !appType.equals("-1")) {
					OnClickSendRequest(4);
				}
				if (progressDialogWaitForHotspot != null)
					progressDialogWaitForHotspot.dismiss();
				break;
			case R.id.btndevice6:
				showDeviceList();
				break;
			default:
				break;

			}
		}
	}

	/**
	 * Long presses on slots 1 to 5 offer to cancel a waiting request; returning true consumes the
	 * press, so no click follows.
	 */
	private class DeviceButtonLongClick implements OnLongClickListener {

		@Override
		public boolean onLongClick(View view) {

			switch (view.getId()) {
			case R.id.btndevice1:

				OnLongPressWork(0);
				break;
			case R.id.btndevice2:
				OnLongPressWork(1);
				break;

			case R.id.btndevice3:
				OnLongPressWork(2);
				break;
			case R.id.btndevice4:
				OnLongPressWork(3);
				break;
			case R.id.btndevice5:

				OnLongPressWork(4);
				break;
			default:
				break;

			}
			return true;
		}
	}

}
