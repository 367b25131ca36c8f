package com.belravel.nba.mobile.resolvers;

/**
 * Opens SOCIAL_HUB links as web pages.
 */
public class SocialHubResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "SOCIAL_HUB";
    }
}
