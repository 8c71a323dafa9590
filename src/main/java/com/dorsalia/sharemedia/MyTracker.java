package com.dorsalia.sharemedia;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: it hands out the app's analytics tracker, made once from the settings in
 * R.xml.app_tracker.
 */
public class MyTracker extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private Tracker tracker;

	public synchronized Tracker getTracker(TrackerName trackerName) {
		if (tracker == null)
			tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
		return tracker;
	}
}
