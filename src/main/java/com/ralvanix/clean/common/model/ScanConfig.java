/*
 * Stores folder and file lists, a set of ignored names and a level, keeping the exact references
 * the constructor receives. The default empty collections are always overwritten, so passing null
 * leaves a null field.
 */
package com.ralvanix.clean.common.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScanConfig {
    private int level = 0;
    public static int TYPE_FILE = 1;
    public static int TYPE_DIR = 2;
    private List files = new ArrayList<>();
    private List folders = new ArrayList<>();
    private Set ignoredNames = new HashSet<>();

    public ScanConfig(List folders, Set ignoredNames, List files, int level) {
        this.folders = folders;
        this.ignoredNames = ignoredNames;
        this.files = files;
        this.level = level;
    }
}
