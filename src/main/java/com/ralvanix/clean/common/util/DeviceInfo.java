/*
 * Reads device identifiers and network state through the application context held in
 * CleanApplication.appContext. Each method checks the permission it needs before reading, and
 * returns an empty string or false instead of throwing.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import com.ralvanix.clean.main.CleanApplication;

public class DeviceInfo {

    private static final String tag = DeviceInfo.class.getSimpleName();

    public static String getDeviceId() {
        // Without READ_PHONE_STATE the telephony service is never queried.
        boolean bPermission = AppHelper.hasPermission("android.permission.READ_PHONE_STATE");
        if (!bPermission) {
            return "";
        }

        TelephonyManager telephonyManager = (TelephonyManager) CleanApplication.appContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // nullToEmpty turns both null and the text "null" into "".
        return ValueUtils.nullToEmpty(telephonyManager.getDeviceId());
    }

    /**
     * Returns an empty string if the lookup throws.
     */
    public static String getAndroidId() {
        String androidId = "";

        try {
            androidId = Secure.getString(CleanApplication.appContext.getContentResolver(),
                    Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        return androidId;
    }

    /**
     * Needs both permissions. Unlike AppHelper.isNetworkAvailable, this returns true whenever any
     * active network exists and does not check isAvailable.
     */
    public static boolean isNetworkConnected() {

        if (!AppHelper.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return false;
        }

        if (!AppHelper.hasPermission("android.permission.ACCESS_WIFI_STATE")) {
            return false;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) CleanApplication.appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork == null) {
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
