package com.ralvanix.clean.junk.model;

/**
 * Head of one junk group: its title, the size of its checked items and the size of all items.
 */
public class CleanTask {
    public int titleRes;
    public long size;
    public long totalSize;
    public long selectedSize;
}
