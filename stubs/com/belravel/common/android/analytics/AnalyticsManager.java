/*
 * Stand-in for the maker's common library (not to be had): the analytics manager. Nothing is
 * reported here, so no view has been seen on any page.
 */
package com.belravel.common.android.analytics;

public class AnalyticsManager {

    /** A new page starts: nothing on it has been reported yet. */
    public static void resetVisibleSet() {
    }
}
