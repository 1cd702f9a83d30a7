package com.ralvanix.clean.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public final class RecycleHelper {
    public static boolean isImageFile(String fileName) {
        return fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg") || fileName.toLowerCase().endsWith(".png") || fileName.toLowerCase().endsWith(".bmp");
    }

    /**
     * Moves the file into today's recycle directory and records its path under the next index in
     * the per-date preferences; false when the move fails.
     */
    public static boolean recycleFile(Context context, String fullPath) {
        File file = new File(fullPath);
        String datestr = PackageUtils.currentDate();
        // Each call consumes an index even if later steps fail, so indexes for a date can have
        // gaps.
        int index = nextIndex(context, datestr);
        String sDateDir = CleanConstants.cougarBackupDir + "Recycle" + File.separator + datestr;
        String sTargetFilePath = sDateDir + File.separator + "dat_" + index;
        File backupDir = new File(sDateDir);
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        if (!file.renameTo(new File(sTargetFilePath))) {
            return false;
        }
        // The key is the index as text, e.g. "0", mapping to the original path, separate from the
        // "index" counter key.
        context.getSharedPreferences(datestr, Context.MODE_MULTI_PROCESS).edit().putString(String.valueOf(index), fullPath).commit();
        return true;
    }

    /**
     * Returns the current counter and stores counter+1, e.g. first call per date returns 0 and
     * leaves 1; read and write are not atomic across callers.
     */
    public static int nextIndex(Context context, String datestr) {
        SharedPreferences Prefs = context.getSharedPreferences(datestr, Context.MODE_MULTI_PROCESS);
        int index = Prefs.getInt("index", 0);
        Prefs.edit().putInt("index", index + 1).commit();
        return index;
    }
}
