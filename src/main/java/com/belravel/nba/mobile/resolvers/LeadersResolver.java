/*
 * Resolves leaders links through LeadersActivity.buildIntent, passing the link's teamId, compId,
 * title and majorResource parameters. LeagueLeadersPreviewResolver reuses this under another name.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.leaders.LeadersActivity;

/**
 * Opens the leaders of the link's teamId and compId, titled by its title.
 */
public class LeadersResolver extends URLResolver {

    @Override
    public String getName() {
        return "LEADERS";
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        // The argument order must match buildIntent: teamId, compId, title, majorResource. Each is
        // passed unchecked, whether present or not.
        return LeadersActivity.buildIntent(context, url.getQueryParameter("teamId"), url.getQueryParameter("compId"),
                url.getQueryParameter("title"), url.getQueryParameter("majorResource"));
    }
}
