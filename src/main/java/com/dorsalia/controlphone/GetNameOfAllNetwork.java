/*
 * Gathers the distinct network names from Wi-Fi scan results. The constructor starts a scan, each
 * onReceive rebuilds listofnetworkname from the manager's latest results, and getListOfAllNetwork
 * hands out that same list object.
 */
package com.dorsalia.controlphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

class GetNameOfAllNetwork extends BroadcastReceiver {
	List<ScanResult> wifiList;
	List<String> listofnetworkname = new ArrayList<String>();
	WifiManager mainWifi;

	public GetNameOfAllNetwork(Context context) {
		mainWifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		mainWifi.startScan();
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	
		wifiList = mainWifi.getScanResults();
		listofnetworkname.removeAll(listofnetworkname);

		// Repeated SSIDs are skipped and first-seen order is kept, so two access points sharing
		// one name give a single entry.
		for (int i = 0; i < wifiList.size(); i++) {

			if (listofnetworkname.contains(wifiList.get(i).SSID) == false) {
				listofnetworkname.add(wifiList.get(i).SSID);
			}
		}
		wifiList.removeAll(wifiList);
	}

	public List<String> getListOfAllNetwork()
	{

		// Returns the live list, which the next onReceive empties and refills.
		return listofnetworkname;
	}

}
