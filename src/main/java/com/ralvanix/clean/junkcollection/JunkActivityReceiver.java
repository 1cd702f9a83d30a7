/*
 * Broadcast receiver bound to one junk collection activity; its onReceive reads neither the
 * context nor the intent, so a delivered broadcast has no effect.
 */
package com.ralvanix.clean.junkcollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class JunkActivityReceiver extends BroadcastReceiver {
	final JunkCollectionActivity activity;

	JunkActivityReceiver(JunkCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent data) {
	}
}
