/*
 * Returns the private "remote_setting_preferences" store; the method is static synchronized, so
 * the inner block takes the class lock it already holds.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class RemoteSettingsPrefs {
    public static synchronized SharedPreferences getRemoteSettings(Context context) {
        SharedPreferences sharedPreferences;
        synchronized (RemoteSettingsPrefs.class) {
            sharedPreferences = context.getSharedPreferences("remote_setting_preferences", 0);
        }
        return sharedPreferences;
    }
}
