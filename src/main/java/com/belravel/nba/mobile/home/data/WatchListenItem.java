/*
 * Reads one line of the watch and listen dialog from a node, falling back to BODY for an unknown
 * Type and to UNKNOWN for an unknown MarketStatus, so type and market status are never null. All
 * three market getters answer from that one stored status. Callers should check
 * marketStatusKnownForStream before inMarketForStream, since the latter is false both out of
 * market and when the status is unknown.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

/**
 * A line of the watch and listen dialog: a header, a text, a link button or a radio button. A
 * radio stream may be fenced to its home market; the back end tells whether the device is in it.
 */
public class WatchListenItem {

    public enum Type { HEADER, BODY, BUTTON, RADIO_BUTTON }

    public enum MarketStatus { UNKNOWN, IN_MARKET, OUT_OF_MARKET }

    public String fenceAlertTitle;
    public String fenceAlertMessage;
    public boolean unavailable;
    public String unavailableAlertTitle;
    public String unavailableAlertMessage;
    private final Type type;
    private final String id;
    private final String text;
    private final YCUrl ycUrl;
    private final boolean fenced;
    private final MarketStatus marketStatus;

    public WatchListenItem(Node node) {
        Type parsed = HomeData.parse(Type.class, node.getAttributeWithName("Type"));
        // A Type value that matches none of the four names in any case, or a missing one, makes a
        // plain text line.
        type = parsed == null ? Type.BODY : parsed;
        id = node.getAttributeWithName("Id");
        text = node.getAttributeWithName("Text");
        ycUrl = new YCUrl(node.getAttributeWithName("Url"));
        fenced = node.getBooleanAttributeWithName("Fenced");
        MarketStatus status = HomeData.parse(MarketStatus.class, node.getAttributeWithName("MarketStatus"));
        // For example "in_market" matches IN_MARKET, while "home" leaves UNKNOWN.
        marketStatus = status == null ? MarketStatus.UNKNOWN : status;
        fenceAlertTitle = node.getAttributeWithName("FenceAlertTitle");
        fenceAlertMessage = node.getAttributeWithName("FenceAlertMessage");
        unavailable = node.getBooleanAttributeWithName("Unavailable");
        unavailableAlertTitle = node.getAttributeWithName("UnavailableAlertTitle");
        unavailableAlertMessage = node.getAttributeWithName("UnavailableAlertMessage");
    }

    public Type getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public YCUrl getYcUrl() {
        return ycUrl;
    }

    public boolean isStreamFenced() {
        return fenced;
    }

    public boolean marketStatusKnownForStream() {
        return marketStatus != MarketStatus.UNKNOWN;
    }

    public MarketStatus marketStatusForStream() {
        return marketStatus;
    }

    /**
     * False for OUT_OF_MARKET and for UNKNOWN alike, so on its own it cannot tell them apart.
     */
    public boolean inMarketForStream() {
        return marketStatus == MarketStatus.IN_MARKET;
    }
}
