/*
 * Mutable holder for a single long size that starts at zero.
 */
package com.ralvanix.clean.junk.model;

public class JunkSizeHolder {
  public long size = 0;
}
