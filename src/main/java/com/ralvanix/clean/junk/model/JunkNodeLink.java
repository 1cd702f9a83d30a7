/*
 * Pairs a CleanItem node with an integer level, zero by default, through plain getters and
 * setters.
 */
package com.ralvanix.clean.junk.model;

public final class JunkNodeLink {
    private CleanItem node;
    private int level = 0;

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final CleanItem getNode() {
        return this.node;
    }

    public final void setNode(CleanItem node) {
        this.node = node;
    }
}
