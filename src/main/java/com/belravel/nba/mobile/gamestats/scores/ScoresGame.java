/*
 * Parses one Game node of a scores document. Plain attributes are stored as strings or booleans,
 * and the HomeTeam and AwayTeam children become BoxScoreData.Team objects. State is mapped through
 * BoxScoreData.state(), and each Button child becomes a HeadlineButton in document order.
 */
package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.util.ArrayList;
import java.util.List;

/**
 * One game of a scores document.
 */
public class ScoresGame {

    public String game_id;
    public BoxScoreData.Team home_team;
    public BoxScoreData.Team away_team;
    public BoxScoreData.BoxState state;
    public String state_string;
    public String period;
    public String clock;
    public String date_formatted;
    public String timestamp;
    public boolean isTBA;
    public boolean disableMatchCentre;
    /**
     * Initialised empty, so a game with no Button children keeps an empty list rather than null.
     */
    public List<BoxScoreData.HeadlineButton> gameButtons = new ArrayList<>();
    /**
     * Unlike the public fields, the venue and city are private and read only through the getters
     * below.
     */
    private String venue;
    private String venueCity;

    public ScoresGame(Node node) {
        game_id = node.getAttributeWithName("Id");
        home_team = new BoxScoreData.Team(node.getChildWithName("HomeTeam"));
        away_team = new BoxScoreData.Team(node.getChildWithName("AwayTeam"));
        // The enum comes from BoxScoreData.state(); the display text is read separately from the
        // StateString attribute.
        state = BoxScoreData.state(node.getAttributeWithName("State"));
        state_string = node.getAttributeWithName("StateString");
        period = node.getAttributeWithName("Period");
        clock = node.getAttributeWithName("Clock");
        date_formatted = node.getAttributeWithName("DateFormatted");
        timestamp = node.getAttributeWithName("Timestamp");
        // Both flags come from getBooleanAttributeWithName(), so their parsing rules are that
        // helper's, not this class's.
        isTBA = node.getBooleanAttributeWithName("TBA");
        disableMatchCentre = node.getBooleanAttributeWithName("DisableMatchCentre");
        venue = node.getAttributeWithName("Venue");
        venueCity = node.getAttributeWithName("VenueCity");
        for (Node button : node.getChildrenWithName("Button"))
            gameButtons.add(new BoxScoreData.HeadlineButton(button));
    }

    public String getVenue() {
        return venue;
    }

    public String getVenueCity() {
        return venueCity;
    }
}
