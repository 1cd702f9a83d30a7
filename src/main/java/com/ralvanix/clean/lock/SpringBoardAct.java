/*
 * Shows a layout over the lock screen with the same window flags as MvSpringBoard, and 200 ms
 * after each resume posts SpringBoardFinishTask with this activity. While it exists it listens for
 * the CLOSE_KEEP_ACTION broadcast through KeepLiveFinishReceiver. It reports page start and end to
 * Umeng under the name in TAG.
 */
package com.ralvanix.clean.lock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.KeepLiveFinishReceiver;
import com.umeng.analytics.MobclickAgent;

public class SpringBoardAct extends Activity {

    public static String CLOSE_KEEP_ACTION = "com.ralvanix.clean.common.close_keep";

    /**
     * The page name sent to analytics is KeepLiveActivity, this activity's other name, not this
     * class's name.
     */
    private static final String TAG = "KeepLiveActivity";

    private BroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.one_pix_layout);
        finishReceiver = new KeepLiveFinishReceiver(this);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity instance.
        registerReceiver(finishReceiver, new IntentFilter(CLOSE_KEEP_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors the onPageStart and onResume calls in onResume, so each visible period is
        // reported as one page view.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        // A new Handler and task are made on every resume, so returning to the activity schedules
        // another finish task.
        new Handler().postDelayed(new SpringBoardFinishTask(SpringBoardAct.this), 200);
    }
}
