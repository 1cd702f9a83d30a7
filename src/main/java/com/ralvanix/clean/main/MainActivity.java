/*
 * The app's home screen: it wires the toolbar and junk-scan controls, tints the header for the
 * device state, starts a posted stats updater, and fills one ad slot from an ordered list of ad
 * networks. onCreate binds views, builds the partner list and ad containers, reads the refresh
 * interval and may start the floating window service. Each onResume starts a new ad round only
 * when no load is in flight and refreshIntervalMs has passed since lastAdLoadTime. adLoading,
 * adIndex and lastAdLoadTime are shared between onResume and loadAdPartner. The three show methods
 * and the currentAd and mobVistaCampaign fields are not driven from inside this class, so they
 * must be set or called after a load answers.
 */
package com.ralvanix.clean.main;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvanix.clean.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.StorageStats;
import com.ralvanix.clean.common.util.ValueUtils;
import com.ralvanix.clean.floating.WindowService;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.ralvanix.clean.junkcollection.JunkCollectionActivity;
import com.ralvanix.clean.lock.LockOpenActivity;
import com.ralvanix.clean.main.views.HeartBeatImageView;
import com.ralvanix.clean.more.SettingActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.MvWallHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Used as the log tag, the analytics page name and the tracker screen name.
	 */
	static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Built only on the first-run path of onResume. onPause cancels it and sets it to null.
	 */
	ObjectAnimator spinAnimator;

	TextView rotateText;
	TextView statusTextView;
	TextView subStatusTextView;
	/**
	 * Time of the last back press that showed the toast. A second press less than 2000 ms later
	 * exits.
	 */
	private long lastBackPressTime;
	TextView junkScanButton;
	private RelativeLayout headerLayout;
	private ImageView stateIcon;
	private HeartBeatImageView heartBeatView;
	private TextView junkScanLabel;
	private View headerBackground;
	private long currentTime;
	/**
	 * Minimum gap between ad rounds in milliseconds: 60000 by default, or the configured seconds
	 * times 1000.
	 */
	private long refreshIntervalMs;
	/**
	 * Starts at 0, so in practice the first onResume always passes the interval check.
	 */
	private long lastAdLoadTime;
	private View topBar;
	private LinearLayout contentLayout;
	AnimatorSet loadingAnimator;
	private ImageView settingsButton;
	private RelativeLayout lockButton;
	private boolean floatingEnabled;
	/**
	 * Set on the first onStart of this instance. A recreated activity starts with it false again.
	 */
	private boolean offersDone;
	/**
	 * Created on the first-run path of onResume and set to null in onPause.
	 */
	StorageStats storageStats;
	CountryProvider countryHelper;
	private RelativeLayout wallButton;
	private MvWallHandler appWallHandler;
	/**
	 * Network names in waterfall order. adIndex points into it.
	 */
	private ArrayList<String> adPartners;

	/******************************************** Facebook广告begin **********************************************************/
	private LinearLayout facebookAdContainer;
	/**
	 * Holds the return value of inflate with a non-null root. That is the container itself, not
	 * the inflated child.
	 */
	private LinearLayout facebookAdView;

	/******************************************** Admob广告begin **********************************************************/
	private NativeExpressAdView admobAdView;
	private FrameLayout admobContainer;

	/******************************************** Mobvista广告begin **********************************************************/
	private MvNativeHandler mobVistaNativeHandler;

	private View bottomDivider;

	/************************************************ 公共广告begin **************************************************************/
	private String fromSource;
	/**
	 * True while a partner load is in flight, which makes onResume skip new rounds. In this class
	 * it goes back to false only in loadAdPartner.
	 */
	boolean adLoading = false;
	/**
	 * Position in adPartners of the network being tried. It is reset to 0 at the start of each
	 * round and when the list is exhausted.
	 */
	int adIndex;
	/**
	 * Nothing in this class assigns it. showFacebookAd renders only when it is the very object
	 * held in facebookNativeAd, so the result of an older request is dropped.
	 */
	Ad currentAd;

	/**
	 * For example, 42 gives "42°C".
	 */
	final String formatTemperature(int celsius) {
		return new StringBuilder(String.valueOf(celsius)).append("°C")
				.toString();
	}
	
	/**
	 * The second argument is not read. theme is passed to ArgbEvaluator as the blend fraction: 0
	 * gives R.color.theme and 1 gives white100, and that color fills all four header views. Theme
	 * 1 also switches to the red icons and a beating heart; any other value gives the green set
	 * and stops the beat. onResume only ever passes 0.
	 */
	void applyTheme(int theme, float unused) {
		int evaluateColor = ((Integer) new ArgbEvaluator().evaluate(theme,
				getResources().getColor(R.color.theme), getResources()
						.getColor(R.color.white100))).intValue();

		topBar.setBackgroundColor(evaluateColor);
		contentLayout.setBackgroundColor(evaluateColor);
		headerLayout.setBackgroundColor(evaluateColor);
		headerBackground.setBackgroundColor(evaluateColor);

		// Every image, background and text color is set in both branches, so switching themes
		// leaves no leftovers from the other state.
		if (theme == 1) {
			stateIcon.setImageResource(R.drawable.icon_virus);
			junkScanButton
					.setBackgroundResource(R.drawable.junk_start_clean_btn_selector_red);
			junkScanButton.setTextColor(getResources().getColor(R.color.white100));

			heartBeatView.setImageResource(R.drawable.heart_beat_red);
			heartBeatView.startBeating();

			junkScanLabel.setBackgroundResource(R.drawable.main_junk_button_c);
		} else {
			stateIcon.setImageResource(R.drawable.icon_optimized);
			junkScanButton
					.setBackgroundResource(R.drawable.junk_start_clean_btn_selector_green);
			junkScanButton.setTextColor(getResources().getColor(R.color.theme));

			heartBeatView.setImageResource(R.drawable.heart_beat_green);
			heartBeatView.stopBeating();

			junkScanLabel.setBackgroundResource(R.drawable.main_junkscan_button_selector);
		}
	}

	/**
	 * Must run after setContentView. Each view is used right after the lookup, so an id absent
	 * from activity_main fails here. Both junk controls and the three toolbar buttons route to
	 * onClick.
	 */
	private void bindViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.main_header);
		topBar = findViewById(R.id.header);

		settingsButton = (ImageView) findViewById(R.id.toolbar_settings_button);
		settingsButton.setOnClickListener(this);
		lockButton = (RelativeLayout) findViewById(R.id.toolbar_lock_button);
		lockButton.setOnClickListener(this);
		wallButton = (RelativeLayout) findViewById(R.id.toolbar_wall_button);
		wallButton.setOnClickListener(this);

		headerBackground = findViewById(R.id.status_bar_padding);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		junkScanButton = (TextView) findViewById(R.id.main_junk_button);
		stateIcon = (ImageView) findViewById(R.id.stateIcon);
		heartBeatView = (HeartBeatImageView) findViewById(R.id.heart_beat);

		junkScanButton.setOnClickListener(this);

		junkScanLabel = (TextView) findViewById(R.id.main_junkscan_button);
		junkScanLabel.setOnClickListener(this);

		rotateText = (TextView) findViewById(R.id.refreshText);

		bottomDivider = findViewById(R.id.ad_layout_divider);

		statusTextView = (TextView) findViewById(R.id.stat_temp_text);
		subStatusTextView = (TextView) findViewById(R.id.stat_ram_text);
	}

	/********************************************** 公共广告 **********************************************/
	final void loadAdPartner(int i) {
		// Tries the network at index i. For the list [facebook, admob, mobvista], i = 1 starts the
		// AdMob load.
		try {
			// An index past the end, including any index on an empty list, ends the round: the
			// index goes back to 0 and new rounds are allowed again.
			if (i >= adPartners.size()) {
				adIndex = 0;
				adLoading = false;
			} else {
				// If the lookup throws, the partner stays "facebook".
				String partner = "facebook";
				try {
					partner = adPartners.get(i);
				} catch (Exception e1) {
					
				}
				
				Log.e(TAG, "m3551a:" + partner);
				
				// Names are compared ignoring case. "ziyou" and "none" hide every slot but leave
				// adLoading unchanged. An unknown name does nothing at all.
				if ("facebook".equalsIgnoreCase(partner)) {
					adLoading = true;
					loadFacebookAd();
				} else if ("admob".equalsIgnoreCase(partner)) {
					adLoading = true;
					loadAdmobAd();
				} else if ("mobvista".equalsIgnoreCase(partner)) {
					adLoading = true;
					loadMobVistaNativeAd();
				} else if ("ziyou".equalsIgnoreCase(partner)) {
					hideAllAds();
				} else if ("none".equalsIgnoreCase(partner)) {
					hideAllAds();
				}
			}
		} catch (Exception e) {
			// Any exception from a loader clears the flag, so the next onResume past the interval
			// can start a new round.
			adLoading = false;
		}
	}

	/**
	 * The posted NetSpeedUpdater runs later on the UI thread, after the current work, with the two
	 * heat text views.
	 */
	private void animateStats() {
		TextView heatText = (TextView) findViewById(R.id.heat_temp_text);
		TextView subText = (TextView) findViewById(R.id.heat_ram_text);
		// Found again here because onPause sets this field to null.
		this.statusTextView = (TextView) findViewById(R.id.stat_temp_text);
		this.statusTextView.post(new NetSpeedUpdater(this, heatText, subText));
	}
	
	/**
	 * These byte totals are captured once, when the activity object is constructed, before
	 * onCreate. TrafficStats reports UNSUPPORTED on devices without counters.
	 */
	long txBytesAtStart = TrafficStats.getTotalTxBytes();
	long rxBytesAtStart = TrafficStats.getTotalRxBytes();
	long trafficSampleTime = 0L;

	@SuppressLint("InflateParams")
	private void initAppWall() {
		// The three color entries hold the resource id R.color.theme, not a resolved ARGB value.
		Map<String, Object> properties = MvWallHandler
				.getWallProperties("YOUR_MOBVISTA_WALL_UNIT_ID");
		properties.put("wall_status_color", R.color.theme);
		properties.put("wall_navigation_color", R.color.theme);
		properties.put("wall_title_background_color", R.color.theme);
		appWallHandler = new MvWallHandler(properties, this, null);
		// Loads the wall up front so that showAppWall can open it on the first tap.
		appWallHandler.load();
	}

	/**
	 * Runs on every onResume. layout_type 3 is paired with the wall unit id.
	 */
	private void preloadWallAd() {
		MobVistaSDK mobvistaSDK = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> preloadMap = new HashMap<String, Object>();
		preloadMap.put("layout_type", 3);
		preloadMap.put("unit_id", "YOUR_MOBVISTA_WALL_UNIT_ID");
		mobvistaSDK.preload(preloadMap);
	}

	private void showAppWall() {
		try {
			// This stamp controls the toolbar guide: onResume shows it again only once an hour has
			// passed since the wall was opened.
			AppHelper.putPref(this, "config", "mv_appwwall_tip_time",
					System.currentTimeMillis());
			HashMap<String, String> params = new HashMap<>();
			params.put("country", countryHelper.getCountry());
			MobclickAgent.onEvent(this,
					"entry_main_mobvista_appwall_count", params);

			// The handler exists only after onCreate has run initAppWall.
			if (this.appWallHandler != null) {
				appWallHandler.startWall();
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * Runs once from onCreate. The partner list is built before any load can start in onResume.
	 */
	private void setupAdViews() {
		loadAdPartners();
		initFacebookContainer();
		initMobVistaContainer();
	}

	/**
	 * Builds the partner order from the priority-1 config rows, mapping each row's partner through
	 * AppHelper.getAdNetworkName. An empty result keeps any earlier list.
	 */
	private void loadAdPartners() {
		try {
			// Only rows with priority 1 are read. Any exception is printed and the fallback below
			// decides the list.
			ArrayList<Ggcl> lists= OrmDBHelper.getHelper().getGgclDao()
					.getGgclListByPriority(1);
			if (lists != null) {
				ArrayList<String> configuredPartners = new ArrayList<String>();
				String valuePartner = null;
				for (int i = 0; i < lists.size(); i++) {
					valuePartner = AppHelper.getAdNetworkName(lists.get(i).partner);
					configuredPartners.add(valuePartner);
				}
				if (configuredPartners != null
						&& configuredPartners.size() > 0) {
					adPartners = configuredPartners;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// With no configured rows and no earlier list, the order falls back to facebook, admob,
		// mobvista.
		if (adPartners == null || adPartners.size() == 0) {
			adPartners = new ArrayList<String>();
			adPartners.add("facebook");
			adPartners.add("admob");
			adPartners.add("mobvista");
		}
	}
	
	/**
	 * The three containers are null-checked because AdMob's is only found on its first load.
	 * bottomDivider is set by bindViews, so this needs that to have run.
	 */
	private void hideAllAds() {
		if (facebookAdContainer != null) {
			facebookAdContainer.setVisibility(View.GONE);
		}
		
		if (admobContainer != null) {
			admobContainer.setVisibility(View.GONE);
		}
		
		if (mobVistaContainer != null) {
			mobVistaContainer.setVisibility(View.GONE);
		}
		
		bottomDivider.setVisibility(View.GONE);
	}

	/********************************************** Faceboook广告 **********************************************/
	/**
	 * 加载Facebook广告
	 */
	private void loadFacebookAd() {
		// A non-blank configured placement id wins; otherwise the built-in id is used. A new
		// NativeAd replaces the previous one on each load.
		String facebookAdTag = OrmDBHelper.getHelper().getGgclDao()
				.getTag(1, 3, 2);
		if (!ValueUtils.isEmptyText(facebookAdTag)) {
			facebookNativeAd = new NativeAd(MainActivity.this,
					facebookAdTag);
		} else {
			facebookNativeAd = new NativeAd(MainActivity.this,
					"YOUR_FACEBOOK_PLACEMENT_ID");
		}
		facebookNativeAd.setAdListener(new FacebookAdListener(this, MainActivity.this));
		// MediaCacheFlag.ALL asks the SDK to fetch the icon and the cover image along with the ad.
		facebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		Log.e(TAG, "load facebook");
	}

	private void initFacebookContainer() {
		this.facebookAdContainer = (LinearLayout) findViewById(R.id.ad_layout);
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// inflate with a non-null root attaches layout_am to ad_layout and returns ad_layout, so
		// facebookAdView is the container.
		this.facebookAdView = (LinearLayout) mLayoutInflater.inflate(
				R.layout.layout_am, this.facebookAdContainer);
	}
	
	/**
	 * Makes the Facebook slot the only visible one and binds the loaded ad into it.
	 */
	final void showFacebookAd() {	
		// Stops if no ad was requested or if the answered ad is not the current request.
		if (facebookNativeAd == null || facebookNativeAd != currentAd) {
			return;
		}
		
		if (this.facebookAdContainer != null) {
			this.facebookAdContainer.setVisibility(View.VISIBLE);
			
			if (admobContainer != null) {
				admobContainer.setVisibility(View.GONE);
			}
			if (mobVistaContainer != null) {
				mobVistaContainer.setVisibility(View.GONE);
			}
			bottomDivider.setVisibility(View.VISIBLE);
			
			// The same view tree is reused for each ad, so the previous registration is cleared
			// before rebinding.
			facebookNativeAd.unregisterView();
			bindFacebookAd(facebookNativeAd, facebookAdView);
			facebookNativeAd.setOnTouchListener(new ViewTouchListener(this));
		}
	}

	/********************************************** Admob广告 **********************************************/
	private void loadAdmobAd() {
		// The AdMob view is built only once. Later waterfall calls request a new ad in it.
		if (admobAdView == null) {
			// The view is sized from the screen width in dp minus 20, clamped to 280..1200, with
			// height = width * 159 / 320 + 30, clamped to 250..1200. If pxToDp gives 360: width
			// 340, then 54060 / 320 = 168 + 30 = 198, which is raised to 250.
			admobContainer = (FrameLayout) findViewById(R.id.admob_ad_layout);
			admobAdView = new NativeExpressAdView(this);

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			int width = metrics.widthPixels;
			width = DensityUtils.pxToDp(getApplicationContext(), (float) width) - 20;

			if (width < 280) {
				width = 280;
			} else if (width > 1200) {
				width = 1200;
			}

			int height = width * 159 / 320 + 30;
			if (height < 250) {
				height = 250;
			} else if (height > 1200) {
				height = 1200;
			}

			admobAdView.setAdSize(new AdSize(width, height));

			// A configured unit id wins over the built-in one. It is set only once, when the view
			// is created.
			String unitId = OrmDBHelper.getHelper().getGgclDao()
					.getTag(1, 3, 3);
			if (!ValueUtils.isEmptyText(unitId)) {
				admobAdView.setAdUnitId(unitId);
			} else {
				admobAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			}

			admobAdView.setAdListener(new AdMobListener(this));
			// The view is added once. Later rounds call loadAd on the same view.
			admobContainer.addView(admobAdView);

			AdRequest adRequest = new AdRequest.Builder().build();
			admobAdView.loadAd(adRequest);
		} else {
			admobAdView.loadAd(new AdRequest.Builder().build());
		}
	}
	
	/**
	 * Needs loadAdmobAd to have run, because admobContainer is only found there. If the slot is
	 * already visible, nothing changes.
	 */
	final void showAdmobAd() {		
		if (this.admobContainer.getVisibility() != View.VISIBLE) {
			if (facebookAdContainer != null) {
				facebookAdContainer.setVisibility(View.GONE);
			}
			if (mobVistaContainer != null) {
				mobVistaContainer.setVisibility(View.GONE);
			}
			this.admobContainer.setVisibility(View.VISIBLE);
			bottomDivider.setVisibility(View.VISIBLE);
		}
	}

	/********************************************** Mobvista广告 **********************************************/
	final void preloadMobVistaAd() {
		// Preloads two native ads with their images, once per ad round, ahead of
		// loadMobVistaNativeAd.
		MobVistaSDK mobvistaSDK = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> preloadMap = new HashMap<String, Object>();
		preloadMap.put("layout_type", 0);
		preloadMap.put("unit_id", "YOUR_MOBVISTA_NATIVE_UNIT_ID");
		preloadMap.put("isPreloadImg", true);
		preloadMap.put("ad_num", 2);
		mobvistaSDK.preload(preloadMap);
	}

	private void loadMobVistaNativeAd() {
		// Asks for one ad. Each load builds a new handler, and bindMobVistaCampaign registers
		// views on the latest one.
		Map<String, Object> nativeProperties = MvNativeHandler.getNativeProperties("YOUR_MOBVISTA_NATIVE_UNIT_ID");
		nativeProperties.put("ad_num", 1);
		mobVistaNativeHandler =  new MvNativeHandler(nativeProperties, this);
		mobVistaNativeHandler.setAdListener(new MobvistaAdListener(this));
		mobVistaNativeHandler.setTrackingListener(new MobvistaTrackingListener(this));
		mobVistaNativeHandler.load();
	}

	private void initMobVistaContainer() {
		this.mobVistaContainer = (LinearLayout) findViewById(R.id.mobvista_ad_layout);
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// As with the Facebook slot, this returns mobvista_ad_layout itself, with mobvista_native
		// attached inside.
		this.mobVistaAdView = (LinearLayout) mLayoutInflater.inflate(
				R.layout.mobvista_native, this.mobVistaContainer);
	}
	
	/**
	 * Binds before showing, so mobVistaCampaign must already hold the answered campaign.
	 */
	final void showMobVistaAd() {
		if (mobVistaContainer != null) {
			bindMobVistaCampaign();

			if (admobContainer != null) {
				admobContainer.setVisibility(View.GONE);
			}
			if (facebookAdContainer != null) {
				facebookAdContainer.setVisibility(View.GONE);
			}

			mobVistaContainer.setVisibility(View.VISIBLE);
			bottomDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Not assigned in this class. It is read by bindMobVistaCampaign.
	 */
	Campaign mobVistaCampaign;

	private void bindMobVistaCampaign () {
		if (mobVistaAdView != null) {
			LinearLayout resourceLayout = (LinearLayout) mobVistaAdView.findViewById(R.id.mobvista_vr_include);
			ImageView imageView = (ImageView) mobVistaAdView.findViewById(R.id.mobvista_image);
			ImageView iconView = (ImageView) mobVistaAdView.findViewById(R.id.mobvista_icon);
			TextView titleText = (TextView) mobVistaAdView.findViewById(R.id.mobvista_ad_title);
			TextView descriptionText = (TextView) mobVistaAdView.findViewById(R.id.mobvista_desc);
			Button calltoActionButton = (Button) mobVistaAdView.findViewById(R.id.mobvista_ad_action);

			// NO_CACHE and NO_STORE make Picasso skip its memory cache, both for reading and for
			// storing, for these two images.
			Picasso.with(this).load(mobVistaCampaign.getIconUrl())
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.into(iconView);
			Picasso.with(this).load(mobVistaCampaign.getImageUrl())
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.into(imageView);
			titleText.setText(mobVistaCampaign.getAppName());
			descriptionText.setText(mobVistaCampaign.getAppDesc());
			calltoActionButton.setText(mobVistaCampaign.getAdCall());

			List<View> clickViews = new ArrayList<View>();
			clickViews.add(resourceLayout);
			clickViews.add(calltoActionButton);
			// Clicks on the media block and the action button count as ad clicks. The button is
			// passed as the main view.
			mobVistaNativeHandler.registerView(calltoActionButton, clickViews, mobVistaCampaign);
		}
	}

	/**
	 * Kept so the next bind can remove this icon before adding its own.
	 */
	private AdChoicesView adChoicesView;
	private NativeAd facebookNativeAd;
	private LinearLayout mobVistaContainer;
	private LinearLayout mobVistaAdView;

	/**
	 * Fills the Facebook layout with the ad's text, icon and cover, then registers the view for
	 * clicks. The cover keeps its aspect ratio across the screen width minus 36 dp, capped at a
	 * third of the screen height.
	 */
	public void bindFacebookAd(NativeAd ad, View facebookAdView) {
		ad.setOnTouchListener(new ViewTouchListener(this));
		ImageView iconView = (ImageView) facebookAdView.findViewById(R.id.native_ad_icon);
		TextView titleView = (TextView) facebookAdView.findViewById(R.id.native_ad_title);
		TextView bodyView = (TextView) facebookAdView.findViewById(R.id.native_ad_body);
		MediaView mediaView = (MediaView) facebookAdView.findViewById(R.id.native_ad_media);
		Button actionButton = (Button) facebookAdView.findViewById(R.id.native_ad_call_to_action);
		FrameLayout adChoicesContainer = (FrameLayout) facebookAdView.findViewById(R.id.ad_choices_container);
		actionButton.setText(ad.getAdCallToAction());
		actionButton.setVisibility(View.VISIBLE);
		titleView.setText(ad.getAdTitle());
		bodyView.setText(ad.getAdBody());

		// An empty body is hidden, so it takes up no space.
		if (TextUtils.isEmpty(ad.getAdBody())) {
			bodyView.setVisibility(View.GONE);
		} else {
			bodyView.setVisibility(View.VISIBLE);
		}

		NativeAd.downloadAndDisplayImage(ad.getAdIcon(), iconView);
		NativeAd.Image adImage = ad.getAdCoverImage();
		int width = adImage.getWidth();
		int height = adImage.getHeight();
		Display tempDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		tempDisplay.getMetrics(dm);
		// On a 1080x1920 screen at density 3, with a 1200x628 cover: width 1080 - 108 = 972,
		// height 972 / 1200 * 628 = 508, under the cap of 640.
		int newWidth = dm.widthPixels - DensityUtils.dpToPx(this, 36);
		int newHeight = (int) ((double) newWidth / width * height);
		int screenHeight = dm.heightPixels;

		if (newHeight > screenHeight / 3) {
			newHeight = screenHeight / 3;
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newWidth, newHeight);
		mediaView.setLayoutParams(params);
		mediaView.setNativeAd(ad);

		// Each ad gets its own AdChoices icon, in place of the one of an earlier ad.
		adChoicesContainer.removeView(adChoicesView);
		adChoicesView = new AdChoicesView(this, ad, true);
		// A 24 dp square placed at the right edge of its container.
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 24), DensityUtils.dpToPx(this, 24));
		params1.gravity = Gravity.RIGHT;
		adChoicesContainer.addView(adChoicesView, params1);

		// Registration comes last, after every child view is filled.
		ad.registerViewForInteraction(facebookAdView);
	}

	/**
	 * Results from the screens that onStart opens with request code 1 arrive here and are only
	 * passed on to the superclass.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Press at t shows the toast. A press at t + 1500 ms exits, while one at t + 2500 ms shows the
	 * toast again and restarts the window.
	 */
	public void onBackPressed() {
		Date currentDate = new Date();
		long currentTime = currentDate.getTime();
		
		if (currentTime - lastBackPressTime < 2000L) {
			finish();
			// ExitRunnable runs 200 ms after finish() has been called.
			new Handler().postDelayed(new ExitRunnable(this), 200L);
		} else {
			lastBackPressTime = currentTime;
			// No toast is shown while the activity is already finishing.
			if (!(isFinishing())) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.back_to_desktop_toast_message),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}
	}

	/**
	 * Both junk controls open the same screen. The wall button opens the app wall, and any other
	 * id is ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.toolbar_settings_button:
			startActivity(new Intent(this, SettingActivity.class));
			return;
		case R.id.main_junk_button:
		case R.id.main_junkscan_button:
			startActivity(new Intent(this, JunkCollectionActivity.class));
			return;
		case R.id.toolbar_lock_button:
			startActivity(new Intent(this, LockOpenActivity.class));
			return;
		case R.id.toolbar_wall_button:
			showAppWall();
		}
	}

	/**
	 * setContentView must come before bindViews. setupAdViews must come before onResume can start
	 * a round. countryHelper must exist before the event below and before showAppWall.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		fromSource = getIntent().getStringExtra("from");
		bindViews();
		setupAdViews();
		countryHelper = new CountryProvider(this);
		// The config value is in seconds. For example, 30 gives 30000 ms, while 0 or a negative
		// value keeps 60 seconds.
		refreshIntervalMs = 60 * 1000L;
		long configTime = AppHelper.getAdRequestInterval(this, 1);
		if (configTime > 0L) {
			refreshIntervalMs = configTime * 1000L;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("country", countryHelper.getCountry());
		MobclickAgent.onEvent(this,
				"entry_main_activity_count", params);
		initAppWall();
		// Mode 0 is MODE_PRIVATE. The service starts only when the stored flag is true.
		SharedPreferences sharePreference = getSharedPreferences("floating", 0);
		floatingEnabled = sharePreference.getBoolean("floating", false);
		if (floatingEnabled) {
			Intent intent = new Intent(this, WindowService.class);
			startService(intent);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Animations are cancelled so they do not run while the screen is hidden. statusTextView is
	 * found again in animateStats on the next resume.
	 */
	public void onPause() {
		super.onPause();
		statusTextView = null;
		MobclickAgent.onPageEnd(MainActivity.TAG);
		MobclickAgent.onPause(this);
		storageStats = null;
		if (loadingAnimator != null) {
			loadingAnimator.cancel();
		}

		if (spinAnimator != null) {
			spinAnimator.cancel();
		}

		spinAnimator = null;
	}

	/**
	 * Starts the stats updater, may start an ad round, sets the toolbar buttons, sends the screen
	 * view, and on the first run plays the refresh spin.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(MainActivity.TAG);
		MobclickAgent.onResume(this);
		animateStats();
		currentTime = System.currentTimeMillis();
		Log.e(TAG, "onResume");
		// With a 60000 ms interval, a resume 30 s after a round skips loading, and so does any
		// resume while a load is in flight.
		if (!adLoading && currentTime - lastAdLoadTime >= refreshIntervalMs) {
			// 刷新广告
			lastAdLoadTime = currentTime;
			adIndex = 0;
			loadAdPartner(adIndex);
			// Preloading happens once per round, together with the first network attempt.
			preloadMobVistaAd();
		}
		
		preloadWallAd();
		boolean boostCharging = (boolean) AppHelper.getPref(this, "config",
				"boost_charging", Boolean.class, false);
		
		// With boost charging off, the lock button replaces the wall button. The wall stamp is
		// reset to 0, so the guide shows once the wall button appears.
		if (!boostCharging) {
			lockButton.setVisibility(View.VISIBLE);
			wallButton.setVisibility(View.GONE);
			AppHelper.putPref(this, "config", "mv_appwwall_tip_time", 0L);
		} else {
			lockButton.setVisibility(View.GONE);
			wallButton.setVisibility(View.VISIBLE);
		}

		long wallAdShowTime = (long) AppHelper.getPref(this, "config",
				"mv_appwwall_tip_time", Long.class, 0);
		// The guide shows when at least 3600000 ms have passed since the stored stamp. A stamp of
		// 0 always shows it.
		if ((System.currentTimeMillis() - wallAdShowTime) >= 60 * 60 * 1000L) {
			findViewById(R.id.toolbar_wall_guide).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.toolbar_wall_guide).setVisibility(View.GONE);
		}

		Tracker tracker = CleanApplication.instance.getTracker();
		tracker.setScreenName(MainActivity.TAG);
		HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
		tracker.send(builder.build());

		// A nonzero sync time applies the green theme without a spin. Otherwise, an update time
		// other than 0 or 1 only hides the spinner, and the theme is left as it is.
		if (CleanApplication.getInstance().getLastSyncTime() != 0L) {
			applyTheme(0, 0.0F);
			rotateText.setVisibility(View.INVISIBLE);
		} else {
			if ((CleanApplication.getInstance().getLastUpdateTime() != 1L)
					&& (CleanApplication.getInstance().getLastUpdateTime() != 0L)) {
				rotateText.setVisibility(View.INVISIBLE);
			} else {
				// Storing 2 makes this branch run only while the update time is still 0 or 1.
				CleanApplication.getInstance().setLastUpdateTime(2L);
				// Rotates the refresh icon 0 to 360 degrees over 1000 ms at linear speed.
				// ProgressUpdater runs 2000 ms later.
				spinAnimator = ObjectAnimator.ofFloat(rotateText, "rotation", new float[] { 0.0F, 360.0F });
				spinAnimator.setDuration(1000L);
				// A repeat count of 2 gives three turns, 3000 ms in total.
				spinAnimator.setRepeatCount(2);
				spinAnimator.setInterpolator(new LinearInterpolator());
				spinAnimator.start();
				rotateText.setVisibility(View.VISIBLE);
				storageStats = new StorageStats(this);
				// Posted on junkScanButton, so it runs on the UI thread.
				junkScanButton.postDelayed(new ProgressUpdater(this), 2000L);
				applyTheme(0, 0.0F);
			}
		}
	}

	/**
	 * Runs on the first start of this screen, not on a return to it. If the shortcut is not ready,
	 * ChargeScActivity opens. If it is ready but boost charging is off, LockOpenActivity opens.
	 * Both use request code 1.
	 */
	protected void onStart() {
		super.onStart();
		if (offersDone) {
			return;
		}
		// The flag is set before any launch, so returning from the opened screen, which runs
		// onStart again, does not open it a second time.
		offersDone = true;
		boolean shortcutReady = AppHelper.isShortcutReady(this);
		boolean boostCharging = (Boolean) AppHelper.getPref(this, "config",
				"boost_charging", Boolean.class, false);
		if (!shortcutReady) {
			startActivityForResult(new Intent(this, ChargeScActivity.class), 1);
		} else if (!boostCharging) {
			startActivityForResult(new Intent(this, LockOpenActivity.class), 1);
		}
	}
}
