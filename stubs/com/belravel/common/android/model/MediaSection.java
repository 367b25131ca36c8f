/*
 * Stand-in for the maker's common library (not to be had): a section of media items.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

public class MediaSection {

    private final List<MediaItem> items = new ArrayList<>();

    public MediaSection(Node node) {
        for (Node item : node.getChildrenWithName("Item"))
            items.add(new MediaItem(item));
    }

    public List<MediaItem> getItems() {
        return items;
    }
}
