package com.ralvanix.clean.common;

import com.ralvanix.clean.common.process.ProcessCleaner;
import com.ralvanix.clean.cache.ServiceState;
import com.ralvanix.clean.cache.JunkCleanManager;
import com.ralvanix.clean.cache.JunkWhitelistManager;

/**
 * Initializes the service's managers in background.
 */
class ServiceComponentInitTask implements Runnable {
    final CleanLocalService service;

    ServiceComponentInitTask(CleanLocalService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Fetch-then-register order matters for both registered managers. Note that
        // serviceInstance holds ServiceState, while cacheManager holds ProcessCleaner.
        service.dataManager = JunkWhitelistManager.getInstance(service);
        service.dataManager.register();
        service.cleaner = JunkCleanManager.getInstance(service);
        CleanLocalService.serviceInstance = ServiceState.getInstance(service);
        service.cacheManager = ProcessCleaner.getInstance(service);
        service.cacheManager.register();
    }
}
