package com.ralvanix.clean.common;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service that lets the cleaner read every app's cache size on Android 6 and
 * later. Screens listen for its broadcasts while they are open.
 */
public class PowerBoostService extends AccessibilityService {
    /**
     * The action that registerLocal listens for.
     */
    public static final String ACTION_STATE = "com.ralvanix.clean.POWER_BOOST_STATE";

    /**
     * Registers with the given context. Each call needs a matching unregisterLocal with the same
     * receiver.
     */
    public static void registerLocal(Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(ACTION_STATE));
    }

    public static void unregisterLocal(Context context, BroadcastReceiver receiver) {
        // Throws IllegalArgumentException when the receiver is not registered.
        context.unregisterReceiver(receiver);
    }

    /** True when the user turned this service on in the accessibility settings. */
    public static boolean isServiceEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting lists enabled services as package/class entries, and this is a substring
        // test against it. A null setting means none are enabled.
        return services != null && services.contains(context.getPackageName() + "/" + PowerBoostService.class.getName());
    }

    /**
     * Events are ignored.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
