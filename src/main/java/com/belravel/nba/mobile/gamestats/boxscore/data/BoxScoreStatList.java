/*
 * Builds a list of headed stat sections from a parsed XML node. sections() walks the Section
 * children of the node's StatsSections child. Each section's constructor reads its Heading
 * attribute and turns every Stat child into a BoxScoreStat, in document order.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A headed section of stats.
 */
public class BoxScoreStatList implements Serializable {

    public String heading;
    /**
     * Starts empty, so a section with no Stat children keeps an empty list rather than null.
     */
    public List<BoxScoreStat> stats = new ArrayList<>();

    public BoxScoreStatList(Node node) {
        heading = node.getAttributeWithName("Heading");
        for (Node stat : node.getChildrenWithName("Stat"))
            stats.add(new BoxScoreStat(stat));
    }

    /** The sections under a node's StatsSections child. */
    public static List<BoxScoreStatList> sections(Node node) {
        List<BoxScoreStatList> sections = new ArrayList<>();
        for (Node section : node.getChildWithName("StatsSections").getChildrenWithName("Section"))
            sections.add(new BoxScoreStatList(section));
        return sections;
    }
}
