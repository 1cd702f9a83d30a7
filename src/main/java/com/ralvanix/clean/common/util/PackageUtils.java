/*
 * Static helpers for package and file metadata: an MD5 hex digest, today's date as text, expansion
 * of "@n" path shorthands into per-package external-storage paths, labels for APK files and
 * installed packages, and replacement of control characters. The methods share no state, and each
 * can be called on its own.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PackageUtils {
    public static String md5Hex(String source) {
        try {
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // under another charset; a null source throws NullPointerException, and null is
            // returned only when MD5 is unavailable.
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                // Masking with 255 maps the signed byte to 0..255, so -1 becomes "ff"; a value
                // such as 10 gives "a", so a '0' is prepended to keep two characters per byte and
                // a 32-character result.
                String hs = Integer.toHexString(b & 255);
                if (hs.length() == 1) {
                    sb.append('0');
                }
                sb.append(hs);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String currentDate() {
        // Uses the device's default time zone; RecycleHelper uses this string to name both the
        // per-date preferences and the recycle subdirectory.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * Expands a leading "@1", "@2" or "@3" to the package's cache, files or data directory under /Android/data.
     */
    public static String expandPathPrefix(String path, String packageName) {
        // The path needs at least two characters, or charAt throws
        // StringIndexOutOfBoundsException. With package "a.b", "@1/img" becomes
        // "/Android/data/a.b/cache/img" and "@3x" becomes "/Android/data/a.b/x"; a path without a
        // leading '@', or with another second character, is returned unchanged.
        char comm = path.charAt(0);
        char id = path.charAt(1);
        String cachePrefix = "/Android/data/" + packageName + "/cache";
        String filePrefix = "/Android/data/" + packageName + "/files";
        String dataPrefix = "/Android/data/" + packageName + "/";
        if (comm == '@') {
            switch (id) {
                case '2':
                    StringBuilder filesPath = new StringBuilder((path.length() - 2) + filePrefix.length());
                    filesPath.append(filePrefix);
                    filesPath.append(path.substring(2));
                    path = filesPath.toString();
                    break;
                case '1':
                    StringBuilder cachePath = new StringBuilder((path.length() - 2) + cachePrefix.length());
                    cachePath.append(cachePrefix);
                    cachePath.append(path.substring(2));
                    path = cachePath.toString();
                    break;
                case '3':
                    StringBuilder dataPath = new StringBuilder((path.length() - 2) + dataPrefix.length());
                    dataPath.append(dataPrefix);
                    dataPath.append(path.substring(2));
                    path = dataPath.toString();
                    break;
            }
        }
        return path;
    }

    public static String getApkLabel(Context context, String apkFilePath) {
        String apkname = "";
        // getPackageArchiveInfo parses the archive without installing it and gives null when it
        // cannot, which leads to the file-name fallback below.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (Build.VERSION.SDK_INT >= 8) {
                // Pointing sourceDir and publicSourceDir at the archive lets loadLabel read the
                // label resources from the APK file itself.
                appInfo.sourceDir = apkFilePath;
                appInfo.publicSourceDir = apkFilePath;
            }
            try {
                apkname = appInfo.loadLabel(context.getPackageManager()).toString();
            } catch (Exception e) {
            }
        }
        // An unparseable archive, an empty label or a failed loadLabel all end here, so
        // "/sdcard/x.apk" yields "x.apk".
        if (apkname.equals("")) {
            apkname = new File(apkFilePath).getName();
        }
        return apkname;
    }

    public static String getInstalledAppLabel(Context context, String packageName) {
        String label = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                // Returns null for empty names, unknown packages or any failure.
                ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                if (ai != null) {
                    label = ai.loadLabel(pm).toString();
                }
            } catch (Exception e) {
            }
        }
        return label;
    }

    public static String stripControlChars(String text) {
        if (text == null || text.length() <= 0) {
            return "";
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each character below a space (0 to 31) or DEL (127) becomes a space, so the length
            // is kept; "a\tb" becomes "a b".
            if (chars[i] < ' ' || chars[i] == 127) {
                chars[i] = ' ';
            }
        }
        return new String(chars);
    }
}
