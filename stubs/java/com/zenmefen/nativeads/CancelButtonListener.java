// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.app.Activity;
import android.view.View;

/**
 * Closes the interstitial screen.
 */
class CancelButtonListener implements View.OnClickListener {

    private final Activity activity;

    CancelButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
