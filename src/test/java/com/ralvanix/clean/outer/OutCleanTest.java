package com.ralvanix.clean.outer;

import static com.ralvanix.clean.TestSupport.installApp;
import static com.ralvanix.clean.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Issue "Prompt when an app is installed or removed", through the manifest's package receiver. */
@RunWith(RobolectricTestRunner.class)
public class OutCleanTest {

    private static final String PKG = "com.example.notes";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Delivers the system's package broadcast to the receivers that the manifest registers for it
     * (Robolectric's sendBroadcast drops the filter's data scheme), then opens the activity that
     * the receiver's task starts.
     */
    private Dialog broadcast(String action) throws InterruptedException {
        Intent intent = new Intent(action, Uri.parse("package:" + PKG));
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
        // Exactly one manifest receiver has to match the package scheme. A second one would fail
        // here.
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(app, intent);
        // Uses peek, so the started intent stays queued for the get on the next line.
        waitUntil(50, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OutCleanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PKG, started.getStringExtra("packagename"));
        // Robolectric does not launch it, so the activity is built from the intent the receiver
        // started.
        Robolectric.buildActivity(OutCleanActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void installThenRemovalPromptNamesTheAppAndOkShowsTheCleanView() throws InterruptedException {
        // the app's start builds the label cache of the installed packages
        waitUntil(50, () -> app.getSharedPreferences("outer_clean", 0).getString("pkg_names", null) != null);
        installApp(PKG, "Notes");

        Dialog prompt = broadcast(Intent.ACTION_PACKAGE_ADDED);
        assertEquals("The app Notes " + app.getString(R.string.spot_unlock), text(prompt, R.id.promptText));
        prompt.findViewById(R.id.cancelButton).performClick();
        assertFalse(prompt.isShowing());

        // Removed before the broadcast, so the package manager can no longer give the label.
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        prompt = broadcast(Intent.ACTION_PACKAGE_REMOVED);
        // the label now comes from the cache, since the package manager no longer knows it
        assertEquals("The app Notes " + app.getString(R.string.spot_before_enter), text(prompt, R.id.promptText));

        prompt.findViewById(R.id.okButton).performClick();
        // Lets the clean dialog that OK posts be shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog clean = ShadowDialog.getLatestDialog();
        assertTrue(clean.isShowing());
        assertTrue(text(clean, R.id.cleanText).contains("Notes"));
        assertEquals(View.VISIBLE, clean.findViewById(R.id.fb_ad_container).getVisibility());
        // The native ad's title names its placement id, so this checks which placement the clean
        // view asked for.
        assertTrue(text(clean, R.id.native_ad_title).contains("YOUR_FACEBOOK_PLACEMENT_ID"));
    }
}
