/*
 * Writes bytes to a peer's data connection, finding the peer by ip in StaticMember.ipSocketMethod.
 * Constructing an instance registers it as StaticMember.sendDataObj, so the last one built is the
 * shared sender. Both send methods hold this object's lock during lookup and writing, so sends
 * through one instance don't interleave on a stream. sendData writes a raw slice without flushing.
 * sendDataArray first requires the discovery list to show the device as "Connected", then sends a
 * 10-digit zero-padded length followed by the payload, and flushes.
 */
package com.dorsalia.controlphone;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;

public class SendData {

	public SendData()
	{
		StaticMember.sendDataObj =this;
	}
	/**
	 * Function to send data to a server / pc
	 * 
	 * @param ip
	 * @param data
	 * @param offset
	 * @param len
	 */
	public boolean sendData(String ip, byte[] data, int offset, int len) {
		boolean isDataSend = false;
		try {
			synchronized (this) {
				
					// -1 means no entry for this ip, so nothing is written and false is returned.
					int index = StaticMember.ipSocketMethod.getIndex(ip);
					if(index==-1)
					{
						return isDataSend;
					}
					else
					{
						
						IpSocket socket =StaticMember.ipSocketMethod.getIpSocket().get(index);
						if(socket==null)
						{
							isDataSend = false;
							return isDataSend;
						}
						else
						{
							// Set before the write, so null data reports success with nothing
							// written.
							isDataSend=true;
						BufferedOutputStream dataOutputStream  = socket.getDataOutputStream();
						
						if (data != null)
							try {
								// No flush here: the bytes can stay in the BufferedOutputStream
								// until a later flush, such as the next sendDataArray, or until
								// the buffer fills.
								dataOutputStream.write(data, offset, len);
							} catch (IOException e) {
								isDataSend = false;
								e.printStackTrace();
								return isDataSend;
							}
						}

				}
			}
		} catch (Exception e) {
			// Runtime failures land here, for example a NullPointerException when the entry's data
			// stream is still null, and they report false.
			isDataSend = false;
			e.printStackTrace();
		}

		return isDataSend;
	}

	public boolean sendDataArray(String ip, byte[] data) {
		boolean isDataSend = false;

		try {
			Log.i("IInterface activity", "start send command");
			synchronized (this) {
				// If the device lookup or its status read throws, the outer catch turns it into
				// false.
				if (StaticMember.discoveryService.getDeviceInfoList().getList()
						.get(StaticMember.discoveryService.getDeviceInfoList()
								.getIndex(ip))
						.getApplicationStatus().equals("Connected")) {
					Log.i("Interface activity",
							"is connected true and send ing connan index="
									+ StaticMember.ipSocketMethod.getIndex(ip));
					int index = StaticMember.ipSocketMethod.getIndex(ip);

					if (index == -1) {
						isDataSend = false;
					} else {

						IpSocket socket = StaticMember.ipSocketMethod
								.getIpSocket().get(index);
						if (socket == null) {
							isDataSend = false;
						} else {

							if (data != null)
								try {
									BufferedOutputStream dataOutputStream = socket
											.getDataOutputStream();
									dataOutputStream.flush();
									// Header then payload: a 345-byte array goes out as the text
									// "0000000345" followed by its 345 bytes.
									dataOutputStream
											.write(lengthOfCommand(data.length)
													.getBytes());
									dataOutputStream.flush();
									dataOutputStream.write(data);
									dataOutputStream.flush();
									isDataSend = true;

								} catch (IOException e) {
									isDataSend = false;
									e.printStackTrace();
								}
							else {
								// A null array counts as sent, with no bytes written.
								isDataSend = true;
							}
						}

					}
				} else {
					isDataSend = false;
				}
				Log.i("IInterface activity", "end send command");
				return isDataSend;
			}
		} catch (Exception e) {
			isDataSend = false;
			e.printStackTrace();
		}
		return isDataSend;

	}

	// Zero-pads the length to 10 digits
	private String lengthOfCommand(int data_array_len) {
		String lenstr = "";
		String data = "" + data_array_len;

		// An int has at most 10 digits, so a non-negative length always gives exactly 10
		// characters; for example, 7 becomes nine zeros followed by 7.
		if (data.length() < 10) {
			int len = 10 - data.length();
			for (int i = 0; i < len; i++) {
				lenstr += "0";
			}
		}
		return lenstr + data;
	}
}
