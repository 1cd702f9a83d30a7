/*
 * Writes a 64 KiB file into a fresh temp folder on the real file system and reads the folder's
 * size through DiskUsageHelper. The test expects at least 65536 bytes, a whole number of
 * kilobytes, and 0 for a folder that does not exist.
 */
package com.ralvanix.clean.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;

/** Folder sizes of the junk scan come from du, in kilobytes turned into bytes. */
public class DiskUsageHelperTest {

    @Test
    public void folderSizeCountsContentAndMissingFolderIsZero() throws Exception {
        File dir = Files.createTempDirectory("junk").toFile();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cache.bin"))) {
            out.write(new byte[64 * 1024]);
        }
        long size = DiskUsageHelper.getInstance().getFolderSize(dir.getPath());
        assertTrue(size >= 64 * 1024);
        assertEquals(0, size % 1024);
        assertEquals(0, DiskUsageHelper.getInstance().getFolderSize(new File(dir, "gone").getPath()));
    }
}
