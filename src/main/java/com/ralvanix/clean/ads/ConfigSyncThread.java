/*
 * Runs one config sync on a background thread. It builds a nano protobuf request from the app
 * version, channel, per-network show counts, Android ID, country and boost and floating settings,
 * then posts it and parses the reply. Placements in the reply are inserted into the Ggcl table,
 * which InterstitialAdManager reads for its network order and unit ids. Other reply fields go to
 * AppHelper preferences and to FloatingManager's "floating" preferences. Any exception is printed,
 * and the steps after it are skipped.
 */
package com.ralvanix.clean.ads;

import android.content.SharedPreferences;

import com.ralvanix.clean.common.HttpRequest;
import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.DeviceInfo;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;

class ConfigSyncThread extends Thread {

	final FloatingManager owner;
	
	ConfigSyncThread(FloatingManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			ConfigRequest creq = new ConfigRequest();
			creq.packageName = AppHelper.getPackageName();
			creq.versionCode = AppHelper.getAppVersionCode();
			creq.versionName = AppHelper.getAppVersionName();
			creq.channel = AppHelper.getUmengChannel();
			creq.appKey = owner.appKey;
			creq.facebookShowCount = AppHelper.getAdShowCount("facebook");
			creq.admobShowCount = AppHelper.getAdShowCount("admob");

			// The counts are cleared right after they are read, so each request carries the shows
			// since the previous sync, whether or not this request succeeds.
			AppHelper.resetAdShowCounts();
			creq.initServerTime = AppHelper.getInitServerTime(owner.context);
			// initServerTime is 0 only while no reply has stored one, so that case is marked as
			// the first request.
			creq.firstRequest = creq.initServerTime == 0 ? true : false;
			
			creq.clientInfo = new ClientInfo();
			creq.clientInfo.androidId = DeviceInfo.getAndroidId();
			CountryProvider geo = new CountryProvider(owner.context);
			creq.clientInfo.country = geo.getCountry();
			
			creq.boostConfig = new BoostConfig();
			// Falls back to false when the preference was never written.
			creq.boostConfig.boostCharging = (Boolean) AppHelper.getPref(owner.context, "config", "boost_charging", Boolean.class, Boolean.valueOf(false));
			creq.floating = owner.prefs.getBoolean("floating", false);
			creq.shortcutReady = AppHelper.isShortcutReady(owner.context);
			
			// Serialized with the nano protobuf runtime, and the same runtime parses the reply
			// below.
			byte[] reqData = com.google.protobuf.nano.MessageNano.toByteArray(creq);
			
			String url = "https://m.service.example/ibb/api/7";
			HttpRequest http = new HttpRequest(owner.context, url, reqData);
			byte[] respData = http.fetchBytes();
			
			// A malformed reply makes mergeFrom throw, which is caught at the end, so nothing from
			// that reply is applied.
			ConfigResponse cres = com.google.protobuf.nano.MessageNano.mergeFrom(new ConfigResponse(), respData);
			
			// Store the ad placements sent by the server
			if (cres != null && cres.placements.length > 0) {
				// One Ggcl object is reused and its fields are overwritten before each insert.
				int c = cres.placements.length;
				Ggcl ggcl = new Ggcl();
				for (int i = 0; i < c; ++i) {
					AdPlacement ap = cres.placements[i];
					ggcl.tag = ap.tag;
					ggcl.position = ap.position;
					ggcl.style = ap.style;
					ggcl.partner = ap.partner;
					ggcl.priority = ap.priority;
					// The key joins the three numbers as text. For example, position 4, partner 2
					// and style 5 give "425".
					ggcl.key = "" + ggcl.position + ggcl.partner + ggcl.style; 
					OrmDBHelper.getHelper().getGgclDao().insert(ggcl);
				}
			}
			
			if (cres != null) {
				AppHelper.setBoostCharging(owner.context, cres.boostCharging);
				AppHelper.setBoostChargingStart(owner.context, (int) cres.boostChargingStart);
				AppHelper.setBoostChargingEnd(owner.context, (int) cres.boostChargingEnd);

				AppHelper.setShowLike(owner.context, cres.showLike);
				AppHelper.setShowLikeStart(owner.context, (int) cres.showLikeStart);
				AppHelper.setShowLikeEnd(owner.context, (int) cres.showLikeEnd);

				// Only a true value is written, so a false from the server leaves an earlier
				// stored true in place.
				if (cres.floating) {
					SharedPreferences.Editor editor = owner.prefs.edit();
					editor.putBoolean("floating", cres.floating);
					// commit writes synchronously, which is acceptable here because this code runs
					// off the main thread.
					editor.commit();
				}
				
				AppHelper.setRemoteScState(owner.context, cres.remoteScState);
			}
			
			if (cres != null && cres.tagItems.length > 0) {
				int c = cres.tagItems.length;
				AdTagItem ati;
				for (int i = 0; i < c; ++i) {
					ati = cres.tagItems[i];
					// Each tag item's package name and tag are passed to AppHelper.addPackageName.
					AppHelper.addPackageName(owner.context, ati.packageName, ati.tag);
				}
			}
			
			// The server time is only stored once
			if (cres != null && AppHelper.getInitServerTime(owner.context) == 0) {
				AppHelper.setInitServerTime(owner.context, cres.initServerTime);
			}
		} catch (Exception e) {
			// Failures are only printed. There is no retry, so the next sync happens only when
			// fetchConfig is called again.
			e.printStackTrace();
		}
	}
	
	
	
}
