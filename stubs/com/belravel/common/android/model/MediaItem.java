/*
 * Stand-in for the maker's common library (not to be had): one media item (news story, video,
 * photo gallery, audio, blog post) with the link that opens it.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

public class MediaItem {

    public enum Type { AUDIO, BLOG, NEWS, PHOTOS, VIDEO }

    public enum ThumbnailType { LARGE, SMALL }

    public Type type = Type.NEWS;
    public ThumbnailType thumbnailType;
    public String title;
    public String date_string;
    public boolean live_now;
    public String imageUrl;
    public String url;

    public MediaItem(Node node) {
        for (Type t : Type.values()) {
            if (t.name().equals(node.getAttributeWithName("Type")))
                type = t;
        }
        for (ThumbnailType t : ThumbnailType.values()) {
            if (t.name().equals(node.getAttributeWithName("ThumbnailType")))
                thumbnailType = t;
        }
        title = node.getAttributeWithName("Title");
        date_string = node.getAttributeWithName("Date");
        live_now = node.getBooleanAttributeWithName("LiveNow");
        imageUrl = node.getAttributeWithName("ImageUrl");
        url = node.getAttributeWithName("Url");
    }
}
