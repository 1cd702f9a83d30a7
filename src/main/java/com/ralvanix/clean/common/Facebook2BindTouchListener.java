package com.ralvanix.clean.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the Facebook2 ad; it never consumes the event.
 */
class Facebook2BindTouchListener implements View.OnTouchListener {
    final QuickCleanActivity activity;

    Facebook2BindTouchListener(QuickCleanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getId();
        }
        // Returning false leaves the touch unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
