/*
 * Binder callback that, once a package-data removal completes, walks the names from
 * CleanUtils.mapsPackageNames and renames each app's cache1 directory under Android/data on
 * external storage back to cache. The packageName and succeeded arguments are not read.
 */
package com.ralvanix.clean.common.util;

import android.content.pm.IPackageDataObserver;
import android.os.Environment;

import java.io.File;

/**
 * After the system has cleared caches, renames each listed app's "cache1" directory back to "cache".
 */
final class CacheDirRenamer extends IPackageDataObserver.Stub {
    final FreeStorageTask owner;

    CacheDirRenamer(FreeStorageTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onRemoveCompleted(String packageName, boolean succeeded) {
        // Any exception is swallowed and ends the loop early, so later apps keep their cache1
        // directory and the caller gets no signal.
        try {
            // The literal "mounted" is the value of Environment.MEDIA_MOUNTED; any other state,
            // such as read-only, skips every rename.
            if (Environment.getExternalStorageState().equals("mounted")) {
                File startPath = Environment.getExternalStorageDirectory();
                for (String appName : CleanUtils.mapsPackageNames()) {
                    File file = new File(startPath.getAbsolutePath() + File.separator + "Android/data" + File.separator + appName + "/cache1");
                    if (file.exists() && file.isDirectory()) {
                        // The boolean from renameTo is ignored, so a failed rename leaves cache1
                        // in place and the loop moves on to the next app.
                        file.renameTo(new File(startPath.getAbsolutePath() + File.separator + "Android/data" + File.separator + appName + "/cache"));
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
