/*
 * Drives WindowService with faked running tasks, memory info and overlay permission, and reads the
 * views it adds to the window manager. The service checks on a 500 ms timer which package is in
 * front; it shows its RAM window when that is the home app and overlays are allowed, and hides it
 * when another app is in front. tick lets that timer run on real time and then runs what it
 * posted. The main test follows one window from the settings switch through menu clicks, leaving
 * and returning home, to the switch that stops it.
 */
package com.ralvanix.clean.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.main.StartupActivity;
import com.ralvanix.clean.more.SettingActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Issue 8: the floating RAM window over the home screen and its two-button menu. */
@RunWith(RobolectricTestRunner.class)
public class WindowServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void inFront(String packageName) {
        // Replaces the running-task list with one task whose top activity is in the given package,
        // which the service reads to decide what is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Front");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Lets the 500 ms timer tick and runs what it posted. */
    private static void tick() throws InterruptedException {
        // 1100 ms covers two periods of the 500 ms timer with margin, since the timer runs on real
        // time.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> overlays() {
        return new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews());
    }

    private void homeInFront() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        // Makes com.example.launcher the package that resolves the HOME intent, so the service can
        // recognise it as the home app when it is in front.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        inFront("com.example.launcher");
    }

    @Test
    public void withoutTheUsersOverlayLeaveNoWindowIsAdded() throws Exception {
        homeInFront();
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<WindowService> service = Robolectric.buildService(WindowService.class).create()
                .startCommand(0, 1);
        tick();
        assertNull(service.get().floatingWindow);
        assertTrue(overlays().isEmpty());
        service.destroy();
    }

    @Test
    public void overlayShowsRamOnHomeOpensMenuAndGoesAway() throws Exception {
        homeInFront();
        // The user allows overlays (the default for an app that targets API 22).
        ShadowSettings.setCanDrawOverlays(true);
        // 24.5 % of MemTotal (read as WindowService reads it) available: 75.5 % used, shown as "75%".
        long totalKb;
        try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo is MemTotal; dropping every non-digit leaves its
            // value in kB.
            totalKb = Long.parseLong(meminfo.readLine().replaceAll("\\D+", ""));
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Example: with MemTotal 16,000,000 kB, 16,000,000 × 245 / 1000 = 3,920,000 kB available,
        // or 24.5 %, so 75.5 % is used. The expected "75%" shows that the fraction is dropped;
        // rounding would give 76.
        memory.availMem = totalKb * 245 / 1000 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // Started the way the settings switch starts it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.floating_icon).performClick();
        // The service is built from the intent the switch click started, as the system would build
        // it.
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<WindowService> service = Robolectric.buildService(WindowService.class, start).create()
                .startCommand(0, 1);
        tick();

        FloatingWindow window = service.get().floatingWindow;
        assertNotNull(window);
        assertTrue(overlays().contains(window));
        assertEquals("75%", ((TextView) window.getContentView()).getText().toString());
        // A window the size of its content, not of a resource id.
        assertEquals(-2, window.getLayoutParams().width);

        // Clicking the window opens the menu, whose two FloatingButton views are added as overlays
        // of their own.
        window.performClick();
        List<FloatingButton> buttons = new ArrayList<>();
        for (View v : overlays()) {
            if (v instanceof FloatingButton) {
                buttons.add((FloatingButton) v);
            }
        }
        assertEquals(2, buttons.size());
        List<String> targets = new ArrayList<>();
        for (FloatingButton b : buttons) {
            b.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(StartupActivity.class.getName(), opened.getComponent().getClassName());
            targets.add(opened.getStringExtra("to"));
        }
        // Sorting makes the check independent of the order in which the window manager lists the
        // buttons; each button opens StartupActivity with a different "to" target.
        Collections.sort(targets);
        assertEquals("[JunkCollectionActivity, MainActivity]", targets.toString());

        // Another app in front: the window and its menu are hidden.
        inFront("com.example.other");
        tick();
        assertFalse(window.isShown());
        assertFalse(service.get().floatingMenu.isOpen());

        // Home again, then the settings switch turns it off.
        inFront("com.example.launcher");
        tick();
        // Read again from the service, so the check covers whichever window it shows now.
        FloatingWindow second = service.get().floatingWindow;
        assertTrue(second.isShown());
        settings.findViewById(R.id.floating_icon).performClick();
        // The second switch click stops the service; destroy() then runs its teardown, and after
        // one more tick the window is no longer shown.
        assertEquals(WindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        tick();
        assertFalse(second.isShown());
    }
}
