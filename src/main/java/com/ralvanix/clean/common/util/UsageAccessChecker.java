/*
 * Decides whether the app still lacks usage access. Below API 21, or when no activity handles the
 * usage-access settings intent, it reports not denied; otherwise it asks AppOpsManager for the
 * GET_USAGE_STATS mode of the app's own uid and package.
 */
package com.ralvanix.clean.common.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public abstract class UsageAccessChecker {
    @SuppressLint({"NewApi"})
    public static boolean isUsageAccessDenied(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        // Without a settings activity to send the user to, access is reported as not denied.
        if (Build.VERSION.SDK_INT >= 21 && !hasUsageAccessScreen(context)) {
            return false;
        }
        // Starts true, so a failed lookup of the app's own package or of the AppOps service counts
        // as denied.
        boolean denied = true;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts as granted; default or ignored modes count as denied.
            denied = manager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, info.uid, info.packageName) != AppOpsManager.MODE_ALLOWED;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e2) {
        }
        return denied;
    }

    public static boolean hasUsageAccessScreen(Context context) {
        boolean result = true;
        try {
            // An exception leaves the result true.
            if (context.getPackageManager().queryIntentActivities(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY).size() <= 0) {
                result = false;
            }
        } catch (Exception e) {
        }
        return result;
    }
}
