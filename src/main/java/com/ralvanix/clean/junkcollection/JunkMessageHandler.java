/*
 * Receives scan results as messages on the handler's looper and files each found JunkItem into one
 * of the activity's JunkTreeGroup lists, chosen by msg.what. An accepted item is wrapped in a
 * checkable entry, and its size is added to the activity's junkSize, with the new total passed to
 * sendSizeUpdate; message 1 then refreshes the size text and message 6 reports the end of the
 * scan. The activity is reached only through a weak reference, so queued messages do not keep it
 * alive. After every message handled while the activity still exists, a JunkRefreshEvent is posted
 * so the summary view recomputes its five group totals.
 */
package com.ralvanix.clean.junkcollection;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.process.ProcessRecord;
import com.ralvanix.clean.junk.model.CleanItem;
import com.ralvanix.clean.junk.model.CleanTask;
import com.ralvanix.clean.junk.model.JunkCategoryEntry;
import com.ralvanix.clean.junk.model.JunkDirectoryEntry;
import com.ralvanix.clean.junk.model.JunkItem;
import com.ralvanix.clean.junk.model.JunkItemEntry;
import com.ralvanix.clean.junk.model.JunkTreeGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class JunkMessageHandler extends Handler {
    private static final String LOG_TAG = JunkMessageHandler.class
            .getSimpleName();

    /**
     * Weak, so messages still queued after the activity is gone neither keep it in memory nor
     * touch its views.
     */
    private WeakReference<JunkCollectionActivity> activityRef;

    JunkMessageHandler(JunkCollectionActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
    	// Null once the activity is collected; its messages are then dropped.
    	JunkCollectionActivity activity = activityRef.get();
    	if (activity == null) {
    		return;
    	}
        switch (msg.what) {
            // size changed: refresh the size text
            case 1:
                // Only the presence of a payload matters here; the object itself is never read.
                if (msg.obj != null) {
                    activity.updateSizeText();
                    break;
                }
                break;
            // item for the first group
            case 2:
                if (msg.obj != null) {
                	JunkItem item = (JunkItem) msg.obj;
					// Items without isSystem are dropped, and their size is not counted.
					if (item.isSystem) {
						boolean checked = true;
						// Priority 2 items become leaf JunkItemEntry rows; every other priority
						// becomes a JunkDirectoryEntry.
						if (item.priority == 2) {
							JunkItemEntry entry = new JunkItemEntry();
							// A displayName found in selectedPaths makes the entry start
							// unchecked; the loop keeps going after a match, so duplicates in the
							// list change nothing.
							for (String path : JunkCollectionActivity.selectedPaths) {
								if (path.equals(item.displayName)) {
									checked = false;
								}
							}
							entry.setData(item);
							entry.setChecked(checked);
							// Without group 0 the entry is built but not added, yet the item's
							// size is still counted further down.
							if (activity.groups != null && activity.groups.size() > 0) {
									// Categories 7 and 1 are renamed to the traces label and
									// always inserted at index 0 of group 0.
									if (item.category == 7 || item.category == 1) {
										item.name = activity.getString(R.string.junk_traces_view);
										item.displayName = activity.getString(R.string.junk_traces_view);
										((JunkTreeGroup) activity.groups.get(0)).addItemAt(entry, 0);
									} else {
										if (item.category == 41) {
											// With group 0 still empty, a category 41 item is only
											// renamed here and then reaches the plain append
											// below.
											if (((JunkTreeGroup) activity.groups.get(0)).getItems().size() == 0) {
												item.name = activity.getString(R.string.junk_invalid_apk);
												item.displayName = activity.getString(R.string.junk_invalid_apk);
											} else {
												// Example: if group 0 already starts with a category
												// 7 or 1 row, the invalid-APK entry is inserted at
												// index 1, so that row stays first; otherwise it is
												// inserted at index 0.
												if (((JunkItem) ((JunkTreeGroup) activity.groups.get(0)).getItems().get(0).getData()).category == 7 || ((JunkItem) ((JunkTreeGroup) activity.groups.get(0)).getItems().get(0).getData()).category == 1) {
													item.name = activity.getString(R.string.junk_invalid_apk);
													item.displayName = activity.getString(R.string.junk_invalid_apk);
													((JunkTreeGroup) activity.groups.get(0)).addItemAt(entry, 1);
												} else {
													item.name = activity.getString(R.string.junk_invalid_apk);
													item.displayName = activity.getString(R.string.junk_invalid_apk);
													((JunkTreeGroup) activity.groups.get(0)).addItemAt(entry, 0);
												}
											}
										}
										((JunkTreeGroup) activity.groups.get(0)).addItem(entry);
									}
							}
						} else {
							// File entries are converted from ProcessRecord and attached only for
							// category 1; directory entries of other categories get none here.
							JunkDirectoryEntry directoryEntry = new JunkDirectoryEntry();
							if (item.category == 1) {
								item.displayName = activity.getString(R.string.junk_traces_view);
								item.name = activity.getString(R.string.junk_traces_view);
								for (ProcessRecord fileEntry : item.fileEntries) {
									directoryEntry.addFileEntry(JunkCollectionActivity.convertScanResult(fileEntry));
								}
							}
							for (String path : JunkCollectionActivity.selectedPaths) {
								if (path.equals(item.displayName)) {
									checked = false;
								}
							}
							directoryEntry.setData(item);
							// Directory entries always start unchecked; the checked result computed
							// just above is not applied.
							directoryEntry.setChecked(false);
								if (activity.groups != null && activity.groups.size() > 0) {
									((JunkTreeGroup) activity.groups.get(0)).addItem(directoryEntry);
								}
						}
						// Runs for every system item in this case, whether or not a group received
						// its entry.
						activity.junkSize += item.size;
						activity.sendSizeUpdate(activity.junkSize);
					}
				}
                break;
            // item for the second group
            case 3:
            	if (msg.obj != null) {
					JunkItem item = (JunkItem) msg.obj;
					// Second-group items are always pre-checked without any path filtering, and
					// their size counts only when group 1 exists.
					if (item.isSystem) {
						JunkItemEntry entry = new JunkItemEntry();
						entry.setData(item);
						entry.setChecked(true);
							if (activity.groups != null && activity.groups.size() > 1) {
								((JunkTreeGroup) activity.groups.get(1)).addItem(entry);
								activity.junkSize += item.size;
								activity.sendSizeUpdate(activity.junkSize);
							}
					}
				}
                break;
            case 5:
            	break;
            case 6:
            	if (activity != null) {
            		// Message 6 carries no payload that is read; it only hands control to the
            		// activity's completion step.
            		activity.onScanCompleted();
				}
                break;
            // item for the fifth group, merged with an entry of the same name
            case 7:
            	if (msg.obj != null) {
					JunkItem item = (JunkItem) msg.obj;
					// A non-null name is required because it is the key used to merge rows below.
					if (item.name != null && item.isSystem) {
						JunkItemEntry entry = new JunkItemEntry();
						entry.setData(item);
						entry.setChecked(true);
							if (activity.groups != null && activity.groups.size() > 4) {
								boolean isFound = false;
								Iterator it = ((JunkTreeGroup) activity.groups.get(4)).items.iterator();
								while (it.hasNext()) {
									CleanItem clean = (CleanItem) it.next();
									// Every existing row with the same name absorbs the size,
									// since the loop does not stop at the first match. Example:
									// existing row A of 10 plus a new A of 5 leaves A at 15, and
									// the group total rises by 5.
									if (((JunkItem) clean.getData()).name.equals(item.name)) {
										((JunkItem) clean.getData()).size += item.size;
										isFound = true;
									}
								}
								// A merged item raises the group's CleanTask totalSize directly
								// and its new entry is discarded; an unmatched item becomes a new
								// row.
								if (isFound) {
									((CleanTask) ((JunkTreeGroup) activity.groups.get(4)).getData()).totalSize += item.size;
								} else {
									// Expanded items go to the top of group 4, all others to the
									// end.
									if (((JunkItem) entry.getData()).expanded) {
										((JunkTreeGroup) activity.groups.get(4)).addItemAt(entry, 0);
									} else {
										((JunkTreeGroup) activity.groups.get(4)).addItem(entry);
									}
								}
								activity.junkSize += item.size;
                    			activity.sendSizeUpdate(activity.junkSize);
							}
					}
				}
				break;
            // item for the third group
            case 8:
            	if (msg.obj != null) {
					JunkItem item = (JunkItem) msg.obj;
					// Third-group entries hold a path list, seeded here with the item's
					// absolutePath.
					JunkCategoryEntry pathEntry = new JunkCategoryEntry();
					boolean checked = true;
					// Matching against ignoredPaths unchecks the entry; isSystem is not
					// required here.
					for (String foundPath : JunkCollectionActivity.ignoredPaths) {
						if (foundPath.equals(item.displayName)) {
							checked = false;
						}
					}
					pathEntry.setData(item);
					pathEntry.setChecked(checked);
					pathEntry.getPaths().add(item.absolutePath);
					// Size is counted only when group 2 exists to take the entry.
					if (activity.groups != null && activity.groups.size() > 2) {
						((JunkTreeGroup) activity.groups.get(2)).addItem(pathEntry);
						activity.junkSize += item.size;
						activity.sendSizeUpdate(activity.junkSize);
					}
				}
				break;
            // item for the fourth group
            case 16:
            	if (msg.obj != null) {
					JunkItem item = (JunkItem) msg.obj; 
					Log.i(LOG_TAG, "EVENT CJ10 CASE 16] add 3 " +msg.obj.toString());
					if (item.isSystem) {
						boolean checked = true;
						// Unlike the first group, the unchecking filter here is scannedPaths.
						for (String path : JunkCollectionActivity.scannedPaths) {
							if (path.equals(item.displayName)) {
								checked = false;
							}
						}
						// Only priority 2 items get a row, but size is counted for every system
						// item, with or without a row.
						if (item.priority == 2) {
							JunkItemEntry entry = new JunkItemEntry();
							entry.setData(item);
							entry.setChecked(checked);
								if (activity.groups != null && activity.groups.size() > 0) {
									((JunkTreeGroup) activity.groups.get(3)).addItem(entry);
									Log.i(LOG_TAG, "EVENT CJ10 CASE 16] add SUCCESS ");
								}
						}
						activity.junkSize += item.size;
                    	activity.sendSizeUpdate(activity.junkSize);
					}
				}
                break;
            default:
                break;
        }
        // Reached for every message type, including 5 and unknown ones, so the summary refresh
        // follows each update.
        JunkSummaryView.postRefresh();
        super.handleMessage(msg);
    }
}
