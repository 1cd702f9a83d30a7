/*
 * Checks the junk scan's fourth result group against a faked set of running processes under
 * Robolectric, with ProcessMemoryShadow answering memory queries. Setup installs two other apps
 * and a system app, and also lists this app's own process. Each test then runs the scan through
 * JunkScanTest's helpers. One test reads the group's listed apps and sizes. The other waits after
 * the scan for force-stops and checks which packages were stopped and which were left running.
 */
package com.ralvanix.clean.junkcollection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.ralvanix.clean.TestSupport;
import com.ralvanix.clean.lock.ProcessMemoryShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Issue 5: the junk scan's memory group (group 4) lists other running apps, and cleaning stops them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class)
public class MemoryGroupTest {
    /**
     * Used only for its freshProcess and scan helpers and its found groups, which are read by
     * index.
     */
    private final JunkScanTest junk = new JunkScanTest();
    private ActivityManager am;

    /** Two other apps, a whitelisted system app and this app itself run; each uses pid kB. */
    @Before
    public void running() throws Exception {
        junk.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // ProcessMemoryShadow reports each pid as that many kB, so the pids double as memory
        // sizes; this app's own entry carries no package list.
        shadowOf(am).setProcesses(Arrays.asList(process("com.other.game", 300, "Game"),
                process("com.other.chat", 200, "Chat"), process("com.android.phone", 400, "Phone"),
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 500, null)));
    }

    private ActivityManager.RunningAppProcessInfo process(String pkg, int pid, String label) {
        TestSupport.installApp(pkg, label);
        // The package list holds just the process's own package, and installApp supplies the label
        // that the group shows.
        return new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
    }

    @Test
    public void otherRunningAppsAreListedWithTheirMemory() throws Exception {
        junk.scan();
        // Game's pid 300 becomes 300 kB, listed as 300 * 1024 = 307200 bytes. Phone and this app
        // are absent, and Game comes before Chat as in the process list.
        assertEquals("[Game=" + 300 * 1024 + ", Chat=" + 200 * 1024 + "]", junk.found.get(4).toString());
    }

    @Test
    public void cleaningStopsTheListedAppsAndTheirServices() throws Exception {
        // A plugin package whose service runs in Chat's process under Chat's name.
        ActivityManager.RunningServiceInfo plugin = new ActivityManager.RunningServiceInfo();
        plugin.pid = 200;
        // The plugin is installed under the label Chat and shares Chat's pid 200; its processName
        // is its package, which names the service's component.
        plugin.service = new ComponentName(process("com.other.chat.plugin", 200, "Chat").processName, "Sync");
        shadowOf(am).setServices(Arrays.asList(plugin));
        junk.scan();
        // The stops happen off the test thread, so the test polls every 50 ms, for up to 10 s,
        // until Game and the plugin are both stopped, and then asserts on every package.
        long end = System.currentTimeMillis() + 10000;
        while (!(shadowOf(am).isPackageForceStopped("com.other.game") && shadowOf(am).isPackageForceStopped("com.other.chat.plugin"))
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(am).isPackageForceStopped("com.other.game"));
        assertTrue(shadowOf(am).isPackageForceStopped("com.other.chat"));
        assertTrue(shadowOf(am).isPackageForceStopped("com.other.chat.plugin"));
        // The system app and this app must be left running.
        assertFalse(shadowOf(am).isPackageForceStopped("com.android.phone"));
        assertFalse(shadowOf(am).isPackageForceStopped(RuntimeEnvironment.getApplication().getPackageName()));
    }
}
