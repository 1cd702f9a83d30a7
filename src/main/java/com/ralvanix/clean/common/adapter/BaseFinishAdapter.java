/*
 * Backs a news list whose rows mix news items with native ads from Facebook, AdMob native express
 * and MobVista. The constructor starts all three ad loads. Each load callback puts its ad into
 * mAds and calls notifyDataSetChanged, which resets the ad spacing in mAdFrequence from how many
 * ads there are, which kind they are, and whether any news is present. getCount, getItem,
 * getItemViewType and getView all read that spacing and mAdFrequence's partner list mAds to decide
 * which rows are ads and which holder draws them. Holders are inner classes created by reflection
 * and kept in each row view's tag, and tapping a news row opens it in a web view activity.
 */
package com.ralvanix.clean.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.activity.NewsWebViewActivity;
import com.ralvanix.clean.common.activity.PageWebViewActivity;
import com.ralvanix.clean.common.gson.NewsItem;
import com.ralvanix.clean.common.gson.NewsItem.Items;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.ValueUtils;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.MvNativeHandler.NativeAdListener;
import com.mobvista.msdk.out.MvTrackingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("deprecation")
public class BaseFinishAdapter extends BaseAdapter {
    public static final String TAG = BaseFinishAdapter.class.getCanonicalName();
    /**
     * Maps a news item's list_style string to the holder class that draws it; getView looks the
     * class up through newsTypeIndex.
     */
    private static HashMap<String, Class<? extends Holder>> NEWS_HOLDER_TYPES = new HashMap<String, Class<? extends Holder>>();
    private static final int AD_RFREQUENCE_NO_NEWS = 1;//无新闻，只展示广告
    private static final int AD_FREQUENCE_ONLY_ONE_MOBVISTA = 6;// 只有一个mobvista广告时
    private static final int AD_FREQUENCE_ONLY_ONE_FACKBOOK =7;// 只有一个fb广告时
    private static final int AD_FREQUENCE_ONLY_ONE_GOOGLE = 8;// 只有一个google广告时
    /**
     * Each frequency value is a row stride: rows at multiples of it show an ad, so a larger value
     * spaces ads further apart and 1 makes every row an ad.
     */
    private static final int AD_FREQUENCE_BASE = 4; // 正常有新闻,广告展示频率
    private static final int AD_DISPLAY_MAX_COUNT = 10;
    /**
     * The position of a style in this list is its view type number (text 0, right_picture 1,
     * three_picture 2, large_picture 3), so the order must match what getView expects.
     */
    private static ArrayList<String> newsTypeIndex = new ArrayList<String>();

    static {
        newsTypeIndex.add("text");//文字布局
        newsTypeIndex.add("right_picture");//左文右图布局
        newsTypeIndex.add("three_picture");//三图布局
        newsTypeIndex.add("large_picture");//大图布局

        NEWS_HOLDER_TYPES.put("text", TextStyleHolder.class);
        NEWS_HOLDER_TYPES.put("right_picture", RightStyleHolder.class);
        NEWS_HOLDER_TYPES.put("three_picture", ThreeStyleHolder.class);
        NEWS_HOLDER_TYPES.put("large_picture", LargeStyleHolder.class);
    }

    private static final int MOBVISTA_AD_MAX_COUNT = 10;// 每次请求的mobvista广告数量
    Context mContext;
    CountryProvider mLocationInfoBean;
    /**
     * Current ad stride, read by getCount, getItem and getItemViewType; it starts at the base
     * value and is reset on every notifyDataSetChanged call.
     */
    private AtomicInteger mAdFrequence = new AtomicInteger(AD_FREQUENCE_BASE);
    /**
     * Every MobVista campaign added so far, kept without duplicates alongside mAds.
     */
    private List<Campaign> mMobVistaAds = new ArrayList<Campaign>();
    List<Object> mNews;
    private int mAdPosition;
    Picasso mPicasso;
    public final Bitmap.Config mConfig = null;

    /**
     * Ad view types follow the news types, so the index here plus the news type count gives the
     * view type: Facebook 4, MobVista 5, Google 6.
     */
    private static ArrayList<Class<? extends Holder>> ADS_HOLDER_TYPES;

