package com.ralvanix.clean.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ralvanix.clean.ads.FloatingManager;
import com.ralvanix.clean.ads.InterstitialAdManager;
import com.ralvanix.clean.lock.LockScreenMonitor;

/**
 * Started by the splash screen. It keeps the lock-screen monitor, the battery notification and the
 * splash interstitial running while the app's process lives.
 */
public class CleanSupportService extends Service {

	/**
	 * Static, so it is shared across the process and reachable through getAdManager without a
	 * service reference.
	 */
	private static InterstitialAdManager adManager;
	private LockScreenMonitor lockScreenMonitor;
	private BatteryNotificationController batteryController;

	/**
	 * Null until the service has started; StartupActivity then tries again after its animation.
	 */
	public static InterstitialAdManager getAdManager() {
		return adManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Posted to the main looper, so setup runs after onCreate returns.
		new Handler().post(new SupportServiceStartTask(this));
		// Remote configuration (ad placements and flags) and the country, once per start.
		FloatingManager.getInstance(this, getPackageName()).fetchConfig();
		SettingsHelper.getInstance(this).fetchLocation();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sticky: after the system kills the service it restarts it, with a null intent.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * On: registers the lock-screen and battery receivers and starts loading an interstitial. Off:
	 * unregisters them and drops the interstitial.
	 */
	void setEnabled(boolean enabled) {
		if (enabled) {
			lockScreenMonitor = LockScreenMonitor.getInstance(this);
			batteryController = BatteryNotificationController.getInstance(this);
			// An existing manager is reused, so a second enable does not start another one.
			if (adManager == null) {
				adManager = new InterstitialAdManager(this);
			}
		} else {
			if (lockScreenMonitor != null) {
				lockScreenMonitor.release();
				lockScreenMonitor = null;
			}
			if (batteryController != null) {
				batteryController.stopMonitoring();
				batteryController = null;
			}
			if (adManager != null) {
				adManager.destroyAds();
				adManager = null;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters the receivers and drops the interstitial before the service ends.
		setEnabled(false);
		super.onDestroy();
	}
}
