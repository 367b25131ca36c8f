package com.belravel.nba.mobile.home.fragment;

import androidx.fragment.app.Fragment;

/**
 * Makes the page of a MEDIA tab from the tab's path.
 */
public interface HomeMediaFragmentFactory {
    Fragment instantiateFragment(String path);
}
