/*
 * Waits three seconds on its own thread, then sends message 2 to QuickCleanActivity's handler; an
 * interrupt during the wait means no message is sent.
 */
package com.ralvanix.clean.common;

import android.os.Message;

public class ResultThread extends Thread {

	final QuickCleanActivity activity;

	public ResultThread(QuickCleanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			Thread.sleep(3000);
			Message msg = this.activity.handler.obtainMessage();
			msg.what = 2;
			this.activity.handler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
	
}
