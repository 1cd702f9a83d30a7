/*
 * Touch listener that bindFacebookAd attaches to Facebook native ads. On ACTION_DOWN it switches
 * on the touched view's id: icon, call-to-action button, body, title or cover image. It returns
 * false, so the touch is never consumed and the views' normal click handling still receives it.
 */
package com.ralvanix.clean.common;

import com.ralvanix.clean.R;
import android.view.MotionEvent;
import android.view.View;

//  for facebook
class AdTouchListener implements View.OnTouchListener {
	final QuickCleanActivity activity;
	
	AdTouchListener(QuickCleanActivity activity) {
		this.activity = activity;
	}
	
    @Override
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
}
