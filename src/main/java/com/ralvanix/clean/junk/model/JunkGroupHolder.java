/*
 * Wraps a single JunkDirectoryEntry that callers read through getGroup.
 */
package com.ralvanix.clean.junk.model;

public final class JunkGroupHolder {
  private JunkDirectoryEntry group;

  public final JunkDirectoryEntry getGroup() {
    return group;
  }
}
