/*
 * Parses the home document node into public fields and lookups. The constructor walks the
 * Headline, Events, Links, HeadlineGames and Alerts children in document order, then reads the
 * root's attributes and the Dma, Draft and KeyDates children. Events and links are kept in maps
 * keyed by their Id attribute, so a later entry with the same Id replaces an earlier one. The
 * other data classes of this package share the static parse and parseInt helpers, which turn
 * unknown enum names into null and unreadable numbers into 0.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.events.VenueEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The home document: the headline pages and what they show (events, links, key dates, draft),
 * the alerts and the game-day state.
 */
public class HomeData {

    /** The list types of the home's tabs. */
    public enum ListType {
        CARDS, EVENTS, MEDIA, SCHEDULE, SCORES, TWITTER;

        /** The type's name in the documents, for example "media". */
        public static String getServerString(ListType type) {
            return type.name().toLowerCase(Locale.US);
        }

        /** A name this app does not know is a media list. */
        static ListType fromServerString(String name) {
            ListType type = parse(ListType.class, name);
            return type == null ? MEDIA : type;
        }
    }

    public enum HomeState { PREVIEW, CURRENT, FINAL }

    public enum ListState { COUNTDOWN, LIST }

    /** Whether the home asks for the market (DMA) scheduler. */
    public static class DmaNode {
        public boolean isEnabled;

        DmaNode(Node node) {
            isEnabled = node.getBooleanAttributeWithName("Enabled");
        }
    }

    /** The draft's picks so far. */
    public static class DraftData extends ArrayList<DraftPick> {
        public DraftData(Node node) {
            for (Node pick : node.getChildrenWithName("Pick"))
                add(new DraftPick(pick));
        }
    }

    public static class DraftPick {
        public String number;
        public String player;
        public String team;

        DraftPick(Node node) {
            number = node.getAttributeWithName("Number");
            player = node.getAttributeWithName("Player");
            team = node.getAttributeWithName("Team");
        }
    }

    public List<HeadlineItem> headlineItems = new ArrayList<>();
    public Map<String, VenueEvent> events = new HashMap<>();
    public boolean isGameday;
    public HomeState state;
    public DmaNode dmaNode;
    public List<HomeAlert> alerts = new ArrayList<>();
    public DraftData draftData;
    public OffseasonData offseasonData;
    public ListState listState;
    private final Map<String, HeadlineLink> links = new HashMap<>();
    private final List<HeadlineGame> headlineGames = new ArrayList<>();
    /**
     * Stays 0 when no item is marked Default.
     */
    private int defaultHeadlineIndex;

    public HomeData(Node node) {
        // The index is taken before the add, so it equals the position the marked item gets; when
        // several items are marked, the last one wins.
        for (Node item : node.getChildWithName("Headline").getChildrenWithName("Item")) {
            if (item.getBooleanAttributeWithName("Default"))
                defaultHeadlineIndex = headlineItems.size();
            headlineItems.add(new HeadlineItem(item));
        }
        for (Node event : node.getChildWithName("Events").getChildrenWithName("Event"))
            events.put(event.getAttributeWithName("Id"), new VenueEvent(event));
        for (Node link : node.getChildWithName("Links").getChildrenWithName("Link"))
            links.put(link.getAttributeWithName("Id"), new HeadlineLink(link));
        for (Node game : node.getChildWithName("HeadlineGames").getChildrenWithName("Game"))
            headlineGames.add(new HeadlineGame(game));
        for (Node alert : node.getChildWithName("Alerts").getChildrenWithName("Alert"))
            alerts.add(new HomeAlert(alert));
        isGameday = node.getBooleanAttributeWithName("Gameday");
        // Null when the State attribute names no HomeState constant; the same holds for listState
        // on the next line, and neither gets a fallback.
        state = parse(HomeState.class, node.getAttributeWithName("State"));
        listState = parse(ListState.class, node.getAttributeWithName("ListState"));
        dmaNode = new DmaNode(node.getChildWithName("Dma"));
        draftData = new DraftData(node.getChildWithName("Draft"));
        offseasonData = new OffseasonData(node.getChildWithName("KeyDates"));
    }

    public boolean containsHeadlineItems() {
        return !headlineItems.isEmpty();
    }

    /** The item marked Default, else the first. */
    public int getDefaultHeadlineIndex() {
        return defaultHeadlineIndex;
    }

    public int getHeadlinePageCount() {
        return headlineItems.size();
    }

    /**
     * Returns the field itself, so changes made through the list show in this object.
     */
    public List<HeadlineGame> getHeadlineGames() {
        return headlineGames;
    }

    /**
     * Null for an Id that no Link carried.
     */
    public HeadlineLink getHeadlineLink(String id) {
        return links.get(id);
    }

    /** The constant of that name, null for another name. */
    static <E extends Enum<E>> E parse(Class<E> type, String name) {
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name))
                return constant;
        }
        return null;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text and for
     * values outside the int range, and each of those becomes 0; for example "12px" gives 0 while
     * "12" gives 12.
     */
    static int parseInt(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
