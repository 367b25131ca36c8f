package com.belravel.nba.mobile.stadiumlive.resolvers;

import com.belravel.nba.mobile.resolvers.WebPageResolver;

/**
 * Opens STADIUM_LIVE links as web pages.
 */
public class StadiumLiveResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "STADIUM_LIVE";
    }
}
