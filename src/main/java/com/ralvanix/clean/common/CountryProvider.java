/*
 * Parses the location JSON that LocationFetchThread caches under location_info in the "config"
 * preferences, once at construction, and answers country, region and timezone lookups from it.
 * Each getter returns the literal string "null" when nothing is cached, when the cache is not
 * valid JSON, or when the key is absent, so callers never get a null reference.
 */
package com.ralvanix.clean.common;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

import com.ralvanix.clean.common.util.AppHelper;

/**
 * Provides country and region parsed from the cached location JSON.
 */
public class CountryProvider implements Serializable {
    /**
     * Stays null when the cache is empty or when parsing fails.
     */
    private JSONObject locationJson;

    public CountryProvider(Context context) {
        String cached = (String) AppHelper.getPref(
                context.getApplicationContext(), "config", "location_info",
                String.class, "");
        // The empty-string default means nothing has been cached yet.
        if (cached != null && cached.length() > 0) {
            try {
                locationJson = new JSONObject(cached);
            } catch (Exception e) {
                locationJson = null;
            }
        }
    }

    public String getCountry() {
        try {
            if (locationJson != null && locationJson.has("country")) {
                return locationJson.getString("country");
            }
        } catch (Exception e) {
        }
        return "null";
    }

    public String getRegion() {
        try {
            if (locationJson != null && locationJson.has("region")) {
                return locationJson.getString("region");
            }
        } catch (Exception e) {
        }
        return "null";
    }

    /** The "timezone" entry of the cached location, e.g. "Europe/Berlin"; the same fallback. */
    public String getTimezoneName() {
        try {
            if (locationJson != null && locationJson.has("timezone")) {
                return locationJson.getString("timezone");
            }
        } catch (Exception e) {
        }
        return "null";
    }
}
