package com.dorsalia.controlphone;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * The phone's own hotspot, reached through WifiManager's hidden calls by reflection, as
 * InterfaceActivity.setTethering does. A phone without those calls has no hotspot to report or
 * switch off.
 */
public class ApManager {

	public static boolean isApOn(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		try {
			Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
			return (Boolean) method.invoke(wifiManager);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Switches the hotspot off.
	 */
	public static boolean configApState(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		try {
			Method method = wifiManager.getClass().getMethod("setWifiApEnabled",
					WifiConfiguration.class, Boolean.TYPE);
			return (Boolean) method.invoke(wifiManager, null, false);
		} catch (Exception e) {
			return false;
		}
	}
}
