package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A media document: its groups of items, its filter buttons and how item images are shown.
 */
public class MediaData extends ArrayList<MediaGroup> {

    public ButtonData buttons;
    public boolean hasLargeImages;
    public boolean topCropImages;

    public MediaData(Node node) {
        buttons = new ButtonData(node.getChildWithName("Buttons"));
        hasLargeImages = node.getBooleanAttributeWithName("HasLargeImages");
        topCropImages = node.getBooleanAttributeWithName("TopCropImages");
        for (Node group : node.getChildrenWithName("Group"))
            add(new MediaGroup(group));
    }
}
