/*
 * Keeps the ResultActivityBase it serves in a field, but neither scroll callback reads the scroll
 * state, positions or activity, so scrolling changes nothing.
 */
package com.ralvanix.clean.common;

import android.widget.AbsListView;

/**
 * Scroll listener of the result list.
 */
class ResultScrollListener implements AbsListView.OnScrollListener {
    final ResultActivityBase activity;

    ResultScrollListener(ResultActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
