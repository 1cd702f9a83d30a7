package com.ralvanix.clean.cache;

/**
 * Looks for APK files, vendor folders and thumbnails, then posts stage 4.
 */
final class AppScanTask implements Runnable {
    final CacheScanner task;

    AppScanTask(CacheScanner task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // If one scan throws, the later scans are skipped, but stage 4 is still posted.
        try {
            CacheScanner.scanApkFiles(task);
            CacheScanner.scanVendorFolders(task);
            CacheScanner.scanThumbnails(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CacheScanner.postSectionDone(task);
    }
}
