package com.belravel.nba.mobile.resolvers;

/**
 * Opens PLAYER_COMPARE_ACTIVITY links as web pages.
 */
public class PlayerCompareActivityResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "PLAYER_COMPARE_ACTIVITY";
    }
}
