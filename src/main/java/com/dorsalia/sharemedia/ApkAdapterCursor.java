package com.dorsalia.sharemedia;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The send screen's grid of installed apps over an apkdata cursor: each cell shows the app's icon
 * and name, and its selection as FirstActivity.apkList holds it, since the grid reuses cells.
 */
public class ApkAdapterCursor extends CursorAdapter {

	public ApkAdapterCursor(FirstActivity activity, Cursor cursor) {
		super(activity, cursor, 0);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.apk_adapter,
				parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		byte[] photo = cursor.getBlob(6);
		((ImageView) view.findViewById(R.id.app_icon)).setImageBitmap(BitmapFactory
				.decodeByteArray(photo, 0, photo.length));
		((TextView) view.findViewById(R.id.appnametextview)).setText(cursor
				.getString(1));
		boolean selected = FirstActivity.apkList.contains(cursor.getString(2));
		view.findViewById(R.id.selectDeselectRelative).setBackgroundColor(
				Color.parseColor(selected ? "#80000000" : "#00000000"));
		((CheckBox) view.findViewById(R.id.checkBox1)).setChecked(selected);
	}
}
