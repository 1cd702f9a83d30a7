/*
 * Runs in the background for a package broadcast intent and starts launchIntent with three extras:
 * "packagename", "appname" and "isinstall", which is "1" for an install and "0" for a removal. For
 * an install the label is read from PackageManager and saved through AppHelper.addPackageName
 * after the launch. For a removal the label comes back from AppHelper.removePackageName. The label
 * is also left in the receiver's appName field, and a replaced package only sets the start source.
 */
package com.ralvanix.clean.outer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;

import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.main.CleanApplication;

class PackageChangeTask extends AsyncTask<Void, Void, String> {
	
	final StateChangeReceiver receiver;
	private final Intent intent;
	private final Context context;
	private final String packageName;
	private final Intent launchIntent;

	PackageChangeTask(StateChangeReceiver receiver, Intent intent, Context context, String packageName, Intent launchIntent) {
		this.receiver = receiver;		
		this.intent = intent;
		this.context = context;
		this.packageName = packageName;
		this.launchIntent = launchIntent;
	}
	
	@Override
	protected String doInBackground(Void... args) {
		// The support-service action sets the shared start source to 3, and every other action sets
		// it to 2.
		if (intent.getAction().equals("com.ralvanix.clean.lite.start_support_service")) {
			CleanApplication.startSource = 3;
		} else {
			CleanApplication.startSource = 2;
		}
		
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            // 安装包名
			PackageManager pm = context.getPackageManager();
			PackageInfo info = null;
			try {
				// If the package is not found, no name is sent as "appname", so the package name
				// shows.
				info = pm.getPackageInfo(packageName, 0);
				ApplicationInfo badgeInfo = info.applicationInfo;
				receiver.appName = badgeInfo.loadLabel(pm).toString();
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				receiver.appName = null;
			}
			// OutCleanActivity treats only "1" as an install when picking its prompt text.
			launchIntent.putExtra("isinstall", "1");
			launchIntent.putExtra("appname", receiver.appName);
			launchIntent.putExtra("packagename", packageName);
			context.startActivity(launchIntent);

			AppHelper.addPackageName(context, packageName, receiver.appName);
        }
        
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            // 卸载包名
			receiver.appName = AppHelper.removePackageName(context, packageName);
			launchIntent.putExtra("isinstall", "0");
			launchIntent.putExtra("appname", receiver.appName);
			launchIntent.putExtra("packagename", packageName);
			context.startActivity(launchIntent);
        }

        if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
            // 替换包名 
        }
		return null;
	}

	@Override
	protected void onPostExecute(String result) {	
	}
}
