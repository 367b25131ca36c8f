package com.belravel.nba.mobile.analytics.events;

import com.belravel.nba.mobile.home.data.FilterBarTab;

/**
 * Posted on the RxBus when a home tab's page view starts.
 */
public class HomePageTabPageViewStartedEvent {

    public final FilterBarTab tab;
    public final String analyticsKeyFragView;

    public HomePageTabPageViewStartedEvent(FilterBarTab tab, String analyticsKeyFragView) {
        this.tab = tab;
        this.analyticsKeyFragView = analyticsKeyFragView;
    }
}
