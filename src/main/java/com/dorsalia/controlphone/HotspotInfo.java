package com.dorsalia.controlphone;

/**
 * One hotspot of this app found in the Wi-Fi scan results: its SSID, the label it is shown and
 * looked up by ("deviceName_unique"), its address, its status ("HotspotDisconnected" or
 * "HotspotConnected"), how often the scans saw it since the last refresh, its bubble position
 * ("-1" until one is given) and its picture index.
 */
public class HotspotInfo {

	private String networkName;
	private String name;
	private String ip;
	private String status;
	private int count;
	private String btnPosition;
	private String doodleIndex;

	public HotspotInfo(String networkName, String name, String ip,
			String status, int count, String btnPosition, String doodleIndex) {
		this.networkName = networkName;
		this.name = name;
		this.ip = ip;
		this.status = status;
		this.count = count;
		this.btnPosition = btnPosition;
		this.doodleIndex = doodleIndex;
	}

	public String getNetworkName() {
		return networkName;
	}

	public String getName() {
		return name;
	}

	public String getIp() {
		return ip;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getBtnPosition() {
		return btnPosition;
	}

	public void setBtnPosition(String btnPosition) {
		this.btnPosition = btnPosition;
	}

	public String getDoodleIndex() {
		return doodleIndex;
	}
}
