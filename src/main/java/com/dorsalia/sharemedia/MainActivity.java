/*
 * Each creation of this screen keeps one shared UseApkDatabase and scans the installed packages on
 * a new thread, which clears isGettingApk when it ends, so readers can tell when
 * FirstActivity.package_list and the apkdata table are complete. The scan keeps apps without
 * FLAG_SYSTEM, builds a PackageAppRecord and a database row for each, and sorts the list by label
 * with CustomComparator. Without a purchase it also keeps a static interstitial loaded, reloading
 * it after every close.
 */
package com.dorsalia.sharemedia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorsalia.controlphone.InterfaceActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app's start and first screen. It fills the apkdata table with the phone's installed
 * non-system apps on a worker thread, isGettingApk staying true until that is done, loads the
 * interstitial ad that MyResources shows, and offers Send, Receive and Received.
 */
public class MainActivity extends Activity {

	/**
	 * Volatile because the worker thread writes it and other threads read it; getAllApps catches
	 * every Exception, so the flag is cleared even when the scan fails.
	 */
	public static volatile boolean isGettingApk;
	/**
	 * Static so that one helper, built from the application context rather than the activity,
	 * survives later creations of this screen.
	 */
	public static UseApkDatabase useapkdatabase;
	public static InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_activity);
		if (useapkdatabase == null)
			useapkdatabase = new UseApkDatabase(getApplicationContext());
		// Set before start(), since setting it afterwards could overwrite the false of a scan that
		// had already finished and leave it true.
		isGettingApk = true;
		new Thread(new Runnable() {
			public void run() {
				getAllApps();
				isGettingApk = false;
			}
		}).start();

		if (!AppSettings.getSettings(this).getPurchasedFlag()) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.admobId));
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// Loading a new ad on each close keeps one ready for the next show.
					interstitialAd.loadAd(new AdRequest.Builder().build());
				}
			});
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}

		findViewById(R.id.btnsend).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, FirstActivity.class));
			}
		});
		findViewById(R.id.btnreceive_firstscreen).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								InterfaceActivity.class);
						intent.putExtra("isRemote", "Device");
						startActivity(intent);
					}
				});
		findViewById(R.id.btnreceived).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, ReceivedActivity.class));
			}
		});
	}

	/**
	 * The drawable must be a BitmapDrawable. PNG is lossless, so the quality value 100 has no
	 * effect.
	 */
	private byte[] getByteArray(Drawable btmpDrawable) {

		// A non-bitmap icon throws ClassCastException here, which reaches only the outer catch of
		// getAllApps and ends the scan before the sort.
		Bitmap bitmap = ((BitmapDrawable) btmpDrawable).getBitmap();

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] icon = stream.toByteArray();

		return icon;
	}

	private boolean isSystemPackage(PackageInfo pkgInfo) {
		// Any package whose FLAG_SYSTEM bit is set counts as system, including a preinstalled app
		// that has since been updated.
		return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true
				: false;
	}

	/**
	 * Rebuilds the APK table and package_list from installed non-system apps, sorted by label. A
	 * package uninstalled during the scan is skipped.
	 */
	private void getAllApps() {
		try {
			PackageManager pm = this.getPackageManager();
			// Both stores are emptied first, so a second creation of this screen replaces the
			// earlier scan instead of adding to it.
			useapkdatabase.deleteAllData();
			FirstActivity.package_list.removeAll(FirstActivity.package_list);
			List<ApplicationInfo> packages = pm
					.getInstalledApplications(PackageManager.GET_META_DATA);
			DecimalFormat df = new DecimalFormat("0.00");
			long start = System.currentTimeMillis();
			for (int i = 0; i < packages.size(); i++) {
				// i = position of the package
				try {

					if (pm.getPackageInfo(packages.get(i).packageName,
							PackageManager.GET_ACTIVITIES) != null) {

						if (!isSystemPackage(pm.getPackageInfo(
								packages.get(i).packageName,
								PackageManager.GET_ACTIVITIES))) {

							// The in-memory record keeps the icon as a Drawable and the APK size
							// as a long; the database row gets the same size as decimal text and
							// the icon as PNG bytes.
							PackageAppRecord record_package = new PackageAppRecord(
									pm.getApplicationLabel(packages
											.get(i)).toString(),
									pm.getApplicationIcon(packages.get(i).packageName),
									packages.get(i).packageName,
									packages.get(i).sourceDir, 
									new File(packages.get(i).sourceDir)
									.length(), 
									false
								);
							FirstActivity.package_list.add(record_package);

							useapkdatabase
									.saveData(
											pm
													.getApplicationLabel(packages
															.get(i))
													.toString(),
											packages.get(i).sourceDir,
											packages.get(i).packageName,
											""
													+ new File(
															packages.get(i).sourceDir)
															.length(),
											false, getByteArray(pm
													.getApplicationIcon(packages
															.get(i).packageName)));

						}

					}
				} catch (PackageManager.NameNotFoundException e) {
					// Thrown when a package vanishes after getInstalledApplications; only that
					// index is dropped and the loop goes on.
					e.printStackTrace();
				}
			}

	        long end = System.currentTimeMillis();
			// Only the in-memory list is sorted; the apkdata rows stay in the order PackageManager
			// returned.
			Collections.sort(FirstActivity.package_list, new CustomComparator());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain compareTo is case-sensitive, so "Zoo" sorts before "apple".
	 */
	public class CustomComparator implements Comparator<PackageAppRecord> {
		@Override
		public int compare(PackageAppRecord record1, PackageAppRecord record2) {
			// Equal labels give 0, and Collections.sort is stable, so apps with the same label
			// keep their scan order.
			return record1.getAppName().compareTo(record2.getAppName());
		}
	}

}
