/*
 * Stand-in for the maker's common library (not to be had): the analytics manager, which keeps the
 * set of views already reported as seen on the current page.
 */
package com.belravel.common.android.analytics;

import java.util.HashSet;
import java.util.Set;

public class AnalyticsManager {

    private static final Set<String> visibleSet = new HashSet<>();

    /** A new page starts: nothing on it has been reported yet. */
    public static void resetVisibleSet() {
        visibleSet.clear();
    }
}
