/*
 * Stand-in for the maker's common library (not to be had): app-wide settings, read by init when
 * the application starts. The base URL is
 * the app's base_url string resource until an environment sets another; configs come from under
 * its config_base_url.
 */
package com.belravel.common.android.util.config;

import android.content.Context;
import android.net.Uri;

import java.util.Calendar;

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

    private static double[] bestLocation;

    /** Keeps the latest fix the back end accepted (latitude, longitude, accuracy in m, its time). */
    public static void updateBestLocation(double latitude, double longitude, float accuracy, Calendar timestamp) {
        bestLocation = new double[]{latitude, longitude, accuracy};
    }

    /** The address with the best known fix as parameters; unchanged while none is known. */
    public static String addBestLocation(String url) {
        double[] best = bestLocation;
        return best == null ? url : addLocation(url, best[0], best[1], (float) best[2]);
    }

    /** The address with the fix as latitude, longitude and accuracy parameters. */
    public static String addLocation(String url, double latitude, double longitude, float accuracy) {
        return Uri.parse(url).buildUpon().appendQueryParameter("latitude", String.valueOf(latitude))
                .appendQueryParameter("longitude", String.valueOf(longitude))
                .appendQueryParameter("accuracy", String.valueOf(accuracy)).build().toString();
    }
}
