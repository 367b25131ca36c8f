/*
 * A list of the games of one Day node, each Game child parsed into a ScoresGame in document order;
 * a day with no Game children is an empty list.
 */
package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The games of one day.
 */
public class ScoresDay extends ArrayList<ScoresGame> {

    public ScoresDay(Node node) {
        for (Node game : node.getChildrenWithName("Game"))
            add(new ScoresGame(game));
    }
}
