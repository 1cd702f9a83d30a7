/*
 * Shows a prompt dialog for the package named in its launch intent and, once the user accepts,
 * swaps a clean view carrying a native ad into the same dialog. Ads come from a partner chain:
 * loadAdAt starts the partner at retryCount and sets adLoading, and each partner listener either
 * shows its ad through showFacebookAd, showAdMobAd or showMobvistaAd or increments retryCount and
 * calls loadAdAt again. Each show method hides the other partners' containers. A round only
 * proceeds once showCleanView has filled partners, onResume starts another when nothing is loading
 * and intervalMillis has passed, and dismissing the dialog finishes the activity.
 */
package com.ralvanix.clean.outer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.ValueUtils;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("deprecation")
public class OutCleanActivity extends BaseActivity implements
		OnClickListener {

	private View promptView = null;
	private View cleanView = null;
	private String packageName = null;
	/**
	 * Extra "isinstall"; only "1" selects the install wording in the prompt, and null or any other
	 * value selects the other wording.
	 */
	private String isInstalled = null;
	private String appName = null;
	private Dialog dialog;
	private LinearLayout adLayout;
	/**
	 * Partner names in the order loadAdAt tries them, filled by loadPartners.
	 */
	private ArrayList<String> partners;
	/**
	 * Index into partners of the partner loading now; listeners increment it on a failure and
	 * loadAdAt sets it back to 0 once it runs past the end.
	 */
	int retryCount;
	
	private LinearLayout nativeAdContainer;
	private LinearLayout nativeAdView;
	private NativeAd facebookAd;
	/**
	 * Kept so that bindFacebookView can remove the previous AdChoices icon before adding the new
	 * one.
	 */
	private AdChoicesView adChoicesView;
	/**
	 * Set by FacebookAdListener to the ad that loaded; showFacebookAd compares it with facebookAd
	 * by identity.
	 */
	Ad currentAd;
	/**
	 * True while a partner load is outstanding; onResume starts no round while it is set.
	 */
	boolean adLoading = false;

	private NativeExpressAdView adMobView;
	private FrameLayout adMobContainer;
	
	private LinearLayout mobvistaContainer;
	private LinearLayout mobvistaView;
	private MvNativeHandler mobvistaHandler;
	Campaign campaign;
	
	/**
	 * Least time between rounds started by onResume: 60000 ms, or the positive number of seconds
	 * from AppHelper times 1000.
	 */
	private long intervalMillis;
	private long lastShowTime;
	private long now;
	
	/**
	 * Created in showCleanView; every listener reads it for its Umeng events.
	 */
	CountryProvider countryHelper;

	/**
	 * Fills the shared dialog with the prompt layout and a message made of a hint, a name and a
	 * suffix; the name is appName or, when that is null, packageName, and isInstalled picks the
	 * suffix.
	 */
	private void showPromptView() {
		promptView = LayoutInflater.from(this).inflate(
				R.layout.activity_outclean_prompt, null);
		if (promptView != null) {
			TextView messageText = (TextView) promptView
					.findViewById(R.id.promptText);
			TextView cancelButton = (TextView) promptView
					.findViewById(R.id.cancelButton);
			TextView okButton = (TextView) promptView
					.findViewById(R.id.okButton);

			if ("1".equals(isInstalled)) {
				if (appName != null) {
					String unlockText = getString(R.string.unlock_hint);
					String appUnlockText = unlockText + " " + appName + " "
							+ getString(R.string.spot_unlock);
					SpannableStringBuilder ssb = new SpannableStringBuilder(
							appUnlockText);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							0xff0000ff);
					// The colored span starts at the space after the hint and covers that space
					// plus the name: with a 6-character hint and the name "Maps" it runs from
					// index 6 to 11, which is " Maps".
					ssb.setSpan(colorSpan, unlockText.length(),
							unlockText.length() + appName.length() + 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					messageText.setText(ssb);
				} else {
					String unlockText = getString(R.string.unlock_hint);
					String appUnlockText = unlockText + " " + packageName + " "
							+ getString(R.string.spot_unlock);
					SpannableStringBuilder ssb = new SpannableStringBuilder(
							appUnlockText);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							0xff0000ff);
					ssb.setSpan(colorSpan, unlockText.length(),
							unlockText.length() + packageName.length() + 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					messageText.setText(ssb);
				}
			} else {
				if (appName != null) {
					String unlockText = getString(R.string.unlock_hint);
					String appUnlockText = unlockText + " " + appName + " "
							+ getString(R.string.spot_before_enter);
					SpannableStringBuilder ssb = new SpannableStringBuilder(
							appUnlockText);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							0xff0000ff);
					ssb.setSpan(colorSpan, unlockText.length(),
							unlockText.length() + appName.length() + 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					messageText.setText(ssb);
				} else {
					String unlockText = getString(R.string.unlock_hint);
					String appUnlockText = unlockText + " " + packageName + " "
							+ getString(R.string.spot_before_enter);
					SpannableStringBuilder ssb = new SpannableStringBuilder(
							appUnlockText);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							0xff0000ff);
					ssb.setSpan(colorSpan, unlockText.length(),
							unlockText.length() + 1 + packageName.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					messageText.setText(ssb);
				}
			}

			cancelButton.setOnClickListener(this);
			okButton.setOnClickListener(this);
			dialog.setContentView(promptView);
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			dialog.show();
			// The width is set after show(): 290 dp, which dpToPx turns into 580 px at density
			// 2.0.
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = dpToPx(290);
			dialog.getWindow().setAttributes(lp);
			dialog.setCanceledOnTouchOutside(false);
			// Cancel's dismiss lands here and finishes the activity; OK keeps the dialog open and
			// showCleanView swaps in its own listener.
			dialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					promptView = null;
					finish();
				}
			});
		}
	}

	// Loads the ad of the partner at the given position; the ad listeners move on to the next one on failure.
	final void loadAdAt(int position) {
		try {
			// Past the last partner the round ends: with three partners, the third failure brings
			// retryCount to 3, which resets it to 0 and clears adLoading so onResume may start
			// another. While partners is still null this throws and returns without touching
			// either.
			if (position >= partners.size()) {
				retryCount = 0;
				adLoading = false;
				return;
			}
		} catch (Exception e) {
			return;
		}
		
		String partner = "facebook";
		try {
			partner = partners.get(position);
		} catch (Exception e) {
		}
		
		try {
			if ("facebook".equalsIgnoreCase(partner)) {
				adLoading = true;
				loadFacebookAd();
			} else if ("admob".equalsIgnoreCase(partner)) {
				adLoading = true;
				loadAdMob();
			} else if ("mobvista".equalsIgnoreCase(partner)) {
				adLoading = true;
				loadMobvistaAd();
			} else if ("ziyou".equalsIgnoreCase(partner)) {
				hideAdViews();
			} else if ("none".equalsIgnoreCase(partner)) {
				hideAdViews();
			}
		} catch (Exception e) {
			adLoading = false;
		}
	}

	/**
	 * Swaps the prompt for the clean layout in the same dialog, writes the clean message, creates
	 * countryHelper, loads the partner list and containers, logs the entry event and then starts a
	 * fresh ad round.
	 */
	private void showCleanView() {
		cleanView = LayoutInflater.from(this).inflate(
				R.layout.activity_outclean_clean, null);
		TextView messageText = (TextView) cleanView
				.findViewById(R.id.cleanText);
		// Both branches end with spot_clean, so only the choice between appName and packageName
		// differs here.
		if ("1".equals(isInstalled)) {
			if (appName != null) {
				String unlockText = getString(R.string.clean_hint);
				String appUnlockText = unlockText + " " + appName + " "
						+ getString(R.string.spot_clean);
				SpannableStringBuilder ssb = new SpannableStringBuilder(
						appUnlockText);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						0xff0000ff);
				ssb.setSpan(colorSpan, unlockText.length(),
						unlockText.length() + 1 + appName.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				messageText.setText(ssb);
			} else {
				String unlockText = getString(R.string.clean_hint);
				String appUnlockText = unlockText + " " + packageName + " "
						+ getString(R.string.spot_clean);
				SpannableStringBuilder ssb = new SpannableStringBuilder(
						appUnlockText);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						0xff0000ff);
				ssb.setSpan(colorSpan, unlockText.length(),
						unlockText.length() + 1 + packageName.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				messageText.setText(ssb);
			}
		} else {
			if (appName != null) {
				String unlockText = getString(R.string.clean_hint);
				String appUnlockText = unlockText + " " + appName + " "
						+ getString(R.string.spot_clean);
				SpannableStringBuilder ssb = new SpannableStringBuilder(
						appUnlockText);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						0xff0000ff);
				ssb.setSpan(colorSpan, unlockText.length(),
						unlockText.length() + 1 + appName.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				messageText.setText(ssb);
			} else {
				String unlockText = getString(R.string.clean_hint);
				String appUnlockText = unlockText + " " + packageName + " "
						+ getString(R.string.spot_clean);
				SpannableStringBuilder ssb = new SpannableStringBuilder(
						appUnlockText);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						0xff0000ff);
				ssb.setSpan(colorSpan, unlockText.length(),
						unlockText.length() + 1 + packageName.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				messageText.setText(ssb);
			}
		}

		// Set before this method starts its own round, since every listener reads it when it calls
		// back.
		countryHelper = new CountryProvider(OutCleanActivity.this);
		
		initViews();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", countryHelper.getCountry());
		MobclickAgent.onEvent(OutCleanActivity.this, "entry_outclean_activity_count", map);
		if (cleanView != null) {
			dialog.setContentView(cleanView);
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			dialog.show();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Unlike the 290 dp prompt, this dialog takes its width from the first value of
			// AppHelper.getScreenSize.
			int[] wh = AppHelper.getScreenSize(OutCleanActivity.this);
			lp.width = wh[0];
			dialog.getWindow().setAttributes(lp);

			// Starts over from the first partner now that partners and the containers exist.
			retryCount = 0;
			loadAdAt(retryCount);
			preloadMobvista();
		}
		
		// Replaces the prompt's listener, so from here a dismissal clears cleanView before
		// finishing.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				cleanView = null;
				finish();
			}
		});
	}

	private void initViews() {
		adLayout = (LinearLayout) cleanView.findViewById(R.id.ad_lay);
		loadPartners();
		initNativeAdView();
		initMobvistaView();
	}
	
	private void loadPartners() {
		try {
			// Each stored partner goes through AppHelper.getAdNetworkName, and the return value is
			// kept as the partner name. An empty result leaves partners unchanged.
			ArrayList<Ggcl> l = OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(7);
			// Rows map to names in the order the DAO returns them, so the first row names the
			// first partner tried.
			if (l != null) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < l.size(); i ++) {
					list.add(AppHelper.getAdNetworkName(l.get(i).partner));
				}
				if (list != null && list.size() > 0) {
					partners = list;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Without partners from the database, the fixed order facebook, admob, mobvista is used.
		if (partners == null || partners.size() == 0) {
			partners = new ArrayList<String>();
			partners.add("facebook");
			partners.add("admob");
			partners.add("mobvista");
		}
	}
	
	/**
	 * Each container is null until the clean view is built, hence the checks; adLayout is left as
	 * it is.
	 */
	private void hideAdViews() {
		if (nativeAdContainer != null)
			nativeAdContainer.setVisibility(View.GONE);
		if (adMobContainer != null) 
			adMobContainer.setVisibility(View.GONE);
		if (mobvistaContainer != null)
			mobvistaContainer.setVisibility(View.GONE);
	}

	/**
	 * Makes a new NativeAd on every call, so a late callback from an earlier ad sets currentAd to
	 * an object that no longer matches facebookAd and is not shown. The placement ID is the
	 * database tag, or the literal string when the tag is empty.
	 */
	private void loadFacebookAd() {
		String tag = OrmDBHelper.getHelper().getGgclDao()
				.getTag(7, 3, 2);
		if (!ValueUtils.isEmptyText(tag)) {
			facebookAd = new NativeAd(this, tag);
		} else {
			facebookAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		}
		facebookAd.setAdListener(new FacebookAdListener(this, this));
		facebookAd.loadAd(NativeAd.MediaCacheFlag.ALL);
	}

	private void initNativeAdView() {
		nativeAdContainer = (LinearLayout)cleanView.findViewById(R.id.fb_ad_container);
		// inflate with a non-null root attaches the layout to it and returns the root, so
		// nativeAdView is the container itself.
		nativeAdView = (LinearLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_container, nativeAdContainer);
	}
	
	final void showFacebookAd() {
		// Requires the loaded ad to be the latest facebookAd and the clean view to be built;
		// otherwise nothing changes.
		if (facebookAd != null && facebookAd == currentAd &&
				nativeAdContainer != null) {
			nativeAdContainer.setVisibility(View.VISIBLE);
			if (adMobContainer != null) 
				adMobContainer.setVisibility(View.GONE);
			if (mobvistaContainer != null) 
				mobvistaContainer.setVisibility(View.GONE);
			adLayout.setVisibility(View.VISIBLE);
			// Releases views bound in an earlier show before bindFacebookView registers them
			// again.
			facebookAd.unregisterView();
			bindFacebookView(facebookAd, nativeAdView);
			facebookAd.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// ACTION_DOWN stores the x position in the view's tag, and ACTION_UP logs the
					// click-all event only when x is unchanged, so a tap counts and a sideways
					// drag does not. Returning false does not consume the event.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						v.setTag(event.getX());
						break;
					}
					case MotionEvent.ACTION_UP: {
						if ((Float)v.getTag() == event.getX()) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("country", countryHelper.getCountry());
							MobclickAgent.onEvent(OutCleanActivity.this, "outclean_fb_native_click_all_count", map);
						}
						break;
					}
					default:
						break;
					}
					return false;
				}
			});
		}
	}
	
	private void loadAdMob() {
		// Only the first call per activity creates and attaches the view. Later calls request a
		// new ad in it.
		if (adMobView == null) {
			adMobContainer = (FrameLayout)cleanView.findViewById(R.id.admob_ad_container);
			adMobView = new NativeExpressAdView(this);
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay(); 
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			int width = displayMetrics.widthPixels;
			int realWidth = DensityUtils.pxToDp(getApplicationContext(), (float) width);
			int validWidth = realWidth - 20;
			if (validWidth < 280) {
				validWidth = 280;
			} else if (validWidth > 1200) {
				validWidth = 1200;
			}
			
			// If pxToDp gives 360 for the screen width, validWidth is 340 and height is (360 - 20)
			// * 159 / 320 + 30 = 168 + 30 = 198, raised to 250, so the ad size is 340 by 250.
			width = DensityUtils.pxToDp(getApplicationContext(), width);
			int height = ((width - 20) * 159 / 320) + 30;
			if (height < 250) {
				height = 250;
			} else if (height > 1200) {
				height = 1200;
			}
			adMobView.setAdSize(new AdSize(validWidth, height));
			
			String tag = OrmDBHelper.getHelper().getGgclDao().getTag(7, 3, 3);
			if (!ValueUtils.isEmptyText(tag)) {
				adMobView.setAdUnitId(tag);
			} else {
				adMobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
			}
			
			adMobView.setAdListener(new OutCleanAdListener(this));
			// The view is attached before its first load, while the container's visibility is left
			// to showAdMobAd.
			adMobContainer.addView(adMobView);
			adMobView.loadAd(new AdRequest.Builder().build());
		} else {
			adMobView.loadAd(new AdRequest.Builder().build());
		}
	}
	
	final void showAdMobAd() {
		// Acts only while the container is hidden, so repeated loads into the same view do not
		// re-toggle it; adMobContainer is set in loadAdMob before this callback can fire.
		if (adMobContainer.getVisibility() != View.VISIBLE) {
			if (nativeAdContainer != null)
				nativeAdContainer.setVisibility(View.GONE);
			if (mobvistaContainer != null)
				mobvistaContainer.setVisibility(View.GONE);
			adMobContainer.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Asks the Mobvista SDK to preload one native ad with its image for the unit; it is called
	 * alongside every loadAdAt(0) and after each Mobvista load.
	 */
	final void preloadMobvista() {
		MobVistaSDK instance = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> preloadMap = new HashMap<String, Object>();
		preloadMap.put("layout_type", 0);
		preloadMap.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");
		preloadMap.put("isPreloadImg", true);
		preloadMap.put("ad_num", 1);
		instance.preload(preloadMap);
	}

	private void loadMobvistaAd() {
		Map<String, Object> properties = MvNativeHandler.getNativeProperties(
                "YOUR_MOBVISTA_UNIT_ID");
		properties.put("ad_num", 1);
		
		// A new handler per load replaces mobvistaHandler, which fillMobvistaView later uses to
		// register the views.
		mobvistaHandler = new MvNativeHandler(properties, this);
		mobvistaHandler.setAdListener(new MobvistaAdListener(this));
		mobvistaHandler.setTrackingListener(new MobvistaTrackingListener(this));
		
		mobvistaHandler.load();
	}
	
	private void initMobvistaView() {
		mobvistaContainer = (LinearLayout)cleanView.findViewById(R.id.mv_ad_container);
		mobvistaView = (LinearLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mv_container, mobvistaContainer);
	}
	
	final void showMobvistaAd() {
		// campaign, which fillMobvistaView reads, is set by MobvistaAdListener just before this
		// call.
		if (mobvistaContainer != null) {
			fillMobvistaView();
			if (adMobContainer != null) 
				adMobContainer.setVisibility(View.GONE);
			if (nativeAdContainer != null)
				nativeAdContainer.setVisibility(View.GONE);
			
			mobvistaContainer.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.VISIBLE);
		}
	}

	private void fillMobvistaView() {
		if (mobvistaView != null) {
			LinearLayout optionalLayout = (LinearLayout)mobvistaView.findViewById(R.id.mv_outer_view);
			ImageView adImage = (ImageView)mobvistaView.findViewById(R.id.mv_ad_image);
			ImageView iconImage = (ImageView)mobvistaView.findViewById(R.id.mv_ad_icon);
			TextView adTitle = (TextView)mobvistaView.findViewById(R.id.mv_ad_title);
			TextView adSummary = (TextView)mobvistaView.findViewById(R.id.mv_ad_summary);
			Button callButton = (Button)mobvistaView.findViewById(R.id.mv_install);
			
			// NO_CACHE and NO_STORE make Picasso skip reading and writing its memory cache; both
			// images load asynchronously.
			Picasso.with(this).load(campaign.getIconUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(iconImage);
			Picasso.with(this).load(campaign.getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(adImage);
			adTitle.setText(campaign.getAppName());
			adSummary.setText(campaign.getAppDesc());
			callButton.setText(campaign.getAdCall());
			
			final List<View> list = new ArrayList<View>();
			list.add(optionalLayout);
			list.add(callButton);
			// Registers the campaign with the install button as the view and the outer layout plus
			// the button as the clickable list.
			mobvistaHandler.registerView(callButton, list, campaign);
		}
	}
	
	/**
	 * Rounds to the nearest pixel: 290 dp at density 2.625 gives 761.25 + 0.5, cast to 761.
	 */
	public int dpToPx(int dp) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Creates the one Dialog that both views share; showPromptView and showCleanView rely on it
	 * existing.
	 */
	public void showDialog() {
		dialog = new Dialog(OutCleanActivity.this, R.style.Calloutdialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		showPromptView();
	}

	/**
	 * Sets the same tap-counting touch listener as showFacebookAd, fills the title, body,
	 * call-to-action, icon and media from the ad, sizes the media view, swaps the AdChoices icon
	 * and registers the view with the ad.
	 */
	public void bindFacebookView(NativeAd ad, View view) {
		ad.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v.setTag(event.getX());
					break;
				}
				case MotionEvent.ACTION_UP: {
					if ((Float)v.getTag() == event.getX()) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("country", countryHelper.getCountry());
						MobclickAgent.onEvent(OutCleanActivity.this, "outclean_fb_native_click_all_count", map);
					}
					break;
				}
				default:
					break;
				}
				return false;
			}
		});
		ImageView adIconView = (ImageView) view.findViewById(R.id.native_ad_icon);
		TextView adTitle = (TextView) view.findViewById(R.id.native_ad_title);
		TextView adBody = (TextView) view.findViewById(R.id.native_ad_body);
		MediaView adMedia = (MediaView) view.findViewById(R.id.native_ad_media);
		Button adCall = (Button) view.findViewById(R.id.native_ad_call_to_action);
		FrameLayout adChoiceView = (FrameLayout) view.findViewById(R.id.ad_choices_container);

		// Setting the Text
		adCall.setText(ad.getAdCallToAction());
		adCall.setVisibility(View.VISIBLE);
		adTitle.setText(ad.getAdTitle());
		adBody.setText(ad.getAdBody());

		if (TextUtils.isEmpty(ad.getAdBody())) {
			adBody.setVisibility(View.GONE);
		} else {
			adBody.setVisibility(View.VISIBLE);
		}
		

		// Downloading and setting the ad icon.
		NativeAd.Image adIcon = ad.getAdIcon();
		NativeAd.downloadAndDisplayImage(adIcon, adIconView);

		// Sizing the media view from the cover image.
		NativeAd.Image adCoverImage = ad.getAdCoverImage();
		int bw = adCoverImage.getWidth();
		int bh = adCoverImage.getHeight();
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay(); 
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		int maxWidth = displayMetrics.widthPixels;
		maxWidth = maxWidth - DensityUtils.dpToPx(this, 36);
		// With a 1080 by 1920 px screen, 36 dp taken as 108 px and a 1200 by 628 cover, maxWidth
		// is 972 and maxHeight is 972 / 1200 * 628 = 508, under the cap of 1920 / 3 = 640.
		int maxHeight = (int) ((double) maxWidth / bw * bh);
		// A zero cover width with a positive height gives Infinity, which casts to
		// Integer.MAX_VALUE and so falls to the one-third cap.
		maxHeight = Math.min(maxHeight, displayMetrics.heightPixels / 3);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				maxWidth, maxHeight);
		adMedia.setLayoutParams(params);
		adMedia.setNativeAd(ad);

		// Add the AdChoices icon of this ad, in place of the one of an earlier ad
		adChoiceView.removeView(adChoicesView);
		adChoicesView = new AdChoicesView(this, ad, true);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 24), DensityUtils.dpToPx(this, 24));
		p.gravity = Gravity.RIGHT;
		adChoiceView.addView(adChoicesView, p);

		// Register the whole view for interaction with the ad
		ad.registerViewForInteraction(view);
	}

	@Override
	public void onBackPressed() {
		promptView = null;
		cleanView = null;
		finish();
		super.onBackPressed();
	}

	private void handleCleanViewClickEvent(int id) {
		// Both cases clear promptView; only Cancel closes the dialog, and it drops the dialog
		// reference after dismissing.
		switch (id) {
		case R.id.okButton:
			promptView = null;
			showCleanView();
			break;
		case R.id.cancelButton:
			promptView = null;
			dialog.dismiss();
			dialog = null;
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		handleCleanViewClickEvent(v.getId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_outclean);
		
		Intent intent = getIntent();
		// Extras set by PackageChangeTask: the package name, "1" or "0" for install or removal,
		// and the label, which may be null.
		packageName = intent.getStringExtra("packagename");
		isInstalled = intent.getStringExtra("isinstall");
		appName = intent.getStringExtra("appname");
		
		intervalMillis = 60000;
		// If AppHelper returns 30, the interval becomes 30000 ms; zero or less keeps 60000.
		long i = AppHelper.getAdRequestInterval(OutCleanActivity.this, 1);
		if (i > 0)
			intervalMillis = i * 1000;
		
		showDialog();

		retryCount = 0;
		// partners is still null here, so loadAdAt returns at once; the preload below still runs.
		loadAdAt(retryCount);
		preloadMobvista();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		now = System.currentTimeMillis();

		if (!adLoading) {
			// With an interval of 60000 ms and the last round at 100000, a resume at 150000 starts
			// nothing, while one at 160000 starts a round from the first partner.
			if (now - lastShowTime >= intervalMillis) {
				lastShowTime = now;
				retryCount = 0;
				loadAdAt(retryCount);
				preloadMobvista();
			}
		}
	}
}
