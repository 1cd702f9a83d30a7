/*
 * Shows a quick-clean screen: a rotating image, then a scan animation, then a result panel, with
 * AnimationHandler carrying out each switch, while a native ad loads beneath it. The ad comes from
 * an ordered partner list. It is read from the database when rows exist, and otherwise defaults to
 * facebook, admob, mobvista. loadAdAt starts the partner at partnerIndex, and each network's
 * listener either calls the matching show method or moves partnerIndex forward and calls loadAdAt
 * again. Each show method leaves only its own container visible among the five ad slots. If
 * another BaseActivity is already started, onCreate hands off to JunkCollectionActivity and
 * finishes instead.
 */
package com.ralvanix.clean.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.umeng.analytics.MobclickAgent;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.ValueUtils;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.ralvanix.clean.junkcollection.JunkCollectionActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickCleanActivity extends BaseActivity implements View.OnClickListener {
   
    private LinearLayout fbAdView;
    private LinearLayout fbAdContainer;
    

    
    protected Context         context;
    /**
     * Every ad listener reads this when logging. onCreate sets it before any ad request starts.
     */
    protected CountryProvider countryProvider;

   
    /**
     * Built during construction on the main thread, so its messages run on the UI thread and may
     * change views.
     */
    Handler handler = new AnimationHandler(this);
    ImageView rotatingImage;
    ImageView scanImage;
    ImageView doneImage;
    FrameLayout resultFrame;
    LinearLayout resultLayout;
    Animation scanAnimation;
    Animation resultAnimation;
    LinearLayout leftButtonLayout;
    LinearLayout rightButtonLayout;
    private ImageView closeButton;
    private NativeAd fbNativeAd;
    private NativeExpressAdView admobAdView;
    /**
     * Looked up only on the first loadAdmobAd call, so it stays null until admob has been tried.
     * The show and hide methods check it for null.
     */
    private FrameLayout admobContainer ;
    
    
    private LinearLayout campaignView;  // mobvista layout for campaign
    private LinearLayout campaignContainer; // mobvista container for campaign
    /**
     * bindCampaign reads this without a null check, so it must be set before showCampaignView is
     * called.
     */
    Campaign campaign;                      // mobvista data of ad
    private MvNativeHandler mobvistaHandler; // mobvista handler
    
    private NativeExpressAdView admobAdView2;
    private FrameLayout admobContainer2;
    private NativeAd fbNativeAd2;
    private AdChoicesView fbAdChoices2;
    private LinearLayout fbAdContainer2;
    private LinearLayout fbAdView2;
    
    private AdChoicesView fbAdChoices;
    /**
     * Stored by FacebookNativeListener when an ad loads. showFacebookAd compares it with
     * fbNativeAd by identity.
     */
    Ad fbLoadedAd;
    
    /**
     * Partner names in priority order. After loadPartners this list is never empty.
     */
    private ArrayList<String> adPartners; // 广告商
    /**
     * Position in adPartners currently being tried. The ad listeners increment it on failure
     * before calling loadAdAt.
     */
    int partnerIndex;
    /**
     * Set true when a network request starts. Cleared by a success callback, or by loadAdAt when
     * the index runs past the end of the list.
     */
    boolean adLoading = false;  // 正在加载ad
    Ad fbLoadedAd2;
   
    private void initViews() {
      
    	// Partners must be loaded and the containers inflated before startLoading, because
    	// loadAdAt and the show methods rely on both.
    	loadPartners();
    	initFacebookView();
    	initFacebook2View();
    	initCampaignView();
    }
    
    /**
     * Starts the request for the partner at index and returns right away; the result arrives
     * through that network's listener. Example: with facebook, admob, mobvista, index 1 loads
     * admob, and index 3 ends the chain by resetting partnerIndex to 0 and clearing adLoading.
     */
    final void loadAdAt(int index) {
    	try {
    		// If adPartners is null, the size call throws and the catch below returns without
    		// loading anything.
    		if(index >= adPartners.size()) {
    			adLoading = false;
    			partnerIndex = 0;
    			return;
    		}
    	}
    	catch (Exception e) {
    		return;
    	}
    	// If get throws, for example on a negative index, this default of "facebook" is kept.
    	String partner = "facebook";
    	try {
	    	try {
	    		partner = adPartners.get(index);
	    	}
	    	catch (Exception e) {
				
	    	}
		    if("facebook".equalsIgnoreCase(partner)) {
		    	loadFacebookAd();
		    }
		    else if("mobvista".equalsIgnoreCase(partner)) {
		    	loadMobvistaAd();
		    }
		    else if("facebook2".equalsIgnoreCase(partner)) {
		    	loadFacebookAd2();
		    }
		    else if("admob".equalsIgnoreCase(partner)) {
		    	loadAdmobAd();
		    }
		    else if("admob2".equalsIgnoreCase(partner)) {
		    	loadAdmobAd2();
		    }
		    else if("ziyou".equalsIgnoreCase(partner)) {
		    	hideAllAds();
		    }
		    else if("none".equalsIgnoreCase(partner)) {
		    	hideAllAds();
		    }
		    else {
		    	// Any unrecognised name, including one the database mapping did not match, falls
		    	// back to mobvista.
		    	loadMobvistaAd();  // 默认只有mobvista广告
		    }
    	}
    	catch (Exception e) {
    		// If a loader throws, the next partner is tried. The retry uses the partnerIndex
    		// field, not the index argument.
    		partnerIndex++;
    		loadAdAt(partnerIndex);
    	}
    }
    
    // 如果数据库中有配置, 用数据库中配置的优先级覆盖原始数据
    private void loadPartners() {
    	try {
			OrmDBHelper ormDBHelper = OrmDBHelper.getHelper();
			// Each returned row's partner value is mapped through AppHelper.getAdNetworkName,
			// keeping row order.
			ArrayList<Ggcl> ggcls = ormDBHelper.getGgclDao().getGgclListByPriority(6);
			if(null != ggcls) {
				ArrayList<String> partners = new ArrayList<String>();
				for(int i = 0; i < ggcls.size(); i++) {
					partners.add(AppHelper.getAdNetworkName(ggcls.get(i).partner));
				}
				// partners is never null here, so only the size test matters: an empty result
				// leaves adPartners unchanged.
				if(null != partners && partners.size() > 0) {
					adPartners = partners;
				}
			}
		} 
    	catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// Reached after a database failure or an empty result. The fixed order tries facebook
    	// first, then admob, then mobvista.
    	if(null == adPartners || adPartners.size() == 0) {
    		adPartners = new ArrayList<String>() ;
        	adPartners.add("facebook");
        	adPartners.add("admob");
        	adPartners.add("mobvista");
    	}
    }
    
    private void initFacebookView() {
    	fbAdContainer = (LinearLayout) findViewById(R.id.fb_ad_content);
    	
    	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Because inflate is given a root, it returns that root. So fbAdView is fbAdContainer
    	// itself, now holding the inflated ad cell. initFacebook2View and initCampaignView behave
    	// the same way.
    	fbAdView = (LinearLayout) inflater.inflate(R.layout.fb_ad_cell_uninstall, fbAdContainer);		
    }
    
    private void initFacebook2View() {
    	fbAdContainer2 = (LinearLayout) findViewById(R.id.fb_ad_content2);
    	
    	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	fbAdView2 = (LinearLayout) inflater.inflate(R.layout.fb_ad_cell_uninstall, fbAdContainer2);		
    }
    
    private void initCampaignView() {
    	campaignContainer = (LinearLayout) findViewById(R.id.campaign_container);
    	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	campaignView = (LinearLayout) inflater.inflate(R.layout.mobvista_uninstall, campaignContainer);		
    
    }

    /**
     * The list always restarts at position 0. The mobvista preload runs whichever partner comes
     * first.
     */
    private void startLoading() {
    	partnerIndex = 0;
    	loadAdAt(partnerIndex);
    	preloadMobvista();
    }
    
    /**
     * Each call creates a new NativeAd and replaces fbNativeAd, which makes callbacks from an
     * earlier instance fail the identity check in showFacebookAd. The placement id comes from
     * getTag(6, 3, 2), or the fixed string when that is empty.
     */
    private void loadFacebookAd() {
    	this.adLoading = true;
    	String tag = OrmDBHelper.getHelper().getGgclDao().getTag(6, 3, 2);
    	if(!ValueUtils.isEmptyText(tag)) {
    		fbNativeAd = new NativeAd(this, tag);
    	}
    	else {
    		fbNativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
    	}
       	fbNativeAd.setAdListener(new FacebookNativeListener(this));
       	fbNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }
    
    final void showFacebookAd() {
    	// Skips stale or unbound results: a null ad, a loaded ad that is not the current one, or a
    	// missing container.
    	if(null == fbNativeAd || fbNativeAd != fbLoadedAd || fbAdContainer == null) {
    		return;
    	}
    	fbAdContainer.setVisibility(View.VISIBLE);
    	if(null != campaignContainer) {
    		campaignContainer.setVisibility(View.GONE);
    	}
    	
    	if(null != fbAdContainer2) {
    		fbAdContainer2.setVisibility(View.GONE);
    	}
    	if(null != admobContainer) {
    		admobContainer.setVisibility(View.GONE);
    	}
    	if(null != admobContainer2) {
    		admobContainer2.setVisibility(View.GONE);
    	}
   
    	// Clears any earlier registration of this ad before bindFacebookAd registers fbAdView for
    	// interaction again.
    	fbNativeAd.unregisterView();
        bindFacebookAd(fbNativeAd, fbAdView);
    	// This is set after bindFacebookAd, which had already set an AdTouchListener on the same
    	// ad.
    	fbNativeAd.setOnTouchListener(new PrimaryAdTouchListener(this));
    }

    /**
     * Asks the SDK to fetch one ad with its images ahead of time, for the same unit id that
     * loadMobvistaAd requests.
     */
    final void preloadMobvista() {
    	MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
    	Map<String, Object> preloadParams = new HashMap<String, Object>();//配置预加载
    	preloadParams.put("layout_type", 0);
    	preloadParams.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");//广告位id
    	preloadParams.put("isPreloadImg", true);
    	preloadParams.put("ad_num", 1);  // 广告数量
    	sdk.preload(preloadParams);
    }
    
    // load mobvista ad
    private void loadMobvistaAd() {
    	this.adLoading = true;
    	//获取广告native
    	Map<String, Object> properties = MvNativeHandler.getNativeProperties("YOUR_MOBVISTA_UNIT_ID");//广告位id
    	properties.put("ad_num", 1); // 广告数量
		// A new handler replaces the previous one on each call. bindCampaign registers views with
		// whichever handler is current.
		mobvistaHandler = new MvNativeHandler(properties, this);
		mobvistaHandler.setAdListener(new MobVistaAdListener(this));
		mobvistaHandler.setTrackingListener(new MobVistaTrackingListener(this));
		mobvistaHandler.load();    	
    }
    
    /**
     * Binds the campaign first, then hides the other four slots and shows the campaign container.
     */
    final void showCampaignView() {
    	if(null == campaignContainer) {
    		return;
    	}
    	bindCampaign();
    	if(null != fbAdContainer) {
    		fbAdContainer.setVisibility(View.GONE);
    	}
    	if(null != fbAdContainer2) {
    		fbAdContainer2.setVisibility(View.GONE);
    	}
    	if(null != admobContainer) {
    		admobContainer.setVisibility(View.GONE);
    	}
    	if(null != admobContainer2) {
    		admobContainer2.setVisibility(View.GONE);
    	}
    	
    	campaignContainer.setVisibility(View.VISIBLE);
    }
    
    /**
     * Both images are loaded through Picasso without reading from or writing to its memory cache.
     * The cover layout and the download button are then registered with mobvistaHandler as the
     * clickable area.
     */
    private void bindCampaign() {
    	if(null == campaignView) {
    		return;
    	}
    	LinearLayout cover_layout = (LinearLayout) campaignView.findViewById(R.id.cover_layout);
		ImageView coverImg = (ImageView) campaignView.findViewById(R.id.uninstall_campaign_coverimg);
		ImageView iconImg = (ImageView) campaignView.findViewById(R.id.uninstall_campaign_iconimg);
		TextView title = (TextView) campaignView.findViewById(R.id.uninstall_campaign_title);
		TextView desc = (TextView) campaignView.findViewById(R.id.uninstall_campaign_description);
		Button download = (Button) campaignView.findViewById(R.id.uninstall_campaign_download);
      
		com.squareup.picasso.Picasso.with(this).load(campaign.getIconUrl()).memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE).into(iconImg);
		com.squareup.picasso.Picasso.with(this).load(campaign.getImageUrl()).memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE).into(coverImg);
		title.setText(campaign.getAppName());  //应用标题
		desc.setText(campaign.getAppDesc());  //应用描述
		download.setText(campaign.getAdCall());
     
		List<View> cList = new ArrayList<View>();
		cList.add(cover_layout);
		cList.add(download);
		// Requires loadMobvistaAd to have run, because mobvistaHandler is created only there.
		mobvistaHandler.registerView(download, cList, campaign);
    }
    
    /**
     * Mirrors loadFacebookAd for the second slot, using getTag(6, 3, 8) and Facebook2AdListener.
     * showFacebookAd2 acts only when fbLoadedAd2 is this same instance.
     */
    private void loadFacebookAd2() {
    	this.adLoading = true;
    	String tag = OrmDBHelper.getHelper().getGgclDao().getTag(6, 3, 8);
    	if(!ValueUtils.isEmptyText(tag)) {
    		fbNativeAd2 = new NativeAd(this, tag);
    	}
    	else {
    		fbNativeAd2 = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
    	}
       	fbNativeAd2.setAdListener(new Facebook2AdListener(this));
       	fbNativeAd2.loadAd(NativeAd.MediaCacheFlag.ALL);
    }
    
    final void showFacebookAd2() {
    	if(null == fbNativeAd2 || fbNativeAd2 != fbLoadedAd2 || fbAdContainer2 == null) {
    		return;
    	}
    	fbAdContainer2.setVisibility(View.VISIBLE);
    	if(null != fbAdContainer) {
    		fbAdContainer.setVisibility(View.GONE);
    	}
    	if(null != campaignContainer) {
    		campaignContainer.setVisibility(View.GONE);
    	}
    	if(null != admobContainer) {
    		admobContainer.setVisibility(View.GONE);
    	}
    	if(null != admobContainer2) {
    		admobContainer2.setVisibility(View.GONE);
    	}
    	
    	fbNativeAd2.unregisterView();
        bindFacebook2Ad(fbNativeAd2, fbAdView2);  // bind
    	// Returns false, so touches on the second ad are not consumed.
    	fbNativeAd2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds, sizes and requests the admob view only on the first call. Once admobAdView exists, a
     * later call just sets adLoading and sends no new request.
     */
    private void loadAdmobAd() {
    	this.adLoading = true;
    	if(null == admobAdView){
    		admobContainer = (FrameLayout) findViewById(R.id.admob_ad_content);
    		admobAdView = new NativeExpressAdView(this);
	    	WindowManager windowMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    	Display display =  windowMgr.getDefaultDisplay();
	    	DisplayMetrics metrics = new DisplayMetrics();
	    	display.getMetrics(metrics);

	    	int width = metrics.widthPixels;  // as unit of px
	    	int widthDp = DensityUtils.pxToDp(getApplicationContext(), width);
	    	// Leaves a 20 dp margin, then clamps the width to 280..1200 dp. Example: a 360 dp
	    	// result gives 340.
	    	widthDp -= 20;
	    	if(widthDp < 280) {
	    		widthDp = 280;
	    	}
	    	else if(widthDp > 1200) {
	    		widthDp = 1200;
	    	}
	    	int adWidth = widthDp;
	    	
	    	// The height base is taken from the screen width, with the same 20 dp margin.
	    	int heightDp = DensityUtils.pxToDp(getApplicationContext(), width);
	    	heightDp -= 20;
	    	
	    	// Integer math, for example 30 + 340 * 159 / 320 = 30 + 168 = 198, which the floor
	    	// below raises to 250. A base of 600 gives 30 + 298 = 328.
	    	int adHeight = 30 + heightDp * 159 / 320;  // height follows the width at 159:320 plus 30dp
	    	if(adHeight < 250) {
	    		adHeight = 250;
	    	}
	    	else if(adHeight > 1200) {
	    		adHeight = 1200;
	    	}
	    	admobAdView.setAdSize(new AdSize(adWidth, adHeight));
        	String tag = OrmDBHelper.getHelper().getGgclDao().getTag(6, 3, 3);
        	if(!ValueUtils.isEmptyText(tag)) {
        		admobAdView.setAdUnitId(tag);
        	}
        	else {
        		admobAdView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        	}

	    	admobAdView.setAdListener(new AdMobNativeListener(this));
	    	// The view is attached once, before its single loadAd request.
	    	admobContainer.addView(admobAdView);
	    	admobAdView.loadAd(new AdRequest.Builder().build());
    	}
    }
    
    /**
     * Shows the admob slot even if no admob ad has loaded into it yet; only a null container stops
     * it.
     */
    final void showAdmobAd() {
    	if(null == admobContainer) {
    		return;
    	}
    	if(null != fbAdContainer) {
    		fbAdContainer.setVisibility(View.GONE);
    	}
    	if(null != campaignContainer) {
    		campaignContainer.setVisibility(View.GONE);
    	}
    	if(null != fbAdContainer2) {
    		fbAdContainer2.setVisibility(View.GONE);
    	}
    	if(null != admobContainer2) {
    		admobContainer2.setVisibility(View.GONE);
    	}
    	admobContainer.setVisibility(View.VISIBLE);
    }
    
    /**
     * Same sizing and one-time build as loadAdmobAd, but for the second container, getTag(6, 3, 9)
     * and AdMobNative2Listener.
     */
    private void loadAdmobAd2() {
    	this.adLoading = true;
    	if(null == admobAdView2){
    		admobContainer2 = (FrameLayout) findViewById(R.id.admob_ad_content2);
    		admobAdView2 = new NativeExpressAdView(this);
	    	WindowManager windowMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    	Display display =  windowMgr.getDefaultDisplay();
	    	DisplayMetrics metrics = new DisplayMetrics();
	    	display.getMetrics(metrics);

	    	int width = metrics.widthPixels;  // as unit of px
	    	int widthDp = DensityUtils.pxToDp(getApplicationContext(), width);
	    	widthDp -= 20;
	    	if(widthDp < 280) {
	    		widthDp = 280;
	    	}
	    	else if(widthDp > 1200) {
	    		widthDp = 1200;
	    	}
	    	int adWidth = widthDp;
	    	
	    	int heightDp = DensityUtils.pxToDp(getApplicationContext(), width);
	    	heightDp -= 20;
	    	
	    	int adHeight = 30 + heightDp * 159 / 320;  // height follows the width at 159:320 plus 30dp
	    	if(adHeight < 250) {
	    		adHeight = 250;
	    	}
	    	else if(adHeight > 1200) {
	    		adHeight = 1200;
	    	}
	    	admobAdView2.setAdSize(new AdSize(adWidth, adHeight));
        	String tag = OrmDBHelper.getHelper().getGgclDao().getTag(6, 3, 9);
        	if(!ValueUtils.isEmptyText(tag)) {
        		admobAdView2.setAdUnitId(tag);
        	}
        	else {
        		admobAdView2.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID_2");
        	}
	    	admobAdView2.setAdListener(new AdMobNative2Listener(this));
	    	admobContainer2.addView(admobAdView2);
	    	admobAdView2.loadAd(new AdRequest.Builder().build());
    	}
    }
    
    final void showAdmobAd2() {
    	if(null == admobContainer2) {
    		return;
    	}
    	if(null != fbAdContainer) {
    		fbAdContainer.setVisibility(View.GONE);
    	}
    	if(null != admobContainer) {
    		admobContainer.setVisibility(View.GONE);
    	}
    	if(null != campaignContainer) {
    		campaignContainer.setVisibility(View.GONE);
    	}
    	if(null != fbAdContainer2) {
    		fbAdContainer2.setVisibility(View.GONE);
    	}
    	admobContainer2.setVisibility(View.VISIBLE);
    }
    
    /**
     * Hides all five ad slots, skipping any that are still null.
     */
    private void hideAllAds() {
    	if(null != fbAdContainer) {
    		fbAdContainer.setVisibility(View.GONE);
    	}
    	if(null != campaignContainer) {
    		campaignContainer.setVisibility(View.GONE);
    	}
    	if(null != fbAdContainer2) {
    		fbAdContainer2.setVisibility(View.GONE);
    	}
    	if(null != admobContainer) {
    		admobContainer.setVisibility(View.GONE);
    	}
    	if(null != admobContainer2) {
    		admobContainer2.setVisibility(View.GONE);
    	}
    }
    
    //  bind fb ad
    public void bindFacebookAd(NativeAd ad, View adView) {
    	// The touch listener returns false, so it observes touches without blocking the ad's
    	// clicks.
    	ad.setOnTouchListener(new AdTouchListener(this));

        ImageView adIcon = (ImageView) adView.findViewById(R.id.img_icon);
        TextView adTitle = (TextView) adView.findViewById(R.id.ad_ad_title);
        TextView adBody = (TextView) adView.findViewById(R.id.ad_ad_body);
        MediaView adImage = (MediaView) adView.findViewById(R.id.img_ad_image);
        Button adCallToAction = (Button) adView.findViewById(R.id.ad_call_to_action);
        FrameLayout adChoicesContainer = (FrameLayout) adView.findViewById(R.id.ad_choices_container);
        adCallToAction.setText(ad.getAdCallToAction());
        adCallToAction.setVisibility(View.VISIBLE);
        adTitle.setText(ad.getAdTitle());
        adBody.setText(ad.getAdBody());
        // An empty body text is hidden so it takes no space.
        if(TextUtils.isEmpty(ad.getAdBody())) {
        	adBody.setVisibility(View.GONE);
        }
        else {
        	adBody.setVisibility(View.VISIBLE);
        }
        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), adIcon);
        
        NativeAd.Image image = ad.getAdCoverImage();
        int width = image.getWidth();
        int dWidth = (int) getResources().getDimension(R.dimen.fb_cover_imageview_size);
        // The cover keeps its aspect ratio at the dimension's width. Example: dWidth 600 with a
        // 1200x628 image gives a height of 600 / 1200 * 628 = 314.
        FrameLayout.LayoutParams  lp = new FrameLayout.LayoutParams(dWidth, (int) ((double) dWidth / width * image.getHeight()));
        adImage.setLayoutParams(lp);
        adImage.setNativeAd(ad);
        // The AdChoices view is created only on the first bind, so later ads reuse the view built
        // for the first one.
        if(null == fbAdChoices) {
        	fbAdChoices = new AdChoicesView(this, ad, true);
        	// A 24 dp square placed at the right edge of the choices container.
        	FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 24), DensityUtils.dpToPx(this, 24));
        	lp2.gravity = Gravity.RIGHT;
        	adChoicesContainer.addView(fbAdChoices, lp2);
        }
        // Registered last, after every field is filled.
        ad.registerViewForInteraction(adView);
    }
    
    /**
     * Same binding as bindFacebookAd, but with its own inline touch listener and fbAdChoices2,
     * which is also created only once.
     */
    public void bindFacebook2Ad(NativeAd ad, View adView) {
    	ad.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					switch (v.getId()) {
					case R.id.img_icon:
						// icon click
						break;
					case R.id.ad_call_to_action:
						// button click
						break;
					case R.id.ad_ad_body:
						break;
					case R.id.ad_ad_title:
						break;
					case R.id.img_ad_image:
						break;
					}
					break;
				}
				return false;
			}
		});

        ImageView adIcon = (ImageView) adView.findViewById(R.id.img_icon);
        TextView adTitle = (TextView) adView.findViewById(R.id.ad_ad_title);
        TextView adBody = (TextView) adView.findViewById(R.id.ad_ad_body);
        MediaView adImage = (MediaView) adView.findViewById(R.id.img_ad_image);
        Button adCallToAction = (Button) adView.findViewById(R.id.ad_call_to_action);
        FrameLayout adChoicesContainer = (FrameLayout) adView.findViewById(R.id.ad_choices_container);
        adCallToAction.setText(ad.getAdCallToAction());
        adCallToAction.setVisibility(View.VISIBLE);
        adTitle.setText(ad.getAdTitle());
        adBody.setText(ad.getAdBody());
        if(TextUtils.isEmpty(ad.getAdBody())) {
        	adBody.setVisibility(View.GONE);
        }
        else {
        	adBody.setVisibility(View.VISIBLE);
        }
        
        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), adIcon);
        NativeAd.Image image = ad.getAdCoverImage();
        int width = image.getWidth();
        int dWidth = (int) getResources().getDimension(R.dimen.fb_cover_imageview_size);
        FrameLayout.LayoutParams  lp = new FrameLayout.LayoutParams(dWidth, (int) ((double) dWidth / width * image.getHeight()));
        adImage.setLayoutParams(lp);
        
        adImage.setNativeAd(ad);
        if(null == fbAdChoices2) {
        	fbAdChoices2 = new AdChoicesView(this, ad, true);
        	FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 24), DensityUtils.dpToPx(this, 24));
        	lp2.gravity = Gravity.RIGHT;
        	adChoicesContainer.addView(fbAdChoices2, lp2);
        }
        ad.registerViewForInteraction(adView);
    }

	/**
	 * Serves the close button right away, and the two result buttons once AnimationHandler step 2
	 * attaches them.
	 */
	@Override
	public void onClick(View v) {
		 finish(); 
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written before the redirect check, so the time is recorded even when this activity hands
        // off.
        AppHelper.putPref(this, "config", "notify_optimize_tip_time", System.currentTimeMillis());
        
        // onCreate runs before this activity's own onStart, so a count above zero means another
        // BaseActivity is already started.
        if (startedActivities > 0) {
    		Intent intent = new Intent(this, JunkCollectionActivity.class);
    		startActivity(intent);
    		finish();
    	} else {
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quick_clean);
        // Must exist before startLoading, because the ad listeners read it.
        countryProvider = new CountryProvider(this);
        context = this;

    
        rotatingImage = (ImageView)findViewById(R.id.rotating_image);
        scanImage = (ImageView)findViewById(R.id.scan_image);
        doneImage = (ImageView)findViewById(R.id.done_image);
        resultFrame = (FrameLayout)findViewById(R.id.result_frame);
        resultLayout = (LinearLayout)findViewById(R.id.result_layout);

        rotatingImage.setVisibility(View.VISIBLE);
        scanImage.setVisibility(View.INVISIBLE);

        leftButtonLayout = (LinearLayout)findViewById(R.id.btn_left_layout);
        rightButtonLayout = (LinearLayout)findViewById(R.id.btn_right_layout);
        closeButton = (ImageView) findViewById(R.id.close_activity_btn);

        closeButton.setOnClickListener(this);

        
        if(rotatingImage != null) {
            Animation rotatingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation_animation);
            rotatingAnimation.setInterpolator(new LinearInterpolator());
            rotatingImage.startAnimation(rotatingAnimation);
        }
        
        // scanAnimation has to be ready before AnimationHandler step 1 starts it on scanImage.
        if(scanImage != null) {
            scanAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_animation);
            scanAnimation.setInterpolator(new LinearInterpolator());
        }

        // The thread receives this activity, whose handler carries out steps 1 and 2.
        new ScanThread(this).start();
        
        if(resultLayout != null) {
            resultAnimation = AnimationUtils.loadAnimation(this, R.anim.result_animation);
        }

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("country", countryProvider.getCountry());
        MobclickAgent.onEvent(this, "entry_quick_activity_count", map);
        
        // Views and partners are set up before the first ad request.
        initViews();
		startLoading();
    	}
    }
}
