/*
 * Runs as a Runnable to rebuild CleanLocalService.extras from StorageStats' installed-app labels,
 * wrapped for synchronized access.
 */
package com.ralvanix.clean.common;

import java.util.Collections;

import com.ralvanix.clean.common.util.StorageStats;

/**
 * Builds the service's synchronized map in the background.
 */
class LocalServiceLoadTask implements Runnable {
    final CleanLocalService service;

    LocalServiceLoadTask(CleanLocalService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // running is false while the map is being built and true once extras holds the new map.
        service.running = false;
        StorageStats stats = new StorageStats(service);
        service.extras = Collections.synchronizedMap(stats.getInstalledAppLabels());
        service.running = true;
    }
}
