package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/** A division's table: its own StatsGroup holds the column headings, each Standing a team's row. */
public class Division extends StatsGroups {

    public List<Standing> teams = new ArrayList<>();

    public Division(Node node) {
        super(node);
        for (Node standing : node.getChildrenWithName("Standing"))
            teams.add(new Standing(standing));
    }
}
