/*
 * Stand-in for the maker's common library (not to be had): what an application that reports
 * analytics events implements.
 */
package com.belravel.common.android.analytics;

public interface ThirdPartyAnalyticsInterface {

    void trackEvent(String event);
}
