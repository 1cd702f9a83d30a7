/*
 * A timer tick that runs on the Timer's background thread. It compares the launcher-foreground
 * state with whether a window exists and posts the matching show, hide or refresh runnable to the
 * service handler, so the view work runs on that handler's thread.
 */
package com.ralvanix.clean.floating;

import java.util.TimerTask;

/**
 * 根据launcher是否在前台显示、隐藏或刷新悬浮窗
 */
class MemoryMonitorTask extends TimerTask {
    final WindowService service;
    MemoryMonitorTask(WindowService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // When the launcher is not in front and no window exists, none of the branches match and
        // nothing is posted.
        if (service.isLauncherForeground() && service.floatingWindow == null) {
            // A second tick before the show runs can post another; the show checks again.
            service.handler.post(new ShowWindowRunnable(this));
        } else if (!service.isLauncherForeground() && service.floatingWindow != null) {
            service.handler.post(new HideWindowRunnable(this));
        } else if (service.isLauncherForeground() && service.floatingWindow != null) {
            service.handler.post(new UpdateMemoryTextRunnable(this));
        }
    }
}
