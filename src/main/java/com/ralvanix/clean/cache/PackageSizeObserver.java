/*
 * Binder callback that receives one package's size statistics and folds its cache size into the
 * shared CacheScanner counters. It adds a ProcessRecord to the results list when the cache is
 * non-zero and no earlier query has failed. Each callback then increments finishQueryPkgSize,
 * which ScanTimeoutWatcher polls to learn when every package has answered.
 */
package com.ralvanix.clean.cache;

import android.annotation.SuppressLint;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.process.ProcessRecord;
import com.ralvanix.clean.common.util.PackageUtils;

import java.util.List;

final class PackageSizeObserver extends IPackageStatsObserver.Stub  {
	final CacheScanner cleaner;
	long uid;
	String packageName;
	private List<ProcessRecord> results;

	public PackageSizeObserver(CacheScanner cleaner, String packageName,
			List<ProcessRecord> results) {
		this.cleaner = cleaner;
		this.uid = 0L;
		this.packageName = packageName;
		this.results = results;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		// cacheSizeSum is a single field on the scanner, overwritten on each callback rather than
		// accumulated.
		cleaner.sizeCounter = 0L;
		cleaner.cacheSizeSum = pStats.cacheSize;

		try {
			if (Build.VERSION.SDK_INT >= 14) {
				// On API 14 and above the external cache is added in: 4096 + 8192 gives 12288
				// bytes for this record.
				cleaner.cacheSizeSum += pStats.externalCacheSize;
				if (cleaner.cacheSizeSum > 0L) {
					ProcessRecord junkInfo = new ProcessRecord();
					// versionName holds the app label here.
					junkInfo.versionName = PackageUtils.getInstalledAppLabel(cleaner.context, packageName);
					junkInfo.packageName = packageName;
					junkInfo.appBytes = cleaner.cacheSizeSum;

					// Once a failure is flagged, no more records are added, but the totals below
					// still grow.
					if (!cleaner.packageSizeFailed) {
						results.add(junkInfo);
						CacheScanner.reportScannedPath(cleaner, junkInfo.versionName);
					}
				}
				// The total includes this package even when its record was skipped.
				cleaner.packageCacheSizePlus += cleaner.cacheSizeSum;

			} else {
				if (pStats.cacheSize > 0) {
					ProcessRecord junkInfo = new ProcessRecord();
					junkInfo.versionName = PackageUtils.getInstalledAppLabel(cleaner.context, packageName);
					junkInfo.packageName = packageName;
					junkInfo.appBytes = pStats.cacheSize;

					if (!cleaner.packageSizeFailed) {
						results.add(junkInfo);
						// On older APIs the reported label carries the app_cache_title prefix.
						CacheScanner.reportScannedPath(cleaner, cleaner.context.getString(R.string.app_cache_title) + junkInfo.versionName);
					}
				}
				cleaner.packageCacheSizePlus += pStats.cacheSize;
			}
		} catch (Exception e) {
			// Flagging the failure also ends the watcher's wait loop.
			cleaner.packageSizeFailed = true;
		}

		// Runs even after a failure, so the count can still reach the number of installed apps. It
		// is incremented under the scanner's monitor.
		synchronized (cleaner) {
			cleaner.finishQueryPkgSize++;
		}
	}

}
