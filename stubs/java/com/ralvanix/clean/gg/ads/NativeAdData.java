// Stand-in for the lock screen card-ad service (com.ralvanix.clean.gg.ads), whose code the project does not hold; not the real one.
package com.ralvanix.clean.gg.ads;

/**
 * One loaded card ad: texts and image urls.
 */
public class NativeAdData {

    public final String title;
    public final String body;
    public final String callToAction;
    public final String imageUrl;
    public final String iconUrl;

    NativeAdData(String title, String body, String callToAction, String imageUrl, String iconUrl) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
    }
}