    static {
        ADS_HOLDER_TYPES = new ArrayList<Class<? extends Holder>>();
        ADS_HOLDER_TYPES.add(FaceBookAdHolder.class);
        ADS_HOLDER_TYPES.add(MobVistaHolder.class);
        ADS_HOLDER_TYPES.add(GoogleRawAdHolder.class);
    }

    /**
     * Ads in display order, holding NativeAd, NativeExpressAdView and Campaign objects; the
     * constructor argument only sets the starting capacity and does not cap the list.
     */
    private List<Object> mAds = new ArrayList<Object>(AD_DISPLAY_MAX_COUNT);

    /**
     * All three ad loads start here and report back later through listeners, so the adapter first
     * shows only news until a callback adds an ad.
     */
    public BaseFinishAdapter(List<Object> news, Context context, int adPosition) {
        this.mNews = news;
        this.mContext = context;
        this.mAdPosition = 3;

        this.mPicasso = new Picasso.Builder(mContext).build();
        mLocationInfoBean = new CountryProvider(context);
        initFacebookAds(context);//初始化facebook广告
        initGoogleRawAds(context);//初始化GoogleRaw广告
        initMobVistaAds(context);//初始化MobVista原生广告
    }

    /**
     * True while the Facebook placement comes from the first database lookup; it switches to false
     * once, which picks the second lookup and the other event names.
     */
    boolean isFBFirst = true;

