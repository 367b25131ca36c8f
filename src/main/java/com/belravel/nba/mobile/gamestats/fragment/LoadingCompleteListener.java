package com.belravel.nba.mobile.gamestats.fragment;

/**
 * A parent fragment told when a child page has loaded, by the child's simple class name.
 */
public interface LoadingCompleteListener {

    void onLoadingComplete(String fragmentSimpleName);
}
