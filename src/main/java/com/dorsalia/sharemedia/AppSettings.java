/*
 * Stores the app's flags, counters, version strings and per-screen ad settings in one private
 * SharedPreferences file, and hands out one shared instance of itself. Callers get that instance
 * from getSettings, which builds it once from the first Context it receives. The constructor opens
 * the file and creates one Editor that every setter reuses. Each setter writes one key and commits
 * at once, and each getter reads one key, falling back to a fixed default when that key has never
 * been written. Five screen groups repeat the same pattern of nine keys for banner, interstitial,
 * counter and init settings.
 */
package com.dorsalia.sharemedia;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The object holds only the two preference handles; every value lives in the preferences file. A
 * value set through one call site is therefore seen by every other caller of the shared instance.
 */
public class AppSettings {
    /**
     * The cached single instance, null until the first getSettings call. Because it is static, it
     * lasts for the life of the process and is shared by every caller.
     */
    private static AppSettings settings = null;

    /**
     * APP_SETTINGS is the name of the preferences file; the other strings are keys inside it.
     * Stored data is found only by these exact strings, so changing one here leaves values saved
     * earlier unreachable, and the matching getter falls back to its default. Each key is written
     * and read with one type only (boolean, int, String or long). Reading a key with a different
     * type than the one it was stored with makes SharedPreferences throw ClassCastException.
     */
    private String APP_SETTINGS = "imagesettings", isRating = "isRating",
            isNever = "isNever", versionNumber = "versionNumber",
            purchaseFlag = "purchaseFlag", userVisitCount = "userVisitCount",
            userImagesCount = "userImagesCount",
            tutorialflag = "tutorialflag", counter = "counter",
            receivedPath = "receivedPath", isapk = "isapk", appLog = "appLog",
            appVersionPrev = "appVersionPrev", appVersionNew = "appVersionNew",
            appVersionflagSetUnset = "appVersionflagSetUnset",
            userType = "userType";
    /**
     * Key for the boolean behind set_/get_dialog_exitApp_native_ads. Its getter defaults to true.
     */
    private String dialog_exitApp_native_ads = "dialog_exitApp_native_ads";

    /**
     * Keys for the day-tracking values. weekDay is the only key whose default is computed from the
     * current date instead of being fixed.
     */
    private String dayCount = "dayCount", weekDay = "weekDay", enable = "enable";

