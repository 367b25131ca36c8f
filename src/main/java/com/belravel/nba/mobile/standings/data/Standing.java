package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

/** A team's row of a division's table, in its StatsGroup: logo id, name, then the stats. */
public class Standing extends StatsGroups {

    public boolean is_client_team;

    public Standing(Node node) {
        super(node);
        is_client_team = node.getBooleanAttributeWithName("IsClientTeam");
    }
}
