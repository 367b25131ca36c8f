/*
 * Stand-in for the maker's common library (not to be had): the base of the app's screens.
 */
package com.belravel.common.android.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.util.DLog;

public class YinzActivity extends AppCompatActivity {

    public static final String OVERRIDE_LEAGUE_PARAM = "YinzMenuActiivty override league param";
    private static final AppCustomizations appCustomizations = new AppCustomizations();
    private String tabView;

    /** The league whose data this screen shows, when its opener names one; else null. */
    public String getOverrideLeagueString() {
        return getIntent().getStringExtra(OVERRIDE_LEAGUE_PARAM);
    }

    public AppCustomizations getAppCustomizations() {
        return appCustomizations;
    }

    /** Starts the page view of a tab ("TYPE|title"), ending the one before. */
    public void registerTabChange(String tab) {
        forceEndTabView();
        tabView = tab;
        DLog.v("TabView", "start " + tab);
    }

    public void forceEndTabView() {
        if (tabView != null)
            DLog.v("TabView", "end " + tabView);
        tabView = null;
    }

    /** The tab whose page view runs, null when none. */
    public String getTabView() {
        return tabView;
    }

    /** What an app changes of the library's screens; this app keeps the defaults. */
    public static class AppCustomizations {

        public boolean useEventHeadlineImageAsBackground() {
            return false;
        }

        /** Whether the home hides its headline area when it has that many headline items. */
        public boolean hideHeadlineArea(int headlineItemCount) {
            return headlineItemCount == 0;
        }
    }
}
