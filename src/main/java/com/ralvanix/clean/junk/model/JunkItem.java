/*
 * Serializable record for one junk entry: names, paths, sizes, flags and a list of child entries.
 * The constructor sets display defaults and seeds children with one JunkStats built from the path,
 * absolute path and app icon. hasSameName compares only names, which JunkTreeGroup.addFolderItem
 * uses to find a folder to merge into, and toString prints the identity and size fields.
 */
package com.ralvanix.clean.junk.model;

import android.graphics.Bitmap;

import com.ralvanix.clean.common.process.ProcessRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JunkItem implements Serializable {
  public Bitmap icon;
  public String name;
  public String absolutePath;
  public String path;
  public long size;
  public int itemCount;
  /**
   * Chooses the match rule in JunkTreeGroup.addItem: 1 by absolute path, 5 by displayName with
   * path lists, others by name or displayName.
   */
  public int cleanType;
  public String displayName;
  /**
   * Becomes the checked flag of the stats entry built by addFolderItem.
   */
  public boolean isSystem;
  public List<ProcessRecord> fileEntries;
  public String subtitle;

  public Set sourcePaths;

  public Set relatedPaths;
  public Set linkedPaths;
  public Set ignoredPaths;

  public int progress;
  public List children;
  public boolean processed;
  public int category;
  public boolean checked;

  public boolean enabled;

  public String description;
  public boolean hidden;
  public boolean expanded;
  public int priority;

  /**
   * Joined across category-4 matches in JunkTreeGroup.addItem; size is added only when this set
   * brings a new path.
   */
  public Set pathSet;

  /** The item stands for the clipboard text, which cleaning empties. */
  public boolean clipboard;
  public String clipboardText;

  /**
   * appIcon goes only to the first child stats
   * entry. Children always starts with that one checked entry.
   */
  public JunkItem(int cleanType, Bitmap icon, long size, String name, int itemCount, boolean isSystem, String path, String displayName, String absolutePath, Bitmap appIcon) {
    priority = 1;
    subtitle = "";
    category = 0;
    expanded = false;
    description = "";
    hidden = false;
    enabled = false;
    this.cleanType = cleanType;
    this.icon = icon;
    this.size = size;
    this.name = name;
    this.itemCount = itemCount;
    this.isSystem = isSystem;
    this.path = path;
    this.displayName = displayName;
    processed = false;
    progress = 0;
    this.absolutePath = absolutePath;
    children = new ArrayList();
    JunkStats stats = new JunkStats();
    stats.icon = appIcon;
    stats.checked = true;
    stats.label = path;
    stats.absolutePath = absolutePath;
    children.add(stats);
  }

  public final boolean hasSameName(JunkItem currentItem) {
    // Throws NullPointerException if this item's name is null; a null name on the other item only
    // gives false.
    return this.name.equals(currentItem.name);
  }

  @Override
  public String toString() {
    return "o_JunkItem [mName=" + name + ", mName2=" + displayName + ", mPath=" + path + ", mAbsPath=" + absolutePath + ", cjType=" + cleanType + ", mSize=" + size + "]";
  }
}
