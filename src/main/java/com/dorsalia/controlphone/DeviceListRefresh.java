package com.dorsalia.controlphone;

/**
 * How many discovery answers the peer at ipAddress gave since the last refresh tick; a peer whose
 * count is still 0 at a tick is dropped.
 */
public class DeviceListRefresh {

	private String ipAddress;
	private int count;

	public DeviceListRefresh(String ipAddress, int count) {
		this.ipAddress = ipAddress;
		this.count = count;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
