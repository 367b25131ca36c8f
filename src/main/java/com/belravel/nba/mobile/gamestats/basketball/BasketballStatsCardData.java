/*
 * A basketball headline card; all the work, from joining the cache to the first box score load,
 * happens in GameStatsCardData's constructor.
 */
package com.belravel.nba.mobile.gamestats.basketball;

import android.app.Application;

import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;

/**
 * A headline card of a basketball game.
 */
public class BasketballStatsCardData extends GameStatsCardData {

    public BasketballStatsCardData(String gameId, Application application, GameStatsCache.GameStatsListener listener) {
        super(gameId, application, listener);
    }
}
