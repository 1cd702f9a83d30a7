/*
 * Touch listener for LockActivity's Facebook ad view. It returns false on every event, so touches
 * pass on to the view's own handling.
 */
package com.ralvanix.clean.lock;

import android.view.MotionEvent;
import android.view.View;

class FacebookTouchListener implements View.OnTouchListener {
	
    final LockActivity lockActivity;

    FacebookTouchListener(LockActivity activity)
    {
        this.lockActivity = activity;
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
           v.getId();
		}
		return false;
	}

}
