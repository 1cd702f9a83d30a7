package com.ralvanix.clean.junkcollection;

import com.ralvanix.clean.common.ResultActivityBase;
import com.ralvanix.clean.main.CleanApplication;

public class JCFinishActivity extends ResultActivityBase {
    @Override
    public int getTitleResId() {
        return 2131493059;
    }

    @Override
    public int getIconResId() {
        return 2130837592;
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
