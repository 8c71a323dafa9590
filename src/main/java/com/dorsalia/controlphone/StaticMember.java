/*
 * Process-wide mutable state that the app's classes reach through static fields, with no
 * synchronization: the ip-to-stream registry, the shared sender, the discovery service and
 * activity references, alert texts and port numbers. TcpServer writes cmdPort and dataPort with
 * the ports it actually bound.
 */
package com.dorsalia.controlphone;

import android.widget.ListView;

public class StaticMember {

	public static String ipAddress;
	public static String ipAddressDevice;
	public static boolean flagForShowAlert;
	public static boolean alwaysAcceptNewConnection;
	public static SendData sendDataObj;
	public static boolean isHotspotConnection;
	public static IpSocketMethod ipSocketMethod = new IpSocketMethod();
	public static DiscoveryService discoveryService;
	public static InterfaceActivity interfaceActivity;
	public static ListView discoverylist;
	public static String alertAppName;
	public static String alertUserNameRequest;
	public static String alertIpRequest;
	public static int cmdPort;
	public static int dataPort;
	public static int udpBroadcastChatPort;
	public static int udpport;


}
