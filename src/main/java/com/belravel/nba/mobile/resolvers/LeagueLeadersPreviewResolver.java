package com.belravel.nba.mobile.resolvers;

/**
 * Opens the leaders from a preview of the league's leaders, as LEADERS links do.
 */
public class LeagueLeadersPreviewResolver extends LeadersResolver {

    @Override
    public String getName() {
        return "LEAGUE_LEADERS_PREVIEW";
    }
}
