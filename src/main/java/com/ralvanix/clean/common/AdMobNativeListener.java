/*
 * Receives callbacks for the first AdMob native express view and sends a show, click or error
 * event to Umeng analytics, each with the country from the activity's CountryProvider. A failure
 * moves the activity's shared partnerIndex forward and calls loadAdAt to try the next partner, for
 * example from admob at index 1 to mobvista at index 2. A success clears adLoading and shows
 * admobContainer.
 */
package com.ralvanix.clean.common;
import com.ralvanix.clean.common.util.AppHelper;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

class AdMobNativeListener extends AdListener {
	final QuickCleanActivity activity;
	
	AdMobNativeListener(QuickCleanActivity activity) {
		this.activity = activity;
	}
	
	// 关闭广告后的回调
	@Override
	public void onAdClosed() {
		
	}
	
	//广告加载失败后的回调 
    // AdMob Any failed ad request will invoke this method.
	@Override
	public void onAdFailedToLoad(int error) {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("adError", error + "");
		map.put("country", activity.countryProvider.getCountry());
		MobclickAgent.onEvent(activity, "quick_finish_admob_native_error_count", map);
		
		// The fallback runs only when the activity is not finishing, and any exception it raises
		// is caught and dropped here.
		try {
			if(!activity.isFinishing()) {
				activity.partnerIndex++;
				activity.loadAdAt(activity.partnerIndex);
			}
		}
		catch (Exception e) {

		}
	}
	
	//广告离开应用程序后的回调 
	@Override
	public void onAdLeftApplication() {
		
	}
	
	//广告加载成功的回调 
    @Override
	public void onAdLoaded() {
    	activity.adLoading = false;
    	HashMap<String,String> map = new HashMap<String,String>();
    	map.put("country", activity.countryProvider.getCountry());
    	MobclickAgent.onEvent(activity, "quick_finish_admob_native_show_count", map);
        // Shows the admob slot and hides the other four ad containers.
        activity.showAdmobAd();
        AppHelper.incrementAdShowCount("admob");
	}
    
    //广告点击事件的回调.
    // AdMob Notifies the developer that the user has clicked on the ad.
    @Override
	public void onAdOpened() {
    	HashMap<String,String> map = new HashMap<String,String>();
    	map.put("country", activity.countryProvider.getCountry());
		MobclickAgent.onEvent(activity, "quick_finish_admob_native_click_count", map);
	}
}
