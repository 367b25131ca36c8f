/*
 * Stand-in for the maker's common library (not to be had): app-wide settings. The base URL is
 * the app's base_url string resource until an environment sets another.
 */
package com.belravel.common.android.util.config;

import android.content.Context;

public class BaseConfig {

    public static int DISPLAY_WIDTH;

    private static String baseUrl;

    public static void init(Context context) {
        DISPLAY_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
        if (baseUrl == null)
            baseUrl = context.getString(context.getResources().getIdentifier("base_url", "string", context.getPackageName()));
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl(String overrideLeague) {
        return baseUrl;
    }
}
