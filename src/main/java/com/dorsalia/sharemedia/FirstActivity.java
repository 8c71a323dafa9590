/*
 * Lets the user pick installed apps from a database-backed grid and stream their APK files to a
 * connected peer, and lists APK files already stored in a local received folder. The current
 * selection lives in three static lists that are kept aligned by index and are changed only
 * together by the grid click handlers, the cancel button and cleanUp. A send runs on a background
 * thread: SendApkData copies the lists, commandForApkList sends a header with the count, names and
 * sizes, and copyFile streams each file while posting progress to the UI thread. readCommand runs
 * a separate background loop that reads commands from the peer for as long as the connection entry
 * for ipAddress exists. Disconnecting sends the close command to the peer, then finishes this
 * activity and clears the shared selection state.
 */
package com.dorsalia.sharemedia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.controlphone.DisconnectListener;
import com.dorsalia.controlphone.InterfaceActivity;
import com.dorsalia.controlphone.ReceivedDataType;
import com.dorsalia.controlphone.StaticMember;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Also exposes its latest instance through the static field main, so background threads can post
 * UI work through it.
 */
@SuppressLint("NewApi")
public class FirstActivity extends Activity implements DisconnectListener {

	/**
	 * Holds the non-directory files in the received folder whose names end in ".apk", ".APK" or
	 * ".Apk". onCreate and updateListView rebuild it from scratch.
	 */
	List<File> ReceivedfileList = new ArrayList<File>();
	String[] listFile;
	/**
	 * Starts as the path stored in settings; receivedPath replaces it when that path is null or no
	 * longer exists.
	 */
	public static String receive_folder_set;
	Button btnSend, btnApk, btnReceived, btnReceiver, btnCross, btnCancel,
			btnExtra;
	/**
	 * Stays "Remote" unless the starting intent carries an "isRemote" extra with any other value,
	 * which turns it into "Device".
	 */
	String isRemote = "Remote", ipAddress;

	/**
	 * Index i of apkList (file path), packageList (package name) and nameList (label) describes
	 * the same app, so every add or remove has to touch all three lists together.
	 */
	public static List<String> apkList = new ArrayList<String>();
	public static List<String> packageList = new ArrayList<String>();
	public static List<String> nameList = new ArrayList<String>();
	/**
	 * In this class its records are only reset to unselected by the cancel button.
	 */
	public static List<PackageAppRecord> package_list = new ArrayList<PackageAppRecord>();

	/**
	 * Assigned in onCreate; background threads call runOnUiThread through it.
	 */
	public static FirstActivity main;
	/**
	 * Set by the HomeWatcher callbacks; onStart checks it to reload the ad flags.
	 */
	public static boolean isHomeButtonPressed;
	public static String IP_ADDRESS;

	/**
	 * Started at the end of onCreate; it sends whatever selection the static lists still hold when
	 * the activity opens.
	 */
	Thread sendThread;
	public static InterstitialAd interstitialAd;
	ApkListAdapter apkAdapter;
	GridView gridApk;
	EditText searchEditText;

	View dialogView = null;
	RelativeLayout primaryLayout = null;
	ListView receivedListView_sender;
	ProgressBar progressBar;

