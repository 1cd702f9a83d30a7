package com.ralvanix.clean.junkcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.junk.model.CleanItem;
import com.ralvanix.clean.jc.model.JunkRefreshEvent;
import com.ralvanix.clean.junk.model.JunkTreeGroup;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one size line per group, at most five, refreshed through EventBus events.
 */
public class JunkSummaryView {
	Context context;
	private ArrayList<CleanItem> items;
	private TextView[] summaryViews = new TextView[5];
	private View rootView;

	/**
	 * {@link Context} to use
	 */
	public JunkSummaryView(Context context) {
		this.context = context;
	}

	/**
	 * Looks for the view with the received id in the {@link #rootView}
	 */
	private View findView(int viewId) {
		return rootView.findViewById(viewId);
	}

	/**
	 * Posts {@link JunkRefreshEvent} so this object can act upon item updates
	 */
	static void postRefresh() {
		// Any registered instance receives this on the main thread; with none registered the post
		// does nothing.
		EventBus.getDefault().post(new JunkRefreshEvent());
	}

	/**
	 * Initializes {@link #summaryViews}
	 */
	private void bindViews() {
		summaryViews[0] = (TextView) findView(R.id.cj_privacy_content);
		summaryViews[1] = (TextView) findView(R.id.cj_system_content);
		summaryViews[2] = (TextView) findView(R.id.cj_scan_image_content);
		summaryViews[3] = (TextView) findView(R.id.cj_apk_content);
		summaryViews[4] = (TextView) findView(R.id.cj_ad_content);
	}

	/**
	 * Initializes resources and registers in EventBus
	 */
	public View createView() {
		// Retrieve layout
		rootView = LayoutInflater.from(context).inflate(
				R.layout.junk_layout_summary, null);
		// Retrieve views
		bindViews();
		// Register
		register();
		return rootView;
	}

	/**
	 * Sets {@link #items}
	 */
	public void setItems(ArrayList<CleanItem> items) {
		this.items = items;
	}

	/**
	 * Registers in EventBus
	 */
	public void register() {
		// Register in EventBus
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Unregisters from EventBus
	 */
	public void unregister() {
		// Clears the list it was given, so the caller's shared list is emptied too.
		if (items != null) {
			items.clear();
		}
		this.items = null;
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Processes post scan item updates this is only triggered when
	 * {@link #postRefresh()} is invoked
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(JunkRefreshEvent event) {
		// If no items have been found return
		if (items == null || items.size() == 0) {
			final TextView[] views = this.summaryViews;
			int size = views.length;
			int i = 0;
			// With no items every summary line is reset to zero.
			while (i < size) {
				TextView textView = views[i];
				textView.post(new ResetTextRunnable(this, textView));
				i++;
			}
			return;
		}
		// Update items
		for (int position = 0; position < summaryViews.length; position++) {
			final TextView textView = summaryViews[position];
			// Groups past the fifth are ignored; fewer groups leave the remaining lines unchanged.
			if (items.size() <= position) {
				break;
			}
			final JunkTreeGroup group = (JunkTreeGroup) items.get(position);
			// Format and set size
			textView.post(new UpdateTextRunnable(this, textView, group));
		}
	}
}
