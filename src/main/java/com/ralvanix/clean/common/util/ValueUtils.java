/*
 * Text helpers. formatSize scales byte counts on some devices before formatting them with
 * StorageStats, and the empty checks treat the literal text "null" the same as null.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;
import android.os.Build;

public class ValueUtils {

	public static String formatSize(Context context, long size) {

		// Only when the manufacturer string is exactly "Xiaomi" is the size scaled, for example
		// 1,000,000 becomes 1,073,742 before formatting.
		if (Build.MANUFACTURER.equals("Xiaomi")) {
			return StorageStats.formatSize(
					context, (long) (size * 1.073742));
		}

		return StorageStats.formatSize(context, size);
	}

	/***
	 * 防null,"null"转化
	 */
	public static String nullToEmpty(String str) {
		if (str == null || str.equals("null")) {
			str = "";
		}
		return str;
	}

	public static boolean isEmptyText(CharSequence text) {
		if (text == null || text.equals("") || text.equals("null")) {
			return true;
		}

		return false;
	}
}
