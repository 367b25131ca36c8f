package com.belravel.nba.mobile.resolvers;

/**
 * Opens STANDINGS links as web pages.
 */
public class StandingsResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "STANDINGS";
    }
}
