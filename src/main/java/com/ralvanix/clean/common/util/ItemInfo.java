/*
 * Serializable value holder with public label, path, package name and flags fields; flags starts
 * at 0.
 */
package com.ralvanix.clean.common.util;

import java.io.Serializable;

public final class ItemInfo
  implements Serializable
{
  public String label;
  public String path;
  public String packageName;
  public int flags = 0;
}
