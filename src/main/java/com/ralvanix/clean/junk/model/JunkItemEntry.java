package com.ralvanix.clean.junk.model;

/**
 * A junk item shown as a single row.
 */
public class JunkItemEntry extends CleanItem {
}
