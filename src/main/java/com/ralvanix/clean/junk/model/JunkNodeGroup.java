/*
 * Holds a group's child items and, while tracking is on, mirrors each add, positional insert and
 * clear into trackedItems. stopTracking empties the mirror and turns it off, so it stays empty
 * until resumeTracking refills it with every current item, catching up on adds made while off.
 */
package com.ralvanix.clean.junk.model;

import java.util.ArrayList;
import java.util.List;

public class JunkNodeGroup extends CleanItem {
    public List<CleanItem> items;
    public boolean tracking;
    protected List trackedItems;

    public JunkNodeGroup() {
        tracking = true;
        items = new ArrayList();
        trackedItems = new ArrayList();
    }

    public void addItem(CleanItem item) {
        items.add(item);
        if (tracking) {
            trackedItems.add(item);
        }
    }

    public void addItemAt(CleanItem item, int location) {
        items.add(location, item);
        if (tracking) {
            trackedItems.add(location, item);
        }
    }

    public void clear() {
        items.clear();
        if (tracking) {
            trackedItems.clear();
        }
    }

    public void stopTracking() {
        tracking = false;
        trackedItems.clear();
    }

    public void resumeTracking() {
        tracking = true;
        trackedItems.addAll(items);
    }

    public List<CleanItem> getItems() {
        return items;
    }
}