    /**
     * The nine keys of the FirstActivity group. The four lines below repeat the same nine suffixes
     * for the other groups, and every group's accessors follow one layout: banner and interstitial
     * booleans, two interstitial counters, four init ints and an only-once boolean. Each key
     * starts with its group name, so groups never overwrite one another in the shared file.
     */
    private String FirstActivity_banner = "FirstActivity_banner", FirstActivity_interstitial = "FirstActivity_interstitial", FirstActivity_interstitial_counter_parse = "FirstActivity_interstitial_counter_parse", FirstActivity_interstitial_counter_app = "FirstActivity_interstitial_counter_app", FirstActivity_init_banner_parse = "FirstActivity_init_banner_parse", FirstActivity_init_banner_app = "FirstActivity_init_banner_app", FirstActivity_init_interstitial_parse = "FirstActivity_init_interstitial_parse", FirstActivity_init_interstitial_app = "FirstActivity_init_interstitial_app", FirstActivity_init_interstitial_app_only_once = "FirstActivity_init_interstitial_app_only_once";
    private String ApkClick_banner = "ApkClick_banner", ApkClick_interstitial = "ApkClick_interstitial", ApkClick_interstitial_counter_parse = "ApkClick_interstitial_counter_parse", ApkClick_interstitial_counter_app = "ApkClick_interstitial_counter_app", ApkClick_init_banner_parse = "ApkClick_init_banner_parse", ApkClick_init_banner_app = "ApkClick_init_banner_app", ApkClick_init_interstitial_parse = "ApkClick_init_interstitial_parse", ApkClick_init_interstitial_app = "ApkClick_init_interstitial_app", ApkClick_init_interstitial_app_only_once = "ApkClick_init_interstitial_app_only_once";
    private String ReceivedClick_banner = "ReceivedClick_banner", ReceivedClick_interstitial = "ReceivedClick_interstitial", ReceivedClick_interstitial_counter_parse = "ReceivedClick_interstitial_counter_parse", ReceivedClick_interstitial_counter_app = "ReceivedClick_interstitial_counter_app", ReceivedClick_init_banner_parse = "ReceivedClick_init_banner_parse", ReceivedClick_init_banner_app = "ReceivedClick_init_banner_app", ReceivedClick_init_interstitial_parse = "ReceivedClick_init_interstitial_parse", ReceivedClick_init_interstitial_app = "ReceivedClick_init_interstitial_app", ReceivedClick_init_interstitial_app_only_once = "ReceivedClick_init_interstitial_app_only_once";
    private String InterfaceActivity_banner = "InterfaceActivity_banner", InterfaceActivity_interstitial = "InterfaceActivity_interstitial", InterfaceActivity_interstitial_counter_parse = "InterfaceActivity_interstitial_counter_parse", InterfaceActivity_interstitial_counter_app = "InterfaceActivity_interstitial_counter_app", InterfaceActivity_init_banner_parse = "InterfaceActivity_init_banner_parse", InterfaceActivity_init_banner_app = "InterfaceActivity_init_banner_app", InterfaceActivity_init_interstitial_parse = "InterfaceActivity_init_interstitial_parse", InterfaceActivity_init_interstitial_app = "InterfaceActivity_init_interstitial_app", InterfaceActivity_init_interstitial_app_only_once = "InterfaceActivity_init_interstitial_app_only_once";
    private String ReceivingActivity_banner = "ReceivingActivity_banner", ReceivingActivity_interstitial = "ReceivingActivity_interstitial", ReceivingActivity_interstitial_counter_parse = "ReceivingActivity_interstitial_counter_parse", ReceivingActivity_interstitial_counter_app = "ReceivingActivity_interstitial_counter_app", ReceivingActivity_init_banner_parse = "ReceivingActivity_init_banner_parse", ReceivingActivity_init_banner_app = "ReceivingActivity_init_banner_app", ReceivingActivity_init_interstitial_parse = "ReceivingActivity_init_interstitial_parse", ReceivingActivity_init_interstitial_app = "ReceivingActivity_init_interstitial_app", ReceivingActivity_init_interstitial_app_only_once = "ReceivingActivity_init_interstitial_app_only_once";

    /**
     * queryFireTime is stored as a long and queryTime as an int. Swapping getLong and getInt
     * between these two keys would throw ClassCastException on read.
     */
    private String queryFlag = "queryFlag", queryTime = "queryTime",
            queryFireTime = "queryFireTime";

