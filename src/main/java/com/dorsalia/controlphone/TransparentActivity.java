package com.dorsalia.controlphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dorsalia.sharemedia.R;

/**
 * A see-through screen laid over the connection screen once a role is chosen; a touch closes it.
 */
public class TransparentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transparent_activity);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
