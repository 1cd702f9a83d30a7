/*
 * Measures device storage and answers device lookups for the cleaner. refreshStorageStats fills
 * totalSize and usedSize by adding the data partition to each volume reported through
 * VolumeListFetcher and StorageVolumeReflector, using the StatFs helpers getTotalBytes and
 * getUsedBytes. getStoragePaths walks the same volume list to pick non-empty mount points, using
 * isWritable as a probe on newer releases. The remaining methods are independent lookups. Many
 * methods swallow exceptions and return 0, an empty string or a partial collection instead of
 * throwing.
 */
package com.ralvanix.clean.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ralvanix.clean.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StorageStats
{
  long apkSize = 0L;
  long cacheSize = 0L;
  List cachePaths = new ArrayList();
  Context context;
  Drawable defaultIcon;
  private double gbFactor = 1.073741824D;
  List installedApps = new ArrayList();
  long mediaSize = 0L;
  PackageManager packageManager;
  private int pendingCount = 0;
  long residualSize = 0L;
  long sdFreeSize = 0L;
  long sdTotalSize = 0L;
  long sdUsedSize = 0L;
  long systemSize = 0L;
  /**
   * Public results of refreshStorageStats; each refresh resets all four to 0 before summing, so
   * they reflect only the latest call.
   */
  public long totalSize = 0L;
  public long dataTotalSize = 0L;
  public long dataUsedSize = 0L;
  public long usedSize = 0L;
  
  /**
   * Keeps the context for later calls; refreshStorageStats casts this same context to Activity on
   * API 11 and later.
   */
  public StorageStats(Context c)
  {
    this.context = c;
    this.packageManager = this.context.getPackageManager();
    this.defaultIcon = c.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
  }
  
  /**
   * Multiplies the int block size by the long block count, so the product is computed as a long; a
   * missing or invalid path makes StatFs throw, which is printed and gives 0, so a failed read
   * looks like an empty volume.
   */
  public static long getTotalBytes(String path)
  {
    long totalBytes = 0L;
    try
    {
      StatFs statFs = new StatFs(path);
      long blockCount = statFs.getBlockCount();
      totalBytes = statFs.getBlockSize() * blockCount;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return totalBytes;
  }
  
  /**
   * Scales by 1024 while the value exceeds 900, but the first division keeps the KB unit id.
   * Example: 2,000,000 becomes 1953.1, then 1.907 with the MB id, and prints as 1.9 plus the MB
   * string. Values under 1 get two decimals, under 10 one, else none; formatting uses the default
   * locale's decimal separator.
   */
  public static String formatSize(Context c, long size)
  {
    if (null == c) {
      return "";
    }
    int suffixId = R.string.size_unit_kb;
    float fSize = (float)(size);
    if (fSize > 900.0F)
    {
      fSize /= 1024.0F;
    }
    if (fSize > 900.0F)
    {
      suffixId = R.string.size_unit_mb;
      fSize /= 1024.0F;
    }
    if (fSize > 900.0F)
    {
      suffixId = R.string.size_unit_gb;
      fSize /= 1024.0F;
    }
    String result = null;
    if (fSize < 1.0F) {
      result = String.format("%.2f", fSize);
    } else if (fSize < 10.0F) {
      result = String.format("%.1f", fSize);
    } else {
      result = String.format("%.0f", fSize);
    }
    return result + c.getString(suffixId);
  }
  
  /**
   * On API 21 and later takes the name of the first entry in the running-process list; earlier
   * releases take the package of the most recent task's top activity. Any exception, such as a
   * null or empty list, gives an empty string.
   */
  public final String getForegroundPackage()
  {
    String foreground = "";
    try
    {
      if (Build.VERSION.SDK_INT > 20) {
        foreground = 
          ((ActivityManager)this.context.getSystemService("activity")).getRunningAppProcesses().get(0).processName;
      } else {
        foreground = 
          ((ActivityManager)this.context.getSystemService("activity")).getRunningTasks(1).get(0).topActivity.getPackageName();
      }
    }
    catch (Exception e) {}
    return foreground;
  }
  
  /**
   * Only the first prefix that tok starts with is stripped.
   */
  public final String stripPrefix(List<String> pres, String tok)
  {
    try
    {
      // The order of pres decides the result: with pres [/a, /a/b] and tok /a/b/c, the first match
      // leaves /b/c. A null list throws inside the try, is printed, and tok comes back unchanged.
      Iterator<String> iterator = pres.iterator();
      while (iterator.hasNext())
      {
        String str = iterator.next();
        if (tok.startsWith(str)) {
          tok = tok.substring(str.length());
          break;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return tok;
  }
  
  /**
   * Resolves the default handler of a MAIN intent in the HOME category; when nothing resolves,
   * reading the null result throws and the empty string is returned.
   */
  public final String getLauncherPackage()
  {
    String launcher = "";
    try
    {
      Intent i = new Intent("android.intent.action.MAIN");
      i.addCategory("android.intent.category.HOME");
      ResolveInfo ri = this.context.getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
      launcher = ri.activityInfo.packageName;
    }
    catch (Exception e) {}
    return launcher;
  }
  
  /**
   * Probes write access by creating and then deleting a fixed-name file in parent, so an existing
   * file of that name is deleted as well. The method returns true unless something throws, so a
   * createNewFile call that returns false without throwing still counts as writable.
   */
  public final boolean isWritable(String parent)
  {
    try
    {
      File f = new File(new File(parent), "cougart.txt");
      if (!f.exists()) {
        f.createNewFile();
      }
      f.delete();
      return true;
    }
    catch (Exception e) {}
    return false;
  }
  
  /**
   * Used bytes are (block count minus free blocks) times block size: 1000 blocks with 400 free at
   * 4096 bytes gives 2,457,600. A failing StatFs gives 0.
   */
  public final long getUsedBytes(String path)
  {
    long usedBytes = 0L;
    try
    {
      StatFs statFs = new StatFs(path);
      long usedBlocks = (long) statFs.getBlockCount() - statFs.getFreeBlocks();
      usedBytes = statFs.getBlockSize() * usedBlocks;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return usedBytes;
  }
  
  /**
   * Maps each package name to its lower-cased label. A package whose label load throws is left
   * out, while an empty label is stored unchanged. If the package list itself fails, the map is
   * returned with whatever was added before the failure.
   */
  public final Map getInstalledAppLabels()
  {
    Map labels = new HashMap();
    try
    {
      PackageManager manager = this.context.getPackageManager();
      List infos = manager.getInstalledPackages(0);
      Iterator iterator = infos.iterator();
      while (iterator.hasNext())
      {
        PackageInfo packageInfo = (PackageInfo)iterator.next();
        try
        {
          String label = String.valueOf(packageInfo.applicationInfo.loadLabel(manager));
          if (!TextUtils.isEmpty(label)) {
            label = label.toLowerCase();
          }
          labels.put(packageInfo.packageName, label);
        }
        catch (Exception e) {}
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return labels;
  }
  
  /**
   * Keeps a volume only when it is not one of five system mount points and lists at least one
   * entry; on API 19 and later it must also pass isWritable, which writes into that volume. Up to
   * API 10, only the primary external storage is used, and only when it reports mounted.
   */
  public final List<String> getStoragePaths()
  {
    List<String> sdPaths = new ArrayList<String>();
    try
    {
      try
      {
        if (Build.VERSION.SDK_INT > 10)
        {
          VolumeListFetcher volumeListFetcher = new VolumeListFetcher(this.context);
          // A null volume array makes the loop throw; that and any other exception stop the scan,
          // keep the paths already added, and leave the fallback below to run.
          Object[] refArray = volumeListFetcher.getVolumes();
          for (Object obj : refArray)
          {
            String path = StorageVolumeReflector.getPath(obj);
            if ((!path.equals("/data")) && (!path.equals("/system")) && (!path.equals("/dev")) && 
              (!path.equals("/cache")) && (!path.equals("/sys")))
            {
              File dir = new File(path);
              // listFiles returns null for a path that is not a readable directory; both that case
              // and an empty listing skip the volume.
              if (null != dir.listFiles() && dir.listFiles().length > 0)
              {
                if (Build.VERSION.SDK_INT < 19)
                {
                  sdPaths.add(path);
                }
                else if (isWritable(path))
                {
                  sdPaths.add(path);
                }
              }
            }
          }
        }
        else
        {
          String sdState = Environment.getExternalStorageState();
          if (sdState.equals("mounted"))
          {
            File sdcardDir = Environment.getExternalStorageDirectory();
            if (null != sdcardDir.listFiles() && sdcardDir.listFiles().length > 0)
            {
              sdPaths.add(sdcardDir.getPath());
            }
          }
        }
      }
      catch (Exception e) {}
    }
    catch (OutOfMemoryError e) {}
    try
    {
      // fall back to the primary external storage when no volume was found
      if (sdPaths.size() == 0)
      {
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (null != sdcardDir.listFiles() && sdcardDir.listFiles().length > 0)
        {
          sdPaths.add(sdcardDir.getPath());
        }
      }
    }
    catch (Exception | OutOfMemoryError e) {}
    return sdPaths;
  }
  
  /**
   * Sums the data partition and each volume that counts. On API 11 and later this casts the
   * context to Activity, so an instance built with any other context type throws
   * ClassCastException here. Up to API 10, the data fields are overwritten with the external
   * storage figures after the data partition was already added, so the totals hold both.
   */
  public final void refreshStorageStats()
  {
    this.totalSize = 0L;
    this.dataTotalSize = 0L;
    this.dataUsedSize = 0L;
    this.usedSize = 0L;
    File dataDir = Environment.getDataDirectory();
    this.dataTotalSize = getTotalBytes(dataDir.getPath());
    this.dataUsedSize = getUsedBytes(dataDir.getPath());
    this.usedSize += this.dataUsedSize;
    this.totalSize += this.dataTotalSize;
    if (Build.VERSION.SDK_INT > 10)
    {
      Object[] volumes = new VolumeListFetcher((Activity) this.context).getVolumes();
      // A null volume list returns at once, so the totals cover only the data partition and the 1%
      // trim at the end is skipped.
      if (volumes == null) {
        return;
      }
      for (Object obj : volumes)
      {
        String path = StorageVolumeReflector.getPath(obj);
        long size = getTotalBytes(path);
        long used = getUsedBytes(path);
        if (StorageVolumeReflector.isEmulated(obj))
        {
          // skip emulated volumes whose used space matches the data partition or whose size is within 500 MB of it
          if (used == this.dataUsedSize || Math.abs(size - this.dataTotalSize) <= 524288000L) {
            continue;
          }
        }
        else
        {
          StorageVolumeReflector.isRemovable(obj);
        }
        // Volumes that are not emulated are always added; the isRemovable result above does not
        // affect the sums.
        this.totalSize = size + this.totalSize;
        this.usedSize = used + this.usedSize;
      }
      // Xiaomi devices also count the system partition as used space
      if (Build.MANUFACTURER.equals("Xiaomi")) {
        this.usedSize += getUsedBytes("/system");
      }
    }
    else
    {
      File sdcardDir = Environment.getExternalStorageDirectory();
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        this.dataTotalSize = getTotalBytes(sdcardDir.getPath());
        this.dataUsedSize = getUsedBytes(sdcardDir.getPath());
        this.usedSize += this.dataUsedSize;
        this.totalSize += this.dataTotalSize;
      }
    }
    // Takes 1% of the total off the used figure when the total exceeds it: a total of
    // 64,000,000,000 and used of 30,000,000,000 give 29,360,000,000. Otherwise the summed values
    // are kept.
    if (this.totalSize > this.usedSize) {
      this.usedSize -= this.totalSize / 100L;
    }
  }
}
