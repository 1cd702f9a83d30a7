/*
 * Starts the support service with a fixed battery state and reads the notification it posts. The
 * test then inflates the notification's remote views to check texts, images, the optimize tip and
 * where each click goes. startWithBattery is the common path: broadcast, service start, a timed
 * idle and the lookup of notification 10002. tearDown destroys the service that call built.
 */
package com.ralvanix.clean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.main.MainActivity;
import com.ralvanix.clean.main.StartupActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** Issue 9: the ongoing battery notification that the support service runs. */
@RunWith(RobolectricTestRunner.class)
public class BatteryNotificationTest {

    private Application app;
    /**
     * Set by startWithBattery; every test calls it, so tearDown always has a service to destroy.
     */
    private ServiceController<CleanSupportService> support;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        support.destroy();
    }

    private Notification startWithBattery(int level, int temperature) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra("temperature", temperature);
        // Sent as sticky before the service exists, so a battery receiver the service registers
        // later still gets this intent at registration.
        app.sendStickyBroadcast(battery);
        support = Robolectric.buildService(CleanSupportService.class).create();
        // Runs main-looper work due within the next 600 ms, not only what is due now, so delayed
        // notification updates happen before it is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when nothing was posted under that id, which noNotificationWhenTheSettingIsOff
        // relies on.
        return shadowOf(nm).getNotification(10002);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int image(View v, int id) {
        // The resource id the drawable was loaded from, so images are compared as drawable ids.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsLevelAndTemperatureAndOpensTheirScreens() {
        // Level 45 of scale 100 shows as "45%". The temperature extra is in tenths of a degree, so
        // 312 is 31.2 and shows as "31°C", without the fraction.
        Notification n = startWithBattery(45, 312);
        // apply() inflates the remote views into a real view tree so texts can be read and clicks
        // performed.
        View v = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("45%", text(v, R.id.state_level));
        assertEquals("31\u00B0C", text(v, R.id.temperature));
        assertEquals(R.drawable.battery_half, image(v, R.id.battery_state));
        assertEquals(R.drawable.temperature_half, image(v, R.id.temperature_state));
        assertEquals(View.VISIBLE, v.findViewById(R.id.optimize_tip).getVisibility());

        v.findViewById(R.id.battery_layout).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("toolbar", main.getStringExtra("from"));
        assertEquals(MainActivity.class.getSimpleName(), main.getStringExtra("to"));
        v.findViewById(R.id.optimize_layout).performClick();
        assertEquals(QuickCleanActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullBatteryAndHotPhoneShowFullImages() {
        // 850 tenths are 85 °C; together with a level of 100 this selects both full images.
        Notification n = startWithBattery(100, 850);
        View v = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("100%", text(v, R.id.state_level));
        assertEquals(R.drawable.battery_full, image(v, R.id.battery_state));
        assertEquals(R.drawable.temperature_full, image(v, R.id.temperature_state));
    }

    @Test
    public void optimizeTipWaitsAnHourAfterQuickClean() {
        app.getSharedPreferences("config", 0).edit()
                .putLong("notify_optimize_tip_time", System.currentTimeMillis() - 59 * 60 * 1000L).commit();
        View v = startWithBattery(45, 312).contentView.apply(app, new FrameLayout(app));
        assertEquals(View.INVISIBLE, v.findViewById(R.id.optimize_tip).getVisibility());
    }

    @Test
    public void noNotificationWhenTheSettingIsOff() {
        app.getSharedPreferences("remote_setting_preferences", 0).edit().putBoolean("notification", false).commit();
        assertNull(startWithBattery(45, 312));
    }
}
