// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), not the real SDK.
package com.google.android.gms.ads;

/**
 * A request for an ad. The stand-in's request carries nothing.
 */
public class AdRequest {

    /** The error code of a request that got no ad. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
