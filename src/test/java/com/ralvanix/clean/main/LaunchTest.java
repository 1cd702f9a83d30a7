/*
 * Walks the app's launch path under Robolectric. It covers a first start from the launcher intent
 * and a later start with the support service already running and an interstitial loaded. It then
 * follows the junk scan that start leads to and the main screen reached by going back. Preferences
 * in the config file set what earlier runs would have left, and ShadowStatFs fakes how full the
 * data partition is, which picks the main header's icons. mainAfterSpin advances the clock past
 * the header's spin before the state is read.
 */
package com.ralvanix.clean.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanSupportService;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.junkcollection.JunkCollectionActivity;
import com.ralvanix.clean.lock.LockOpenActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** Issue 3: start the app from its launcher and show the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The launcher's intent, resolved through the PackageManager. */
    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first activity resolved for MAIN and LAUNCHER in this package is the one a launcher
        // opens. Naming it explicitly lets the activity be built from that same intent.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** The data partition with the given percentage of 1,000,000 blocks in use. */
    private static void storageUsed(int percent) {
        // registerStats takes total, free and available blocks. For 61, this gives 10000 * 39 =
        // 390,000 free of 1,000,000 blocks, so 61% is used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 10000 * (100 - percent),
                10000 * (100 - percent));
    }

    private static int drawable(ImageView view) {
        // Gives the resource id the drawable was created from, so icons can be compared with
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private MainActivity mainAfterSpin(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // 3.5 s of virtual time lets the header's spin end and the state be computed.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        return main;
    }

    @Test
    public void firstRunOpensLockOpenThenLaterRunReachesMainWithStorageHeader() {
        ActivityController<StartupActivity> first =
                Robolectric.buildActivity(StartupActivity.class, launcherIntent()).setup();
        IntentForResult lockOpen = shadowOf(first.get()).getNextStartedActivityForResult();
        assertEquals(LockOpenActivity.class.getName(), lockOpen.intent.getComponent().getClassName());
        // The lock-open offer is started for a result with request code 2.
        assertEquals(2, lockOpen.requestCode);
        first.pause().stop().destroy();
        // Drains every service and activity start queued by the first run, so the later getNext
        // calls see only the second run's starts.
        while (shadowOf(app).getNextStartedService() != null || shadowOf(app).getNextStartedActivity() != null) {
        }
        // What the first run's dialogs leave behind: the charging screen and the shortcut are on.
        AppHelper.putPref(app, "config", "boost_charging", true);
        AppHelper.putPref(app, "config", "new_shc_ready", true);
        // 61% used, which later yields the red header.
        storageUsed(61);
        // The support service still runs from the first launch and has an interstitial loaded.
        ServiceController<CleanSupportService> support =
                Robolectric.buildService(CleanSupportService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        StartupActivity later = Robolectric.buildActivity(StartupActivity.class, launcherIntent()).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CleanSupportService.class.getName(), service.getComponent().getClassName());
        // Five virtual seconds cover the splash and the interstitial shown within it.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        // The interstitial was shown (and counted for today) and closed before the splash ended.
        assertEquals(1, AppHelper.getPref(app, "config", "splash_int_show_count", Integer.class, 0));
        // the shown ad is used up
        assertFalse(CleanSupportService.getAdManager().isAdLoaded());
        // After the splash, the startup screen finishes and has started exactly one activity, the
        // junk scan.
        assertTrue(later.isFinishing());
        Intent junk = shadowOf(later).getNextStartedActivity();
        assertEquals(JunkCollectionActivity.class.getName(), junk.getComponent().getClassName());
        assertNull(shadowOf(later).getNextStartedActivity());

        JunkCollectionActivity scan = Robolectric.buildActivity(JunkCollectionActivity.class, junk).setup().get();
        // Going back from the scan starts an intent, and that intent opens MainActivity.
        scan.findViewById(R.id.back).performClick();
        Intent back = shadowOf(scan).getNextStartedActivity();
        assertNotNull(back);
        MainActivity main = mainAfterSpin(back);
        // 61% used gives the virus icon and the red heartbeat, while the 59% case below gives the
        // green ones.
        assertEquals(R.drawable.icon_virus, drawable((ImageView) main.findViewById(R.id.stateIcon)));
        assertEquals(R.drawable.heart_beat_red, drawable((ImageView) main.findViewById(R.id.heart_beat)));
        support.destroy();
    }

    @Test
    public void chargingScreenOfferOpensOnceNotOnEachReturnToMain() {
        // new_shc_ready is set but boost_charging is not, so MainActivity offers the charging
        // screen on its first resume.
        AppHelper.putPref(app, "config", "new_shc_ready", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LockOpenActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Back from another screen, with the charging screen still off.
        main.pause().stop().restart().resume();
        // Returning to the screen must not start the offer a second time.
        assertNull(shadowOf(main.get()).getNextStartedActivityForResult());
    }

    @Test
    public void headerIsGreenBelowSixtyPercentUsed() {
        AppHelper.putPref(app, "config", "boost_charging", true);
        AppHelper.putPref(app, "config", "new_shc_ready", true);
        storageUsed(59);
        // The onback extra marks a return to the main screen.
        MainActivity main = mainAfterSpin(new Intent(app, MainActivity.class).putExtra("from", "onback"));
        // The spin ended and the state was computed, not just the green look set on resume.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.refreshText).getVisibility());
        // 59% used gives the optimized icon and the green heartbeat.
        assertEquals(R.drawable.icon_optimized, drawable((ImageView) main.findViewById(R.id.stateIcon)));
        assertEquals(R.drawable.heart_beat_green, drawable((ImageView) main.findViewById(R.id.heart_beat)));
    }
}
