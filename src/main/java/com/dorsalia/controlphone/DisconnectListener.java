package com.dorsalia.controlphone;

/**
 * Called when a peer disconnects, with its IP address and a command as strings.
 */
public interface DisconnectListener{

	public void disconnectCallback(String ipAddress, String command);
	
}
