/*
 * Opens the quick-clean screen through the intent inside the shortcut broadcast that AppHelper
 * sends. It then runs the screen's scan and result steps and checks the ad shown and the buttons
 * that close it. The ad networks' noFill switches and BaseActivity.startedActivities are static,
 * so setUp zeroes the counter and tearDown puts all of them back; otherwise one test's state would
 * carry into the next.
 */
package com.ralvanix.clean.common;

import static com.ralvanix.clean.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.junkcollection.JunkCollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Issue "Quick clean screen": opened from the home-screen shortcut that AppHelper installs. */
@RunWith(RobolectricTestRunner.class)
public class QuickCleanTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseActivity.startedActivities = 0;
    }

    @After
    public void tearDown() {
        BaseActivity.startedActivities = 0;
        com.facebook.ads.StandIn.noFill = false;
        com.google.android.gms.ads.StandIn.noFill = false;
        com.mobvista.msdk.out.StandIn.noFill = false;
    }

    private Intent shortcutIntent() {
        // The shortcut goes out as an INSTALL_SHORTCUT broadcast that Robolectric records; the
        // intent in EXTRA_SHORTCUT_INTENT is what a launcher would start.
        AppHelper.addShortcutIfNeeded(app);
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
                return broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            }
        }
        throw new AssertionError("no shortcut installed");
    }

    private QuickCleanActivity runScan() throws InterruptedException {
        final QuickCleanActivity activity =
                Robolectric.buildActivity(QuickCleanActivity.class, shortcutIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the screen stores the quick-clean time under the same key that hides the battery
        // notification's optimize tip for an hour.
        assertTrue(app.getSharedPreferences("config", 0).getLong("notify_optimize_tip_time", 0) > 0);
        // The scan and result steps wait 3 s each on their own threads.
        waitUntil(100, () -> activity.scanImage.getVisibility() == View.VISIBLE);
        waitUntil(100, () -> activity.resultLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void shortcutShowsScanThenResultWithAdAndCloses() throws InterruptedException {
        QuickCleanActivity activity = runScan();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fb_ad_content).getVisibility());
        String title = ((TextView) activity.findViewById(R.id.ad_ad_title)).getText().toString();
        assertTrue(title, title.contains("YOUR_FACEBOOK_PLACEMENT_ID"));

        activity.findViewById(R.id.btn_left_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoFillTheWaterfallEndsAndTheFlowStillFinishes() throws InterruptedException {
        com.facebook.ads.StandIn.noFill = true;
        com.google.android.gms.ads.StandIn.noFill = true;
        com.mobvista.msdk.out.StandIn.noFill = true;
        QuickCleanActivity activity = runScan();
        // With every network answering with no fill, loading has stopped and the partner index is
        // 0. All three ad containers stay gone, and the right button still closes the screen.
        assertFalse(activity.adLoading);
        assertEquals(0, activity.partnerIndex);
        assertEquals(View.GONE, activity.findViewById(R.id.fb_ad_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.admob_ad_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.campaign_container).getVisibility());
        activity.findViewById(R.id.btn_right_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAnotherScreenStartedItForwardsToTheJunkScreen() {
        // A count of 1 means another screen has started; create() alone is enough for the screen
        // to forward to the junk screen and finish.
        BaseActivity.startedActivities = 1;
        QuickCleanActivity activity =
                Robolectric.buildActivity(QuickCleanActivity.class, shortcutIntent()).create().get();
        assertEquals(JunkCollectionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
