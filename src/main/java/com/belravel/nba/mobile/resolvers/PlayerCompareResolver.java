package com.belravel.nba.mobile.resolvers;

/**
 * Opens PLAYER_COMPARE links as web pages.
 */
public class PlayerCompareResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "PLAYER_COMPARE";
    }
}