    /**
     * Private, so instances come only from getSettings. The Context is used only to open the file
     * and is not kept.
     */
    private AppSettings(Context c) {
        // MODE_PRIVATE limits the file to this app. The file is created on the first committed
        // write.
        appSharedPrefs = c.getSharedPreferences(APP_SETTINGS,
                Context.MODE_PRIVATE);
        // One Editor is kept for the life of the instance and shared by all setters. Every setter
        // commits right after its single put, so no change is left pending for a later call to
        // commit.
        prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Returns null, not an empty string, when no path has been saved, so callers must check for
     * null before using the result.
     */
    public String getReceivedPath() {
        return appSharedPrefs.getString(receivedPath, null);
    }

    /**
     * putString with null acts as a remove of the key, after which getReceivedPath returns null
     * again.
     */
    public void setReceivedPath(String path) {
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded. That result is not passed back to the caller, here or in any other setter.
        prefsEditor.putString(receivedPath, path).commit();
    }

    public void setIsApk(boolean isApk) {
        prefsEditor.putBoolean(isapk, isApk).commit();
    }

    /**
     * Defaults to true, so a fresh install reads true until setIsApk(false) is stored.
     */
    public boolean getIsApk() {
        return appSharedPrefs.getBoolean(isapk, true);
    }

    public void setAppLog(boolean applog) {
        prefsEditor.putBoolean(appLog, applog).commit();
    }

    public boolean getAppLog() {
        // Defaults to false, so the flag stays off until setAppLog(true) is stored.
        return appSharedPrefs.getBoolean(appLog, false);
    }

    /**
     * A plain stored integer that starts at 0. This class never increments it, so callers read,
     * add and write back; for example, getCounter() returns 0, the caller calls setCounter(1), and
     * the next read returns 1.
     */
    public int getCounter() {
        return appSharedPrefs.getInt(counter, 0);
    }

    public void setCounter(int value) {
        prefsEditor.putInt(counter, value).commit();
    }

    /**
     * Takes a Boolean object. Passing null makes unboxing throw NullPointerException before
     * anything is written.
     */
    public void setTutorial(Boolean flag) {
        prefsEditor.putBoolean(tutorialflag, flag).commit();
    }

    public Boolean getTutorial() {
        // Defaults to true, so the flag reads as set on first launch until setTutorial(false) is
        // stored. The primitive read is autoboxed to Boolean.
        return appSharedPrefs.getBoolean(tutorialflag, true);
    }

    /**
     * Defaults to false, and only setPurchasedFlag changes it.
     */
    public boolean getPurchasedFlag() {
        return appSharedPrefs.getBoolean(purchaseFlag, false);
    }

    public void setPurchasedFlag(boolean purchase) {
        prefsEditor.putBoolean(purchaseFlag, purchase).commit();
    }

    /**
     * Starts at 0. The setter overwrites the whole value, so keeping a running count is the
     * caller's job.
     */
    public int getUserVisitCount() {
        return appSharedPrefs.getInt(userVisitCount, 0);
    }

    public void setUserVisitCount(int visitcount) {
        prefsEditor.putInt(userVisitCount, visitcount).commit();
    }

    /**
     * Same pattern as the visit count: defaults to 0 and is replaced whole by the setter.
     */
    public int getUserImagesCount() {
        return appSharedPrefs.getInt(userImagesCount, 0);
    }

    public void setUserImagesCount(int userimagecount) {
        prefsEditor.putInt(userImagesCount, userimagecount).commit();
    }

    /**
     * isNever and isRating are separate keys that both default to false. Setting one leaves the
     * other unchanged.
     */
    public boolean getNeverFlag() {
        return appSharedPrefs.getBoolean(isNever, false);
    }

    public void setNeverFlag(boolean neverflag) {
        prefsEditor.putBoolean(isNever, neverflag).commit();
    }

    public boolean getRatingFlag() {
        return appSharedPrefs.getBoolean(isRating, false);
    }

    public void setRatingFlag(boolean ratingflag) {
        prefsEditor.putBoolean(isRating, ratingflag).commit();
    }

    /**
     * Defaults to 2, not 0, when no version number has been stored.
     */
    public int getVersionNumber() {
        return appSharedPrefs.getInt(versionNumber, 2);
    }

    public void setVersionNumber(int version) {
        prefsEditor.putInt(versionNumber, version).commit();
    }

    public void setUserType(int value) {
        prefsEditor.putInt(userType, value).commit();
    }

    public int getUserType() {
        return appSharedPrefs.getInt(userType, 0);
    }

    /**
     * Version codes are stored as strings, and both getters default to the string "0". Any numeric
     * comparison requires the caller to parse them.
     */
    public void setNewVersionCode(String value) {
        prefsEditor.putString(appVersionNew, value).commit();
    }

    public String getNewVersionCode() {
        return appSharedPrefs.getString(appVersionNew, "0");
    }

    public void setPrevVersionCode(String value) {
        prefsEditor.putString(appVersionPrev, value).commit();
    }

    public String getPrevVersionCode() {
        return appSharedPrefs.getString(appVersionPrev, "0");
    }

    public void setVersionCodeSetUnset(boolean value) {
        prefsEditor.putBoolean(appVersionflagSetUnset, value).commit();
    }

    /**
     * Defaults to true, so a fresh install reads this flag as set.
     */
    public boolean getVersionCodeSetUnset() {
        return appSharedPrefs.getBoolean(appVersionflagSetUnset, true);
    }

    public void set_Query_flag(boolean value) {
        prefsEditor.putBoolean(queryFlag, value).commit();
    }

    /**
     * The query flag defaults to false, and queryTime defaults to 0.
     */
    public boolean get_Query_flag() {
        return appSharedPrefs.getBoolean(queryFlag, false);
    }

    public void set_Query_Time(int value) {
        prefsEditor.putInt(queryTime, value).commit();
    }

    public int get_Query_Time() {
        return appSharedPrefs.getInt(queryTime, 0);
    }

    /**
     * Stored with putLong, so values beyond int range are kept intact. get_Query_Fire_Time returns
     * 0 until a value is stored.
     */
    public void set_Query_Fire_Time(long value) {
        prefsEditor.putLong(queryFireTime, value).commit();
    }

    public long get_Query_Fire_Time() {
        return appSharedPrefs.getLong(queryFireTime, 0);
    }

    // First Activity
    public void set_FirstActivity_banner(boolean value) {
        // Each setter in this group writes one FirstActivity key and commits immediately.
        prefsEditor.putBoolean(FirstActivity_banner, value).commit();
    }

    public boolean get_FirstActivity_banner() {
        // The banner flag defaults to true, as in every group.
        return appSharedPrefs.getBoolean(FirstActivity_banner, true);
    }

    public void set_FirstActivity_interstitial(boolean value) {
        prefsEditor.putBoolean(FirstActivity_interstitial, value).commit();
    }

    public boolean get_FirstActivity_interstitial() {
        // FirstActivity's interstitial flag defaults to false, while the interstitial flags of the
        // other four groups default to true. Code that assumes one shared default across groups
        // must handle this case.
        return appSharedPrefs.getBoolean(FirstActivity_interstitial, false);
    }

    /**
     * The two interstitial counters are independent ints that start at 0. This class neither
     * increments nor resets them.
     */
    public void set_FirstActivity_interstitial_counter_parse(int value) {
        prefsEditor.putInt(FirstActivity_interstitial_counter_parse, value)
                .commit();
    }

    public int get_FirstActivity_interstitial_counter_parse() {
        return appSharedPrefs.getInt(FirstActivity_interstitial_counter_parse,
                0);
    }

    public void set_FirstActivity_interstitial_counter_app(int value) {
        prefsEditor.putInt(FirstActivity_interstitial_counter_app, value)
                .commit();
    }

    public int get_FirstActivity_interstitial_counter_app() {
        return appSharedPrefs.getInt(FirstActivity_interstitial_counter_app, 0);
    }

    public void set_FirstActivity_init_banner_parse(int value) {
        prefsEditor.putInt(FirstActivity_init_banner_parse, value).commit();
    }

    public int get_FirstActivity_init_banner_parse() {
        // Init banner values default to -1, while init interstitial values default to 0. For
        // banners, a stored 0 can be told apart from "never set"; for interstitials, it cannot.
        return appSharedPrefs.getInt(FirstActivity_init_banner_parse, -1);
    }

    public void set_FirstActivity_init_banner_app(int value) {
        prefsEditor.putInt(FirstActivity_init_banner_app, value).commit();
    }

    public int get_FirstActivity_init_banner_app() {
        return appSharedPrefs.getInt(FirstActivity_init_banner_app, -1);
    }

    public void set_FirstActivity_init_interstitial_parse(int value) {
        prefsEditor.putInt(FirstActivity_init_interstitial_parse, value)
                .commit();
    }

    public int get_FirstActivity_init_interstitial_parse() {
        // Defaults to 0, the same value as an explicit 0, so callers cannot tell whether it was
        // ever set.
        return appSharedPrefs.getInt(FirstActivity_init_interstitial_parse, 0);
    }

    public void set_FirstActivity_init_interstitial_app(int value) {
        prefsEditor.putInt(FirstActivity_init_interstitial_app, value).commit();
    }

    public int get_FirstActivity_init_interstitial_app() {
        return appSharedPrefs.getInt(FirstActivity_init_interstitial_app, 0);
    }

    public void set_FirstActivity_init_interstitial_app_only_once(boolean value) {
        prefsEditor.putBoolean(FirstActivity_init_interstitial_app_only_once,
                value).commit();
    }

    public boolean get_FirstActivity_init_interstitial_app_only_once() {
        // The only-once flag defaults to true and stays true until a caller stores false.
        return appSharedPrefs.getBoolean(
                FirstActivity_init_interstitial_app_only_once, true);
    }

    // Apk Click
    public void set_ApkClick_banner(boolean value) {
        // The ApkClick group uses the same nine-key layout, with its own prefixed keys.
        prefsEditor.putBoolean(ApkClick_banner, value).commit();
    }

    public boolean get_ApkClick_banner() {
        return appSharedPrefs.getBoolean(ApkClick_banner, true);
    }

    public void set_ApkClick_interstitial(boolean value) {
        prefsEditor.putBoolean(ApkClick_interstitial, value).commit();
    }

    public boolean get_ApkClick_interstitial() {
        // Unlike FirstActivity, ApkClick's interstitial flag defaults to true.
        return appSharedPrefs.getBoolean(ApkClick_interstitial, true);
    }

    public void set_ApkClick_interstitial_counter_parse(int value) {
        prefsEditor.putInt(ApkClick_interstitial_counter_parse, value).commit();
    }

    public int get_ApkClick_interstitial_counter_parse() {
        return appSharedPrefs.getInt(ApkClick_interstitial_counter_parse, 0);
    }

    public void set_ApkClick_interstitial_counter_app(int value) {
        prefsEditor.putInt(ApkClick_interstitial_counter_app, value).commit();
    }

    public int get_ApkClick_interstitial_counter_app() {
        return appSharedPrefs.getInt(ApkClick_interstitial_counter_app, 0);
    }

    public void set_ApkClick_init_banner_parse(int value) {
        prefsEditor.putInt(ApkClick_init_banner_parse, value).commit();
    }

    public int get_ApkClick_init_banner_parse() {
        // Defaults to -1 when unset, like every init banner value.
        return appSharedPrefs.getInt(ApkClick_init_banner_parse, -1);
    }

    public void set_ApkClick_init_banner_app(int value) {
        prefsEditor.putInt(ApkClick_init_banner_app, value).commit();
    }

    public int get_ApkClick_init_banner_app() {
        return appSharedPrefs.getInt(ApkClick_init_banner_app, -1);
    }

    public void set_ApkClick_init_interstitial_parse(int value) {
        prefsEditor.putInt(ApkClick_init_interstitial_parse, value).commit();
    }

    public int get_ApkClick_init_interstitial_parse() {
        return appSharedPrefs.getInt(ApkClick_init_interstitial_parse, 0);
    }

    public void set_ApkClick_init_interstitial_app(int value) {
        prefsEditor.putInt(ApkClick_init_interstitial_app, value).commit();
    }

    public int get_ApkClick_init_interstitial_app() {
        return appSharedPrefs.getInt(ApkClick_init_interstitial_app, 0);
    }

    public void set_ApkClick_init_interstitial_app_only_once(boolean value) {
        prefsEditor.putBoolean(ApkClick_init_interstitial_app_only_once, value)
                .commit();
    }

    public boolean get_ApkClick_init_interstitial_app_only_once() {
        // Defaults to true until set_ApkClick_init_interstitial_app_only_once(false) is stored.
        return appSharedPrefs.getBoolean(
                ApkClick_init_interstitial_app_only_once, true);
    }

    // Received Click
    public void set_ReceivedClick_banner(boolean value) {
        // The ReceivedClick group uses the same layout, with keys prefixed ReceivedClick.
        prefsEditor.putBoolean(ReceivedClick_banner, value).commit();
    }

    public boolean get_ReceivedClick_banner() {
        return appSharedPrefs.getBoolean(ReceivedClick_banner, true);
    }

    public void set_ReceivedClick_interstitial(boolean value) {
        prefsEditor.putBoolean(ReceivedClick_interstitial, value).commit();
    }

    public boolean get_ReceivedClick_interstitial() {
        // Defaults to true, as in every group except FirstActivity.
        return appSharedPrefs.getBoolean(ReceivedClick_interstitial, true);
    }

    public void set_ReceivedClick_interstitial_counter_parse(int value) {
        prefsEditor.putInt(ReceivedClick_interstitial_counter_parse, value)
                .commit();
    }

    public int get_ReceivedClick_interstitial_counter_parse() {
        return appSharedPrefs.getInt(ReceivedClick_interstitial_counter_parse,
                0);
    }

    public void set_ReceivedClick_interstitial_counter_app(int value) {
        prefsEditor.putInt(ReceivedClick_interstitial_counter_app, value)
                .commit();
    }

    public int get_ReceivedClick_interstitial_counter_app() {
        return appSharedPrefs.getInt(ReceivedClick_interstitial_counter_app, 0);
    }

    public void set_ReceivedClick_init_banner_parse(int value) {
        prefsEditor.putInt(ReceivedClick_init_banner_parse, value).commit();
    }

    public int get_ReceivedClick_init_banner_parse() {
        // Defaults to -1 when unset.
        return appSharedPrefs.getInt(ReceivedClick_init_banner_parse, -1);
    }

    public void set_ReceivedClick_init_banner_app(int value) {
        prefsEditor.putInt(ReceivedClick_init_banner_app, value).commit();
    }

    public int get_ReceivedClick_init_banner_app() {
        return appSharedPrefs.getInt(ReceivedClick_init_banner_app, -1);
    }

    public void set_ReceivedClick_init_interstitial_parse(int value) {
        prefsEditor.putInt(ReceivedClick_init_interstitial_parse, value)
                .commit();
    }

    public int get_ReceivedClick_init_interstitial_parse() {
        return appSharedPrefs.getInt(ReceivedClick_init_interstitial_parse, 0);
    }

    public void set_ReceivedClick_init_interstitial_app(int value) {
        prefsEditor.putInt(ReceivedClick_init_interstitial_app, value).commit();
    }

    public int get_ReceivedClick_init_interstitial_app() {
        return appSharedPrefs.getInt(ReceivedClick_init_interstitial_app, 0);
    }

    public void set_ReceivedClick_init_interstitial_app_only_once(boolean value) {
        prefsEditor.putBoolean(ReceivedClick_init_interstitial_app_only_once,
                value).commit();
    }

    public boolean get_ReceivedClick_init_interstitial_app_only_once() {
        // Defaults to true until false is stored.
        return appSharedPrefs.getBoolean(
                ReceivedClick_init_interstitial_app_only_once, true);
    }

    // Interface Activity
    public void set_InterfaceActivity_banner(boolean value) {
        // The InterfaceActivity group uses the same layout, with keys prefixed InterfaceActivity.
        prefsEditor.putBoolean(InterfaceActivity_banner, value).commit();
    }

    public boolean get_InterfaceActivity_banner() {
        return appSharedPrefs.getBoolean(InterfaceActivity_banner, true);
    }

    public void set_InterfaceActivity_interstitial(boolean value) {
        prefsEditor.putBoolean(InterfaceActivity_interstitial, value).commit();
    }

    public boolean get_InterfaceActivity_interstitial() {
        // Defaults to true when unset.
        return appSharedPrefs.getBoolean(InterfaceActivity_interstitial, true);
    }

    public void set_InterfaceActivity_interstitial_counter_parse(int value) {
        prefsEditor.putInt(InterfaceActivity_interstitial_counter_parse, value)
                .commit();
    }

    public int get_InterfaceActivity_interstitial_counter_parse() {
        return appSharedPrefs.getInt(InterfaceActivity_interstitial_counter_parse, 0);
    }

    public void set_InterfaceActivity_interstitial_counter_app(int value) {
        prefsEditor.putInt(InterfaceActivity_interstitial_counter_app, value).commit();
    }

    public int get_InterfaceActivity_interstitial_counter_app() {
        return appSharedPrefs.getInt(InterfaceActivity_interstitial_counter_app, 0);
    }

    public void set_InterfaceActivity_init_banner_parse(int value) {
        prefsEditor.putInt(InterfaceActivity_init_banner_parse, value).commit();
    }

    public int get_InterfaceActivity_init_banner_parse() {
        // Defaults to -1 when unset.
        return appSharedPrefs.getInt(InterfaceActivity_init_banner_parse, -1);
    }

    public void set_InterfaceActivity_init_banner_app(int value) {
        prefsEditor.putInt(InterfaceActivity_init_banner_app, value).commit();
    }

    public int get_InterfaceActivity_init_banner_app() {
        return appSharedPrefs.getInt(InterfaceActivity_init_banner_app, -1);
    }

    public void set_InterfaceActivity_init_interstitial_parse(int value) {
        prefsEditor.putInt(InterfaceActivity_init_interstitial_parse, value)
                .commit();
    }

    public int get_InterfaceActivity_init_interstitial_parse() {
        return appSharedPrefs.getInt(InterfaceActivity_init_interstitial_parse, 0);
    }

    public void set_InterfaceActivity_init_interstitial_app(int value) {
        prefsEditor.putInt(InterfaceActivity_init_interstitial_app, value).commit();
    }

    public int get_InterfaceActivity_init_interstitial_app() {
        return appSharedPrefs.getInt(InterfaceActivity_init_interstitial_app, 0);
    }

    public void set_InterfaceActivity_init_interstitial_app_only_once(boolean value) {
        prefsEditor.putBoolean(InterfaceActivity_init_interstitial_app_only_once,
                value).commit();
    }

    public boolean get_InterfaceActivity_init_interstitial_app_only_once() {
        return appSharedPrefs.getBoolean(
                InterfaceActivity_init_interstitial_app_only_once, true);
    }

    // Receiving Activity
    public void set_ReceivingActivity_banner(boolean value) {
        // The ReceivingActivity group uses the same layout, with keys prefixed ReceivingActivity.
        prefsEditor.putBoolean(ReceivingActivity_banner, value).commit();
    }

    public boolean get_ReceivingActivity_banner() {
        return appSharedPrefs.getBoolean(ReceivingActivity_banner, true);
    }

    public void set_ReceivingActivity_interstitial(boolean value) {
        prefsEditor.putBoolean(ReceivingActivity_interstitial, value).commit();
    }

    public boolean get_ReceivingActivity_interstitial() {
        // Defaults to true when unset.
        return appSharedPrefs.getBoolean(ReceivingActivity_interstitial, true);
    }

    public void set_ReceivingActivity_interstitial_counter_parse(int value) {
        prefsEditor.putInt(ReceivingActivity_interstitial_counter_parse, value)
                .commit();
    }

    public int get_ReceivingActivity_interstitial_counter_parse() {
        return appSharedPrefs.getInt(ReceivingActivity_interstitial_counter_parse, 0);
    }

    public void set_ReceivingActivity_interstitial_counter_app(int value) {
        prefsEditor.putInt(ReceivingActivity_interstitial_counter_app, value).commit();
    }

    public int get_ReceivingActivity_interstitial_counter_app() {
        return appSharedPrefs.getInt(ReceivingActivity_interstitial_counter_app, 0);
    }

    public void set_ReceivingActivity_init_banner_parse(int value) {
        prefsEditor.putInt(ReceivingActivity_init_banner_parse, value).commit();
    }

    public int get_ReceivingActivity_init_banner_parse() {
        // Defaults to -1, matching the other init banner getters.
        return appSharedPrefs.getInt(ReceivingActivity_init_banner_parse, -1);
    }

    public void set_ReceivingActivity_init_banner_app(int value) {
        prefsEditor.putInt(ReceivingActivity_init_banner_app, value).commit();
    }

    public int get_ReceivingActivity_init_banner_app() {
        return appSharedPrefs.getInt(ReceivingActivity_init_banner_app, -1);
    }

    public void set_ReceivingActivity_init_interstitial_parse(int value) {
        prefsEditor.putInt(ReceivingActivity_init_interstitial_parse, value)
                .commit();
    }

    public int get_ReceivingActivity_init_interstitial_parse() {
        return appSharedPrefs.getInt(ReceivingActivity_init_interstitial_parse, 0);
    }

    public void set_ReceivingActivity_init_interstitial_app(int value) {
        prefsEditor.putInt(ReceivingActivity_init_interstitial_app, value).commit();
    }

    public int get_ReceivingActivity_init_interstitial_app() {
        return appSharedPrefs.getInt(ReceivingActivity_init_interstitial_app, 0);
    }

    public void set_ReceivingActivity_init_interstitial_app_only_once(boolean value) {
        prefsEditor.putBoolean(ReceivingActivity_init_interstitial_app_only_once,
                value).commit();
    }

    public boolean get_ReceivingActivity_init_interstitial_app_only_once() {
        // Defaults to true until false is stored.
        return appSharedPrefs.getBoolean(
                ReceivingActivity_init_interstitial_app_only_once, true);
    }

    /**
     * Stores the given day count as is. The getter returns 0 until something is written.
     */
    public void setDayCount(int value) {
        prefsEditor.putInt(dayCount, value).commit();
    }

    public int getDayCount() {
        return appSharedPrefs.getInt(dayCount, 0);
    }

    public void setWeekDay(int value) {
        prefsEditor.putInt(weekDay, value).commit();
    }

    /**
     * With no stored value, computes a default from today's date. Calendar.DAY_OF_WEEK runs from 1
     * (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6; on a Wednesday it returns 4 - 1 =
     * 3. The default is recomputed on every call and follows the date until setWeekDay stores a
     * value. After that, the stored value is returned whatever the date. Calendar.getInstance uses
     * the default time zone and locale.
     */
    public int getWeekDay() {
        return appSharedPrefs.getInt(weekDay,
                Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * Defaults to false until setEnable(true) is stored.
     */
    public boolean getEnable() {
        return appSharedPrefs.getBoolean(enable, false);
    }

    public void setEnable(boolean value) {
        prefsEditor.putBoolean(enable, value).commit();
    }

    public void set_dialog_exitApp_native_ads(boolean value) {
        prefsEditor.putBoolean(dialog_exitApp_native_ads, value).commit();
    }

    /**
     * Defaults to true when unset.
     */
    public boolean get_dialog_exitApp_native_ads() {
        return appSharedPrefs.getBoolean(dialog_exitApp_native_ads, true);
    }

    /**
     * Opened in the constructor and read by every getter.
     */
    private SharedPreferences appSharedPrefs;
    /**
     * Created once in the constructor and reused by every setter.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Creates the instance on the first call and returns that same object on every later call; any
     * Context passed after the first is ignored. A null Context on the first call throws
     * NullPointerException inside the constructor.
     */
    public static AppSettings getSettings(Context c) {
        // Only the first call reaches the constructor; after that, the cached instance is returned
        // without touching the Context.
        if (settings == null) {
            settings = new AppSettings(c);
            return settings;
        } else
            return settings;
    }
}
