/*
 * Maps one event element to public fields. Most values are attributes of the element; the
 * description is the text of its Description child.
 */
package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;

/**
 * An event at the venue. A NATIVE event has a details screen in the app, any other a web page.
 */
public class VenueEvent {

    public enum DetailType { NATIVE, WEB }

    public String id;
    public DetailType detail_type;
    public String month_short;
    public String day;
    public String dow_time;
    public String title;
    public String subVenue;
    public String image_url;
    public String url;
    public String description;

    public VenueEvent(Node node) {
        id = node.getAttributeWithName("Id");
        // Only the exact attribute text NATIVE gives a details screen; a missing value, "native"
        // or any other text falls to WEB.
        detail_type = "NATIVE".equals(node.getAttributeWithName("DetailType")) ? DetailType.NATIVE : DetailType.WEB;
        month_short = node.getAttributeWithName("MonthShort");
        day = node.getAttributeWithName("Day");
        dow_time = node.getAttributeWithName("DowTime");
        title = node.getAttributeWithName("Title");
        subVenue = node.getAttributeWithName("SubVenue");
        image_url = node.getAttributeWithName("ImageUrl");
        url = node.getAttributeWithName("Url");
        description = node.getTextForChild("Description");
    }
}
