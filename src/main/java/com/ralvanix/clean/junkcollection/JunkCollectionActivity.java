/*
 * Runs a junk scan, shows the running junk size, and then hands off to JCFinishActivity. Each
 * onStart builds five empty groups and starts a scan: a polling runnable on a new thread, plus
 * FinishRunnable posted on the handler with a 15-second delay. Scan results arrive as EventBus
 * events and are turned into JunkMessageHandler messages. The five ValueHolder steps together
 * trigger finish message 6. onScanCompleted reorders the cache group, updates the application's
 * cached groups, posts a link for every child and opens the finish screen. onStop ends the run and
 * clears its state.
 */
package com.ralvanix.clean.junkcollection;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.PowerBoostService;
import com.ralvanix.clean.common.ResultActivityBase;
import com.ralvanix.clean.common.model.ItemHolder;
import com.ralvanix.clean.common.model.NamedItem;
import com.ralvanix.clean.common.model.RecordHolder;
import com.ralvanix.clean.common.model.ValueHolder;
import com.ralvanix.clean.common.process.ProcessRecord;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.CleanConstants;
import com.ralvanix.clean.common.util.StorageStats;
import com.ralvanix.clean.common.util.ValueUtils;
import com.ralvanix.clean.junk.model.CleanItem;
import com.ralvanix.clean.junk.model.CleanTask;
import com.ralvanix.clean.jc.model.JunkCollectedEvent;
import com.ralvanix.clean.junk.model.JunkItem;
import com.ralvanix.clean.junk.model.JunkNodeLink;
import com.ralvanix.clean.junk.model.JunkSizeHolder;
import com.ralvanix.clean.junk.model.JunkStats;
import com.ralvanix.clean.jc.model.JunkStopEvent;
import com.ralvanix.clean.junk.model.JunkTreeGroup;
import com.ralvanix.clean.junk.model.FirstServiceAnswerEvent;
import com.ralvanix.clean.jc.model.SecondServiceAnswerEvent;
import com.ralvanix.clean.main.CleanApplication;
import com.ralvanix.clean.main.MainActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkCollectionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = JunkCollectionActivity.class.getSimpleName();
    /**
     * Static, so these lists outlive this activity and are shared by every instance.
     */
    public static List<String> selectedPaths = new ArrayList();
    public static List<String> ignoredPaths = new ArrayList();
    public static List<String> scannedPaths = new ArrayList();
    /**
     * Read only in onScanCompleted: when true, the application cache is cleared instead of being
     * filled with this run's groups.
     */
    private boolean forceRefresh;
    private JunkSummaryView junkListView;
    private TextView sizeText;
    private TextView unitText;
    private String fromSource;
    private Animation loadingAnimation;
    View loadingView;
    private CountryProvider countryProvider;
    /**
     * Running total in bytes, shown by updateSizeText and reset to 0 in onStop.
     */
    public long junkSize;
    private CleanApplication app;
    private JunkMessageHandler uiHandler;
    private JunkBroadcastReceiver packageRemovedReceiver;
    private int fromDeviceInfo;
    private int fromWarning;
    private int toMain;
    /**
     * Set by the two service answer events; package-private, so other classes in this package can
     * read it.
     */
    boolean firstServiceAnswered;
    boolean secondServiceAnswered;
    boolean pending;
    /**
     * While true, NamedItem and ItemHolder events are not forwarded to the handler.
     */
    private boolean suppressEvents;
    private Boolean scanFinished;
    private List lastResults;
    private StorageStats storageStats;
    /**
     * One flag per ValueHolder value from 1 to 5; whichever event sets the last of the five sends
     * the finish message.
     */
    private boolean stepOneDone;
    private boolean stepTwoDone;
    private boolean stepThreeDone;
    private boolean stepFourDone;
    private boolean stepFiveDone;
    /**
     * When true, onScanCompleted leaves the application's cached groups and time unchanged.
     */
    private boolean loadedFromCache;
    /**
     * Groups sit in the order buildGroups adds them, and index 0 is the cache group that
     * onScanCompleted reorders. The field is set to null after the finish screen opens and in
     * onStop.
     */
    ArrayList<CleanItem> groups = new ArrayList();
    /**
     * Only read by the RecordHolder handler, which accepts records while this is false.
     */
    private Boolean scanStarted = new Boolean(false);
    private Boolean hasMeasured = new Boolean(false);
    /**
     * Registered through PowerBoostService.registerLocal in onCreate and removed in onDestroy.
     */
    private BroadcastReceiver storageReceiver = new JunkActivityReceiver(this);

    /**
     * Copies a ProcessRecord into a JunkStats marked checked: the package name becomes id,
     * versionName becomes name, and appBytes becomes size.
     */
    public static JunkStats convertScanResult(ProcessRecord record) {
        JunkStats stats = new JunkStats();
        stats.checked = true;
        stats.id = record.packageName;
        stats.name = record.versionName;
        stats.size = record.appBytes;
        return stats;
    }

    // True when the path lies under Android/data/<package> of an installed app.
    private boolean isInAppDataDir(String path) {
        boolean result = false;
        try {
            for (String dir : this.storageStats.getStoragePaths()) {
                // For example, the root /storage/emulated/0 gives the prefix
                // /storage/emulated/0/Android/data/. A path such as
                // /storage/emulated/0/Android/data/com.x/cache then yields com.x, which is looked
                // up among the installed apps.
                dir = new StringBuilder(String.valueOf(dir)).append("/Android/data/").toString();
                // The length check leaves out the data directory itself, so only paths below it
                // can match.
                if (path.startsWith(dir) && path.length() > dir.length()) {
                    String full = path.substring(dir.length());
                    if (full.indexOf("/") != -1) {
                        String basePkg = full.substring(0, full.indexOf("/"));
                        if (this.app.getInstalledApps().containsKey(basePkg)) {
                            result = true;
                        }
                    } else {
                        if (this.app.getInstalledApps().containsKey(full)) {
                            result = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any exception during the check leaves the result false.
        return result;
    }

    /**
     * Replaces whatever is in the content frame with the view built by JunkSummaryView, then
     * starts the rotating scan animation on the progress view.
     */
    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        getFragmentManager();
        this.junkListView = new JunkSummaryView(this);
        View summaryView = this.junkListView.createView();
        FrameLayout container = (FrameLayout) findViewById(R.id.content);
        container.removeAllViews();
        container.addView(summaryView);
        this.sizeText = (TextView) findViewById(R.id.sizeText);
        this.unitText = (TextView) findViewById(R.id.unitText);
        this.loadingView = findViewById(R.id.progress_view);
        this.loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.junk_scan_rotate);
        this.loadingView.startAnimation(this.loadingAnimation);
    }

    private void buildGroups() {
        // groups is an empty list on the first start and null after onStop, so each onStart begins
        // a new scan here.
        if (this.groups == null || this.groups.size() == 0) {
            this.groups = new ArrayList();
            startScan();
        }
        // The list is emptied and given to the summary view before the five groups are appended to
        // that same list object.
        this.groups.clear();
        this.junkListView.setItems(this.groups);
        JunkFlags.enabled = false;
        // Each group gets a CleanTask head with a title and size 0 and starts expanded. The adding
        // order fixes the indexes: 0 cache, 1 APK, 2 residual, 3 temp, 4 memory.
        JunkTreeGroup cacheGroup = new JunkTreeGroup();
        CleanTask cacheHead = new CleanTask();
        cacheHead.titleRes = R.string.junk_group_cache;
        cacheHead.size = 0;
        cacheGroup.setData(cacheHead);
        cacheGroup.setExpanded(true);
        cacheGroup.refresh();
        this.groups.add(cacheGroup);
        JunkTreeGroup apkGroup = new JunkTreeGroup();
        CleanTask apkHead = new CleanTask();
        apkHead.titleRes = R.string.junk_group_apk_files;
        apkHead.size = 0;
        apkGroup.setData(apkHead);
        apkGroup.setExpanded(true);
        apkGroup.refresh();
        this.groups.add(apkGroup);
        JunkTreeGroup residualGroup = new JunkTreeGroup();
        CleanTask residualHead = new CleanTask();
        residualHead.titleRes = R.string.residual;
        residualHead.size = 0;
        residualGroup.setData(residualHead);
        residualGroup.setExpanded(true);
        residualGroup.refresh();
        this.groups.add(residualGroup);
        JunkTreeGroup tempGroup = new JunkTreeGroup();
        CleanTask tempHead = new CleanTask();
        tempHead.titleRes = R.string.junk_group_temp_files;
        tempHead.size = 0;
        tempGroup.setData(tempHead);
        tempGroup.setExpanded(true);
        tempGroup.refresh();
        this.groups.add(tempGroup);
        JunkTreeGroup memoryGroup = new JunkTreeGroup();
        CleanTask memoryHead = new CleanTask();
        memoryHead.titleRes = R.string.junk_group_memory;
        memoryHead.size = 0;
        memoryGroup.setData(memoryHead);
        memoryGroup.setExpanded(true);
        memoryGroup.prepare();
        this.groups.add(memoryGroup);
    }

    /**
     * Clearing the flags makes a new run wait for all five steps again, so a previous run's flags
     * cannot trigger an early finish.
     */
    private void resetFlags() {
        this.stepOneDone = false;
        this.stepTwoDone = false;
        this.stepThreeDone = false;
        this.stepFourDone = false;
        this.stepFiveDone = false;
    }

    /**
     * Clears the application's cached groups and the initialized flag so RecordHolder events are
     * handled again. It then starts polling on a new thread and posts FinishRunnable to run after
     * 15 seconds, whether or not all five steps have reported by then.
     */
    private void startScan() {
        resetFlags();
        CleanConstants.initialized = false;
        this.app.setCachedJunkGroups(null);
        this.app.setCachedJunkTime(0);
        new Thread(new ServicePollingRunnable(this)).start();
        this.uiHandler.postDelayed(new FinishRunnable(this), 15000L);
    }

    /**
     * Message 6 is the code this class sends once all five ValueHolder steps are done.
     */
    final void sendFinishMessage() {
        this.uiHandler.sendEmptyMessage(6);
    }

    /**
     * Posts one level-1 JunkNodeLink for each child of every group. onScanCompleted calls it while
     * the groups still hold their children.
     */
    private void postSelectedItems() {
        if (this.groups != null) {
            for (int i = 0; i < this.groups.size(); i++) {
                JunkTreeGroup group = (JunkTreeGroup) this.groups.get(i);
                for (int j = 0; j < group.items.size(); j++) {
                    CleanItem nodeItem = group.items.get(j);
                    JunkItem item = (JunkItem) nodeItem.getData();
                    JunkNodeLink nodeLink = new JunkNodeLink();
                    nodeLink.setLevel(1);
                    nodeLink.setNode(nodeItem);
                    EventBus.getDefault().post(nodeLink);
                }
            }
        }
    }

    /**
     * Returns the trimmed clipboard text, or "" when there is no clipboard service, no text, or
     * any exception. API 11 and later use android.content.ClipboardManager, and older versions use
     * the android.text one.
     */
    private String readClipboardText() {
        String text = "";
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService("clipboard");
                if (clipboard == null || !clipboard.hasText()) {
                    if (text == null) {
                        text = "";
                    }
                } else {
                    text = String.valueOf(clipboard.getText());
                    if (text == null) {
                        text = "";
                    }
                }
            } else {
                android.text.ClipboardManager cb = (android.text.ClipboardManager) getSystemService("clipboard");
                if (cb == null || !cb.hasText()) {
                    text = "";
                } else {
                    text = String.valueOf(cb.getText());
                    if (text == null) {
                        text = "";
                    }
                }
            }
        } catch (Exception e) {
            if (text == null) {
                text = "";
            }
            return text.trim();
        }
        return text.trim();
    }

    void onScanCompleted() {
        try {
            // JunkCollectedEvent is posted before the cache group is reordered.
            EventBus.getDefault().post(new JunkCollectedEvent());
            this.loadingAnimation.setAnimationListener(new RepeatAnimationListener(this));
            try {
                // The cache group's children are bucketed by JunkItem.category. A new category
                // starts a SingleItemList holding its first node, and later nodes of the same
                // category are appended to it.
                Map<Integer, List<CleanItem>> map = new HashMap();
                if (groups != null && groups.get(0) != null) {
                    List<CleanItem> list = ((JunkTreeGroup) groups.get(0)).getItems();
                    if (list != null) {
                        for (CleanItem node : list) {
                            if (map.keySet().contains(Integer.valueOf(((JunkItem) node.getData()).category))) {
                                map.get(Integer.valueOf(((JunkItem) node.getData()).category)).add(node);
                            } else {
                                map.put(Integer.valueOf(((JunkItem) node.getData()).category), new SingleItemList(this, node));
                            }
                        }
                    }
                }
                // Size and total size are read before clear() and written back after the children
                // are re-added, so the head keeps the totals it had before the reorder. For
                // example, children with categories 0, 41, 3 and 7 end up in the order 7, 41, 0,
                // 3.
                long sysSize = ((JunkTreeGroup) groups.get(0)).getSize();
                Long allSize = ((JunkTreeGroup) groups.get(0)).getTotalSize();
                ((JunkTreeGroup) groups.get(0)).clear();
                // Children are re-added by category: 1 and 7 first, then 41, then 0, then all others.
                for (Integer key : map.keySet()) {
                    if (key.intValue() == 1 || key.intValue() == 7) {
                        ((JunkTreeGroup) groups.get(0)).getItems().addAll(map.get(key));
                    }
                }
                for (Integer key : map.keySet()) {
                    if (key.intValue() == 41) {
                        ((JunkTreeGroup) groups.get(0)).getItems().addAll(map.get(key));
                    }
                }
                for (Integer key : map.keySet()) {
                    if (key.intValue() == 0) {
                        ((JunkTreeGroup) groups.get(0)).getItems().addAll(map.get(key));
                    }
                }
                for (Integer key : map.keySet()) {
                    if (!(key.intValue() == 0 || key.intValue() == 1 || key.intValue() == 41 || key.intValue() == 7)) {
                        ((JunkTreeGroup) groups.get(0)).getItems().addAll(map.get(key));
                    }
                }
                ((CleanTask) ((JunkTreeGroup) groups.get(0)).getData()).size = sysSize;
                ((CleanTask) ((JunkTreeGroup) groups.get(0)).getData()).totalSize = allSize;
                ((JunkTreeGroup) groups.get(0)).refresh();
                ((JunkTreeGroup) groups.get(0)).sorted = true;
            } catch (Exception e) {
            }
            // A fresh scan stores the groups and the current time and sets initialized, after
            // which RecordHolder events are ignored. forceRefresh clears the cache instead.
            if (!this.loadedFromCache) {
                if (this.forceRefresh) {
                    this.app.setCachedJunkGroups(null);
                    this.app.setCachedJunkTime(0);
                } else {
                    this.app.setCachedJunkGroups(this.groups);
                    this.app.setCachedJunkTime(System.currentTimeMillis());
                    CleanConstants.initialized = true;
                }
            }
        } catch (Exception e2) {
        }
        // groups is null here when onStop or an earlier completion has already dropped it; the
        // activity then finishes without opening the finish screen.
        if (this.groups == null) {
            try {
                finish();
                return;
            } catch (Exception e3) {
                return;
            }
        }
        // The order matters: the links must be posted while groups still holds its children, and
        // the groups are cleared and released before the finish screen opens.
        postSelectedItems();
        resetFlags();
        this.groups.clear();
        this.groups = null;
        openFinishScreen();
    }

    /**
     * Only queues message 1 carrying the size as a Long, so the handler applies it later on its
     * own thread.
     */
    public void sendSizeUpdate(long size) {
        Message message = Message.obtain(null, 1);
        message.obj = Long.valueOf(size);
        this.uiHandler.sendMessage(message);
    }

    /**
     * Shows junkSize in the largest unit it reaches, truncated by the shift. For example,
     * 5,500,000 bytes >> 20 gives 5 with MB, and 1,500 bytes >> 10 gives 1 with KB; values below
     * 1024 are shown as they are.
     */
    public void updateSizeText() {
        if (this.junkSize >= 1073741824) {
            this.sizeText.setText(new StringBuilder(String.valueOf(this.junkSize >> 30)).toString());
            this.unitText.setText("GB");
        } else if (this.junkSize >= 1048576) {
            this.sizeText.setText(new StringBuilder(String.valueOf(this.junkSize >> 20)).toString());
            this.unitText.setText("MB");
        } else if (this.junkSize >= 1024) {
            this.sizeText.setText(new StringBuilder(String.valueOf(this.junkSize >> 10)).toString());
            this.unitText.setText("KB");
        } else {
            this.sizeText.setText(new StringBuilder(String.valueOf(this.junkSize)).toString());
            this.unitText.setText("K");
        }
    }

    public void openFinishScreen() {
        Intent intent = new Intent(this, JCFinishActivity.class);
        // The from extra is passed on only when the caller supplied a non-empty value.
        if (!ValueUtils.isEmptyText(this.fromSource)) {
            intent.putExtra("from", this.fromSource);
        }
        // Size updates queued behind the finish message have not run yet, so the text is brought
        // up to junkSize first. The text carries the displayed number and unit joined, e.g. "12MB".
        updateSizeText();
        intent.putExtra("size", this.sizeText.getText().toString() + this.unitText.getText().toString());
        startActivity(intent);
        finish();
    }

    /**
     * The system back key is ignored; leaving early goes through the back view handled in onClick.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back /*2131427422*/:
                Intent intent = new Intent(this, MainActivity.class);
                // An existing main screen is reused and the activities above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "onback");
                startActivity(intent);
                finish();
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_collection);
        this.fromSource = getIntent().getStringExtra("from");
        this.countryProvider = new CountryProvider(this);
        this.app = (CleanApplication) getApplication();
        this.uiHandler = new JunkMessageHandler(this);
        CleanApplication.getInstance().setLastUpdateTime(1);
        ResultActivityBase.trackActivity(this);
        PowerBoostService.registerLocal(this, this.storageReceiver);
        this.fromDeviceInfo = getIntent().getIntExtra("fromDeviceInfo", 0);
        this.fromWarning = getIntent().getIntExtra("fromWarning", 0);
        this.toMain = getIntent().getIntExtra("tomain", 0);
        this.storageStats = new StorageStats(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        this.packageRemovedReceiver = new JunkBroadcastReceiver();
        // Registered in onCreate and unregistered in onDestroy, so this receiver stays active for
        // the activity's whole life, not only while it is started.
        registerReceiver(this.packageRemovedReceiver, filter);
        startService(new Intent(this, CleanLocalService.class));
        initViews();
        // Opening from the toolbar stores the current time under notify_optimize_tip_time in the
        // config preferences.
        if ("toolbar".equals(this.fromSource)) {
            AppHelper.putPref(this, "config", "notify_optimize_tip_time", Long.valueOf(System.currentTimeMillis()));
        }
        // Sends the entry analytics event tagged with the country from CountryProvider.
        HashMap<String, String> params = new HashMap();
        params.put("country", this.countryProvider.getCountry());
        MobclickAgent.onEvent(this, "entry_jc_activity_count", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending handler messages and the delayed FinishRunnable before the activity
        // goes away.
        this.uiHandler.removeCallbacksAndMessages(null);
        PowerBoostService.unregisterLocal(this, this.storageReceiver);
        unregisterReceiver(this.packageRemovedReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedItem event) {
        // Forwards the name as message 5, the same code the RecordHolder handler uses for an app
        // name.
        if (!this.suppressEvents) {
            String name = event.getName();
            Message message = Message.obtain(null, 5);
            message.obj = name;
            this.uiHandler.sendMessage(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder event) {
        // Each value from 1 to 5 sets its own flag and sends message 6 only if the other four are
        // already set, so the message goes out from whichever step arrives last. A repeated value
        // after all five are set sends it again.
        switch (event.getValue()) {
            case 1:
                // Before step 1 is marked done, non-empty clipboard text is wrapped in a JunkItem
                // flagged as clipboard and sent as message 7.
                String text = readClipboardText();
                if (!TextUtils.isEmpty(text)) {
                    JunkItem item = new JunkItem(4, null, text.length(), null, 2, true, "", getString(R.string.clipboard_content), null, null);
                    item.clipboard = true;
                    item.clipboardText = text;
                    Message msg = Message.obtain(null, 7);
                    msg.obj = item;
                    this.uiHandler.sendMessage(msg);
                }
                this.stepOneDone = true;
                if (this.stepTwoDone && this.stepThreeDone && this.stepFourDone && this.stepFiveDone) {
                    sendFinishMessage();
                }
                break;
            case 2:
                this.stepTwoDone = true;
                if (this.stepOneDone && this.stepThreeDone && this.stepFourDone && this.stepFiveDone) {
                    sendFinishMessage();
                }
                break;
            case 3:
                this.stepThreeDone = true;
                if (this.stepTwoDone && this.stepOneDone && this.stepFourDone && this.stepFiveDone) {
                    sendFinishMessage();
                }
                break;
            case 4:
                this.stepFourDone = true;
                if (this.stepTwoDone && this.stepThreeDone && this.stepOneDone && this.stepFiveDone) {
                    sendFinishMessage();
                }
                break;
            case 5:
                this.stepFiveDone = true;
                if (this.stepTwoDone && this.stepThreeDone && this.stepOneDone && this.stepFourDone) {
                    sendFinishMessage();
                }
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemHolder itemHolder) {
        // Set even while events are suppressed.
        this.scanFinished = Boolean.valueOf(true);
        if (!this.suppressEvents) {
            int what = 0;
            // Maps cleanType to a handler code: 1 gives 3, 2 gives 2 and keeps its fileEntries in
            // lastResults, 3 gives 4, 5 gives 8, 8 gives 12, and 10 gives 16. Any other type is
            // sent with code 0.
            switch (itemHolder.getItem().cleanType) {
                case 1:
                    what = 3;
                    break;
                case 2:
                    what = 2;
                    this.lastResults = itemHolder.getItem().fileEntries;
                    break;
                case 3:
                    what = 4;
                    break;
                case 5:
                    // A type-5 item whose path lies under an installed app's Android/data folder
                    // is dropped and never reaches the handler.
                    if (itemHolder.getItem().path != null && isInAppDataDir(itemHolder.getItem().path)) {
                        return;
                    }
                    what = 8;
                    break;
                case 8:
                    what = 12;
                    break;
                case 10:
                    what = 16;
                    break;
            }
            Message msg = Message.obtain(null, what);
            msg.obj = itemHolder.getItem();
            this.uiHandler.sendMessage(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordHolder recordHolder) {
        // Records are handled only while initialized is false, that is, until a completed fresh
        // scan has cached its groups.
        if (!this.scanStarted.booleanValue() && !CleanConstants.initialized) {
            this.hasMeasured = Boolean.valueOf(true);
            // The float memory value is truncated by the long cast, so 1536.7 becomes a size of
            // 1536.
            float jkSize = recordHolder.getRecord().getMemory();
            String jkPath = recordHolder.getRecord().getPackageName();
            String header = recordHolder.getRecord().getAppName();
            // Each record sends its app name as message 5, then a JunkItem built from its memory
            // and package name as message 7.
            Message dataMsg = Message.obtain(null, 5);
            dataMsg.obj = header;
            this.uiHandler.sendMessage(dataMsg);
            JunkItem item = new JunkItem(4, null, (long) jkSize, jkPath, 2, true, "", header, null, null);
            // The pid is what cleaning stops (JunkCleanManager posts it for clean type 4).
            item.progress = recordHolder.getRecord().getPid();
            Message msg = Message.obtain(null, 7);
            msg.obj = item;
            this.uiHandler.sendMessage(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstServiceAnswerEvent event) {
        this.firstServiceAnswered = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SecondServiceAnswerEvent event) {
        this.secondServiceAnswered = true;
    }

    /**
     * Without a threadMode, EventBus runs this on the posting thread, and it writes to TextViews
     * directly, so the event must be posted on the main thread. It uses the same scaling as
     * updateSizeText but takes the size from the event and leaves junkSize unchanged.
     */
    @Subscribe
    public void onEventMainThread(JunkSizeHolder size) {
        long number;
        String unit;
        if (size.size >= 1073741824) {
            number = size.size >> 30;
            unit = "GB";
        } else if (size.size >= 1048576) {
            number = size.size >> 20;
            unit = "MB";
        } else if (size.size >= 1024) {
            number = size.size >> 10;
            unit = "KB";
        } else {
            number = size.size;
            unit = "K";
        }
        this.sizeText.setText(new StringBuilder(String.valueOf(number)).toString());
        this.unitText.setText(unit);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        Tracker mTracker = CleanApplication.instance.getTracker();
        mTracker.setScreenName(TAG);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Registration here is paired with the unregister in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CleanApplication.postRefreshEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start rebuilds the groups and begins a new scan through buildGroups.
        buildGroups();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping ends the current run: the text goes back to 0, JunkStopEvent is posted after
        // this activity stops listening, and the flags, groups and junkSize are reset.
        if (this.sizeText != null) {
            this.sizeText.setText("0");
        }
        this.junkListView.unregister();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().post(new JunkStopEvent());
        resetFlags();
        if (this.groups != null) {
            this.groups.clear();
        }
        this.junkSize = 0;
        this.groups = null;
        // The stopped scan's fallback goes too; onStart starts a new scan with its own.
        this.uiHandler.removeCallbacksAndMessages(null);
    }
}
