package com.ralvanix.clean.common;

import android.content.Context;

import com.ralvanix.clean.common.util.DeviceInfo;

/**
 * Holds the server's hour of day, fetched from the time server.
 * Singleton pattern — use getInstance(context) to obtain the instance.
 */
public class RemoteConfigManager {
    /**
     * There is one instance per process. Creation is guarded by the synchronized getInstance.
     */
    private static RemoteConfigManager instance;

    /**
     * Stays 25 until a fetch succeeds. A skipped or failed fetch keeps the last value.
     */
    volatile int serverHour;
    Context context;

    private RemoteConfigManager(Context context) {
        serverHour = 25; // default
        // The application context is kept, so the singleton never holds on to an Activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    public static synchronized RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigManager(context);
        }
        return instance;
    }

    /** Fetch remote config from server if network is available. */
    public void fetchConfig() {
        // With no network, no thread starts and serverHour is unchanged.
        if (DeviceInfo.isNetworkConnected()) {
            RemoteConfigFetchThread fetcher = new RemoteConfigFetchThread(this);
            fetcher.start();
        }
    }

    /** Return the server's hour of day (default: 25). */
    public int getServerHour() {
        return serverHour;
    }
}
