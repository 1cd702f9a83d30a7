/*
 * Launch screen that starts the background services, sends launch analytics and decides between a
 * first-run flow and a splash interstitial ad. A new user is sent to LockOpenActivity for a
 * result, and proceedAfterAd runs 1000 ms after that result. A returning user sees the entrance
 * animation while onCreate tries to show a cached interstitial, limited to three shows per day.
 * When the animation ends, proceedAfterAd either shows the ad now loaded or reports flowCode and
 * routes on the "from" and "to" extras. Closing the ad also routes through navigateNext.
 */
package com.ralvanix.clean.main;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.CleanSupportService;
import com.ralvanix.clean.common.util.Analytics;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.ValueUtils;
import com.ralvanix.clean.ads.AdCallback;
import com.ralvanix.clean.ads.InterstitialAdManager;
import com.ralvanix.clean.junkcollection.JunkCollectionActivity;
import com.ralvanix.clean.lock.LockOpenActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.marswin89.marsdaemon.service.Service1;
import com.umeng.analytics.MobclickAgent;

public class StartupActivity extends BaseActivity implements AdCallback {
	private static final String TAG = StartupActivity.class.getSimpleName();
	private InterstitialAdManager adManager;
	/**
	 * Set when onCreate could not show an ad, so proceedAfterAd tries once more before routing.
	 */
	private boolean adFallback = false;
	/**
	 * Records why no ad was shown: 1000 means a new user, 1001 means the daily cap was reached,
	 * 1002 means no ad manager and 1003 means the manager had no loaded ad. It stays 0 when none
	 * of these apply.
	 */
	private int flowCode = 0;
	/**
	 * onPause writes false to prefs and to this field. When LockOpenActivity covers this screen,
	 * the flag is already false by the time proceedAfterAd runs. That run then reports 1000 and
	 * routes on.
	 */
	private boolean isNewUser = true;
	private boolean adDisplaying = false;
	private String from;
	private String to;

	/**
	 * 对开屏动画进行初始化
	 */
	private void startEntranceAnimation() {
		View topView = findViewById(R.id.ll_top);
		View logoView = findViewById(R.id.junk_cleaning_icon_use);
		View titleView = findViewById(R.id.junk_cleaning_text);
		View subtitleView = findViewById(R.id.junk_cleaning_text_2);
		View topLine = findViewById(R.id.dot_top);
		View bottomLine = findViewById(R.id.dot_bottom);
		View leftLine = findViewById(R.id.dot_left);
		View rightLine = findViewById(R.id.dot_right);
		View[] partialViews = new View[]{topLine, bottomLine, leftLine, rightLine};
		float[] startOffsets = new float[]{.1f, .3f, .8f, 1f};

		ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topView, "translationY", new float[]{-800f, 0f});
		topAnimator.setDuration(1000L);
		topAnimator.start();

		logoView.setAlpha(0f);
		titleView.setAlpha(0f);
		subtitleView.setAlpha(0f);

		for (View eachLine : partialViews) {
			eachLine.setAlpha(0f);
		}