    /**
     * Looks up a placement ID, builds a NativeAd and loads it asynchronously; results arrive in
     * the listener below, which can call this method once more after an error.
     */
    final void initFacebookAds(final Context context) {// 初始化facebook广告
        String fbAdId;
        // 从数据库读取facebook广告ID
        if (isFBFirst) {
            fbAdId = OrmDBHelper.getHelper().getGgclDao().getTag(mAdPosition, 3, 8);
        } else {
            fbAdId = OrmDBHelper.getHelper().getGgclDao().getTag(mAdPosition, 3, 2);
        }

        //如果没有成功读取到ID，就用默认的
        if (TextUtils.isEmpty(fbAdId)) {
            // With no stored ID the placeholder is used and the flag is cleared, so a later error
            // will not trigger a retry.
            fbAdId = "YOUR_FACEBOOK_PLACEMENT_ID";
            isFBFirst = false;
        }

        final NativeAd ad = new NativeAd(context, fbAdId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                HashMap<String, String> facebookAdErrorTag = new HashMap<String, String>();
                facebookAdErrorTag.put("adError", error.getErrorCode() + "");
                facebookAdErrorTag.put("country", mLocationInfoBean.getCountry());
                if (isFBFirst) {
                    MobclickAgent.onEvent(mContext, "jcfinish_fb2_native_error_count", facebookAdErrorTag);
                } else {
                    MobclickAgent.onEvent(mContext, "jcfinish_fb_native_error_count", facebookAdErrorTag);
                }
                Log.e(TAG, "facebook onError:" + error.getErrorCode());
                // Retries only once: the flag is cleared before calling again, so the second
                // attempt uses the second database lookup and a further error stops here.
                if (isFBFirst) { // 如果是读取数据库的广告ID,如果出错则读取默认的广告ID加载一次
                    isFBFirst = false;
                    initFacebookAds(mContext);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                HashMap<String, String> facebookAdClickParams = new HashMap<String, String>();
                facebookAdClickParams.put("country", mLocationInfoBean.getCountry());
                if (isFBFirst) {
                    MobclickAgent.onEvent(mContext, "jcfinish_fb2_native_show_count", facebookAdClickParams);
                } else {
                    MobclickAgent.onEvent(mContext, "jcfinish_fb_native_show_count", facebookAdClickParams);
                }
                AppHelper.incrementAdShowCount("facebook");
                // Adds the ad, then refreshes so notifyDataSetChanged recomputes the ad stride for
                // the new ad count.
                insertFacebook(ad);
                notifyDataSetChanged();
            }

            @Override
            public void onAdClicked(Ad ad) {
                HashMap<String, String> facebookAdClickParams = new HashMap<String, String>();
                facebookAdClickParams.put("country", mLocationInfoBean.getCountry());
                if (isFBFirst) {
                    MobclickAgent.onEvent(mContext, "jcfinish_fb2_native_click_count", facebookAdClickParams);
                } else {
                    MobclickAgent.onEvent(mContext, "jcfinish_fb_native_click_count", facebookAdClickParams);
                }
                Log.e(TAG, "facebook onAdLoaded");
            }
        });
        ad.loadAd(NativeAd.MediaCacheFlag.ALL);// 加载Facebook广告
    }

    /**
     * Same role as isFBFirst, but for the AdMob unit ID and its event names.
     */
    boolean isAdMobFirst = true;

    /**
     * Sizes a native express view to the screen, picks a unit ID, and loads it; a successful load
     * inserts the view itself into mAds.
     */
    final void initGoogleRawAds(Context context) {
        final NativeExpressAdView view = new NativeExpressAdView(context);
        // 读取屏幕宽度
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Width in dp is the screen width minus 26, kept within 280 to 1200; a 360dp screen gives
        // 334.
        int w = DensityUtils.pxToDp(context, (float) screenWidth) - 26;
        if (w < 280) {
            w = 280;
        } else if (w > 1200) {
            w = 1200;
        }
        // Height grows with screen width and is kept within 250 to 1200; for a 360dp screen, (360
        // - 16) * 159 / 320 + 141 = 170 + 141 = 311 with integer division.
        int h = (DensityUtils.pxToDp(context, screenWidth) - 16) * 159
                / 320 + 141;
        if (h < 250) {
            h = 250;
        } else if (h > 1200) {
            h = 1200;
        }
        Log.i("news", "w===========" + w + ",h==========" + h);
        view.setAdSize(new AdSize(w, h));

        String googleAdId;
        if (isAdMobFirst) {
            googleAdId = OrmDBHelper.getHelper().getGgclDao().getTag(mAdPosition, 3, 9);
        } else {
            googleAdId = OrmDBHelper.getHelper().getGgclDao().getTag(mAdPosition, 3, 3);
        }
        // An empty stored ID falls back to the placeholder unit and clears the flag, so a failure
        // will not retry.
        if (!ValueUtils.isEmptyText(googleAdId)) {
            view.setAdUnitId(googleAdId);
        } else {
            view.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
            isAdMobFirst = false;
        }
        view.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (isAdMobFirst) {
                    com.ralvanix.clean.common.util.Analytics.reportAdError(""
                            + i, "jcfinish_admob2_native_error_count");
                } else {
                    com.ralvanix.clean.common.util.Analytics.reportAdError(""
                            + i, "jcfinish_admob_native_error_count");
                }
                // Same single retry as the Facebook path: clear the flag, then build and load a
                // new view with the second lookup.
                if (isAdMobFirst) {
                    isAdMobFirst = false;
                    initGoogleRawAds(mContext);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Stores the loaded view, then refreshes the list before logging, so the new ad
                // row is counted right away.
                insertGoogleRawAds(view);
                notifyDataSetChanged();
                if (isAdMobFirst) {
                    com.ralvanix.clean.common.util.Analytics.reportEvent("jcfinish_admob2_native_show_count");
                } else {
                    com.ralvanix.clean.common.util.Analytics.reportEvent("jcfinish_admob_native_show_count");
                }
                AppHelper.incrementAdShowCount("admob");
            }

            @Override
            public void onAdOpened() {
                if (isAdMobFirst) {
                    com.ralvanix.clean.common.util.Analytics.reportEvent("jcfinish_admob2_native_click_count");
                } else {
                    com.ralvanix.clean.common.util.Analytics.reportEvent("jcfinish_admob_native_click_count");
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        view.loadAd(adRequest);
    }

    MvNativeHandler mvNativeHandle;

    /**
     * Requests up to ten native campaigns in one load; the listener adds any that arrive and logs
     * clicks and errors.
     */
    private void initMobVistaAds(Context context) {// 初始化mobvista的广告
        Map<String, Object> properties = MvNativeHandler
                .getNativeProperties("YOUR_MOBVISTA_UNIT_ID");
        properties.put("ad_num", MOBVISTA_AD_MAX_COUNT);
        mvNativeHandle = new MvNativeHandler(properties, context);
        mvNativeHandle.setAdListener(new NativeAdListener() {

            @Override
            public void onAdClick(Campaign campaign) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("country", mLocationInfoBean.getCountry());
                MobclickAgent.onEvent(mContext, "jcfinish_mobvista_native_click_count", params);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> frames) {

            }

            @Override
            public void onAdLoadError(String error) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("adError", error + "");
                params.put("country", mLocationInfoBean.getCountry());
                MobclickAgent.onEvent(mContext, "jcfinish_mobvista_native_error_count", params);
            }

            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                Log.i("news", "success" + "-------------------mobvista");
                // Null or empty results add nothing and fire no show event, but the preload below
                // still runs.
                if (campaigns != null && campaigns.size() > 0) {
                    Log.i("news", "campaigns.size()==" + campaigns.size() + "-------------------mobvista");
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("country", mLocationInfoBean.getCountry());
                    MobclickAgent.onEvent(mContext, "jcfinish_mobvista_native_show_count", params);
                    insertMobVistaAds(campaigns);
                    notifyDataSetChanged();
                }
                // After every load callback one more campaign is preloaded through the SDK.
                preloadMobVistaNative(1);
            }
        });

        mvNativeHandle.setTrackingListener(new MvTrackingListener() {
            @Override
            public void onDismissLoading(Campaign campaign) {

            }

            @Override
            public void onDownloadFinish(Campaign campaign) {

            }

            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadStart(Campaign campaign) {

            }

            @Override
            public void onInterceptDefaultLoadingDialog() {

            }

            @Override
            public void onShowLoading(Campaign campaign) {

            }
        });
        // Starts the asynchronous load; campaigns come back in onAdLoaded above.
        mvNativeHandle.load();
    }

    final void insertFacebook(Ad ad) {
        if (mAds.size() == 1 && mAds.get(0) instanceof Ad) {
            mAds.remove(0);
        } else {
            mAds.add(0, ad);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAds.size() <= 0) {// 没有广告
            mAdFrequence.set(Integer.MAX_VALUE);
        } else if (mAds.size() == 1) {// 只有一个广告时
            Object object = mAds.get(0);
            if (object instanceof Ad) {
                mAdFrequence.set(AD_FREQUENCE_ONLY_ONE_FACKBOOK);
            } else if (object instanceof AdView) {
                mAdFrequence.set(AD_FREQUENCE_ONLY_ONE_GOOGLE);
            } else if (object instanceof Campaign) {
                mAdFrequence.set(AD_FREQUENCE_ONLY_ONE_MOBVISTA);
            }
        } else {// 有多个广告
            mAdFrequence.set(AD_FREQUENCE_BASE);
        }
        // No news overrides everything else with stride 1, so every row is an ad and getCount
        // shows at most three of them.
        if (mNews == null || mNews.size() <= 0) {
            mAdFrequence.set(AD_RFREQUENCE_NO_NEWS);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Keeps at most one express view: it drops one found at index 0 or 1, then inserts the new one
     * at index 0, or at 1 when a Facebook ad is first, so Facebook stays ahead of Google and
     * MobVista campaigns follow.
     */
    final void insertGoogleRawAds(NativeExpressAdView view) {
        int index = -1;
        if (mAds.size() > 0 && mAds.get(0) instanceof NativeExpressAdView) {
            index = 0;
        } else if (mAds.size() > 1 && mAds.get(1) instanceof NativeExpressAdView) {
            index = 1;
        }
        if (index != -1) {
            mAds.remove(index);
        }

        // Only index 0 is checked for a Facebook ad, matching where insertFacebook puts it.
        int offset = 0;
        if (mAds.size() >0 && mAds.get(0) instanceof Ad) {
            offset = 1;
        }
        mAds.add(offset, view);
    }

    /**
     * Duplicate campaigns (by equals) are skipped in both lists, and new ones are appended after
     * the Facebook and Google ads.
     */
    private void insertMobVistaAds(Campaign campaign) {
        if (!mMobVistaAds.contains(campaign)) {
            mMobVistaAds.add(campaign);
        }
        if (!mAds.contains(campaign)) {
            mAds.add(campaign);
        }
    }

    private void insertMobVistaAds(List<Campaign> campaigns) {
        for (int i = 0; i < campaigns.size(); i++) {
            insertMobVistaAds(campaigns.get(i));
        }
    }

    /**
     * Builds a preload request for the same unit with images preloaded and hands it to the SDK
     * singleton.
     */
    final void preloadMobVistaNative(int num) {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<String, Object>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");
        preloadMap.put("isPreloadImg", true);
        preloadMap.put("ad_num", num);
        sdk.preload(preloadMap);
    }

    @Override
    public int getCount() {
        int listSize = mNews.size() / mAdFrequence.get() + 1;
        if (listSize > mAds.size()) {
            listSize = mAds.size();
        }
        // Stride 1 means there is no news: the list shows min(3, ad count) ad rows and no news
        // rows.
        if (mAdFrequence.get() == AD_RFREQUENCE_NO_NEWS) {
            if (mAds != null && mAds.size() >= 3) {
                listSize = 3;
            } else {
                listSize = mAds.size();
            }
        }
        return listSize + mNews.size();
    }

    /**
     * Rows at multiples of the frequency are ads, cycling through mAds. Every other row is mapped
     * back to a news index by removing the ad slots before it, the one at row 0 included. With
     * frequency 4, row 1 is news 0, row 5 becomes 5%4 - 1 + (5/4)*3 = 3, and row 4 is an ad.
     */
    @Override
    public Object getItem(int position) {
        if (mAdFrequence.get() > 0) {
            if (position % mAdFrequence.get() == 0 && mAds.size() > 0) {// 广告显示
                // Ads cycle through mAds; with stride 4 and two ads, rows 0, 4 and 8 show ads 0, 1
                // and 0.
                return mAds.get((position / mAdFrequence.get()) % mAds.size());
            } else if (mAds.size() > 0) {
                // With stride 4 each block of four rows holds three news items, so the row's block
                // number times 3 is added to its place within the block.
                final int denominator = mAdFrequence.get() - 1;
                position = (position % mAdFrequence.get()) - 1
                        + (position / mAdFrequence.get() * denominator);

            }
        }
        // The modulo wraps the index into the news list; when the no-ads stride skips the mapping
        // above, the position is used directly.
        return mNews.get(position % mNews.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * News rows return their style's index in newsTypeIndex; an unknown style is shown as text.
     * Ad rows are offset past the news types. Anything that is neither a NativeAd nor an express
     * view is treated as MobVista.
     */
    @Override
    public int getItemViewType(int position) {
        ArrayMap<Integer, Integer> item_type = new ArrayMap<>();
        Object object = this.getItem(position);
        int offset;
        if (object instanceof Items) {
            Items obj = (Items) object;
            // A style not in newsTypeIndex gives -1, which max turns into 0, the text layout.
            offset = Math.max(0, newsTypeIndex.indexOf(obj.getList_style()));

        } else {
            if (object instanceof NativeAd) {
                // Ad types sit after the four news types, so a Facebook ad is 4 + 0 = 4.
                offset = NEWS_HOLDER_TYPES.size()
                        + ADS_HOLDER_TYPES.indexOf(FaceBookAdHolder.class);
            } else if (object instanceof NativeExpressAdView) {
                offset = NEWS_HOLDER_TYPES.size()
                        + ADS_HOLDER_TYPES.indexOf(GoogleRawAdHolder.class);
            } else {
                offset = NEWS_HOLDER_TYPES.size()
                        + ADS_HOLDER_TYPES.indexOf(MobVistaHolder.class);
            }
        }
        return offset;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is built only when the list has no recycled view; the list hands back views by
        // type, so a reused view's holder already matches the row.
        if (convertView == null) {
            int viewType = getItemViewType(position);
            if (viewType < NEWS_HOLDER_TYPES.size()) {
                String s = newsTypeIndex.get(viewType);
                Class<? extends Holder> clazz = NEWS_HOLDER_TYPES.get(s);
                try {
                    // Inner holders are non-static, so their constructor takes the adapter
                    // instance as its only parameter; reflection must pass this.
                    holder = clazz.getDeclaredConstructor(BaseFinishAdapter.class).newInstance(this);
                } catch (Exception e) {
                    holder = new TextStyleHolder();
                }
            } else {
                // Subtracting the news type count gives the index into ADS_HOLDER_TYPES, e.g. type
                // 6 becomes 2, the Google holder.
                viewType = viewType - NEWS_HOLDER_TYPES.size();
                Class<? extends Holder> clazz = ADS_HOLDER_TYPES.get(viewType);
                try {
                    holder = clazz.getDeclaredConstructor(BaseFinishAdapter.class).newInstance(this);
                } catch (Exception e) {
                    holder = new MobVistaHolder();
                }
            }
            // The holder inflates the layout and keeps its child views; the tag lets the next
            // reuse skip inflation and lookups.
            convertView = holder.initView(mContext, parent);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Object obj = getItem(position);
        holder.bindView(getItem(position));
        if (obj instanceof Items) {
            // Only news rows get a click listener, and it is replaced on every bind so it always
            // holds the item currently shown.
            convertView.setOnClickListener(new PostBackTracker(obj));
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Four news types plus three ad types give seven, the range getItemViewType returns.
        return NEWS_HOLDER_TYPES.size() + ADS_HOLDER_TYPES.size();
    }

    public void setData(List<Object> news) {
        mNews= news;
    }
    final void setImageViewWithUrl(ImageView imageView, String imageUrl) {
        // The same drawable is shown while loading and after a failure; fit sizes the image to the
        // view, and RGB_565 uses two bytes per pixel instead of four.
        mPicasso.load(imageUrl)   //
                .placeholder(R.drawable.corner).error(R.drawable.corner).fit()
                .config(Bitmap.Config.RGB_565)
                .into(imageView);
    }

    /**
     * Holders are used in two steps: initView once when a row view is created, then bindView each
     * time that view shows a new item.
     */
    public interface Holder {
        void bindView(Object data);

        View initView(Context context, ViewGroup parent);
    }

    class TextStyleHolder implements Holder {
        TextView title;
        TextView subtitle;
        TextView source;
        TextView time;

        @Override
        public void bindView(Object data) {
            Items items = (Items) data;
            title.setText(items.getTitle());
            title.setText(items.getTitle());
            subtitle.setText(items.getTitle());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(new Date());
            time.setText(date);
            source.setText(items.getSource());
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_news_text, parent, false);
            title = (TextView) view.findViewById(R.id.news_title);
            subtitle = (TextView) view.findViewById(R.id.news_subtitle);
            time = (TextView) view.findViewById(R.id.news_time);
            source = (TextView) view.findViewById(R.id.news_source);
            return view;
        }
    }

    /**
     * Binding reads images 0 to 2, so items with this style need at least three images.
     */
    class ThreeStyleHolder implements Holder {
        TextView title;
        TextView source;
        TextView time;
        ImageView img1, img2, img3;

        @Override
        public void bindView(Object data) {
            Items items = (Items) data;
            setImageViewWithUrl(img1, items.getImages().get(0).getUrl());
            setImageViewWithUrl(img2, items.getImages().get(1).getUrl());
            setImageViewWithUrl(img3, items.getImages().get(2).getUrl());
            title.setText(items.getTitle());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(new Date());
            time.setText(date);
            source.setText(items.getSource());
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_news_three, parent, false);
            title = (TextView) view.findViewById(R.id.news_title);
            time = (TextView) view.findViewById(R.id.news_time);
            img1 = (ImageView) view.findViewById(R.id.news_img_one);
            img2 = (ImageView) view.findViewById(R.id.news_img_two);
            img3 = (ImageView) view.findViewById(R.id.news_img_three);
            source = (TextView) view.findViewById(R.id.news_source);
            return view;
        }
    }

    /**
     * Binding reads images 0 only, so items with this style need at least one image.
     */
    class LargeStyleHolder implements Holder {
        ImageView img;
        TextView title;

        @Override
        public void bindView(Object data) {
            Items items = (Items) data;
            setImageViewWithUrl(img, items.getImages().get(0).getUrl());
            title.setText(items.getTitle());
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_news_large, parent, false);
            title = (TextView) view.findViewById(R.id.news_title);
            img = (ImageView) view.findViewById(R.id.news_img);
            return view;
        }
    }

    class RightStyleHolder implements Holder {
        ImageView img;
        TextView title;
        TextView source;
        TextView time;

        @Override
        public void bindView(Object data) {
            Items items = (Items) data;
            setImageViewWithUrl(img, items.getImages().get(0).getUrl());
            title.setText(items.getTitle());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(new Date());
            time.setText(date);
            source.setText(items.getSource());
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_news_right, parent, false);
            title = (TextView) view.findViewById(R.id.news_title);
            time = (TextView) view.findViewById(R.id.news_time);
            img = (ImageView) view.findViewById(R.id.news_img_right);
            source = (TextView) view.findViewById(R.id.news_source);
            return view;
        }
    }


    /**
     * Draws a Facebook NativeAd into an inner layout that sits inside the shared ad row container.
     */
    class FaceBookAdHolder implements Holder {
        FrameLayout fbImages;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        ImageView nativeAdIcon;
        Button nativeAdCallToAction;
        TextView nativeAdBody;
        View adLayout;
        AdChoicesView mFbAdChoicesView;

        @Override
        public void bindView(Object data) {
            NativeAd ad = (NativeAd) data;
            // The call-to-action tag marks this holder as filled; binding only runs while the tag
            // is null.
            if (nativeAdCallToAction.getTag() == null) {
                nativeAdCallToAction.setTag(ad);
                nativeAdCallToAction.setText(ad.getAdCallToAction());
                nativeAdCallToAction.setVisibility(View.VISIBLE);

                nativeAdTitle.setText(ad.getAdTitle());
                nativeAdBody.setText(ad.getAdBody());
                if (TextUtils.isEmpty(ad.getAdBody())) {
                    nativeAdBody.setVisibility(View.GONE);
                } else {
                    nativeAdBody.setVisibility(View.VISIBLE);
                }

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = ad.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                NativeAd.Image image = ad.getAdCoverImage();
                int w = image.getWidth();
                int h = image.getHeight();

                Display display = ((WindowManager) mContext
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);

                // Media width is the screen width minus 16dp, and height keeps the cover's aspect;
                // on a 1080x1920 screen at 3x, a 1200x628 cover gives width 1032 and height 540.
                int width = (metrics.widthPixels - DensityUtils.dpToPx(mContext, 16));
                double screenRatio = (double) width / (double) w;
                int height = (int) ((double) h * screenRatio);
                // The media height is capped at a third of the screen height, 640 pixels on a
                // 1920-pixel screen.
                height = Math.min(height, metrics.heightPixels / 3);
                nativeAdMedia.setLayoutParams(new FrameLayout.LayoutParams(
                        width, height));

                nativeAdMedia.setNativeAd(ad);

                // The AdChoices icon is added once per holder, 24dp square at the right edge of
                // the image frame.
                if (mFbAdChoicesView == null) {
                    mFbAdChoicesView = new AdChoicesView(mContext, ad, true);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dpToPx(mContext, 24), DensityUtils.dpToPx(mContext, 24));
                    params.gravity = Gravity.RIGHT;
                    fbImages.addView(mFbAdChoicesView, params);

                }
                // Registering the whole ad layout lets the SDK handle taps anywhere on the ad.
                ad.registerViewForInteraction(adLayout);
            }
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.listitem_news_adapter, parent, false);
            final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.ads_info_container);
            adLayout = LayoutInflater.from(context).inflate(R.layout.listitem_news_facebook_ad_layout, null);
            frameLayout.addView(adLayout);

            nativeAdIcon = (ImageView) adLayout.findViewById(R.id.native_ad_icon);
            nativeAdTitle = (TextView) adLayout.findViewById(R.id.native_ad_title);
            nativeAdBody = (TextView) adLayout.findViewById(R.id.native_ad_body);
            nativeAdMedia = (MediaView) adLayout.findViewById(R.id.native_ad_media);
            nativeAdCallToAction = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
            fbImages = (FrameLayout) adLayout.findViewById(R.id.fb_images);
            return view;
        }
    }

    class MobVistaHolder implements Holder {

        LinearLayout llAd;
        ImageView ivBigImage;
        ImageView ivLittleImage;
        TextView tvAdTitle;
        TextView tvAdDesc;
        Button btnAdDownload;

        @Override
        public void bindView(Object data) {
            // Images load through the same Picasso helper as news, and the campaign's
            // call-to-action text goes on the button.
            Campaign campaign = (Campaign) data;
            setImageViewWithUrl(ivLittleImage, campaign.getIconUrl());
            setImageViewWithUrl(ivBigImage, campaign.getImageUrl());
            tvAdTitle.setText(campaign.getAppName());
            tvAdDesc.setText(campaign.getAppDesc());
            btnAdDownload.setText(campaign.getAdCall());
            // 注册campaign任意View都可以点击,只需把viewlist传进去即可
            List<View> list = new ArrayList<>();
            list.add(llAd);
            list.add(btnAdDownload);
            // Both the description block and the button are registered, so a tap on either counts
            // as an ad click.
            mvNativeHandle.registerView(btnAdDownload,
                    list, campaign);
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.listitem_news_adapter, parent, false);
            final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.ads_info_container);
            View adLayout = LayoutInflater.from(context).inflate(R.layout.listitem_news_mobvista_ad_layout, null);
            frameLayout.addView(adLayout);

            llAd = (LinearLayout) adLayout.findViewById(R.id.app_wall_item_appdesc);
            ivBigImage = (ImageView) adLayout.findViewById(R.id.big_image);
            ivLittleImage = (ImageView) adLayout.findViewById(R.id.little_image);
            tvAdTitle = (TextView) adLayout.findViewById(R.id.app_wall_item_title);
            tvAdDesc = (TextView) adLayout.findViewById(R.id.app_wall_item_desc);
            btnAdDownload = (Button) adLayout.findViewById(R.id.app_wall_item_download);
            return view;
        }
    }

    class GoogleRawAdHolder implements Holder {
        FrameLayout adLayout;

        @Override
        public void bindView(Object data) {
            // Each express view is a single View held in mAds, and a View can have only one
            // parent, so it is taken out of any container it is already in before being added
            // here.
            NativeExpressAdView view = (NativeExpressAdView) data;
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((FrameLayout) parent).removeAllViews();
            }
            adLayout.removeAllViews();
            adLayout.addView(view);
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            // Inflates with the adapter's context rather than the one passed in.
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_news_google_raw_adapter, parent, false);
            adLayout = (FrameLayout) view.findViewById(R.id.ads_info_container);
            return view;
        }
    }

    /**
     * Opens the tapped news item in NewsWebViewActivity, passing the item, its URL and its title
     * as extras.
     */
    class PostBackTracker implements View.OnClickListener {
        Object objBean;

        public PostBackTracker(Object objBean) {
            this.objBean = objBean;
        }

        @Override
        public void onClick(View v) {
            NewsItem.Items data = (NewsItem.Items) objBean;
            Intent intent = new Intent(mContext, NewsWebViewActivity.class);
            intent.putExtra(PageWebViewActivity.EXTRA_MODE,
                    PageWebViewActivity.EXTRA_DEFAULT);
            intent.putExtra(PageWebViewActivity.EXTRA_INFO, data);
            intent.putExtra(PageWebViewActivity.EXTRA_URL,
                    data.getUrl());
            intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
            mContext.startActivity(intent);
        }
    }

}
