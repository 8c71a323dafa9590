/*
 * Fills a list with ten rows from the received_adapter layout, finding the icon, app name and
 * package name views and the icon's parent layout, but setting no data on them, so every row shows
 * the layout as inflated. getItem gives null and getItemId gives 0 for any position.
 */
package com.dorsalia.sharemedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ReceivedListAdapter extends BaseAdapter {
	FirstActivity main;

	private LayoutInflater mInflater;

	public ReceivedListAdapter(FirstActivity mainMenu) {
		this.main = mainMenu;
		mInflater = (LayoutInflater) main
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The count is fixed at ten, whatever FirstActivity holds.
		return 10;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder5 holder;
		if (convertView == null) {
			holder = new ViewHolder5();
			convertView = mInflater.inflate(R.layout.received_adapter, null);

			holder.imageview = (ImageView) convertView
					.findViewById(R.id.apkimageview);
			holder.textappname = (TextView) convertView
					.findViewById(R.id.appnameTextView);
			holder.textapppackage = (TextView) convertView
					.findViewById(R.id.packagenameTextView);
			convertView.setTag(holder);
			final View gridview = (View) parent.getParent();
			holder.relativeLayout = (RelativeLayout) holder.imageview
					.getParent();
			System.gc();

		} else {
			// On reuse the holder comes from the tag, and its layout is read again from the icon's
			// parent.
			holder = (ViewHolder5) convertView.getTag();
			holder.relativeLayout = (RelativeLayout) holder.imageview
					.getParent();
		}

		return convertView;
	}

	class ViewHolder5 {
		TextView textapppackage;
		ImageView imageview;
		TextView textappname;
		TextView appstatustextview;
		RelativeLayout relativeLayout;

	}
}
