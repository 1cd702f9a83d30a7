/*
 * Set holding the public Downloads directory path; if that lookup throws, the set stays empty
 * instead of failing class setup.
 */
package com.ralvanix.clean.common.util;

import android.os.Environment;

import java.util.HashSet;

final class DownloadDirWhitelist extends HashSet<String>
{
  DownloadDirWhitelist()
  {
    try
    {
      add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
    }
    catch (Exception e) {}
  }
}
