/*
 * Singleton EventBus subscriber that starts the cache scan once the service signals readiness and
 * deletes junk items on request. Construction captures the storage roots, registers for events,
 * and posts a clean reminder if no clean date is stored or the last clean was more than three days
 * ago. FirstServiceReadyEvent triggers startTask, JunkStopEvent cancels the scan, and
 * ScanResetEvent forgets it. JunkNodeLink and JunkGroupHolder requests send each item's paths
 * through deleteFile, which tries a shell removal and then walks the tree in Java, posting path
 * labels as progress.
 */
package com.ralvanix.clean.cache;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.model.CodeHolder;
import com.ralvanix.clean.common.model.EmptyStub;
import com.ralvanix.clean.common.model.ScanResult;
import com.ralvanix.clean.common.model.ValueHolder;
import com.ralvanix.clean.common.util.CacheHelper;
import com.ralvanix.clean.common.util.CleanUtils;
import com.ralvanix.clean.common.util.RecycleHelper;
import com.ralvanix.clean.common.util.ShellUtils;
import com.ralvanix.clean.common.util.StorageStats;
import com.ralvanix.clean.jc.core.JunkScanner;
import com.ralvanix.clean.jc.model.CleanDoneEvent;
import com.ralvanix.clean.junk.model.CleanItem;
import com.ralvanix.clean.jc.model.CleanReminderEvent;
import com.ralvanix.clean.junk.model.JunkCategoryEntry;
import com.ralvanix.clean.junk.model.JunkDirectoryEntry;
import com.ralvanix.clean.junk.model.JunkGroupHolder;
import com.ralvanix.clean.junk.model.JunkItem;
import com.ralvanix.clean.junk.model.JunkLabelHolder;
import com.ralvanix.clean.junk.model.JunkNodeLink;
import com.ralvanix.clean.junk.model.JunkStats;
import com.ralvanix.clean.junk.model.FirstServiceAnswerEvent;
import com.ralvanix.clean.jc.model.ScanResetEvent;
import com.ralvanix.clean.jc.model.FirstServiceCheckEvent;
import com.ralvanix.clean.jc.model.FirstServiceReadyEvent;
import com.ralvanix.clean.jc.model.JunkStopEvent;
import com.ralvanix.clean.main.CleanApplication;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class JunkCleanManager {
	
	
    private static final String tag = JunkCleanManager.class
			.getSimpleName();
    private static JunkCleanManager instance = null;
	/**
	 * Static switch: the shell removal in deleteFile runs only when this is true.
	 */
	public static boolean enabled = false;
	JunkScanner scanner = new JunkScanner();
	/**
	 * Refreshed from the "recycle_bin" preference at the start of each delete request. When set,
	 * shell removal is skipped and large images go to RecycleHelper.
	 */
	boolean recycleBin = false;
	/**
	 * Volatile because a stop event sets it from another thread while startTask is polling.
	 */
	private volatile boolean cancelled = false;
	private CleanLocalService service;
	/**
	 * Counts deleted files and directories to throttle progress. It is reset for each JunkNodeLink
	 * request but not for group requests.
	 */
	private int deletedCount = 0;
	/**
	 * Progress is posted on every 10th deletion.
	 */
	private int batchSize = 10;
	StorageStats fileHelper = null;
	List pathList;
	/**
	 * Non-null while a scan exists, which stops startTask from building a second one.
	 */
	CacheScanner task = null;

	private JunkCleanManager(CleanLocalService service) {
		this.service = service;
		this.fileHelper = new StorageStats(this.service);
		this.pathList = fileHelper.getStoragePaths();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		final CleanApplication app = (CleanApplication) this.service.getApplication();
		if (app.loadPreferences().contains("last_junkclean_date")) {
			// The date is stored as a string of epoch milliseconds. The threshold 3*24*60*60*1000
			// = 259,200,000 fits in an int.
			long elapsed = System.currentTimeMillis()
					- Long.parseLong(app.loadPreferences().getString("last_junkclean_date", "0"));
			if (elapsed > 3 * 24 * 60 * 60 * 1000) {
				EventBus.getDefault().post(new CleanReminderEvent());
			}
		} else {
			EventBus.getDefault().post(new CleanReminderEvent());
		}

	}

	public static JunkCleanManager getInstance(CleanLocalService service) {
		if (instance != null) {
			return instance;
		}
		instance = new JunkCleanManager(service);
		return instance;
	}

	private synchronized void startTask() {
		// Cleared before the task check, so a stop received earlier does not abort this start.
		cancelled = false;
		if (task != null) {
			return;
		}
		final CleanApplication app = (CleanApplication) this.service.getApplicationContext();
		final HashSet idSet = (app == null) ? new HashSet() : app.getApkFiles();
		// Polls every 20 ms until the service is both running and monitoring. Only a stop event
		// can end the wait early. This object's monitor stays held throughout, so postProgress
		// also waits.
		while (!service.isRunning() || !service.isMonitoring()) {
			if (cancelled) {
				return;
			}
			SystemClock.sleep(20);
		}
		// The scanner is created and started while holding CacheHelper's lock, so it cannot
		// overlap other code that holds that lock.
		synchronized (CacheHelper.getInstance().getLock()) {
			task = new CacheScanner(service, this.pathList, service
					.getMemoryInfo().getFilterRules(), idSet, service.getPackages(), service
					.getExtras(), service.getMemoryInfo().getCacheRules(), service
					.getMemoryInfo().getResidueRules());
			task.startScan();
		}
	}


	private void deleteFile(File file, boolean progress) {
		try {
			// The shell route runs only on API 14 and above, with the recycle bin off and enabled
			// set.
			if (Build.VERSION.SDK_INT >= 14 && !recycleBin && enabled) {
				String path = file.getAbsolutePath();
				// Refuses an empty path, the root "/", and paths that no longer exist.
				if ((!TextUtils.isEmpty(path)) && (!path.trim().equals("/"))
						&& (new File(path).exists())) {
					ShellUtils.exec("rm -r " + quoteShellArgument(path));
					deletedCount++;
					// Posts after the first deletion and then every 10th: counts 1, 10, 20 and so
					// on.
					if (progress
							&& ((deletedCount % this.batchSize == 0) || (deletedCount <= 1))) {
						SystemClock.sleep(20);
						postProgress(path);
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Whatever the shell left behind, or everything when the shell was skipped, is removed by
		// the Java walk.
		if (file.exists()) {
			deleteDirectory(file, progress);
		}
	}

	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' so the shell reads
	 * it as one literal argument: it's becomes 'it'\''s'.
	 */
	private static String quoteShellArgument(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}

	private synchronized void postProgress(String path) {
		JunkLabelHolder progress = new JunkLabelHolder();
		progress.setLabel(path);
		EventBus.getDefault().post(progress);
	}

	/**
	 * Breadth-first walk. Files are deleted as they are found, and directories are queued and
	 * recorded in visit order so they can be removed afterwards. An OutOfMemoryError ends the
	 * whole walk quietly.
	 */
	private void deleteDirectory(File dir, boolean progress) {
		LinkedList dirList = new LinkedList();
		try {
			File[] filesAndDirs = dir.listFiles();
			// listFiles returns null for a plain file or an unreadable directory, and either is
			// handled as one file.
			if (filesAndDirs == null) {
				deleteSingleFile(dir, progress);
				return;
			}
			int i;
			for (i=0; i<filesAndDirs.length;++i) {
				if (filesAndDirs[i].isDirectory()) {
					dirList.add(filesAndDirs[i]);
				} else {
					deleteSingleFile(filesAndDirs[i], progress);
				}
			}
			List delList = new LinkedList();
			while (!dirList.isEmpty()) {
				File file = (File) dirList.removeFirst();
				if (file.isDirectory()) {
					delList.add(file);
					try {
						filesAndDirs = file.listFiles();
						if (filesAndDirs != null) {
							for (i=0; i<filesAndDirs.length;++i) {
								if (filesAndDirs[i].isDirectory()) {
									dirList.add(filesAndDirs[i]);
								} else {
									deleteSingleFile(filesAndDirs[i], progress);
								}
							}
						}
						continue;
					} catch (OutOfMemoryError oome) {
						continue;
					}
				}
				// An entry that is no longer a directory is deleted as a file.
				deleteSingleFile(file, progress);
			}

			// directories are removed deepest first
			for (i = delList.size(); i > 0; i--) {
				// Example: with a/b visited before a/b/c, the reverse order deletes c first, so b
				// is already empty when its turn comes.
				deletedCount++;
				((File) delList.get(i - 1)).delete();

				// Unlike deleteFile, there is no extra post after the first deletion here.
				if ((!progress) || (deletedCount % this.batchSize != 0)) {
					continue;
				}
				SystemClock.sleep(20);
				postProgress(((File) delList.get(i - 1)).getPath());
			}
			dirList.clear();
			delList.clear();
			// The starting directory goes last, once its contents are gone.
			dir.delete();
		} catch (OutOfMemoryError oome) {
		}
	}

	private void deleteSingleFile(File file, boolean progress) {
		// Every attempt is counted, even when the delete fails, but progress is posted only after
		// a successful delete.
		deletedCount++;
		// Only images larger than 512000 bytes that are not inside a thumbnails path are moved to
		// the recycle bin instead of being deleted.
		if ((recycleBin) && (file.length() > 512000L)
				&& (!file.getPath().contains("thumbnails"))
				&& (RecycleHelper.isImageFile(file.getPath()))) {
			// The file is still deleted below whether or not it was recycled.
			RecycleHelper.recycleFile(this.service, file.getPath());
		}
		if (file.delete()) {
			if ((progress) && (deletedCount % this.batchSize == 0)) {
				SystemClock.sleep(20);
				postProgress(file.getPath());
			}
		}
	}

	@Subscribe
	public final void onEventAsync(FirstServiceCheckEvent event) {
		// Replies so the sender learns that this manager exists and is registered.
		EventBus.getDefault().post(new FirstServiceAnswerEvent());
	}

	@Subscribe
	public final void onEventAsync(JunkStopEvent event) {
		// Set first, so a startTask that is still waiting for the service returns.
		this.cancelled = true;
		if (this.task != null) {
			this.task.cancelScan();
		} else {
			// With no scan to cancel, this fixed series of events is posted directly, in this
			// order.
			EventBus.getDefault().post(new ValueHolder(5));
			EventBus.getDefault().post(new ValueHolder(3));
			EventBus.getDefault().post(new ValueHolder(4));
			EventBus.getDefault().post(new ValueHolder(2));
			EventBus.getDefault().post(new EmptyStub());
			EventBus.getDefault().post(new CodeHolder(2));
		}
		// Dropping the task lets the next ready event build a new scanner.
		this.task = null;
	}

	@Subscribe
	public final void onEventAsync(JunkNodeLink request) {
		this.recycleBin = ((CleanApplication) this.service.getApplication())
				.loadPreferences().getBoolean("recycle_bin", false);
		// Level 1 turns on progress labels and a final CleanDoneEvent. Any other level deletes
		// silently.
		int deletingType = request.getLevel();
		this.deletedCount = 0;
		CleanItem item = request.getNode();
		// Branches are tested in order and the first match wins. cleanType 4 posts a ScanResult
		// and deletes nothing.
		if (((JunkItem) item.getItem()).cleanType == 4) {
			EventBus.getDefault()
					.post(
							new ScanResult(((JunkItem) item.getItem()).progress,
									0));
		} else if ((((JunkItem) item.getItem()).category == 1)
				&& (Build.VERSION.SDK_INT <= 22)) {
			// Category 1 on API 22 or lower frees storage through CleanUtils instead of deleting
			// paths.
			CleanUtils.freeStorage(this.service);

			if (deletingType == 1) {
				postProgress(((JunkItem) item.getItem()).displayName);
			}
		} else if ((item instanceof JunkDirectoryEntry)) {
			List entries = ((JunkDirectoryEntry) item).getEntries();
			Iterator its = entries.iterator();
			while (its.hasNext()) {
				JunkStats descriptor = (JunkStats) its
						.next();
				if (descriptor != null) {
					// An enabled descriptor has each of its paths deleted without progress.
					// Otherwise its single absolutePath is used, with progress when the level is
					// 1.
					if (descriptor.enabled) {
						Iterator iterator = descriptor.paths
								.iterator();
						while (iterator.hasNext()) {
							String path = (String) iterator.next();
							File file = new File(path);
							deleteFile(file, false);
						}
					} else if (descriptor.absolutePath != null) {
						if (deletingType == 1) {
							File file = new File(descriptor.absolutePath);
							deleteFile(file, true);
						} else {
							deleteFile(new File(descriptor.absolutePath), false);
						}
					}
				}
			}
		} else if (((JunkItem) item.getItem()).cleanType == 5) {
			// cleanType 5 items are expected to be JunkCategoryEntry nodes that hold their own
			// path list.
			List paths = ((JunkCategoryEntry) item)
					.getPaths();
			Iterator iterator = paths.iterator();
			while (iterator.hasNext()) {
				String path = (String) iterator.next();

				if (path != "") {

					if (deletingType == 1) {
						// The label is posted before deleting, so it names the path being removed.
						postProgress(path);
						deleteFile(new File(path), true);
					} else {

						deleteFile(new File(path), false);
					}
				}
			}
		} else if (((((JunkItem) item.getItem()).category == 2))
				&& (((JunkItem) item.getItem()).ignoredPaths != null)) {
			Iterator iterator = ((JunkItem) item.getItem()).ignoredPaths
					.iterator();

			while (iterator.hasNext()) {
				String path = (String) iterator.next();
				if (deletingType == 1) {
					postProgress(path);
					deleteFile(new File(path), true);
				} else {

					deleteFile(new File(path), false);
				}
			}
		} else if (((((JunkItem) item.getItem()).category == 4) && (((JunkItem) item
				.getItem()).pathSet != null))) {
			Iterator iterator = ((JunkItem) item.getItem()).pathSet.iterator();

			while (iterator.hasNext()) {
				String path = (String) iterator.next();
				if (deletingType == 1) {
					postProgress(path);
					deleteFile(new File(path), true);
				} else {

					deleteFile(new File(path), false);
				}
			}
		} else if (((((JunkItem) item.getItem()).category == 41) && (((JunkItem) item
				.getItem()).pathSet != null))) {
			Iterator iterator = ((JunkItem) item.getItem()).pathSet.iterator();

			while (iterator.hasNext()) {
				String path = (String) iterator.next();
				if (deletingType == 1) {
					postProgress(path);
					deleteFile(new File(path), true);
				} else {

					deleteFile(new File(path), false);
				}
			}
		} else if (((((JunkItem) item.getItem()).category == 5) && (((JunkItem) item
				.getItem()).linkedPaths != null))) {
			Iterator iterator = ((JunkItem) item.getItem()).linkedPaths
					.iterator();

			while (iterator.hasNext()) {
				String path = (String) iterator.next();
				if (deletingType == 1) {
					postProgress(path);
					deleteFile(new File(path), true);
				} else {

					deleteFile(new File(path), false);
				}
			}
		} else if (((((JunkItem) item.getItem()).category == 7) && (((JunkItem) item
				.getItem()).sourcePaths != null))) {
			Iterator iterator = ((JunkItem) item.getItem()).sourcePaths
					.iterator();

			while (iterator.hasNext()) {
				String path = (String) iterator.next();
				if (deletingType == 1) {
					postProgress(path);
					deleteFile(new File(path), true);
				} else {

					deleteFile(new File(path), false);
				}
			}
		} else if (((((JunkItem) item.getItem()).category == 6) && (((JunkItem) item
				.getItem()).relatedPaths != null))) {
			Iterator iterator = ((JunkItem) item.getItem()).relatedPaths
					.iterator();

			while (iterator.hasNext()) {
				String path = (String) iterator.next();
				if (deletingType == 1) {
					postProgress(path);
					deleteFile(new File(path), true);
				} else {

					deleteFile(new File(path), false);
				}
			}
		} else if ((item != null) && (item.getItem() != null)
				&& (((JunkItem) item.getItem()).absolutePath != null)) {
			if (deletingType == 1) {
				postProgress(((JunkItem) item.getItem()).absolutePath);
			}
			File file = new File(((JunkItem) item.getItem()).absolutePath);
			deleteFile(file, deletingType == 1);
		}

		// cleanType 4 already answered with a ScanResult, so it gets no CleanDoneEvent.
		if ((deletingType == 1)
				&& (((JunkItem) item.getItem()).cleanType != 4)) {
			EventBus.getDefault().post(new CleanDoneEvent());
		}
	}

	@Subscribe
	public final void onEventAsync(JunkGroupHolder request) {
		// Group requests always delete silently and do not reset deletedCount.
		JunkDirectoryEntry group = request.getGroup();

		this.recycleBin = ((CleanApplication) this.service.getApplication())
				.loadPreferences().getBoolean("recycle_bin", false);

		List deleteGroup = group.getEntries();
		Iterator its = deleteGroup.iterator();
		while (its.hasNext()) {
			JunkStats descriptor = (JunkStats) its
					.next();
			if (descriptor != null) {
				if (descriptor.enabled) {
					Iterator iterator = descriptor.paths.iterator();

					while (iterator.hasNext()) {
						String path = (String) iterator.next();
						File file = new File(path);
						deleteFile(file, false);
					}
				} else if (descriptor.absolutePath != null) {
					deleteFile(new File(descriptor.absolutePath), false);
				}
			}
		}
	}
	
	@Subscribe
	public final void onEventAsync(ScanResetEvent event) {
		// Forgets the scanner so the next ready event can start a fresh one.
		this.task = null;
	}
	
	@Subscribe
	public final void onEventAsync(FirstServiceReadyEvent event) {
		// With the default posting thread mode, the wait inside startTask runs on the thread that
		// posted this event.
		startTask();
	}
}
