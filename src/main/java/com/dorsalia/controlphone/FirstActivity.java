/*
 * Shows the APK files received from a connected peer and runs the receiving side of the transfer.
 * onCreate resolves the receive folder, starts the readCommand background loop and lists the .apk
 * files found there, and onStart refreshes that list. The loop reads commands for the peer in
 * ipAddress: cmd00201 and cmd00202 set totalsize, cmd00202 also starts a worker that calls
 * receivingData once per announced file and rebuilds the list, and cmd00203 marks the peer as
 * closed. Each disconnect path finishes this screen and the interface activity and clears shared
 * lists through cleanUp; the confirmed paths and the low-memory dialog first send cmd00203
 * "closeApp". The progress fields count, totalreceived and isReceiverBusy are shared between
 * worker threads and UI runnables.
 */
package com.dorsalia.controlphone;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.sharemedia.ApkListAdapter;
import com.dorsalia.sharemedia.AppSettings;
import com.dorsalia.sharemedia.MyResources;
import com.dorsalia.sharemedia.MyTracker;
import com.dorsalia.sharemedia.R;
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
import java.util.regex.Pattern;

public class FirstActivity extends Activity implements DisconnectListener{

	ListView receivedListView;
	TextView receivedListView_TextView;
	
	ProgressBar progressBar;
	TextView percentTextView,fileNameTextView;
	ImageView imgview;

	String[] listFile;

	/**
	 * Folder where incoming files are written and listed. It is read from settings in onCreate and
	 * replaced by receivedPath when it is null or does not exist.
	 */
	public static String receive_folder_set;
	AdView adView;
	Button btnCross;

	/**
	 * Bytes received so far of the current file. receivingData resets it at the start of each
	 * file, and its error path uses it to know how much is left to drain.
	 */
	long count = 0;
	/**
	 * Bytes received across every file of one batch. It is divided by the one-percent size to get
	 * the percentage and reset to 0 once the batch ends.
	 */
	long totalreceived;
	/**
	 * Total byte count of the batch as a decimal string, taken from cmd00201's first optional
	 * field or from cmd00202's mandatory field. receivingData parses it.
	 */
	String totalsize;
	
	public static String line;
	InputStream in;
	OutputStream out;

	byte[] byteArray = null;
	List<byte[]> bytearrlist = new ArrayList<byte[]>();
	List<byte[]> sendbytearrlist = new ArrayList<byte[]>();
	List<File> filelist = new ArrayList<File>();
	List<String> fileNameList = new ArrayList<String>();
	List<String> fileLengthList = new ArrayList<String>();

	/**
	 * Static handle to the live instance, set in onCreate and nulled in onDestroy. Background
	 * threads post their UI work through it.
	 */
	public static FirstActivity first;
	
	AppSettings settings;

	List<File> ReceivedfileList = new ArrayList<File>();

	EditText receipent, message;

	String[] fileNameArray;
	String[] fileLengthArray;
	/**
	 * Peer address from the "ip" intent extra, used by every send and receive call in this class.
	 */
	public static String ipAddress;

