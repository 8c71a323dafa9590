/*
 * Keeps an insertion-ordered list of IpSocket entries and finds them by a linear scan comparing ip
 * with equals. add does not check for duplicates, so when two entries share an ip, contains,
 * getIndex, getCounter and delete all act on the first one. getIpSocket hands out the live list
 * itself, so callers index into and change the same list.
 */
package com.dorsalia.controlphone;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.List;

public class IpSocketMethod {

	private List<IpSocket> ipSocket = new ArrayList<IpSocket>();

	public void add(String ip,BufferedInputStream cmdInputStream,BufferedOutputStream cmdOutputStream,BufferedInputStream dataInputStream,BufferedOutputStream dataOutputStream, String counter)
	{
		ipSocket.add(new IpSocket(ip, cmdInputStream, cmdOutputStream, dataInputStream,dataOutputStream,counter));
	}
	public void delete(String ip)
	{
		if(contains(ip))
		{
			// Removes by position; getIndex cannot return -1 here because contains has just found
			// the ip.
			ipSocket.remove(getIndex(ip));
		}
	}
	public List<IpSocket> getIpSocket() {
		return ipSocket;
	}

	public int size() {
		return ipSocket.size();
	}

	public boolean contains(String ip) {
		boolean flag = false;
		for (int i = 0; i < ipSocket.size(); i++) {
			if (ipSocket.get(i).getIp().equals(ip)) {
				flag = true;
				break;
			}
		}
		return flag;

	}

	public int getIndex(String ip) {
		for (int i = 0; i < ipSocket.size(); i++) {
			if (ipSocket.get(i).getIp().equals(ip)) {
				return i;
			}
		}
		// Callers that pass this -1 straight to List.get get an IndexOutOfBoundsException.
		return -1;
	}
	
	public String getCounter(String ip)
	{
		for (int i = 0; i < ipSocket.size(); i++) {
			if (ipSocket.get(i).getIp().equals(ip)) {
				return ipSocket.get(i).getCounter();
			}
		}
		return null;
	}
	

}
