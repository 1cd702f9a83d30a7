// Stand-in for the Mobvista SDK (com.mobvista.msdk), not the real SDK.
package com.mobvista.msdk.out;

/**
 * One native ad (an app to promote): texts and image urls.
 */
public class Campaign {

    private final String appName;
    private final String appDesc;
    private final String adCall;
    private final String iconUrl;
    private final String imageUrl;

    Campaign(String appName, String appDesc, String adCall, String iconUrl, String imageUrl) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.adCall = adCall;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
