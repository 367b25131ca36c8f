package com.belravel.nba.mobile.ticketek;

import com.belravel.nba.mobile.resolvers.WebPageResolver;

/**
 * Opens TICKETEK links as web pages.
 */
public class TicketekUrlResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "TICKETEK";
    }
}
