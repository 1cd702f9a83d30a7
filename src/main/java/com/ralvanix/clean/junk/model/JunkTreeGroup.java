/*
 * Groups junk items under a CleanTask head and keeps its totalSize current as items arrive.
 * addItem and addFolderItem fold a newcomer into a matching existing item, counting its size only
 * when new content is added; unmatched items are appended with their size. refresh and prepare
 * recount from the list, replacing running figures, and clear zeroes them.
 */
package com.ralvanix.clean.junk.model;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public final class JunkTreeGroup extends JunkNodeGroup {
    public boolean sorted;

    /** Size of the checked items, as last counted by refresh(). */
    public final long getSize() {
        return ((CleanTask) getData()).size;
    }

    /**
     * Running total kept by the add methods, zeroed by clear and rebuilt by prepare.
     */
    public final long getTotalSize() {
        return ((CleanTask) getData()).totalSize;
    }

    /** Counts the checked items into the head's size. */
    public final void refresh() {
        ((CleanTask) getData()).size = sumSelectedSize();
    }

    /** Counts the head's sizes from the items: the checked ones and all of them. */
    public final void prepare() {
        refresh();
        ((CleanTask) getData()).totalSize = sumTotalSize();
    }

    /**
     * Stops at the first item the new one matches; a match folds it in or drops it, and only an
     * unmatched item is appended and counted.
     */
    @Override
    public final void addItem(CleanItem item) {
        boolean added = false;
        Iterator<CleanItem> it = items.iterator();
        // look for an existing item the new one can be merged into
        while (it.hasNext()) {
            CleanItem currentItem = it.next();
            // cleanType 1: a match needs both absolute paths non-empty and equal; the duplicate is
            // dropped uncounted.
            if (((JunkItem) item.getData()).cleanType == 1) {
                if (TextUtils.isEmpty(((JunkItem) currentItem.getData()).absolutePath)
                        || TextUtils.isEmpty(((JunkItem) item.getData()).absolutePath)
                        || !((JunkItem) currentItem.getData()).absolutePath.equals(((JunkItem) item.getData()).absolutePath)) {
                    continue;
                }
            } else if (((JunkItem) item.getData()).cleanType == 5) {
                // cleanType 5: matches on displayName and needs the new absolute path; the matched
                // item is cast to JunkCategoryEntry, whose children hold absolute paths.
                if (TextUtils.isEmpty(((JunkItem) item.getData()).absolutePath)
                        || ((JunkItem) item.getData()).displayName == null
                        || ((JunkItem) currentItem.getData()).displayName == null
                        || !((JunkItem) currentItem.getData()).displayName.equals(((JunkItem) item.getData()).displayName)) {
                    continue;
                }
                List paths = ((JunkCategoryEntry) currentItem).getChildren();

                // A new path grows the matched item and the total; a known path adds nothing.
                // Example: size 100 with paths /a, new item of 40 at /b gives 140 with /a and /b,
                // total up 40.
                if (!paths.contains(((JunkItem) item.getData()).absolutePath)) {
                    ((JunkItem) currentItem.getData()).size += ((JunkItem) item.getData()).size;
                    ((CleanTask) getData()).totalSize += ((JunkItem) item.getData()).size;
                    paths.add(((JunkItem) item.getData()).absolutePath);
                }
            } else if (((JunkItem) item.getData()).name != null) {
                // Other types with a name: equal names match and the newcomer's size is not
                // counted.
                if (!((JunkItem) item.getData()).name.equals(((JunkItem) currentItem.getData()).name)) {
                    continue;
                }
            } else {
                // No name: match by displayName; a null displayName never matches, so the item
                // gets appended.
                if (((JunkItem) item.getData()).displayName == null
                        || !((JunkItem) item.getData()).displayName.equals(((JunkItem) currentItem.getData()).displayName)) {
                    continue;
                }
                // For a category-4 match the whole new size is counted when its path set holds any
                // path the old one lacks, even if others overlap.
                if (((JunkItem) currentItem.getData()).category == 4 && ((JunkItem) item.getData()).pathSet != null && !((JunkItem) currentItem.getData()).pathSet.containsAll(((JunkItem) item.getData()).pathSet)) {
                    ((JunkItem) currentItem.getData()).pathSet.addAll(((JunkItem) item.getData()).pathSet);
                    ((CleanTask) getData()).totalSize += ((JunkItem) item.getData()).size;
                    ((JunkItem) currentItem.getData()).size += ((JunkItem) item.getData()).size;
                }
            }
            added = true;
            break;
        }
        if (!added) {
            ((CleanTask) getData()).totalSize += ((JunkItem) item.getData()).size;
            super.addItem(item);
        }
    }

    /**
     * Inserts with no merge check, always counting the size.
     */
    @Override
    public final void addItemAt(CleanItem item, int location) {
        ((CleanTask) getData()).totalSize += ((JunkItem) item.getData()).size;
        super.addItemAt(item, location);
    }

    /**
     * Turns the folder's JunkItem into a JunkStats entry; a same-named JunkDirectoryEntry absorbs
     * that entry instead of a second item being added.
     */
    public final void addFolderItem(JunkDirectoryEntry folderEntry) {
        JunkItem junkItem = (JunkItem) folderEntry.getData();
        if (junkItem.category == 1) {
            // only one top entry of category 1 is kept, at the head of the list
            boolean hasHierarchicalGroup = false;
            // Example: if item 0 already has category 1, the newcomer is dropped uncounted; with
            // an empty list it becomes item 0 and is counted.
            if (items.size() > 0 && ((JunkItem) items.get(0).getData()).category == 1) {
                hasHierarchicalGroup = true;
            }

            if (!hasHierarchicalGroup) {
                ((CleanTask) getData()).totalSize += junkItem.size;
                super.addItemAt(folderEntry, 0);
                return;
            }
            return;
        }
        JunkStats mainStats = new JunkStats();
        mainStats.icon = junkItem.icon;
        mainStats.visible = true;
        mainStats.size = junkItem.size;
        mainStats.checked = junkItem.isSystem;
        mainStats.enabled = junkItem.enabled;
        if (mainStats.enabled) {
            mainStats.initPaths();
            mainStats.subtitle = junkItem.subtitle;
        }
        if (TextUtils.isEmpty(junkItem.path)) {
            mainStats.label = junkItem.displayName;
        } else {
            mainStats.label = junkItem.path;
        }
        mainStats.absolutePath = junkItem.absolutePath;
        // Only a same-named JunkDirectoryEntry is a merge target, and the first one found settles
        // the outcome, since every path below returns.
        for (int i = 0; i < this.items.size(); i++) {
            if (items.get(i) instanceof JunkDirectoryEntry) {
                JunkDirectoryEntry currentEntry = (JunkDirectoryEntry) items.get(i);
                JunkItem currentItem = (JunkItem) currentEntry.getData();
                if (currentItem.hasSameName(junkItem)) {
                    for (JunkStats stats : currentEntry.getChildren()) {
                        if (mainStats.enabled) {
                            // Enabled: the first child with the same subtitle whose paths lack
                            // this path takes it, and the size goes to child, parent item and
                            // total. Example: child 10, parent 30, folder 5 gives 15, 35 and total
                            // up 5.
                            if (!TextUtils.isEmpty(stats.absolutePath)
                                    && !TextUtils.isEmpty(mainStats.absolutePath)
                                    && !TextUtils.isEmpty(mainStats.subtitle)
                                    && !TextUtils.isEmpty(stats.subtitle)
                                    && mainStats.subtitle.equals(stats.subtitle)
                                    && stats.paths != null
                                    && !stats.paths.contains(mainStats.absolutePath)) {
                                stats.paths.add(mainStats.absolutePath);
                                ((CleanTask) getData()).totalSize += junkItem.size;
                                stats.size += junkItem.size;
                                currentItem.size = junkItem.size + currentItem.size;
                                return;
                            } else if (stats.paths != null && stats.paths.contains(mainStats.absolutePath)) {
                                // A path already counted is neither added nor counted again.
                                return;
                            }
                        } else if (!TextUtils.isEmpty(stats.absolutePath)
                                && mainStats.absolutePath != null
                                && !stats.absolutePath.equals(mainStats.absolutePath)) {
                            ((CleanTask) getData()).totalSize += junkItem.size;
                            // Disabled: the first child with a different non-empty absolute path
                            // makes mainStats a new child with its size counted.
                            currentItem.size += junkItem.size;
                            currentEntry.addChild(mainStats);
                            return;
                        }
                    }
                    // No child took the folder: an enabled one becomes a new child with its own
                    // path set, while a disabled one is dropped uncounted, which ignores a
                    // repeated path.
                    if (mainStats.enabled) {
                        mainStats.initPaths();
                        ((CleanTask) getData()).totalSize += junkItem.size;
                        currentItem.size += junkItem.size;
                        mainStats.paths.add(mainStats.absolutePath);
                        currentEntry.addChild(mainStats);
                    }
                    return;
                }
            }
        }
        ((CleanTask) getData()).totalSize += junkItem.size;
        // No same-named entry: the folder, already counted into the total, is appended holding
        // mainStats.
        if (mainStats.enabled) {
            mainStats.initPaths();
            mainStats.paths.add(mainStats.absolutePath);
        }
        folderEntry.addChild(mainStats);
        super.addItem(folderEntry);
    }

    /**
     * Zeroes totalSize and selectedSize but leaves size, the checked total, until refresh runs
     * again.
     */
    @Override
    public final void clear() {
        ((CleanTask) getData()).totalSize = 0;
        ((CleanTask) getData()).selectedSize = 0;
        super.clear();
    }

    /**
     * Sums selected items; their sizes already include anything merged into them.
     */
    public final long sumSelectedSize() {
        long size = 0;
        for (CleanItem item : this.items) {
            if (item.selected) {
                size += ((JunkItem) item.getData()).size;
            }
        }
        return size;
    }

    /**
     * Sums every item's size, merged sizes included, so prepare can rebuild totalSize from
     * scratch.
     */
    public final long sumTotalSize() {
        long size = 0;
        for (CleanItem item : this.items) {
            size += ((JunkItem) item.getData()).size;
        }
        return size;
    }
}
