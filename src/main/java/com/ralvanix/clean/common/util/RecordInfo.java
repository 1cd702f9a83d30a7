/*
 * Serializable value holder of public fields for a count, path, title, summary, subtitle, level
 * and size kind.
 */
package com.ralvanix.clean.common.util;

import java.io.Serializable;

public final class RecordInfo
  implements Serializable
{
  public int count;
  public String path;
  public String title;
  public String summary;
  public String subtitle;
  public int level;
  public int sizeKind;
}
