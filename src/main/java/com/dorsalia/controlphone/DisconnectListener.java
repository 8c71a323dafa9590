package com.dorsalia.controlphone;

/**
 * Called when a peer disconnects, with its IP and pass_val as strings.
 */
public interface DisconnectListener{

	public void disconnectCallback(String IP, String pass_val);
	
}
