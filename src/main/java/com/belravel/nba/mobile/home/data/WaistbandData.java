/*
 * Turns each Tab child of the waistband node, in document order, into a FilterBarTab in cardTabs;
 * a node with no Tab children leaves the list empty.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The home's tabs (the waistband document).
 */
public class WaistbandData {

    public ArrayList<FilterBarTab> cardTabs = new ArrayList<>();

    public WaistbandData(Node node) {
        for (Node tab : node.getChildrenWithName("Tab"))
            cardTabs.add(new FilterBarTab(tab));
    }
}
