package com.ralvanix.clean.common.activity;

/**
 * Shows a news article from the result screen's cards.
 */
public class NewsWebViewActivity extends PageWebViewActivity {
}
