/*
 * Refreshes the floating window's text with the current memory-use percentage on the handler
 * thread. The null check covers a hide that ran after this runnable was posted.
 */
package com.ralvanix.clean.floating;

import android.widget.TextView;

class UpdateMemoryTextRunnable implements Runnable {
    final MemoryMonitorTask task;

    UpdateMemoryTextRunnable(MemoryMonitorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.service.floatingWindow != null) {
            // The cast relies on the content view being the TextView that showFloatingWindow sets.
            TextView textView = (TextView) task.service.floatingWindow.getContentView();
            textView.setText(WindowService.getMemoryPercent(task.service));
        }
    }
}
