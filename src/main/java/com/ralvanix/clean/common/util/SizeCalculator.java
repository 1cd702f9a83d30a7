package com.ralvanix.clean.common.util;

import android.content.Context;

import com.ralvanix.clean.junk.model.CleanItem;
import com.ralvanix.clean.junk.model.CleanTask;
import com.ralvanix.clean.junk.model.JunkItem;
import com.ralvanix.clean.junk.model.JunkTreeGroup;

public class SizeCalculator {

	/**
	 * Returns the given totalSize unchanged when the group has no task. Otherwise it sums the
	 * children's sizes in a long.
	 */
	public static String formatTotalSize(JunkTreeGroup junkTreeGroup,
			String totalSize, Context context) {
		CleanTask cleanTask = (CleanTask) junkTreeGroup.getTask();
		if (cleanTask != null) {
			long sum = 0;
			for (CleanItem cleanItem : junkTreeGroup.items) {
				sum += ((JunkItem) cleanItem.getItem()).size;
			}

			totalSize = ValueUtils.formatSize(context, sum);
		}
		return totalSize;
	}
}
