/*
 * On creation it plays a short icon animation, kills the background processes of running apps,
 * creates a bottom dialog and posts UnLockCleanRunnable to run after 1500 ms. showDialog fills the
 * dialog with an ad area, reads the ad platform priority list from the database, and starts
 * loading from its first entry through loadPlatform. The list falls back to facebook, admob and
 * mobvista. Each loader attaches a listener that receives this activity, and the show methods make
 * one platform's layout visible while hiding the others. The layout fields are only set once
 * showDialog has inflated dialogView, so several methods null-check them.
 */
package com.ralvanix.clean.lock;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.process.ProcessRecord;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.ValueUtils;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnLockCleanActivity extends BaseActivity {

    FrameLayout adContainer;
    private ArrayList<String> adPlatforms;
    /**
     * Position in adPlatforms last passed to loadPlatform. onCreate and showDialog set it to 0,
     * and loadPlatform sets it back to 0 once the index runs past the list.
     */
    int platformIndex;

    /**
     * showFacebookAd acts only when this refers to the same object as fbNativeAd.
     */
    Ad currentAd;

    private NativeAd fbNativeAd;
    private NativeExpressAdView admobAdView;
    private MvNativeHandler mvHandler;
    Campaign mvCampaign;

    private ImageView iconView;
    private Dialog dialog;
    /**
     * Ad timeout in milliseconds: 60000 by default. When the configured request interval is
     * positive, it is that interval in seconds times 1000.
     */
    private long timeoutMillis;

    private View dialogView = null;
    CountryProvider countryProvider;
    /**
     * Set to true just before a platform load starts. It goes back to false only when loadPlatform
     * walks past the end of the list.
     */
    boolean loadingAd = false;
    /**
     * Created on the first Facebook bind and then kept, so later binds do not add a second one to
     * the container.
     */
    private AdChoicesView adChoicesView;

    private LinearLayout contentLayout;
    private LinearLayout fbAdLayout;
    private LinearLayout mvLayout;

    private LinearLayout fbAdView;
    private FrameLayout admobContainer;
    private LinearLayout mvAdView;

    /**
     * Loads an ad from the platform at the given position of the priority list.
     */
    void loadPlatform(int index) {

        try {
            // An index at or past the end means every platform was tried. For the default
            // three-entry list that is index 3: loading stops and the position returns to 0.
            if (index >= adPlatforms.size()) {

                loadingAd = false;
                platformIndex = 0;
                return;
            }

            //set default platform as facebook
            String platform = "facebook";
            try {
                // get only throws here for a negative index, and then the platform stays
                // "facebook".
                platform = adPlatforms.get(index);
            } catch (Exception e) {
            }

            // Names are compared ignoring case, so "Facebook" selects the same loader. "ziyou" and
            // "none" start no load and only hide the ad layouts. Any other name does nothing.
            if ("facebook".equalsIgnoreCase(platform)) {

                loadingAd = true;
                loadFacebookAd();
            } else if ("admob".equalsIgnoreCase(platform)) {

                loadingAd = true;
                loadAdmobAd();
            } else if ("mobvista".equalsIgnoreCase(platform)) {

                loadingAd = true;
                loadMobVistaAd();
            } else if ("ziyou".equalsIgnoreCase(platform)) {
                hideAdViews();

            } else if ("none".equalsIgnoreCase(platform)) {
                hideAdViews();

            }
        } catch (Exception e) {

        }
    }

    private void bindViews() {
        adContainer = (FrameLayout) findViewById(R.id.unlockclean_ad_container);
        iconView = (ImageView) findViewById(R.id.unlockclean_app_icon);
    }

    private void prepareLayout() {
    }

    private void startIconAnimation() {

        // The animation lasts 450 ms while the runnable waits 1500 ms, so the icon finishes
        // animating before the runnable runs.
        Animation mAnim = AnimationUtils.loadAnimation(this, R.anim.anim_enlarge_ad);
        mAnim.setDuration(450);
        iconView.startAnimation(mAnim);

        iconView.postDelayed(new UnLockCleanRunnable(UnLockCleanActivity.this), 1500);
    }

    final void showDialog() {
        // Inflated without a parent because it becomes the dialog's content below. initAdLayouts
        // looks up every ad container inside it, so this must come first.
        dialogView = LayoutInflater.from(this).inflate(R.layout.activity_unlock_facebook_ad, null);
        countryProvider = new CountryProvider(this);

        // Must precede loadPlatform below, since it fills adPlatforms and sets the Facebook and
        // MobVista layout fields.
        initAdLayouts();

        HashMap<String, String> map = new HashMap<>();
        map.put("country", countryProvider.getCountry());
        MobclickAgent.onEvent(this, "entry_unlock_activity_count", map);

        iconView.setVisibility(View.GONE);
        if (dialogView != null) {
            // dialog must already exist. onCreate calls createDialog right after posting the 1500
            // ms runnable on the icon.
            dialog.setContentView(dialogView);
            dialog.getWindow().setWindowAnimations(R.style.popwindow_anim_bottom_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            // Uses the first element of the screen size as the window width, so the bottom dialog
            // spans the full screen width.
            lp.width = AppHelper.getScreenSize(UnLockCleanActivity.this)[0];
            dialog.getWindow().setAttributes(lp);

            // Loading restarts from position 0 now that dialogView and the ad containers exist.
            platformIndex = 0;
            loadPlatform(platformIndex);
            preloadMobVista();
        }

        // Set after the dialog is shown. UnLockDismissListener receives this activity.
        dialog.setOnDismissListener(new UnLockDismissListener(UnLockCleanActivity.this));
    }

    private void initAdLayouts() {

        // contentLayout is the wrapper that each show method makes visible along with its own
        // platform layout.
        contentLayout = (LinearLayout) dialogView.findViewById(R.id.unlockclean_FacebookNative_content);
        //Load ad platform list
        loadPlatformList();

        //Facebook ad
        initFacebookLayout();

        //MV ad
        initMobVistaLayout();
    }

    /**
     * Loads the ad platforms in priority order, falling back to facebook, admob and mobvista.
     */
    private void loadPlatformList() {

        try {
            OrmDBHelper ormDBHelper = OrmDBHelper.getHelper();

            // Each partner value is mapped to a platform name by AppHelper.getAdNetworkName in the
            // row order returned, so that order decides which platform loadPlatform tries first.
            ArrayList<Ggcl> ggclArrayList = ormDBHelper.getGgclDao().getGgclListByPriority(8);

            if (ggclArrayList != null) {
                ArrayList<String> platforms = new ArrayList<>();
                for (int i = 0; i < ggclArrayList.size(); i++) {
                    String platform = AppHelper.getAdNetworkName(ggclArrayList.get(i).partner);
                    platforms.add(platform);
                }

                // An empty result keeps any list already set. A database failure is only printed,
                // and the fallback below still applies.
                if (platforms != null && platforms.size() > 0) {
                    adPlatforms = platforms;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Used when no list was ever set or the current one is empty.
        if (adPlatforms == null || adPlatforms.size() == 0) {

            //Init ad platforms
            adPlatforms = new ArrayList<>();

            //Set default platform as facebook ad
            adPlatforms.add("facebook");

            adPlatforms.add("admob");
            adPlatforms.add("mobvista");
        }
    }

    private void hideAdViews() {

        if (fbAdLayout != null) {
            fbAdLayout.setVisibility(View.GONE);
        }

        if (admobContainer != null) {
            admobContainer.setVisibility(View.GONE);
        }

        if (mvLayout != null) {
            mvLayout.setVisibility(View.GONE);
        }
    }

    private void loadFacebookAd() {
        // The placement ID comes from the database through getTag. When that tag is empty, the
        // fixed string in the code is used instead.
        String tag = OrmDBHelper.getHelper().getGgclDao().getTag(8, 3, 2);
        if (!ValueUtils.isEmptyText(tag)) {
            fbNativeAd = new NativeAd(this, tag);
        } else {
            fbNativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        }

        fbNativeAd.setAdListener(new FbAdListener(UnLockCleanActivity.this, this));
        // MediaCacheFlag.ALL asks the SDK to cache the ad's icon and images as part of the load.
        fbNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    private void initFacebookLayout() {
        fbAdLayout = (LinearLayout) dialogView.findViewById(R.id.unlockclean_FacebookNative_layout);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate adds the layout to fbAdLayout and returns fbAdLayout
        // itself. fbAdView is therefore that same container, and bindNativeAd searches inside it.
        fbAdView = (LinearLayout) layoutInflater.inflate(R.layout.facebookad_facebookad_layout, fbAdLayout);
    }

    final void showFacebookAd() {

        // The reference check means only the object currentAd points at is shown. Another
        // NativeAd, or none, leaves the views untouched.
        if (fbNativeAd == null || fbNativeAd != currentAd || fbAdLayout == null) {
            return;
        }

        fbAdLayout.setVisibility(View.VISIBLE);

        if (admobContainer != null) {
            admobContainer.setVisibility(View.GONE);
        }

        if (mvLayout != null) {
            mvLayout.setVisibility(View.GONE);
        }

        contentLayout.setVisibility(View.VISIBLE);

        // Clears the earlier registration before bindNativeAd registers adView again.
        fbNativeAd.unregisterView();
        bindNativeAd(fbNativeAd, fbAdView);
        fbNativeAd.setOnTouchListener(new FbBindTouchListener(UnLockCleanActivity.this));
    }

    private void loadAdmobAd() {

        // The view is built and requested only once. Later calls, such as the second loadPlatform
        // from showDialog, do nothing once admobAdView exists.
        if (admobAdView == null) {
            int MIN_ADMOB_AD_WIDTH = 280;
            int MAX_ADMOB_AD_WIDTH = 1200;
            int MIN_ADMOB_AD_HEIGHT = 250;
            int MAX_ADMOB_AD_HEIGHT = 1200;
            int DISPLAY_BORDER = 5;

            admobContainer = (FrameLayout) dialogView.findViewById(R.id.admob_ad_container);
            admobAdView = new NativeExpressAdView(UnLockCleanActivity.this);

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;

            // The width in dp is the screen width minus a 20 dp border, clamped to 280..1200. For
            // example, if pxToDp gives 360, the width is 340.
            int adWidth = DensityUtils.pxToDp(getApplicationContext(), (float) screenWidth);
            adWidth -= DISPLAY_BORDER * 4;

            if (adWidth < MIN_ADMOB_AD_WIDTH) {
                adWidth = MIN_ADMOB_AD_WIDTH;
            } else if (adWidth > MAX_ADMOB_AD_WIDTH) {
                adWidth = MAX_ADMOB_AD_WIDTH;
            }

            int adHeight = DensityUtils.pxToDp(getApplicationContext(), screenWidth);
            // The height is 159/320 of the bordered width, using integer division, plus 30,
            // clamped to 250..1200. For 360 dp: 159*340/320 = 168, plus 30 is 198, which is raised
            // to 250.
            adHeight = 159 * (adHeight - DISPLAY_BORDER * 4) / 320;
            adHeight += 30;

            if (adHeight < MIN_ADMOB_AD_HEIGHT) {
                adHeight = MIN_ADMOB_AD_HEIGHT;
            } else if (adHeight > MAX_ADMOB_AD_HEIGHT) {
                adHeight = MAX_ADMOB_AD_HEIGHT;
            }

            admobAdView.setAdSize(new AdSize(adWidth, adHeight));
            AdRequest adRequest = new AdRequest.Builder().build();

            String tag = OrmDBHelper.getHelper().getGgclDao().getTag(8, 3, 3);
            // Same fallback rule as loadFacebookAd, with a different getTag key.
            if (!ValueUtils.isEmptyText(tag)) {

                admobAdView.setAdUnitId(tag);
            } else {

                admobAdView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

            }
            admobAdView.setAdListener(new AdmobAdListener(UnLockCleanActivity.this));

            // The view is attached to the container before the request is sent.
            admobContainer.addView(admobAdView);
            admobAdView.loadAd(adRequest);
        }
    }

    final void showAdmobAd() {

        // admobContainer is only set in loadAdmobAd and is not null-checked here. A visible
        // container means the ad is already shown, so repeated calls return early.
        if (admobContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        if (fbAdLayout != null) {
            fbAdLayout.setVisibility(View.GONE);
        }

        if (mvLayout != null) {
            mvLayout.setVisibility(View.GONE);
        }

        admobContainer.setVisibility(View.VISIBLE);

        contentLayout.setVisibility(View.VISIBLE);
    }

    final void preloadMobVista() {

        // Asks the MobVista SDK to fetch one ad with images ahead of time, for the same unit ID
        // that loadMobVistaAd later requests.
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();

        Map<String, Object> preloadMap = new HashMap<String, Object>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");
        preloadMap.put("isPreloadImg", true);
        preloadMap.put("ad_num", 1);
        sdk.preload(preloadMap);
    }

    /**
     * load mv ad
     */
    private void loadMobVistaAd() {
        Map<String, Object> properties = MvNativeHandler.getNativeProperties("YOUR_MOBVISTA_UNIT_ID");

        // Limits the request to one ad, matching ad_num in preloadMobVista.
        properties.put("ad_num", 1);

        mvHandler = new MvNativeHandler(properties, this);

        mvHandler.setAdListener(new MvAdListener(UnLockCleanActivity.this));
        mvHandler.setTrackingListener(new MvTrackingListener(this));

        mvHandler.load();
    }

    private void initMobVistaLayout() {
        mvLayout = (LinearLayout) dialogView.findViewById(R.id.unlockclean_MobvistaNative_layout);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Same inflate behavior as initFacebookLayout: mvAdView is mvLayout itself.
        mvAdView = (LinearLayout) layoutInflater.inflate(R.layout.facebookad_mobvistaad_finalpage, mvLayout);
    }

    final void showMobVistaAd() {
        // bindMobVistaCampaign uses mvCampaign and mvHandler without checks, so this must only run
        // once both have been set.
        if (mvLayout == null) {
            return;
        }
        bindMobVistaCampaign();

        if (admobContainer != null) {
            admobContainer.setVisibility(View.GONE);
        }

        if (fbAdLayout != null) {
            fbAdLayout.setVisibility(View.GONE);
        }

        mvLayout.setVisibility(View.VISIBLE);

        contentLayout.setVisibility(View.VISIBLE);
    }

    private void bindMobVistaCampaign() {
        if (mvAdView == null) {
            return;
        }

        LinearLayout clickView = (LinearLayout) mvAdView.findViewById(R.id.unlockclean_fbad_click_view);

        ImageView mediaImage = (ImageView) mvAdView.findViewById(R.id.unlockclean_iv_media);
        ImageView iconView = (ImageView) mvAdView.findViewById(R.id.unlockclean_iv_icon);

        TextView titleView = (TextView) mvAdView.findViewById(R.id.unlockclean_tv_title);
        TextView descView = (TextView) mvAdView.findViewById(R.id.unlockclean_tv_des);

        Button ctaButton = (Button) mvAdView.findViewById(R.id.unlockclean_bt_cta);

        // NO_CACHE and NO_STORE make Picasso neither read nor write its memory cache for these two
        // images.
        Picasso.with(UnLockCleanActivity.this).load(mvCampaign.getIconUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(iconView);
        Picasso.with(UnLockCleanActivity.this).load(mvCampaign.getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(mediaImage);

        titleView.setText(mvCampaign.getAppName());
        descView.setText(mvCampaign.getAppDesc());

        ctaButton.setText(mvCampaign.getAdCall());

        List<View> clickAbleViews = new ArrayList<>();
        clickAbleViews.add(clickView);
        clickAbleViews.add(ctaButton);

        // ctaButton is the main view, and both it and clickView are registered as clickable for
        // the campaign.
        mvHandler.registerView(ctaButton, clickAbleViews, mvCampaign);
    }

    public String killProcesses(List<ProcessRecord> apps) {
        List<ProcessRecord> succeedToKill = new ArrayList<ProcessRecord>();
        ActivityManager actManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        long totalFreeSpace = 0;
        // Every record is passed to killBackgroundProcesses and counted whether or not its process
        // ends, so removeAll empties the list. For example, records of 10485760 and 5242880 bytes
        // total 15728640 bytes, which Formatter.formatFileSize turns into text.
        for (ProcessRecord app : apps) {
            actManager.killBackgroundProcesses(app.getPackageName());
            succeedToKill.add(app);
            totalFreeSpace += app.getSize();
        }

        apps.removeAll(succeedToKill);

        return Formatter.formatFileSize(this, totalFreeSpace);
    }

    public void createDialog() {
        dialog = new Dialog(this, R.style.BottomAdDialog);

        // The window feature has to be requested before the dialog gets content, which showDialog
        // sets later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void bindNativeAd(final NativeAd ad, final View adView) {
        ad.setOnTouchListener(new FbBindTouchListener(UnLockCleanActivity.this));

        ImageView adIcon = (ImageView) adView.findViewById(R.id.unlockclean_fbad_icon);
        TextView adTitle = (TextView) adView.findViewById(R.id.unlockclean_fbad_title);
        TextView adBody = (TextView) adView.findViewById(R.id.unlockclean_fbad_body);
        MediaView adMedia = (MediaView) adView.findViewById(R.id.unlockclean_fbad_media);
        Button adCTA = (Button) adView.findViewById(R.id.unlockclean_fbad_cta);
        FrameLayout adChoicesContainer = (FrameLayout) adView.findViewById(R.id.ad_choices_container);

        adCTA.setText(ad.getAdCallToAction());
        adCTA.setVisibility(View.VISIBLE);
        adTitle.setText(ad.getAdTitle());
        adBody.setText(ad.getAdBody());

        // An empty body hides its text view, so no blank line is left in the card.
        if (TextUtils.isEmpty(ad.getAdBody())) {
            adBody.setVisibility(View.GONE);
        } else {
            adBody.setVisibility(View.VISIBLE);
        }

        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), adIcon);

        NativeAd.Image coverImage = ad.getAdCoverImage();
        int width = coverImage.getWidth();
        int height = coverImage.getHeight();

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The image width is the screen width minus 36 dp, and the height keeps the cover's aspect
        // ratio, capped at a third of the screen height. For example, 1080 px at 3x density gives
        // 972 px, and a 1200x628 cover gives 508 px, under the 640 px cap of a 1920 px screen.
        int imgWidth = outMetrics.widthPixels - DensityUtils.dpToPx(this, 30 + 6);
        // A zero cover width with a nonzero height gives an infinite ratio. The int cast turns
        // that into Integer.MAX_VALUE, which the cap below then limits.
        int imgHeight = (int) (((double) imgWidth / width) * height);
        int maxImageHeight = outMetrics.heightPixels / 3;
        if (imgHeight > maxImageHeight) {
            imgHeight = maxImageHeight;
        }
        adMedia.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, imgHeight));
        adMedia.setNativeAd(ad);

        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(UnLockCleanActivity.this, ad, true);

            // The AdChoices icon is a 24 dp square aligned to the right of its container.
            FrameLayout.LayoutParams adChoicesLayoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(UnLockCleanActivity.this, 24), DensityUtils.dpToPx(UnLockCleanActivity.this, 24));
            adChoicesLayoutParams.gravity = Gravity.RIGHT;
            adChoicesContainer.addView(adChoicesView, adChoicesLayoutParams);
        }

        // Registers the whole bound adView with the SDK for clicks and impressions of this ad.
        ad.registerViewForInteraction(adView);
    }

    public List<ProcessRecord> listRunningApps() {
        ActivityManager actManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        PackageManager pckManager = this.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> procList = actManager.getRunningAppProcesses();
        List<ProcessRecord> runningApps = new ArrayList<ProcessRecord>();
        for (ActivityManager.RunningAppProcessInfo proc : procList) {
            String procName = proc.processName;
            int pid = proc.pid;
            android.os.Debug.MemoryInfo[] meminfo = actManager.getProcessMemoryInfo(new int[]{pid});
            // getTotalPrivateDirty reports kilobytes, so the size is multiplied by 1024 to get
            // bytes.
            long memInBytes = meminfo[0].getTotalPrivateDirty() * 1024;

            try {
                // Process names that are not package names, such as those with a ":" suffix, fail
                // this lookup and are skipped by the catch.
                ApplicationInfo appInfo = pckManager.getApplicationInfo(procName, 0);
                appInfo.loadIcon(pckManager);
                String appName = appInfo.loadLabel(pckManager).toString();

                ProcessRecord app = new ProcessRecord();

                // The package name is stored, because killProcesses passes it to
                // killBackgroundProcesses.
                app.setPackageName(appInfo.packageName);
                app.setSize(memInBytes);

                runningApps.add(app);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return runningApps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.acticity_unlockclean);

        bindViews();
        prepareLayout();
        startIconAnimation();

        // Gathers the running apps once per creation and passes every gathered entry to
        // killProcesses.
        killProcesses(listRunningApps());

        timeoutMillis = 1 * 60 * 1000;
        // The interval is read in seconds. For example, 30 gives a timeout of 30000 ms, while 0 or
        // less keeps the 60000 ms default.
        long requestInterval = AppHelper.getAdRequestInterval(UnLockCleanActivity.this, 1);

        if (requestInterval > 0) {
            timeoutMillis = requestInterval * 1000;
        }

        createDialog();

        platformIndex = 0;
        loadPlatform(platformIndex);

        // preloadMobVista also runs again from showDialog after its own loadPlatform call.
        preloadMobVista();
    }
}
