/*
 * Tests the clean-after-unlock flow. A user-present broadcast, heard by a running
 * CleanSupportService, starts UnLockCleanActivity within 3 s. That activity kills two faked
 * background apps and then shows a dialog whose ad waterfall tries the com.facebook.ads, gms ads
 * and mobvista networks. unlock steps the virtual clock through each stage and returns the shown
 * dialog. The three StandIn.noFill flags decide whether any network fills, and they are reset
 * after each test.
 */
package com.ralvanix.clean.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.TestSupport;
import com.ralvanix.clean.common.CleanSupportService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Issue "Clean after unlock": user present opens UnLockCleanActivity, which kills and shows an ad. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class)
public class UnLockCleanTest {

    private Application app;
    private ServiceController<CleanSupportService> service;
    private UnLockCleanActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(CleanSupportService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // Mail runs as pid 101 and Maps as pid 102, which ProcessMemoryShadow turns into 101 and
        // 102 kB. The cast holds because @Config installs that shadow.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ((ProcessMemoryShadow) shadowOf(am)).setProcesses(Arrays.asList(
                process("com.example.mail", 101, "Mail"), process("com.example.maps", 102, "Maps")));
    }

    @After
    public void tearDown() {
        service.destroy();
        com.facebook.ads.StandIn.noFill = false;
        com.google.android.gms.ads.StandIn.noFill = false;
        // These flags are static, so they are reset to let later tests get a fill.
        com.mobvista.msdk.out.StandIn.noFill = false;
    }

    private ActivityManager.RunningAppProcessInfo process(String pkg, int pid, String label) {
        TestSupport.installApp(pkg, label);
        return new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] {pkg});
    }

    /** User present, 3 s, the started activity, then 1.5 s to the dialog and its ad answers. */
    private Dialog unlock() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Advances the virtual clock 3 s, which runs the delayed start of the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UnLockCleanActivity.class.getName(), started.getComponent().getClassName());
        activity = Robolectric.buildActivity(UnLockCleanActivity.class, started).setup().get();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // the last process killed is named by its package, not by its label
        assertEquals("com.example.maps", shadowOf(am).getBackgroundPackage());
        // Another 1.5 s brings up the dialog, and the plain idle then runs what the ad answers
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void userPresentKillsOtherAppsAndShowsTheAdDialog() {
        Dialog dialog = unlock();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.unlockclean_FacebookNative_layout).getVisibility());
        String title = ((TextView) dialog.findViewById(R.id.unlockclean_fbad_title)).getText().toString();
        // The title text must contain the placement id string, and it is printed in the failure
        // message.
        assertTrue(title, title.contains("YOUR_FACEBOOK_PLACEMENT_ID"));
    }

    @Test
    public void withNoFillTheWaterfallEndsWithoutAnAd() {
        com.facebook.ads.StandIn.noFill = true;
        com.google.android.gms.ads.StandIn.noFill = true;
        com.mobvista.msdk.out.StandIn.noFill = true;
        Dialog dialog = unlock();
        // isShown also fails when a parent is hidden, so none of the three ad containers may be on
        // screen.
        assertFalse(dialog.findViewById(R.id.unlockclean_FacebookNative_layout).isShown());
        assertFalse(dialog.findViewById(R.id.admob_ad_container).isShown());
        assertFalse(dialog.findViewById(R.id.unlockclean_MobvistaNative_layout).isShown());
        // After the last network also refuses, loading has ended and the platform index is back at
        // 0.
        assertFalse(activity.loadingAd);
        assertEquals(0, activity.platformIndex);
    }
}
