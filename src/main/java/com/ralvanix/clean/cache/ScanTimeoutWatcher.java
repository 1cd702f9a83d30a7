/*
 * Starts the package-size queries for one CacheScanner and polls every 50 ms until all installed
 * packages have answered, a query has failed, or 30 seconds have passed since scanStartMillis. If
 * the scan is not yet marked finished, it then marks it, reports the summed app cache, and may
 * post ValueHolder(5).
 */
package com.ralvanix.clean.cache;

import com.ralvanix.clean.common.model.ValueHolder;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class ScanTimeoutWatcher implements Runnable{
	final CacheScanner task;
	ScanTimeoutWatcher(CacheScanner task){
		this.task = task;
	}
	
	@Override
	public final void run() {
		// Replaced with a synchronized list before the queries start, because callbacks may arrive
		// on other threads.
		task.apkCacheData = Collections.synchronizedList(new ArrayList());
		CacheScanner.queryAllPackageSizes(task);
		// wait until every package answered, a query failed or 30 seconds passed
		while (true) {
			if (!((task.finishQueryPkgSize >= task.installedApps
					.size())
					|| (task.packageSizeFailed)
					|| (System.currentTimeMillis()
							- task.scanStartMillis > 30000L))) {
				try {
					Thread.sleep(50L);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				break;
			}
		}

		if ((!task.scanFinished)) {
			task.scanFinished = true;
			// Setting the failure flag makes any late observer callbacks stop adding records.
			task.packageSizeFailed = true;
			CacheScanner.reportApkCache(task, task.packageCacheSizePlus);
			// A scanner whose instanceId no longer matches CacheScanner.instanceCount, or that was
			// stopped, skips the post.
			if ((task.instanceId == CacheScanner.instanceCount)
					&& (!task.stopped)) {
				EventBus.getDefault().post(new ValueHolder(5));
			}
		}
	}

}
