package com.belravel.nba.mobile.gamestats.hockey;

import android.app.Application;

import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;

/**
 * A headline card of a hockey game, of the league (NHL or AHL) given.
 */
public class HockeyStatsCardData extends GameStatsCardData {

    public final String leagueParam;

    public HockeyStatsCardData(String gameId, Application application, GameStatsCache.GameStatsListener listener, String leagueParam) {
        super(gameId, application, listener);
        this.leagueParam = leagueParam;
    }
}
