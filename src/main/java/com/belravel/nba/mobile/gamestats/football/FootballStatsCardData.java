/*
 * A headline card for a football game that adds nothing to GameStatsCardData; it passes the game
 * id, application and listener straight to the shared constructor.
 */
package com.belravel.nba.mobile.gamestats.football;

import android.app.Application;

import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;

/**
 * A headline card of a football game.
 */
public class FootballStatsCardData extends GameStatsCardData {

    public FootballStatsCardData(String gameId, Application application, GameStatsCache.GameStatsListener listener) {
        super(gameId, application, listener);
    }
}
