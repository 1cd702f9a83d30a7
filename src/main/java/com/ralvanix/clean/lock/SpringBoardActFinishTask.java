package com.ralvanix.clean.lock;

/**
 * Posted by SpringBoardAct.onResume: finishes the one-pixel activity.
 */
class SpringBoardActFinishTask implements Runnable {

    final SpringBoardAct activity;

    SpringBoardActFinishTask(SpringBoardAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
