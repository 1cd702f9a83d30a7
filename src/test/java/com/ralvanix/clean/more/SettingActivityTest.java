/*
 * Robolectric tests of the settings screen: reaching it from the main screen's settings button,
 * flipping each switch, refusing the floating switch without overlay permission, and the rows
 * under About. setUp creates CleanSupportService before each test and tearDown destroys it. The
 * notification test depends on that service's notification. openSettings, icon and flip are shared
 * by the tests, and openSettings empties the queues of started activities and services so later
 * checks only see what the settings screen starts.
 */
package com.ralvanix.clean.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanSupportService;
import com.ralvanix.clean.floating.WindowService;
import com.ralvanix.clean.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the settings screen, opened from the main screen's settings button, and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;
    /**
     * Kept so tearDown can destroy the instance that setUp created.
     */
    private ServiceController<CleanSupportService> support;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app's start: the support service runs the battery notification, which applies the
        // notification switch.
        support = Robolectric.buildService(CleanSupportService.class).create();
        // Runs the work that the service's create posted to the main looper, such as posting the
        // notification that the toggle test looks up by id.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        support.destroy();
    }

    private SettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop has no body because each call removes one queued entry. It runs until both
        // queues are empty, so the next started activity is the one from the settings click, and
        // service checks see nothing left over from the main screen.
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(app).getNextStartedService() != null) {
            // what the main screen itself started
        }
        main.findViewById(R.id.toolbar_settings_button).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static int icon(SettingActivity a, int id) {
        // Gives the drawable resource id the image was loaded from, so switch states can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Asserts the switch image for the state before, clicks, and runs posted work. It then asserts
     * the opposite image and returns the stored value, defaulting to before. Example: with before
     * false, it expects switch_off then switch_on, and the caller asserts true.
     */
    private boolean flip(SettingActivity a, int id, SharedPreferences prefs, String key, boolean before) {
        assertEquals(before ? R.drawable.switch_on : R.drawable.switch_off, icon(a, id));
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before ? R.drawable.switch_off : R.drawable.switch_on, icon(a, id));
        return prefs.getBoolean(key, before);
    }

    @Test
    public void eachToggleFlipsItsStoredValueAndIcon() {
        SettingActivity a = openSettings();
        SharedPreferences config = app.getSharedPreferences("config", 0);
        SharedPreferences remote = app.getSharedPreferences("remote_setting_preferences", 0);
        SharedPreferences floating = app.getSharedPreferences("floating", 0);

        // Start states: boost charging off, optimize on, auto start off.
        assertTrue(flip(a, R.id.boost_charging_icon, config, "boost_charging", false));
        assertFalse(flip(a, R.id.optimize_icon, config, "local_unlock_state", true));
        assertTrue(flip(a, R.id.auto_start_icon, config, "new_shc_ready", false));
        // Turning auto start on must send the launcher's install-shortcut broadcast as the latest
        // broadcast.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // Notification: the event reaches BatteryNotificationController, which stores it and
        // takes the notification away.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted by the support service must exist before the switch is turned
        // off and be gone afterwards.
        assertNotNull(shadowOf(nm).getNotification(10002));
        assertFalse(flip(a, R.id.notification_icon, remote, "notification", true));
        assertNull(shadowOf(nm).getNotification(10002));

        // Turning floating on starts WindowService, and turning it off stops it.
        assertTrue(flip(a, R.id.floating_icon, floating, "floating", false));
        assertEquals(WindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(flip(a, R.id.floating_icon, floating, "floating", true));
        assertEquals(WindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void floatingToggleWithoutOverlayPermissionIsRefused() {
        // Removes every requested permission from the package info, so the overlay permission is
        // not declared.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .requestedPermissions = new String[0];
        SettingActivity a = openSettings();
        a.findViewById(R.id.floating_icon).performClick();
        // The click is refused with a toast: the image stays off, nothing is stored, and no
        // service starts.
        assertEquals(app.getString(R.string.system_alert_permission_error), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.switch_off, icon(a, R.id.floating_icon));
        assertFalse(app.getSharedPreferences("floating", 0).getBoolean("floating", false));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aboutShowsTheVersionAndTheRowsStartTheirIntents() {
        // Built without the main screen, since only the About rows are checked.
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.rate_app_layout).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        a.findViewById(R.id.feedback_layout).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        a.findViewById(R.id.share_layout).performClick();
        // The share row opens a web address with this prefix.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("http://privacy."));

        a.findViewById(R.id.about_layout).performClick();
        Intent about = shadowOf(app).getNextStartedActivity();
        // Opens AboutActivity with the intent the about row started, then reads the version text
        // it shows.
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.0", ((TextView) aboutActivity.findViewById(R.id.version)).getText().toString());
    }
}
