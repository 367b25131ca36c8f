/*
 * Stand-in for the maker's common library (not to be had): debug logging through android.util.Log.
 */
package com.belravel.common.android.util;

import android.util.Log;

public class DLog {

    private static final String TAG = "DLog";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
