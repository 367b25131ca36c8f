package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The headline's background photos, shown in turn, blurred by blurRadius when it is above 0.
 */
public class HeadlinePhotoData extends ArrayList<HeadlinePhotoData.Photo> {

    public int blurRadius;
    private int next;

    public HeadlinePhotoData(Node node) {
        blurRadius = HomeData.parseInt(node.getAttributeWithName("BlurRadius"));
        for (Node image : node.getChildrenWithName("Image"))
            add(new Photo(image.getAttributeWithName("Url")));
    }

    /** The photos one after the other, from the first again after the last. */
    public Photo nextPhoto() {
        return get(next++ % size());
    }

    public static class Photo {
        public final String url;

        Photo(String url) {
            this.url = url;
        }
    }
}
