package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * A message laid over the headline; a one-time alert shows once per device.
 */
public class HomeAlert {

    public boolean one_time;
    public String id;
    public String text;
    public boolean hasUrl;
    public String url;

    public HomeAlert(Node node) {
        one_time = node.getBooleanAttributeWithName("OneTime");
        id = node.getAttributeWithName("Id");
        text = node.getAttributeWithName("Text");
        url = node.getAttributeWithName("Url");
        hasUrl = !url.isEmpty();
    }
}
