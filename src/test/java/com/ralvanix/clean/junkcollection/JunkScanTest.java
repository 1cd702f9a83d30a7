/*
 * Runs the junk screen end to end. CleanLocalService starts as the app's start would start it,
 * files are written to Robolectric's external storage, and the test listens on the EventBus for
 * scan items and the collected event. The run ends when the screen finishes and opens the result
 * screen. freshProcess clears the default bus and seven singletons first, so each scan begins with
 * no state from an earlier test. Further tests cover the 15 s fallback across a return to the
 * screen, a message that reaches the handler after its screen is gone, and the row order of the
 * result list.
 */
package com.ralvanix.clean.junkcollection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.TestSupport;
import com.ralvanix.clean.cache.CleanBootstrap;
import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.adapter.BaseFinishAdapter;
import com.ralvanix.clean.common.gson.NewsItem;
import com.ralvanix.clean.common.model.ItemHolder;
import com.ralvanix.clean.common.util.CleanConstants;
import com.ralvanix.clean.common.util.ItemInfo;
import com.ralvanix.clean.common.util.PackageUtils;
import com.ralvanix.clean.jc.model.FirstServiceCheckEvent;
import com.ralvanix.clean.jc.model.JunkCollectedEvent;
import com.ralvanix.clean.junk.model.CleanItem;
import com.ralvanix.clean.junk.model.JunkItem;
import com.ralvanix.clean.junk.model.JunkTreeGroup;
import com.ralvanix.clean.main.CleanApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {
    /**
     * Assigned before setup() in scan(), so it is already set whenever onCollected reads its
     * groups.
     */
    private JunkCollectionActivity activity;
    /** Per group: "displayName=size" of each item, read when the scan reports it is collected. */
    final List<List<String>> found = new ArrayList<>();

    /** Residue rules (CacheHelper's) that the scan gets; and the package names of the residues it reports. */
    final Map<String, List<ItemInfo>> residueRules = new HashMap<>();
    /**
     * Synchronized because EventBus by default calls a subscriber on the posting thread, and scan
     * items may be posted from more than one thread.
     */
    final List<String> residueNames = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onItem(ItemHolder h) {
        // Only items of cleanType 5 are recorded; leftoversOfRemovedAppsAreFoundByTheirRules
        // compares their names with package names.
        if (h.getItem().cleanType == 5) {
            residueNames.add(h.getItem().name);
        }
    }

    @Subscribe
    public void onCollected(JunkCollectedEvent e) {
        // Appends one list per group in activity.groups order, so found.get(i) is group i; the
        // tests index found as if the event arrives once per scan.
        for (CleanItem group : activity.groups) {
            List<String> names = new ArrayList<>();
            for (CleanItem item : ((JunkTreeGroup) group).getItems()) {
                JunkItem junk = (JunkItem) item.getData();
                names.add(junk.displayName + "=" + junk.size);
            }
            found.add(names);
        }
    }

    /** Each test runs as a fresh app process: no managers or bus left from an earlier test. */
    @Before
    public void freshProcess() throws Exception {
        // Nulling the default instance makes the next getDefault() build a new bus with no
        // subscribers from earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Each class keeps its singleton in a static field named instance; setting it to null
        // drops the object an earlier test built.
        for (String name : new String[]{"cache.JunkCleanManager", "cache.JunkWhitelistManager", "cache.CleanBootstrap",
                "cache.ServiceState", "common.process.ProcessCleaner", "common.util.CacheHelper", "common.util.InternalDbManager"}) {
            Field f = Class.forName("com.ralvanix.clean." + name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Robolectric's SystemClock.sleep moves the clock without waiting, so the screen's polling
     * would run its 15 s fallback at once; this gives each poll its real 200 ms.
     */
    @Subscribe
    public void onPoll(FirstServiceCheckEvent e) throws InterruptedException {
        Thread.sleep(200);
    }

    private static File write(File f, int bytes) throws Exception {
        // Creates missing parent folders and fills the file with that many zero bytes, so its
        // length is exactly the count.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /**
     * The app's start runs CleanLocalService; then the junk screen opens with its own intent, and
     * the test waits for the result screen.
     */
    Intent scan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CleanLocalService service = Robolectric.buildService(CleanLocalService.class).create().get();
        // One 20 s deadline covers both the wait for the service and the wait for the screen to
        // finish.
        long end = System.currentTimeMillis() + 20000;
        while (!(service.isRunning() && service.isMonitoring()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        // The rules go in before the screen opens, so the scan it starts already sees them.
        CleanBootstrap.getInstance(service).getCacheHelper().getResidueRules().putAll(residueRules);
        // Registered before the screen is built, so no item or collected event is missed.
        EventBus.getDefault().register(this);
        ActivityController<JunkCollectionActivity> c = Robolectric.buildActivity(JunkCollectionActivity.class,
                new Intent(app, JunkCollectionActivity.class));
        activity = c.get();
        c.setup();
        assertEquals(CleanLocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Idles the main looper every 20 ms, so work that the scan posts to it runs, until the
        // screen finishes or the deadline passes.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        EventBus.getDefault().unregister(this);
        assertTrue("scan finished", activity.isFinishing());
        // The next started activity is the one the finishing screen opened; the controller is then
        // destroyed so the screen does not outlive the test.
        Intent next = shadowOf(app).getNextStartedActivity();
        c.pause().stop().destroy();
        return next;
    }

    @Test
    public void junkOnStorageIsFoundGroupedAndDeleted() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File apk = write(new File(root, "Download/old.apk"), 3000);
        File log = write(new File(root, "logs/app.log"), 2000);
        File tmp = write(new File(root, "work/x.tmp"), 1000);
        File empty = new File(root, "emptydir");
        empty.mkdirs();
        File residue = write(new File(root, "Android/data/com.gone.app/cache/a.bin"), 5000);
        // With the recycle bin on, a large picture is moved there instead of deleted.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("recycle_bin", true).commit();
        File photo = write(new File(root, "Android/data/com.gone.app/cache/p.jpg"), 600000);
        TestSupport.installApp("com.kept.app", null);
        File appCache = write(new File(root, "Android/data/com.kept.app/cache/c.bin"), 20000);
        File thumb = write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails/t.jpg"), 6000);
        File vendor = write(new File(root, "zoiper/z.dat"), 7000);

        Intent result = scan();
        assertEquals("[old.apk=3000]", found.get(1).toString());
        // Group 3 must hold the log, the temporary file, the empty folder, the removed app's
        // leftover data and a cache entry.
        String grouped = found.get(3).toString();
        assertTrue(grouped, grouped.contains("Log files=2000") && grouped.contains("Temporary files=1000")
                && grouped.contains("Empty folders=") && grouped.contains("Leftover app data="));
        // An installed app's external cache is app cache (group 0), measured by its content.
        String cache = found.get(0).toString();
        // "[Usage traces=" is 14 characters, so substring(14, length − 1) is the size between "="
        // and the closing bracket. It is at least 20000 because the whole cache folder is
        // measured.
        assertTrue(cache, found.get(0).size() == 1 && cache.startsWith("[Usage traces=")
                && Long.parseLong(cache.substring(14, cache.length() - 1)) >= 20000);
        // Group 2 starts with the entry for the file in the vendor folder.
        assertTrue(found.get(2).toString(), found.get(2).toString().startsWith("[Zoiper="));
        assertTrue(grouped, grouped.contains("Cache="));
        assertFalse(appCache.exists());
        assertFalse(thumb.exists());
        assertFalse(vendor.exists());
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertFalse(empty.exists());
        assertFalse(residue.exists());
        assertFalse(photo.exists());
        // The moved picture lands in today's folder under the backup directory's Recycle folder,
        // named dat_0, with its length unchanged.
        File recycled = new File(CleanConstants.cougarBackupDir + "Recycle/" + PackageUtils.currentDate() + "/dat_0");
        assertEquals(600000, recycled.length());
        long total = 0;
        for (List<String> group : found) {
            for (String item : group) {
                total += Long.parseLong(item.substring(item.indexOf('=') + 1));
            }
        }
        assertEquals(JCFinishActivity.class.getName(), result.getComponent().getClassName());
        // The size extra is the byte total shifted right by 10, that is, divided by 1024 and
        // rounded down: a total of 6000 bytes would give "5KB".
        assertEquals((total >> 10) + "KB", result.getStringExtra("size"));
    }

    @Test
    public void scanWithNothingToFindStillCompletes() throws Exception {
        write(new File(Environment.getExternalStorageDirectory(), "Music/song.mp3"), 100);
        Intent result = scan();
        for (List<String> group : found) {
            assertTrue(found.toString(), group.isEmpty());
        }
        assertEquals(JCFinishActivity.class.getName(), result.getComponent().getClassName());
        // With nothing found the text is "0K", not the "0KB" that the shifted form would give.
        assertEquals("0K", result.getStringExtra("size"));
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(JCFinishActivity.class, result).setup();
        // The result screen records when the clean finished.
        long synced = CleanApplication.getInstance().getLastSyncTime();
        // Bracketing with before and the current time shows that the result screen's setup set the
        // time.
        assertTrue(before + " <= " + synced, synced >= before && synced <= System.currentTimeMillis());
    }

    private void rule(String path, String pkg, String label) {
        // info.path holds the package name the residue is reported under and label its display
        // name; each rule maps one path pattern to a single entry.
        ItemInfo info = new ItemInfo();
        info.path = pkg;
        info.label = label;
        residueRules.put(path, Arrays.asList(info));
    }

    /** Residue rules of removed apps: a plain path, a "<<<" folder pattern and a ">>>" package pattern. */
    @Test
    public void leftoversOfRemovedAppsAreFoundByTheirRules() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File plain = write(new File(root, "gone.plain/a.bin"), 4000);
        File x = write(new File(root, "oldchat/x/cache/c.bin"), 1500);
        File y = write(new File(root, "oldchat/y/cache/d.bin"), 2500);
        File kept = write(new File(root, "oldchat/z/keep.txt"), 100);
        File one = write(new File(root, "Android/obb/com.gone.one/o.bin"), 700);
        File two = write(new File(root, "Android/obb/com.gone.two/t.bin"), 300);
        rule("gone.plain", "com.gone.plain", "Plain leftovers");
        rule("oldchat/<<<.*/cache", "com.gone.chat", "Chat leftovers");
        rule("Android/obb/>>>com\\.gone\\..*>>>", "com.gone", "");
        scan();
        String residues = found.get(2).toString();
        // The rule with an empty label must still produce an entry, and the check expects one
        // named "Downloaded files".
        assertTrue(residues, residues.contains("Plain leftovers=") && residues.contains("Chat leftovers=")
                && residues.contains("Downloaded files="));
        Collections.sort(residueNames);
        // com.gone.chat appears twice, once for x and once for y; the obb folders are reported
        // under their own folder names, not the rule's "com.gone".
        assertEquals("[com.gone.chat, com.gone.chat, com.gone.one, com.gone.plain, com.gone.two]", residueNames.toString());
        for (File f : new File[]{plain, x, y, one, two}) {
            assertFalse(f.toString(), f.exists());
        }
        // oldchat/z has no cache folder, so the "<<<" rule does not reach keep.txt.
        assertTrue(kept.exists());
    }

    /** Leaving the screen and coming back within 15 s starts a new scan that only its own fallback may end. */
    @Test
    public void returningToTheScreenKeepsOnlyTheNewScansFallback() throws Exception {
        ActivityController<JunkCollectionActivity> c = Robolectric.buildActivity(JunkCollectionActivity.class);
        activity = c.get();
        // No service answers, and the polling thread ends at once, so only the fallbacks can end a scan.
        activity.pending = true;
        c.setup();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Timeline: the first scan starts at 0 s and its fallback is due at 15 s; the return at 10
        // s starts a new scan due at 25 s. At 20 s the screen is still open, so the first fallback
        // did nothing, and by 26 s the second has ended it.
        main.idleFor(Duration.ofSeconds(10));
        c.pause().stop().restart().resume();
        main.idleFor(Duration.ofSeconds(10));
        assertFalse("ended by the first scan's fallback", activity.isFinishing());
        main.idleFor(Duration.ofSeconds(6));
        assertTrue(activity.isFinishing());
        c.pause().stop().destroy();
    }

    /** Messages that reach the screen's handler after the screen was collected are dropped. */
    @Test
    public void handlerOutlivesItsScreen() {
        JunkItem item = new JunkItem(2, null, 10, null, 2, true, null, "", "", null);
        item.priority = 2;
        // The handler gets a null screen, as after its screen was collected; the test passes as
        // long as handleMessage returns without throwing.
        new JunkMessageHandler(null).handleMessage(Message.obtain(null, 2, item));
    }

    /** The result screen's list: news rows between the ad rows, news 0 first; an unknown card style shows as text. */
    @Test
    public void resultListShowsEveryNewsItem() {
        Application app = RuntimeEnvironment.getApplication();
        JCFinishActivity finish = Robolectric.buildActivity(JCFinishActivity.class,
                new Intent(app, JCFinishActivity.class).putExtra("size", "1KB")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = finish.findViewById(R.id.app_menu_lv);
        BaseFinishAdapter adapter = (BaseFinishAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<Object> news = new ArrayList<>();
        for (String style : new String[]{"text", "text", "video"}) {
            NewsItem.Items item = new NewsItem.Items();
            // Titles come from news.size() before each add, giving "news 0" to "news 2"; the
            // fields are set by reflection.
            ReflectionHelpers.setField(item, "title", "news " + news.size());
            ReflectionHelpers.setField(item, "list_style", style);
            news.add(item);
        }
        adapter.setData(news);
        adapter.notifyDataSetChanged();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            // getView runs for every row, so each style is rendered, the "video" item included.
            adapter.getView(i, null, list);
            rows.add(row instanceof NewsItem.Items ? ((NewsItem.Items) row).getTitle() : "ad");
        }
        // Rows that are not news items count as "ad"; the expected list has one ad row ahead of
        // the three news rows, in the order they were given.
        assertEquals("[ad, news 0, news 1, news 2]", rows.toString());
    }
}
