/*
 * Android service that runs two TCP servers, one for commands and one for data, each looping on
 * accept in its own thread. Each accepted connection is matched by remote ip to an existing
 * IpSocket in StaticMember.ipSocketMethod, and the entry's streams are replaced with buffered
 * ones. Any failure along the way, including an address with no entry, closes that connection. A
 * data connection also marks the matching discovered device "Connected", opens FirstActivity for
 * that ip and schedules a heartbeat. onDestroy clears the loop flag and closes both server sockets
 * to end the loops.
 */
package com.dorsalia.controlphone;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class TcpServer extends Service {

	private ServerSocket cmdServerSocket = null;
	private ServerSocket dataServerSocket = null;
	/**
	 * Loop condition shared by both accept threads: each start method sets it true and onDestroy
	 * sets it false.
	 */
	private boolean isTcpServerOn;
	public static String remoteIpAddress;
	/**
	 * Static and overwritten by every accept, so each holds only the most recently accepted socket
	 * of its kind.
	 */
	public static Socket cmdSocket;
	public static Socket dataSocket;
	public static boolean isServiceAlreadyRunning = false;
	public static boolean isAccept;
	public static boolean flag_for_acceptance = false;
	private String ipAddress;
	private int cmdPort;
	private int dataPort;
	private List<String> connectedIpAddress = new ArrayList<String>();
	private boolean alwaysAccept;
	public static Notification notification;

	protected boolean foreground = false;
	protected boolean cancelNotification = false;

	int id = 1;

	public TcpServer() {
	}

	@Override
	public IBinder onBind(Intent arg) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			// Each port is 0 when the extra is missing, and ServerSocket(0) then binds a free port
			// chosen by the system, which is why the bound port is published below.
			cmdPort = intent.getIntExtra("COMMAND_PORT", 0);
			dataPort = intent.getIntExtra("DATA_PORT", 0);
		}

		isServiceAlreadyRunning = true;
		startServerCmd();
		startServerData();
		// Service's default return lets the system restart the service with a null intent, which
		// is why the intent is checked before reading extras.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isTcpServerOn = false;
		isServiceAlreadyRunning = false;
		// closing the server sockets ends the accepts that the threads wait in
		try {
			if (cmdServerSocket != null)
				cmdServerSocket.close();
			if (dataServerSocket != null)
				dataServerSocket.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Function to start thread server of command
	 */
	public void startServerCmd() {
		isTcpServerOn = true;
		Thread commandServerThread = new Thread(new Runnable() {
			public void run() {
				try {
					// create command socket
					cmdServerSocket = new ServerSocket(cmdPort);
					// Publishes the port actually bound; with a requested port of 0 this is the
					// system-chosen one.
					StaticMember.cmdPort = cmdServerSocket.getLocalPort();
				} catch (IOException e1) {
					// If binding fails, this thread ends quietly and no command server runs.
					return;
				}
				while (isTcpServerOn) {
					if (cmdServerSocket != null) {
						Socket accepted = null;
						try {
							// A timeout of 0 makes accept block until a connection arrives or the
							// socket is closed.
							cmdServerSocket.setSoTimeout(0);
							cmdSocket = accepted = cmdServerSocket.accept();
							IpSocket socket = StaticMember.ipSocketMethod
									.getIpSocket()
									.get(StaticMember.ipSocketMethod
											.getIndex(cmdSocket
													.getInetAddress()
													.toString().substring(1)));
							socket.setCmdInputStream(new BufferedInputStream(
									cmdSocket.getInputStream()));
							socket.setCmdOutputStream(new BufferedOutputStream(
									cmdSocket.getOutputStream()));

						} catch (Exception e) {
							e.printStackTrace();
							close(accepted);
						}
					}
				}
			}
		});
		commandServerThread.start();
	}

	private void showAlertForAcceptance() {
		flag_for_acceptance = true;
	}

	/**
	 * Function to start thread server of data
	 */
	public void startServerData() {
		isTcpServerOn = true;
		Thread dataServerThread = new Thread(new Runnable() {
			public void run() {
				try {
					// Same bind-and-publish pattern as the command thread, for the data port.
					dataServerSocket = new ServerSocket(dataPort);
					StaticMember.dataPort = dataServerSocket.getLocalPort();
				} catch (IOException e) {
					return;
				}

				while (isTcpServerOn) {
					if (dataServerSocket != null) {
						Socket accepted = null;
						try {
							dataServerSocket.setSoTimeout(0);
							dataSocket = accepted = dataServerSocket.accept();

							IpSocket socket = StaticMember.ipSocketMethod
									.getIpSocket()
									.get(StaticMember.ipSocketMethod
											.getIndex(dataSocket
													.getInetAddress()
													.toString()
													.substring(1)));
							socket.setDataInputStream(new BufferedInputStream(
									dataSocket.getInputStream()));
							socket.setDataOutputStream(new BufferedOutputStream(
									dataSocket.getOutputStream()));

							DeviceInfo device = StaticMember.discoveryService
									.getDeviceInfoList()
									.getList()
									.get(StaticMember.discoveryService
											.getDeviceInfoList()
											.getIndex(
													dataSocket
															.getInetAddress()
															.toString()
															.substring(
																	1)));
							// sendDataArray sends only while the device shows this status.
							device.setApplicationStatus("Connected");
							Intent intent = new Intent(
									TcpServer.this,
									FirstActivity.class);
							intent.putExtra("ip", dataSocket
									.getInetAddress().toString()
									.substring(1));
							// Launched through the interface activity; if that reference is null
							// the call throws and the catch closes the connection.
							StaticMember.interfaceActivity
									.startActivity(intent);
							setHeartRate();
						} catch (Exception e) {
							close(accepted);
						}
					}
				}
			}

		});
		dataServerThread.start();
	}

	/** A connection that could not be recorded or shown is closed, so that the peer sees it end. */
	private static void close(Socket accepted) {
		try {
			if (accepted != null)
				accepted.close();
		} catch (IOException e) {
		}
	}

	private void setHeartRate() {
		new Thread(new Runnable() {

			public void run() {

				try {
					// Waits 1500 ms off the UI thread, then posts to the UI thread; an interrupt
					// only cuts the wait short.
					Thread.sleep(1500);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (StaticMember.interfaceActivity != null) {
					StaticMember.interfaceActivity.runOnUiThread(new Runnable() {

						public void run() {
							// Clearing the field first means the check below always passes, so
							// sendHeartRate runs on every accepted data connection.
							StaticMember.interfaceActivity.heartRateThread = null;
							if (StaticMember.interfaceActivity.heartRateThread == null) {
								StaticMember.interfaceActivity.sendHeartRate();
							}

						}
					});
				}

			}
		}).start();

	}

}
