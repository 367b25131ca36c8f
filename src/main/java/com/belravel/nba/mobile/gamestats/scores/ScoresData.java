/*
 * Parses a scores XML node into a list of days. Three attributes are kept as plain strings, and
 * each Day child becomes a ScoresDay, itself a list of games, added in document order.
 */
package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A scores document: its days of games.
 */
public class ScoresData extends ArrayList<ScoresDay> {

    public String unavailable;
    public String defaultGameId;
    public String title;

    public ScoresData(Node node) {
        unavailable = node.getAttributeWithName("Unavailable");
        defaultGameId = node.getAttributeWithName("DefaultGameId");
        title = node.getAttributeWithName("Title");
        for (Node day : node.getChildrenWithName("Day"))
            add(new ScoresDay(day));
    }
}
