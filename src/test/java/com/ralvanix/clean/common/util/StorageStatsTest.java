/*
 * Checks StorageStats' size text for sizes in several units and its internal-storage totals.
 * Robolectric's StatFs and StorageManager shadows supply the block counts and volumes it reads.
 */
package com.ralvanix.clean.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The size text that the junk, quick-clean and result screens show. */
@RunWith(RobolectricTestRunner.class)
public class StorageStatsTest {

    @Test
    public void formatSizeScalesAndRoundsByMagnitude() {
        Context context = RuntimeEnvironment.getApplication();
        // 1000 / 1024 = 0.977, shown as "0.98KB". The digits after the point fall from two to one
        // to none as the number in the unit grows, so 2 MB shows "2.0MB" and 50 MB shows "50MB". A
        // null context gives an empty string.
        assertEquals("0.98KB", StorageStats.formatSize(context, 1000L));
        assertEquals("2.0MB", StorageStats.formatSize(context, 2L * 1024 * 1024));
        assertEquals("50MB", StorageStats.formatSize(context, 50L * 1024 * 1024));
        assertEquals("1.5GB", StorageStats.formatSize(context, 1536L * 1024 * 1024));
        assertEquals("", StorageStats.formatSize(null, 1000L));
    }

    /** The main screen's storage figures: an emulated volume on the data partition counts once. */
    @Test
    public void emulatedVolumeOnTheDataPartitionIsCountedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        File volume = new File("/storage/emulated/0");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 400000, 400000);
        ShadowStatFs.registerStats(volume, 1000000, 400000, 400000);
        shadowOf(activity.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "emulated", volume, "Internal", Process.myUserHandle(), "mounted").setIsEmulated(true).build());
        StorageStats stats = new StorageStats(activity);
        stats.refreshStorageStats();
        // The data directory and the emulated volume both report 1,000,000 blocks with 400,000
        // free, so counting the volume again would double the total. Used is 600,000 blocks minus
        // one percent of the total: with blocks of B bytes, 600,000·B − 10,000·B = 590,000·B.
        long total = 1000000L * ShadowStatFs.BLOCK_SIZE;
        assertEquals(total, stats.totalSize);
        assertEquals(600000L * ShadowStatFs.BLOCK_SIZE - total / 100, stats.usedSize);
    }
}
