package com.ralvanix.clean.junkcollection;

import com.ralvanix.clean.common.ResultActivityBase;
import com.ralvanix.clean.main.CleanApplication;

public class JCFinishActivity extends ResultActivityBase {
    @Override
    public int getTextRes() {
        return 2131493059;
    }

    @Override
    public int getIconRes() {
        return 2130837592;
    }

    @Override
    public int getStepCount() {
        return 3;
    }

    // 100 MB plus a time-based amount below 300 MB.
    @Override
    public void reportSavedBytes() {
        CleanApplication.getInstance().setLastSyncTime(1L * 104857600L + System.currentTimeMillis() % (104857600L * 3L));
    }
}
