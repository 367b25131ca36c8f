package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

/**
 * A headline page that is an image opening a link.
 */
public class HeadlineLink {

    public String imageUrl;
    public YCUrl url;

    public HeadlineLink(Node node) {
        imageUrl = node.getAttributeWithName("ImageUrl");
        url = new YCUrl(node.getAttributeWithName("Url"));
    }
}
