package com.ralvanix.clean.lock;

import android.app.Activity;

/**
 * Posted by SpringBoardAct.onResume and MvSpringBoard.onResume: finishes the wake-up activity.
 */
class SpringBoardFinishTask implements Runnable {

    final Activity activity;

    SpringBoardFinishTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Holds the activity until it runs, so the posted task keeps it reachable until then.
        activity.finish();
    }
}
