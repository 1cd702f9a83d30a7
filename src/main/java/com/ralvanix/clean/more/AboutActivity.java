/*
 * Shows the about screen: onCreate inflates the layout, wires the back button to this activity's
 * click handler, which finishes the activity, and fills the version label from
 * AppHelper.getAppVersionName.
 */
package com.ralvanix.clean.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.util.AppHelper;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 关于 页面的布局
	 */
	/**返回按钮**/
	private LinearLayout backButton;
	/**版本文案**/
	private TextView versionText;

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any other id falls to the
		// empty default.
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_more_about);

		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);


		versionText = (TextView) findViewById(R.id.version);
		versionText.setText(AppHelper.getAppVersionName());
	}

}