	TextView fileNameTextView, percentTextView;
	UseApkDatabase useapkdatabase;
	/**
	 * Byte counters for one send batch. SendApkData resets both, commandForApkList sums the file
	 * sizes into totalSize, and copyFile adds each read to totalSend to work out the percentage.
	 */
	long totalSize = 0, totalSend = 0;
	TextView textviewListView;
	LinearLayout sendCancelLinear;
	RelativeLayout progressRelative;
	HomeWatcher mHomeWatcher = null;
	/**
	 * Settings are loaded first because the ad counters and the received-folder lookup read them.
	 * Next the views and listeners are wired, the peer address is taken from the extras, the
	 * received list is built, and the command reader, the start-up send and the APK grid load are
	 * started.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_main);
		// Start time for the duration log at the end of the method.
		long tm = System.currentTimeMillis();
		settings = AppSettings.getSettings(this);
		main = this;
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
			public void onHomePressed() {
				isHomeButtonPressed = true;
			}

			public void onHomeLongPressed() {
				isHomeButtonPressed = true;
			}
		});
		mHomeWatcher.startWatch();
		btnReceiver = (Button) findViewById(R.id.btnreceiver);
		btnApk = (Button) findViewById(R.id.btnapk);
		btnReceived = (Button) findViewById(R.id.btnreceived);
		btnCancel = (Button) findViewById(R.id.btncancel);
		btnSend = (Button) findViewById(R.id.btnsend);
		searchEditText = (EditText) findViewById(R.id.editTextsearchapk);
		btnExtra = (Button) findViewById(R.id.btnExtra);
		progressRelative = (RelativeLayout) findViewById(R.id.send_Progress_rel);
		
		btnCross=(Button)findViewById(R.id.btnCross);
		sendCancelLinear=(LinearLayout)findViewById(R.id.send_cancel_linear);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		fileNameTextView = (TextView) findViewById(R.id.textView_fileName);
		percentTextView = (TextView) findViewById(R.id.textView_percent);

		textviewListView = (TextView) findViewById(R.id.listviewTextview);
		receivedListView_sender = (ListView) findViewById(R.id.listView_received);
		gridApk = (GridView) findViewById(R.id.gridapk);
		btnExtra.setOnClickListener(new ExtraClick());
		if (getIntent().getStringExtra("isRemote") != null) {
			if (getIntent().getStringExtra("isRemote").equals("Remote")) {
				isRemote = "Remote";
			} else {
				isRemote = "Device";
			}
		}
		// Opens InterfaceActivity in "Device" mode and closes this screen only when no
		// InterfaceActivity exists yet; otherwise it just shows a toast.
		btnReceiver.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (StaticMember.interfaceActivity == null) {
					Intent intent = new Intent(FirstActivity.this,
							InterfaceActivity.class);
					intent.putExtra("isRemote", "Device");
					main.startActivity(intent);
					finish();
				} else {
					Toast.makeText(FirstActivity.this,
							"It seems you are already worked as sender",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Asks for confirmation. On OK, a new thread sends the disconnect and tears down, so the
		// send does not run on the UI thread.
		btnCross.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder=new AlertDialog.Builder(FirstActivity.this);
		        builder.setTitle("Do you want to Disconnect?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                       new Thread(new Runnable() {

								@Override
								public void run() {
			                       // The peer is told "closeApp" with cmd00203 before this side
			                       // finishes, and that is the command readCommand reports as a
			                       // disconnect. cleanUp then removes the socket entry and clears
			                       // the selection.
			                       if(StaticMember.interfaceActivity!=null)
			                           StaticMember.interfaceActivity.sendCommand(ipAddress, "cmd00203", "closeApp", null, null);
			                       finish();
			                       cleanUp();
			                        if(StaticMember.interfaceActivity!=null)
			                            StaticMember.interfaceActivity.finish();			 	  
								}
							}).start();
		                      
		                    }
		                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		                   
					public void onClick(DialogInterface dialog, int id) {
		                        // User cancelled the dialog
		                    }
		                });
				builder.create().show();
				
			}
		});

		// getActionBar exists only on API levels above GINGERBREAD_MR1, so older devices skip it.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			getActionBar().hide();
		}

		// Stores the peer IP in the instance field, in the static copy and in StaticMember, where
		// cleanUp later looks it up.
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			ipAddress = extra.getString("ip");
			IP_ADDRESS = ipAddress;
			StaticMember.ipAddressDevice = ipAddress;
		}

		MyTracker application = (MyTracker) getApplication();
		application.getTracker(MyTracker.TrackerName.APP_TRACKER);

		// Each counter only grows while it is at or below its limit, so it stops one above it: a
		// value of 100000 becomes 100001 and then stays there, and 1000 becomes 1001.
		if (settings.get_ApkClick_interstitial_counter_app() <= 100000) {
			settings.set_ApkClick_interstitial_counter_app(settings
					.get_ApkClick_interstitial_counter_app() + 1);
		}
		if (settings.get_ApkClick_init_interstitial_app() <= 1000) {
			settings.set_ApkClick_init_interstitial_app(settings
					.get_ApkClick_init_interstitial_app() + 1);
		}
		if (settings.get_ApkClick_init_banner_app() <= 1000) {
			settings.set_ApkClick_init_banner_app(settings
					.get_ApkClick_init_banner_app() + 1);
		}
		// Ads are requested only when the app is not purchased and a network is connected. The
		// code 104 is passed through as given, and ReceivedClick passes 106 in the same place.
		if (!settings.getPurchasedFlag() && isOnline()) {
			MyResources.adsDisplayFlag(settings.get_ApkClick_interstitial(),
					settings.get_ApkClick_interstitial_counter_app(),
					settings.get_ApkClick_interstitial_counter_parse(),
					settings.get_ApkClick_init_interstitial_app(),
					settings.get_ApkClick_init_interstitial_parse(),
					settings.get_ApkClick_init_interstitial_app_only_once(),
					this, 104);
			// The banner loads only when its flag is on, the app-side counter has reached the
			// threshold from settings, the connection is not a hotspot, and the device is online.
			if (settings.get_ApkClick_banner()
					&& settings.get_ApkClick_init_banner_app() >= settings.get_ApkClick_init_banner_parse()
					&& !StaticMember.isHotspotConnection && isOnline()) {
				adView = (AdView) findViewById(R.id.mainadView);
				adView.setVisibility(View.VISIBLE);
				adView.loadAd(new AdRequest.Builder().build());
			}
		}
		receive_folder_set = settings.getReceivedPath();
		// Has to run before the folder is listed, because it may swap a missing path for a folder
		// it creates.
		receivedPath();
		File f = new File(receive_folder_set);
		// File.list returns null when the path is not a readable directory, which is why the loop
		// below checks for null and simply adds nothing.
		listFile = f.list();
		// removeAll of the list itself empties it, so repeated calls never duplicate entries.
		ReceivedfileList.removeAll(ReceivedfileList);
		for (int i = 0; listFile != null && i < listFile.length; i++) {
			File file = new File(f.getAbsolutePath() + "/" + listFile[i]);
			if (!file.isDirectory()) {
				// Only these three spellings of the extension match; a name ending in ".aPk" is
				// left out.
				if (file.getName().endsWith(".apk")
						|| file.getName().endsWith(".APK")
						|| file.getName().endsWith(".Apk")) {
					ReceivedfileList.add(file);

				}

			}

		}
		// When no APK is found, the placeholder text replaces the list.
		if (ReceivedfileList.size() == 0) {
			textviewListView.setVisibility(View.VISIBLE);

			receivedListView_sender.setVisibility(View.GONE);
		} else {
			textviewListView.setVisibility(View.GONE);

			receivedListView_sender.setVisibility(View.VISIBLE);

			receivedListView_sender.setAdapter(new ReceivedApkAdapter(
					FirstActivity.this, ReceivedfileList));

		}

		readCommand();

		// If there is no connection or nothing is selected, SendApkData returns at once, so this
		// thread does work only when a selection carried over in the static lists.
		sendThread = new Thread(new Runnable() {

			@Override
			public void run() {
				SendApkData();

			}
		});

		sendThread.start();
		apkLoad();
		btnApk.setOnClickListener(new ApkClick());
		btnReceived.setOnClickListener(new ReceivedClick());
		// Needs at least one selected app. Without a connection it opens the channel dialog; with
		// one it sends on a background thread.
		btnSend.setOnClickListener(new OnClickListener() {

			

			@Override
			public void onClick(View v) {
				if (apkList.size() > 0) {
					if (StaticMember.interfaceActivity == null) {
						showDialog();
					} else {
						new Thread(new Runnable() {

							@Override
							public void run() {
								SendApkData();
							}
						}).start();
					}

				} else {
					Toast.makeText(FirstActivity.this,
							"Pl select an app for sharing", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
		// Empties the three selection lists and rebinds the grid to a fresh cursor, so no
		// checkmark or overlay stays on screen. It then reattaches the same toggle handler,
		// because the new cursor replaces the one the old handler captured.
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				apkList.removeAll(apkList);
				packageList.removeAll(packageList);
				nameList.removeAll(nameList);
				for (int i = 0; i < package_list.size(); i++) {
					package_list.get(i).setSelected(false);
				}
				final Cursor cursor;
				cursor = MainActivity.useapkdatabase.getalldata();
				gridApk.setAdapter(new ApkAdapterCursor(FirstActivity.this,
						cursor));

				// Column 1 of the cursor is the label, column 2 the APK path and column 3 the
				// package name. Whether the path is already in apkList decides between deselecting
				// and selecting.
				gridApk.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						cursor.moveToPosition(position);
						String name = cursor.getString(1);
						String packageName = cursor.getString(3);
						String path = cursor.getString(2);

						if (apkList.contains(path)) {
							apkList.remove(path);
							packageList.remove(packageName);
							nameList.remove(name);

							CheckBox checkBox = (CheckBox) view
									.findViewById(R.id.checkBox1);
							if (checkBox != null)
								checkBox.setChecked(false);

							RelativeLayout relative = (RelativeLayout) view
									.findViewById(R.id.selectDeselectRelative);
							// A fully transparent background marks a cleared tile, and the
							// half-transparent black below marks a selected one.
							relative.setBackgroundColor(Color
									.parseColor("#00000000"));
							btnSend.setText("Send" + " (" + apkList.size()
									+ ")");
						} else {
							apkList.add(path);
							packageList.add(packageName);
							nameList.add(name);

							CheckBox checkBox = (CheckBox) view
									.findViewById(R.id.checkBox1);
							if (checkBox != null)
								checkBox.setChecked(true);

							RelativeLayout relative = (RelativeLayout) view
									.findViewById(R.id.selectDeselectRelative);
							relative.setBackgroundColor(Color
									.parseColor("#80000000"));
							// The button shows the running count: selecting two apps gives "Send
							// (2)", and deselecting both brings back plain "Send" through the
							// branch below.
							btnSend.setText("Send" + " (" + apkList.size()
									+ ")");
						}
						if (apkList.size() > 0) {
							btnSend.setBackgroundResource(R.drawable.sendbtn_effect);
						} else {
							btnSend.setText("Send");
							btnSend.setBackgroundResource(R.drawable.button_effact);
						}

					}

				});

				if (apkList.size() > 0) {
					btnSend.setBackgroundResource(R.drawable.sendbtn_effect);
				} else {
					btnSend.setText("Send");
					btnSend.setBackgroundResource(R.drawable.button_effact);
				}

			}
		});

		// Each edit queries the database with the trimmed search text, rebinds the grid to the
		// result and reattaches the toggle handler for that cursor.
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				final Cursor cursor = MainActivity.useapkdatabase
						.getAllApkContains(searchEditText.getText().toString()
								.trim());

				// Moves the cursor through every row. The click handler positions it with
				// moveToPosition, so it does not depend on where this leaves it.
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToNext();
				}
				gridApk.setAdapter(new ApkAdapterCursor(FirstActivity.this,
						cursor));

				gridApk.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						cursor.moveToPosition(position);
						String name = cursor.getString(1);
						String packageName = cursor.getString(3);
						String path = cursor.getString(2);

						if (apkList.contains(path)) {
							apkList.remove(path);
							packageList.remove(packageName);
							nameList.remove(name);

							CheckBox checkBox = (CheckBox) view
									.findViewById(R.id.checkBox1);
							if (checkBox != null)
								checkBox.setChecked(false);

							RelativeLayout relative = (RelativeLayout) view
									.findViewById(R.id.selectDeselectRelative);
							relative.setBackgroundColor(Color
									.parseColor("#00000000"));
							btnSend.setText("Send" + " (" + apkList.size()
									+ ")");
						} else {
							apkList.add(path);
							packageList.add(packageName);
							nameList.add(name);

							CheckBox checkBox = (CheckBox) view
									.findViewById(R.id.checkBox1);
							if (checkBox != null)
								checkBox.setChecked(true);

							RelativeLayout relative = (RelativeLayout) view
									.findViewById(R.id.selectDeselectRelative);
							relative.setBackgroundColor(Color
									.parseColor("#80000000"));
							btnSend.setText("Send" + " (" + apkList.size()
									+ ")");
						}
						if (apkList.size() > 0) {
							btnSend.setBackgroundResource(R.drawable.sendbtn_effect);
						} else {
							btnSend.setText("Send");
							btnSend.setBackgroundResource(R.drawable.button_effact);
						}

					}

				});

			}
		});

		// The integer division by 1000 drops the fraction, so 1999 ms is logged as 1 sec.
		Log.i("FirstActivity Remote", "Total time in oncreate=="
				+ ((System.currentTimeMillis() - tm) / 1000) + " sec");

	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Rescans the folder the same way onCreate does, but always sets the adapter and never
	 * switches the placeholder text.
	 */
	public void updateListView() {
		receive_folder_set = settings.getReceivedPath();

		receivedPath();
		File f = new File(receive_folder_set);
		listFile = f.list();
		ReceivedfileList.removeAll(ReceivedfileList);
		for (int i = 0; listFile != null && i < listFile.length; i++) {
			File file = new File(f.getAbsolutePath() + "/" + listFile[i]);
			if (!file.isDirectory()) {
				if (file.getName().endsWith(".apk")
						|| file.getName().endsWith(".APK")
						|| file.getName().endsWith(".Apk")) {
					ReceivedfileList.add(file);
				}
			}
		}

		receivedListView_sender.setAdapter(new ReceivedApkAdapter(
				FirstActivity.this, ReceivedfileList));

	}

