/*
 * Stand-in for the maker's common library (not to be had): ads handed to a screen.
 */
package com.belravel.common.android.ads;

import java.util.ArrayList;

public class AdsData {

    /** The inline ads of a list. */
    public static class InlineAds extends ArrayList<Object> {
    }
}
