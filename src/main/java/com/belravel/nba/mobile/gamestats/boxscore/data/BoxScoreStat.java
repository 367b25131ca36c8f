package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One stat of a section: how it is drawn (FullBar, FullVSCircle, TextPair), its name and the
 * values of its two sides (a TextPair has only the left one).
 */
public class BoxScoreStat implements Serializable {

    public String type;
    public String name;
    public String leftValue;
    public String rightValue;

    public BoxScoreStat(Node node) {
        type = node.getAttributeWithName("Type");
        name = node.getAttributeWithName("Name");
        leftValue = node.getAttributeWithName("Left");
        rightValue = node.getAttributeWithName("Right");
    }
}
