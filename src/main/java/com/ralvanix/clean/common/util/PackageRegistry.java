package com.ralvanix.clean.common.util;

import java.util.Arrays;
import java.util.List;

/**
 * Download folders of known browsers and app stores, relative to a storage root.
 */
public class PackageRegistry {
    private static PackageRegistry instance;

    /**
     * Created on first use.
     */
    public static synchronized PackageRegistry getInstance() {
        if (instance == null) {
            instance = new PackageRegistry();
        }
        return instance;
    }

    public List<String> getDownloadFolders() {
        // Each path starts with a slash so it can be appended to a root that lacks one.
        // Arrays.asList gives a fixed-size list, so add throws.
        return Arrays.asList("/UCDownloads", "/QQBrowser", "/baidu/searchbox/downloads", "/opera/download",
                "/Android/data/com.android.browser/files/download");
    }
}
