package com.ralvanix.clean.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralvanix.clean.cache.CleanBootstrap;
import com.ralvanix.clean.cache.JunkCleanManager;
import com.ralvanix.clean.cache.JunkWhitelistManager;
import com.ralvanix.clean.cache.ServiceState;
import com.ralvanix.clean.common.process.ProcessCleaner;
import com.ralvanix.clean.common.util.CacheHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Hosts the junk managers: the whitelists, the file cleaner, the process cleaner and the battery
 * state. They are built in the background when the service is created; running turns true once
 * the installed apps are loaded.
 */
public class CleanLocalService extends Service {
    public static ServiceState serviceInstance;
    JunkWhitelistManager dataManager;
    JunkCleanManager cleaner;
    ProcessCleaner cacheManager;
    /**
     * Volatile because the loader threads write these fields while other threads read them.
     */
    volatile boolean running;
    volatile Map extras = new HashMap();

    @Override
    public void onCreate() {
        super.onCreate();
        CleanBootstrap.getInstance(this);
        // The two loaders run in parallel on their own threads. Callers must check isRunning
        // before relying on the managers.
        new Thread(new ServiceComponentInitTask(this)).start();
        new Thread(new LocalServiceLoadTask(this)).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder.
        return null;
    }

    public boolean isRunning() {
        return running;
    }

    /** True once the scan rules are loaded. */
    public boolean isMonitoring() {
        return CleanBootstrap.getInstance(this).isReady();
    }

    public CacheHelper getMemoryInfo() {
        return CleanBootstrap.getInstance(this).getCacheHelper();
    }

    /** Whitelisted paths, which the scan skips. */
    public Set getPackages() {
        JunkWhitelistManager manager = JunkWhitelistManager.getInstance(this);
        // Copied into a new set, so adding the package whitelist does not change the manager's own
        // set.
        Set paths = new HashSet(manager.getPatchWhitelist());
        paths.addAll(manager.getPackageWhitelist());
        return paths;
    }

    /** Installed apps, package name to label. */
    public Map getExtras() {
        // Until loading ends, this can be the empty map it starts as.
        return extras;
    }

    /** Packages the user took off the whitelist, which the process scan lists anyway. */
    public Set<String> getKnownPackages() {
        return JunkWhitelistManager.getInstance(this).loadRestoredPackages();
    }
}
