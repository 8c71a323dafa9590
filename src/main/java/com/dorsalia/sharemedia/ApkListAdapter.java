/*
 * Serves rows from a List<File> that the adapter shares with its caller rather than copies, so a
 * delete here shrinks the caller's list too. Rows are recycled through a ViewHolder5 kept in each
 * view's tag, and every bind rewires both click handlers to the row's current file. The owning
 * FirstActivity supplies the context, starts the installer and rebuilds the screen when the last
 * file goes.
 */
package com.dorsalia.sharemedia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalia.controlphone.FirstActivity;

import java.io.File;
import java.util.List;

/**
 * The receive screen's list of received APK files, over the list it is given: each row shows the
 * file's name and size; a tap opens the installer for it; delete asks, then deletes the file and
 * updates the list, or the whole screen once the list is empty.
 */
public class ApkListAdapter extends BaseAdapter {

	private FirstActivity main;
	private List<File> listFile;

	public ApkListAdapter(FirstActivity main, List<File> listFile) {
		this.main = main;
		this.listFile = listFile;
	}

	@Override
	public int getCount() {
		return listFile.size();
	}

	@Override
	public Object getItem(int position) {
		return listFile.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after a delete the rows below take new ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder5 holder;
		// Only a fresh row is inflated and searched for its views; a recycled row gets them back
		// from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(main).inflate(
					R.layout.received_apk_adapter, parent, false);
			holder = new ViewHolder5();
			holder.imageview = (ImageView) convertView.findViewById(R.id.icon);
			holder.textappname = (TextView) convertView
					.findViewById(R.id.appName_text);
			holder.textsize = (TextView) convertView
					.findViewById(R.id.apk_size_text);
			holder.btndelete = (Button) convertView.findViewById(R.id.btndelete);
			holder.selectedLayout = (RelativeLayout) convertView
					.findViewById(R.id.adapterlinear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder5) convertView.getTag();
		}
		final File file = listFile.get(position);
		holder.imageview.setImageResource(R.drawable.apk_icon);
		holder.textappname.setText(file.getName());
		holder.textsize.setText(Formatter.formatFileSize(main, file.length()));
		// Handlers are set on each bind, not once at inflation, because a recycled row would
		// otherwise act on the file it showed before.
		holder.selectedLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				main.startActivity(intent);
			}
		});
		holder.btndelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(main)
						.setTitle("Do you want to delete? ")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										file.delete();
										listFile.remove(file);
										// With one file left, a delete leaves size 0 and the
										// activity rebuilds the screen; with more files, only this
										// list redraws.
										if (listFile.size() == 0)
											main.updateReceivedData();
										else
											notifyDataSetChanged();
									}
								}).setNegativeButton("Cancel", null).show();
			}
		});
		return convertView;
	}
}
