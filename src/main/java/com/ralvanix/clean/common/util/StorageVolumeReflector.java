/*
 * Reads getPath, isRemovable and isEmulated from a storage-volume object by reflection on its
 * runtime class, such as the entries VolumeListFetcher.getVolumes returns. Each call looks the
 * method up again, and every failure is printed and swallowed, so callers get "" for the path or
 * false for a flag instead of an exception.
 */
package com.ralvanix.clean.common.util;

import java.lang.reflect.InvocationTargetException;

public final class StorageVolumeReflector {
    public static String getPath(Object object) {
        String result = "";
        try {
            // A null object throws NullPointerException here, caught by the final clause so the
            // result stays ""; a null returned by getPath itself is passed through as null.
            result = (String) object.getClass().getMethod("getPath").invoke(object, new Object[0]);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isRemovable(Object object) {
        boolean result = false;
        try {
            // Unboxing a null return throws NullPointerException, which the final clause catches,
            // leaving false.
            result = ((Boolean) object.getClass().getMethod("isRemovable").invoke(object, new Object[0])).booleanValue();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isEmulated(Object object) {
        boolean result = false;
        try {
            result = ((Boolean) object.getClass().getMethod("isEmulated").invoke(object, new Object[0])).booleanValue();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
