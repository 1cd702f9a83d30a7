package com.ralvanix.clean.floating;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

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
        // From API 23 on, overlays need this permission at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // call a method to check SYSTEM_ALERT_WINDOW permission
            if (task.service.getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW,
                    task.service.getPackageName()) == PackageManager.PERMISSION_DENIED) {
                // Skips quietly; the next timer tick tries again.
                return;
            }
        }
        task.service.showFloatingWindow();
    }
}
