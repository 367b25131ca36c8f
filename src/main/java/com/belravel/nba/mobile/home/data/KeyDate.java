package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * A date of the off-season, such as the season start.
 */
public class KeyDate {

    public String title;
    public String date;

    public KeyDate(Node node) {
        title = node.getAttributeWithName("Title");
        date = node.getAttributeWithName("Date");
    }
}
