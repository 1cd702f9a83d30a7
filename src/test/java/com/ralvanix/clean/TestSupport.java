package com.ralvanix.clean;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Steps that several tests share. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Installs the package, labelled label, in Robolectric's package manager. */
    public static void installApp(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // loadLabel returns nonLocalizedLabel when it is set, so no string resource is needed.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper every pollMs, at most 100 times, until the condition holds; then asserts it. */
    public static void waitUntil(long pollMs, BooleanSupplier condition) throws InterruptedException {
        // Checked before each sleep, so a condition that already holds returns at once; the wait
        // is at most 100 × pollMs, e.g. 5 s at 50 ms.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(pollMs);
            // Runs the main looper's due tasks, so callbacks posted from other threads can land.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that turns true on the last idle still
        // passes.
        assertTrue(condition.getAsBoolean());
    }
}
