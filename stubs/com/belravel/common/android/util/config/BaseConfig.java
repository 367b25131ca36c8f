/*
 * Stand-in for the maker's common library (not to be had): app-wide settings. The base URL is
 * the app's base_url string resource until an environment sets another; configs come from under
 * its config_base_url.
 */
package com.belravel.common.android.util.config;

import android.content.Context;

public class BaseConfig {

    public static int DISPLAY_WIDTH;

    private static String baseUrl;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        DISPLAY_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
        if (baseUrl == null)
            baseUrl = string("base_url");
    }

    public static Context getContext() {
        return appContext;
    }

    /** The app's string resource of that name. */
    public static String string(String name) {
        return appContext.getString(appContext.getResources().getIdentifier(name, "string", appContext.getPackageName()));
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl(String overrideLeague) {
        return baseUrl;
    }
}
