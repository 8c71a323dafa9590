/*
 * Does the same row binding as ReceivedActivityApkAdapter but for FirstActivity: each row shows
 * the full file name, its size and the stock APK icon, with no archive parse. Tapping a row opens
 * the installer for files ending in .apk, .APK or .Apk, and the delete button removes the file
 * after a confirmation. The list passed in is kept and changed in place. When a delete empties it,
 * FirstActivity.updateListView is called instead of a plain refresh.
 */
package com.dorsalia.sharemedia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReceivedApkAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	List<File> listFile = new ArrayList<File>();
	FirstActivity main;

	public ReceivedApkAdapter(FirstActivity mainMenu,
			List<File> listFile) {
		this.main = mainMenu;
		mInflater = (LayoutInflater) main
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Stores the caller's list itself, so removals made here are seen by FirstActivity.
		this.listFile = listFile;
	}

	@Override
	public int getCount() {
		return listFile.size();

	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position, not the File.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder5 holder;
		// New rows look up their child views once; recycled rows get them back from the tag.
		if (convertView == null) {
			holder = new ViewHolder5();
			convertView = mInflater.inflate(R.layout.received_apk_adapter,
					null);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.icon);
			holder.textappname = (TextView) convertView
					.findViewById(R.id.appName_text);
			holder.textsize = (TextView) convertView
					.findViewById(R.id.apk_size_text);
			holder.btndelete = (Button) convertView
					.findViewById(R.id.btndelete);

			holder.selectedLayout = (RelativeLayout) convertView
					.findViewById(R.id.adapterlinear);
			convertView.setTag(holder);
			final View gridview = (View) parent.getParent();
			System.gc();

		} else {

			holder = (ViewHolder5) convertView.getTag();

		}
		// The name is shown with its extension.
		holder.textappname.setText(listFile.get(position)
						.getName());

		// The size is shown in the unit chosen by readableFileSize, such as "1.5 kB" for 1536
		// bytes.
		holder.textsize.setText(readableFileSize(listFile.get(position)
				.length()));

		try {
			
				
					
					holder.imageview.setImageResource(R.drawable.apk_icon);
				
		} catch (Throwable e) {
			e.printStackTrace();
		}
		holder.selectedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Files with any other extension spelling are ignored on tap.
				if (listFile.get(position).getName()
						.endsWith(".apk")
						|| listFile.get(position).getName()
								.endsWith(".APK")
						|| listFile.get(position).getName()
								.endsWith(".Apk")) {

					Intent intent = new Intent(
							Intent.ACTION_VIEW);
					// The package-archive MIME type on a file URI routes the file to the system
					// installer.
					intent.setDataAndType(Uri
							.fromFile(listFile
									.get(position)),
							"application/vnd.android.package-archive");

					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					ReceivedApkAdapter.this.main
							.startActivity(intent);
				}
			}
		});
		holder.btndelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						main);
				alertDialog.setTitle("Do you want to delete? ");
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Deletes on a background thread, then posts the list removal and
								// the refresh to the UI thread, which the list view reads on.
								Thread t = new Thread(
										new Runnable() {
											public void run() {
												// position comes from the bind that created this
												// listener; a file that was already missing leaves
												// the list unchanged, but the rows are still
												// refreshed.
												final boolean existed = listFile
														.get(position)
														.exists();
												if (existed) {
													listFile
															.get(position)
															.delete();
												}
												main
														.runOnUiThread(new Runnable() {
															public void run() {
																if (existed)
																	listFile.remove(position);
																if (listFile
																		.size() == 0) {
																	main.updateListView();
																} else {
																	ReceivedApkAdapter.this
																			.notifyDataSetChanged();
																}
															}
														});
											}
										});
								t.start();

							}
						});
				alertDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.create().show();

			}
		});

		holder.id = position;
		return convertView;
	}

	class ViewHolder5 {
		ImageView imageview;
		TextView textappname;
		TextView textsize;
		Button btndelete;
		RelativeLayout relativeLayout;
		RelativeLayout selectedLayout;
		int id;

	}

	/**
	 * The truncated base-1024 logarithm picks the unit index: 2,097,152 bytes gives group 2 and
	 * shows "2 MB"; sizes of zero or less give "0".
	 */
	public String readableFileSize(long size) {
		if (size <= 0)
			return "0";
		final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size
				/ Math.pow(1024, digitGroups))
				+ " " + units[digitGroups];
	}

}
