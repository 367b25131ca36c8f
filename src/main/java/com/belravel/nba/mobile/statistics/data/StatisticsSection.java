package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/** A headed list of players ranked by one stat, with the text and link of its action. */
public class StatisticsSection implements Serializable {

    public String heading;
    public String actionText;
    public String actionUrl;
    public ArrayList<StatisticsPlayer> players = new ArrayList<>();

    public StatisticsSection(Node node, int order) {
        heading = node.getAttributeWithName("Heading");
        actionText = node.getAttributeWithName("ActionText");
        actionUrl = node.getAttributeWithName("ActionUrl");
        for (Node player : node.getChildrenWithName("Player"))
            players.add(new StatisticsPlayer(player, heading, order));
    }
}
