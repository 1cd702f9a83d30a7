/*
 * Result screen shown after a junk clean; it gives ResultActivityBase its title, icon and adapter
 * type, and uses the loadAd hook to store the current time as the application's last sync time.
 */
package com.ralvanix.clean.junkcollection;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.ResultActivityBase;
import com.ralvanix.clean.main.CleanApplication;

public class JCFinishActivity extends ResultActivityBase {
    @Override
    public int getTitleResId() {
        return R.string.junk_clean_finish_title;
    }

    @Override
    public int getIconResId() {
        return R.drawable.junk_clean_finish_icon;
    }

    @Override
    public int getAdapterType() {
        return 3;
    }

    // The time the clean finished.
    @Override
    public void loadAd() {
        CleanApplication.getInstance().setLastSyncTime(System.currentTimeMillis());
    }
}
