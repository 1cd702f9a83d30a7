/*
 * Runs the app's start against a local server that serves a serialized config message and a
 * country JSON file. It then checks what the sync wrote to the placement database, the shared
 * preferences and the country provider. setUp resets three singletons and the database helper,
 * writes both payload files into a temporary folder, starts the server and stores its address in
 * the "config" preferences, so the app's requests go to it. startAppAndWait creates the support
 * service and joins the fetch threads before any assertion reads the results.
 */
package com.ralvanix.clean.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.CleanSupportService;
import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.HttpRequest;
import com.ralvanix.clean.common.QuickCleanActivity;
import com.ralvanix.clean.common.RemoteConfigManager;
import com.ralvanix.clean.common.SettingsHelper;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.ralvanix.clean.server.LoopbackServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Issue 12: config sync, server hour and country against the loopback replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LoopbackServer server;
    /**
     * Captured when the test instance is built, before any test changes it; tearDown puts it back
     * because serverHourArrivesInTheLocalZone switches the default zone for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The singletons keep the first application they saw; each test has its own.
        ReflectionHelpers.setStaticField(FloatingManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SettingsHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(RemoteConfigManager.class, "instance", null);
        OrmDBHelper.forceRelease();

        ConfigResponse config = new ConfigResponse();
        // Both placements share position 6 and style 3 and differ only in partner, priority and
        // unit: partner 2 has priority 2 and "fb-unit", partner 3 has priority 1 and "admob-unit".
        // The first test expects partner 3 first, so the stored order follows priority, not array
        // order.
        config.placements = new AdPlacement[]{placement(2, 2, "fb-unit"), placement(1, 3, "admob-unit")};
        config.boostCharging = true;
        config.boostChargingStart = 22;
        config.boostChargingEnd = 6;
        config.floating = true;
        config.remoteScState = true;
        config.initServerTime = 1500000000000L;
        AdTagItem tag = new AdTagItem();
        tag.packageName = "com.example.game";
        tag.tag = "Game";
        config.tagItems = new AdTagItem[]{tag};
        File configFile = folder.newFile("config.bin");
        Files.write(configFile.toPath(), MessageNano.toByteArray(config));
        File countryFile = folder.newFile("country.json");
        Files.write(countryFile.toPath(), "{\"country\":\"DE\",\"region\":\"Berlin\"}".getBytes("UTF-8"));
        server = new LoopbackServer(0, configFile, countryFile);
        String address = server.start();
        // commit() writes synchronously, so the address is stored before the support service is
        // created and makes its first request.
        app.getSharedPreferences("config", 0).edit().putString(HttpRequest.SERVER_ADDRESS_KEY, address).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    private static AdPlacement placement(int priority, int partner, String unit) {
        AdPlacement p = new AdPlacement();
        p.position = 6;
        p.style = 3;
        p.partner = partner;
        p.priority = priority;
        p.tag = unit;
        return p;
    }

    /** Starts the app's support service and waits for the fetch threads it starts. */
    private void startAppAndWait() throws InterruptedException {
        Robolectric.buildService(CleanSupportService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // Threads are picked by the simple class name of their Thread subclass and joined with a
        // 10 s cap each, so a hung fetch delays the test instead of blocking it; the assertions
        // then see the state as it stands.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getSimpleName().matches("ConfigSyncThread|LocationFetchThread|RemoteConfigFetchThread")) {
                t.join(10000);
            }
        }
    }

    @Test
    public void configSyncFillsPlacementsAndFlagsAndCountryArrives() throws Exception {
        // The tag items go into the app-name cache that the app's start builds.
        SharedPreferences names = app.getSharedPreferences("outer_clean", 0);
        // Polls at most 100 times at 50 ms, about 5 s, and stops at the first check that finds
        // pkg_names written.
        for (int i = 0; i < 100 && names.getString("pkg_names", null) == null; i++) {
            Thread.sleep(50);
        }
        startAppAndWait();
        List<Integer> partners = new ArrayList<>();
        // The expected "[3, 2]" reads partner 3 (priority 1) before partner 2 (priority 2), the
        // reverse of the array order in setUp.
        for (Ggcl g : OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(6)) {
            partners.add(g.partner);
        }
        assertEquals("[3, 2]", partners.toString());
        assertEquals("fb-unit", OrmDBHelper.getHelper().getGgclDao().getTag(6, 3, 2));
        // The quick-clean ad slot (position 6) tries its partners in that order. (Activities of
        // earlier tests still count as started; this one must open as the first.)
        ReflectionHelpers.setStaticField(BaseActivity.class, "startedActivities", 0);
        QuickCleanActivity quickClean = Robolectric.buildActivity(QuickCleanActivity.class).create().get();
        assertEquals("[admob, facebook]", ReflectionHelpers.getField(quickClean, "adPartners").toString());

        SharedPreferences config = app.getSharedPreferences("config", 0);
        assertTrue(config.getBoolean("boost_charging", false));
        assertEquals(22, config.getInt("boost_charging_start", 0));
        assertEquals(6, config.getInt("boost_charging_end", 0));
        assertEquals(1500000000000L, config.getLong("init_server_time", 0));
        assertTrue(app.getSharedPreferences("floating", 0).getBoolean("floating", false));
        assertTrue(config.getBoolean("remote_sc_state", false));
        assertEquals("Game", AppHelper.parsePackageMap(names.getString("pkg_names", "")).get("com.example.game"));
        assertEquals("DE", new CountryProvider(app).getCountry());
    }

    @Test
    public void releaseLeavesTheSharedDatabaseToItsOtherUser() throws Exception {
        // Two getHelper calls and one release: the helper stays the same open instance, so release
        // gives back one use while the other remains.
        OrmDBHelper first = OrmDBHelper.getHelper();
        OrmDBHelper.getHelper();
        OrmDBHelper.release();
        assertSame(first, OrmDBHelper.getHelper());
        assertTrue(first.isOpen());
    }

    @Test
    public void serverHourArrivesInTheLocalZone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        RemoteConfigManager.getInstance(app).fetchConfig();
        startAppAndWait();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int got = RemoteConfigManager.getInstance(app).getServerHour();
        // The previous hour is also accepted in case the clock enters a new hour between the fetch
        // and Calendar.getInstance(). At local hour 0 the accepted values are 0 and 23, since (0 +
        // 23) % 24 = 23.
        assertTrue("hour " + got, got == hour || got == (hour + 23) % 24);
    }

    /** The sync turns charging boost on twice, then off: the user's 'off' comes back. */
    @Test
    public void boostChargingSwitchedOnTwiceThenOffIsOff() {
        AppHelper.setBoostCharging(app, true);
        AppHelper.setBoostCharging(app, true);
        AppHelper.setBoostCharging(app, false);
        // With a default of true, only a stored false passes the check.
        assertFalse(app.getSharedPreferences("config", 0).getBoolean("boost_charging", true));
    }

    @Test
    public void withTheServerDownTheAppKeepsItsDefaults() throws Exception {
        server.stop();
        RemoteConfigManager.getInstance(app).fetchConfig();
        startAppAndWait();
        assertTrue(OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(6).isEmpty());
        assertFalse(app.getSharedPreferences("config", 0).getBoolean("boost_charging", false));
        assertFalse(app.getSharedPreferences("floating", 0).getBoolean("floating", false));
        // 25 lies outside 0 to 23; it is what getServerHour gives when no server hour arrived.
        assertEquals(25, RemoteConfigManager.getInstance(app).getServerHour());
        // The provider gives the string "null", not a null reference, when no country arrived.
        assertEquals("null", new CountryProvider(app).getCountry());
    }
}
