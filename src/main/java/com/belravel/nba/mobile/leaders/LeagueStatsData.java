/*
 * Turns each Section child, in document order, into a StatisticsSection that also gets its
 * position starting at 0, so the first section gets 0 and the third gets 2.
 */
package com.belravel.nba.mobile.leaders;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;
import java.util.List;

/** The leaders document: one section per stat. */
public class LeagueStatsData {

    public ArrayList<StatisticsSection> statsSections = new ArrayList<>();

    public LeagueStatsData(Node node) {
        List<Node> sections = node.getChildrenWithName("Section");
        for (int i = 0; i < sections.size(); i++)
            statsSections.add(new StatisticsSection(sections.get(i), i));
    }
}
