/*
 * Loads interstitial ads from up to four networks, one at a time, in the order of a priority list,
 * and shows whichever is loaded. The constructor builds the list from Ggcl rows, falling back to
 * facebook then admob, and starts loading at index 0. Each network's listener class sets its
 * loaded flag on success. On failure it bumps failIndex and calls loadAdAt, which moves on to the
 * next tag. showAd and isAdLoaded read those four flags, which the listeners write directly.
 */
package com.ralvanix.clean.ads;

import android.content.Context;

import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.ValueUtils;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class InterstitialAdManager {
	
	private static final String TAG = InterstitialAdManager.class.getSimpleName();
	
	Context context;
	private InterstitialAd fbAd;
	private com.google.android.gms.ads.InterstitialAd admobAd;
	private InterstitialAd fbAd2;
	private com.google.android.gms.ads.InterstitialAd admobAd2;
	
	AdCallback listener;
	
	/**
	 * Holds network tags in priority order. After loadAdTags runs it is never null or empty.
	 */
	private ArrayList<String> adTags;
	
	boolean fbLoaded = false;
	boolean admobLoaded = false;
	boolean fb2Loaded = false;
	boolean admob2Loaded = false;
	
	/**
	 * The position in adTags currently being tried. startLoading sets it to 0, and so does
	 * loadAdAt when the index runs past the end. Otherwise only the listeners' failure callbacks
	 * change it.
	 */
	int failIndex;
	
	CountryProvider geo;

	public InterstitialAdManager(Context context) {
		this.context = context;
		geo = new CountryProvider(this.context);
		loadAdTags();
		startLoading();
	}
	

	// Loads the ad network at the given position of the priority list
	void  loadAdAt(int index) {
		try {
			// Once past the end, nothing loads and no retry is scheduled. For example, with
			// [facebook, admob] and both failing, the chain goes through indices 0, 1 and 2, then
			// resets to 0.
			if (index >= adTags.size()) {
				failIndex = 0;
				return;
			}
			String tag = "facebook";
			// If the lookup throws, the tag keeps its default "facebook".
			try {
				tag = adTags.get(index);
			} catch (Exception e) {
				
			}
			// The match ignores case. A tag that matches none of the four loads nothing and fires
			// no callback, which ends the chain.
			if ("facebook".equalsIgnoreCase(tag)) {
				loadFbAd();
			} else if ("admob".equalsIgnoreCase(tag)) {
				loadAdmobAd();
			} else if ("facebook2".equalsIgnoreCase(tag)) {
				loadFb2Ad();
			} else if ("admob2".equalsIgnoreCase(tag)) {
				loadAdmob2Ad();
			}
		} catch (Exception e) {
			
		}

	}
	
	
	private void loadFbAd() {
		// A second call reuses the existing ad object, whose listener is already attached.
		if (fbAd != null) {
			fbAd.loadAd();
		} else {
			// The last getTag argument differs per slot: 2 here, 3 for admob, 8 for facebook2 and
			// 9 for admob2. The literal id is used when the table returns empty text.
			String id = OrmDBHelper.getHelper().getGgclDao().getTag(5, 4, 2);
			if (!ValueUtils.isEmptyText(id)) {
				fbAd = new InterstitialAd(context, id);
			} else {
				fbAd = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
			}
			
			fbAd.setAdListener(new FacebookIntAdListener(this));
			fbAd.loadAd();
		}
		
	}
	
	private void loadAdmobAd() {
		if (admobAd != null) {
			admobAd.loadAd(new AdRequest.Builder().build());
		} else {
			// The unit id is set only once, at creation, before the first load. Later calls reuse
			// the object and simply load again.
			admobAd = new com.google.android.gms.ads.InterstitialAd(context);
			String id = OrmDBHelper.getHelper().getGgclDao().getTag(5, 4, 3);
			if (!ValueUtils.isEmptyText(id)) {
				admobAd.setAdUnitId(id);
			} else {
				admobAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
			}
			

			admobAd.setAdListener(new AdmobIntAdListener(this));
			
			admobAd.loadAd(new AdRequest.Builder().build());
		}
	}
	
	
	
	
	private void loadFb2Ad() {
		if (fbAd2 != null) {
			fbAd2.loadAd();
		} else {
			String id = OrmDBHelper.getHelper().getGgclDao().getTag(5, 4, 8);
			if (!ValueUtils.isEmptyText(id)) {
				fbAd2 = new InterstitialAd(context, id);
			} else {
				fbAd2 = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_2");
			}
			
			fbAd2.setAdListener(new Facebook2IntAdListener(this));
			fbAd2.loadAd();
		}
	}
	
	private void loadAdmob2Ad() {
		if (admobAd2 != null) {
			admobAd2.loadAd(new AdRequest.Builder().build());
		} else {
			admobAd2 = new com.google.android.gms.ads.InterstitialAd(context);
			String id = OrmDBHelper.getHelper().getGgclDao().getTag(5, 4, 9);
			if (!ValueUtils.isEmptyText(id)) {
				admobAd2.setAdUnitId(id);
			} else {
				admobAd2.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID_2");
			}
			

			admobAd2.setAdListener(new Admob2IntAdListener(this));
			admobAd2.loadAd(new AdRequest.Builder().build());
		}
	}
	
	private void loadAdTags() {
		try {
			// Rows come back ordered by priority for argument 5. Each partner is then mapped to a
			// network tag.
			ArrayList<Ggcl> list = OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(5);
			if (list != null) {
				ArrayList<String> tags = new ArrayList<String>();
				for (int i = 0; i < list.size(); ++i) {
					// Each partner is mapped through AppHelper.getAdNetworkName, whose result becomes
					// the network tag.
					tags.add(AppHelper.getAdNetworkName(list.get(i).partner));
				}
				if (tags != null && tags.size() > 0) {
					adTags = tags;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This fallback also covers a database query that threw.
		if (adTags == null || adTags.size() == 0) {
			adTags = new ArrayList<String>();
			adTags.add("facebook");
			adTags.add("admob");
		}
	}
	
	private void startLoading() {
		failIndex = 0;
		loadAdAt(failIndex);
	}
	
	/**
	 * Only the two Facebook objects are released. The AdMob objects and all loaded flags are left
	 * unchanged.
	 */
	public void destroyAds() {
		if (fbAd != null) {
			fbAd.destroy();
			fbAd = null;
		}
		if (fbAd2 != null) {
			fbAd2.destroy();
			fbAd2 = null;
		}
	}
	
	/**
	 * The listener may stay null, because every listener class checks for null before forwarding.
	 */
	public void setListener(AdCallback listener) {
		this.listener = listener;
	}
	

	public boolean isAdLoaded() {
		return fbLoaded || admobLoaded || fb2Loaded || admob2Loaded;
	}

	/**
	 * Shows the first loaded ad in fixed order fb, admob, fb2, admob2, whatever the priority list
	 * says, and records the show time. A shown ad no longer counts as loaded.
	 */
	public void showAd() {
		// One timestamp is taken and stored for whichever ad is shown. If no ad is loaded, nothing
		// happens and the stored time is left unchanged.
		long now = System.currentTimeMillis();
		
		if (fbLoaded && fbAd != null) {
			fbAd.show();
			fbLoaded = false;
			AppHelper.putPref(context, "config", "service_int_loaded_time", now);
		} else if (admobLoaded && admobAd != null) {
			admobAd.show();
			admobLoaded = false;
			AppHelper.putPref(context, "config", "service_int_loaded_time", now);
		} else if (fb2Loaded && fbAd2 != null) {
			fbAd2.show();
			fb2Loaded = false;
			AppHelper.putPref(context, "config", "service_int_loaded_time", now);
		} else if (admob2Loaded && admobAd2 != null) {
			admobAd2.show();
			admob2Loaded = false;
			AppHelper.putPref(context, "config", "service_int_loaded_time", now);
		}
	}
	
}
