package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * A game of a home that lists headline games instead of headline items.
 */
public class HeadlineGame {

    private final String gameId;

    public HeadlineGame(Node node) {
        gameId = node.getAttributeWithName("Id");
    }

    public String getGameId() {
        return gameId;
    }
}
