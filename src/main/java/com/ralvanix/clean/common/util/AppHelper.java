/*
 * Static helpers for the app's SharedPreferences, device and package queries, ad bookkeeping and
 * home-screen shortcuts. Most settings live in the "config" preferences file and pass through the
 * getPref/putPref pair, which pick the typed getter or putter from the value's class. A cache of
 * installed packages lives in "outer_clean" under "pkg_names" as text. PackageCacheLoader first
 * builds that text on a background thread, parsePackageMap and mapToString convert it, and
 * addPackageName/removePackageName edit it. Several methods read CleanApplication.appContext
 * instead of a passed context, so it must be set before they are called.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.WindowManager;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.QuickCleanActivity;
import com.ralvanix.clean.common.TimelineConfig;
import com.ralvanix.clean.main.CleanApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class AppHelper {

    public static int counter = 0;
    private static final String tag = AppHelper.class.getSimpleName();

    /**
     * Get hour of day. format: yyyy-MM-dd HH
     */
    public static int getHourOfDay(long lTime) {
        // Stays 0 if formatting or parsing fails.
        int hourOfDay = 0;
        try {
            String sHour = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault())
                    .format(new Date(lTime));
            // The part after the space is the two-digit hour. For example "07" parses to 7.
            hourOfDay = Integer.valueOf(sHour.split(" ")[1]);
        } catch (Exception e) {
        }
        return hourOfDay;
    }

    public static long getAdRequestInterval(Context context, int adNet) {
        // Any adNet of 0 or less returns 0 without reading prefs. The Integer 0 default is not a
        // Long, so getPref falls back to 0L, which gives the same result.
        return adNet > 0 ? ((Long) getPref(context, "config", "ad_req_interval_key" + adNet,
                Long.class, 0)).longValue() : 0L;
    }

    /**
     * Returns null when defValue is null or valueClass is none of the five handled types. A
     * default of the wrong type falls back to false, 0 or null. Callers cast and unbox the result,
     * so a null result makes them throw.
     */
    public static Object getPref(Context context, String prefsName, String key, Class<?> valueClass, Object defValue) {
        Object result = null;
        if (defValue != null) {
            SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
            // Strips the 10-character "java.lang." prefix: "java.lang.Boolean" becomes "Boolean".
            // Only java.lang wrapper classes and String match a branch.
            String valueName = valueClass.getName().substring(10);
            if (valueName.equals("Boolean"))
                result = Boolean.valueOf(sp.getBoolean(key,
                        defValue instanceof Boolean ? ((Boolean) defValue).booleanValue() : false));
            else if (valueName.equals("Float"))
                result = Float.valueOf(sp.getFloat(key,
                        defValue instanceof Float ? ((Float) defValue).floatValue() : 0.0F));
            else if (valueName.equals("Integer"))
                result = Integer.valueOf(sp.getInt(key,
                        defValue instanceof Integer ? ((Integer) defValue).intValue() : 0));
            else if (valueName.equals("Long"))
                result = Long.valueOf(sp.getLong(key,
                        defValue instanceof Long ? ((Long) defValue).longValue() : 0L));
            else if (valueName.equals("String"))
                result = sp.getString(key, defValue instanceof String ? (String) defValue : null);
        }
        return result;
    }

    /**
     * Returns the stored label of the removed package, or null when the package or the whole cache
     * is absent. Before the cache exists this does nothing.
     */
    public static String removePackageName(Context context, String packageName) {
        SharedPreferences sp = context.getSharedPreferences("outer_clean", 0);
        Editor editor = sp.edit();
        String value = null;
        String pkgNames = sp.getString("pkg_names", null);
        if (pkgNames != null) {
            Map<String, String> map = parsePackageMap(pkgNames);
            if (map.containsKey(packageName)) {
                value = map.get(packageName);
                map.remove(packageName);
                editor.putString("pkg_names", mapToString(map));
                editor.commit();
            }
        }
        return value;
    }

    /**
     * Writes each entry as key'value and joins entries with ^. A null value writes nothing after
     * the quote. For example {a=A, b=null} can give "a'A^b'"; entry order follows the map's
     * iteration.
     */
    public static String mapToString(Map map) {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            sb.append(e.getKey().toString()).append("\'").append((e.getValue() == null) ? "" : e.getValue().toString()).append(it
                    .hasNext() ? "^" : "");
        }
        return sb.toString();
    }

    public static void setAdRequestInterval(Context context, int adNet, long interval) {
        // A non-positive network id or interval is ignored, so the previously stored interval
        // stays.
        if (adNet > 0 && interval > 0L)
            putPref(context, "config",
                    "ad_req_interval_key" + adNet, Long.valueOf(interval));
    }

    public static void setInitServerTime(Context context, long serverTime) {
        putPref(context, "config", "init_server_time", Long.valueOf(serverTime));
    }

    public static void addPackageName(Context context, String packageName, String packageLabel) {
        SharedPreferences sp = context.getSharedPreferences("outer_clean", 0);
        Editor editor = sp.edit();
        String pkgNames = sp.getString("pkg_names", null);
        // Does nothing until the cache has been built. An existing key keeps its old label and is
        // not rewritten.
        if (pkgNames != null) {
            Map<String, String> map = parsePackageMap(pkgNames);
            if (!map.containsKey(packageName)) {
                map.put(packageName, packageLabel);
                editor.putString("pkg_names", mapToString(map));
                editor.commit();
            }
        }
    }

    /**
     * Values of any other type write nothing, though commit still runs. commit writes
     * synchronously before returning.
     */
    public static void putPref(Context context, String prefsName, String key, Object value) {
        Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /**
     * Enabling records the earlier state in the backup key: 1 if it was on, 2 if it was off; a
     * repeated enable keeps a pending 2. Disabling restores that state; with no backup (0) the
     * flag is left unchanged. Restoring 'off' clears the backup; a backup of 1 is kept, so a later
     * disable restores 'on' again.
     */
    public static void setBoostCharging(Context context, boolean value) {
        // Trace from off: enable stores backup 2 and turns the flag on. A second enable keeps
        // backup 2. Disable then turns the flag off and resets backup to 0. Starting from on, the
        // backup is 1, and each disable sets the flag true.
        if (value) {
            boolean oldValue = ((Boolean) getPref(context, "config", "boost_charging",
                    Boolean.class, false)).booleanValue();
            if (oldValue) {
                if (getBoostChargingBackup(context) != 2)
                    putPref(context, "config", "boost_charging_backup", Integer.valueOf(1));
            } else {
                putPref(context, "config", "boost_charging_backup", Integer.valueOf(2));
            }
            putPref(context, "config", "boost_charging", Boolean.valueOf(value));
        } else {
            int oldValue = ((Integer) getPref(context, "config", "boost_charging_backup",
                    Integer.class, 0)).intValue();
            if (oldValue == 1) {
                putPref(context, "config", "boost_charging", Boolean.valueOf(true));
            } else if (oldValue == 2) {
                putPref(context, "config", "boost_charging", Boolean.valueOf(false));
                putPref(context, "config", "boost_charging_backup", Integer.valueOf(0));
            }
        }
    }

    /**
     * False when there is no active network; otherwise the active network's isAvailable value.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();//获取活动网络连接信息
        boolean isAvailable = false;
        if (netinfo != null) {
            isAvailable = netinfo.isAvailable();
        }
        return isAvailable;
    }

    /**
     * Checks the permission for this app's own package, through the application context.
     */
    public static boolean hasPermission(String permissionName) {
        PackageManager pm = CleanApplication.appContext.getPackageManager();
        int nResult = pm.checkPermission(permissionName, CleanApplication.appContext.getPackageName());
        return (nResult == PackageManager.PERMISSION_GRANTED);
    }

    public static Uri getPrivacyPolicyUri(Context context) {
        Uri uri;
        // The language comes from a string resource, so it follows the resource locale. Any
        // language other than es, ja or ko gets the default English page.
        String lan = context.getString(R.string.country_language);
        if ("en".equals(lan)) {
            uri = Uri.parse("http://privacy.tools-vendor.example/User_Experience_Program_Lite.html");
        } else if ("es".equals(lan)) {
            uri = Uri.parse("http://privacy.tools-vendor.example/User_Experience_Program_Lite_ES.html");
        } else if ("ja".equals(lan)) {
            uri = Uri.parse("http://privacy.tools-vendor.example/User_Experience_Program_Lite_JA.html");
        } else if ("ko".equals(lan)) {
            uri = Uri.parse("http://privacy.tools-vendor.example/User_Experience_Program_Lite_KO.html");
        } else {
            uri = Uri.parse("http://privacy.tools-vendor.example/User_Experience_Program_Lite.html");
        }

        return uri;
    }

    public static Uri getPlayStoreUri(String packageName) {
        Uri uri = null;
        // A null package name gives a null Uri.
        if (packageName != null) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        }

        return uri;
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getAppVersionName() {
        String version = "";
        PackageManager pm = CleanApplication.appContext.getPackageManager();
        PackageInfo pi;

        try {
            pi = pm.getPackageInfo(CleanApplication.appContext.getPackageName(), 0);
            version = pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * The int is boxed to Integer, so putPref stores it with putInt.
     */
    public static void setShowLikeStart(Context context, int startIndex) {
        putPref(context, "config", "show_like_start", startIndex);
    }

    public static void setShowLike(Context context, boolean value) {
        putPref(context, "config", "show_like", value);
    }

    public static int getBoostChargingBackup(Context context) {
        return ((Integer) getPref(context, "config", "boost_charging_backup", Integer.class, 0)).intValue();
    }

    /**
     * A code with no case, such as 4, 6 or 7, gives "none".
     */
    public static String getAdNetworkName(int adNet) {
        String adNetName = null;
        switch (adNet) {
            case 1:
                adNetName = "ziyou";
                break;
            case 2:
                adNetName = "facebook";
                break;
            case 3:
                adNetName = "admob";
                break;
            case 5:
                adNetName = "mobvista";
                break;
            case 8:
                adNetName = "facebook2";
                break;
            case 9:
                adNetName = "admob2";
                break;
            default:
                adNetName = "none";
                break;
        }
        return adNetName;
    }

    /**
     * Only "facebook" (key ad_show_count) and "admob" (key ad_show_count_1) are counted. Other
     * names, including "facebook2" and "admob2", return 0 and store nothing. For example a stored
     * count of 2 becomes 3, and 3 is returned.
     */
    public static int incrementAdShowCount(String adNetName) {
        int showCount = 0;

        if (adNetName.equals("facebook")) {
            showCount = (Integer) getPref(CleanApplication.appContext, "config", "ad_show_count", Integer.class, 0);
            showCount++;
            putPref(CleanApplication.appContext, "config", "ad_show_count", showCount);

        } else if (adNetName.equals("admob")) {
            showCount = (Integer) getPref(CleanApplication.appContext, "config", "ad_show_count_1", Integer.class, 0);
            showCount++;
            putPref(CleanApplication.appContext, "config", "ad_show_count_1", showCount);
        }
        return showCount;
    }

    public static String getAppVersionCode() {
        String version = "";
        PackageManager pm = CleanApplication.appContext.getPackageManager();
        PackageInfo pi;

        try {
            pi = pm.getPackageInfo(CleanApplication.appContext.getPackageName(), 0);
            // Concatenation turns the int versionCode into a string; on failure the string stays
            // empty.
            version += pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static void setShowLikeEnd(Context context, int endIndex) {
        putPref(context, "config", "show_like_end", endIndex);
    }

    /**
     * Reads the same two keys as incrementAdShowCount without changing them. Other names give 0.
     */
    public static int getAdShowCount(String adNetName) {
        int showCount = 0;

        if (adNetName.equals("facebook")) {
            showCount = (Integer) getPref(CleanApplication.appContext, "config", "ad_show_count", Integer.class, 0);

        } else if (adNetName.equals("admob")) {
            showCount = (Integer) getPref(CleanApplication.appContext, "config", "ad_show_count_1", Integer.class, 0);
        }
        return showCount;
    }

    /**
     * True if either the current flag or the older flag is set.
     */
    public static boolean isShortcutReady(Context context) {
        boolean newReady =
                ((Boolean) getPref(context, "config", "new_shc_ready", Boolean.class, false)).booleanValue();
        boolean oldReady =
                ((Boolean) getPref(context, "config", "shc_ready", Boolean.class, false)).booleanValue();

        return (newReady || oldReady);
    }

    /**
     * Reads the name back through PackageInfo; returns an empty string if the lookup fails.
     */
    public static String getPackageName() {
        String packageName = "";
        PackageManager pm = CleanApplication.appContext.getPackageManager();
        PackageInfo pi;

        try {
            pi = pm.getPackageInfo(CleanApplication.appContext.getPackageName(), 0);
            packageName = pi.packageName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageName;
    }

    public static void setLockActState(Context context, boolean value) {
        putPref(context, "config", "lock_act_state", value);
    }

    public static int getBoostChargingStart(Context context) {
        return ((Integer) getPref(context, "config", "boost_charging_start", Integer.class, 0)).
                intValue();
    }

    public static void setRemoteScState(Context context, boolean value) {
        putPref(context, "config", "remote_sc_state", value);
    }

    public static void setBoostChargingStart(Context context, int startTime) {
        putPref(context, "config", "boost_charging_start", startTime);
    }

    /**
     * Reads the UMENG_CHANNEL entry from the application's manifest meta-data. It stays empty if
     * the package lookup fails.
     */
    public static String getUmengChannel() {
        String umengChannel = "";
        PackageManager pm = CleanApplication.appContext.getPackageManager();
        ApplicationInfo appInfo;

        try {
            appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return umengChannel;
    }

    /**
     * Reverses mapToString. StringTokenizer skips empty tokens, so "b'" maps b to null and an
     * empty string gives an empty map.
     */
    public static Map parsePackageMap(String str) {
        Map map = new HashMap();
        StringTokenizer item = new StringTokenizer(str, "^");
        while (item.hasMoreTokens()) {
            StringTokenizer instruction = new StringTokenizer(item.nextToken(), "\'");
            map.put(instruction.nextToken(), instruction.hasMoreTokens() ? instruction.nextToken() : null);
        }
        return map;
    }

    public static int getBoostChargingEnd(Context context) {
        return ((Integer) getPref(context, "config", "boost_charging_end", Integer.class, 0)).
                intValue();
    }

    public static void setBoostChargingEnd(Context context, int endTime) {
        putPref(context, "config", "boost_charging_end", endTime);
    }

    public static void setLocalUnlockState(Context context, boolean value) {
        putPref(context, "config", "local_unlock_state", value);
    }

    public static long getInitServerTime(Context context) {
        return ((Long) getPref(context, "config", "init_server_time", Long.class, 0)).
                longValue();
    }

    /**
     * Sets both per-network counters used by incrementAdShowCount back to 0.
     */
    public static void resetAdShowCounts() {
        putPref(CleanApplication.appContext, "config", "ad_show_count", Integer.valueOf(0));
        putPref(CleanApplication.appContext, "config", "ad_show_count_1", Integer.valueOf(0));
    }

    /**
     * Today's local date as yyyy-MM-dd, or null if formatting throws.
     */
    public static String getCurrentDate() {
        try {
            Date curDate = new Date(System.currentTimeMillis());
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(curDate);
        } catch (Exception e) {
            return null;
        }

    }

    public static int getTimezoneOffsetHours() {
        Calendar cal = Calendar.getInstance();
        // Both offsets are in milliseconds. Integer division truncates toward zero, so +5:30
        // (19,800,000 ms) gives 5 and -3:30 gives -3.
        int tz_with_dst_offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        return tz_with_dst_offset / (1000 * 60 * 60);
    }

    public static void initTimelineUrl(Context context) {
        // An empty device id, for example without READ_PHONE_STATE, still adds the bare
        // "&user_id=" parameter.
        String features = "&user_id=" + DeviceInfo.getDeviceId();
        // 1000L makes the product a long, so the constant is computed as 1443074910000 without int
        // overflow. This string is never empty, so min_seq is always appended.
        String minSeq = "&min_seq=" + 1443074910 * 1000L;
        String language = "";
        Locale locale = CleanApplication.appContext.getResources().getConfiguration().locale;
        if (!ValueUtils.isEmptyText(locale.getLanguage())) {
            language = "&language=" + locale.getLanguage();
        }

        String region = "";
        String tzName = "";
        CountryProvider countryInfo = new CountryProvider(context);
        if (!ValueUtils.isEmptyText(countryInfo.getRegion())) {
            region = "&region=" + countryInfo.getRegion();
        }
        if (!ValueUtils.isEmptyText(countryInfo.getTimezoneName())) {
            tzName = "&tz_name=" + countryInfo.getTimezoneName();
        }

        // Every parameter begins with "&", so the query starts "?&user_id=". Language, region and
        // time zone are added only when isEmptyText rejects them, which also rejects the text
        // "null".
        StringBuffer buffer =
                new StringBuffer("https://open.isnssdk.com/v1/stream/timeline?" + features);
        if (!ValueUtils.isEmptyText(minSeq)) {
            buffer.append(minSeq);
        }
        if (!ValueUtils.isEmptyText(language)) {
            buffer.append(language);
        }
        if (!ValueUtils.isEmptyText(region)) {
            buffer.append(region);
        }
        if (!ValueUtils.isEmptyText(tzName)) {
            buffer.append(tzName);
        }

        // The result is only stored in the shared static field, not returned.
        TimelineConfig.timelineUrl = buffer.toString();
    }

    /**
     * Removes the older "Quick Clean" shortcut first, then broadcasts an uninstall that describes
     * the same shortcut installShortcut creates.
     */
    public static void removeShortcut(Context context) {
        uninstallOldShortcut(context);

        Intent shortcut = new Intent(uninstall_shortcut_action);
        String title = context.getString(R.string.app_name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        Intent newIntent = new Intent();
        newIntent.setClass(context, QuickCleanActivity.class);
        newIntent.setAction("com.ralvanix.clean.lite.quickclean");
        // setAction replaces the action set just before, so the intent carries
        // "android.intent.action.home".
        newIntent.setAction("android.intent.action.home");
        newIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, newIntent);
        context.sendBroadcast(shortcut);

        // Clearing the flag lets the next addShortcutIfNeeded call install the shortcut again.
        putPref(context, "config", "new_shc_ready", false);
    }

    /**
     * Installs at most once while new_shc_ready is true. The flag is set right after the
     * broadcast, whether or not the launcher accepted it.
     */
    public static void addShortcutIfNeeded(Context context) {
        boolean ready =
                ((Boolean) getPref(context, "config", "new_shc_ready", Boolean.class, false)).booleanValue();
        if (!ready) {
            installShortcut(context);
            putPref(context, "config", "new_shc_ready", true);
        }
    }

    private static final String install_shortcut_action =
            "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String uninstall_shortcut_action =
            "com.android.launcher.action.UNINSTALL_SHORTCUT";

    private static void installShortcut(Context context) {
        Intent shortcut = new Intent(install_shortcut_action);
        String title = context.getString(R.string.app_name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        // Asks the launcher not to add a second copy if an identical shortcut already exists.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.shc_icon));

        // Built the same way as in removeShortcut, so both broadcasts describe the same target
        // intent.
        Intent newIntent = new Intent();
        newIntent.setClass(context, QuickCleanActivity.class);
        newIntent.setAction("com.ralvanix.clean.lite.quickclean");
        newIntent.setAction("android.intent.action.home");
        newIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, newIntent);
        context.sendBroadcast(shortcut);
    }

    private static void uninstallOldShortcut(Context context) {
        boolean ready =
                ((Boolean) getPref(context, "config", "shc_ready", Boolean.class, false)).booleanValue();
        // Runs only while the old shc_ready flag is set, then clears it, so the uninstall
        // broadcast is sent once.
        if (ready) {
            Intent shortcut =
                    new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            String title = "Quick Clean";
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            Intent newIntent = new Intent();
            newIntent.setAction("android.intent.action.home");
            newIntent.addCategory(Intent.CATEGORY_DEFAULT);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, newIntent);
            context.sendBroadcast(shortcut);

            putPref(context, "config", "shc_ready", false);
        }
    }

    public static boolean isRemoteScEnabled(Context context) {
        return ((Boolean) getPref(context, "config", "remote_sc_state", Boolean.class, false)).booleanValue();
    }

    /**
     * Returns {width, height} of the default display.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return new int[]{width, height};
    }

    /**
     * Returns at once; the cache is written later on the new thread. Until then addPackageName and
     * removePackageName find no cache and do nothing.
     */
    public static void startPackageNameCache(Context context) {
        Thread t = new Thread(new PackageCacheLoader(context));
        t.start();
    }

    /**
     * Unlike the other flags here, this one defaults to true when it has never been stored.
     */
    public static boolean isLocalUnlocked(Context context) {
        return ((Boolean) getPref(context, "config", "local_unlock_state", Boolean.class, true)).booleanValue();
    }

}
