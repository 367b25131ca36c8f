/*
 * Stand-in for the maker's common library (not to be had): density conversions.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.content.res.Resources;

public class UiUtils {

    public static int dpToPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pixelsFromDips(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
