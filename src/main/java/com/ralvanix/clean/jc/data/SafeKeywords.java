package com.ralvanix.clean.jc.data;

import java.util.Arrays;
import java.util.List;

/**
 * Folder name parts that mark a place where the user keeps files on purpose; APKs found there are
 * listed but not preselected.
 */
public class SafeKeywords {
    public static List<String> getKeywords() {
        // All lowercase, so a folder name must be lowercased before it is matched. The list is
        // fixed-size.
        return Arrays.asList("backup", "bluetooth", "dcim", "document", "music", "whatsapp");
    }
}
