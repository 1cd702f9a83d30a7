/*
 * Shows a layout over the lock screen, dismissing the keyguard, turning the screen on and keeping
 * it on. On each resume it posts SpringBoardFinishTask with this activity to run 300 ms later.
 */
package com.ralvanix.clean.lock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BaseActivity;

public class MvSpringBoard extends BaseActivity {
    private static final String TAG = MvSpringBoard.class.getSimpleName();

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.facebookad_splashad);

        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The Handler is created on the main thread here, so each resume queues one more delayed
        // task.
        new Handler().postDelayed(new SpringBoardFinishTask(MvSpringBoard.this), 300);
    }
}
