/*
 * Collects each KeyDate child of the node, in document order, as a KeyDate; a node without such
 * children gives an empty list.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The key dates headline page.
 */
public class OffseasonData extends ArrayList<KeyDate> {

    public OffseasonData(Node node) {
        for (Node date : node.getChildrenWithName("KeyDate"))
            add(new KeyDate(date));
    }
}
