/*
 * Wraps one JunkItem, fixed at construction and read back through a final getter; a null item is
 * accepted.
 */
package com.ralvanix.clean.common.model;

import com.ralvanix.clean.junk.model.JunkItem;

public final class ItemHolder {

    private JunkItem item = null;

    public ItemHolder(final JunkItem item) {
        this.item = item;
    }

    public final JunkItem getItem() {
        return item;
    }
}
