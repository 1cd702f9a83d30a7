/*
 * When run, ends the whole process with System.exit(0), whatever activity it holds.
 */
package com.ralvanix.clean.main;

class ExitRunnable implements Runnable {

	final MainActivity activity;

	ExitRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		System.exit(0);
	}
}
