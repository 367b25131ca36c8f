/*
 * Resolves links of this name to an intent for the squad list, ignoring the link's parameters.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.team.SquadListActivity;

/**
 * Opens the squad list.
 */
public class TeamListResolver extends URLResolver {

    @Override
    public String getName() {
        return "TEAM_LIST";
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        // No extras are added; the url is not read.
        return new Intent(context, SquadListActivity.class);
    }
}
