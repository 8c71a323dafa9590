package com.dorsalia.sharemedia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener of a press of the Home button ("homekey") or a long press that opens the
 * recent apps ("recentapps"), which the system reports as the reason for closing its dialogs.
 */
public class HomeWatcher {

	private Context context;
	private OnHomePressedListener listener;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			if (listener == null || reason == null)
				return;
			if (reason.equals("homekey"))
				listener.onHomePressed();
			else if (reason.equals("recentapps"))
				listener.onHomeLongPressed();
		}
	};

	public HomeWatcher(Context context) {
		this.context = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.listener = listener;
	}

	public void startWatch() {
		context.registerReceiver(receiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stopWatch() {
		context.unregisterReceiver(receiver);
	}
}
