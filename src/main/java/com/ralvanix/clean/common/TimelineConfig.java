package com.ralvanix.clean.common;

/**
 * Holds the news timeline URL that AppHelper.initTimelineUrl builds.
 */
public class TimelineConfig {

    /**
     * Null until something assigns it; readers must allow for that.
     */
    public static String timelineUrl;
}
