/*
 * Central constants for the cleaner: external storage paths, four whitelist sets of package names
 * or directories, a table of three-int rows, an initialized flag and a list of packages to keep.
 * Every static field is built when the class first loads, so the Environment calls run once and
 * later storage changes are not reflected. Each whitelist field holds one shared, mutable HashSet
 * built by a package-private subclass in this package.
 */
package com.ralvanix.clean.common.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CleanConstants
{
  /**
   * Each backup path is the absolute external storage root plus a subfolder and ends with a
   * separator, so callers can append a file name directly; externalRootPath below has no trailing
   * separator.
   */
  public static final String cougarBackupDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cougarbackup" + File.separator;
  public static final String cleanMasterBackupDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cleanmaster/backup" + File.separator;
  public static final String cleanMasterCnBackupDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cleanmaster_cn/backup" + File.separator;
  public static final String externalRootPath = Environment.getExternalStorageDirectory().getPath();
  /**
   * These sets are public and mutable, so adding or removing an entry changes it for every reader
   * in the process.
   */
  public static final HashSet<String> downloadWhitelist = new DownloadDirWhitelist();
  public static final HashSet<String> vpnAppList = new VpnAppWhitelist();
  public static final HashSet<String> inputMethodList = new InputMethodWhitelist();
  public static final HashSet<String> safeAppList = new SafeAppWhitelist();
  public static final int[][] colorTable = { { 60, 130, 220 }, { 59, 130, 218 }, { 60, 130, 217 }, { 57, 132, 211 }, { 58, 131, 213 }, { 56, 132, 209 }, { 58, 131, 215 }, { 54, 133, 203 }, { 55, 133, 207 }, { 53, 134, 201 }, { 55, 133, 205 }, { 52, 135, 196 }, { 52, 134, 198 }, { 50, 135, 192 }, { 51, 135, 194 }, { 49, 136, 187 }, { 49, 136, 189 }, { 47, 137, 183 }, { 48, 137, 185 }, { 46, 138, 181 }, { 44, 139, 175 }, { 44, 139, 176 }, { 45, 138, 177 }, { 43, 140, 170 }, { 43, 139, 172 }, { 42, 140, 168 }, { 41, 140, 166 }, { 40, 141, 163 }, { 40, 141, 161 }, { 38, 142, 157 }, { 39, 142, 159 }, { 37, 143, 153 }, { 37, 143, 155 }, { 35, 144, 149 }, { 36, 143, 151 }, { 34, 145, 144 }, { 34, 144, 146 }, { 33, 145, 142 }, { 32, 145, 140 }, { 31, 146, 137 }, { 31, 146, 135 }, { 30, 147, 133 }, { 29, 147, 131 }, { 28, 148, 129 }, { 28, 148, 127 }, { 27, 148, 125 }, { 25, 149, 120 }, { 25, 149, 120 }, { 25, 150, 118 }, { 24, 150, 116 }, { 23, 150, 114 }, { 22, 151, 111 }, { 22, 151, 109 }, { 21, 152, 107 }, { 20, 152, 105 }, { 19, 153, 103 }, { 19, 153, 101 }, { 18, 153, 99 }, { 17, 154, 97 }, { 16, 154, 94 }, { 16, 155, 92 }, { 15, 155, 90 }, { 63, 153, 84 }, { 56, 153, 85 }, { 51, 153, 85 }, { 45, 154, 86 }, { 39, 154, 87 }, { 80, 152, 82 }, { 92, 152, 80 }, { 98, 151, 79 }, { 103, 151, 79 }, { 74, 152, 82 }, { 115, 151, 77 }, { 121, 150, 76 }, { 127, 150, 76 }, { 133, 150, 75 }, { 139, 150, 74 }, { 150, 149, 73 }, { 157, 149, 72 }, { 162, 149, 71 }, { 168, 148, 70 }, { 174, 148, 70 }, { 186, 148, 68 }, { 192, 147, 67 }, { 197, 147, 67 }, { 209, 147, 65 }, { 221, 146, 64 }, { 227, 146, 63 }, { 233, 146, 62 }, { 239, 145, 61 }, { 244, 145, 61 }, { 250, 145, 60 }, { 249, 143, 60 }, { 247, 139, 61 }, { 248, 141, 61 }, { 246, 136, 61 }, { 250, 145, 60 }, { 244, 132, 62 }, { 242, 128, 62 }, { 243, 130, 62 }, { 241, 126, 62 }, { 245, 134, 61 }, { 236, 115, 64 }, { 234, 111, 64 }, { 240, 124, 63 }, { 238, 119, 63 }, { 237, 117, 63 }, { 231, 105, 65 }, { 230, 102, 65 }, { 229, 100, 65 }, { 228, 98, 66 }, { 233, 109, 64 }, { 221, 83, 67 }, { 222, 85, 67 }, { 226, 94, 66 }, { 225, 92, 66 }, { 224, 90, 67 }, { 219, 79, 68 }, { 218, 77, 68 }, { 217, 75, 68 }, { 216, 73, 69 }, { 213, 67, 69 }, { 210, 60, 70 } };
  public static boolean initialized = false;

  /**
   * Returns a new list on each call, so callers may change it freely; it holds three fixed package
   * names plus the value of AppHelper.getPackageName(), so the running app always appears in it.
   */
  public static List<String> getWhitelistPackages()
  {
    List<String> packages = new ArrayList<String>();
    packages.add("com.doctor.power.saver");
    packages.add("com.doctor.power.saver.lite");
    packages.add("com.power.fast.charge");
    packages.add(AppHelper.getPackageName());
    return packages;
  }
}
