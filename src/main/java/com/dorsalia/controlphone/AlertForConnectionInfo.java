/*
 * Holds the data for one connection prompt: the peer's IP address, a flag for whether the prompt
 * is showing, and the dialog itself, each readable and replaceable through plain getters and
 * setters.
 */
package com.dorsalia.controlphone;

import android.app.AlertDialog;

public class AlertForConnectionInfo
{
private String ipAddress;
private boolean isAlertShow;
private AlertDialog alertDialog;


public AlertForConnectionInfo(String ipAddress,boolean isAlertShow,AlertDialog alertDialog)
{
	this.ipAddress=ipAddress;
	this.isAlertShow=isAlertShow;
	this.alertDialog=alertDialog;
	
}

public String getIpAddress() {
	return ipAddress;
}

public void setIpAddress(String ipAddress) {
	this.ipAddress = ipAddress;
}

public boolean isAlertShow() {
	return isAlertShow;
}

public void setAlertShow(boolean isAlertShow) {
	this.isAlertShow = isAlertShow;
}

public AlertDialog getAlertDialog() {
	return alertDialog;
}

public void setAlertDialog(AlertDialog alertDialog) {
	this.alertDialog = alertDialog;
}

}
