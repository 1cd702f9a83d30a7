/*
 * Builds the installed-package cache that AppHelper's package helpers edit, mapping each package
 * name to its label. It is meant to run on a background thread. It writes only when "pkg_names" is
 * missing, so an existing cache is never rebuilt here, and the text it stores uses the key'value^
 * format of AppHelper.mapToString.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PackageCacheLoader implements Runnable {

	private final Context context;

	PackageCacheLoader(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("outer_clean", 0);
		Editor editor = sharedPreferences.edit();
		String sPkgNames = sharedPreferences.getString("pkg_names", null);
		if (sPkgNames == null) {
			Map packageMap = new HashMap();
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> pinfo = pm.getInstalledPackages(0);
			PackageInfo packageinfo;
			for (int i = 0; i < pinfo.size(); i++) {
				packageinfo = pinfo.get(i);
				// Loading labels goes through PackageManager for every installed package, which is
				// why this work runs off the calling thread.
				String label = packageinfo.applicationInfo.loadLabel(pm).toString();
				packageMap.put(packageinfo.packageName, label);
			}
			editor.putString("pkg_names", AppHelper.mapToString(packageMap));
			editor.commit();
		}
	}
}
