/*
 * Sets one summary TextView back to the literal "0KB"; it is posted for each view when the summary
 * has no items.
 */
package com.ralvanix.clean.junkcollection;

import android.widget.TextView;

class ResetTextRunnable implements Runnable {
	final JunkSummaryView owner;
	private final TextView view;

	ResetTextRunnable(JunkSummaryView owner,
			TextView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		this.view.setText("0KB");
	}
}
