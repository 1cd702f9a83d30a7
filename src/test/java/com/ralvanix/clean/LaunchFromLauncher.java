/*
 * launch resolves and starts the launcher activity, then runs the main looper with run before each
 * tap and after it, and finally reads the front activity. Activities are kept as Entry records on
 * stack, whose head is the front. start pushes them, and actAsSystem, which run calls until it
 * reports no work, starts and stops services kept in services by class. It also opens activities
 * that the front one requested and pops finished ones, passing their result to the one below.
 */
package com.ralvanix.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The README's start command: the host's part only. Like a launcher it resolves the package's
 * MAIN/LAUNCHER activity through the PackageManager and starts it; like the system it starts the
 * services and activities that the app asks for, hands results back, and runs the main looper.
 * A service is created once and gets each later start; an activity under a dialog is only paused.
 * Then it prints the activity in front with the texts it shows and saves its screen as a PNG
 * under target/. -Dtaps=id1,BACK,id2 clicks those views (by id name) or presses back in turn, as a
 * user would, each once the screen in front has settled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchFromLauncher {

    /**
     * One activity on the back stack with the request code it was started with. The launcher start
     * uses -1, and only codes of 0 or more get onActivityResult.
     */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
        Activity activity() {
            return controller.get();
        }
    }

    /**
     * Head is the activity in front. push and peek work on the head, so the deque acts as a back
     * stack.
     */
    private final Deque<Entry> stack = new ArrayDeque<Entry>();
    /**
     * Keyed by class, so a later start of the same class reaches the instance already created. An
     * entry is removed when its service is stopped.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services =
            new HashMap<Class<?>, ServiceController<? extends Service>>();
    private Application app;

    @Test
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The device's data partition: 32 GB, 12 GB of it free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (32L << 30 >> 12),
                (int) (12L << 30 >> 12), (int) (12L << 30 >> 12));
        // The device's battery, as the system's sticky broadcast gives it: 80 %, 36 °C, unplugged.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80)
                .putExtra("scale", 100).putExtra("temperature", 360).putExtra("plugged", 0));
        // Same query a launcher makes, limited to this package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The first match is taken. With no match, get(0) throws and the test fails.
        ResolveInfo launcher = found.get(0);
        System.out.println("Launcher activity: " + launcher.activityInfo.name);
        // An explicit component lets classOf load the class from the intent.
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(main, -1);

        List<String> taps = new ArrayList<String>();
        // Empty by default, so without -Dtaps only the first screen is checked.
        String property = System.getProperty("taps", "");
        if (!property.isEmpty()) {
            // Names are case-sensitive. "BACK" must match exactly, and an empty name from ",,"
            // finds no id.
            taps.addAll(Arrays.asList(property.split(",")));
        }
        // Ten seconds of looper time for the first screen to settle. Each tap gets the same.
        run(10000);
        for (String tap : taps) {
            if ("BACK".equals(tap)) {
                System.out.println("Press back");
                // Only the callback runs. If the activity finishes, actAsSystem picks that up
                // during the next run.
                front().onBackPressed();
                run(10000);
                continue;
            }
            // 0 means no id of that name in the app's resources. It is reported as "not on screen"
            // like a view the front activity lacks.
            int id = app.getResources().getIdentifier(tap, "id", app.getPackageName());
            View view = id == 0 ? null : front().findViewById(id);
            System.out.println("Tap " + tap + (view == null ? ": not on screen" : ""));
            if (view != null) {
                view.performClick();
            }
            run(10000);
        }

        Activity front = front();
        System.out.println("Activity in front: " + front.getClass().getName());
        View decor = front.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(decor, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // Size of the decor as laid out. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Falls back to the working directory when basedir is not set. target must exist, or
        // FileOutputStream throws.
        File png = new File(new File(System.getProperty("basedir", "."), "target"),
                "launch-" + front.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Never empty after the first start. A finished top is popped only when another lies below,
     * and removed only after its successor has been pushed.
     */
    private Activity front() {
        return stack.peek().activity();
    }

    /** Runs the main looper for up to ms, acting as the system after each 100 ms slice. */
    private void run(long ms) {
        // Slices are rounded up, so 10000 ms gives 100 slices of 100 ms.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Idling without moving the clock lets callbacks posted by a new service or activity
            // run before the next check. The loop ends once a pass does nothing.
            while (actAsSystem()) {
                ShadowLooper.idleMainLooper();
            }
        }
    }

    private boolean actAsSystem() {
        Intent service;
        boolean acted = false;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            // asSubclass throws if the started class is not a Service.
            Class<? extends Service> type = classOf(service).asSubclass(Service.class);
            ServiceController<? extends Service> running = services.get(type);
            if (running == null) {
                running = Robolectric.buildService(type, service).create();
                services.put(type, running);
            }
            // Each start gets flags 0 and startId 1, whatever the count of earlier starts.
            running.withIntent(service).startCommand(0, 1);
            acted = true;
        }
        // A stop for a class that isn't running is drained but doesn't count as work.
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = services.remove(classOf(service));
            if (running != null) {
                running.destroy();
                acted = true;
            }
        }
        Entry top = stack.peek();
        // Only the front activity's queued starts are read.
        IntentForResult next = shadowOf(top.activity()).getNextStartedActivityForResult();
        if (next != null) {
            // An activity that finished while starting the next one is not paused. It is stopped
            // and destroyed once the new one is up.
            if (!top.activity().isFinishing()) {
                top.controller.pause();
            }
            // The new activity is fully set up before the one below is stopped, the order the
            // system uses.
            start(next.intent, next.requestCode);
            if (top.activity().isFinishing()) {
                stack.remove(top);
                top.controller.stop().destroy();
            } else if (opaque(front())) {
                top.controller.stop();
            }
            // One start per pass. run calls again until nothing is left.
            return true;
        }
        // size > 1 keeps the last activity even when it finishes, so there is always a front to
        // print.
        if (top.activity().isFinishing() && stack.size() > 1) {
            stack.pop();
            top.controller.pause();
            Entry below = stack.peek();
            if (top.requestCode >= 0) {
                // onActivityResult is protected, so it is called by reflection with the code and
                // data the finished activity set.
                ReflectionHelpers.callInstanceMethod(Activity.class, below.activity(), "onActivityResult",
                        ClassParameter.from(int.class, top.requestCode),
                        ClassParameter.from(int.class, shadowOf(top.activity()).getResultCode()),
                        ClassParameter.from(Intent.class, shadowOf(top.activity()).getResultIntent()));
            }
            // An opaque top had the one below stopped, so that one goes through restart before
            // resume. Otherwise it was only paused.
            if (opaque(top.activity())) {
                below.controller.restart().resume();
            } else {
                below.controller.resume();
            }
            top.controller.stop().destroy();
            return true;
        }
        return acted;
    }

    private void start(Intent intent, int requestCode) {
        // Works only for explicit intents. An implicit one has no component, and classOf fails.
        Class<? extends Activity> type = classOf(intent).asSubclass(Activity.class);
        System.out.println("Start " + type.getName());
        // setup takes the activity through create, start, resume and visible.
        stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
    }

    /** False for a floating (dialog) or translucent activity, under which the one below shows. */
    private static boolean opaque(Activity activity) {
        TypedArray theme = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean translucent = theme.getBoolean(0, false);
        theme.recycle();
        // isFloating is true for dialog themes.
        return !activity.getWindow().isFloating() && !translucent;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view drops its whole subtree, because its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped. The list keeps depth-first order, each parent before its
            // children.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
