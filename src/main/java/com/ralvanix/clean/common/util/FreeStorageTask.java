/*
 * Runs on the background thread started by CleanUtils.freeStorage. It first renames the listed
 * cache folders, then looks up freeStorageAndNotify on the package manager's runtime class by
 * reflection and invokes it with Long.MAX_VALUE and a CacheDirRenamer built from this task. Any
 * reflection or invocation failure is printed, and the thread ends.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

final class FreeStorageTask implements Runnable {

    final CleanUtils cleaner;
   final Context context;

    FreeStorageTask(CleanUtils cleaner,Context context) {
        this.cleaner = cleaner;
        this.context = context;
    }

    @Override
    public final void run() {
        CleanUtils.renameAndroidDataCaches();
        PackageManager pm = context.getPackageManager();
        try {
            Method mFreeStorageAndNotify = pm.getClass().getMethod("freeStorageAndNotify", new Class[]{Long.TYPE, IPackageDataObserver.class});
            if (mFreeStorageAndNotify != null) {
                mFreeStorageAndNotify.invoke(pm, Long.valueOf(Long.MAX_VALUE), new CacheDirRenamer(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
