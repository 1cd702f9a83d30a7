/*
 * Lets StartupActivity.proceedAfterAd be posted to a Handler and run after a delay.
 */
package com.ralvanix.clean.main;

class ProceedRunnable implements Runnable {

	final StartupActivity activity;

	ProceedRunnable(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	public void run() {
		activity.proceedAfterAd();
	}
}
