/*
 * Global mutable switches, each off by default, named for the log areas: discovery, connection,
 * heart beat, sent and received commands, and exceptions.
 */
package com.dorsalia.controlphone;

public class LogFlag {

	public static boolean DISCOVERY_LOG = false;
	public static boolean CONNECTION_LOG = false;
	public static boolean HEART_BEAT_LOG = false;
	public static boolean SEND_COMMAND_LOG = false;
	public static boolean RECEIVE_COMMAND_LOG = false;
	public static boolean EXCEPTION_LOG = false;

}
