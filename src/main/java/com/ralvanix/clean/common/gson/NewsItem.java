package com.ralvanix.clean.common.gson;

import java.io.Serializable;
import java.util.List;

/**
 * A news feed answer: its items are shown as cards on the result screens.
 */
public class NewsItem {

    /** One news article: title, source, link, pictures and the card style to show it in. */
    public static class Items implements Serializable {
        /**
         * Nothing here assigns these fields, so each stays null unless set by reflection. Getters
         * return them as stored.
         */
        private String title;
        private String source;
        private String url;
        private String list_style;
        private List<Image> images;

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getUrl() {
            return url;
        }

        public String getList_style() {
            return list_style;
        }

        /**
         * May be null or empty when the answer has no pictures.
         */
        public List<Image> getImages() {
            return images;
        }
    }

    /**
     * Serializable like Items, so an Items with its images can travel in an Intent or Bundle.
     */
    public static class Image implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
