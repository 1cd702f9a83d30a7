/*
 * Settings screen: onCreate inflates the layout and builds the CountryProvider, then initViews
 * wires each row and switch to onClick and reads each switch's starting state, each from a
 * different source. onClick flips a switch, swaps its icon between switch_on and switch_off, and
 * then stores, posts or applies the new value; the rows open the store page, an email chooser, the
 * about screen and the privacy policy. After setup the screen view is sent to the tracker.
 */
package com.ralvanix.clean.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.CountryProvider;
import com.ralvanix.clean.common.model.NotificationEvent;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.RemoteSettingsPrefs;
import com.ralvanix.clean.floating.WindowService;
import com.ralvanix.clean.main.CleanApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 设置界面
	 */
	private static final String TAG = SettingActivity.class.getSimpleName();
	/**
	 * Created in onCreate before initViews, which reads its country for the analytics event, so
	 * that order must be kept.
	 */
	private CountryProvider localeInfo;

	/**返回按钮**/
	private LinearLayout backButton;
	/**评价应用**/
	private RelativeLayout rateAppLayout;
	/**意见反馈**/
	private RelativeLayout feedbackLayout;
	/**关于**/
	private RelativeLayout aboutLayout;
	/**隐私条款**/
	private RelativeLayout shareLayout;
	/**充电加速图标**/
	private ImageView boostChargingIcon;
	/**通知栏图标**/
	private ImageView notificationIcon;
	/**浮窗开关**/
	private ImageView floatingIcon;
	/**优化建议**/
	private ImageView optimizeIcon;
	/**自动启动**/
	private ImageView autoStartIcon;
	/**版本号**/
	private TextView versionText;
	/**充电加速默认关**/
	private boolean boostChargingOn = false;
	/**通知默认开**/
	private boolean notificationOn = true;
	/**浮窗默认关**/
	private boolean floatingOn = false;
	/**优化建议默认关**/
	private boolean optimizeOn = false;
	/**自动启动默认关**/
	private boolean autoStartOn = false;

	/**
	 * 初始化组件等
	 */
	private void initViews() {
		//返回按钮
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		//评价应用
		rateAppLayout = (RelativeLayout) findViewById(R.id.rate_app_layout);
		rateAppLayout.setOnClickListener(this);
		//意见反馈
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(this);
		//关于
		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);
		//隐私条款
		shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		shareLayout.setOnClickListener(this);
		//充电加速图标
		boostChargingIcon = (ImageView) findViewById(R.id.boost_charging_icon);
		boostChargingIcon.setOnClickListener(this);
		//优化建议图标
		optimizeIcon = (ImageView) findViewById(R.id.optimize_icon);
		optimizeIcon.setOnClickListener(this);
		//版本文案
		versionText = (TextView) findViewById(R.id.version);
		versionText.setText(AppHelper.getAppVersionName());
		//充电加速图标
		boostChargingOn = ((Boolean) AppHelper.getPref(this, "config", "boost_charging", Boolean.class, false));
		// Boost charging is read from the "config" preferences through AppHelper and is off when
		// the key is unset; onClick writes the toggled value back under the same file and key.
		if (boostChargingOn)
			boostChargingIcon.setImageResource(R.drawable.switch_on);
		else
			boostChargingIcon.setImageResource(R.drawable.switch_off);
		//通知栏图标
		notificationIcon = (ImageView) findViewById(R.id.notification_icon);
		notificationIcon.setOnClickListener(this);
		// Notification state is read from remote settings and is on when unset; toggling it below
		// posts an event, and BatteryNotificationController writes the value back.
		notificationOn = RemoteSettingsPrefs.getRemoteSettings(this).getBoolean("notification", true);
		if (notificationOn)
			notificationIcon.setImageResource(R.drawable.switch_on);
		else
			notificationIcon.setImageResource(R.drawable.switch_off);
		//浮窗
		floatingIcon = (ImageView) findViewById(R.id.floating_icon);
		floatingIcon.setOnClickListener(this);
		// Floating state lives in its own "floating" preferences file under key "floating", off by
		// default; the floating case in onClick commits to exactly this file and key, so both must
		// change together.
		floatingOn = getSharedPreferences("floating", MODE_PRIVATE).getBoolean("floating", false);
		if (floatingOn)
			floatingIcon.setImageResource(R.drawable.switch_on);
		else
			floatingIcon.setImageResource(R.drawable.switch_off);
		//自动启动图标
		autoStartIcon = (ImageView) findViewById(R.id.auto_start_icon);
		autoStartIcon.setOnClickListener(this);
		// Auto start has no stored flag here: it shows on whenever AppHelper reports the shortcut
		// as present, and onClick adds or removes the shortcut to change it.
		autoStartOn = AppHelper.isShortcutReady(this);
		if (autoStartOn)
			autoStartIcon.setImageResource(R.drawable.switch_on);
		else
			autoStartIcon.setImageResource(R.drawable.switch_off);
	    //优化建议图标
		optimizeOn = AppHelper.isLocalUnlocked(this);
		// Optimize state comes from AppHelper.isLocalUnlocked and is written back through
		// setLocalUnlockState on toggle.
		if (optimizeOn)
			optimizeIcon.setImageResource(R.drawable.switch_on);
		else
			optimizeIcon.setImageResource(R.drawable.switch_off);

		// Each run of initViews logs one event whose only attribute is the country from
		// localeInfo.
		HashMap<String, String> eventValues = new HashMap<String, String>();
		eventValues.put("country", localeInfo.getCountry());
		MobclickAgent.onEvent(this, "entry_setting_activity_count",eventValues);
	}

	/**
	 * Asks the package manager, through the application context, whether the app's own package
	 * holds the named permission; true only for PERMISSION_GRANTED.
	 */
	public boolean hasPermission(String permission) {
		return CleanApplication.appContext.getPackageManager().checkPermission(
				permission, CleanApplication.appContext.getPackageName())==PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		//评价应用:打开GP
		case R.id.rate_app_layout:
			try {
				// Builds a VIEW intent for the app's own store page and pins it to a fixed store
				// activity; if starting it throws, such as when that activity is absent, the catch
				// retries with the same URI and no pinned class.
				Intent intent = new Intent(Intent.ACTION_VIEW, AppHelper.getPlayStoreUri(getApplicationContext().getPackageName()));
				intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
				startActivity(intent);
				System.gc();
			} catch (Exception e) {
				startActivity(new Intent(Intent.ACTION_VIEW, AppHelper.getPlayStoreUri(getApplicationContext().getPackageName())));
			}

			break;
		//意见反馈
		case R.id.feedback_layout: {
			// Sends a message/rfc822 intent through a chooser, with the feedback address as
			// recipient and CC and an empty subject and body; the second EXTRA_EMAIL put replaces
			// the first, so the recipient goes out as a String array.
			Intent email = new Intent(Intent.ACTION_SEND);
			String emailAddress = "feedback@mail.example";
			email.putExtra(Intent.EXTRA_EMAIL, emailAddress);
			email.putExtra(Intent.EXTRA_SUBJECT, "");
            email.putExtra(Intent.EXTRA_CC, new String[]{emailAddress});
			email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
			email.putExtra(Intent.EXTRA_TEXT, "");
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email,
					getString(R.string.choose_email_client)));
			break;
		}
		//关于
		case R.id.about_layout:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		//隐私条款
		case R.id.share_layout:
			// Opens the privacy policy URI from AppHelper; any exception, including having no app
			// to view it, is swallowed, so the tap then does nothing.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						AppHelper.getPrivacyPolicyUri(this)));
				System.gc();
			} catch (Exception ignored) {
			}
			break;
		//充电加速
		case R.id.boost_charging_icon:
			// Flips the in-memory flag first, then updates the icon and persists the new value.
			boostChargingOn = !boostChargingOn;
			if (boostChargingOn)
				boostChargingIcon.setImageResource(R.drawable.switch_on);
			else
				boostChargingIcon.setImageResource(R.drawable.switch_off);
			AppHelper.putPref(this, "config", "boost_charging", boostChargingOn);
			break;
		//通知栏
		case R.id.notification_icon:
			notificationOn = !notificationOn;
			if (notificationOn)
				notificationIcon.setImageResource(R.drawable.switch_on);
			else
				notificationIcon.setImageResource(R.drawable.switch_off);

			// Unlike the other switches, nothing is stored here; the event carries the new state
			// to subscribers of the default EventBus.
			NotificationEvent e = new NotificationEvent();
			e.setEnabled(notificationOn);
			EventBus.getDefault().post(e);
			break;
		//浮窗
		case R.id.floating_icon:
			// Without the overlay permission the toggle is refused with a toast, and the flag,
			// icon, preference and service are all left unchanged.
			if (!hasPermission("android.permission.SYSTEM_ALERT_WINDOW")) {
				Toast.makeText(this, getString(R.string.system_alert_permission_error),Toast.LENGTH_SHORT).show();
				break ;
			}
			floatingOn = !floatingOn;
			SharedPreferences.Editor editor = getSharedPreferences("floating", MODE_PRIVATE).edit();
			editor.putBoolean("floating", floatingOn);
			// commit writes synchronously, so the stored value is already updated before the
			// service is started or stopped below.
			editor.commit();

			if (floatingOn) {
				floatingIcon.setImageResource(R.drawable.switch_on);
				startService(new Intent(this, WindowService.class));
			} else{
				floatingIcon.setImageResource(R.drawable.switch_off);
				stopService(new Intent(this, WindowService.class));
			}
			break;
		//自动启动
		case R.id.auto_start_icon:
			autoStartOn = !autoStartOn;
			// On reopen, initViews rereads this state through isShortcutReady rather than from
			// this flag.
			if (autoStartOn) {
				autoStartIcon.setImageResource(R.drawable.switch_on);
				AppHelper.addShortcutIfNeeded(this);
			} else {
				autoStartIcon.setImageResource(R.drawable.switch_off);
				AppHelper.removeShortcut(this);
			}
			break;
		//优化建议
		case R.id.optimize_icon:
			optimizeOn = !optimizeOn;
			if (optimizeOn)
				optimizeIcon.setImageResource(R.drawable.switch_on);
			else
				optimizeIcon.setImageResource(R.drawable.switch_off);

			AppHelper.setLocalUnlockState(this, optimizeOn);
			break;
		default:
			break;
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_settings);
        localeInfo = new CountryProvider(this);
		initViews();
		Tracker t = CleanApplication.instance.getTracker();
		// The tracker reports this screen under the class's simple name.
		t.setScreenName(TAG);
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
