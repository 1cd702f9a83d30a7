/*
 * Posts a JunkFinishEvent and then calls the activity's sendFinishMessage, but only once the
 * activity's groups list is non-null; otherwise running it does nothing.
 */
package com.ralvanix.clean.junkcollection;

import com.ralvanix.clean.jc.model.JunkFinishEvent;

import org.greenrobot.eventbus.EventBus;

class FinishRunnable implements Runnable {
	final JunkCollectionActivity activity;

	FinishRunnable(JunkCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.groups != null) {
			EventBus.getDefault().post(new JunkFinishEvent());
			this.activity.sendFinishMessage();
		}
	}
}
