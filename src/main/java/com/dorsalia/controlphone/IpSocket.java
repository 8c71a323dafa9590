/*
 * Holds, for one peer address, the buffered streams of two TCP connections (a command one and a
 * data one) plus a counter string. IpSocketMethod.add creates an entry with whatever streams it is
 * given. TcpServer then finds the entry by ip and replaces its streams through the setters each
 * time a connection on either port is accepted. SendData reads the data output stream. All fields
 * are plain mutable references with no locking.
 */
package com.dorsalia.controlphone;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

public class IpSocket {
	
	/**
	 * Lookup key: IpSocketMethod compares it with equals, and TcpServer matches it against the
	 * peer's address text with the leading "/" removed.
	 */
	private String ip;
	private BufferedInputStream cmdInputStream;
	private BufferedInputStream dataInputStream;
	/**
	 * Stored and returned unchanged; IpSocketMethod.getCounter returns it for a given ip.
	 */
	private String counter;
	
	private BufferedOutputStream cmdOutputStream;
	private BufferedOutputStream dataOutputStream;

	
	
	public IpSocket(String ip,BufferedInputStream cmdInputStream,BufferedOutputStream cmdOutputStream,BufferedInputStream dataInputStream,BufferedOutputStream dataOutputStream, String counter) {
		
		this.ip = ip;
		
		this.cmdInputStream= cmdInputStream;
		this.cmdOutputStream= cmdOutputStream;
		this.dataInputStream=dataInputStream;
		this.dataOutputStream = dataOutputStream;
		this.counter= counter;
		
	}
	
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public BufferedInputStream getCmdInputStream() {
		return cmdInputStream;
	}

	public void setCmdInputStream(BufferedInputStream cmdInputStream) {
		this.cmdInputStream = cmdInputStream;
	}

	public BufferedInputStream getDataInputStream() {
		return dataInputStream;
	}

	public void setDataInputStream(BufferedInputStream dataInputStream) {
		this.dataInputStream = dataInputStream;
	}

	public BufferedOutputStream getCmdOutputStream() {
		return cmdOutputStream;
	}

	public void setCmdOutputStream(BufferedOutputStream cmdOutputStream) {
		this.cmdOutputStream = cmdOutputStream;
	}

	public BufferedOutputStream getDataOutputStream() {
		return dataOutputStream;
	}

	public void setDataOutputStream(BufferedOutputStream dataOutputStream) {
		this.dataOutputStream = dataOutputStream;
	}

	

	

	public String getCounter() {
		return counter;
	}

	public void setCounter(String counter) {
		this.counter = counter;
	}
}
