/*
 * Builds one pager page per FilterBarTab. MEDIA tabs go to the media factory with the tab's path;
 * every other list type goes to the aggregate factory with the type's lower-case server name and
 * the path. Both factories are static and shared by every adapter, so the application must set
 * them before the first page is made.
 */
package com.belravel.nba.mobile.home.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.HomeData;

import java.util.ArrayList;

/**
 * A page per home tab, titled by the tab, made by the factories the application sets.
 */
public class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private static HomeMediaFragmentFactory mediaFactory;
    private static HomeAggregateFragmentFactory aggregateFactory;
    private final ArrayList<FilterBarTab> tabs;

    public static void setHomeMediaFragmentFactoryMap(HomeMediaFragmentFactory factory) {
        mediaFactory = factory;
    }

    public static void setHomeAggregateFragmentFactory(HomeAggregateFragmentFactory factory) {
        aggregateFactory = factory;
    }

    public HomeFragmentPagerAdapter(FragmentManager manager, ArrayList<FilterBarTab> tabs) {
        // With this behavior only the page on screen is resumed; the other pages are held at
        // started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        FilterBarTab tab = tabs.get(position);
        if (tab.list_type == HomeData.ListType.MEDIA)
            return mediaFactory.instantiateFragment(tab.path);
        // For example a SCORES tab asks the aggregate factory for "scores" together with its path.
        return aggregateFactory.instantiateFragment(HomeData.ListType.getServerString(tab.list_type), tab.path);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
