package com.ralvanix.clean.lock;

/**
 * Posted by MvSpringBoard.onResume: finishes the wake-up activity.
 */
class SpringBoardFinishTask implements Runnable {

    final MvSpringBoard activity;

    SpringBoardFinishTask(MvSpringBoard activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