		new Handler().postDelayed(new SplashAnimationStarter(this, logoView, titleView, subtitleView, partialViews, startOffsets), 1000);

	}

	/**
	 * 开屏广告播放之后, 跳转下一页面
	 */
	final void proceedAfterAd() {
		// A new user skips every ad step and goes straight to reporting and routing.
		if (!isNewUser) {
			// While an ad is on screen, onAdClosed does the routing instead.
			if (adDisplaying) {
				return;
			}
			if (adFallback) {
				if (adManager != null) {
					if (adManager != null && adManager.isAdLoaded()) {
						adManager.showAd(); //展示广告
						return;
					}
					flowCode = 1003;
				} else {
					// onCreate found no manager, so it is fetched again here; the listener must be
					// set before showAd so that onAdShown and onAdClosed reach this activity.
					adManager = CleanSupportService.getAdManager();
					if (adManager != null) {
						adManager.setListener(this);
						if (adManager.isAdLoaded()) {
							adManager.showAd();
							return;
						} else {
							flowCode = 1003;
						}
					} else {
						flowCode = 1002;
					}
				}
			}
		}
		// The report is sent on every path that reaches this line, including when flowCode is
		// still 0.
		Analytics.reportAdError("" + flowCode, "startupactivity_intad_error_count");
		navigateNext();
	}

	private void navigateNext() {
		// Both onAdClosed and proceedAfterAd can reach this method. After the first call has
		// called finish(), the second call returns here.
		if (isFinishing()) return;

		// A null "from", as when no extra was given, fails every equals test. It falls to the last
		// branch and is counted as an app icon launch.
		if ("toolbar".equals(from)) {
			if (MainActivity.class.getSimpleName().equals(to)) {
				Analytics.reportEvent("entry_startup_activity_tb_main_count");
				Intent local = new Intent(StartupActivity.this, MainActivity.class);
				// CLEAR_TASK with NEW_TASK empties the existing task, so MainActivity becomes its
				// only activity.
				local.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				local.putExtra("from", "toolbar");
				startActivity(local);
				finish();

			} else if (JunkCollectionActivity.class.getSimpleName().equals(to)) {
				Analytics.reportEvent("entry_startup_activity_tb_rubbish_count");
				Intent local = new Intent(StartupActivity.this, JunkCollectionActivity.class);
				// SINGLE_TOP reuses a JunkCollectionActivity that is already on top instead of
				// stacking a new one.
				local.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				local.putExtra("from", "toolbar");
				startActivity(local);
				finish();

			} else {
				startActivity(new Intent(StartupActivity.this, MainActivity.class));
				finish();
			}

		} else if ("lock".equals(from)) {
			if (JunkCollectionActivity.class.getSimpleName().equals(to)) {
				Analytics.reportEvent("entry_startup_activity_key_rubbish_count");
				Intent local = new Intent(StartupActivity.this, JunkCollectionActivity.class);
				local.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				local.putExtra("from", "lock");
				startActivity(local);
				finish();

			} else {
				startActivity(new Intent(StartupActivity.this, MainActivity.class));
				finish();
			}

		} else if ("desktop".equals(from)) {
			// This branch compares against a literal string, while the toolbar and lock branches
			// use getSimpleName(). Renaming the class changes only those two branches.
			if ("JunkCollectionActivity".equals(to)) {
				Intent local = new Intent(StartupActivity.this, JunkCollectionActivity.class);
				local.putExtra("from", "deskop");
				startActivity(local);
				finish();
			} else {
				startActivity(new Intent(StartupActivity.this, MainActivity.class));
				finish();
			}

		} else if ("".equals(from)) {
			startActivity(new Intent(StartupActivity.this, JunkCollectionActivity.class));
			finish();
		} else {
			Analytics.reportEvent("entry_startup_activity_appicon_count");
			startActivity(new Intent(StartupActivity.this, JunkCollectionActivity.class));
			finish();
		}
	}

	@Override
	public void onAdClosed() {
		adDisplaying = false;
		navigateNext();
	}

	/**
	 * Keeps a per-day show count in the "config" prefs. On the same day the count goes up by one,
	 * and on a new day the date is replaced and the count starts at 1. For example, a count of 2
	 * today becomes 3, and onCreate then stops offering ads with flowCode 1001.
	 */
	@Override
	public void onAdShown() {
		adDisplaying = true;
		String today = (String) AppHelper.getPref(this, "config", "splash_int_show_day", String.class, "");
		String currentDay = AppHelper.getCurrentDate();
		if (!ValueUtils.isEmptyText(today) && today.equals(currentDay)) {
			int showCount = (int) AppHelper.getPref(this, "config", "splash_int_show_count", Integer.class, 0);
			AppHelper.putPref(this, "config", "splash_int_show_count", showCount + 1);
		} else {
			AppHelper.putPref(this, "config", "splash_int_show_day", currentDay);
			AppHelper.putPref(this, "config", "splash_int_show_count", 1);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result, for any request code, leads to proceedAfterAd 1000 ms later, whether or not
		// LockOpenActivity reported success.
		new Handler().postDelayed(new ProceedRunnable(this), 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These window flags let the screen show over the keyguard, turn the display on and keep
		// it on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_startup);
		// Either extra can be null, and navigateNext handles that by falling to its default
		// branches.
		from = getIntent().getStringExtra("from");
		to = getIntent().getStringExtra("to");

		Intent serviceIntent = new Intent(StartupActivity.this, CleanSupportService.class);
		CleanApplication.startSource = 1;
		startService(serviceIntent);

		Intent cleanServiceIntent = new Intent(StartupActivity.this, CleanLocalService.class);
		startService(cleanServiceIntent);

		Intent daemon = new Intent(StartupActivity.this, Service1.class);
		startService(daemon);

		Analytics.reportEvent("entry_startup_activity_count");
		if(AppHelper.isRemoteScEnabled(this)) {
			AppHelper.addShortcutIfNeeded(this);
		}

		// The default is true when the pref has never been written, so a first install takes the
		// LockOpenActivity path.
		isNewUser = (boolean) AppHelper.getPref(this, "config", "is_new_user", Boolean.class, true);
		if (isNewUser) {
			flowCode = 1000;
			Intent intent = new Intent(StartupActivity.this, LockOpenActivity.class);
			startActivityForResult(intent, 2);
		} else {
			// The animation starts before the ad decision, so an ad shown below can appear over
			// it.
			startEntranceAnimation();

			String today = (String) AppHelper.getPref(this, "config", "splash_int_show_day", String.class, "");
			String currentDay = AppHelper.getCurrentDate();

			if (!ValueUtils.isEmptyText(today) && today.equals(currentDay)) {
				int showCount = (int) AppHelper.getPref(this, "config", "splash_int_show_count", Integer.class, 0);
				// Allows up to three shows per day: counts 0, 1 and 2 pass, and 3 sets flowCode to
				// 1001.
				if (showCount < 3) {
					//加载广告
					adManager = CleanSupportService.getAdManager();
					if (adManager != null) {
						adManager.setListener(this);
						if (adManager.isAdLoaded()) {
							adManager.showAd(); //展示广告
						} else {
							adFallback = true;
						}
					} else {
						adFallback = true;
					}
				} else {
					flowCode = 1001;
				}
			} else {
				// A new day resets the count to 0 before trying an ad. onAdShown then sees a
				// matching date and raises the count to 1.
				AppHelper.putPref(this, "config", "splash_int_show_day", currentDay);
				AppHelper.putPref(this, "config", "splash_int_show_count", 0);

				//加载广告
				adManager = CleanSupportService.getAdManager();
				if (adManager != null) {
					adManager.setListener(this);
					if (adManager.isAdLoaded()) {
						adManager.showAd(); //展示广告
					} else {
						adFallback = true;
					}
				} else {
					adFallback = true;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		// The flag is cleared the first time this screen is paused, so only this launch is treated
		// as a new user.
		if (isNewUser) {
			AppHelper.putPref(this, "config", "is_new_user", false);
			isNewUser = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// Get tracker.
		Tracker t = CleanApplication.instance.getTracker();
		// Set screen name.
		t.setScreenName(TAG);

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
