/*
 * Mutable record of one discovered peer: its address, ports, names, version strings, UI position
 * and picture index, connection status and an optional bitmap. Ports are kept as text, so each
 * user parses the one it needs; DiscoveryAdapter turns udpPort into an int before sending. The
 * constructor takes cmdPort before dataPort, and its later arguments come in a different order
 * from the fields, so callers must follow the parameter list, not the field list.
 */
package com.dorsalia.controlphone;

import android.graphics.Bitmap;

public class DeviceInfo 
{ 
 /**
  * Key that the DeviceInfoMethod scans compare against; they call equals on it, so it must not be
  * null once stored.
  */
 private String ipAddress;
 private String dataPort;
 private String cmdPort;
 private String broadcastGroupChatPort;
 /**
  * Parsed with Integer.parseInt before a UDP message is sent; when it is null, DiscoveryAdapter
  * skips the send.
  */
 private String udpPort;
 private String deviceName;
 private String deviceType;
 private String userName;
 private String appName;
 /**
  * Status text set elsewhere to "Connected", "Disconnected" or "Wait Response"; DiscoveryAdapter
  * shows it and uses it to choose between opening a peer and sending a connect request.
  */
 private String applicationStatus;
 /**
  * DiscoveryAdapter hides peers whose value is "1" and calls equals on it, so a null here fails
  * while that list is built.
  */
 private String appType;
 private String picIndex;
 private String protocol_version;
 private String app_version;
 private String btnPosition;
 private Bitmap bmp;
 

 public DeviceInfo(String ipAddress,String cmdPort,String dataPort,String broadcastGroupChatPort,String udpPort,String deviceName,String deviceType,String userName,String appName,String btnPosition,String picIndex,String protocol_version,String app_version,String appType,String applicationStatus,Bitmap bmp)
 {
  this.ipAddress=ipAddress;
  this.dataPort=dataPort;
  this.cmdPort=cmdPort;
  this.broadcastGroupChatPort=broadcastGroupChatPort;
  this.udpPort=udpPort;
  this.deviceName=deviceName;
  this.deviceType=deviceType;
  this.userName=userName;
  this.appName=appName;
  this.appType=appType;
  this.btnPosition=btnPosition;
  this.picIndex=picIndex;
  this.protocol_version=protocol_version;
  this.app_version=app_version;
  this.applicationStatus=applicationStatus;
  this.bmp=bmp;
  
 }

 public String getUdpPort()
 {return udpPort;}
 public void setUdpPort(String udpPort) 
 {this.udpPort = udpPort;}
 public String getIpAddress()
 {return ipAddress;} 
 public void setIpAddress(String ipAddress)
 {this.ipAddress=ipAddress;}
 public String getDataPort()
 {return dataPort;}
 public void setDataPort(String dataPort)
 {this.dataPort=dataPort;}
 public String getCmdPort()
 {return cmdPort;}
 public void setCmdPort(String cmdPort)
 {this.cmdPort=cmdPort;}
 public String getBroadcastGroupChatPort() 
 {return broadcastGroupChatPort;}
 public void setBroadcastGroupChatPort(String broadcastGroupChatPort) 
 {this.broadcastGroupChatPort = broadcastGroupChatPort;}
 public String getDeviceName() 
 {return deviceName;}
 public void setDeviceName(String deviceName)
 {this.deviceName=deviceName;}
 public String getDeviceType() 
 {return deviceType;}
 public void setDeviceType(String deviceType)
 {this.deviceType=deviceType;}
 public String getUserName() {
  return userName;
 }

 public void setUserName(String userName) {
  this.userName = userName;
 }

 public String getAppName() {
  return appName;
 }

 public void setAppName(String appName) {
  this.appName = appName;
 }
 public String getApplicationStatus()
 {return applicationStatus;}
 
 public void setApplicationStatus(String applicationStatus)
 {
  this.applicationStatus=applicationStatus;
 }


 public String getAppType() {
	return appType;
 }

 public void setAppType(String appType) {
	this.appType = appType;}

 public String getPicIndex() {
	return picIndex;
}

public void setPicIndex(String picIndex) {
	this.picIndex = picIndex;
}

 public String getProtocol_version() {
	return protocol_version;
}

public void setProtocol_version(String protocol_version) {
	this.protocol_version = protocol_version;
}

public String getApp_version() {
	return app_version;
}

public void setApp_version(String app_version) {
	this.app_version = app_version;
}

 public String getBtnPosition() {
	return btnPosition;
}

public void setBtnPosition(String btnPosition) {
	this.btnPosition = btnPosition;
}

 public Bitmap getBmp() {
	return bmp;
}


public void setBmp(Bitmap bmp) {
	this.bmp = bmp;
}

}
