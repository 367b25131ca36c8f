package com.belravel.nba.mobile.resolvers;

/**
 * Opens EVENTS_CALENDAR links as web pages.
 */
public class EventsCalendarResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "EVENTS_CALENDAR";
    }
}
