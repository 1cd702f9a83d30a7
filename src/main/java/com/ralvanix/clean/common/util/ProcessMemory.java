package com.ralvanix.clean.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

/**
 * Memory in use by one process, in bytes (its total private dirty, which stopping it frees, as
 * UnLockCleanActivity counts it); 0 when it cannot be read.
 */
public class ProcessMemory {
    public static long getMemory(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
            if (infos != null && infos.length > 0 && infos[0] != null) {
                // The value is in kilobytes. Multiplying by 1024L gives bytes in long arithmetic,
                // e.g. 2048 kB is 2097152 bytes.
                return infos[0].getTotalPrivateDirty() * 1024L;
            }
        } catch (Exception e) {
        }
        // Any failure gives 0 rather than an exception.
        return 0L;
    }
}
