/*
 * Shows the APK files found in the receive folder as a list, and counts how often the screen is
 * opened to decide on ads. onCreate loads the settings, settles the folder in receivedPath and
 * stores it in the static FirstActivity.receive_folder_set, then raises the ad counters and may
 * start a background ping before it shows a banner. Each onStart rescans the folder through
 * updateReceivedData, which refills ReceivedfileList and hands it to a new
 * ReceivedActivityApkAdapter. That adapter keeps the same list object, so its deletions change
 * this activity's list too.
 */
package com.dorsalia.sharemedia;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorsalia.controlphone.FirstActivity;
import com.dorsalia.controlphone.StaticMember;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReceivedActivity extends Activity {

    RelativeLayout receivedViewSender;
    ListView listViewReceived;
    AppSettings settings;

    /**
     * Filled by updateReceivedData and shared by reference with the current adapter, which removes
     * entries from it on delete.
     */
    List<File> ReceivedfileList = new ArrayList<File>();
    String[] listFile;
    AdView adView;
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.received_activity);
        settings = AppSettings.getSettings(ReceivedActivity.this);
        receivedViewSender = (RelativeLayout) findViewById(R.id.receivedView_sender);
        receivedViewSender.setVisibility(View.VISIBLE);
        // The saved path is copied in first so that receivedPath can keep it while the folder
        // still exists, and only falls back to a default when it is null or gone.
        FirstActivity.receive_folder_set = settings.getReceivedPath();
        receivedPath();

        // Found here because onStart, which runs after onCreate, calls updateReceivedData and that
        // sets this list view's adapter.
        listViewReceived = (ListView) findViewById(R.id.listView_received);
        // Get tracker.
        ((MyTracker) getApplication()).getTracker(
                MyTracker.TrackerName.APP_TRACKER);
        settings = AppSettings.getSettings(this);

        // adsDisplay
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
        if (!settings.getPurchasedFlag()) {

            // Only installs without a purchase reach this; the last argument, 106, is passed
            // through as is.
            MyResources.adsDisplayFlag(settings.get_ReceivedClick_interstitial(),
                    settings.get_ReceivedClick_interstitial_counter_app(),
                    settings.get_ReceivedClick_interstitial_counter_parse(),
                    settings.get_ReceivedClick_init_interstitial_app(),
                    settings.get_ReceivedClick_init_interstitial_parse(),
                    settings.get_ReceivedClick_init_interstitial_app_only_once(),
                    ReceivedActivity.this, 106);

            if (settings.get_ReceivedClick_banner()) {
                // The banner needs its flag on, the local open count to have reached the count
                // from settings, no hotspot connection, and a successful ping.
                if (settings.get_ReceivedClick_init_banner_app() >= settings
                        .get_ReceivedClick_init_banner_parse()) {
                    // isAvailable() waits for a ping process to exit, so it runs on its own
                    // thread and the banner is shown on the UI thread once it answers.
                    if (!StaticMember.isHotspotConnection) {
                        new Thread(new Runnable() {
                            public void run() {
                                if (isAvailable()) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            adView = (AdView) findViewById(R.id.mainadView);
                                            adView.setVisibility(View.VISIBLE);
                                            adView.loadAd(new AdRequest.Builder()
                                                    .build());
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView stays null unless the banner was loaded in onCreate; if the purchase flag has
        // since turned true, the loaded banner is hidden.
        if (adView != null) {
            adView.resume();
        }
        if (adView != null && settings.getPurchasedFlag()) {
            adView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Rescanning on every start means files that arrived or were removed while the screen was
        // away show up when it returns.
        updateReceivedData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    public void updateReceivedData() {
        // list() returns null when the path is not a readable directory; the loop guard then
        // leaves the list empty.
        listFile = new File(FirstActivity.receive_folder_set).list();
        // Cleared in place, not replaced, so the adapter that holds this list sees the same
        // object.
        ReceivedfileList.removeAll(ReceivedfileList);
        for (int i = 0; listFile != null && i < listFile.length; i++) {
            File file = new File(FirstActivity.receive_folder_set + "/"
                    + listFile[i]);
            if (!(file.isDirectory())) {
                // Only these three spellings count: "a.apk", "a.APK" and "a.Apk" are kept, while
                // "a.aPk" and subfolders are not.
                if (file.getName().endsWith(".apk")
                        || file.getName().endsWith(".APK")
                        || file.getName().endsWith(".Apk"))
                    ReceivedfileList.add(file);
            }
        }
        listViewReceived.setAdapter(new ReceivedActivityApkAdapter(this,
                ReceivedfileList));
    }

    private void receivedPath() {
        // Runs only when no folder is saved or the saved one no longer exists; each branch ends
        // with the same path in both the settings and the static field.
        if (FirstActivity.receive_folder_set == null
                || !new File(FirstActivity.receive_folder_set).exists()) {
            // Before KitKat a SECONDARY_STORAGE variable, when set, is tried first; otherwise, and
            // on KitKat and later, the folder is ApkShare under external storage.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                if (System.getenv("SECONDARY_STORAGE") != null) {
                    Log.i("Ssecondayr",
                            "secondary=" + System.getenv("SECONDARY_STORAGE"));
                    File file = new File(System.getenv("SECONDARY_STORAGE")
                            + "/ApkShare");
                    if (!file.exists()) {
                        // If the folder cannot be created on secondary storage, ApkShare under
                        // primary external storage is used instead.
                        if (file.mkdir()) {
                            FirstActivity.receive_folder_set = System
                                    .getenv("SECONDARY_STORAGE") + "/ApkShare";
                            settings.setReceivedPath(FirstActivity.receive_folder_set);
                        } else {
                            File direct = new File(Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath() + "/ApkShare");
                            direct.mkdir();
                            settings.setReceivedPath(direct.getAbsolutePath());
                            FirstActivity.receive_folder_set = settings
                                    .getReceivedPath();
                        }
                    } else {
                        // The folder already exists there, so it is used without creating
                        // anything.
                        FirstActivity.receive_folder_set = System
                                .getenv("SECONDARY_STORAGE") + "/ApkShare";
                        settings.setReceivedPath(FirstActivity.receive_folder_set);
                    }
                } else {
                    File direct = new File(Environment
                            .getExternalStorageDirectory() + "/ApkShare");
                    if (!direct.exists()) {
                        direct.mkdir();
                    }
                    settings.setReceivedPath(direct.getAbsolutePath());
                    FirstActivity.receive_folder_set = settings
                            .getReceivedPath();
                }

            } else {
                File direct = new File(Environment
                        .getExternalStorageDirectory() + "/ApkShare");
                if (!direct.exists()) {
                    direct.mkdir();
                }
                settings.setReceivedPath(direct.getAbsolutePath());
                FirstActivity.receive_folder_set = settings.getReceivedPath();
            }

        }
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
     * Runs one ping and blocks until the process exits; exit code 0 gives true, any other code
     * gives false, and any exception while starting or waiting also gives false.
     */
    public Boolean isAvailable() {
        try {
            Runtime runtime = Runtime.getRuntime();
            Process ipProcess = runtime.exec("ping -c 1    www.google.com");
            int exitValue = ipProcess.waitFor();
            Boolean reachable = (exitValue == 0);
            if (reachable)
                System.out.println("Internet access");
            else {
                System.out.println("No Internet access");
            }
            return reachable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

}
