package com.ralvanix.clean.common.model;

import java.util.List;

/**
 * One scan outcome. Only kind and size are set here; items and names stay null and summary stays
 * empty unless package code assigns them.
 */
public class ScanResult {

    private int kind = 0;
    private String summary = "";
    List<com.ralvanix.clean.common.process.ProcessRecord> items;
    List<String> names;
    private boolean selected = false;
    int size = 0;

    /**
     * Both values are stored exactly as given; neither is range-checked.
     */
    public ScanResult(final int kind, final int size) {
        this.kind = kind;
        this.size = size;
    }

    public final String getSummary() {
        return summary;
    }

    public final List<com.ralvanix.clean.common.process.ProcessRecord> getItems() {
        return items;
    }

    public final int getSize() {
        return size;
    }

    public final int getKind() {
        return kind;
    }

    public final List<String> getNames() {
        return names;
    }

    public final boolean isSelected() {
        return selected;
    }
}
