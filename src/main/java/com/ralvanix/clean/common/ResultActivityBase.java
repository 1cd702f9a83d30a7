/*
 * Base for finish screens. onCreate sets the result layout and fills a ListView, which has a
 * header and footer, through one static BaseFinishAdapter. It then starts a two-second flip over a
 * bottom panel, logs an entry event with the cached country, and calls the subclass's loadAd.
 * Subclasses supply the icon, title, adapter type and ad loading. Back presses and taps on the
 * content layout close the screen only after FlipAnimatorListener has set bottomView to GONE at
 * 180 degrees.
 */
package com.ralvanix.clean.common;

import android.app.Activity;
import java.lang.ref.WeakReference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import com.ralvanix.clean.R;
import com.umeng.analytics.MobclickAgent;
import com.ralvanix.clean.common.adapter.BaseFinishAdapter;
import com.ralvanix.clean.common.util.Placeholder;
import com.ralvanix.clean.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base class for finish screens.
 * Shows a list with header and footer, covered at first by a flip-animated icon.
 */
public abstract class ResultActivityBase extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ResultActivityBase.class.getSimpleName();

    /**
     * Shared by all instances and cleared in onDestroy. When createAdapter has already built it
     * with type 0, initViews reuses it and keeps type 0 instead of getAdapterType().
     */
    private static BaseFinishAdapter sharedAdapter;

    private TextView sizeText;
    private LinearLayout contentLayout;
    private ListView listView;
    private ProgressBar progressBar;

    private CountryProvider locationInfo;
    private Placeholder statsHelper;

    private String fromSource;

    /**
     * Package-private so that FlipAnimatorListener can hide it when the flip ends.
     */
    View bottomView;

    private boolean loadingFlag = false;

    /**
     * Handed to the adapter through setData; it starts empty.
     */
    List<Object> dataList = new ArrayList<Object>();

    // ---- Abstract methods for subclasses ----

    /** Load the ad for this screen. */
    public abstract void loadAd();

    /** Resource id of the bottom area icon.*/
    public abstract int getIconResId();

    /** Resource id of the page title. */
    public abstract int getTitleResId();

    /** Adapter type constant for BaseFinishAdapter. */
    public abstract int getAdapterType();

    /** The junk screen that led here; kept weakly. */
    private static WeakReference<Activity> trackedActivity;

    public static void trackActivity(Activity activity) {
        trackedActivity = new WeakReference<Activity>(activity);
    }

    // ---- Static factory ----

    public static void createAdapter(Context context) {
        sharedAdapter = new BaseFinishAdapter(null, context, 0);
    }

    // ---- Initialization ----

    private void initSizeAnimation(Bundle bundle) {
        // sizeText is assigned in createHeaderView, so initViews must run before this method.
        sizeText.setText(getIntent().getStringExtra("size"));
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(1000);
        alphaAnim.setFillAfter(true);
        // The animation is built but never started
    }

    /**
     * The adapter is set up before startIconFlip and the list. Header and footer are added before
     * setAdapter, which older Android versions require.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.app_menu_root_layout_title)).setText(getTitleResId());
        ((TextView) findViewById(R.id.app_label_name)).setText(getTitleResId());
        contentLayout = (LinearLayout) findViewById(R.id.app_menu_layout);

        if (sharedAdapter == null) {
            sharedAdapter = new BaseFinishAdapter(dataList, this, getAdapterType());
        }
        // Even a reused adapter is pointed at this screen's list.
        sharedAdapter.setData(dataList);

        // Needs bottom_view_layout from the content view, so setContentView must have run first.
        startIconFlip();

        listView = (ListView) findViewById(R.id.app_menu_lv);
        listView.addHeaderView(createHeaderView());
        listView.addFooterView(createFooterView());
        listView.setOnScrollListener(new ResultScrollListener(this));
        listView.setAdapter(sharedAdapter);
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.success_result_header_layout, null);
        sizeText = (TextView) header.findViewById(R.id.success_size);
        return header;
    }

    private View createFooterView() {
        View footer = LayoutInflater.from(this).inflate(R.layout.push_card_side_arrow, null);
        progressBar = (ProgressBar) footer.findViewById(R.id.success_progress);
        return footer;
    }

    private void bindClickListeners() {
        contentLayout.setOnClickListener(this);
    }

    // ---- Icon flip animation ----

    public void startIconFlip() {
        bottomView = findViewById(R.id.bottom_view_layout);
        bottomView.setVisibility(View.VISIBLE);
        // onClick acts only on app_menu_layout, so a tap on this title does nothing.
        bottomView.findViewById(R.id.title).setOnClickListener(this);

        ImageView iconView = (ImageView) bottomView.findViewById(R.id.success_result_ram);
        iconView.setImageResource(getIconResId());
        ((TextView) bottomView.findViewById(R.id.success_result_title_text)).setText(getIntent().getStringExtra("size"));

        ObjectAnimator.ofFloat(iconView, "rotationX", 0.0f, 90.0f);
        // Runs from 0 to 180 over 2000 ms. At 90 the icon is swapped, and at 180 bottomView is
        // hidden, which unlocks closing the screen.
        ValueAnimator flipAnim = ValueAnimator.ofFloat(0.0f, 180.0f);
        flipAnim.addUpdateListener(new FlipAnimatorListener(this, iconView));
        flipAnim.setDuration(2000L);
        flipAnim.start();
    }

    // ---- Lifecycle ----

    @Override
    public void finish() {
        // Every finish, including one from a subclass, first starts MainActivity with from=onback
        // and CLEAR_TOP.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", "onback");
        startActivity(intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while bottomView is still visible. finish() starts MainActivity once.
        if (bottomView.getVisibility() == View.GONE) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_menu_layout:
                // Uses the same gate as back: nothing happens until the flip has hidden
                // bottomView.
                if (bottomView.getVisibility() == View.GONE) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_result);
        fromSource = getIntent().getStringExtra("from");
        locationInfo = new CountryProvider(this);
        initViews();
        initSizeAnimation(savedInstanceState);
        bindClickListeners();
        statsHelper = new Placeholder();
        // Log usage stat
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", locationInfo.getCountry());
        MobclickAgent.onEvent(this, "entry_jcfinish_activity_count", params);
        // Called last, after the views and the adapter exist.
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static adapter, which was built with this activity, so the next screen
        // builds its own.
        sharedAdapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume, both under TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
