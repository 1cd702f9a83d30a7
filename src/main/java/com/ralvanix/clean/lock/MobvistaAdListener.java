/*
 * Handles Mobvista native ad callbacks for LockScreenAds and reports click, show and error events.
 * A click unlocks the keyguard, and an error advances the shared adIndex and preloads the next
 * source. A load shows the first campaign.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.Analytics;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler.NativeAdListener;

import java.util.List;

class MobvistaAdListener implements NativeAdListener{
	final LockScreenAds lockActivity;

	MobvistaAdListener(LockScreenAds activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onAdClick(Campaign campaign) {
		Analytics.reportEvent("lockactivity_mobvista_native_click_count");
		lockActivity.unlockKeyguard();
	}

	@Override
	public void onAdFramesLoaded(List<Frame> frames) {
		
	}

	@Override
	public void onAdLoadError(String error) {
		Analytics.reportEvent("lockactivity_mobvista_native_error_count");
		
		lockActivity.adIndex++;
		lockActivity.preload(lockActivity.adIndex);
	}

	@Override
	public void onAdLoaded(List<Campaign> campaigns, int count) {
		
		// A null or empty list shows nothing. adLoading is still cleared and another Mobvista
		// preload still starts.
		if (campaigns != null && campaigns.size() > 0) {
			
			Analytics.reportEvent("lockactivity_mobvista_native_show_count");
			
			lockActivity.mobvistaCampaign = campaigns.get(0);
			lockActivity.showMobvistaNativeAd();
		}
		
		lockActivity.adLoading = false;
		lockActivity.preloadMobvistaAd();
	}

}
