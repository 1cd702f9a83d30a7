/*
 * ArrayList of CleanItem created holding exactly the one given item, and keeping a reference to
 * the activity.
 */
package com.ralvanix.clean.junkcollection;

import java.util.ArrayList;

import com.ralvanix.clean.junk.model.CleanItem;

@SuppressWarnings("serial")
final class SingleItemList extends ArrayList<CleanItem> {
	final JunkCollectionActivity activity;
	
	SingleItemList(JunkCollectionActivity activity, CleanItem item) {
		this.activity =  activity;
		add(item);
	}
}
