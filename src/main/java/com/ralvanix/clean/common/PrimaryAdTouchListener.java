/*
 * Touch listener that showFacebookAd sets on the primary Facebook native ad. It always returns
 * false, so touches still reach the ad's normal interaction handling.
 */
package com.ralvanix.clean.common;

import android.view.MotionEvent;
import android.view.View;

class PrimaryAdTouchListener implements View.OnTouchListener {
	final QuickCleanActivity activity;
	
	PrimaryAdTouchListener(QuickCleanActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getId();
                break;
        }
        return false;
    }
}
