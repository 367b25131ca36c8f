package com.belravel.nba.mobile.resolvers;

/**
 * Opens LIVE_CAMERAS links as web pages.
 */
public class LiveCamerasResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "LIVE_CAMERAS";
    }
}
