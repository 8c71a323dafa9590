/*
 * Wraps one private SharedPreferences file and a single shared Editor behind a lazily created
 * single instance. Each setter puts one value and calls commit(), which writes to storage
 * synchronously on the calling thread before returning. Each getter reads the stored value or
 * falls back to a per-key default: autoConnect defaults to true, versionNumber to 2, the two
 * counts to 0, and every other flag to false.
 */
package com.dorsalia.controlphone;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
	
	/**
	 * Created on the first getSettings call and reused afterwards.
	 */
	private static Settings settings;
	
	/**
	 * File and key names are the storage identity: renaming any of them leaves earlier saved
	 * values unreachable, so the getters fall back to their defaults.
	 */
	private String APP_SETTINGS = "imagesettings";
	private String isRating = "isRating";
	private String isNever = "isNever";
	private String versionNumber = "versionNumber";
	private String purchaseFlag = "purchaseFlag";
	private String userVisitCount = "userVisitCount";
	private String userImagesCount = "userImagesCount";
	private String appLog = "appLog";
	private String autoConnect = "autoConnect";
	private String autoConnectWithoutTap = "autoConnectWithoutTap";
	private String autoReconnect = "autoReconnect";
	
	private SharedPreferences appSharedPrefs;
	/**
	 * One Editor is reused by every setter; each commit applies whatever has been put on it so
	 * far.
	 */
	private SharedPreferences.Editor prefsEditor;
	
	private Settings(Context context) {
		appSharedPrefs = context.getSharedPreferences(APP_SETTINGS,
				Context.MODE_PRIVATE);
		prefsEditor = appSharedPrefs.edit();
	}
	
	public void setAppLog(boolean flag)
	{
		prefsEditor.putBoolean(appLog, flag).commit();
	}
	
	public boolean getAppLog()
	{
		return appSharedPrefs.getBoolean(appLog,false);
	}
	
	public boolean getAutoConnect() {
		return appSharedPrefs.getBoolean(autoConnect, true);
	}
	
	public void setAutoConnect(boolean flag)
	{
		prefsEditor.putBoolean(autoConnect, flag).commit();
	}
	
	public boolean getAutoConnectWithoutTap() {
		return appSharedPrefs.getBoolean(autoConnectWithoutTap, false);
	}
	
	public void setAutoConnectWithoutTap(boolean flag)
	{
		prefsEditor.putBoolean(autoConnectWithoutTap, flag).commit();
	}
	
	public boolean getAutoReconnect() {
		return appSharedPrefs.getBoolean(autoReconnect, false);
	}
	
	public void setAutoReconnect(boolean flag)
	{
		prefsEditor.putBoolean(autoReconnect, flag).commit();
	}
	
	public boolean getPurchasedFlag()
	{
		return appSharedPrefs.getBoolean(purchaseFlag,false);
	}
	
	public void setPurchasedFlag(boolean flag)
	{
		prefsEditor.putBoolean(purchaseFlag, flag).commit();
	}
	
	public int getUserVisitCount()
	{
		return appSharedPrefs.getInt(userVisitCount, 0);
	}
	
	public void setUserVisitCount(int count)
	{
		prefsEditor.putInt(userVisitCount, count).commit();
	}
	
	public int getUserImagesCount()
	{
		return appSharedPrefs.getInt(userImagesCount, 0);
	}
	
	public void setUserImagesCount(int count)
	{
		prefsEditor.putInt(userImagesCount, count).commit();
	}
	
	public boolean getNeverFlag()
	{
		return appSharedPrefs.getBoolean(isNever,false);
	}
	
	public void setNeverFlag(boolean flag)
	{
		prefsEditor.putBoolean(isNever, flag).commit();
	}
	
	public boolean getRatingFlag()
	{
		return appSharedPrefs.getBoolean(isRating,false);
	}
	
	public void setRatingFlag(boolean flag)
	{
		prefsEditor.putBoolean(isRating, flag).commit();
	}
	
	public int getVersionNumber()
	{
		return appSharedPrefs.getInt(versionNumber,2);
	}
	
	public void setVersionNumber(int version)
	{
		prefsEditor.putInt(versionNumber, version).commit();
	}
	
	public static Settings getSettings(Context context)
	{
		// Only the first Context passed opens the preferences; the argument of every later call is
		// ignored.
		if(settings==null)
			settings=new Settings(context);
		return settings;
	}

}
