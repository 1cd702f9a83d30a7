/*
 * Handles Mobvista native ad callbacks for UnLockCleanActivity and sends click, show and error
 * events to Umeng, tagged with the country and type "lockon". A load error advances platformIndex
 * and loads the next platform unless the activity is finishing. A successful load keeps the first
 * campaign, shows it and preloads again.
 */
package com.ralvanix.clean.lock;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler.NativeAdListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

class MvAdListener implements NativeAdListener {
	final UnLockCleanActivity activity;

	MvAdListener(UnLockCleanActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onAdClick(Campaign campaign) {
		HashMap<String, String> mvMap = new HashMap<String, String>();
		mvMap.put("country", activity.countryProvider.getCountry());
		mvMap.put("type", "lockon");
		MobclickAgent.onEvent(activity,
				"unlock_mobvista_native_click_count",
				mvMap);
	}

	@Override
	public void onAdFramesLoaded(List<Frame> frames) {
	}

	@Override
	public void onAdLoadError(String error) {
		HashMap<String, String> admobMap = new HashMap<String, String>();
		// The error arrives as a string, and appending "" turns a null into "null".
		admobMap.put("adError", error + "");
		admobMap.put("country", activity.countryProvider.getCountry());
		admobMap.put("type", "lockon");
		MobclickAgent.onEvent(activity,
				"unlock_mobvista_native_error_count",
				admobMap);
		// Exceptions from the fallback are swallowed, so none leaves this SDK callback.
		try {
			if (!activity.isFinishing()) {
				activity.platformIndex++;
				activity.loadPlatform(activity.platformIndex);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onAdLoaded(List<Campaign> campaigns,
			int count) {
		 // Cleared even when no campaign arrived, and preloadMobVista runs in both cases.
		 activity.loadingAd = false;
			   
		  if ((campaigns != null) && (campaigns.size() > 0))
		  {
		   activity.mvCampaign = campaigns.get(0);
		   HashMap<String, String> mvMap = new HashMap<String, String>();
			mvMap.put("country", activity.countryProvider.getCountry());
			mvMap.put("type", "lockon");
			MobclickAgent.onEvent(activity, "unlock_mobvista_native_show_count", mvMap);
			
		   activity.showMobVistaAd();
		  } 
		  activity.preloadMobVista();
	}

}
