package com.ralvanix.clean.main;

import android.os.Bundle;
import android.view.View;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BaseActivity;
import com.ralvanix.clean.common.util.AppHelper;

/**
 * Dialog-style screen that MainActivity opens while the home-screen shortcut is not ready; the OK
 * button adds the quick-clean shortcut, which makes AppHelper.isShortcutReady true.
 */
public class ChargeScActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_sc_dialog);
		findViewById(R.id.charge_sc_close_icon).setOnClickListener(this);
		findViewById(R.id.charge_sc_ok_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only OK adds the shortcut; the close icon just closes.
		if (view.getId() == R.id.charge_sc_ok_btn) {
			AppHelper.addShortcutIfNeeded(this);
		}
		// Both buttons close the screen, whether or not the shortcut was added.
		finish();
	}
}
