/*
 * Decides whether to show the interstitial ad held in MainActivity, using the flags, ids and
 * counters the caller passes in. After the ad is shown, it resets that screen's counter and
 * only-once flag in AppSettings. It also limits ad-flag refreshes to an hour-based interval. It
 * reads ad rows from Firebase into the shared static adList, saving the read time as it goes, and
 * signs in to Firebase with a custom token. Every method except setCounter reassigns the shared
 * static settings field from the given Context before using it.
 */
package com.dorsalia.sharemedia;

import android.content.Context;
import android.util.Log;

import com.firebase.client.AuthData;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyResources {

    /**
     * Shared AppSettings handle. setCounter reads it without assigning it, so one of the methods
     * that assign it must run before setCounter is called.
     */
    static AppSettings settings;

    public MyResources() {
    }




    public  static boolean activity = true;

    /**
     * Rows from the latest Firebase read. The list is cleared and refilled on each snapshot, so it
     * never mixes rows from two reads.
     */
    public static List<AdValueFirebase> adList = new ArrayList<AdValueFirebase>();

    /**
     * Shows the interstitial only when adFlag is true, the ad exists and is loaded, and actCounter
     * has reached adminCounter. When actId is 1000 it also needs act_initial and resets with idAd
     * itself. Otherwise it needs actId to be at least adminActId and resets with idAd-1. Example:
     * with idAd 102, the second branch calls setCounter(101), which sets the FirstActivity
     * only-once flag true; the first branch uses 102 and sets it false.
     */
    public  static void adsDisplayFlag(boolean adFlag,
                                                int actId, int adminActId,
                                                int actCounter, int adminCounter,
                                                boolean act_initial,Context mContext,
                                                int idAd) {
        // Assigned before any branch so that setCounter below finds settings non-null.
        settings = AppSettings.getSettings(mContext);

        Log.e("ads ","display ads method"+adFlag+"   "+actId+"   "+adminActId+"   "+adminCounter+"    "+actCounter+"  "+act_initial);
        if (adFlag) {
            if (actId == 1000) {
                if (actCounter >= adminCounter) {
                    if (act_initial) {
                        // If the ad is absent or not yet loaded, nothing is shown or reset, so the
                        // same conditions can trigger a show on a later call.
                        if (MainActivity.interstitialAd != null &&
                                MainActivity.interstitialAd.isLoaded()) {
                            MainActivity.interstitialAd.show();
                            setCounter(idAd);
                        }

                    }
                }
            } else {
                if (actId >= adminActId) {
                    if (actCounter >= adminCounter) {
                        if (MainActivity.interstitialAd != null &&
                                MainActivity.interstitialAd.isLoaded()) {
                            MainActivity.interstitialAd.show();
                            setCounter(idAd-1);
                        } }
                }
            }
        }

    }


    /**
     * This method sets interstial ads counter according to activity
     */
    public static void setCounter(int idAd) {
        // Ids 101 to 110 form five pairs, one per screen. Both ids of a pair set that screen's
        // counter to -1. The odd id sets its only-once flag true and the even id sets it false.
        // Any other id changes nothing.
        switch (idAd) {
            case 101:
                settings.set_FirstActivity_interstitial_counter_app(-1);
                settings.set_FirstActivity_init_interstitial_app_only_once(true);
                break;

            case 102:
                settings.set_FirstActivity_interstitial_counter_app(-1);
                settings.set_FirstActivity_init_interstitial_app_only_once(false);
                break;

            case 103:
                settings.set_ApkClick_interstitial_counter_app(-1);
                settings.set_ApkClick_init_interstitial_app_only_once(true);
                break;

            case 104:
                settings.set_ApkClick_interstitial_counter_app(-1);
                settings.set_ApkClick_init_interstitial_app_only_once(false);
                break;

            case 105:
                settings.set_ReceivedClick_interstitial_counter_app(-1);
                settings.set_ReceivedClick_init_interstitial_app_only_once(true);
                break;

            case 106:
                settings.set_ReceivedClick_interstitial_counter_app(-1);
                settings.set_ReceivedClick_init_interstitial_app_only_once(false);
                break;

            case 107:
                settings.set_InterfaceActivity_interstitial_counter_app(-1);
                settings.set_InterfaceActivity_init_interstitial_app_only_once(true);
                break;

            case 108:
                settings.set_InterfaceActivity_interstitial_counter_app(-1);
                settings.set_InterfaceActivity_init_interstitial_app_only_once(false);
                break;

            case 109:
                settings.set_ReceivingActivity_interstitial_counter_app(-1);
                settings.set_ReceivingActivity_init_interstitial_app_only_once(true);
                break;

            case 110:
                settings.set_ReceivingActivity_interstitial_counter_app(-1);
                settings.set_ReceivingActivity_init_interstitial_app_only_once(false);
                break;
        }
    }




    /**
     * Refreshes the ad flags when no query interval is set or the interval
     * since the last saved query time has passed.
     */
    public static void setQueryFireTime(Context mContext) {
        settings = AppSettings.getSettings(mContext);
        long latestTime = settings.get_Query_Fire_Time();
        long currentTime = System.currentTimeMillis();
        // Converts the interval from hours to milliseconds, e.g. a query time of 2 gives
        // 7,200,000.
        long getLiveTime = settings.get_Query_Time() * 3600000;   // 3600000 is one hour

        long diff = currentTime - latestTime;
        Log.e("diff", diff + "    "+getLiveTime+ "    "+settings.get_Query_flag()+"  "+settings.get_Query_Time());

        // Taking the absolute value means a saved time later than now still counts as elapsed
        // time, instead of leaving a negative gap that never reaches the interval.
        if (diff < 0) {
            diff = diff * -1;
        }

        // With the flag off, the refresh runs on every call. With it on, it runs only once diff
        // reaches the interval, e.g. a diff of 8,000,000 against 7,200,000 triggers it.
        if (settings.get_Query_flag()) {

            if (diff >= getLiveTime) {
                setAdsFlagsUsingParseFirebase(mContext);
            }
        } else {
            setAdsFlagsUsingParseFirebase(mContext);
        }

    }

    /**
     * Saves the current time as the last query time.
     */
    public static void setAdsFlagsUsingParse(Context mContext) {

        settings = AppSettings.getSettings(mContext);
        // setQueryFireTime later reads this timestamp as the last query time.
        settings.set_Query_Fire_Time(System.currentTimeMillis());

    }

    public static void CallingFirebase(Firebase myFirRef,Context mContext){
        Log.e("MyResources","MyResources myFirebaseRef"+ myFirRef);
        // One-shot read: the listener fires once with the current data and is then removed.
        myFirRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e("Message", "asdfkassdasd==" + dataSnapshot.getChildrenCount());

                // Cleared before parsing so rows from an earlier read are dropped. If the read is
                // cancelled, the list keeps its old contents.
                adList.clear();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Object myobj = snapshot.getValue();
//                   cast your Object to an ArrayList object
                    ArrayList<Object> addressArray = new ArrayList<Object>();
                    // Each child's value must deserialize to a list of maps; any other shape makes
                    // these casts throw.
                    addressArray = (ArrayList<Object>) myobj;
                    for (int j = 0; j < addressArray.size(); j++) {
                        HashMap<String, Object> myobject = (HashMap<String, Object>) addressArray.get(j);
                        Log.i("Adsettings", "counterrrr==" + myobject.get("act_Counter"));
                        Log.i("Adsettings", "actflag==" + myobject.get("act_Flag"));
                        Log.i("Adsettings", "actid==" + myobject.get("act_Id"));
                        Log.i("Adsettings", "actinit==" + myobject.get("act_Init"));
                        Log.i("Adsettings", "act name==" + myobject.get("act_Name"));
                        Log.i("Adsettings", "created==" + myobject.get("createdAt"));
                        Log.i("Adsettings", "discreptioni==" + myobject.get("discription"));
                        Log.i("Adsettings", "object==" + myobject.get("objectId"));
                        Log.i("Adsettings", "update==" + myobject.get("updatedAt"));

                        // Concatenating with an empty string turns each value into text, so a
                        // missing key is stored as the text null.
                        adList.add(new AdValueFirebase(myobject.get("act_Counter") + "",
                                myobject.get("act_Flag") + "", myobject.get("act_Id") + "",
                                myobject.get("act_Init") + "", myobject.get("act_Name") + "",
                                myobject.get("createdAt") + "", myobject.get("discription") + "",
                                myobject.get("objectId") + "", myobject.get("updatedAt") + ""));
                    }
                    // Runs once per child, so the saved query time is when the last child finished
                    // parsing. If there are no children, no time is saved and the interval check
                    // keeps its old reference.
                    MyResources.setAdsFlagsUsingParse(mContext);
                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.e("Message", "firebaseError==" + firebaseError);
            }
        });
    }

    /**
     * Starts an asynchronous sign-in with a custom token. Both outcomes are only logged and no
     * state is kept, so callers cannot learn the result from this method.
     */
    public static void doAuthorizeUser(String firebaseurl,String firebaseAuthkey,Context mContext) {
        Firebase firebase = new Firebase(firebaseurl);
        Log.e("MainActivity", "Resource  111 doAuthorizeUser" + firebase);
        firebase.authWithCustomToken(firebaseAuthkey, new Firebase.AuthResultHandler() {
            @Override
            public void onAuthenticated(AuthData authData) {
                Log.e("Resource", "Resource onAuthenticated=" + authData);
            }

            @Override
            public void onAuthenticationError(FirebaseError firebaseError) {
                Log.e("Resource", "Resource onAuthenticationError=" + firebaseError);
            }
        });
    }

    public static void setAdsFlagsUsingParseFirebase(Context mContext) {

    }

    }
