/*
 * Runs the file-based scan stages in a fixed order: uninstall residue, the Android data directory,
 * then the storage roots. postStage3 is called at the end even when a stage throws.
 */
package com.ralvanix.clean.cache;

import java.util.HashSet;

import org.json.JSONException;

final class ScanWorker implements Runnable {
	final CacheScanner task;

	ScanWorker(CacheScanner task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			// A JSON failure skips only this stage, and the later stages still run.
			CacheScanner.scanUninstallResidue(task);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		task.scanAndroidDataDir();
		try {
			// Fresh sets are assigned before each walk of the storage roots, so results from a
			// previous run are not carried over.
			task.emptyDirs = new HashSet();
			task.logFiles = new HashSet();
			task.tempFiles = new HashSet();
			task.scanStorageRoots();
		} catch (Exception e) {
			e.printStackTrace();
		}
		CacheScanner.postStage3(task);
	}
}
