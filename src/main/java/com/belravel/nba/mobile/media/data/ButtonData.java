package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A media document's filter buttons, in order.
 */
public class ButtonData extends ArrayList<ButtonItem> {

    public ButtonData(Node node) {
        for (Node button : node.getChildrenWithName("Button"))
            add(new ButtonItem(button));
    }
}
