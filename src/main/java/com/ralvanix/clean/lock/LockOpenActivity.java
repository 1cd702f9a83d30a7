/*
 * Shows a dialog-style screen offering to turn the "boost_charging" preference in "config" on. The
 * OK button stores true and logs a Umeng event with the country, and the close icon only finishes.
 * onStop also finishes the activity, so leaving the screen in any way ends it. Each creation logs
 * an entry event and a Google Analytics screen view under the class's simple name.
 */
package com.ralvanix.clean.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.main.CleanApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LockOpenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * use this
     * to track which
     * screen is shown when the dialog box appears
     */
    private static final String SCREEN_NAME = LockOpenActivity.class
                                                      .getSimpleName();
    private ImageView closeIcon;
    private TextView okButton;
    private CountryProvider countryProvider;

    private void initViews() {
        closeIcon = (ImageView) findViewById(R.id.lock_open_close_icon);
        okButton = (TextView) findViewById(R.id.lock_open_ok_btn);

        closeIcon.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.lock_open_close_icon:

                finish();

                break;

            case R.id.lock_open_ok_btn:

                // Only this path changes the preference. Closing through the icon or leaving the
                // screen keeps its earlier value.
                AppHelper.putPref(this, "config",
                    "boost_charging", true);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("country", countryProvider.getCountry());
                MobclickAgent.onEvent(this, "entry_lockopen_activity_ok_btn_count", map);

                finish();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lock_open_dialog);

        countryProvider = new CountryProvider(this);
        // countryProvider must exist before the event map below and before any OK click reads the
        // country.
        initViews();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("country", countryProvider.getCountry());
        MobclickAgent.onEvent(this, "entry_lockopen_activity_count", map);

        /**
         * Tracking page-display data
         */
        Tracker mTracker = CleanApplication.instance.getTracker();
        mTracker.setScreenName(SCREEN_NAME);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Because it finishes on stop, a user who switches away and comes back does not find this
        // dialog again; it needs a new launch.
        this.finish();
    }
}
