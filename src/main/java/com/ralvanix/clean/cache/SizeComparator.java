/*
 * Orders ProcessRecord entries by appBytes, largest first. Explicit comparisons are used instead
 * of a subtraction, which avoids overflow when narrowing a long difference to int.
 */
package com.ralvanix.clean.cache;

import com.ralvanix.clean.common.process.ProcessRecord;

import java.util.Comparator;

final class SizeComparator implements Comparator{
	
    public final int compareBySize(ProcessRecord appBox, ProcessRecord appBox2) {
    	// A record of 500 bytes sorts before one of 200 bytes, and equal sizes return 0.
    	return appBox.appBytes > appBox2.appBytes ? -1:(appBox.appBytes < appBox2.appBytes ? 1 : 0);
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		// A raw Comparator, so comparing anything other than a ProcessRecord throws
		// ClassCastException.
		return this.compareBySize((ProcessRecord)lhs,(ProcessRecord)rhs);
	}
}
