/*
 * Runnable posted on screen-on when the boost charging backup value is 1. It calls
 * LockActivity.start with the stored context and action.
 */
package com.ralvanix.clean.lock;

import android.content.Context;

class ScreenOnCoverTask implements Runnable {
    final LockEventReceiver receiver;
    private final Context context;
    private final String action;

    ScreenOnCoverTask(LockEventReceiver receiver,
                      Context context,
                      String action) {
        this.receiver = receiver;
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
        // Exceptions are printed, not rethrown, so they do not reach the Handler's looper.
        try {
            //屏幕开启锁屏
            LockActivity.start(context, action);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
