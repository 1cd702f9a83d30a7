// Stand-in for Google Analytics (com.google.android.gms.analytics), not the real library.
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Sends hits to Google Analytics. The stand-in records nothing.
 */
public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
