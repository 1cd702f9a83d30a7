package com.ralvanix.clean.common;

import android.view.View;

/**
 * Click listener for re-loading WebView when user taps on the error view.
 */
class NewsReloadClickListener implements View.OnClickListener {
    final NewsContentActivity activity;

    NewsReloadClickListener(NewsContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Visibility is restored immediately. If the reload fails again, onReceivedError hides the
        // WebView again.
        activity.webView.reload();
        activity.webView.setVisibility(View.VISIBLE);
        activity.closeView.setVisibility(View.GONE);
    }
}
