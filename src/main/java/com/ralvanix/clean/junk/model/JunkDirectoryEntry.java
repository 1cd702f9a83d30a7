package com.ralvanix.clean.junk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A junk item whose files are listed as JunkStats entries; the item's own entries join them when
 * it is set.
 */
public class JunkDirectoryEntry extends CleanItem {
    private List<JunkStats> entries = new ArrayList<JunkStats>();

    @Override
    public void setData(Object data) {
        // The item's children are appended, not swapped in, so setting the same data twice lists
        // them twice.
        super.setData(data);
        if (data instanceof JunkItem && ((JunkItem) data).children != null) {
            entries.addAll(((JunkItem) data).children);
        }
    }

    public void addFileEntry(JunkStats stats) {
        entries.add(stats);
    }

    /**
     * Same as addFileEntry: both append to the one entries list.
     */
    public void addChild(JunkStats stats) {
        entries.add(stats);
    }

    public List<JunkStats> getEntries() {
        return entries;
    }

    /**
     * Returns the live list, as getEntries does.
     */
    public List<JunkStats> getChildren() {
        return entries;
    }
}
