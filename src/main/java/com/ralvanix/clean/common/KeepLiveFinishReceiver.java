package com.ralvanix.clean.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that finishes KeepLiveActivity on any received broadcast.
 */
class KeepLiveFinishReceiver extends BroadcastReceiver {
    final KeepLiveActivity activity;

    KeepLiveFinishReceiver(KeepLiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent arg1) {
        // Any exception from finish is swallowed, so this receiver never propagates a failure.
        try {
            this.activity.finish();
        } catch (Exception e) {
        }
    }
}
