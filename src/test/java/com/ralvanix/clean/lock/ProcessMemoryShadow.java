package com.ralvanix.clean.lock;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Robolectric's ActivityManager answers getProcessMemoryInfo with null; this test shadow gives
 * each pid a memory record of pid kB private dirty, as a device does.
 */
@Implements(ActivityManager.class)
public class ProcessMemoryShadow extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        // One record per pid, in the same order. An empty pid array yields an empty result.
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // pid 300 reads as 300 kB of dalvik private dirty memory.
            infos[i].dalvikPrivateDirty = pids[i];
        }
        return infos;
    }
}
