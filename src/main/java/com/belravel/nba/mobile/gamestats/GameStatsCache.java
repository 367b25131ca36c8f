package com.belravel.nba.mobile.gamestats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game stats cards in use, by game id, so that they can be refreshed together.
 */
public class GameStatsCache {

    /** Told when a card's box score has (re)loaded, on the main thread. */
    public interface GameStatsListener {
        void onGameStatsLoaded(String gameId, GameStatsCardData data);
    }

    private final Map<String, GameStatsCardData> cards = new ConcurrentHashMap<>();

    void put(String gameId, GameStatsCardData card) {
        cards.put(gameId, card);
    }

    public void refreshAll() {
        for (GameStatsCardData card : cards.values())
            card.refresh();
    }
}
