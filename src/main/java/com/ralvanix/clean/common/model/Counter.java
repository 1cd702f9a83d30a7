/*
 * Holds a private static count that is never assigned, so getCount always returns zero, alongside
 * two type constants.
 */
package com.ralvanix.clean.common.model;

public class Counter {
    private static int count;
    public static int TYPE_FILE = 1;
    public static int TYPE_DIR = 2;

    public static int getCount() {
        return count;
    }
}