	public static InterstitialAd interstitialAd;
	/**
	 * True while a cmd00202 worker is receiving. When cmd00203 arrives, this decides whether the
	 * mid-receive disconnect dialog is also shown.
	 */
	boolean isReceiverBusy = false;
	/**
	 * Set once the peer reports closing. onBackPressed then leaves without confirmation and
	 * without sending closeApp.
	 */
	boolean isOthersideAppClosed = false;
	RelativeLayout progressRelative;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.received_view);
		first = this;
	
		settings = AppSettings.getSettings(this);
		

		final RelativeLayout receivedRelativeLayout = (RelativeLayout) findViewById(R.id.receivedRelativeLayout);
		receivedRelativeLayout.setVisibility(View.VISIBLE);
		
		progressBar = (ProgressBar) findViewById(R.id.sendProgressBar);
		percentTextView = (TextView) findViewById(R.id.appnameTextView);
		fileNameTextView = (TextView)findViewById(R.id.packagenameTextView);
		receivedListView=(ListView)findViewById(R.id.receivedListView);
		btnCross=(Button)findViewById(R.id.btncross);
		receivedListView_TextView=(TextView)findViewById(R.id.receivedListView_TextView);
		progressRelative=(RelativeLayout)findViewById(R.id.progress_relative);
		// The action bar exists only from API 11 onwards, so it is hidden only above
		// GINGERBREAD_MR1.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) { 
			ActionBar actionBar = getActionBar(); 
			actionBar.hide(); 
			
		}
		
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			ipAddress = extras.getString("ip");
		}
		
		
		btnCross.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this);
				builder.setTitle("Do you really want to Disconnect?");
	
				
				builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Work runs on a new thread, off the UI thread. The peer is told first,
						// then this screen and the interface activity are finished and the shared
						// transfer state is cleared.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								StaticMember.interfaceActivity.sendCommand(ipAddress, "cmd00203", "closeApp", null, null);														

								FirstActivity.this.finish();
								
								cleanUp();
								if(StaticMember.interfaceActivity!=null)
									StaticMember.interfaceActivity.finish();
							}							
								
						}).start();
						
						
					}
				});
				
				
				builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				AlertDialog alertDialog = builder.create();   
				alertDialog.show();		
				
			}
		});
		
		MyTracker application = (MyTracker) getApplication();
	    // Google tracker using google analytics
	    application.getTracker(MyTracker.TrackerName.APP_TRACKER);
				
		settings = AppSettings.getSettings(this);
		// Each counter is incremented only while it is at or below its cap, so stored values stop
		// at 100001 and 1001.
		if(settings.get_ReceivingActivity_interstitial_counter_app() <= 100000)
		{
			settings.set_ReceivingActivity_interstitial_counter_app(settings.get_ReceivingActivity_interstitial_counter_app()+1);
			
			
		}
		if(settings.get_ReceivingActivity_init_interstitial_app() <= 1000)
			settings.set_ReceivingActivity_init_interstitial_app(settings.get_ReceivingActivity_init_interstitial_app()+1);
		if(settings.get_ReceivingActivity_init_banner_app() <= 1000)
			settings.set_ReceivingActivity_init_banner_app(settings.get_ReceivingActivity_init_banner_app()+1);
		
		// Interstitial and banner ads are set up only when no purchase is recorded.
		if(settings.getPurchasedFlag() == false)
		{
			MyResources.adsDisplayFlag(settings.get_ReceivingActivity_interstitial(), settings.get_ReceivingActivity_interstitial_counter_app(), settings.get_ReceivingActivity_interstitial_counter_parse(), 
					settings.get_ReceivingActivity_init_interstitial_app(), settings.get_ReceivingActivity_init_interstitial_parse(), 
					settings.get_ReceivingActivity_init_interstitial_app_only_once(), FirstActivity.this, 108);
			
			// The banner loads only when it is enabled, the app-side init counter has reached the
			// configured threshold, the link is not a hotspot connection, and isOnline finds a
			// connected network.
			if(settings.get_ReceivingActivity_banner() == true && settings.get_ReceivingActivity_init_banner_app() >= settings.get_ReceivingActivity_init_banner_parse() && (StaticMember.isHotspotConnection == false) && isOnline() == true)
			{
				adView = (AdView) this.findViewById(R.id.mainadView);
				adView.setVisibility(View.VISIBLE);
				AdRequest adRequest1 = new AdRequest.Builder().build();
				adView.loadAd(adRequest1);
			}
		}
		
		

		// receivedPath must run before readCommand and the listing, because both use
		// receive_folder_set. It only replaces a path that is null or missing.
		receive_folder_set = settings.getReceivedPath();
		receivedPath();

		readCommand();
		

		// file.list() returns null when the path is not a readable directory, which the loop
		// condition guards. Matching covers only the three spellings ".apk", ".APK" and ".Apk", so
		// "x.aPk" is skipped.
		File file = new File(receive_folder_set);
		listFile = file.list();
		// removeAll of the list itself empties it.
		ReceivedfileList.removeAll(ReceivedfileList);
		for (int i = 0; listFile != null && i < listFile.length; i++) {
		
			File file1=new File(receive_folder_set + "/" +listFile[i]);
			if(!file1.isDirectory())
			if (file1.getName().endsWith(".apk") || file1.getName().endsWith(".APK") || file1.getName().endsWith(".Apk"))
				{
				ReceivedfileList.add(file1);
				}
			

		}
		
		// An empty result shows the placeholder text in place of the list view.
		if (ReceivedfileList.size()==0) {
			receivedListView_TextView.setVisibility(View.VISIBLE);
			receivedListView.setVisibility(View.GONE);
			
		}else
		{
			receivedListView.setAdapter(new ApkListAdapter(FirstActivity.this, ReceivedfileList));
			receivedListView_TextView.setVisibility(View.GONE);
			receivedListView.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onBackPressed() {
		
		// While the peer is still open, the user must confirm, and closeApp is sent before
		// leaving.
		if(isOthersideAppClosed == false)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this);
			builder.setTitle("Do you really want to Disconnect?");
	
			
			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							StaticMember.interfaceActivity.sendCommand(ipAddress, "cmd00203", "closeApp", null, null);														
		
							FirstActivity.this.finish();
							
							cleanUp();
							if(StaticMember.interfaceActivity!=null)
								StaticMember.interfaceActivity.finish();
						}							
							
					}).start();
					
					
				}
			});
			
			
			builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			AlertDialog alertDialog = builder.create();   
			alertDialog.show();		
		}
		else
		{
			// The peer has already closed, so nothing is sent; the screen only finishes and cleans
			// up.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					FirstActivity.this.finish();
					cleanUp();
					if(StaticMember.interfaceActivity!=null)
						StaticMember.interfaceActivity.finish();
				}							
					
			}).start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Google analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

		// Re-scans the folder on every start, so files that changed while the screen was stopped
		// show up.
		updateReceivedData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resume the AdView.
		if (adView != null)
			adView.resume();

		// Hides the banner once a purchase has been recorded after the ad was loaded.
		if (adView != null && settings.getPurchasedFlag() == true) {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pause the AdView.
		if (adView != null)
			adView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the first != null checks in the worker skip their UI posts after destruction.
		first = null;
	}

	/**
	 * Removes the socket entry stored under StaticMember.ipAddressDevice and empties the
	 * sharemedia apkList and packageList. It is called from background threads.
	 */
	private void cleanUp() {

		if(StaticMember.ipSocketMethod.contains(StaticMember.ipAddressDevice))
			StaticMember.ipSocketMethod.delete(StaticMember.ipAddressDevice);

		com.dorsalia.sharemedia.FirstActivity.apkList.removeAll(com.dorsalia.sharemedia.FirstActivity.apkList);
		com.dorsalia.sharemedia.FirstActivity.packageList.removeAll(com.dorsalia.sharemedia.FirstActivity.packageList);

	}

	/**
	 * Repeats onCreate's folder scan and list setup. It touches views, so it must run on the UI
	 * thread, as it does from onStart.
	 */
	public void updateReceivedData() {
		
		File file = new File(receive_folder_set);
		listFile = file.list();
		ReceivedfileList.removeAll(ReceivedfileList);
		for (int i = 0; listFile != null && i < listFile.length; i++) {
		
			File file1=new File(receive_folder_set + "/" +listFile[i]);
			if(!file1.isDirectory())
			if (file1.getName().endsWith(".apk") || file1.getName().endsWith(".APK") || file1.getName().endsWith(".Apk"))
				{
				ReceivedfileList.add(file1);
				}
			

		}
		
		if (ReceivedfileList.size()==0) {
			receivedListView_TextView.setVisibility(View.VISIBLE);
			receivedListView.setVisibility(View.GONE);
			
		}else
		{
			receivedListView.setAdapter(new ApkListAdapter(FirstActivity.this, ReceivedfileList));
			receivedListView_TextView.setVisibility(View.GONE);
			receivedListView.setVisibility(View.VISIBLE);
		}

	}


	/**
	 * Shown when an announced file is larger than the free space. Its OK button runs the same
	 * disconnect as the confirmation dialogs.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this);
		builder.setTitle("It seems your device memory is low. Pl check and retry ");
		
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						StaticMember.interfaceActivity.sendCommand(ipAddress, "cmd00203", "closeApp", null, null);														

						FirstActivity.this.finish();
						
						cleanUp();
						if(StaticMember.interfaceActivity!=null)
							StaticMember.interfaceActivity.finish();
					}							
						
				}).start();
				
				
			}
		});
		
		AlertDialog alertDialog = builder.create();   
		alertDialog.show();		
		
	}

	/**
	 * Shown when the peer closes during a receive. OK only hides the progress panel and does not
	 * leave the screen.
	 */
	private void showDialogForDisconnect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this);
		builder.setTitle("Disconnect your connection between receiving ! ");

		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				progressRelative.setVisibility(View.GONE);
			}
		});
		
		AlertDialog alertDialog = builder.create();   
		alertDialog.show();		
		
	}
	
	/**
	 * The loop stops when interfaceActivity is null or when ipSocketMethod no longer holds
	 * ipAddress. An exception inside one command is swallowed by the inner catch so the loop goes
	 * on, while one outside that catch ends the thread.
	 */
	public void readCommand() {
		
		new Thread(new Runnable() {

			@Override
			public void run() {

				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				
				boolean isAlive = true;
				
				try {
					while (isAlive) {
						
						if(StaticMember.interfaceActivity == null)
							break;
						
						
						long _time = System.currentTimeMillis();
						
						ReceivedDataType receivedDataType;
						receivedDataType = StaticMember.interfaceActivity.receiveCommand(ipAddress);
						long curr_time = System.currentTimeMillis();
						
						
						final String cmd_mendotary, cmd_optional[], cmdType;
						try {

							// If receiveCommand returns null, this call throws and the inner catch
							// skips ahead to the socket check.
							cmd_mendotary = receivedDataType.getMendatoryField();
							cmd_optional = receivedDataType.getOptionalField();
							cmdType = receivedDataType.getCmdType();
							if (cmdType != null) {

								if (cmdType.equals("cmd00003")) {

									if (cmd_mendotary.equals("Error Connection Break")) {
										first.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												
											}
										});

									}

								} else if (cmdType.equals("cmd00201")) {

									// cmd00201 only records the batch size; no data is read for
									// it.
									totalsize = cmd_optional[0];
							
								} else if (cmdType.equals("cmd00202")) {

									// In cmd00202 the mandatory field is the batch size,
									// optional[1] holds file names and optional[2] holds lengths,
									// each joined by "~~~" and aligned by index. For example,
									// "a.apk~~~b.apk" with "1000~~~2500" gives two files of 1000
									// and 2500 bytes.
									String presentyFileSize = cmd_optional[0];
									String presentFileName = cmd_optional[1];
									totalsize = cmd_mendotary;
									fileNameArray = splitString(cmd_optional[1],"~~~");
									
									fileLengthArray = splitString(cmd_optional[2],"~~~");

									// Files are received one after another on a separate thread,
									// which leaves this loop free to read further commands such as
									// cmd00203.
									new Thread(new Runnable() {

										@Override
										public void run() {
											
											Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
								
											isReceiverBusy = true;
											
											first.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													progressBar.setProgress(0);
													progressRelative.setVisibility(View.VISIBLE);
													
												}
											});
											
											boolean saved = true;
											for(int i = 0; i < fileNameArray.length; i++)
											{
												// Allows 2000 bytes of slack over the free space, so
												// 5000 free bytes accept files up to 7000 bytes. A
												// larger file stops the batch at that index and
												// shows showDialog.
												long maxAcceptedLength = new File(receive_folder_set).getFreeSpace() + 2000;
												if(maxAcceptedLength < Long.parseLong(fileLengthArray[i]))
												{
													saved = false;
													if(first!=null)
													first.runOnUiThread(new Runnable() {
														@Override
														public void run() {
															showDialog();															
														}
													});
													
													break;
												}
												
												// A failed file marks the batch as not fully saved,
												// but the loop moves on. receivingData has already
												// drained that file's bytes, so the next file starts
												// aligned.
												if (!receivingData(fileNameArray[i], Long.parseLong(fileLengthArray[i])))
													saved = false;
											

												File file = new File(receive_folder_set);
												// get all the file from a
												// directory
												listFile= file.list();
												// After each file the folder is listed again and the
												// visible list is rebuilt on the UI thread.
												if(listFile != null)if(first!=null)
												first.runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														ReceivedfileList.removeAll(ReceivedfileList);
														for (int i = 0; i < listFile.length; i++) {
														
															File file=new File(receive_folder_set + "/" +listFile[i]);
															if(!file.isDirectory())
															if (file.getName().endsWith(".apk") || file.getName().endsWith(".APK") || file.getName().endsWith(".Apk"))
																{
																
																if(ReceivedfileList.contains(file) == false)
																	ReceivedfileList.add(file);
																
																}
															

														}
														

														if (ReceivedfileList.size()==0) {
															receivedListView_TextView.setVisibility(View.VISIBLE);
															receivedListView.setVisibility(View.GONE);
															
														}else
														{
															receivedListView.setAdapter(new ApkListAdapter(FirstActivity.this, ReceivedfileList));
															receivedListView_TextView.setVisibility(View.GONE);
															receivedListView.setVisibility(View.VISIBLE);
														}


														// The adapter keeps the built list while
														// ReceivedfileList is replaced by a fresh empty
														// list, so the next rebuild starts from nothing.
														List<File> tempList = ReceivedfileList;
														
														ReceivedfileList = null;
														ReceivedfileList = new ArrayList<File>();
														
														receivedListView.setAdapter(new ApkListAdapter(FirstActivity.this, tempList));
													}
												});											
													
												
											}
											
											// Resets the batch total so the next batch's
											// percentage starts at 0.
											totalreceived = 0;
											
											final boolean allSaved = saved;
											if(first!=null)
											first.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(first, allSaved ? "App(s) received successfully" : "Some app(s) could not be received",Toast.LENGTH_LONG).show();
													progressRelative.setVisibility(View.GONE);
												}
											});	
												
											isReceiverBusy = false;											
										}
									}).start();
									

								} else if (cmdType.equals("cmd00203")) {
									
									// cmd00203 means the peer closed. The mid-receive dialog
									// appears only while busy, and the toast appears in every
									// case.
									isOthersideAppClosed = true;
									
									if(isReceiverBusy)
									FirstActivity.first.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											
											showDialogForDisconnect();
											
										}
									});
											
											FirstActivity.first.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(first, "Disconnected from the other mobile", Toast.LENGTH_LONG).show();
												}
											});
									
										
										}

							}

						} catch (Exception ex) {

						}
						
						// Ends the loop once no socket entry remains for this peer.
						if(StaticMember.ipSocketMethod.contains(ipAddress) == false) 
							break;
						
						
					}
				} catch (Exception e) {
				}

			}
		}).start();
	}

	/**
	 * Pattern.quote makes the delimiter match literally. String.split drops trailing empty
	 * strings, so a trailing "~~~" adds no element.
	 */
	private String[] splitString(String presentFileName, String delimiter) {
		String[] separatedArray = presentFileName.split(Pattern.quote(delimiter));
		
		return separatedArray;
	}

	/**
	 * Sizes the array from file.length(), fills it with one read call and echoes each byte as a
	 * char to standard output. On an exception, the array is returned as filled so far.
	 */
	private byte[] readContentIntoByteArray(File file) {
		FileInputStream fileInputStream = null;
		byte[] bFile = new byte[(int) file.length()];
		try {
			// convert file into array of bytes
			fileInputStream = new FileInputStream(file);
			fileInputStream.read(bFile);
			fileInputStream.close();
			for (int i = 0; i < bFile.length; i++) {
				System.out.print((char) bFile[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bFile;
	}

	/**
	 * Sends fileLength bytes from is to the peer, sending each chunk before the next read and the
	 * final chunk after the loop. For 100000 bytes, assuming full reads, it reads 8192 at a time
	 * until 73728 are read, then shrinks the buffer to the remaining 26272. Any exception returns
	 * false.
	 */
	public boolean copyFile(String targetIp, InputStream is, OutputStream os,
			long fileLength) {

		final int MAX_BUFFER_TO_SEND = 32768;
		int sendDataBufferSize = 8192;

		byte[] buffer = new byte[sendDataBufferSize];
		int bytesToSendCounter = MAX_BUFFER_TO_SEND;

		long bytesRead = 0;
		long bytesReadFromFile = 0;

		try {

			// A file shorter than 32768 bytes is read with a buffer of exactly its length.
			if (bytesToSendCounter > fileLength) {

				bytesToSendCounter = (int) (fileLength);
				buffer = new byte[bytesToSendCounter];

			}

			bytesRead = is.read(buffer);
			bytesReadFromFile = bytesRead;

			while (bytesReadFromFile != fileLength) {

				StaticMember.interfaceActivity.sendData(targetIp, buffer, 0, (int) bytesRead);

				long remaining = fileLength - bytesReadFromFile;

				// shrink the buffer so the last read stops at the end of the file
				if (remaining < bytesToSendCounter) {
					bytesToSendCounter = (int) remaining;
					buffer = new byte[bytesToSendCounter];
				}

				bytesRead = is.read(buffer);

				StaticMember.interfaceActivity.sendDataFlush(targetIp);

				bytesReadFromFile += bytesRead;
			}

			StaticMember.interfaceActivity.sendData(targetIp, buffer, 0, (int) bytesRead);
			StaticMember.interfaceActivity.sendDataFlush(targetIp);
		} catch (Exception e) {
			return false;
		}

		return true;
		
	}

	private boolean receivingData(final String fileName, final long fileLength) {

		// Integer division by 100, so a totalsize of "250000" gives 2500, and 125000 bytes
		// received shows 50 %.
		final long onePrecent = Long.parseLong(totalsize) / 100;

		final int MAX_BUFFER_TO_READ = 32768;
		int readDataBufferSize = MAX_BUFFER_TO_READ;
		byte[] buffer = new byte[readDataBufferSize];
		
		count = 0;
		BufferedOutputStream output = null;
		try {
			// resolveReceivedFile rejects a name that escapes the folder before anything is
			// opened. Its IOException reaches the catch, which drains this file's bytes.
			output = new BufferedOutputStream( new
			FileOutputStream(resolveReceivedFile(fileName)));
			
			int bytesToReadCounter = MAX_BUFFER_TO_READ;

			if (bytesToReadCounter > fileLength) {

				bytesToReadCounter = (int) (fileLength);
				buffer = new byte[bytesToReadCounter];

			}
			// The first read takes at most min(32768, fileLength) bytes. Each loop pass writes the
			// previous chunk before reading the next, and the last chunk is written after the
			// loop.
			int recInt = StaticMember.interfaceActivity.receivedData(ipAddress, buffer);
			
			
			count = recInt;
			
			totalreceived += count;
			
			// The loop ends only when count equals fileLength exactly. Shrinking the buffer keeps
			// reads from crossing into the next file's bytes.
			while (count != fileLength) {

				output.write(buffer, 0, recInt);
				long remaining = fileLength - count;

				// shrink the buffer so the last read stops at the end of the file
				if (remaining < bytesToReadCounter) {
					bytesToReadCounter = (int) remaining;
					buffer = new byte[bytesToReadCounter];
				}

				recInt = StaticMember.interfaceActivity.receivedData(ipAddress, buffer);
				
				output.flush();
				count += recInt;
				totalreceived += recInt;

				// Posts the overall percentage and the current name after each chunk.
				first.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						long totalPercentage = totalreceived/onePrecent;
						int intPercent = (int) totalPercentage;
						percentTextView.setText(String.valueOf(intPercent)+" %");
						fileNameTextView.setText(fileName);
						progressBar.setProgress(intPercent);
					}
				});

			}

			if (count == fileLength) {
				output.write(buffer, 0, recInt);
				output.flush();
				
				output.close();
				
				

				first.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						long totalPercentage = totalreceived/onePrecent;
						int intPercent = (int) totalPercentage;
						percentTextView.setText(String.valueOf(intPercent)+" %");
						fileNameTextView.setText(fileName);
						progressBar.setProgress(intPercent);
					}
				});
			}
			return true;

		} catch (Exception ex) {
			// The rest of this file is read off, so that the next file starts at its own bytes.
			try {
				int recInt = 0;
				// Each drain read is capped at what is left of this file, so 40000 bytes left are
				// taken as 32768 and then 7232. A negative return stops the draining.
				while (count < fileLength && recInt >= 0) {
					recInt = StaticMember.interfaceActivity.receivedData(ipAddress,
							new byte[(int) Math.min(MAX_BUFFER_TO_READ, fileLength - count)]);
					count += recInt;
				}
			} catch (Exception e) {
			}
			// A part already written is closed and removed.
			try {
				if (output != null) {
					resolveReceivedFile(fileName).delete();
					output.close();
				}
			} catch (Exception e) {
			}
		}
		return false;

	}

	/**
	 * Compares canonical paths, so the target must begin with the folder path plus a separator.
	 * For example, "a.apk" passes, while "../x.apk" resolves outside the folder and throws.
	 */
	private File resolveReceivedFile(String fileName) throws IOException {
		String basePath = new File(receive_folder_set + "/").getCanonicalPath();
		File target = new File(receive_folder_set + "/" + fileName);
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.startsWith(prefix)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		return target;
	}

	/**
	 * Keeps an existing folder. Otherwise, on KitKat or later, or when SECONDARY_STORAGE is unset,
	 * it uses ApkShare under primary external storage; if not, it tries SECONDARY_STORAGE/ApkShare
	 * and falls back to primary storage when mkdir fails. The chosen path is saved to settings.
	 */
	private void receivedPath() {
		if (receive_folder_set != null) if(new File(receive_folder_set).exists() == true)return;

		// if kitkat
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
				|| System.getenv("SECONDARY_STORAGE") == null) {
			File file = new File(Environment.getExternalStorageDirectory()+ "/ApkShare");
			if (!(file.exists())) {
				file.mkdir(); // if file doesn't exits,then it will create a
								// folder
			}
			settings.setReceivedPath(file.getAbsolutePath());
			receive_folder_set = settings.getReceivedPath();
		}

		// if not kitkat
		else {

			File file = new File(System.getenv("SECONDARY_STORAGE")+ "/ApkShare");
			if (!(file.exists())) {
				if (file.mkdir()) {
					receive_folder_set = System.getenv("SECONDARY_STORAGE")
							+ "/ApkShare";
					settings.setReceivedPath(receive_folder_set);
				} else {
					File file1 = new File(Environment
							.getExternalStorageDirectory()
							.getAbsolutePath() + "/ApkShare");
					file1.mkdir(); // if file doesn't exits,then it will
									// create a folder
					settings.setReceivedPath(file1.getAbsolutePath());
					receive_folder_set = settings.getReceivedPath();
				}

			} else {
				receive_folder_set = System.getenv("SECONDARY_STORAGE")
						+ "/ApkShare";
				settings.setReceivedPath(receive_folder_set);
			}

		}

	}
	
	/**
	 * Only records that the peer closed; nothing else is done, even while receiving.
	 */
	@Override
	public void disconnectCallback(String ipAddress, String command) {
		
		isOthersideAppClosed = true;
		
		if(isReceiverBusy)
		{
			
		}
	}
	
	
	/**
	 * Returns true only when an active network reports itself connected. It gates the banner ad.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}		
}
