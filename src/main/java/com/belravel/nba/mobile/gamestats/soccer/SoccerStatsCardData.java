/*
 * A headline card for a soccer game that adds nothing to GameStatsCardData; it passes the game id,
 * application and listener straight to the shared constructor.
 */
package com.belravel.nba.mobile.gamestats.soccer;

import android.app.Application;

import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;

/**
 * A headline card of a soccer game.
 */
public class SoccerStatsCardData extends GameStatsCardData {

    public SoccerStatsCardData(String gameId, Application application, GameStatsCache.GameStatsListener listener) {
        super(gameId, application, listener);
    }
}
