package com.ralvanix.clean.outer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the package broadcasts (PACKAGE_ADDED, PACKAGE_REMOVED) and hands them to
 * PackageChangeTask, which opens OutCleanActivity with the package and its app name.
 */
public class StateChangeReceiver extends BroadcastReceiver {

	/** App name of the last package handled; PackageChangeTask sets and reads it. */
	String appName;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without an action are ignored before any work.
		if (intent == null || intent.getAction() == null) {
			return;
		}
		// The data of a package broadcast is "package:<name>".
		String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
		Intent launchIntent = new Intent(context, OutCleanActivity.class);
		// Needed because the start comes from a receiver's context, not an activity; without it
		// startActivity throws.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The work leaves onReceive; the receiver passes itself so the task can set appName.
		// packageName may be null when the intent has no data.
		new PackageChangeTask(this, intent, context, packageName, launchIntent).execute();
	}
}
