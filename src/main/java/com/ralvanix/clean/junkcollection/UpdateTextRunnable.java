/*
 * Writes a group's formatted size into one summary TextView when run on that view's thread;
 * SizeCalculator also receives the view's current text and the summary's context.
 */
package com.ralvanix.clean.junkcollection;

import android.widget.TextView;

import com.ralvanix.clean.common.util.SizeCalculator;
import com.ralvanix.clean.junk.model.JunkTreeGroup;

class UpdateTextRunnable implements Runnable {
	final JunkSummaryView owner;
	private final TextView view;
	private final JunkTreeGroup group;

	UpdateTextRunnable(JunkSummaryView owner,
			TextView view, JunkTreeGroup group) {
		this.owner = owner;
		this.view = view;
		this.group = group;
	}

	@Override
	public void run() {
		this.view.setText(SizeCalculator.formatTotalSize(this.group,
				this.view.getText().toString(), this.owner.context));
	}
}
