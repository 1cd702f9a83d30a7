package com.ralvanix.clean.jc.core;

/**
 * Held by JunkCleanManager next to its CacheScanner task.
 */
public class JunkScanner {
}
