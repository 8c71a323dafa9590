/*
 * Binds each APK file in a list to a row that shows its name, its size and the app icon read from
 * the archive, and lets the user open the installer or delete the file. The list object comes from
 * ReceivedActivity and is changed in place here. A confirmed delete removes the file on a
 * background thread, then drops the entry and refreshes on the UI thread. Rows are recycled
 * through a ViewHolder5 stored as the view's tag.
 */
package com.dorsalia.sharemedia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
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

public class ReceivedActivityApkAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Replaced by the constructor argument, so it holds the caller's list and not a copy.
	 */
	List<File> listFile = new ArrayList<File>();
	ReceivedActivity main;
	PackageManager pm;

	public ReceivedActivityApkAdapter(ReceivedActivity mainMenu,
			List<File> listFile) {
		this.main = mainMenu;
		mInflater = (LayoutInflater) main
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listFile = listFile;
		pm = main.getPackageManager();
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
		// Returns the position itself, not the File.
		return arg0;
	}

	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder5 holder;
		// A new row finds its child views once and keeps them in the holder; a recycled row reads
		// the holder back from its tag.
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
		// Only a lowercase ".apk" is cut: "Game.apk" shows as "Game", while "Game.APK" keeps its
		// full name.
		if(listFile.get(position).getName().endsWith(".apk")){
			holder.textappname.setText(listFile
					.get(position)
					.getName()
					.substring(
							0,
							listFile.get(position)
									.getName().length() - 4));
		}else{
			holder.textappname.setText(listFile
					.get(position)
					.getName());
		}
		holder.textsize.setText(readableFileSize(listFile.get(position)
				.length()));

		// Any failure while reading the archive or its icon is printed, and the row still renders
		// with the image it already had.
		try {
			
				// The lowercased check lets all three accepted spellings reach the archive parse.
				if (listFile.get(position).getPath().toLowerCase()
						.endsWith(".apk")) {

					String temp = listFile.get(position).getPath();
					// Parses the archive; null means it could not be read, and the stock APK icon
					// is shown instead.
					PackageInfo packageInfo = pm.getPackageArchiveInfo(
							temp, PackageManager.GET_ACTIVITIES);
					if (packageInfo != null) {
						final ApplicationInfo appInfo = packageInfo.applicationInfo;
						// the archive's resources are only found once the source paths point at it
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
							appInfo.sourceDir = temp;
							appInfo.publicSourceDir = temp;
						}
						final Drawable icon = appInfo.loadIcon(pm);
						holder.imageview.setImageDrawable(icon);
					} else {
						holder.imageview
								.setImageResource(R.drawable.apk_icon);

					}
				}
				} 

		 catch (Throwable e) {
			e.printStackTrace();
		}
		// The listeners are set on every bind, so a recycled row always acts on the position it
		// now shows.
		holder.selectedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (listFile.get(position).getName()
						.endsWith(".apk")
						|| listFile.get(position).getName()
								.endsWith(".APK")
						|| listFile.get(position).getName()
								.endsWith(".Apk")) {

					// A file URI with the package-archive type hands the file to the system
					// installer; the new-task flag is set on the intent.
					Intent intent = new Intent(
							Intent.ACTION_VIEW);
					intent.setDataAndType(Uri
							.fromFile(listFile
									.get(position)),
							"application/vnd.android.package-archive");

					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					ReceivedActivityApkAdapter.this.main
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
								// File deletion runs off the UI thread; the list removal and the
								// refresh are posted back to it, since the list view reads that
								// list. An empty list makes the activity rescan the folder.
								Thread t = new Thread(
										new Runnable() {
											public void run() {
												// position is the one captured when the row was
												// bound; when the file was already gone it is not
												// removed from the list, but the rows are still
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
																	main.updateReceivedData();
																} else {
																	ReceivedActivityApkAdapter.this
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

	/**
	 * Holds one row's views; id is set to the position last bound.
	 */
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
	 * Picks the unit from the base-1024 logarithm: 1536 bytes gives 1.06, truncated to 1, and
	 * 1536/1024 = 1.5, shown as "1.5 kB"; 1000 bytes stays in group 0 as "1,000 B". Zero or
	 * negative sizes give "0".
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
