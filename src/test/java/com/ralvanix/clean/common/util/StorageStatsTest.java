package com.ralvanix.clean.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The size text that the junk, quick-clean and result screens show. */
@RunWith(RobolectricTestRunner.class)
public class StorageStatsTest {

    @Test
    public void formatSizeScalesAndRoundsByMagnitude() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("0.98KB", StorageStats.formatSize(context, 1000L));
        assertEquals("2.0MB", StorageStats.formatSize(context, 2L * 1024 * 1024));
        assertEquals("50MB", StorageStats.formatSize(context, 50L * 1024 * 1024));
        assertEquals("1.5GB", StorageStats.formatSize(context, 1536L * 1024 * 1024));
        assertEquals("", StorageStats.formatSize(null, 1000L));
    }
}
