// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK.
package com.facebook.ads;

/**
 * The error that onError reports. The stand-in only ever reports "no fill" (code 1001).
 */
public class AdError {

    static final AdError NO_FILL = new AdError(1001);

    private final int errorCode;

    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
