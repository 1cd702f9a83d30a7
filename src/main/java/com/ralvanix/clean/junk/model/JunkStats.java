package com.ralvanix.clean.junk.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One file entry below a junk item. Enabled entries collect several paths in paths.
 */
public class JunkStats {
    public String id;
    public String name;
    public String label;
    public String subtitle;
    public String absolutePath;
    public Bitmap icon;
    public long size;
    public boolean checked;
    public boolean visible;
    public boolean enabled;
    /**
     * Null until initPaths runs.
     */
    public List<String> paths;

    /**
     * Creates the list only when it is absent, so calling it again keeps the paths already added.
     */
    public final void initPaths() {
        if (paths == null) {
            paths = new ArrayList<String>();
        }
    }
}