	/**
	 * The loop ends when InterfaceActivity is gone at the top of a pass, or when ipSocketMethod no
	 * longer holds this peer, which cleanUp causes. A failure while handling one command (for
	 * example a null result) is caught inside, so the loop goes on; a failure in the receive call
	 * itself ends the loop.
	 */
	public void readCommand() {
		new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						if (StaticMember.interfaceActivity == null) {
							break;
						}
						long mt1 = System.currentTimeMillis();
						ReceivedDataType samplePackage = StaticMember.interfaceActivity
								.receiveCommand(ipAddress);
						long mt2 = System.currentTimeMillis();

						try {
							String mendatoyField = samplePackage
									.getMendatoryField();
							String[] optionalField = samplePackage
									.getOptionalField();
							String type = samplePackage.getCmdType();

							if (type != null) {
								// cmd00203 is the command the disconnect path sends. The toast
								// goes through the UI thread because this loop runs in the
								// background.
								if (type.equals("cmd00203")) {
									main.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(
													main,
													"Disconnected from the other mobile",
													Toast.LENGTH_LONG).show();
										}
									});

								}
							}
							// Logs how long the receive call took, in milliseconds.
							Log.i("First Activity", "time for sending="
									+ (mt2 - mt1));

						} catch (Exception e) {
						}

						if (!StaticMember.ipSocketMethod.contains(ipAddress)) {
							break;
						}
					}
				} catch (Exception io) {

					io.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * When the settings panel is open, back only closes it; otherwise it asks to disconnect,
	 * exactly like the close button.
	 */
	public void onBackPressed() {
		if (dialogView != null) {
			primaryLayout.removeView(dialogView);
			dialogView = null;
		} else {
			 AlertDialog.Builder builder=new AlertDialog.Builder(FirstActivity.this);
             builder.setTitle("Do you want to Disconnect?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int id) {
                             new Thread(new Runnable() {
                                public void run() {
                                // As with the close button, the disconnect is sent only when the
                                // connection exists.
                                if(StaticMember.interfaceActivity!=null)
                                    StaticMember.interfaceActivity.sendCommand(ipAddress, "cmd00203", "closeApp", null, null);
                                // The activity finishes before cleanUp, which still works because
                                // cleanUp only touches static state.
                                finish();
                                cleanUp();
                                 if(StaticMember.interfaceActivity!=null)
                                     StaticMember.interfaceActivity.finish();
                               
                                 }
                                     }).start();
                         }
                     }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        
                         public void onClick(DialogInterface dialog, int id) {
                             // User cancelled the dialog
                         }
                     });
      builder.create().show();
			

		}

	}

	/**
	 * Removing the peer's entry from ipSocketMethod also makes the readCommand loop exit at its
	 * next check. Clearing the lists resets the selection shared through the static fields.
	 */
	private void cleanUp() {
		if (StaticMember.ipSocketMethod.contains(StaticMember.ipAddressDevice))
			StaticMember.ipSocketMethod.delete(StaticMember.ipAddressDevice);
		apkList.removeAll(apkList);
		packageList.removeAll(packageList);
		nameList.removeAll(nameList);
	}

	/**
	 * Runs on a background thread and does nothing without a connection or a selection. It copies
	 * the lists so clicks made during the transfer cannot change the loop. It announces the batch,
	 * sends each file in order, and restores the buttons when all files are done.
	 */
	private void SendApkData() {
		if (StaticMember.interfaceActivity != null) {
			if (apkList.size() > 0) {
				// Both totals have to start at zero before commandForApkList adds the sizes;
				// otherwise the percentage would carry over from the previous batch.
				totalSend = 0L;
				totalSize = 0L;
				 List<String> tempApkList = new ArrayList<String>(apkList);
				 List<String> tempPackageList = new ArrayList<String>(packageList);
				 List<String> tempNameList = new ArrayList<String>(nameList);
				// Hides the send and cancel buttons and shows the progress area while files are
				// sent.
				main.runOnUiThread(new Runnable() {
					public void run() {
						progressRelative.setVisibility(View.VISIBLE);
						sendCancelLinear.setVisibility(View.GONE);
					}

				});
				commandForApkList(apkList);
				for (int i = 0; i < tempApkList.size(); i++) {
					File file = new File(tempApkList.get(i));
					// A file that cannot be opened or read is skipped, and the batch moves on to
					// the next one.
					try {
						FileInputStream in = new FileInputStream(file);
						// The peer receives the file under the app label plus ".apk", not under
						// the file's own name.
						copyFile(ipAddress, in, null,
								file.length(), tempNameList.get(i) + ".apk");
						in.close();
					} catch (IOException e) {
					}

				}
				main.runOnUiThread(new Runnable() {
					public void run() {
						progressRelative.setVisibility(View.GONE);
						sendCancelLinear.setVisibility(View.VISIBLE);
						
						 hideSoftKeyboard();
					}

					
				});
			}
		}
	}
	
	/**
	 * Acts only when a view has focus, because its window token is needed to hide the keyboard.
	 */
	private void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	/**
	 * A banner that was loaded before a purchase is hidden when the activity comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		hideSoftKeyboard();
		if (adView != null) {
			adView.resume();
		}
		if (adView != null && settings.getPurchasedFlag()) {
			adView.setVisibility(View.GONE);
		}
	}

	/** Called when leaving the activity */
	@Override
	protected void onPause() {

		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		mHomeWatcher.stopWatch();
		super.onDestroy();
	}

	/** Called when activity started */
	@Override
	protected void onStart() {
		long stm = System.currentTimeMillis();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		
		// for getting ad values from parse if user presses home button
		if (isHomeButtonPressed) {
			MyResources.setAdsFlagsUsingParseFirebase(this);
		}
		if (MyResources.activity) {
			MyResources.setQueryFireTime(this);
			MyResources.activity = false;
		}
		updateListView();
		super.onStart();
		// Logs whole seconds, as the onCreate log does.
		Log.i("FirstActivity Remote", "Total time in onStart=="
				+ ((System.currentTimeMillis() - stm) / 1000) + " sec");
	}

	/** Called when activity stopped */
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Writes filesize bytes from the peer to a file directly under the external storage root. Each
	 * pass writes the chunk read before it, then shrinks the buffer to the bytes still owed and
	 * reads again, so the last chunk is written after the loop.
	 */
	private void receivingData(String fname, long filesize) {
		long totalSend = 0;
		byte[] data = new byte[8192];

		BufferedOutputStream bufferedOutputStream;
		try {

			File f = new File(Environment.getExternalStorageDirectory() + "/"
					+ fname);
			bufferedOutputStream = new BufferedOutputStream(
					new FileOutputStream(f));
			int size = 32768;
			int total = size;

			// For files smaller than 32768 bytes the buffer is sized to the file. With 10000
			// bytes, if the first read returns all 10000, the loop is skipped and the write after
			// it stores them.
			if (size > filesize) {
				total = (int) filesize;
				data = new byte[total];
			}

			int readCount = StaticMember.interfaceActivity.receivedData(
					ipAddress, data);

			totalSend += readCount;

			int writeCount = 0;
			while (totalSend < filesize) {
				bufferedOutputStream.write(data, 0, readCount);

				writeCount += readCount;
				// The bytes still owed, based on what has already been written. Once that is below
				// the current chunk size, the buffer is cut to it so the next read cannot take
				// more than the file.
				long requireSize = filesize - writeCount;

				if (requireSize < total) {
					total = (int) requireSize;
					data = new byte[total];
				}

				readCount = StaticMember.interfaceActivity.receivedData(
						ipAddress, data);
				bufferedOutputStream.flush();
				totalSend += readCount;

			}

			bufferedOutputStream.write(data, 0, readCount);

			bufferedOutputStream.flush();
			bufferedOutputStream.close();

		} catch (Exception e) {

		}
	}

	/**
	 * Streams one file to targetIp in chunks of at most 32768 bytes and updates the shared
	 * progress views. Returns true once totalRead bytes have gone out, or false on any exception.
	 */
	public boolean copyFile(final String targetIp, InputStream in,
			OutputStream out, final long totalRead, final String fileName) {

		// The percentage is counted against the whole batch, not this file. With totalSize
		// 5,000,000 one percent is 50,000 bytes, so a totalSend of 1,250,000 shows 25%.
		final long byteForOnePercent = totalSize / 100;
		int size = 32768;

		int total = size;

		byte[] data = new byte[size];

		try {

			long howmuchRead = 0;

			// A file shorter than one chunk gets a buffer of its own length. If a single read then
			// returns the whole file, the loop is skipped and the send after it delivers
			// everything.
			if (size > totalRead) {
				total = (int) totalRead;
				data = new byte[total];
			}

			// Each pass sends the chunk already read before reading the next, so the last chunk is
			// still waiting to be sent when the loop ends.
			howmuchRead = in.read(data);
			totalSend += howmuchRead;
			long fileBytesRead = howmuchRead;
			while (fileBytesRead != totalRead) {

				StaticMember.sendDataObj.sendData(targetIp, data, 0,
						(int) howmuchRead);

				// Trace for a 70,000-byte file, assuming full reads: 32768 is read and sent, 32768
				// more brings the total to 65536, the remaining 4464 is below one chunk so the
				// buffer shrinks to 4464, and the total reaches 70000.
				long balanceRead = totalRead - fileBytesRead;
				if (balanceRead < total) {
					total = (int) balanceRead;
					data = new byte[total];
				}
				howmuchRead = in.read(data);
				totalSend += howmuchRead;
				StaticMember.interfaceActivity.sendDataFlush(targetIp);

				// The loop compares this file's own count against its length, while totalSend
				// keeps adding across files for the progress bar.
				fileBytesRead += howmuchRead;

				// The progress views can only be touched on the UI thread, so each chunk posts an
				// update there.
				main.runOnUiThread(new Runnable() {
					public void run() {

						int percent = (int) (totalSend / byteForOnePercent);
						fileNameTextView.setText(fileName);
						percentTextView.setText(percent + "%");
						progressBar.setProgress(percent);
					}

				});

			}
			// Sends the final chunk that the loop read but did not send.
			StaticMember.sendDataObj.sendData(targetIp, data, 0,
					(int) howmuchRead);

			StaticMember.interfaceActivity.sendDataFlush(targetIp);

			StaticMember.interfaceActivity.sendDataFlush(targetIp);

			StaticMember.interfaceActivity.sendDataFlush(targetIp);

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Shows a progress dialog while a background thread polls MainActivity.isGettingApk every 500
	 * ms. Once that flag clears, or the wait is interrupted, the grid is bound to every row on the
	 * UI thread.
	 */
	public void apkLoad() {
		final ProgressDialog wait = ProgressDialog.show(this, "",
				"      Loading APKs ...", true);
		new Thread(new Runnable() {
			public void run() {

				try {
					while (MainActivity.isGettingApk) {
						Thread.sleep(500);
					}
				} catch (Exception e) {
				}

				runOnUiThread(new Runnable() {
					public void run() {
						wait.dismiss();
						final Cursor cursor;
						cursor = MainActivity.useapkdatabase.getalldata();
						gridApk.setAdapter(new ApkAdapterCursor(
								FirstActivity.this, cursor));

						// The same toggle handler as in the cancel and search paths, bound to this
						// cursor.
						gridApk.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								cursor.moveToPosition(position);
								String name = cursor.getString(1);
								String packageName = cursor.getString(3);
								String path = cursor.getString(2);

								if (apkList.contains(path)) {
									apkList.remove(path);
									packageList.remove(packageName);
									nameList.remove(name);

									CheckBox checkBox = (CheckBox) view
											.findViewById(R.id.checkBox1);
									if (checkBox != null)
										checkBox.setChecked(false);

									RelativeLayout relative = (RelativeLayout) view
											.findViewById(R.id.selectDeselectRelative);
									relative.setBackgroundColor(Color
											.parseColor("#00000000"));
									btnSend.setText("Send" + " ("
											+ apkList.size() + ")");
								} else {
									apkList.add(path);
									packageList.add(packageName);
									nameList.add(name);

									CheckBox checkBox = (CheckBox) view
											.findViewById(R.id.checkBox1);
									if (checkBox != null)
										checkBox.setChecked(true);

									RelativeLayout relative = (RelativeLayout) view
											.findViewById(R.id.selectDeselectRelative);
									relative.setBackgroundColor(Color
											.parseColor("#80000000"));
									btnSend.setText("Send" + " ("
											+ apkList.size() + ")");
								}
								if (apkList.size() > 0) {
									btnSend.setBackgroundResource(R.drawable.sendbtn_effect);
								} else {
									btnSend.setText("Send");
									btnSend.setBackgroundResource(R.drawable.button_effact);
								}

							}

						});
					}
				});
			}
		}).start();
	}

	/**
	 * The parameter shadows the static apkList, but callers pass that same list, so it lines up
	 * with the static nameList. Two apps of 100 and 200 bytes make totalSize 300, and the peer
	 * gets "300" with ["2", "A.apk~~~B.apk", "100~~~200"].
	 */
	private void commandForApkList(List<String> apkList) {
		for (int i = 0; i < apkList.size(); i++) {

			File file = new File(apkList.get(i));
			// Adds to whatever totalSize already holds, which is why SendApkData zeroes it first.
			totalSize += file.length();
		}
		String[] lengthAndName = createCommandString(apkList, nameList, "~~~");
		StaticMember.interfaceActivity.sendCommand(ipAddress,
				"cmd00202", "" + totalSize, new String[] {
						"" + apkList.size(), lengthAndName[0],
						lengthAndName[1] }, null);
	}

	/**
	 * Joins the names (each with ".apk") and the file sizes, each with the separator. Both lists
	 * must be aligned by index. Apps "A" and "B" of 100 and 200 bytes with "~~~" give
	 * "A.apk~~~B.apk" and "100~~~200". An empty list gives two empty strings.
	 */
	private String[] createCommandString(List<String> apkList,
			List<String> nameList, String separator) {
		String locations = "";
		String locationSize = "";
		String name = "";

		for (int i = 0; i < apkList.size(); i++) {
			File file = new File(apkList.get(i));

			name = nameList.get(i) + ".apk";

			// Every entry gets a leading separator, so only the first one needs to be removed
			// after the loop.
			locations += separator + name;

			locationSize += separator + file.length();

		}

		// remove first marker
		if (locations.startsWith(separator))
			locations = locations.substring(separator.length());

		// remove first marker
		if (locationSize.startsWith(separator))
			locationSize = locationSize.substring(separator.length());

		String[] data = new String[] { locations, locationSize };

		return data;

	}

	/**
	 * Loaded first thing in onCreate; every method here that reads settings depends on that.
	 */
	AppSettings settings;
	/**
	 * Stays null until a banner is loaded, which is why onResume and onPause check it before use.
	 */
	AdView adView;

	/**
	 * The added 0.5 rounds to the nearest pixel instead of cutting the fraction off: 5 dp at
	 * density 1.5 gives 7.5 + 0.5, so 8 px rather than 7.
	 */
	private int convertDpToPx(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Tints the background gray while the view is pressed and clears the tint when it is released.
	 * Returning false lets the normal click listener still run.
	 */
	private void buttonEffect(View v) {
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v.getBackground().setColorFilter(Color.GRAY,
							PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
					break;
				}
				case MotionEvent.ACTION_UP: {
					v.getBackground().clearColorFilter();
					v.invalidate();
					break;
				}
				}
				return false;
			}
		});

	}

	/**
	 * Shows a fixed 300 dp wide dialog that only its buttons can close. The two option buttons are
	 * exclusive: the first is enabled only while isApk is true and sets it to false, the second
	 * the other way round. Each click also closes the dialog.
	 */
	private void setLinkApk() {

		final Dialog settingsDialog = new Dialog(this, R.style.PauseDialog);
		settingsDialog.setContentView(R.layout.mediaselectiiondialog);
		android.view.ViewGroup.LayoutParams param = settingsDialog.getWindow()
				.getAttributes();
		param.height = LayoutParams.WRAP_CONTENT;
		param.width = convertDpToPx(300);
		settingsDialog.setCancelable(false);

		final Button apkButton = (Button) settingsDialog
				.findViewById(R.id.mediaimageselectionButton);
		buttonEffect(apkButton);
		if (settings.getIsApk()) {
			apkButton.setEnabled(true);
		} else {
			apkButton.setEnabled(false);

		}
		apkButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				settings.setIsApk(false);
				v.setEnabled(false);
				settingsDialog.cancel();

			}
		});

		final Button autoButton = (Button) settingsDialog
				.findViewById(R.id.mediavideoselectionButton);
		autoButton.setText(Html.fromHtml("Auto"));
		buttonEffect(autoButton);
		if (settings.getIsApk()) {
			autoButton.setEnabled(false);

		} else {
			autoButton.setEnabled(true);

		}
		autoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				settings.setIsApk(true);
				v.setEnabled(false);
				settingsDialog.cancel();

			}
		});

		settingsDialog.findViewById(R.id.mediaokbtn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						settingsDialog.cancel();

					}
				});
		settingsDialog.show();

	}

	/**
	 * Runs the same capped counter and ad checks as onCreate, with request code 104, then shows
	 * the APK grid and its tab marker and hides the received list.
	 */
	private class ApkClick implements OnClickListener {
		public void onClick(View v) {
			if (settings.get_ApkClick_interstitial_counter_app() <= 100000) {
				settings.set_ApkClick_interstitial_counter_app(settings
						.get_ApkClick_interstitial_counter_app() + 1);
			}
			if (settings.get_ApkClick_init_interstitial_app() <= 1000) {
				settings.set_ApkClick_init_interstitial_app(settings
						.get_ApkClick_init_interstitial_app() + 1);
			}
			if (settings.get_ApkClick_init_banner_app() <= 1000) {
				settings.set_ApkClick_init_banner_app(settings
						.get_ApkClick_init_banner_app() + 1);
			}
			if (!settings.getPurchasedFlag() && isOnline()) {
				MyResources.adsDisplayFlag(
						settings.get_ApkClick_interstitial(),
						settings.get_ApkClick_interstitial_counter_app(),
						settings.get_ApkClick_interstitial_counter_parse(),
						settings.get_ApkClick_init_interstitial_app(),
						settings.get_ApkClick_init_interstitial_parse(),
						settings.get_ApkClick_init_interstitial_app_only_once(),
						FirstActivity.this, 104);

				if (settings.get_ApkClick_banner()
						&& settings.get_ApkClick_init_banner_app() >= settings
								.get_ApkClick_init_banner_parse()
						&& !StaticMember.isHotspotConnection && isOnline()) {
					adView = (AdView) findViewById(R.id.mainadView);
					adView.setVisibility(View.VISIBLE);
					adView.loadAd(new AdRequest.Builder().build());
				}
			}
			final View updateViewReceived = findViewById(R.id.viewreceived);
			final View updateViewApk = findViewById(R.id.viewapk);

			updateViewApk.setVisibility(View.VISIBLE);
			updateViewReceived.setVisibility(View.INVISIBLE);

			final RelativeLayout receivedLayout = (RelativeLayout) findViewById(R.id.receivedView_sender);
			final RelativeLayout apkLayout = (RelativeLayout) findViewById(R.id.apkRelativeLayout);
			receivedLayout.setVisibility(View.GONE);
			apkLayout.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Runs the received-tab counters and ad checks with request code 106, then shows the received
	 * list, rebinding its adapter to the current ReceivedfileList.
	 */
	private class ReceivedClick implements OnClickListener {
		public void onClick(View v) {
			if (settings.get_ReceivedClick_interstitial_counter_app() <= 100000) {
				settings.set_ReceivedClick_interstitial_counter_app(settings
						.get_ReceivedClick_interstitial_counter_app() + 1);
			}
			if (settings.get_ReceivedClick_init_interstitial_app() <= 1000) {
				settings.set_ReceivedClick_init_interstitial_app(settings
						.get_ReceivedClick_init_interstitial_app() + 1);
			}
			if (settings.get_ReceivedClick_init_banner_app() <= 1000) {
				settings.set_ReceivedClick_init_banner_app(settings
						.get_ReceivedClick_init_banner_app() + 1);
			}
			if (!settings.getPurchasedFlag() && isOnline()) {
				MyResources
						.adsDisplayFlag(
								settings.get_ReceivedClick_interstitial(),
								settings.get_ReceivedClick_interstitial_counter_app(),
								settings.get_ReceivedClick_interstitial_counter_parse(),
								settings.get_ReceivedClick_init_interstitial_app(),
								settings.get_ReceivedClick_init_interstitial_parse(),
								settings.get_ReceivedClick_init_interstitial_app_only_once(),
								FirstActivity.this, 106);

				if (settings.get_ReceivedClick_banner()
						&& settings.get_ReceivedClick_init_banner_app() >= settings
								.get_ReceivedClick_init_banner_parse()
						&& !StaticMember.isHotspotConnection && isOnline()) {
					adView = (AdView) findViewById(R.id.mainadView);
					adView.setVisibility(View.VISIBLE);
					adView.loadAd(new AdRequest.Builder().build());
				}
			}

			final View updateViewReceived = findViewById(R.id.viewreceived);
			findViewById(R.id.viewapk)
					.setVisibility(View.INVISIBLE);
			updateViewReceived.setVisibility(View.VISIBLE);
			final RelativeLayout receivedLayout = (RelativeLayout) findViewById(R.id.receivedView_sender);
			final RelativeLayout apkLayout = (RelativeLayout) findViewById(R.id.apkRelativeLayout);
			receivedLayout.setVisibility(View.VISIBLE);
			apkLayout.setVisibility(View.GONE);

			receivedListView_sender.setAdapter(new ReceivedApkAdapter(
					FirstActivity.this, ReceivedfileList));
		}
	}

	/**
	 * Does nothing while the stored path exists. Otherwise it uses "ApkShare" under primary
	 * external storage on KitKat and later, or when SECONDARY_STORAGE is unset. On older devices
	 * it tries "ApkShare" under SECONDARY_STORAGE and falls back to primary storage if that folder
	 * cannot be created. The chosen path is saved back to settings.
	 */
	private void receivedPath() {

		if (receive_folder_set == null || !new File(receive_folder_set).exists()) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					|| System.getenv("SECONDARY_STORAGE") == null) {
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/ApkShare");
				if (!file.exists()) {
					file.mkdir();
				}
				settings.setReceivedPath(file.getAbsolutePath());
				receive_folder_set = settings.getReceivedPath();

			} else {
				Log.i("Ssecondayr",
						"secondary=" + System.getenv("SECONDARY_STORAGE"));

				File file = new File(System.getenv("SECONDARY_STORAGE")
						+ "/ApkShare");
				if (!file.exists()) {
					// Only a successful mkdir keeps the secondary path; a failure switches to the
					// primary-storage folder in the else branch.
					boolean b = file.mkdir();
					if (b) {
						receive_folder_set = System.getenv("SECONDARY_STORAGE")
								+ "/ApkShare";

						settings.setReceivedPath(receive_folder_set);
					} else {
						String s = Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/ApkShare";
						File mediaStorageDir = new File(s);
						mediaStorageDir.mkdir();
						settings.setReceivedPath(mediaStorageDir
								.getAbsolutePath());
						receive_folder_set = settings.getReceivedPath();

					}

				} else {
					receive_folder_set = System.getenv("SECONDARY_STORAGE")
							+ "/ApkShare";

					settings.setReceivedPath(receive_folder_set);

				}

			}

		}
	}

	/**
	 * A non-null dialogView means the settings panel is open, and onBackPressed relies on that.
	 * The panel is added over the top layout, below the header, replacing any panel already shown,
	 * and slides in over 300 ms.
	 */
	private class ExtraClick implements OnClickListener {
		public void onClick(final View v) {
			if (dialogView != null) {

				primaryLayout.removeView(dialogView);
				dialogView = null;
			}

			primaryLayout = (RelativeLayout) findViewById(R.id.Top_relative_layout);
			dialogView = getLayoutInflater().inflate(R.layout.setting, null);

			LayoutParams param = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param.addRule(RelativeLayout.BELOW, R.id.relativeLayout1);
			param.rightMargin = convertDpToPx(0);
			primaryLayout.addView(dialogView, param);

			Animation a = AnimationUtils.makeInAnimation(FirstActivity.this,
					true);
			a.setDuration(300);
			dialogView.startAnimation(a);

			// Tapping the panel background, the settings row or the help row removes the panel and
			// clears dialogView. The settings row first opens the option dialog.
			dialogView.findViewById(R.id.top_relative_layout_setting)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (dialogView != null) {
								primaryLayout.removeView(dialogView);
								dialogView = null;
							}

						}
					});
			dialogView.findViewById(R.id.relativeSetting).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							setLinkApk();
							if (dialogView != null) {
								primaryLayout.removeView(dialogView);
								dialogView = null;
							}

						}
					});

			dialogView.findViewById(R.id.relativeHelp).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (dialogView != null) {
								primaryLayout.removeView(dialogView);
								dialogView = null;
							}

						}
					});

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Reads apkList.get(0), so it needs at least one selected app; showDialog is only reached that
	 * way from the send button. It builds a text of store links, one line per selected package,
	 * and file Uris for the APKs.
	 */
	public void onShareClick(View v) {
		Intent emailIntent = null;
		ArrayList<Uri> uris = new ArrayList<Uri>();
		ArrayList<String> uris1 = new ArrayList<String>();
		String stringTemp = "";
		String texttoShare = "";
		for (int i = 0; i < apkList.size(); i++) {
			stringTemp += "https://play.google.com/store/apps/details?id="
					+ packageList.get(i) + " \n";
			texttoShare = "https://play.google.com/store/apps/details?id="
					+ packageList.get(i);
			uris1.add(texttoShare);
			Uri uri = Uri.fromFile(new File(apkList.get(i)));
			uris.add(uri);
		}

		Uri uri = Uri.parse(apkList.get(0));

		String defapp = dafaultMessagingApp();
		emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_TEXT, stringTemp);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Send App APK");

		emailIntent.setType("message/rfc822");

		PackageManager pm = getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		// The chooser is built around the email intent. Apps matched below are added to it as
		// extra entries.
		Intent openInChooser = Intent.createChooser(emailIntent,
				"Select App for send Apk");

		// Lists every activity that accepts a plain-text ACTION_SEND, then filters them by
		// package-name fragment.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a
			// LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			boolean flg = packageName.contains("com.dorsalia.apkshare");
			// A matching email app becomes the target of the base email intent instead of an extra
			// entry.
			if (packageName.contains("android.email")) {
				emailIntent.setPackage(packageName);
			} else if (packageName.contains("com.whatsapp")
					|| packageName.contains("com.dorsalia.apkshare")
					|| packageName.contains("twitter")
					|| packageName.contains("facebook")
					|| packageName.contains("mms")
					|| packageName.contains("android.gm")
					|| (defapp != null && packageName.contains(defapp))) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName,
						ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// Most matched apps get only the link text. The "android.gm" match also gets the
				// APK files and a subject, and a match on this app's own package gets no extras.
				if (packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_TEXT, stringTemp);
				} else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_TEXT, stringTemp);

				} else if (packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_TEXT, stringTemp);

				} else if (packageName.contains("android.gm")) {
					intent.putExtra(Intent.EXTRA_TEXT, stringTemp);
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
							uris);
					intent.putExtra(Intent.EXTRA_SUBJECT, "Send App APK");
					intent.setType("message/rfc822");

				} else if (defapp != null && packageName.contains(defapp)) {

					intent.putExtra(Intent.EXTRA_TEXT, stringTemp);

				} else if (packageName.contains("com.dorsalia.apkshare")) {

				} else if (packageName.contains("com.whatsapp")) {
					intent.putExtra(Intent.EXTRA_SUBJECT, "Send App Apk");
					intent.putExtra(Intent.EXTRA_TEXT, stringTemp);
				}
				// Each entry keeps the label and icon from its resolve info, so the chooser shows
				// the real app name.
				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			}
		}

		// convert intentList to array
		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);

		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,  extraIntents);
		startActivity(openInChooser);

	}

	/**
	 * A centered dialog with a transparent background that closes on a touch outside it. Its
	 * hotspot option either starts InterfaceActivity in "Remote" mode, when no connection exists,
	 * or sends right away; its other option opens the share chooser.
	 */
	public void showDialog() {
		final Dialog dialog1 = new Dialog(FirstActivity.this);

		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams wmlp = dialog1.getWindow().getAttributes();

		wmlp.gravity = Gravity.CENTER;
		dialog1.getWindow().setAttributes(wmlp);
		dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog1.setCanceledOnTouchOutside(true);

		dialog1.setContentView(R.layout.custom_dialog);
		
		dialog1.show();

		RelativeLayout hotspotRelativeLayout = (RelativeLayout) dialog1
				.findViewById(R.id.hotspot_relative);
					hotspotRelativeLayout
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (StaticMember.interfaceActivity == null) {
							Intent intent = new Intent(FirstActivity.this,
									InterfaceActivity.class);
							intent.putExtra("isRemote", "Remote");
							startActivity(intent);
							finish();
						} else {
							new Thread(new Runnable() {

								@Override
								public void run() {
									SendApkData();
								}
							}).start();
						}
						dialog1.dismiss();
					}
				});

		RelativeLayout moreRelativeLayout = (RelativeLayout) dialog1
				.findViewById(R.id.more_relative);
		moreRelativeLayout
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onShareClick(null);
						dialog1.dismiss();
					}
				});

		

		Button btnCancel = (Button) dialog1
				.findViewById(R.id.btncancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dafaultMessagingApp();

				dialog1.dismiss();
			}
		});

	}

	/**
	 * Returns the package of the launch activity of the app stored as the default SMS handler in
	 * secure settings, or null when there is none or it has no launch activity.
	 */
	public String dafaultMessagingApp() {
		String curhandler = null;
		curhandler = Settings.Secure.getString(this.getContentResolver(),
				"sms_default_application");
		PackageManager pm = getApplicationContext().getPackageManager();
		// Each step returns null if the step before it found nothing, so an unset handler or one
		// without a launch activity gives null instead of throwing.
		Intent intent = curhandler == null ? null : pm.getLaunchIntentForPackage(curhandler);
		ResolveInfo resolveInfo = intent == null ? null : pm.resolveActivity(intent, 0);
		return resolveInfo == null ? null : resolveInfo.activityInfo.packageName;

	}

	/**
	 * Finishes this activity on any disconnect report; neither parameter is checked.
	 */
	@Override
	public void disconnectCallback(String ipAddress, String command) {
		finish();
	}

}
