package com.belravel.nba.mobile.home.fragment;

import androidx.fragment.app.Fragment;

/**
 * The page of a home tab of another list type (featured cards, events, ...): the mixed media
 * items at the tab's path.
 */
public class TriplicateMixedMediaListFragment extends LaLigaNewsFragment {

    public static Fragment newInstance(String listType, String path) {
        return withPath(new TriplicateMixedMediaListFragment(), path);
    }
}
