/*
 * Stand-in for the maker's common library (not to be had): a StatsGroup element's values, read
 * from its attributes Stat0, Stat1, ... up to Count.
 */
package com.belravel.common.android.util.tablet;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class StatsGroup extends ArrayList<SortStat> {

    public int count;

    public StatsGroup(Node node) {
        String declared = node.getAttributeWithName("Count");
        count = declared.isEmpty() ? 0 : Integer.parseInt(declared);
        for (int i = 0; i < count; i++)
            add(new SortStat(node.getAttributeWithName("Stat" + i)));
    }
}
