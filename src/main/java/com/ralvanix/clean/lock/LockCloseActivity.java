/*
 * Shows a dialog-style screen with a close button and a disable text. Closing only finishes it,
 * which leaves the default canceled result. Disabling turns the "boost_charging" preference in
 * "config" off, logs a Umeng event with the country and the launcher's "start_from" extra, and
 * returns result code 2. Each creation logs an entry event and a Google Analytics screen view
 * named after the class.
 */
package com.ralvanix.clean.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

public class LockCloseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * use this
     * to track which
     * screen is shown when the dialog box appears
     */
    private static final String SCREEN_NAME = LockCloseActivity.class
                                                      .getSimpleName();
    private LinearLayout closeButton;
    private TextView disableButton;
    private TextView titleText, subtitleText;
    private CountryProvider countryProvider;
    /**
     * Value of the "start_from" Intent extra. It is null when the launching Intent lacks that
     * extra, and it is still put into both event maps.
     */
    private String startFrom;

    /**
     * Looks the views up in the current layout, so it must run after setContentView.
     */
    private void initViews() {

        disableButton = (TextView) findViewById(R.id.lock_close_dialog_user_manual_text);
        closeButton = (LinearLayout) findViewById(R.id.lock_close_close_btn);
        titleText = (TextView) findViewById(R.id.description_line_description);
        subtitleText = (TextView) findViewById(R.id.description_line_more_info);

        disableButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.lock_close_close_btn:

                finish();
                break;

            case R.id.lock_close_dialog_user_manual_text:

                AppHelper.putPref(this, "config",
                    "boost_charging", false);

                HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put("country", countryProvider.getCountry());
                map1.put("start_from", startFrom);
                MobclickAgent.onEvent(this, "entry_lockclose_activity_disable_count", map1);

                Intent mIntent = new Intent();
                // A caller that used startActivityForResult gets resultCode 2 here. Leaving
                // through the close button returns RESULT_CANCELED instead.
                setResult(2, mIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lock_close_dialog);

        // Created before initViews and before the first event map, because both this method and
        // the disable click read getCountry from it.
        countryProvider = new CountryProvider(this);
        startFrom = this.getIntent().getStringExtra("start_from");
        initViews();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("country", countryProvider.getCountry());
        map.put("start_from", startFrom);
        MobclickAgent.onEvent(this, "entry_lockclose_activity_count", map);

        /**
         * Tracking page-display data
         */
        Tracker mTracker = CleanApplication.instance.getTracker();
        // The tracker comes from the CleanApplication singleton. The screen name is set before
        // send, so this view hit is tagged "LockCloseActivity".
        mTracker.setScreenName(SCREEN_NAME);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
