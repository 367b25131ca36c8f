/*
 * Stand-in for the maker's common library (not to be had): a media document, its header image and
 * sections, and the text to show when it has no items.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

public class Media {

    public String headerImage;
    public String unavailable;
    public List<MediaSection> mediaSections = new ArrayList<>();

    public Media(Node node) {
        headerImage = node.getAttributeWithName("HeaderImage");
        unavailable = node.getAttributeWithName("Unavailable");
        for (Node section : node.getChildrenWithName("Section"))
            mediaSections.add(new MediaSection(section));
    }
}
