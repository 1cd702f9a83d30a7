/*
 * Looks up StorageManager.getVolumeList once by reflection in the constructor and invokes it on
 * each getVolumes call, returning the raw volume objects for StorageVolumeReflector to read. A
 * null context or a missing method leaves the fields null, and getVolumes then returns null.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class VolumeListFetcher {
    private Context context;
    private StorageManager storageManager;
    private Method volumeListMethod;

    public VolumeListFetcher(Context context) {
        this.context = context;
        this.storageManager = null;
        this.volumeListMethod = null;
        if (this.context != null) {
            // "storage" is the value of Context.STORAGE_SERVICE.
            this.storageManager = (StorageManager) this.context.getSystemService("storage");
            try {
                this.volumeListMethod = this.storageManager.getClass().getMethod("getVolumeList");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public final Object[] getVolumes() {
        Object[] result = null;
        try {
            // When the method was not found, invoke on null throws NullPointerException, caught by
            // the final clause, so callers must check for a null array.
            result = (Object[]) this.volumeListMethod.invoke(this.storageManager, new Object[0]);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
