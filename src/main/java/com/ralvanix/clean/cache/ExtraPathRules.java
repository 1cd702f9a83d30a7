package com.ralvanix.clean.cache;

import java.util.Arrays;
import java.util.List;

/**
 * Common download and transfer folders, relative to a storage root, where APK files are looked for.
 */
final class ExtraPathRules {
    static List<String> getPaths() {
        // Each case spelling is listed separately, and each path is used as given.
        return Arrays.asList("/Download", "/download", "/Downloads", "/bluetooth", "/Bluetooth");
    }
}
