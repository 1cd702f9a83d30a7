/*
 * Finishes the given SpringBoardAct whenever any broadcast it is registered for arrives, whatever
 * the action is.
 */
package com.ralvanix.clean.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvanix.clean.lock.SpringBoardAct;

/**
 * Broadcast receiver that finishes SpringBoardAct (the keep-alive activity) on any received
 * broadcast.
 */
public class KeepLiveFinishReceiver extends BroadcastReceiver {
    final SpringBoardAct activity;

    public KeepLiveFinishReceiver(SpringBoardAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any exception thrown by finish is ignored.
            this.activity.finish();
        } catch (Exception e) {
        }
    }
}
