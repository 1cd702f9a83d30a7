/*
 * Shows a lock screen over the keyguard with a clock, a date, battery status and one ad slot
 * filled from a ranked list of ad networks. onCreate sets window flags, wires the views and
 * listeners, and calls setupViews, which builds adOrder from the database or a three-entry default
 * and finds every ad container. onResume refreshes the clock and registers screenReceiver. When
 * lockIntervalMillis has passed since the last attempt and no request is pending, it starts
 * loadAdByIndex at 0. Each show method makes its own container visible and hides the other ad
 * containers it holds. onPause unregisters the receiver and clears isResumed.
 */
package com.ralvanix.clean.lock;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.ScreenHelper;
import com.ralvanix.clean.common.util.Analytics;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.ValueUtils;
import com.ralvanix.clean.gg.ads.NativeAdData;
import com.ralvanix.clean.gg.ads.NativeAdLoader;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.ralvanix.clean.junkcollection.JunkCollectionActivity;
import com.ralvanix.clean.lock.view.SildingFinishLayout;
import com.ralvanix.clean.main.CleanApplication;
import com.ralvanix.clean.main.StartupActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenmefen.nativeads.ZenmeFenNative;
import com.zenmefen.nativeads.ZenmeFenStaticNativeAdRenderer;
import com.zenmefen.nativeads.ViewBinder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LockActivity
    extends BaseActivity
{

    /**
     * Set only in the constructor in the code shown here.
     */
    private boolean isShowingAd;
    private boolean isUnlocking;
    private BroadcastReceiver screenReceiver;
    private TextView timeText;
    private TextView dateText;
    private TextView chargeStatusText;
    private TextView batteryPercentText;
    private TextView hidingActionText;
    ScreenHelper screenHelper;
    private LinearLayout facebookAdContainer;
    private LinearLayout facebookAdView;
    private LinearLayout cardLayout;
    private NativeAd facebookAd;
    private AdChoicesView facebookAdChoices;
    private LinearLayout facebookAdContainer2;
    private NativeAd facebookAd2;
    Ad currentAd2;
    private AdChoicesView facebookAdChoices2;
    private LinearLayout secondAdContent;
    private LinearLayout cardView;
    private FrameLayout admobContainer;
    private NativeExpressAdView admobBanner;
    private FrameLayout admobContainer2;
    private NativeExpressAdView admobBanner2;
    private LinearLayout placeholderLayout;
    /**
     * Network names in priority order, such as "facebook" or "applovin". loadAdByIndex walks this
     * list by position, and it is never null or empty once loadAdOrder has run.
     */
    private ArrayList<String> adOrder;
    LinearLayout extraLayout;
    /**
     * Minimum gap between ad-chain starts in onResume. It defaults to 120000 ms and is replaced in
     * onCreate by a positive configured interval converted from seconds.
     */
    long lockIntervalMillis;
    /**
     * Time at which the last ad chain started. It begins at 0, so the first onResume always passes
     * the interval check.
     */
    long lastAttemptTime;
    long lastResumeTime;
    boolean isResumed;
    Context hostContext;
    private NativeAdLoader jclNativeLoader;
    NativeAdData nativeAdData;
    /**
     * Compared by identity in showFacebookAd, so only the ad recorded here is rendered; currentAd2
     * plays the same part for the second Facebook slot.
     */
    Ad currentAd;
    /**
     * Position in adOrder that is being tried. loadAdByIndex advances it when it recurses past an
     * unknown name, so it has to match the index the chain was started with.
     */
    int adIndex;
    /**
     * True while a request started by the chain is pending. onResume starts no new chain while it
     * is set, and loadAdByIndex clears it when the list runs out or a loader throws.
     */
    boolean adRequested;
    static boolean sEnabled;
    private boolean isLoading;
    static final String TAG = LockActivity.class.getSimpleName();
    
    static 
    {
        sEnabled = true;
    }
    
    public LockActivity()
    {
        super();
        lastAttemptTime = 0L;
        lastResumeTime = 0L;
        isResumed = false;
        adRequested = false;
        isShowingAd = false;
        isUnlocking = false;
        isLoading = false;
        // Built once, so the same receiver instance is registered in onResume and unregistered in
        // onPause; a new instance would make unregisterReceiver fail.
        screenReceiver = new ScreenStateReceiver(this);
    }
    
    /**
     * Tries the ad network at position index in adOrder. An index past the end resets
     * adRequested and adIndex to 0, which lets the next onResume start the chain again. A null
     * adOrder makes size() throw, and the method then returns without touching either flag.
     */
    void loadAdByIndex(int index)
    {
        try
        {
            if (index >= adOrder.size())
            {
                adRequested = false;
                adIndex = 0;
                return;
            }
        }
        catch (Exception e)
        {
            return;
        }
        // Used as the network name if reading the entry throws.
        String str = "facebook";
        try
        {
            try
            {
                str = adOrder.get(index);
            }
            catch (Exception e)
            {
                // fall back to the default network
            }
            // Names are matched case-insensitively, so "Facebook" and "FACEBOOK" both select
            // loadFacebookAd. "none" hides every ad container instead of loading anything.
            if ("facebook".equalsIgnoreCase(str))
            {
                loadFacebookAd();
            }
            else if ("admob".equalsIgnoreCase(str))
            {
                loadAdmobBanner();
            }
            else if ("admob2".equalsIgnoreCase(str))
            {
                loadAdmobBanner2();
            }
            else if ("facebook2".equalsIgnoreCase(str))
            {
                loadFacebookAd2();
            }
            else if ("applovin".equalsIgnoreCase(str))
            {
                loadJclNativeAd();
            }
            else if ("ziyou".equalsIgnoreCase(str))
            {
                loadZiyouAd();
            }
            else if ("none".equalsIgnoreCase(str))
            {
                hideAllAds();
            }
            else
            {
                // Unknown names are skipped by recursing on the adIndex field, not on the index
                // parameter. For example, with adOrder ["x", "facebook"] started at 0, "x" moves
                // adIndex to 1 and the Facebook ad is then requested.
                adIndex++;
                loadAdByIndex(adIndex);
            }
        }
        catch (Exception e)
        {
            // Clearing the flag lets the next onResume start a new chain after a loader throws.
            adRequested = false;
        }
    }
    
    public static void start(Context context, String startFrom)
    {
        Intent intent = new Intent(context, LockActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context such as a
        // receiver or service. CLEAR_TOP brings an existing instance in the task to the top rather
        // than stacking another above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("start_from", startFrom);
        context.startActivity(intent);
    }
    
    private void setupViews()
    {
        // adOrder is built first so it is ready before onResume can call loadAdByIndex. The
        // containers must be looked up before any show or hide method can find them; each of those
        // methods checks for null.
        loadAdOrder();
        initFacebookContainer();
        initFacebookContainer2();
        initCardLayout();
        initExtraLayout();
    }
    
    private void loadAdOrder()
    {
        try
        {
            // Entries come back already ordered by the DAO, and each partner value is mapped to a
            // network name that loadAdByIndex recognises.
            ArrayList<Ggcl> ggclList = OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(4);
            if (ggclList != null)
            {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < ggclList.size(); i++)
                {
                    list.add(AppHelper.getAdNetworkName(ggclList.get(i).partner));
                }
                // An empty database result leaves adOrder unchanged, so the default list below
                // still applies.
                if (list.size() > 0) {
                    adOrder = list;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Also covers a database exception, because adOrder is still null in that case.
        if (adOrder == null || adOrder.size() == 0)
        {
            adOrder = new ArrayList<>();
            adOrder.add("facebook");
            adOrder.add("applovin");
            adOrder.add("ziyou");
        }
    }
    
    /**
     * Reached through a "none" entry in adOrder. It hides the placeholder as well, so the ad area
     * is left empty.
     */
    private void hideAllAds()
    {
        if (facebookAdContainer != null) {
            facebookAdContainer.setVisibility(View.GONE);
        }
        if (facebookAdContainer2 != null) {
            facebookAdContainer2.setVisibility(View.GONE);
        }
        if (admobContainer != null) {
            admobContainer.setVisibility(View.GONE);
        }
        if (admobContainer2 != null) {
            admobContainer2.setVisibility(View.GONE);
        }
        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }
        if (extraLayout != null) {
            extraLayout.setVisibility(View.GONE);
        }
        if (placeholderLayout != null) {
            placeholderLayout.setVisibility(View.GONE);
        }
    }
    
    private void initFacebookContainer()
    {
        facebookAdContainer = (LinearLayout)findViewById(R.id.lock_fb_ad_container);
        // With a non-null root, inflate attaches the layout to that root and returns the root, so
        // facebookAdView is the same LinearLayout as facebookAdContainer.
        facebookAdView = (LinearLayout)((LayoutInflater)hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lock_facebook_native_ad, facebookAdContainer);
    }
    
    private void loadFacebookAd()
    {
        adRequested = true;
        // Reads the placement id from the database and falls back to the built-in id when the
        // value is empty. Every call creates a new NativeAd that replaces the previous one.
        String str = OrmDBHelper.getHelper().getGgclDao().getTag(4, 3, 2);
        if (!ValueUtils.isEmptyText(str))
        {
            facebookAd = new NativeAd(hostContext, str);
        }
        else
        {
            facebookAd = new NativeAd(hostContext, "YOUR_FACEBOOK_PLACEMENT_ID_1");
        }
        // The listener is given the activity so it can reach the show methods and fields.
        facebookAd.setAdListener(new FacebookAdListener(this));
        facebookAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }
    
    final void showFacebookAd()
    {
        // A stale ad that has been replaced by a newer request in facebookAd, or one not yet
        // recorded in currentAd, is not rendered.
        if (facebookAd != null && facebookAd == currentAd && facebookAdContainer != null)
        {
            facebookAdContainer.setVisibility(View.VISIBLE);
            if (facebookAdContainer2 != null) {
                facebookAdContainer2.setVisibility(View.GONE);
            }
            if (admobContainer != null) {
                admobContainer.setVisibility(View.GONE);
            }
            if (admobContainer2 != null) {
                admobContainer2.setVisibility(View.GONE);
            }
            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }
            if (extraLayout != null) {
                extraLayout.setVisibility(View.GONE);
            }
            if (placeholderLayout != null) {
                placeholderLayout.setVisibility(View.GONE);
            }
            // Clears any earlier registration before renderFacebookAd registers the view again, so
            // a reused ad object is not bound twice.
            facebookAd.unregisterView();
            renderFacebookAd(facebookAd, facebookAdView);
            // Installed after renderFacebookAd, which sets its own FacebookTouchListener, so this
            // is the last touch listener set on the ad.
            facebookAd.setOnTouchListener(new NativeAdTouchListener(this));
        }
    }
    
    private void initFacebookContainer2()
    {
        facebookAdContainer2 = (LinearLayout)findViewById(R.id.lock_fb_ad_container2);
        // As with the first container, inflate returns facebookAdContainer2 itself, so
        // secondAdContent refers to that container.
        secondAdContent = (LinearLayout)((LayoutInflater)hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lock_facebook_native_ad, facebookAdContainer2);
    }
    
    private void loadFacebookAd2()
    {
        adRequested = true;
        // Same pattern as loadFacebookAd but with its own placement lookup and listener, so the
        // two slots keep separate ad objects.
        String str = OrmDBHelper.getHelper().getGgclDao().getTag(4, 3, 8);
        if (!ValueUtils.isEmptyText(str))
        {
            facebookAd2 = new NativeAd(hostContext, str);
        }
        else
        {
            facebookAd2 = new NativeAd(hostContext, "YOUR_FACEBOOK_PLACEMENT_ID_2");
        }
        facebookAd2.setAdListener(new FacebookSecondAdListener(this));
        facebookAd2.loadAd(NativeAd.MediaCacheFlag.ALL);
    }
    
    final void showFacebookAd2()
    {
        if (facebookAd2 != null && facebookAd2 == currentAd2 && facebookAdContainer2 != null)
        {
            facebookAdContainer2.setVisibility(View.VISIBLE);
            if (facebookAdContainer != null) {
                facebookAdContainer.setVisibility(View.GONE);
            }
            if (admobContainer != null) {
                admobContainer.setVisibility(View.GONE);
            }
            if (admobContainer2 != null) {
                admobContainer2.setVisibility(View.GONE);
            }
            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }
            if (extraLayout != null) {
                extraLayout.setVisibility(View.GONE);
            }
            if (placeholderLayout != null) {
                placeholderLayout.setVisibility(View.GONE);
            }
            facebookAd2.unregisterView();
            renderFacebookAd2(facebookAd2, secondAdContent);
            facebookAd2.setOnTouchListener(new NativeAdTouchListener(this));
        }
    }
    
    private void loadAdmobBanner()
    {
        // Used as the height when the computed value goes past 1200 dp. The branches below only
        // lower it.
        int height = 1200;
        // The banner is built and requested only once per activity, so later calls in the chain do
        // nothing while admobBanner is set.
        if (admobBanner == null)
        {
            admobContainer = (FrameLayout)findViewById(R.id.lock_admob_container);
            admobBanner = new NativeExpressAdView(hostContext);
            Display display = ((WindowManager)hostContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            // Ad width in dp, clamped to 280..1200
            int width = DensityUtils.pxToDp(hostContext.getApplicationContext(), (float) widthPixels) - 20;
            // For example, if pxToDp gives 360 dp, the width is 340 dp. A narrow screen is raised
            // to 280 and a very wide one is cut to 1200.
            if (width < 280) {
                width = 280;
            } else if (width > 1200) {
                width = 1200;
            }
            // Ad height in dp, clamped to 250..1200
            int computedHeight = (DensityUtils.pxToDp(hostContext.getApplicationContext(), widthPixels) - 20) * 159 / 320 + 30;
            // Height is roughly the width times 159/320 plus 30. At 340 dp that is 54060/320 =
            // 168, plus 30 gives 198, which is below 250, so 250 is used. At 780 dp it is 387 + 30
            // = 417, which is kept.
            if (computedHeight < 250) {
                height = 250;
            } else if (computedHeight <= 1200) {
                height = computedHeight;
            }
            admobBanner.setAdSize(new AdSize(width, height));
            String tag = OrmDBHelper.getHelper().getGgclDao().getTag(4, 3, 3);
            if (!ValueUtils.isEmptyText(tag)) {
                admobBanner.setAdUnitId(tag);
            } else {
                admobBanner.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID_1");
            }
            admobBanner.setAdListener(new LockAdmobAdListener(this));
            // Added to the container before loading so the banner has a parent when the ad
            // arrives.
            admobContainer.addView(admobBanner);
            admobBanner.loadAd(new AdRequest.Builder().build());
        }
    }
    
    final void showAdmobBanner()
    {
        // admobContainer is assigned only in loadAdmobBanner, so this must run after that. The
        // check skips the work when the banner is already showing.
        if (admobContainer.getVisibility() != View.VISIBLE)
        {
            if (admobContainer2 != null) {
                admobContainer2.setVisibility(View.GONE);
            }
            if (facebookAdContainer != null) {
                facebookAdContainer.setVisibility(View.GONE);
            }
            if (facebookAdContainer2 != null) {
                facebookAdContainer2.setVisibility(View.GONE);
            }
            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }
            if (extraLayout != null) {
                extraLayout.setVisibility(View.GONE);
            }
            if (placeholderLayout != null) {
                placeholderLayout.setVisibility(View.GONE);
            }
            admobContainer.setVisibility(View.VISIBLE);
        }
    }
    
    private void loadAdmobBanner2()
    {
        int height = 1200;
        // Unlike the first AdMob slot, this slot marks a request as pending before building the
        // view.
        adRequested = true;
        if (admobBanner2 == null)
        {
            admobContainer2 = (FrameLayout)findViewById(R.id.lock_admob_container2);
            admobBanner2 = new NativeExpressAdView(hostContext);
            Display display = ((WindowManager)hostContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            // Ad width in dp, clamped to 280..1200
            int width = DensityUtils.pxToDp(hostContext.getApplicationContext(), (float) widthPixels) - 20;
            if (width < 280) {
                width = 280;
            } else if (width > 1200) {
                width = 1200;
            }
            // Ad height in dp, clamped to 250..1200
            int computedHeight = (DensityUtils.pxToDp(hostContext.getApplicationContext(), widthPixels) - 20) * 159 / 320 + 30;
            if (computedHeight < 250) {
                height = 250;
            } else if (computedHeight <= 1200) {
                height = computedHeight;
            }
            admobBanner2.setAdSize(new AdSize(width, height));
            String tag = OrmDBHelper.getHelper().getGgclDao().getTag(4, 3, 9);
            if (!ValueUtils.isEmptyText(tag)) {
                admobBanner2.setAdUnitId(tag);
            } else {
                admobBanner2.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID_2");
            }
            admobBanner2.setAdListener(new SecondAdmobAdListener(this));
            admobContainer2.addView(admobBanner2);
            admobBanner2.loadAd(new AdRequest.Builder().build());
        }
    }
    
    final void showAdmobBanner2()
    {
        // Unlike showAdmobBanner, this does not check whether the slot is already visible, so it
        // hides the others and shows this container every time.
        if (admobContainer2 != null)
        {
            if (facebookAdContainer != null) {
                facebookAdContainer.setVisibility(View.GONE);
            }
            if (admobContainer != null) {
                admobContainer.setVisibility(View.GONE);
            }
            if (facebookAdContainer2 != null) {
                facebookAdContainer2.setVisibility(View.GONE);
            }
            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }
            if (extraLayout != null) {
                extraLayout.setVisibility(View.GONE);
            }
            if (placeholderLayout != null) {
                placeholderLayout.setVisibility(View.GONE);
            }
            admobContainer2.setVisibility(View.VISIBLE);
        }
    }
    
    final void unlockKeyguard()
    {
        // Uses the KeyguardManager keyguard-lock API. Any exception is only reported to analytics,
        // and the activity finishes either way.
        try
        {
            ((KeyguardManager)hostContext.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("unLock").disableKeyguard();
        }
        catch (Exception e)
        {
            Analytics.reportEvent("error_unlock_failed");
        }
        finish();
    }
    
    private void initCardLayout()
    {
        cardLayout = (LinearLayout)findViewById(R.id.lock_card_ad_container);
        // inflate returns cardLayout itself, so cardView is the same container and the lookups in
        // fillCardContent search inside it.
        cardView = (LinearLayout)((LayoutInflater)hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lock_native_card_ad, cardLayout);
    }
    
    private void loadJclNativeAd()
    {
        // The loader is created lazily and reused across ad chains.
        if (jclNativeLoader == null)
        {
            jclNativeLoader = new NativeAdLoader(hostContext);
        }
        adRequested = true;
        jclNativeLoader.loadAd("jcl_native_p1", new JclNativeAdListener(this));
    }
    
    private void fillCardContent()
    {
        if (cardView != null)
        {
            ImageView mainImageView = (ImageView)cardView.findViewById(R.id.native_card_main_image);
            ImageView iconImageView = (ImageView)cardView.findViewById(R.id.native_card_icon);
            TextView titleView = (TextView)cardView.findViewById(R.id.native_card_title);
            TextView bodyView = (TextView)cardView.findViewById(R.id.native_card_text);
            Button actionButton = (Button)cardView.findViewById(R.id.native_card_call_to_action);
            // With no ad data, the card keeps whatever text and images it already had and no click
            // listener is added.
            if (nativeAdData != null)
            {
                titleView.setText(nativeAdData.title);
                bodyView.setText(nativeAdData.body);
                actionButton.setText(nativeAdData.callToAction);
                // NO_CACHE skips reading Picasso's memory cache and NO_STORE skips writing to it,
                // so these images do not stay in that cache after the card is shown.
                Picasso.with(hostContext).load(nativeAdData.imageUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[] { MemoryPolicy.NO_STORE })
                        .into(mainImageView);
                Picasso.with(hostContext).load(nativeAdData.iconUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[] { MemoryPolicy.NO_STORE })
                        .into(iconImageView);
                // The click listener goes on the whole card container, not only the call-to-action
                // button.
                cardLayout.setOnClickListener(new CardClickListener(this));
            }
        }
    }
    
    final void showCard()
    {
        if (cardLayout != null)
        {
            // The card is filled before it is made visible, so it is not shown empty when ad data
            // is present.
            fillCardContent();
            if (facebookAdContainer != null) {
                facebookAdContainer.setVisibility(View.GONE);
            }
            if (admobContainer != null) {
                admobContainer.setVisibility(View.GONE);
            }
            if (facebookAdContainer2 != null) {
                facebookAdContainer2.setVisibility(View.GONE);
            }
            if (admobContainer2 != null) {
                admobContainer2.setVisibility(View.GONE);
            }
            if (extraLayout != null) {
                extraLayout.setVisibility(View.GONE);
            }
            if (placeholderLayout != null) {
                placeholderLayout.setVisibility(View.GONE);
            }
            cardLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Shows the extra container and hides every other ad container the activity holds.
     */
    final void showExtraLayout()
    {
        if (extraLayout != null)
        {
            if (facebookAdContainer != null) {
                facebookAdContainer.setVisibility(View.GONE);
            }
            if (admobContainer != null) {
                admobContainer.setVisibility(View.GONE);
            }
            if (facebookAdContainer2 != null) {
                facebookAdContainer2.setVisibility(View.GONE);
            }
            if (admobContainer2 != null) {
                admobContainer2.setVisibility(View.GONE);
            }
            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }
            if (placeholderLayout != null) {
                placeholderLayout.setVisibility(View.GONE);
            }
            extraLayout.setVisibility(View.VISIBLE);
        }
    }
    
    void initExtraLayout()
    {
        extraLayout = (LinearLayout)findViewById(R.id.lock_extra_ad_container);
    }
    
    public void onAppStoreClick(View view) {}
    
    public void onBatteryClick(View view) {}
    
    public void onChargeClick(View view) {}
    
    public void onCleanClick(View view)
    {
        // Routes through StartupActivity and names the target activity in the "to" extra. NEW_TASK
        // combined with CLEAR_TASK clears the existing task first, and finish then closes the lock
        // screen.
        Intent intent = new Intent(hostContext, StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "lock");
        intent.putExtra("to", JunkCollectionActivity.class.getSimpleName());
        hostContext.startActivity(intent);
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before anything else because setupViews, the load methods and the helpers all read
        // hostContext.
        hostContext = this;
        // Lets the window show above the keyguard, turn the screen on and keep it on while this
        // activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lock_screen);
        Analytics.reportEvent("entry_lock_activity_count");
        screenHelper = new ScreenHelper(this);
        lockIntervalMillis = 120000L;
        // The configured value is in seconds; for example, 300 gives 300000 ms. Zero or a negative
        // value keeps the two-minute default.
        long interval = AppHelper.getAdRequestInterval(hostContext, 4);
        if (interval > 0L)
        {
            lockIntervalMillis = interval * 1000L;
        }
        timeText = (TextView)findViewById(R.id.lock_time_text);
        // Posting runs the runnable after the view is attached, so the first clock update happens
        // once layout is ready.
        timeText.post(new TimeUpdateRunnable(this));
        dateText = (TextView)findViewById(R.id.lock_date_text);
        chargeStatusText = (TextView)findViewById(R.id.lock_charge_status);
        batteryPercentText = (TextView)findViewById(R.id.lock_battery_percent);
        SildingFinishLayout slidingLayout = (SildingFinishLayout)findViewById(R.id.lock_sliding_layout);
        slidingLayout.setOnSildingFinishListener(new SlideFinishListener(this));
        // The sliding layout handles its own touches, and the finish listener is told when the
        // slide completes.
        slidingLayout.setOnTouchListener(slidingLayout);
        findViewById(R.id.lock_battery_icon).setOnClickListener(new BatteryIconClickListener(this));
        findViewById(R.id.lock_clean_icon).setOnClickListener(new CleanIconClickListener(this));
        findViewById(R.id.lock_app_store_icon).setOnClickListener(new AppStoreIconClickListener(this));
        findViewById(R.id.lock_turn_off_action).setOnClickListener(new HidingActionClickListener(this));
        hidingActionText = (TextView)findViewById(R.id.lock_turn_off_action);
        // Runs last because it needs both the content view and hostContext.
        setupViews();
    }
    
    public void onHidingActionClick(View view)
    {
        // Toggles the turn-off action between shown and hidden. onResume always hides it again.
        if (hidingActionText.getVisibility() == View.GONE)
        {
            hidingActionText.setVisibility(View.VISIBLE);
        }
        else
        {
            hidingActionText.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(hostContext);
        try
        {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example if onResume failed before registering it; that exception is
            // ignored here.
            hostContext.unregisterReceiver(screenReceiver);
        }
        catch (Exception e)
        {
            // receiver was not registered
        }
        isResumed = false;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(hostContext);
        // The TIME_TICK broadcast is not received while paused, so the clock is refreshed as soon
        // as the activity resumes.
        updateTime(null);
        hidingActionText.setVisibility(View.GONE);
        isResumed = true;
        lastResumeTime = System.currentTimeMillis();
        // With the default 120000 ms interval, a resume 60 s after the last attempt starts
        // nothing. A resume 130 s after it, with no pending request, restarts the chain at index
        // 0.
        if (lastResumeTime - lastAttemptTime >= lockIntervalMillis && !adRequested)
        {
            lastAttemptTime = System.currentTimeMillis();
            adIndex = 0;
            loadAdByIndex(adIndex);
        }
        // The stored tip time defaults to 0, so the app-store dot shows until a time is saved.
        // After that it shows again once an hour (3600000 ms) has passed.
        long tipTime = (Long)AppHelper.getPref(hostContext, "config", "screen_mv_appwwall_tip_time", Long.class,
                Integer.valueOf(0));
        if (System.currentTimeMillis() - tipTime >= 3600000L)
        {
            findViewById(R.id.lock_app_store_dot).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.lock_app_store_dot).setVisibility(View.GONE);
        }
        Tracker tracker = CleanApplication.instance.getTracker();
        tracker.setScreenName(TAG);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction("com.ralvanix.clean.lite.ACTION_SCREEN_BOOST");
        // Registered on every resume to pair with the unregister in onPause, so battery and clock
        // updates only arrive while the activity is in front.
        hostContext.registerReceiver(screenReceiver, filter);
    }
    
    public void onSpeedUpClick(View view) {}
    
    public void onTurnOffClick(View view)
    {
        // Closes the small turn-off action before the confirmation dialog opens.
        onHidingActionClick(null);
        RelativeLayout dialogLayer = (RelativeLayout)findViewById(R.id.lock_dialog_layer);
        FrameLayout dialogContent = (FrameLayout)findViewById(R.id.lock_dialog_content);
        // Clearing the content first means repeated taps replace the dialog instead of stacking
        // copies of it.
        dialogContent.removeAllViews();
        View dialogView = LayoutInflater.from(hostContext).inflate(R.layout.lock_turn_off_dialog, null);
        dialogContent.addView(dialogView);
        dialogView.findViewById(R.id.turn_off_cancel).setOnClickListener(new TurnOffCancelClickListener(this));
        // The confirm listener is given the dialog layer along with the activity.
        dialogView.findViewById(R.id.turn_off_confirm).setOnClickListener(new TurnOffConfirmClickListener(this, dialogLayer));
        dialogLayer.setVisibility(View.VISIBLE);
    }
    
    public void renderFacebookAd(NativeAd ad, View adView)
    {
        ad.setOnTouchListener(new FacebookTouchListener(this));
        ImageView iconView = (ImageView) adView.findViewById(R.id.lock_fb_ad_icon);
        TextView adTitle = (TextView) adView.findViewById(R.id.lock_fb_ad_title);
        TextView adBody = (TextView) adView.findViewById(R.id.lock_fb_ad_body);
        MediaView adMedia = (MediaView) adView.findViewById(R.id.lock_fb_ad_media);
        Button actionButton = (Button) adView.findViewById(R.id.lock_fb_ad_call_to_action);
        FrameLayout adChoices = (FrameLayout) adView.findViewById(R.id.lock_fb_ad_choices);
        actionButton.setText(ad.getAdCallToAction());
        actionButton.setVisibility(View.VISIBLE);
        adTitle.setText(ad.getAdTitle());
        adBody.setText(ad.getAdBody());
        // An empty or null body hides the body view so it takes no space.
        if (TextUtils.isEmpty(ad.getAdBody()))
            adBody.setVisibility(View.GONE);
        else
            adBody.setVisibility(View.VISIBLE);

        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), iconView);
        NativeAd.Image adCoverImage = ad.getAdCoverImage();
        // The media view's width comes from a dimension resource, and its height scales the cover
        // image by the same ratio to keep its aspect. For example, a 300 px width and a 1200x628
        // cover give a rate of 0.25 and a height of 157.
        int imageWidth = adCoverImage.getWidth();
        int screenWidth = (int) hostContext.getResources().getDimension(R.dimen.fb_cover_imageview_size);
        double rate = (double) screenWidth / imageWidth;
        adMedia.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (int) (rate * adCoverImage.getHeight())));
        adMedia.setNativeAd(ad);

        // The AdChoices view is created and added only on the first render. Later renders leave
        // that first view in place.
        if (facebookAdChoices == null)
        {
            facebookAdChoices = new AdChoicesView(hostContext, ad, true);
            FrameLayout.LayoutParams adChoicesLayoutParams = new FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(hostContext, 24),
                    DensityUtils.dpToPx(hostContext, 24));
            adChoicesLayoutParams.gravity = Gravity.RIGHT;
            adChoices.addView(facebookAdChoices, adChoicesLayoutParams);
        }

        // Registers the whole ad view, so touches anywhere on it are passed to the Facebook ad.
        ad.registerViewForInteraction(adView);
    }
    
    void loadZiyouAd()
    {
        // The binder maps the ad's fields to views in the lock_zenmefen_native_ad layout. The same
        // binder goes to both the listener and the renderer, so both use the same layout.
        ViewBinder.Builder builder = new ViewBinder.Builder(R.layout.lock_zenmefen_native_ad)
                .titleId(R.id.native_card_title)
                .textId(R.id.native_card_text)
                .mainImageId(R.id.native_card_main_image)
                .iconImageId(R.id.native_card_icon)
                .callToActionId(R.id.native_card_call_to_action);
        ViewBinder viewBinder = builder.build();
            
        ZenmeFenAdListener listener = new ZenmeFenAdListener(this, viewBinder);
            
        // Each call creates a new request object with the built-in ad unit id; no database value
        // is read for this network.
        ZenmeFenNative zenmeFenNative = new ZenmeFenNative(this, "YOUR_ZENMEFEN_AD_UNIT_ID", listener);
        zenmeFenNative.registerAdRenderer(new ZenmeFenStaticNativeAdRenderer(viewBinder));
        zenmeFenNative.makeRequest();
    }
    
    public void updateBattery(Intent intent)
    {
        // Reads the standard battery-changed extras, with 0 when one is missing. Level is shown as
        // the raw value, without dividing by the battery scale.
        int status = intent.getIntExtra("status", 0);
        int level = intent.getIntExtra("level", 0);
        int plugged = intent.getIntExtra("plugged", 0);
        batteryPercentText.setText(level + "%");
        // Anything other than charging or full shows the residual text. When charging with a
        // plugged value of 0, no branch matches and the previous text stays.
        if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL)
        {
            chargeStatusText.setText(R.string.residual);
        }
        else if (plugged == BatteryManager.BATTERY_PLUGGED_AC)
        {
            chargeStatusText.setText(R.string.charging_ac);
        }
        else if (plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)
        {
            chargeStatusText.setText(R.string.usb_plugged);
        }
    }
    
    /**
     * The intent is ignored, so onResume can call this with null.
     */
    public void updateTime(Intent intent)
    {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            locale = Locale.ENGLISH;
        }
        // Formats 24-hour time, plus an abbreviated weekday followed by month/day, in the default
        // locale and falling back to English if it is null. New formatters are built on every
        // call.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);
        Date now = new Date(System.currentTimeMillis());
        timeText.setText(timeFormat.format(now));
        SimpleDateFormat dateFormat = new SimpleDateFormat("E MM/dd", locale);
        dateText.setText(dateFormat.format(now));
    }
    
    public void renderFacebookAd2(NativeAd ad, View adView)
    {
        ad.setOnTouchListener(new FacebookTouchListener(this));
        ImageView iconView = (ImageView) adView.findViewById(R.id.lock_fb_ad_icon);
        TextView adTitle = (TextView) adView.findViewById(R.id.lock_fb_ad_title);
        TextView adBody = (TextView) adView.findViewById(R.id.lock_fb_ad_body);
        MediaView adMedia = (MediaView) adView.findViewById(R.id.lock_fb_ad_media);
        Button actionButton = (Button) adView.findViewById(R.id.lock_fb_ad_call_to_action);
        FrameLayout adChoices = (FrameLayout) adView.findViewById(R.id.lock_fb_ad_choices);
        actionButton.setText(ad.getAdCallToAction());
        actionButton.setVisibility(View.VISIBLE);
        adTitle.setText(ad.getAdTitle());
        adBody.setText(ad.getAdBody());
        if (TextUtils.isEmpty(ad.getAdBody()))
            adBody.setVisibility(View.GONE);
        else
            adBody.setVisibility(View.VISIBLE);

        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), iconView);
        NativeAd.Image adCoverImage = ad.getAdCoverImage();
        int imageWidth = adCoverImage.getWidth();
        int screenWidth = (int) hostContext.getResources().getDimension(R.dimen.fb_cover_imageview_size);
        double rate = (double) screenWidth / imageWidth;
        adMedia.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (int) (rate * adCoverImage.getHeight())));
        adMedia.setNativeAd(ad);

        // Uses its own AdChoices field, so the two Facebook slots each get one AdChoices view
        // created on their first render.
        if (facebookAdChoices2 == null)
        {
            facebookAdChoices2 = new AdChoicesView(hostContext, ad, true);
            FrameLayout.LayoutParams adChoicesLayoutParams = new FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(hostContext, 24),
                    DensityUtils.dpToPx(hostContext, 24));
            adChoicesLayoutParams.gravity = Gravity.RIGHT;
            adChoices.addView(facebookAdChoices2, adChoicesLayoutParams);
        }

        ad.registerViewForInteraction(adView);
    }
}
