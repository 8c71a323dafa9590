/*
 * A list adapter that shows discovered devices first and then the hotspots held in the static
 * DiscoveryService.customHotspotList, with both read from shared static state. Device rows are
 * copied once at construction and skip entries whose app type is "1", while hotspot rows are read
 * live on each count and bind. Tapping a hotspot row shuts down discovery, the receivers and the
 * TCP server, clears the shared lists, joins that network and then watches Wi-Fi state. Tapping a
 * device row either opens FirstActivity with the device IP or sends a UDP connect alert from a
 * background thread.
 */
package com.dorsalia.controlphone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalia.sharemedia.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapterWithHotspot extends BaseAdapter {
	DiscoveryService context;

	/**
	 * Snapshot taken in the constructor, so devices the service finds later do not appear until a
	 * new adapter is built.
	 */
	private List<DeviceInfo> deviceInfoList = new ArrayList<DeviceInfo>();

	private LayoutInflater mInflater;
	TextView total_select_info, apk_select_info;

	public DiscoveryAdapterWithHotspot(DiscoveryService context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Keeps every device whose app type is not "1"; for example, types "0", "1", "2" give two
		// rows.
		for (int i = 0; i < context.getDeviceInfoList().size(); i++) {
			if (!context.getDeviceInfoList().getList().get(i).getAppType()
					.equals("1")) {
				deviceInfoList.add(context.getDeviceInfoList().getList().get(i));

			}

		}

	}

	@Override
	public int getCount() {

		// Device rows come first and hotspot rows follow; with 2 devices and 3 hotspots the count
		// is 5, and positions 2 to 4 are hotspots.
		return deviceInfoList.size() + DiscoveryService.customHotspotList.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a device or hotspot, so callers must map the
		// position back through these lists.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView imageview;
		TextView username;
		TextView ip_address;
		TextView device_type;
		TextView device_status;
		int id;
		LinearLayout linearv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;

		// Inflates a row and caches its child views in the tag only when no recycled view is
		// offered.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.discoveryadapter, null);
			 viewHolder.imageview = (ImageView) convertView
			 .findViewById(R.id.icon);
			viewHolder.username = (TextView) convertView
					.findViewById(R.id.username);
			viewHolder.ip_address = (TextView) convertView
					.findViewById(R.id.ip_address);
			viewHolder.device_type = (TextView) convertView
					.findViewById(R.id.device_type);
			viewHolder.device_status = (TextView) convertView
					.findViewById(R.id.app_status);
			convertView.setTag(viewHolder);
			 LinearLayout popupLinear = (LinearLayout)viewHolder.imageview
			 .getParent();
			
			 View container = (View) viewGroup.getParent();
			 LinearLayout Alertlinear = (LinearLayout) convertView
			 .findViewById(R.id.adapterlinear);
			System.gc();
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			LinearLayout Alertlinear = (LinearLayout) convertView
					.findViewById(R.id.adapterlinear);
			 LinearLayout popupLinear = (LinearLayout)viewHolder.imageview
			 .getParent();

		}
		

		// These ids are replaced by the row position, so a recycled row reaches its views through
		// the holder in the tag rather than through findViewById.
		viewHolder.imageview.setId(position);
		viewHolder.ip_address.setId(position);
		viewHolder.device_status.setId(position);
		viewHolder.device_type.setId(position);

		// Rows past the discovered devices show the found hotspots
		if (position>=deviceInfoList.size()) {
			Log.i("DiscoveryAdapterWithhotspot", "hotspot");
			// The hotspot index is the position minus the device count; position 3 with 2 devices
			// reads hotspot 1.
			viewHolder.username.setText(DiscoveryService.customHotspotList.getListHotspot().get(position-deviceInfoList.size()).getName());
			viewHolder.ip_address.setText(DiscoveryService.customHotspotList.getListHotspot().get(position-deviceInfoList.size()).getIp());
			viewHolder.device_status.setText(DiscoveryService.customHotspotList.getListHotspot().get(position-deviceInfoList.size()).getStatus());
			viewHolder.device_type.setText("");
		}else {

			viewHolder.username.setText(deviceInfoList.get(position).getUserName());
			viewHolder.ip_address.setText(deviceInfoList.get(position).getIpAddress());
			viewHolder.device_type.setText(deviceInfoList.get(position).getDeviceName());
			viewHolder.device_status.setText(deviceInfoList.get(position).getApplicationStatus());
		}

		// The icon's parent layout is the tap target, and each bind replaces its listener so the
		// captured position matches the current row.
		final LinearLayout finalpopupLinear = (LinearLayout) viewHolder.imageview
				.getParent();
		finalpopupLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** Connects to the hotspot, opens the device screen or sends a connection alert. */
				if (position>=deviceInfoList.size()) {
						

					
						// An empty hotspot list here means the row was a hotspot that an earlier
						// tap already cleared.
						if (DiscoveryService.customHotspotList.size()!=0) {
							Log.i("Interface Activity", "Button clickk of hotspot innnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn");
							// Each receiver is unregistered only while its field is set, and the
							// field is then nulled so a later tap does not unregister it twice;
							// any exception is printed and ignored.
							if(StaticMember.discoveryService.getNameOfAllNetwork1 != null){
									try {
										StaticMember.interfaceActivity.unregisterReceiver(StaticMember.discoveryService.getNameOfAllNetwork1);
										StaticMember.discoveryService.getNameOfAllNetwork1 = null;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								if(StaticMember.discoveryService.getNameOfAllNetwork != null){
									try {
										StaticMember.interfaceActivity.unregisterReceiver(StaticMember.discoveryService.getNameOfAllNetwork);
										StaticMember.discoveryService.getNameOfAllNetwork = null;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}	
								// Discovery, the timer and the TCP server are stopped before the
								// network switch so they do not run against the old connection.
								StaticMember.interfaceActivity.stopDiscoveryService();
								StaticMember.interfaceActivity.stopTimerTask();
								StaticMember.interfaceActivity.stopTcpServerService();
					
								DiscoveryService.isAllowedToSearchHotspot = false;
								DiscoveryService.customDeviceListRefresh.getListDeviceRefresh().removeAll(DiscoveryService.customDeviceListRefresh.getListDeviceRefresh());
								DiscoveryService.deviceInfoMethod.getList().removeAll(DiscoveryService.deviceInfoMethod.getList());
							

							StaticMember.discoveryService.stopTimerTask();
						
							
							
							// The hotspot is looked up by index before the list is cleared below,
							// because clearing it first would make this lookup fail.
							StaticMember.interfaceActivity.connectToNetwork(DiscoveryService.customHotspotList.getListHotspot().get(position-deviceInfoList.size()).getNetworkName());
							DiscoveryService.customHotspotList.getListHotspot().get(position-deviceInfoList.size()).setStatus("HotspotConnected");
							// After this clear, getCount falls back to the device rows alone; the
							// list is told, so former hotspot rows leave it.
							DiscoveryService.customHotspotList
							.getListHotspot().removeAll(
									DiscoveryService.customHotspotList
											.getListHotspot());
							notifyDataSetChanged();

						// Registered after the connection request so the activity reacts to the
						// Wi-Fi state changes that follow.
						StaticMember.interfaceActivity.registerReceiver(
								StaticMember.interfaceActivity.WifiStateChangedReceiverforStartBroadcast,
								new IntentFilter(
										WifiManager.WIFI_STATE_CHANGED_ACTION));
						} else if (position < deviceInfoList.size()) {// only a device row opens the device screen; a former hotspot row has none
							Intent intent = new Intent(
									StaticMember.interfaceActivity,
									FirstActivity.class);
							intent.putExtra("ip", deviceInfoList.get(position)
									.getIpAddress());
							StaticMember.interfaceActivity
									.startActivity(intent);
						}
				} else {
					// Opens the device screen when a socket exists for this IP and the status is
					// anything except "Disconnected"; the "Connected" test adds no further case.
					if (StaticMember.ipSocketMethod
							.contains(deviceInfoList.get(position)
									.getIpAddress())
							&& (!deviceInfoList.get(position)
									.getApplicationStatus()
									.equals("Disconnected")
									|| deviceInfoList.get(position)
											.getApplicationStatus()
											.equals("Connected"))) {

						Intent intent = new Intent(
								StaticMember.interfaceActivity,
								FirstActivity.class);
						intent.putExtra("ip", deviceInfoList.get(position)
								.getIpAddress());
						StaticMember.interfaceActivity.startActivity(intent);

					} else if (!deviceInfoList.get(position)
							.getApplicationStatus().equals("Wait Response")) {

						// Marking the row "Wait Response" blocks repeat taps from sending another
						// alert until the status changes.
						deviceInfoList.get(position).setApplicationStatus(
								"Wait Response");
						notifyDataSetChanged();
						Log.i("Discovery Adapter", "on click of list item");
						// The UDP send runs off the UI thread because Android forbids network work
						// on the main thread.
						new Thread(new Runnable() {

							@Override
							public void run() {
								// Calling Message Of the Alert Box with
								// Request-Code Connectalertview
								// For Sending the Request for Alert View of
								// Connecting to the System

								String connectalertrequest = "connectalertview^***^"
										+ StaticMember.ipAddress + "^***^";
								int uPort;
								// With no UDP port no alert is sent; a port that is not numeric
								// makes parseInt throw inside this thread.
								if (deviceInfoList.get(position).getUdpPort() != null) {
									uPort = Integer.parseInt(deviceInfoList
											.get(position).getUdpPort());
									StaticMember.interfaceActivity
											.sendUdpMessage(
													connectalertrequest,
													deviceInfoList
															.get(position)
															.getIpAddress(),
													uPort);
								}

							}
						}).start();
					}
				}
			}

		});

		return convertView;
	}

}
