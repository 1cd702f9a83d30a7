// Stand-in for Google Analytics (com.google.android.gms.analytics), not the real library.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of hits. The stand-in's hits are empty.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {

        public ScreenViewBuilder() {
        }

        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
