package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.team.SquadActivity;

/**
 * Opens the squad page of the link's id, in its compId when it has one.
 */
public class TeamResolver extends URLResolver {

    @Override
    public String getName() {
        return "TEAM";
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        return new Intent(context, SquadActivity.class)
                .putExtra(SquadActivity.TEAM_ID, url.getQueryParameter("id"))
                .putExtra(SquadActivity.COMP_ID, url.getQueryParameter("compId"));
    }
}
