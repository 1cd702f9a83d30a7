/*
 * Runnable posted on power-connect when boost charging is off and distinct start and end hours are
 * set. It starts LockActivity only if the server hour falls inside that window.
 */
package com.ralvanix.clean.lock;

import android.content.Context;

import com.ralvanix.clean.common.RemoteConfigManager;

class PowerConnectedTimeWindowTask implements Runnable {
    final LockEventReceiver receiver;
    private final Context context;
    private final int lowerBound;
    private final int upperBound;
    private final String action;

    PowerConnectedTimeWindowTask(LockEventReceiver receiver,
                                 Context context, int lowerBound, int upperBound,
                                 String action) {
        this.receiver = receiver;
        this.context = context;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.action = action;
    }

    @Override
    public void run() {

        int hour = RemoteConfigManager.getInstance(context).getServerHour();
        // lowerBound holds the end hour and upperBound the start hour, with both ends inclusive.
        // Start 9, end 17: since 17 >= 9, hours 9 through 17 qualify. Start 22, end 6: hours 22 to
        // 24 or 0 to 6 qualify, so 23 starts and 12 does not.
        if (lowerBound >= upperBound) {
            if (hour >= upperBound && hour <=lowerBound ) {
                // window within the same day
                LockActivity.start(context, action);
            }
        } else {
            if (hour >= upperBound && hour <=24 || hour>=0 && hour <=lowerBound ) {
                // window spanning midnight
                LockActivity.start(context, action);
            }
        }

    }
}
