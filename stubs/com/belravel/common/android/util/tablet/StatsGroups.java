/*
 * Stand-in for the maker's common library (not to be had): the StatsGroup children of a node.
 */
package com.belravel.common.android.util.tablet;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class StatsGroups extends ArrayList<StatsGroup> {

    public StatsGroups() {
    }

    public StatsGroups(Node node) {
        for (Node group : node.getChildrenWithName("StatsGroup"))
            add(new StatsGroup(group));
    }
}
