/*
 * Advances the quick-clean screen in two steps chosen by msg.what. Step 1 replaces the rotating
 * image with the scan animation and starts a ResultThread. Step 2 reveals the result panel, hides
 * the scan, done and rotating images, and only then connects both button layouts to the activity's
 * click handler. Any other message is ignored.
 */
package com.ralvanix.clean.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AnimationHandler extends Handler {
	final QuickCleanActivity activity;
	
	AnimationHandler(QuickCleanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	   	switch (msg.what){
		case 1:
			activity.scanImage.setVisibility(View.VISIBLE);
			activity.scanImage.startAnimation(activity.scanAnimation);
		    activity.rotatingImage.setVisibility(View.INVISIBLE);
		    new ResultThread(activity).start();
			break;
		case 2:
	    	activity.resultLayout.setVisibility(View.VISIBLE);
	    	activity.resultFrame.setVisibility(View.VISIBLE);
	    	activity.resultLayout.startAnimation(activity.resultAnimation);
	    	// Fill-after keeps the result layout in its final animated state instead of snapping
	    	// back.
	    	activity.resultAnimation.setFillAfter(true);
	    	activity.scanImage.setVisibility(View.INVISIBLE);
	        activity.doneImage.setVisibility(View.INVISIBLE);
	        activity.rotatingImage.setVisibility(View.INVISIBLE);
			activity.leftButtonLayout.setOnClickListener(activity);
			activity.rightButtonLayout.setOnClickListener(activity);
			break;
		}
	}
}
