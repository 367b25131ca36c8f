package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

/**
 * One page of the home's headline. Its id names the game, event, media list, link or web address
 * the page shows.
 */
public class HeadlineItem {

    /** Null for a type this app does not know. */
    public HeadlineItemType type;
    public String id;
    public String leagueParam;
    public boolean disableBlur;
    public String title;
    public String subTitle;
    public String imageUrl;
    public YCUrl featureUrl;
    public String path;

    public HeadlineItem(Node node) {
        type = HomeData.parse(HeadlineItemType.class, node.getAttributeWithName("Type"));
        id = node.getAttributeWithName("Id");
        leagueParam = node.getAttributeWithName("League");
        disableBlur = node.getBooleanAttributeWithName("DisableBlur");
        title = node.getAttributeWithName("Title");
        subTitle = node.getAttributeWithName("SubTitle");
        imageUrl = node.getAttributeWithName("ImageUrl");
        featureUrl = new YCUrl(node.getAttributeWithName("FeatureUrl"));
        path = node.getAttributeWithName("Path");
    }
}
