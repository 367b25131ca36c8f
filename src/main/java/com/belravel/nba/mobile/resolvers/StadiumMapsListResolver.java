package com.belravel.nba.mobile.resolvers;

/**
 * Opens STADIUM_MAPS_LIST links as web pages.
 */
public class StadiumMapsListResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "STADIUM_MAPS_LIST";
    }
}
