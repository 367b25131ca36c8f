package com.belravel.nba.mobile.resolvers;

/**
 * Opens SCROLLABLE_PLAYER links as web pages.
 */
public class ScrollablePlayerResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "SCROLLABLE_PLAYER";
    }
}
