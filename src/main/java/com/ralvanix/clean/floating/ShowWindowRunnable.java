package com.ralvanix.clean.floating;

import android.os.Build;
import android.provider.Settings;

/**
 * Android 6.0 need check SYSTEM_ALERT_WINDOW permission
 */
class ShowWindowRunnable implements Runnable {
    final MemoryMonitorTask task;

    ShowWindowRunnable(MemoryMonitorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A show posted by an earlier tick has already built the window.
        if (task.service.floatingWindow != null) {
            return;
        }
        // From API 23 on, overlays need this permission at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // call a method to check SYSTEM_ALERT_WINDOW permission
            if (!Settings.canDrawOverlays(task.service)) {
                // Skips quietly; the next timer tick tries again.
                return;
            }
        }
        task.service.showFloatingWindow();
    }
}
