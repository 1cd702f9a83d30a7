/*
 * Drives the lock and charging screen under Robolectric. A real CleanSupportService is created
 * before each test so that its receiver hears screen-on and power broadcasts, and openFrom turns
 * such a broadcast into a built LockActivity. The tests then read the clock, battery and
 * charge-status views, the ad slot as the StandIn.noFill flags decide, the swipe to dismiss and
 * the turn-off dialog. The boost_charging preference in the config file gates whether a broadcast
 * opens the screen at all. The noFill flags are static, so they are reset after each test.
 */
package com.ralvanix.clean.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanSupportService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

/** Issue "Lock / charging screen": the monitor's receiver, the tasks and LockActivity. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private Application app;
    private ServiceController<CleanSupportService> service;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        // CleanSupportService registers LockScreenMonitor's receiver from its posted start task.
        service = Robolectric.buildService(CleanSupportService.class).create();
        // Runs the posted start task, so the receiver is registered before any test broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopService() {
        service.destroy();
        // These static flags outlive the test; resetting them keeps later tests on the filled
        // path.
        com.facebook.ads.StandIn.noFill = false;
        com.ralvanix.clean.gg.ads.StandIn.noFill = false;
    }

    private void setBoostCharging(boolean on) {
        // commit returns only after the value is stored, so the next broadcast sees it.
        app.getSharedPreferences("config", 0).edit().putBoolean("boost_charging", on).commit();
    }

    private LockActivity openFromScreenOn() {
        return openFrom(Intent.ACTION_SCREEN_ON);
    }

    private LockActivity openFrom(String action) {
        app.sendBroadcast(new Intent(action));
        // The receiver runs on the main looper, so idling delivers the broadcast and whatever it
        // posts before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        // The lock screen learns which broadcast opened it through the start_from extra.
        assertEquals(action, started.getStringExtra("start_from"));
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, started).setup().get();
        // A second idle lets the work posted during setup finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void screenOnWithBoostChargingOpensLockScreenWithClockAndBattery() {
        setBoostCharging(true);
        // Sticky, so a receiver registered later still gets it. Status 2 is BatteryManager's
        // charging status and plugged 1 is AC power; level 77 of scale 100 is shown as 77%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 77).putExtra("scale", 100).putExtra("status", 2).putExtra("plugged", 1));

        LockActivity activity = openFromScreenOn();

        // The clock must show two-digit hours and minutes, such as 09:05.
        assertTrue(((TextView) activity.findViewById(R.id.lock_time_text)).getText().toString()
                .matches("\\d\\d:\\d\\d"));
        assertFalse(((TextView) activity.findViewById(R.id.lock_date_text)).getText().toString().isEmpty());
        assertEquals("77%", ((TextView) activity.findViewById(R.id.lock_battery_percent)).getText().toString());
        assertEquals(app.getString(R.string.charging_ac),
                ((TextView) activity.findViewById(R.id.lock_charge_status)).getText().toString());

        // the ad slot's first network (the Facebook stand-in) fills it
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_fb_ad_container).getVisibility());

        // a later battery broadcast over USB
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 80).putExtra("scale", 100).putExtra("status", 2).putExtra("plugged", 2));
        // Plugged 2 is USB power; after delivery the same open activity shows 80% and the USB
        // text, so it keeps listening while open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("80%", ((TextView) activity.findViewById(R.id.lock_battery_percent)).getText().toString());
        assertEquals(app.getString(R.string.usb_plugged),
                ((TextView) activity.findViewById(R.id.lock_charge_status)).getText().toString());
    }

    @Test
    public void powerConnectedWithHomeInFrontOpensLockScreenWithBattery() {
        // This path opens the screen from power-connected while a home launcher holds the front
        // task.
        setBoostCharging(true);
        // A launcher is installed and its task is in front. As on a current Android, the running
        // processes are only the app's own.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        // The MAIN action with the HOME and DEFAULT categories marks the launcher as a home
        // screen.
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName launcher = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo();
        own.processName = app.getPackageName();
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = launcher;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(own));
        // The one running task has the launcher as its top activity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
        // 64 of 100 over USB, expected as 64% with the USB text.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 64).putExtra("scale", 100).putExtra("status", 2).putExtra("plugged", 2));

        LockActivity activity = openFrom(Intent.ACTION_POWER_CONNECTED);

        assertEquals("64%", ((TextView) activity.findViewById(R.id.lock_battery_percent)).getText().toString());
        assertEquals(app.getString(R.string.usb_plugged),
                ((TextView) activity.findViewById(R.id.lock_charge_status)).getText().toString());
    }

    @Test
    public void stoppedServiceNoLongerHearsCalls() {
        // With the service destroyed first, a ringing call must not lead to any
        // finish_quick_charging broadcast.
        service.destroy();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse(sent.getAction().equals("com.ralvanix.clean.lite.action_finish_quick_charging"));
        }
        // A new service is created so that the @After destroy has a live one to end.
        service = Robolectric.buildService(CleanSupportService.class).create();
    }

    @Test
    public void screenOnWithBoostChargingOffAndNoHourWindowOpensNothing() {
        // With boost_charging off, neither screen-on nor power-connected may start an activity.
        setBoostCharging(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutFacebookFillTheCardAdThenTheZenmefenAdTakeTheSlot() {
        setBoostCharging(true);
        // Only the first network refuses to fill, so the card ad takes the slot and its title
        // carries jcl_native_p1.
        com.facebook.ads.StandIn.noFill = true;
        LockActivity activity = openFromScreenOn();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_card_ad_container).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.native_card_title)).getText().toString()
                .contains("jcl_native_p1"));
        // The first activity is finished before a second screen-on opens a fresh one.
        activity.finish();

        // With both networks empty, the card slot is gone and the extra container shows instead.
        com.ralvanix.clean.gg.ads.StandIn.noFill = true;
        activity = openFromScreenOn();
        assertEquals(View.GONE, activity.findViewById(R.id.lock_card_ad_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_extra_ad_container).getVisibility());
    }

    @Test
    public void swipeRightFinishesTheLockScreen() {
        setBoostCharging(true);
        LockActivity activity = openFromScreenOn();
        View layout = activity.findViewById(R.id.lock_sliding_layout);
        // setup lays out the view, so its width is known and the swipes can be scaled to it.
        int width = layout.getWidth();
        assertTrue(width > 0);

        long t = SystemClock.uptimeMillis();
        // Each event shares down time t with rising event times; MotionEvent.obtain takes down
        // time, event time, action, x, y and meta state.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // A drag from x 10 to a quarter of the width is too short to dismiss.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, width / 4f, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, width / 4f, 200, 0));
        assertFalse("a short slide springs back", activity.isFinishing());

        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // A drag to 80% of the width is far enough, so the activity finishes.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_MOVE, width * 0.8f, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, width * 0.8f, 200, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turnOffConfirmStoresTheFeatureOffAndFinishes() {
        setBoostCharging(true);
        LockActivity activity = openFromScreenOn();

        // The turn-off action first shows a confirm layer instead of acting.
        activity.findViewById(R.id.lock_turn_off_action).performClick();
        View layer = activity.findViewById(R.id.lock_dialog_layer);
        assertEquals(View.VISIBLE, layer.getVisibility());
        activity.findViewById(R.id.turn_off_cancel).performClick();
        assertEquals(View.GONE, layer.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.lock_turn_off_action).performClick();
        activity.findViewById(R.id.turn_off_confirm).performClick();
        assertTrue(activity.isFinishing());
        // The default of true means only a stored false passes, which proves that confirm wrote
        // the preference.
        assertFalse(app.getSharedPreferences("config", 0).getBoolean("boost_charging", true));
    }
}
