/*
 * Shows a full-screen native ad that was prepared elsewhere and left in LoadInteratial's static
 * fields. Every layout and view id is resolved at runtime by reflection on the host app's R class,
 * using the package name of the static application context set at the start of onCreate. onCreate
 * inflates the layout, wires the cancel button and finds the ad container. It then either finishes
 * at once when no ad is stored, or renders the ad into the container and attaches the listener.
 */
package com.zenmefen.nativeads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenmefen.nativeads.NativeAd.ZenmeFenNativeEventListener;

public class InteratialActivity extends Activity{

	private static final String TAG = InteratialActivity.class.getSimpleName();
	private boolean displayedAd = false;
	private TextView llOk;
	private ImageView cancelButton;
	public static Context mContext;

	LinearLayout adContainer;

	// Looks up a resource id by reflection on the host app's R class
	public static int getResourseIdByName(String packageName, String className, String resName) {
		// Stays 0 when the R class, the nested class or the field is missing; each caught
		// reflection failure is printed and swallowed, so callers get 0 rather than an exception.
		int id = 0;
		try {
			Class[] classes = Class.forName(packageName + ".R").getClasses();
			Class desireClass = null;

			for (int i = 0; i < classes.length; ++i) {
				// Nested class names carry a dollar sign, so for com.example.R$layout the split
				// gives layout at index 1, which is then compared with className.
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}

			// getInt ignores its object argument for a static field, and the fields of R classes
			// are static ints.
			if (desireClass != null)
				id = desireClass.getField(resName).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}
	private void initView() {
		// Relies on mContext having been set in onCreate; the id comes from the host package's
		// R.id.
		cancelButton =  (ImageView) findViewById(getResourseIdByName(mContext.getPackageName(), "id" , "cancel_button"));
		cancelButton.setOnClickListener(new CancelButtonListener(this));
	}

	@Override
	public void finish() {
		// Set before super.finish, so the back press and the missing-ad path both hand RESULT_OK
		// to the caller.
		setResult(RESULT_OK);
		super.finish();
	}


	void initZenmefenView() {
		adContainer  = (LinearLayout) findViewById(getResourseIdByName(mContext.getPackageName(), "id" , "ll_zenmefen_ads"));
	}

	void loadZenmeFenAds(){
		// Maps the title, text, big image, small icon and call-to-action views of the
		// zenmefen_interatial_ads layout for the renderer.
		final ViewBinder viewBinder = new ViewBinder.Builder(getResourseIdByName(mContext.getPackageName(), "layout" , "zenmefen_interatial_ads"))
		.titleId(getResourseIdByName(mContext.getPackageName(), "id" , "tv_ad_title"))
		.textId(getResourseIdByName(mContext.getPackageName(), "id" , "tv_ad_desc"))
		.mainImageId(getResourseIdByName(mContext.getPackageName(), "id" , "iv_big_image"))
		.iconImageId(getResourseIdByName(mContext.getPackageName(), "id" , "iv_little_image"))
		.callToActionId(getResourseIdByName(mContext.getPackageName(), "id" , "btn_ad_download"))
		.build();
		
		NativeAdBinding zenmefenViewBinding = new NativeAdBinding(this, viewBinder);
		
		final ZenmeFenNative zenmefenNative = new ZenmeFenNative(this, "4", zenmefenViewBinding);
		// The renderer uses the same binder as the binding, and is registered before the request
		// is made.
		zenmefenNative.registerAdRenderer(new ZenmeFenStaticNativeAdRenderer(viewBinder));
		zenmefenNative.makeRequest();
	}




	void showAd(NativeAd ad,ViewBinder viewBinder,final ZenmeFenNativeEventListener listener){

		adContainer.setVisibility(View.VISIBLE);
		AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);

		View adView = adapterHelper.getAdView(null, adContainer, ad, viewBinder);

		// MATCH_PARENT in both directions, so the ad fills the container.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Clearing first keeps a single ad view in the container if showAd runs again.
		adContainer.removeAllViews();
		adContainer.addView(adView, params);
		// The listener may be null when LoadInteratial stored none.
		ad.setZenmeFenNativeEventListener(listener);
		
	
			
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first: every id lookup below reads mContext for the package name.
		mContext = this.getApplicationContext();
		
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(getResourseIdByName(mContext.getPackageName(), "layout" , "activity_interatial"));
		initView();
		initZenmefenView();
		// The ad and binder come from LoadInteratial's static fields; the listener may be null.
		// With no ad (none loaded yet, or the process was restarted) there is nothing to show.
		if (LoadInteratial.nativeAd == null) {
			finish();
			return;
		}
		if(LoadInteratial.mNativeEventListener!=null)
			showAd(LoadInteratial.nativeAd,LoadInteratial.viewBinder, LoadInteratial.mNativeEventListener);
		else
			showAd(LoadInteratial.nativeAd,LoadInteratial.viewBinder, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
