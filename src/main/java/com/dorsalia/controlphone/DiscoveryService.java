/*
 * Runs as a started Android service that finds other copies of the app on the local network over
 * UDP broadcast, answers their discovery and connection messages, and lays the peers and app
 * hotspots it finds onto five slot buttons of the connection screen. onStartCommand reads identity
 * extras, works out a broadcast address, starts a listener thread that binds the first free port
 * of 8080, 8888, 8081 and 55555, then starts one timer. That timer broadcasts a search request
 * every 2 s and sweeps every 8 s, dropping each peer or hotspot whose counter was not raised since
 * the previous sweep. The peer and hotspot lists are static and shared with the screen and its
 * adapters: the listener and the Wi-Fi scan raise their counters, and the sweep clears them.
 * Messages are text fields joined by "^***^", and the listener picks a handler by substring match
 * on the whole message.
 */
package com.dorsalia.controlphone;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalia.sharemedia.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class DiscoveryService extends Service {

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Built while the service object is constructed, which for an Android service happens on the
	 * main thread, so runnables posted here run on the main looper.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Set once in onStartCommand and used as the destination of every search and removal
	 * broadcast; it stays null if that lookup throws.
	 */
	private InetAddress broadcastAddress;
	/**
	 * udpServerSocket is bound by the listener thread and is also used there to send replies;
	 * onDestroy closes it to unblock that thread.
	 */
	private DatagramSocket udpServerSocket = null, udpSocket = null;
	private List<String> commandList = new ArrayList<String>();
	private List<String> originalCommandList = new ArrayList<String>();
	/**
	 * The port the listener bound, as text, or "" when none could be bound. It is null until the
	 * listener thread assigns it, and it is sent in every search request so that peers know where
	 * to reply.
	 */
	private String commandForPort;
	/**
	 * Counts, per peer IP, the responses heard since the last sweep; a peer still at 0 when the
	 * sweep runs is removed from both device lists.
	 */
	public static CustomDeviceListRefresh customDeviceListRefresh = new CustomDeviceListRefresh();
	/**
	 * Hotspots built from Wi-Fi scan results, using the same count-and-sweep scheme as the device
	 * counters.
	 */
	public static CustomHotspotList customHotspotList = new CustomHotspotList();
	private List<DeviceInfo> deviceinfoListShow = new ArrayList<DeviceInfo>();
	/**
	 * Full details of every peer, keyed by IP address, read by the adapters and the slot layout
	 * code.
	 */
	public static DeviceInfoMethod deviceInfoMethod = new DeviceInfoMethod();

	String picIndex;
	private String isTabletOrNot;
	private String deviceName;
	private String userName;
	private String appName;
	public String appType;
	public float app_version;
	public float protocol_version;
	/**
	 * Cleared once single-device auto-connect has been scheduled; no shown code sets it back to
	 * true.
	 */
	public static boolean autoconnectwithouttapclick = true;
	private boolean isServerOn;
	/**
	 * Chooses which of the two scan receivers is read and replaced on the next scan pass; it flips
	 * on every pass.
	 */
	private boolean checkforunregisterbroadcast = true;
	GetNameOfAllNetwork getNameOfAllNetwork;
	GetNameOfAllNetwork getNameOfAllNetwork1;
	public static boolean isClickedOnce;
	Settings settings;
	public static boolean isAllowedToSearchHotspot = true;
	/**
	 * Guards the one-time automatic click in setShowInformation, once per service instance.
	 */
	public boolean isFirstActivityOpen=false;

	@Override
	public void onCreate() {
		super.onCreate();

		// Publishes this instance through StaticMember so adapters and UI code can reach the lists
		// and getters.
		StaticMember.discoveryService = DiscoveryService.this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		settings = Settings.getSettings(this);

		// With no intent, the identity fields keep whatever values they held before.
		if (intent != null) {
			StaticMember.ipAddress = intent.getStringExtra("IP_ADDRESS");
			deviceName = intent.getStringExtra("DEVICE_NAME");
			isTabletOrNot = intent.getStringExtra("DEVICE_TYPE");
			userName = intent.getStringExtra("USER_NAME");
			appName = intent.getStringExtra("APP_NAME");
			appType = intent.getStringExtra("APP_TYPE");
		}
		

		// Appends to the two lists without clearing them, so each onStartCommand call adds another
		// copy of every entry.
		initializeList();

		// Both parses share one try block. If versionName is not a plain float, such as "1.2.3",
		// the exception skips the remaining steps, leaving protocol_version at 0 and
		// broadcastAddress null.
		try {
			picIndex = InterfaceActivity.picIndex + "";
			app_version = Float.parseFloat(getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName);
			protocol_version = Float.parseFloat(getResources().getString(
					R.string.protocol_version));
			broadcastAddress = getBroadcast(getIpAddressDevice());

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Binding happens asynchronously on the listener thread, so the first search broadcast may
		// go out before commandForPort is set.
		udpServerForReceiveBroadcastSendResponse();
		startTimer();

		// The system does not recreate the service after killing it; it runs again only on a new
		// start request.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Announces the removal and cancels the timer before the sockets below are closed.
		stopTimerTask();
		// Closing the socket makes the listener's blocked receive throw a SocketException, which
		// ends that thread's loop.
		if (udpServerSocket != null && !udpServerSocket.isClosed()) {
			udpServerSocket.close();
		}
		if (udpSocket != null && !udpSocket.isClosed()) {
			udpSocket.close();
		}
		// Stops the loop if the listener is between receives when onDestroy runs.
		isServerOn = false;
		udpServerSocket = null;
		udpSocket = null;
		// The scan receivers were registered on the connection screen, so they are unregistered there.
		try {
			if (getNameOfAllNetwork1 != null) {
				StaticMember.interfaceActivity.unregisterReceiver(getNameOfAllNetwork1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (getNameOfAllNetwork != null) {
				StaticMember.interfaceActivity.unregisterReceiver(getNameOfAllNetwork);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * get current ip address of the device
	 * 
	 * @return device ip address
	 */
	public InetAddress getIpAddressDevice() {
		// Walks every interface that is up and not loopback and keeps the last IPv4 address seen,
		// because there is no break. With two such interfaces, the one enumerated later wins. A
		// SocketException is rethrown unchecked and is caught by onStartCommand.
		InetAddress inetAddress = null;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				if (!intf.isLoopback() && intf.isUp()) {

					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddr = enumIpAddr.nextElement();
						if (inetAddr instanceof Inet6Address) {
							continue;
						}

						// Overwritten on each match, so the last IPv4 address across all
						// interfaces is returned.
						inetAddress = inetAddr;
					}
				}
			}
		} catch (SocketException ec) {
			throw new RuntimeException(ec);
		}

		if (inetAddress != null) {
			return inetAddress;
		}


		try {
			// Used when no IPv4 address was found; an IPv4 literal is parsed without a name
			// lookup.
			inetAddress = InetAddress.getByName("192.168.43.1");
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return inetAddress;

	}
	


	public InetAddress getBroadcast(InetAddress addr) {
		try {
			List<InterfaceAddress> interfaces = NetworkInterface.getByInetAddress(addr).getInterfaceAddresses();
			for (InterfaceAddress inet : interfaces) {
				if (inet.getBroadcast() != null) {
					return inet.getBroadcast();
				}
			}
			return null;
		} catch (SocketException e) {
			e.printStackTrace();
			Log.d("Discovery Service", "getBroadcast" + e.getMessage());
			try {
				return InetAddress.getByName("192.168.43.1");
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
				return null;
			}
		}
	}
	/**
	 * start Timer task
	 */
	public void startTimer() {

		// Both tasks share one Timer thread and start with no delay, so the first broadcast and
		// the first sweep fire at once.
		timer = new Timer();
		// With 2000 ms broadcasts and 8000 ms sweeps, a peer that answers every request gains
		// about four counts per sweep window. One that stays silent for a whole window is dropped.
		timer.schedule(new UdpSocketTimerTask(), 0, 2000);
		timer.schedule(new RefreshTimerTask(), 0, 8000);
	}



	/**
	 * timer tasks to udp socket with mutiple ports
	 * 
	 * 
	 */
	private class UdpSocketTimerTask extends TimerTask {
		@Override
		public void run() {

			// This runs on the Timer thread, so the shake animation on the device-not-found button
			// is started on the UI thread, and only while that button is visible.
			StaticMember.interfaceActivity
					.runOnUiThread(new Runnable() {
						public void run() {
							if (StaticMember.interfaceActivity != null
									&& StaticMember.interfaceActivity.btndevicenotfound != null
									&& StaticMember.interfaceActivity.btndevicenotfound
											.getVisibility() != View.INVISIBLE
									&& StaticMember.interfaceActivity.btndevicenotfound
											.getVisibility() != View.GONE) {
								StaticMember.interfaceActivity.btndevicenotfound.startAnimation(AnimationUtils.loadAnimation(StaticMember.interfaceActivity
										, R.anim.shake));
							}

						}
					});

			// Hands the search to the main-thread handler, which then starts a worker thread for
			// the network work.
			mHandler.post(new Runnable() {
				public void run() {
					sendBroadcastForSearchDevice();
				}
			});
		}
	}

	/**
	 * timer tasks to refresh device
	 * 
	 */
	private class RefreshTimerTask extends TimerTask {
		@Override
		public void run() {
			// Removes every device and hotspot whose counter stayed 0 since the previous sweep,
			// then zeroes all counters so the next window starts fresh. The order matters: zeroing
			// first would delete every entry.
			boolean isRefreshed = false;
			if (LogFlag.DISCOVERY_LOG) {
				Log.i("Discovery Sevice="
						+ this,
						"deviceInfo how long call=="
								+ convertLongToDate(System.currentTimeMillis()
										+ "", "dd/MM/yyyy hh:mm:ss.SSS"));
			}
			// After a deletion, i is decremented because the list shifts left. Removing index 2,
			// for example, moves the next entry into index 2, which must still be checked.
			for (int i = 0; i < customDeviceListRefresh.size(); i++) {

				if (customDeviceListRefresh.getListDeviceRefresh().get(i)
						.getCount() == 0) {
					if (LogFlag.DISCOVERY_LOG) {
						Log.i("Discovery Sevice",
								"deviceInfoMethod  refresh ip=="
										+ customDeviceListRefresh
												.getListDeviceRefresh().get(i)
												.getIpAddress() + " count===="
										+ customDeviceListRefresh.getListDeviceRefresh()
														.get(i).getCount());
					}
					// Removes the peer by IP from both the details list and the counter list so
					// the two stay aligned.
					deviceInfoMethod.delete(customDeviceListRefresh.getListDeviceRefresh().get(i).getIpAddress());
					customDeviceListRefresh.delete(customDeviceListRefresh.getListDeviceRefresh().get(i).getIpAddress());
					if (LogFlag.DISCOVERY_LOG) {
						Log.i("Discovery Sevice",
								"deviceInfoMethod  refresh12=="
										+ deviceInfoMethod.size());
					}
					isRefreshed = true;
					i--;
				}
			}

			// Removing a hotspot does not set isRefreshed; the slots are redrawn anyway by the
			// next search pass.
			for (int i = 0; i < customHotspotList.size(); i++) {

				if (customHotspotList.getListHotspot().get(i).getCount() == 0) {

					customHotspotList.delete(customHotspotList.getListHotspot()
							.get(i).getName());
					i--;

				}
			}
			for (int i = 0; i < customHotspotList.getListHotspot().size(); i++) {
				customHotspotList.getListHotspot().get(i).setCount(0);

			}
			for (int i = 0; i < customDeviceListRefresh.size(); i++) {

				customDeviceListRefresh.getListDeviceRefresh().get(i).setCount(0);

			}

			// The adapter is replaced and the slots redrawn only after a device was removed, and
			// on the UI thread because views are touched.
			if (isRefreshed && StaticMember.interfaceActivity != null) {
				StaticMember.interfaceActivity.runOnUiThread(new Runnable() {
					public void run() {

						if (StaticMember.interfaceActivity != null) {
							StaticMember.discoverylist
									.setAdapter(new DiscoveryAdapter(StaticMember.discoveryService));
						}
						setButtonPosition(deviceInfoMethod,
								customHotspotList);
					}
				});


			}

		}
	}


	/**
	 * Stop Timer Task
	 */
	public void stopTimerTask() {
		// Sends "broadcastremove^***^<own ip>^***^" to all four ports so peers delete this device.
		// A separate thread is used because onDestroy calls this from the main thread, where
		// Android refuses network I/O.
		new Thread(new Runnable() {
			public void run() {
				// its own socket: onDestroy closes the service's one while this still sends
				DatagramSocket udpSocket = null;
				try {
					udpSocket = new DatagramSocket();
					udpSocket.setBroadcast(true);
					String packetToBeSent = "broadcastremove" + "^***^"
							+ StaticMember.ipAddress + "^***^";
					byte[] sendData = packetToBeSent.getBytes();
					int broadcastPort = 8080;
					DatagramPacket sendPacket = new DatagramPacket(sendData,sendData.length, broadcastAddress,broadcastPort);
					udpSocket.send(sendPacket);
					sendPacket = new DatagramPacket(sendData,sendData.length, broadcastAddress,8888);
					udpSocket.send(sendPacket);
					sendPacket = new DatagramPacket(sendData,sendData.length, broadcastAddress,8081);
					udpSocket.send(sendPacket);
					sendPacket = new DatagramPacket(sendData,sendData.length, broadcastAddress,55555);
					udpSocket.send(sendPacket);
				} catch (SocketException se) {
					se.printStackTrace();
				} catch (Exception ee) {
					ee.printStackTrace();
				} finally {
					if (udpSocket != null) {
						udpSocket.close();
					}
				}
			}
		}).start();

		// Cancels both repeating tasks; the removal thread above does not depend on the timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	/**
	 * commandList,originalCommandList
	 * 
	 */
	public void initializeList() {

		commandList.add("cmd00000");
		commandList.add("cmd00001");
		commandList.add("cmd00002");
		commandList.add("cmd00003");
		commandList.add("cmd00004");
		commandList.add("cmd00005");
		commandList.add("cmd00006");
		commandList.add("cmd00007");
		commandList.add("cmd00008");
		commandList.add("cmd00009");
		commandList.add("cmd00010");
		commandList.add("cmd00011");
		commandList.add("cmd00012");
		commandList.add("cmd00013");
		commandList.add("cmd00014");
		commandList.add("cmd00015");
		originalCommandList.add("start");
		originalCommandList.add("broadrequest");
		originalCommandList.add("broadresponse");
		originalCommandList.add("8080");
		originalCommandList.add("8888");
		originalCommandList.add("8081");
		originalCommandList.add("55555");
	}

	/**
	 * get BroadcastAddress for wifi
	 * 
	 * @return InetAddress
	 * @throws IOException
	 */
	InetAddress getBroadcastAddress() throws IOException {
		// Returns null when no screen is registered, because the Wi-Fi service is fetched through
		// that activity.
		if (StaticMember.interfaceActivity == null) {
			return null;
		}
		WifiManager wifi = (WifiManager) StaticMember.interfaceActivity
				.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = wifi.getDhcpInfo();

		int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
		byte[] quads = new byte[4];
		for (int k = 0; k < 4; k++)
			quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
		return InetAddress.getByAddress(quads);
	}

	/**
	 * convert long value to date in String format
	 * 
	 * @param timeMillis
	 *            Time in milliseconds
	 * @param DateFormatStandard
	 *            mention standard for data format "dd/MM/yyyy hh:mm:ss.SSS"
	 * @return formatted date
	 */
	public String convertLongToDate(String timeMillis, String DateFormatStandard) {
		// timeMillis must be a decimal string, or Long.parseLong throws NumberFormatException. The
		// "hh" pattern is 12-hour with no am/pm marker, so 13:05 prints as 01:05.
		SimpleDateFormat formatter = new SimpleDateFormat(DateFormatStandard);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(timeMillis));

		return formatter.format(calendar.getTime());
	}


	/**
	 * Register broadcast to get all hotspot
	 * 
	 */

	private void registerUnregisterAllNetwork() {
		// The two receiver fields take turns. Each pass reads the SSID list the previously
		// registered receiver collected, unregisters it and registers a fresh one, so each list
		// covers roughly one 2 s interval. On the very first pass nothing has been collected yet,
		// so no hotspots are parsed.
		List<String> listOfAllNetwork=null;
		if (checkforunregisterbroadcast) {
			try {
				if (getNameOfAllNetwork1 != null) {
					listOfAllNetwork = getNameOfAllNetwork1.getListOfAllNetwork();
					StaticMember.interfaceActivity.unregisterReceiver(getNameOfAllNetwork1);
					if(LogFlag.DISCOVERY_LOG){
						Log.i("Discovery service activity ", "list size=========================================" + listOfAllNetwork.size());}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			getNameOfAllNetwork = new GetNameOfAllNetwork(StaticMember.interfaceActivity);
			StaticMember.interfaceActivity.registerReceiver(
					getNameOfAllNetwork, new IntentFilter(
							WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			if (listOfAllNetwork != null) {
				for (int i = 0; i < listOfAllNetwork.size(); i++) {

					// Only SSIDs that start with the app's short name and contain an underscore
					// give fields. For example, a suffix "abcdef007Pixel" yields "abcdef", "0",
					// "07" and "Pixel".
					String[] hotspotNameArray = getAppInfoByHotspotName(
							listOfAllNetwork.get(i),
							getResources().getString(R.string.short_app_name));

					if (hotspotNameArray != null && hotspotNameArray.length == 4) {
						// skip this device's own hotspot
						if (!StaticMember.interfaceActivity.selfhotspottextview
								.getText().equals(listOfAllNetwork.get(i))) {
							// The key is the device name, an underscore and the first six
							// characters, so the example above becomes "Pixel_abcdef".
							String nameAndDeviceName = hotspotNameArray[3] + "_"
									+ hotspotNameArray[0];
							// A hotspot is added only when its app-type character is not "1". One
							// already listed only gets its counter raised, which keeps it through
							// the next sweep.
							if (!customHotspotList.contains(nameAndDeviceName)
									&& !hotspotNameArray[1].contains("1")) {
								customHotspotList.add(new HotspotInfo(listOfAllNetwork
										.get(i), nameAndDeviceName, "192.168.43.1",
										"HotspotDisconnected",0, "-1",
										hotspotNameArray[2]));
								Log.i("Discovery Service",
										"customHotspotList item added==ififi");
							} else if (customHotspotList
									.contains(nameAndDeviceName)) {
								customHotspotList.getListHotspot()
										.get(customHotspotList
												.getIndex(nameAndDeviceName))
										.setCount(
												customHotspotList
														.getListHotspot()
														.get(customHotspotList
																.getIndex(nameAndDeviceName))
														.getCount() + 1);
								Log.i("Discovery Service",
										"customHotspotList item added==ifelse ");
							}

						}

					}

				}
			}
			// Flips so that the next pass reads and replaces the receiver registered just now.
			checkforunregisterbroadcast = false;
		} else {
			try {
				if (getNameOfAllNetwork != null) {
					listOfAllNetwork = getNameOfAllNetwork
							.getListOfAllNetwork();

					StaticMember.interfaceActivity.unregisterReceiver(getNameOfAllNetwork);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Mirrors the branch above with the two receiver fields swapped.
			getNameOfAllNetwork1 = new GetNameOfAllNetwork(StaticMember.interfaceActivity);
			StaticMember.interfaceActivity.registerReceiver(
					getNameOfAllNetwork1, new IntentFilter(
							WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			if (listOfAllNetwork != null) {
				for (int i = 0; i < listOfAllNetwork.size(); i++) {
					String[] hotspotNameArray = getAppInfoByHotspotName(
							listOfAllNetwork.get(i),
							getResources().getString(R.string.short_app_name));
					if (hotspotNameArray != null && hotspotNameArray.length == 4) {
						if (!StaticMember.interfaceActivity.selfhotspottextview
								.getText().equals(listOfAllNetwork.get(i))) {
							String nameAndDeviceName = hotspotNameArray[3] + "_"
									+ hotspotNameArray[0];
							if (!customHotspotList.contains(nameAndDeviceName)
									&& !hotspotNameArray[1].contains("1")) {
								customHotspotList.add(new HotspotInfo(listOfAllNetwork
										.get(i), nameAndDeviceName, "192.168.43.1",
										"HotspotDisconnected",0, "-1",
										hotspotNameArray[2]));
							} else if (customHotspotList
									.contains(nameAndDeviceName)) {
								customHotspotList.getListHotspot()
										.get(customHotspotList
												.getIndex(nameAndDeviceName))
										.setCount(
												customHotspotList
														.getListHotspot()
														.get(customHotspotList
																.getIndex(nameAndDeviceName))
														.getCount() + 1);
							}

						}

					}

				}

			}

			checkforunregisterbroadcast = true;

		}
	}



	/**
	 * UdpSocket through broadcast ip all devices recieved string from client
	 * application
	 */
	private void sendBroadcastForSearchDevice() {
		// The worker thread first does the scan bookkeeping, if allowed, then sends
		// "broadcastrequest^***^<listener port>^***^" to the broadcast address. Afterwards it
		// redraws the slots on the UI thread whether or not the sends succeeded.
		try {

			new Thread(new Runnable() {

				public void run() {
					DatagramSocket udpSocket = null;
					try {
						if (isAllowedToSearchHotspot) {
							registerUnregisterAllNetwork();
						}
						if (LogFlag.DISCOVERY_LOG) {
							Log.i("Discovery SErvice", "pppcustomHotspotList1111111111111111111111111111===");
						}

						udpSocket = new DatagramSocket();
						DatagramPacket sendPacket = null;
						byte[] sendData;
						String packetToBeSent = "broadcastrequest" + "^***^"
								+ commandForPort + "^***^";
						sendData = packetToBeSent.getBytes();
						InetAddress ip=broadcastAddress;
						// All four ports are targeted because each peer's listener binds whichever
						// of the same four was free on that device.
						int port = 8080;
						sendPacket = new DatagramPacket(sendData,
								sendData.length, ip, port);

						udpSocket.setSoTimeout(6000);
						udpSocket.setBroadcast(true);
						udpSocket.send(sendPacket);

						sendPacket = new DatagramPacket(sendData,
								sendData.length, ip, 8888);

						udpSocket.setBroadcast(true);
						udpSocket.send(sendPacket);

						sendPacket = new DatagramPacket(sendData,
								sendData.length, ip, 8081);
						udpSocket.setBroadcast(true);
						udpSocket.send(sendPacket);
						sendPacket = new DatagramPacket(sendData,
								sendData.length, ip, 55555);
						udpSocket.setBroadcast(true);
						udpSocket.send(sendPacket);

					} catch (SocketException se) {
						se.printStackTrace();
					} catch (Exception ee) {
						ee.printStackTrace();
					} finally {
						// The per-call socket is closed even when a send throws, so one socket is
						// never left open per 2 s pass.
						if (udpSocket != null) {
							udpSocket.close();
						}
					}

					if (StaticMember.interfaceActivity != null) {
						StaticMember.interfaceActivity
								.runOnUiThread(new Runnable() {
									public void run() {
										setButtonPosition(deviceInfoMethod,
												customHotspotList);
									}
								});
					}
				}
			}).start();
		} catch (Exception eee) {
			eee.printStackTrace();
		}
	}

	/**
	 * start udp server, answer discovery requests and handle connection
	 * messages from other devices
	 */
	public void udpServerForReceiveBroadcastSendResponse() {
		// Set before the thread starts so that onDestroy can stop the loop even while it is still
		// binding.
		isServerOn = true;
		new Thread(new Runnable() {
			public void run() {
				try {
					// If no port is free, udpServerSocket stays null on a first start, and the
					// first receive throws; the catch below then ends the thread.
					commandForPort = startUdpServerAndGetPort();
					while (isServerOn) {
						String messagefrommobile;
						// A fresh 1000-byte buffer is used per packet, and longer datagrams are
						// cut to 1000 bytes. Converting the whole buffer leaves trailing zero
						// bytes, but they fall in the piece after the final "^***^", so the
						// indexed fields are unaffected.
						byte[] receiveBuffer = new byte[1000];

						// Rebuilds the list adapter and slots before each blocking receive.
						if (StaticMember.interfaceActivity != null) {
							StaticMember.interfaceActivity
									.runOnUiThread(new Runnable() {
										public void run() {

											if (StaticMember.discoveryService != null) {
												StaticMember.discoverylist
														.setAdapter(new DiscoveryAdapterWithHotspot(StaticMember.discoveryService));
											}
											setButtonPosition(deviceInfoMethod, customHotspotList);
										}
									});
						}

						DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
						udpServerSocket.receive(receivePacket);

						byte data[] = receivePacket.getData();
						messagefrommobile = new String(data);
						String my_ip = ("/" + StaticMember.ipAddress).trim();
						
						// Field positions follow totalInfoString: 1 IP, 2 and 3 TCP ports, 4 chat
						// port, 5 listener port, 6 device name, 7 tablet flag, 8 user, 9 app name,
						// 10 app type, 11 status, 12 picture index, 13 protocol and 14 app
						// version. Only responses whose field 9 equals this app's name are taken.
						if (messagefrommobile.contains("broadresponse")) {

							String[] commandArr = splitString(
									messagefrommobile, "^***^");
							

							// Get ip_message
							if (commandArr[1] != null
									&& !commandArr[1].equals("null")
									&& (commandArr[9].equals(getResources()
											.getString(R.string.app_name)))) {
								// Raising the counter keeps the peer through the next sweep; a
								// newly heard peer starts at 1.
								if (customDeviceListRefresh.contains(commandArr[1])) {

									customDeviceListRefresh
											.getListDeviceRefresh()
											.get(customDeviceListRefresh
													.getIndex(commandArr[1]))
											.setCount(
													customDeviceListRefresh
															.getListDeviceRefresh()
															.get(customDeviceListRefresh
																	.getIndex(commandArr[1]))
															.getCount() + 1);
								} else {
									customDeviceListRefresh.add(commandArr[1],
											1);
								}
								// Check if ip_Address already contain.
								if (deviceInfoMethod.contains(commandArr[1])) {

									// Entries already marked Connected are never overwritten by
									// later responses.
									if (!deviceInfoMethod
											.getList()
											.get(deviceInfoMethod
													.getIndex(commandArr[1]))
											.getApplicationStatus()
											.equals("Connected")) {

										// The stored entry is replaced only when both the command
										// port and the data port differ. A change in just one of
										// them keeps the old entry.
										if (!deviceInfoMethod.getList().get(deviceInfoMethod.getIndex(commandArr[1]))
												.getCmdPort()
												.equals(commandArr[2])
												&& !deviceInfoMethod
														.getList()
														.get(deviceInfoMethod
																.getIndex(commandArr[1]))
														.getDataPort().equals(
																commandArr[3])) {


											// The new DeviceInfo takes fields 12 to 14 before 10
											// and 11, so its argument order is not the wire order.
											deviceInfoMethod.getIpSocket().set(deviceInfoMethod.getIndex(commandArr[1]),
													new DeviceInfo(commandArr[1], commandArr[2], commandArr[3],
															commandArr[4],commandArr[5], commandArr[6],
															commandArr[7], commandArr[8], commandArr[9], "-1",
															commandArr[12], commandArr[13],commandArr[14], commandArr[10], commandArr[11],null));

										}
									}
								} else {

									// Add commandArr[1]
									if (commandArr != null) {
										deviceInfoMethod.add(commandArr[1],commandArr[2], commandArr[3],commandArr[4],
												commandArr[5],
												commandArr[6], commandArr[7],
												commandArr[8], commandArr[9], "-1",commandArr[12],commandArr[13],commandArr[14],
												commandArr[10],
												commandArr[11],null);
									}

								}

								// Fires once, when the first peer heard is the only one and both
								// the flag and the setting allow it; the delayed click re-checks
								// the count.
								if (deviceInfoMethod.size() == 1
										&& autoconnectwithouttapclick
										&& settings.getAutoConnectWithoutTap()) {

									if (LogFlag.DISCOVERY_LOG) {
										Log.i("Discovery Service",
										"withoout tap pppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppp");
									}
									startTimerForSingleDeviceAutoConnect();
									autoconnectwithouttapclick = false;
								}
								if (StaticMember.interfaceActivity != null) {
									StaticMember.interfaceActivity
											.runOnUiThread(new Runnable() {
												public void run() {
													if (StaticMember.discoverylist != null) {
														StaticMember.discoverylist
																.setAdapter(new DiscoveryAdapterWithHotspot(
																		StaticMember.discoveryService));
													}
													setButtonPosition(
															deviceInfoMethod,
															customHotspotList);
												}
											});
								}
							}
						}
						
					
						if (messagefrommobile.contains ("broadcastrequest")
								&& !(receivePacket.getAddress().toString()
										.trim().equals(my_ip))) {


							byte[] sendData2;
							String commandArr[] = splitString(
									messagefrommobile, "^***^");
							String infoString = totalInfoString();
							sendData2 = infoString.getBytes();

							// A requester that had not bound its listener yet sends the text
							// "null" and gets no reply. A non-numeric port makes parseInt throw,
							// and the outer catch then ends the loop.
							if (commandArr != null && commandArr.length > 2
									&& commandArr[1] != null
									&& !commandArr[1].equals("null")) {

								DatagramPacket infopacket = new DatagramPacket(
										sendData2,
										sendData2.length,
										receivePacket.getAddress(),
										Integer.parseInt(commandArr[1]));
								udpServerSocket.send(infopacket);
							}

						}
						
						
						// Deletes the peer from the details list; its counter entry stays at 0 and
						// is dropped by the next sweep.
						if (messagefrommobile.contains("broadcastremove")) {

							String[] commandSet = splitString(
									messagefrommobile, "^***^");
							
							if(deviceInfoMethod.contains(commandSet[1])){
                                   deviceInfoMethod.delete(commandSet[1]);
									if (StaticMember.interfaceActivity != null) {
										StaticMember.interfaceActivity
												.runOnUiThread(new Runnable() {
													public void run() {
														if (StaticMember.discoverylist != null) {
															StaticMember.discoverylist
																	.setAdapter(new DiscoveryAdapterWithHotspot(
																			StaticMember.discoveryService));
														}
														setButtonPosition(
																deviceInfoMethod,
																customHotspotList);
													}
												});
									}

						

							}


						}

						
						// Connection requests are handled only when new connections are not
						// accepted automatically and appType is not "-1"; field 1 carries the
						// requester's IP.
						if (messagefrommobile.contains("connectalertview")) {

							if (!StaticMember.alwaysAcceptNewConnection
									&& !appType.equals("-1")) {
								String message = "";
								String[] connectMessage = splitString(
										messagefrommobile, "^***^");

								if (connectMessage.length >= 2) {
									StaticMember.alertIpRequest = connectMessage[1];
									if (LogFlag.DISCOVERY_LOG) {
										Log.i("Discovery SErvice",
									"StaticMember.alertIpRequest=="
													+ StaticMember.alertIpRequest);
									}
									
									// The branches are tried in order. If already connected and
									// the first screen is open, a known peer gets "connectno". If
									// auto-connect is on and nothing is connected, the peer gets
									// "connectyes". If nothing is connected, a dialog asks the
									// user. If connected and the peer is known, it gets
									// "connectno".
									if (isAnyDeviceConnected() && FirstActivity.first  != null && getDeviceInfoList().contains(connectMessage[1])) {

										message = "connectno" + "^***^"
												+ StaticMember.ipAddress + "^***^";
										String udpIpAddress = connectMessage[1];
										// The reply port is the one stored for that peer from its
										// earlier broadresponse, so replies need a known peer.
										int udpPort = Integer.parseInt(StaticMember.discoveryService
												.getDeviceInfoList()
												.getList()
												.get(StaticMember.discoveryService
														.getDeviceInfoList()
														.getIndex(
																connectMessage[1]))
												.getUdpPort());
										StaticMember.interfaceActivity.sendUdpMessage(
												message, udpIpAddress, udpPort);
									}else if (settings.getAutoConnect()&& !isAnyDeviceConnected()) {

										try {
											message = "connectyes" + "^***^"
													+ StaticMember.ipAddress + "^***^";
											String udpIpAddress = connectMessage[1];
											StaticMember.ipAddressDevice = udpIpAddress;
											int udpPort = Integer.parseInt(StaticMember.discoveryService
													.getDeviceInfoList()
													.getList()
													.get(StaticMember.discoveryService
															.getDeviceInfoList()
															.getIndex(
																	connectMessage[1]))
													.getUdpPort());
											// An entry with null streams is recorded for the IP
											// before replying.
											StaticMember.ipSocketMethod.add(
													udpIpAddress, null, null, null, null, null);
											StaticMember.interfaceActivity.sendUdpMessage(
													message, udpIpAddress, udpPort);
										} catch (Exception e) {
											e.printStackTrace();
										}

									} else if (!isAnyDeviceConnected()) {
										
										// call alert box for reply..
										StaticMember.interfaceActivity.runOnUiThread(new Runnable() {
											public void run() {

												StaticMember.interfaceActivity.showCustomDialog(connectMessage[1]);
											}
										});

									} else if (isAnyDeviceConnected() && getDeviceInfoList().contains(connectMessage[1])) {// a phone not yet heard has no known port to answer on

										message = "connectno" + "^***^"
												+ StaticMember.ipAddress + "^***^";
										String udpIpAddress = connectMessage[1];
										int udpPort = Integer.parseInt(StaticMember.discoveryService
												.getDeviceInfoList()
												.getList()
												.get(StaticMember.discoveryService
														.getDeviceInfoList()
														.getIndex(
																connectMessage[1]))
												.getUdpPort());
										StaticMember.interfaceActivity.sendUdpMessage(
												message, udpIpAddress, udpPort);
									}

								}

							}

						}


						// An accepted request leads to opening the TCP sockets, which blocks this
						// listener thread while they connect.
						if (messagefrommobile.contains("connectyes")) {

							String[] connectMessage = splitString(
									messagefrommobile, "^***^");
							
							if (connectMessage.length >= 2) {

								String ip = connectMessage[1];

								createSocket(ip);

							}

                       if (StaticMember.interfaceActivity != null) {
								StaticMember.interfaceActivity
										.runOnUiThread(new Runnable() {
											public void run() {
												if (StaticMember.discoverylist != null) {
													StaticMember.discoverylist
															.setAdapter(new DiscoveryAdapterWithHotspot(
																	StaticMember.discoveryService));
												}
												setButtonPosition(deviceInfoMethod,
														customHotspotList);
											}
										});

							}

						}

						// A refused request resets a known peer's status to Disconnected so that
						// its slot returns to the idle look.
						if (messagefrommobile.contains("connectno")) {

							String[] connectMessage = splitString(
									messagefrommobile, "^***^");

							
							if (connectMessage.length >= 2) {

								String ip = connectMessage[1];
								if (StaticMember.discoveryService.getDeviceInfoList().contains(ip))
								StaticMember.discoveryService
										.getDeviceInfoList()
										.getList()
										.get(StaticMember.discoveryService
												.getDeviceInfoList().getIndex(ip))
										.setApplicationStatus("Disconnected");

							}

							if (StaticMember.interfaceActivity != null) {
								StaticMember.interfaceActivity
										.runOnUiThread(new Runnable() {
											public void run() {
												if (StaticMember.discoverylist != null) {
													StaticMember.discoverylist
															.setAdapter(new DiscoveryAdapterWithHotspot(
																	StaticMember.discoveryService));
												}
												setButtonPosition(deviceInfoMethod,
														customHotspotList);
											}
										});

							}

						}
						// A cancelled request closes the pending dialog for that IP by clicking
						// its negative button, then drops it from the alert list on the UI thread.
						if (messagefrommobile.contains("cancelrequest")) {

							String[] cancelRequestMessage = splitString(
									messagefrommobile, "^***^");

							if (cancelRequestMessage.length >= 2) {

								String ip = cancelRequestMessage[1];
								for (int i = 0; i < StaticMember.interfaceActivity.alertlist
										.size(); i++) {

									if (StaticMember.interfaceActivity.alertlist
											.get(i).getIpAddress().equals(ip)) {
										final int alertPosition = i;
										StaticMember.interfaceActivity
												.runOnUiThread(new Runnable() {
													public void run() {

														StaticMember.interfaceActivity.alertlist
																.get(alertPosition)
																.getAlertDialog()
																.getButton(
																		DialogInterface.BUTTON_NEGATIVE)
																.performClick();

														StaticMember.interfaceActivity.alertlist
																.remove(alertPosition);
													}
												});
										break;
									}
								}

							}

						}

					}
				} catch (SocketException se) {
					se.printStackTrace();
				} catch (Exception ee) {
					ee.printStackTrace();
				} finally {
					// Runs when the loop ends, whether by isServerOn or by an exception.
					if (udpServerSocket != null) {
						udpServerSocket.close();
					}
				}

			}
		}).start();
	}
	/**
	 * Linear scan over the shared peer list; it returns true as soon as any status equals
	 * "Connected".
	 */
	private boolean isAnyDeviceConnected() {
		
		for (int i = 0; i < deviceInfoMethod.getList()
				.size(); i++) {
			
			if(deviceInfoMethod.getList()
					.get(i).getApplicationStatus().equals("Connected")){
				return true;		
			}
		}
		return false;	
	}

	/**
	 * Waits 4 s so more peers can answer. It then clicks the first slot only if there is still
	 * exactly one peer and the screen's app type is "1".
	 */
	private void startTimerForSingleDeviceAutoConnect() {
		Thread timerThread = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(4000);
					StaticMember.interfaceActivity.runOnUiThread(new Runnable() {
						public void run() {

							if (deviceInfoMethod.size() == 1
									&& StaticMember.interfaceActivity != null &&
									 StaticMember.interfaceActivity.appType.equals("1")) {
								// get first device
								Button btndevice1 = (Button) StaticMember.interfaceActivity
										.findViewById(R.id.btndevice1);
								if (LogFlag.DISCOVERY_LOG) {
									Log.i("Discovery Service",
											"auto click on buttooooooooon "+StaticMember.interfaceActivity.appType.equals("1") );
								}
								btndevice1.performClick();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		timerThread.start();
	}

	/**
	 * create socket
	 */
	private void createSocket(String deviceIp) {
		// This local list shadows the static field and holds only peers whose app type is not "1";
		// only those can be connected here.
		DeviceInfoMethod deviceInfoMethod = new DeviceInfoMethod();

		for (int i = 0; i < getDeviceInfoList().size(); i++) {

			if (!getDeviceInfoList().getList().get(i).getAppType().equals("1")) {
				deviceInfoMethod.add(getDeviceInfoList().getList().get(i));

			}
		}

		if (!deviceInfoMethod.contains(deviceIp))
			return;
		// Skips a peer that already has a socket entry unless its status is Disconnected.
		if (StaticMember.ipSocketMethod.contains(deviceIp)
				&& !deviceInfoMethod.getList()
						.get(deviceInfoMethod.getIndex(deviceIp))
						.getApplicationStatus().equals("Disconnected"))
			return;
		String tcp_Port = deviceInfoMethod.getList()
				.get(deviceInfoMethod.getIndex(deviceIp)).getCmdPort();
		String data_Port = deviceInfoMethod.getList()
				.get(deviceInfoMethod.getIndex(deviceIp)).getDataPort();

		Socket socketCommand = null, socketData = null;

		try {

			int commandPort = Integer.parseInt(tcp_Port);
			int dataPort = Integer.parseInt(data_Port);
			socketCommand = new Socket(deviceIp, commandPort);
			socketData = new Socket(deviceIp, dataPort);
			int count = 0;
			while (true) {
				if (socketCommand.isConnected() && socketData.isConnected()) {

					break;
				}
				Thread.sleep(1000);
				if (count == 2)
					return;
				count++;
			}
			// Registers buffered streams for both sockets under the peer's IP with the flag "0",
			// then marks the peer Connected in the shared list.
			StaticMember.ipSocketMethod.add(deviceIp, new BufferedInputStream(
					socketCommand.getInputStream()), new BufferedOutputStream(
					socketCommand.getOutputStream()),
					new BufferedInputStream(socketData.getInputStream()),
					new BufferedOutputStream(socketData.getOutputStream()), "0");
			StaticMember.discoveryService.getDeviceInfoList().getList()
					.get(StaticMember.discoveryService.getDeviceInfoList().getIndex(deviceIp))
					.setApplicationStatus("Connected");

		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// the data port failed after the command socket connected
			if (socketCommand != null && socketData == null) {
				try {
					socketCommand.close();
				} catch (IOException e1) {
				}
			}
		}

	}


	/**
	 * start udp server and taking port from all port
	 */
	private String startUdpServerAndGetPort() {
		// Tries the ports in order and keeps the first that binds. If 8080 is taken, for example,
		// it binds 8888 and returns "8888"; if none binds, it returns "".
		String commandForPort = "";
		try {
			String[] listOfGivenPorts = { "8080", "8888", "8081" , "55555"};
			for (int i = 0; i < listOfGivenPorts.length; i++) {
				int port = Integer.parseInt(listOfGivenPorts[i]);
				try {
					udpServerSocket = new DatagramSocket(port);
					udpServerSocket.setReuseAddress(true);
					udpServerSocket.setBroadcast(true);
					commandForPort = listOfGivenPorts[i];
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commandForPort;
	}

	/**
	 * return all total user information in string with "^***^" delimiter
	 * 
	 * @return info string
	 */
	public String totalInfoString() {
		// The field order must match the indices the listener reads from broadresponse. The last
		// two fields are fixed words, and the string ends with the delimiter.
		return "broadresponse" + "^***^" + StaticMember.ipAddress + "^***^"
				+ StaticMember.cmdPort + "^***^" + StaticMember.dataPort
				+ "^***^" + StaticMember.udpBroadcastChatPort + "^***^"
				+ commandForPort + "^***^" + deviceName + "^***^"
				+ isTabletOrNot + "^***^" + userName + "^***^" + appName + "^***^" + appType+ "^***^"
				+"Disconnected"+ "^***^"+picIndex
				+ "^***^" +protocol_version+ "^***^" +app_version+"^***^"+
				"byteSize" + "^***^" +"photobyte" +"^***^";
	}


	private String[] getAppInfoByHotspotName(String name, String appName) {
		// Splits after the first underscore. The remainder must be longer than 9 characters so
		// that the device-name field is not empty; otherwise, or without the prefix, it returns
		// null.
		if (name.startsWith(appName) && name.contains("_")) {

			int startIndex = name.indexOf("_");
			String appInfo = name.substring(startIndex + 1);

			if (appInfo.length() > 9) {
				return new String[] {
						appInfo.substring(0, 6),
						appInfo.substring(6, 7), // App Type
						appInfo.substring(7, 9), // Pic Index
						appInfo.substring(9) }; // Device Name
			}
		}
		return null;
	}

	private Drawable getDrawableForDevice(int pictureIndex) {

		// Index 1 to 8 maps to candy9 to candy16, and 9 to 16 maps to candy1 to candy8; any other
		// index gives null, which leaves the button's background unchanged.
		Drawable drawableForDoodle = null;

		if (pictureIndex == 1) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy9);
		} else if (pictureIndex == 2) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy10);
		} else if (pictureIndex == 3) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy11);
		} else if (pictureIndex == 4) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy12);
		} else if (pictureIndex == 5) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy13);
		} else if (pictureIndex == 6) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy14);
		} else if (pictureIndex == 7) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy15);
		} else if (pictureIndex == 8) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy16);
		} else if (pictureIndex == 9) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy1);
		} else if (pictureIndex == 10) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy2);
		} else if (pictureIndex == 11) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy3);
		} else if (pictureIndex == 12) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy4);
		} else if (pictureIndex == 13) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy5);
		} else if (pictureIndex == 14) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy6);
		} else if (pictureIndex == 15) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy7);
		} else if (pictureIndex == 16) {
			drawableForDoodle = getResources().getDrawable(R.drawable.candy8);
		}

		return drawableForDoodle;
	}

	private void setShowInformation(Button btn, RelativeLayout rl, Button btnBack, TextView txtLabel, String label, String strBtnBackIP, String strBtnBack, int intPictureIndex) {

		// With app type "0", every slot is hidden whatever its status.
		if (appType.equals("0")) {
			btn.setVisibility(View.INVISIBLE);
			rl.setVisibility(View.INVISIBLE);

		} else {
			btn.setVisibility(View.VISIBLE);
			txtLabel.setText(label);
			rl.setVisibility(View.VISIBLE);

			if (strBtnBack.equals("Disconnected")) {
				txtLabel.setText(label);
				btnBack.setBackgroundResource(R.drawable.device_button_shape);
			} else if (strBtnBack.equals("Wait Response")) {
				txtLabel.setText(label);
				btnBack.setBackgroundResource(R.drawable.device_button_shape_wait);
			} else if (strBtnBack.equals("Connected")) {
				txtLabel.setText(label);
				btnBack.setBackgroundResource(R.drawable.device_button_shape_connected);
				// On the first Connected status seen by this instance, the slot is clicked
				// automatically and the heart-rate sender is started unless its thread already
				// exists.
				if (!isFirstActivityOpen) {
					isFirstActivityOpen=true;
					btn.performClick();
					if(StaticMember.interfaceActivity.heartRateThread==null){
						StaticMember.interfaceActivity.sendHeartRate();
					}
				}
			}else if (strBtnBack.equals("HotspotDisconnected")) {
				txtLabel.setText(label);
				btnBack.setBackgroundResource(R.drawable.device_button_shape);
			} else if (strBtnBack.equals("HotspotWaitResponse")) {
				txtLabel.setText(label);
				btnBack.setBackgroundResource(R.drawable.device_button_shape_wait);
			} else if (strBtnBack.equals("HotspotConnected")) {
				txtLabel.setText(label);
				btnBack.setBackgroundResource(R.drawable.device_button_shape_connected);
			}

			if (getDrawableForDevice(intPictureIndex) != null) {
				btn.setBackgroundDrawable(getDrawableForDevice(intPictureIndex));
			}

		}
	}

	/**
	 * get free list for button position
	 * 
	 * @param deviceListForDevelopment
	 * @param customHotspotList
	 * @return button positions not used by any device or hotspot
	 */
	private List<String> getFreeList(DeviceInfoMethod deviceListForDevelopment,
			CustomHotspotList customHotspotList) {
		// Starts from slots "0" to "4" and removes each one a device or hotspot holds. A device on
		// "1" and a hotspot on "3" leave ["0", "2", "4"].
		List<String> listTemp = new ArrayList<String>();
		listTemp.add("0");
		listTemp.add("1");
		listTemp.add("2");
		listTemp.add("3");
		listTemp.add("4");
		for (int i = 0; i < deviceListForDevelopment.size(); i++) {
			if (listTemp
					.contains(deviceListForDevelopment.getList().get(i)
							.getBtnPosition()))
				listTemp.remove(listTemp
						.indexOf(deviceListForDevelopment.getList().get(i)
								.getBtnPosition()));
		}
		for (int j = 0; j < customHotspotList.size(); j++) {

			if (listTemp.contains(customHotspotList.getListHotspot().get(j).getBtnPosition())) {

				listTemp.remove(listTemp.indexOf(customHotspotList.getListHotspot().get(j).getBtnPosition()));
			}
		}
		return listTemp;
	}

	/**
	 * set button position
	 * 
	 * @param deviceListForDevelopment
	 * @param customHotspotList
	 */
	private void setButtonPosition(DeviceInfoMethod deviceListForDevelopment,
			CustomHotspotList customHotspotList) {
		// get free List
		List<String> listTemp = getFreeList(deviceListForDevelopment,
				customHotspotList);
		// set button position for device
		for (int j = 0; j < deviceListForDevelopment.size(); j++) {
			// Each device still at "-1" takes the lowest free slot in list order, skipping app
			// type "1". Once the five slots run out, the rest stay at "-1" and are not drawn.
			if (deviceListForDevelopment.getList().get(j).getAppType()
					.equals("1"))
				continue;
			if (deviceListForDevelopment.getList().get(j).getBtnPosition()
					.equals("-1")) {
				if (listTemp.size() != 0) {
					deviceListForDevelopment.getList().get(j)
							.setBtnPosition(listTemp.get(0));
					listTemp.remove(0);
				}

			}
		}

		// Hotspots get slots only after every device has been placed.
		for (int i = 0; i < customHotspotList.size(); i++) {

			if (customHotspotList.getListHotspot().get(i).getBtnPosition()
					.equals("-1")) {

				if (listTemp.size() != 0) {
					customHotspotList.getListHotspot().get(i)
							.setBtnPosition(listTemp.get(0));

					listTemp.remove(0);
				}
			}
		}

		// Views are looked up on each call, so this must run on the UI thread while the screen
		// exists.
		if (StaticMember.interfaceActivity != null) {
			Button btndevice1 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btndevice1);
			Button btndevice2 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btndevice2);
			Button btndevice3 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btndevice3);
			Button btndevice4 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btndevice4);
			Button btndevice5 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btndevice5);
			Button btndevice6 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btndevice6);

			RelativeLayout relativeLayout1 = (RelativeLayout) StaticMember.interfaceActivity
					.findViewById(R.id.relativeLayout1);
			RelativeLayout relativeLayout2 = (RelativeLayout) StaticMember.interfaceActivity
					.findViewById(R.id.relativeLayout2);
			RelativeLayout relativeLayout3 = (RelativeLayout) StaticMember.interfaceActivity
					.findViewById(R.id.relativeLayout3);
			RelativeLayout relativeLayout4 = (RelativeLayout) StaticMember.interfaceActivity
					.findViewById(R.id.relativeLayout4);
			RelativeLayout relativeLayout5 = (RelativeLayout) StaticMember.interfaceActivity
					.findViewById(R.id.relativeLayout5);

			Button btndevicestatus1 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btn1status);
			Button btndevicestatus2 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btn2status);
			Button btndevicestatus3 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btn3status);
			Button btndevicestatus4 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btn4status);
			Button btndevicestatus5 = (Button) StaticMember.interfaceActivity
					.findViewById(R.id.btn5status);
			TextView textviewdevice1 = (TextView) StaticMember.interfaceActivity
					.findViewById(R.id.textviewdevice1);
			TextView textviewdevice2 = (TextView) StaticMember.interfaceActivity
					.findViewById(R.id.textviewdevice2);
			TextView textviewdevice3 = (TextView) StaticMember.interfaceActivity
					.findViewById(R.id.textviewdevice3);
			TextView textviewdevice4 = (TextView) StaticMember.interfaceActivity
					.findViewById(R.id.textviewdevice4);
			TextView textviewdevice5 = (TextView) StaticMember.interfaceActivity
					.findViewById(R.id.textviewdevice5);
			Button[] deviceButtonTextArr = new Button[] { btndevice1,
					btndevice2, btndevice3, btndevice4, btndevice5, btndevice6 };
			RelativeLayout[] deviceRelativeLayout = new RelativeLayout[] {
					relativeLayout1, relativeLayout2, relativeLayout3,
					relativeLayout4, relativeLayout5 };

			Button[] deviceButtonBackTextArr = new Button[] {
					btndevicestatus1, btndevicestatus2, btndevicestatus3,
					btndevicestatus4, btndevicestatus5 };
			TextView[] TextViewlabel = new TextView[] { textviewdevice1,
					textviewdevice2, textviewdevice3, textviewdevice4,
					textviewdevice5 };
			// "-1" parses to -1 and is skipped; any other position indexes the five slot arrays.
			for (int i = 0; i < deviceListForDevelopment.size(); i++) {
				int buttonPosition = Integer.parseInt(deviceListForDevelopment
						.getList().get(i).getBtnPosition());

				if (buttonPosition != -1) {

					setShowInformation(deviceButtonTextArr[buttonPosition],
							deviceRelativeLayout[buttonPosition],
							deviceButtonBackTextArr[buttonPosition],
							TextViewlabel[buttonPosition],
							deviceListForDevelopment.getList().get(i).getDeviceName(),
							deviceListForDevelopment.getList().get(i).getIpAddress(),
							deviceListForDevelopment.getList().get(i).getApplicationStatus(),
							Integer.parseInt(deviceListForDevelopment.getList().get(i)
									.getPicIndex()));
				}
			}

			for (int k = 0; k < customHotspotList.size(); k++) {

				int buttonPosition = Integer.parseInt(customHotspotList.getListHotspot().get(k).getBtnPosition());

				if (buttonPosition != -1) {

					setShowInformation(deviceButtonTextArr[buttonPosition],
							deviceRelativeLayout[buttonPosition],
							deviceButtonBackTextArr[buttonPosition],
							TextViewlabel[buttonPosition],
							customHotspotList.getListHotspot().get(k).getName(),
							customHotspotList.getListHotspot().get(k).getIp(),
							customHotspotList.getListHotspot().get(k).getStatus(),
							Integer.parseInt(customHotspotList.getListHotspot().get(k).getDoodleIndex()));

				}

			}

			// Hides each slot left free so that removed entries do not keep showing.
			for (int i = 0; i < listTemp.size(); i++) {

				deviceButtonTextArr[Integer.parseInt(listTemp.get(i))]
						.setVisibility(View.INVISIBLE);
				deviceRelativeLayout[Integer.parseInt(listTemp.get(i))]
						.setVisibility(View.INVISIBLE);

				if ((deviceListForDevelopment.size() + customHotspotList.size()) > 5) {
					btndevice6.setVisibility(View.VISIBLE);

				} else {
					btndevice6.setVisibility(View.INVISIBLE);
				}
			}

			// The sixth button appears only when devices plus hotspots exceed five, and the count
			// includes app type "1" peers that hold no slot.
			if ((deviceListForDevelopment.size() + customHotspotList.size()) > 5) {
				btndevice6.setVisibility(View.VISIBLE);

			} else {
				btndevice6.setVisibility(View.INVISIBLE);
			}
			
			
			
		}
	}

	/**
	 * split string with delimiter
	 * 
	 * @param string
	 * @param delimiter
	 * @return parts of the string
	 */
	private String[] splitString(String string, String delimiter) {
		// Pattern.quote is needed because "^" and "*" are regex metacharacters. "a^***^b^***^"
		// splits to ["a", "b"], since trailing empty strings are dropped.
		String[] commandArr = string.split(Pattern.quote(delimiter));
		return commandArr;
	}

	/**
	 * Returns the static shared list itself, so changes made by callers are seen by the listener
	 * and the sweep.
	 */
	public DeviceInfoMethod getDeviceInfoList() {
		return deviceInfoMethod;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getIsTabletOrNot() {
		return isTabletOrNot;
	}

	public void setIsTabletOrNot(String isTabletOrNot) {
		this.isTabletOrNot = isTabletOrNot;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public boolean isServerOn() {
		return isServerOn;
	}

	public void setServerOn(boolean isServerOn) {
		this.isServerOn = isServerOn;
	}
}
