/*
 * Static helpers for a storage-cleaning flow: package filters, path and regex matching, and a
 * background storage free-up. freeStorage starts a low-priority thread running FreeStorageTask.
 * That task first calls renameAndroidDataCaches, which renames the cache folder of each listed
 * package under external Android/data to cache1, and then asks the package manager to free
 * storage. The filters decide exclusion from fixed lists: a backup substring, a caller-supplied
 * ignore list, keyword containment, and regex patterns found anywhere in a name. No state is
 * shared, and every list is rebuilt on each call.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ralvanix.clean.jc.data.SafeKeywords;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class CleanUtils {

    public static void renameAndroidDataCaches() {
        try {
            // Proceeds only when external storage is mounted read-write; a read-only mount or any
            // other state returns without touching anything.
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            File myDir = Environment.getExternalStorageDirectory();
            List<String> mapsNames = mapsPackageNames();
            // Example: for a package p, the loop builds <root>/Android/data/p/cache and, if that
            // is an existing directory, renames it to <root>/Android/data/p/cache1.
            for (String packageName : mapsNames) {
                StringBuilder sb = new StringBuilder();
                sb.append(myDir.getAbsolutePath()).append(File.separator).append("Android/data");
                sb.append(File.separator).append(packageName).append("/cache");
                File cache = new File(sb.toString());
                if (cache.exists() && cache.isDirectory()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(myDir.getAbsolutePath()).append(File.separator).append("Android/data");
                    sb2.append(File.separator).append(packageName).append("/cache1");
                    // The boolean from renameTo is not checked, so a failed rename leaves that
                    // folder in place and the loop moves on to the next package.
                    cache.renameTo(new File(sb2.toString()));
                }
            }
        } catch (Exception e) {
        }
    }
    public static void freeStorage(Context context) {
        // The work runs on the new thread, so this method returns at once and reports no outcome
        // to the caller.
        Thread funThread = new Thread(new FreeStorageTask(new CleanUtils(),context));
        // Lowest thread priority, so the task competes less for CPU with the caller's threads.
        funThread.setPriority(Thread.MIN_PRIORITY);
        funThread.start();
    }

    /**
     * When deepScan is false, any name containing "backup" in any case counts as excluded. A name
     * found in ignoredPackages is excluded too.
     */
    public static boolean isExcludedPackage(Context context, String packageName, List<String> ignoredPackages, boolean deepScan) {
        // With deepScan true, the backup check is skipped and only exact matches in
        // ignoredPackages count. Example: com.x.Backup is excluded when deepScan is false, but
        // kept when deepScan is true unless it is listed.
        if (!deepScan) {
            if (packageName.toLowerCase().contains("backup")) {
                return true;
            }
            // Early exit for an empty list; the loop below would return false anyway. A null
            // packageName or a null list throws NullPointerException.
            if (ignoredPackages.size() == 0) {
                return false;
            }
        }
        for (String ignoredPackage : ignoredPackages) {
            if (packageName.equals(ignoredPackage)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Each pattern is searched with find, so it can match anywhere in filePath, not only at the
     * start, and each dot is a regex wildcard. For example, a pattern x.y(.*) matches
     * /data/xzy/file.
     */
    public static boolean matchesIgnoredPattern(String filePath) {
        for (String pattern : ignoredPatternList()) {
            if (matchesRegex(pattern, filePath)) {
                return true;
            }
        }
        return false;
    }

    // True when prefix has more segments than path and begins with all of path's segments.
    public static boolean startsWithPath(String path, String prefix) {
        String[] pathSegments = path.split("/");
        String[] prefixSegments = prefix.split("/");
        // A path made only of slashes, such as "/", splits to an empty array and returns false
        // here. An empty string gives one empty segment and is caught by the size check instead.
        if (pathSegments == null || prefixSegments == null || pathSegments.length == 0 || prefixSegments.length == 0) {
            return false;
        }
        List<String> prefixList = new ArrayList<>();
        for (String segment : prefixSegments) {
            // Empty segments from leading, trailing or doubled slashes are dropped and the rest
            // are trimmed, so "/a//b/" and "a/b" both become [a, b].
            if (!TextUtils.isEmpty(segment)) {
                prefixList.add(segment.trim());
            }
        }
        List<String> pathList = new ArrayList<>();
        for (String segment : pathSegments) {
            if (!TextUtils.isEmpty(segment)) {
                pathList.add(segment.trim());
            }
        }
        // prefix must be strictly longer, so equal segment lists return false. Example: path a/b
        // with prefix a/b/c gives 2 < 3, then a and b match, so the result is true; path a/b/c
        // with prefix a/b returns false here.
        if (prefixList.size() <= pathList.size()) {
            return false;
        }
        for (int i = 0; i < pathList.size(); i++) {
            if (!pathList.get(i).equals(prefixList.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a fresh list on each call; the entries are regular expressions for matchesRegex, not
     * literal prefixes.
     */
    public static List<String> ignoredPatternList() {
        List<String> ignored_pattern = new ArrayList();
        ignored_pattern.add("com.djinnworks(.*)");
        ignored_pattern.add("uk.co.aifactory(.*)");
        return ignored_pattern;
    }

    /**
     * Only packageName is lower-cased; keywords are compared exactly as given. A null packageName
     * throws.
     */
    public static boolean containsSafeKeyword(String packageName) {
        for (String keyword : SafeKeywords.getKeywords()) {
            if (packageName.toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesRegex(String regex,String filePath) {
        // Compiles the pattern anew on every call, and find succeeds on any matching substring. An
        // invalid regex throws PatternSyntaxException.
        return Pattern.compile(regex).matcher(filePath).find();
    }

    /**
     * Lists the packages whose external cache folder renameAndroidDataCaches moves aside; a new
     * list is built on each call.
     */
    public static List<String> mapsPackageNames() {
        List<String> packages = new ArrayList<>();
        packages.add("com.google.android.apps.maps");
        packages.add("com.here.app.maps");
        packages.add("com.ea.game.simcitymobile_row");
        packages.add("org.videolan.vlc.betav7neon");
        packages.add("com.disney.frozensaga_goo");
        packages.add("com.callapp.contacts");
        packages.add("com.com2us.acefishing.normal.freefull.google.global.android.common");
        packages.add("com.fitstar.pt");
        packages.add("com.linecorp.LGTOYS");
        packages.add("jp.naver.linecamera.android");
        packages.add("jp.colopl.wcatkr");
        packages.add("air.com.ea.game.monopolyslots_na");
        packages.add("air.com.ea.game.monopolyslots_row");
        packages.add("com.ea.game.dungeonkeeper_row");
        packages.add("com.ea.game.dungeonkeeper_na");
        packages.add("jp.colopl.slingshot");
        return packages;
    }

    /**
     * Patterns are compiled on each check and found anywhere in the name. A trailing (.*) also
     * matches empty text, so it narrows nothing. Example: a pattern a.b(.*) matches z.aXb.c,
     * because find is unanchored and the dot is a wildcard.
     */
    public static boolean isKnownVendorPackage(String packageName) {
        List<String> ignored = new ArrayList<>();
        ignored.add("com.mobisystems(.*)");
        ignored.add("com.tp.android(.*)");
        ignored.add("com.g6677.android(.*)");
        ignored.add("com.degoo.android(.*)");
        ignored.add("com.tabtale(.*)");
        ignored.add("com.libiitech(.*)");
        ignored.add("com.doodlejoy.studio(.*)");
        for (String pkg : ignored) {
            if (Pattern.compile(pkg).matcher(packageName).find()) {
                return true;
            }
        }
        return false;
    }
}
