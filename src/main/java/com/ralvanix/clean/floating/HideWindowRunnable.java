/*
 * Runs on the service handler and takes the floating UI off screen: it closes an open menu, hides
 * a shown window, and then clears the window reference.
 */
package com.ralvanix.clean.floating;

import android.view.View;

class HideWindowRunnable implements Runnable {
    final MemoryMonitorTask task;

    HideWindowRunnable(MemoryMonitorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.service.floatingMenu != null && task.service.floatingMenu.isOpen()) {
            task.service.floatingMenu.close(false);
        }

        if (task.service.floatingWindow != null && task.service.floatingWindow.isShown()) {
            task.service.floatingWindow.setVisibility(View.GONE);
        }
        // This is cleared even when the window wasn't shown, so the next launcher-foreground tick
        // builds a new window.
        task.service.floatingWindow = null;
    }
}
