package com.ralvanix.clean.common.model;

import java.util.List;

/**
 * One scan outcome. Only pid and mode are set here; items and names stay null and packageName
 * stays empty unless package code assigns them.
 */
public class ScanResult {

    private int pid = 0;
    private String packageName = "";
    List<com.ralvanix.clean.common.process.ProcessRecord> items;
    List<String> names;
    private boolean selected = false;
    int mode = 0;

    /**
     * Both values are stored exactly as given; neither is range-checked.
     */
    public ScanResult(final int pid, final int mode) {
        this.pid = pid;
        this.mode = mode;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final List<com.ralvanix.clean.common.process.ProcessRecord> getItems() {
        return items;
    }

    public final int getMode() {
        return mode;
    }

    public final int getPid() {
        return pid;
    }

    public final List<String> getNames() {
        return names;
    }

    public final boolean isSelected() {
        return selected;
    }
}
