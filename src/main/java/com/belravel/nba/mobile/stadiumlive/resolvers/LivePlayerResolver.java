package com.belravel.nba.mobile.stadiumlive.resolvers;

import com.belravel.nba.mobile.resolvers.WebPageResolver;

/**
 * Opens LIVE_PLAYER links as web pages.
 */
public class LivePlayerResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "LIVE_PLAYER";
    }
}
