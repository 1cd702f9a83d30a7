/*
 * A service that keeps a floating memory-usage bubble over the home screen. onStartCommand starts
 * a 500 ms timer whose MemoryMonitorTask posts a show, hide or text refresh to the handler, chosen
 * from isLauncherForeground and the floatingWindow field. showFloatingWindow builds the bubble, a
 * text view showing getMemoryPercent, together with a two-button menu whose buttons open
 * StartupActivity. floatingWindow and floatingMenu are shared with those runnables and changed by
 * them on the handler's thread. onDestroy stops the timer, drops queued runnables and hides the
 * window.
 */
package com.ralvanix.clean.floating;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.clean.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class WindowService extends Service {
    private final IBinder binder = new ServiceBinder(this);
    /**
     * Created when the service object is constructed, so it posts to the main thread's looper,
     * where the window views may be touched.
     */
    Handler handler = new Handler();
    private Timer timer;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * null means no bubble is up. MemoryMonitorTask reads it to pick show, hide or refresh, and
     * HideWindowRunnable resets it.
     */
    FloatingMenu floatingMenu;
    FloatingWindow floatingWindow;

    /**
     * 获取当前内存使用情况百分比
     * @param context context
     */
    public static String getMemoryPercent(Context context) {
        try {
            // 系统总内存大小（KB）
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);
            String systemMemString = br.readLine();
            // The first line of /proc/meminfo is expected to be MemTotal in kB. Removing every
            // non-digit turns "MemTotal:  3895000 kB" into 3895000.
            String systemMemAvailable = systemMemString.substring(systemMemString.indexOf("MemTotal:"));
            br.close();
            long totalMem = Integer.parseInt(systemMemAvailable.replaceAll("\\D+", ""));
            // availMem is in bytes, so dividing by 1024 puts both values in kB.
            long availableMem = getAvailableMemory(context) / 1024;
            long usedMem = totalMem - availableMem;

            // Example: a total of 4000000 kB and availMem of 1024000000 bytes (1000000 kB) give a
            // used value of 3000000. 0.75 × 100 then truncates to 75, which returns "75%".
            int percent = (int) ((float) usedMem / totalMem * 100);
            return percent + "%";
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the bubble shows this fixed label instead of a percentage.
            return "悬浮窗";
        }
    }

    /**
     * 判断launcher是否处于前台
     *
     * @return true 是，false 否
     */
    final boolean isLauncherForeground() {
        // 检查当前栈顶Activity包名
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the top task is requested. Its top activity's package is matched against every home
        // app, and a null or empty result counts as not in front.
        List<ActivityManager.RunningTaskInfo> runningTask = am.getRunningTasks(1);
        if (runningTask != null && runningTask.size() > 0) {
            ActivityManager.RunningTaskInfo taskInfo = runningTask.get(0);
            return getHomePackages().contains(taskInfo.topActivity.getPackageName());
        }
        return false;
    }

    /**
     * 获取可以使用的内存，单位字节
     */
    private static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = getActivityManager(context);
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    ///////////////////Home inner methods/////////////////////

    // launcher 包名列表
    private List<String> getHomePackages() {
        List<String> homePackages = new ArrayList<>();
        PackageManager mPackageManager = getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // Every activity that answers a HOME intent counts, not only the default launcher. The
        // list is rebuilt on each call, which happens several times on every timer tick.
        List<ResolveInfo> resolveInfos = mPackageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            homePackages.add(resolveInfo.activityInfo.packageName);
        }
        return homePackages;
    }

    /**
     * Cached from the first context passed in and reused by every later getAvailableMemory call.
     */
    private static ActivityManager activityManager;

    private static ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        }
        return activityManager;
    }

    /**
     * 展示悬浮窗
     */
    final void showFloatingWindow() {
        // 获取WindowManager
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        TextView memoryView = new TextView(this);
        // The content is a fixed 100×100 pixel frame, with the percentage centred at 14 sp.
        FrameLayout.LayoutParams memoryViewParam = new FrameLayout.LayoutParams(100, 100);
        memoryView.setText(getMemoryPercent(this));
        memoryView.setTextColor(getResources().getColor(R.color.floating_memory_text));
        memoryView.setTextSize(14);
        memoryView.setGravity(Gravity.CENTER);
        // 初始化悬浮窗LayoutParams
        layoutParams = FloatingWindowBuilder.createDefaultLayoutParams(this);
        // 初始化悬浮窗
        floatingWindow = new FloatingWindowBuilder(this)
                .setDraggable(true)
                .setView(memoryView, memoryViewParam)
                .setLayoutParams(layoutParams)
                .setMode(1)
                .setAlignment(3)
                .build();

        FloatingButtonBuilder floatingButtonBuilder = new FloatingButtonBuilder(this);

        ImageView junkView = new ImageView(this);
        ImageView mainAvView = new ImageView(this);
        ImageView memoryManagerView = new ImageView(this);

        // The drawables don't follow the variable names: junkView shows the main icon and opens
        // MainActivity, while memoryManagerView shows the junk icon and opens
        // JunkCollectionActivity.
        junkView.setImageDrawable(getResources().getDrawable(R.drawable.floating_btn_main));
        mainAvView.setImageDrawable(getResources().getDrawable(R.drawable.floating_btn_security));
        memoryManagerView.setImageDrawable(getResources().getDrawable(R.drawable.floating_btn_junk));

        // 内存清理
        FloatingButton junkMemory = floatingButtonBuilder.setView(junkView).setMode(3).build();
        // 垃圾清理
        FloatingButton junkCollection = floatingButtonBuilder.setView(memoryManagerView).build();

        // 悬浮按钮菜单
        if (floatingWindow.isOnLeftSide()) {
            // The two branches differ only in the angle range of the menu, which is chosen by the
            // side of the screen the bubble is on.
            floatingMenu = new FloatingMenuBuilder(this, true)
                    .addButton(junkMemory,
                            junkMemory.getLayoutParams().width,
                            junkMemory.getLayoutParams().height)
                    .addButton(junkCollection,
                            junkCollection.getLayoutParams().width,
                            junkCollection.getLayoutParams().height)
                    .setStartAngle(270)
                    .setEndAngle(360)
                    .attachTo(floatingWindow)
                    .build();
        } else {
            floatingMenu = new FloatingMenuBuilder(this, true)
                    .addButton(junkMemory,
                            junkMemory.getLayoutParams().width,
                            junkMemory.getLayoutParams().height)
                    .addButton(junkCollection,
                            junkCollection.getLayoutParams().width,
                            junkCollection.getLayoutParams().height)
                    .setStartAngle(180)
                    .setEndAngle(270)
                    .attachTo(floatingWindow)
                    .build();
        }
        // set button click listener
        junkCollection.setOnClickListener(new JunkCollectionClickListener(this));
        junkMemory.setOnClickListener(new MainActivityClickListener(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Stopping the timer first prevents further ticks before the handler queue is cleared.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops shows still queued and takes the window and its menu off the screen.
        handler.removeCallbacksAndMessages(null);
        // Runs the hide directly because onDestroy already runs on the handler's thread. The new
        // task only supplies the service reference.
        new HideWindowRunnable(new MemoryMonitorTask(this)).run();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse the existing timer, so only one monitor runs. The first
        // tick fires at once, then one every 500 ms at a fixed rate.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new MemoryMonitorTask(this), 0, 500);
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent.
        return START_REDELIVER_INTENT;
    }
}
