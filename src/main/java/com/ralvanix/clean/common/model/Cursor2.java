package com.ralvanix.clean.common.model;

/**
 * Stores a limit and a position; the position is not bounded by the limit.
 */
public class Cursor2 {
    int limit;
    int position;

    public Cursor2(int limit) {
        this.limit = limit;
    }

    public final void setPosition(int pos) {
        this.position = pos;
    }
}
