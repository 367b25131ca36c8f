package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

/**
 * A filter button of a media document: the type of media it shows.
 */
public class ButtonItem {

    public String type;

    public ButtonItem(Node node) {
        type = node.getAttributeWithName("Type");
    }
}
