package com.dorsalia.controlphone;

/**
 * A network interface's display name and one IPv4 address of it.
 */
public class Name_Ip {

	private String name;
	private String ip;

	public Name_Ip(String name, String ip) {
		this.name = name;
		this.ip = ip;
	}
}
