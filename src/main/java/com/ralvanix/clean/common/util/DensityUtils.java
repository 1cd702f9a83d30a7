package com.ralvanix.clean.common.util;

import android.content.Context;

/**
 * dp and px conversions with the screen density, rounded to the nearest pixel or dp.
 */
public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before cutting rounds to nearest. Example: 3dp at density 1.5 is 4.5, plus
		// 0.5 gives 5px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
