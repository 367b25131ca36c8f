package com.belravel.nba.mobile.home.fragment;

import androidx.fragment.app.Fragment;

/**
 * Makes the page of a tab of another list type from the type's server name and the tab's path.
 */
public interface HomeAggregateFragmentFactory {
    Fragment instantiateFragment(String listType, String path);
}
