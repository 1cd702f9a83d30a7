package com.ralvanix.clean.cache;

/**
 * Scans the custom and vendor roots and the cache rules of installed apps, then posts stage 2.
 */
final class SystemScanTask implements Runnable {
    final CacheScanner task;

    SystemScanTask(CacheScanner task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // If scanning the roots throws, the app scan is skipped, but stage 2 is still posted.
        try {
            task.scanAllRoots();
            task.scanWhitelistedApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
        task.postStage2();
    }
}
