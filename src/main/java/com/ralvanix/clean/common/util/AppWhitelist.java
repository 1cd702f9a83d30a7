package com.ralvanix.clean.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralvanix.clean.common.model.SafePackages;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The fixed package lists that the junk and process scans leave alone. Each call builds a new set.
 */
public class AppWhitelist {
    /** Apps the user keeps running on purpose: VPNs. */
    public static Set<String> getUserWhitelist() {
        // A new set on each call, so callers may change it without touching the constant list.
        return new HashSet<String>(CleanConstants.vpnAppList);
    }

    /** Input methods and VPNs, whose data is never offered as junk. */
    public static Set<String> getDefaultWhitelist(Context context) {
        Set<String> set = new HashSet<String>(CleanConstants.inputMethodList);
        set.addAll(CleanConstants.vpnAppList);
        return set;
    }

    /** The system and the well-known apps that must keep running. */
    public static Set<String> getSystemPackages() {
        // These three are added whatever SafePackages returns.
        Set<String> set = SafePackages.getSafePackageNames();
        set.add("android");
        set.add("system");
        set.add("com.android.phone");
        return set;
    }

    /** This app, its sister apps and the safe apps. */
    public static Set<String> getDefaultPackages() {
        Set<String> set = new HashSet<String>(CleanConstants.getWhitelistPackages());
        set.addAll(CleanConstants.safeAppList);
        return set;
    }

    /** Installed apps flagged persistent. */
    public static Set<String> getPersistentPackages(Context context) {
        Set<String> set = new HashSet<String>();
        // Walks every installed app, so the cost grows with the number of apps.
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : apps) {
            // Tests only the persistent bit; other flags do not matter.
            if ((info.flags & ApplicationInfo.FLAG_PERSISTENT) != 0) {
                set.add(info.packageName);
            }
        }
        return set;
    }
}
