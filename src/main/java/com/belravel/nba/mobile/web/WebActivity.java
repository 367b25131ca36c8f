/*
 * Opens the URL passed in EXTRA_URL in a WebView that fills the activity. It titles the activity
 * from EXTRA_TITLE only when that extra holds text.
 */
package com.belravel.nba.mobile.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.common.android.activity.YinzActivity;

/**
 * Shows a web page in the app, titled by the page's title when one is given.
 */
public class WebActivity extends YinzActivity {

    public static final String EXTRA_URL = "Web activity extra url";
    public static final String EXTRA_TITLE = "Web activity extra title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a plain WebViewClient set, links tapped in the page load in this same WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // TextUtils.isEmpty is true for a missing (null) extra as well as an empty one, so in both
        // cases the activity's default title stays.
        if (!TextUtils.isEmpty(title))
            setTitle(title);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
