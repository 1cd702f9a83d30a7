package com.ralvanix.clean.jc.bean;

/**
 * A folder whose whole content is offered as one group of junk.
 */
public class CacheGroup {
    /**
     * Path and label are fixed at construction; the two flags may be set afterwards.
     */
    public String path;
    public String label;
    /** Offered as external (type 2) rather than internal (type 1) data. */
    public boolean external = true;
    /** Only database files and empty folders below it are taken. */
    public boolean databasesOnly;

    public CacheGroup(String path, String label) {
        this.path = path;
        this.label = label;
    }
}
