package com.ralvanix.clean.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralvanix.clean.main.CleanApplication;

/**
 * The local service's battery state: whether the phone charges, and the last temperature (from the
 * battery broadcast, source 1, or from the thermal files, source 0) passed on to
 * CleanApplication.lastTemperature.
 */
public final class ServiceState {
    private static ServiceState instance;
    final Context context;
    boolean charging;

    private ServiceState(Context context) {
        this.context = context;
        // Registered on the application context, so it does not depend on the lifetime of the
        // given context.
        context.getApplicationContext().registerReceiver(new BatteryReceiver(this),
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        new Thread(new ServiceNotifier(this)).start();
    }

    /**
     * Synchronized so that only one instance registers the receiver and starts the notifier
     * thread.
     */
    public static synchronized ServiceState getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceState(context);
        }
        return instance;
    }

    public void updateTemperature(int temperature, int source) {
        // A reading of 0 leaves the last temperature as it was.
        if (temperature != 0) {
            CleanApplication.lastTemperature = temperature;
        }
    }
}
