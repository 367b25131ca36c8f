/*
 * Parses one game's box score element into public fields: its attributes, its two teams, stat
 * sections, recent games, play-by-play, headline fields, buttons and start time. The nested Team,
 * HeadlineButton and Play classes each read one child element. All of them are Serializable, so
 * the whole object graph can be serialized.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One game's box score.
 */
public class BoxScoreData implements Serializable {

    public enum BoxState { PREVIEW, CURRENT, FINAL }

    /**
     * GameStatsTabActivity hands this state to the news page.
     */
    public BoxState box_state;
    public String timestamp;
    public String venue;
    public String game_state;
    public String period;
    public String clock;
    public Team homeTeam;
    public Team awayTeam;
    public String gameId;
    public List<BoxScoreStatList> statsSections;
    public List<RecentGame> recentGames = new ArrayList<>();
    public List<Play> plays = new ArrayList<>();
    // the headline's fields
    public String venueShort;
    public String quarter;
    public String down;
    public String week;
    public String date_formatted_dow;
    public String time_formatted;
    public String tv;
    public String radio;
    public String arena;
    public String result;
    public boolean showPregameCountdown;
    /** The game's buttons; the headline shows them instead of its default ones when there are any. */
    public List<HeadlineButton> headlineButtons = new ArrayList<>();
    public boolean hasXmlButtonSupport;
    /** The start, null when the timestamp is not a date. */
    public Date mGameDateTime;

    public BoxScoreData(Node node) {
        box_state = state(node.getAttributeWithName("State"));
        timestamp = node.getAttributeWithName("Timestamp");
        venue = node.getAttributeWithName("Venue");
        game_state = node.getAttributeWithName("GameState");
        period = node.getAttributeWithName("Period");
        clock = node.getAttributeWithName("Clock");
        homeTeam = new Team(node.getChildWithName("HomeTeam"));
        awayTeam = new Team(node.getChildWithName("AwayTeam"));
        gameId = node.getAttributeWithName("Id");
        // Unlike TeamData, which turns an empty list into null, the sections are kept just as
        // BoxScoreStatList.sections returns them.
        statsSections = BoxScoreStatList.sections(node);
        // Recent games and plays keep document order; they are read from the children of the
        // RecentGames and PlayByPlay elements.
        for (Node game : node.getChildWithName("RecentGames").getChildrenWithName("Game"))
            recentGames.add(new RecentGame(game));
        for (Node play : node.getChildWithName("PlayByPlay").getChildrenWithName("Play"))
            plays.add(new Play(play));
        venueShort = node.getAttributeWithName("VenueShort");
        quarter = node.getAttributeWithName("Quarter");
        down = node.getAttributeWithName("Down");
        week = node.getAttributeWithName("Week");
        date_formatted_dow = node.getAttributeWithName("DateFormattedDow");
        time_formatted = node.getAttributeWithName("TimeFormatted");
        tv = node.getAttributeWithName("TV");
        radio = node.getAttributeWithName("Radio");
        arena = node.getAttributeWithName("Arena");
        result = node.getAttributeWithName("Result");
        showPregameCountdown = node.getBooleanAttributeWithName("ShowPregameCountdown");
        for (Node button : node.getChildrenWithName("Button"))
            headlineButtons.add(new HeadlineButton(button));
        // Derived rather than read: it is true exactly when at least one Button child was found,
        // so it always agrees with headlineButtons.
        hasXmlButtonSupport = !headlineButtons.isEmpty();
        try {
            // A timestamp that DateFormatter cannot parse leaves mGameDateTime null instead of
            // failing the whole box score.
            mGameDateTime = DateFormatter.parseIso8601(timestamp);
        } catch (ParseException e) {
            mGameDateTime = null;
        }
    }

    /** A state the data does not name is a preview. */
    public static BoxState state(String name) {
        // Matching is exact and case-sensitive: "FINAL" gives FINAL, while "final", a null name or
        // any unknown text gives PREVIEW.
        for (BoxState state : BoxState.values()) {
            if (state.name().equals(name))
                return state;
        }
        return BoxState.PREVIEW;
    }

    /**
     * One side of the game, read from the HomeTeam or AwayTeam element; it is a separate class
     * from the squad list's data.Team.
     */
    public static class Team implements Serializable {
        public String name;
        public String logoId;
        public String score;
        public String triCode;
        public String ladderPosition;
        public String record;
        public String scoreDetail;
        public int timeouts;
        public boolean hasPossession;

        public Team(Node node) {
            name = node.getAttributeWithName("Name");
            logoId = node.getAttributeWithName("LogoId");
            score = node.getAttributeWithName("Score");
            triCode = node.getAttributeWithName("TriCode");
            ladderPosition = node.getAttributeWithName("LadderPosition");
            record = node.getAttributeWithName("Record");
            scoreDetail = node.getAttributeWithName("ScoreDetail");
            // An empty Timeouts attribute counts as 0; otherwise the text is parsed, so "3" gives
            // 3.
            timeouts = node.getAttributeWithName("Timeouts").isEmpty() ? 0 : Integer.parseInt(node.getAttributeWithName("Timeouts"));
            hasPossession = node.getBooleanAttributeWithName("Possession");
        }
    }

    /** A button under a game: a title or an image, and the link it opens. */
    public static class HeadlineButton implements Serializable {

        public enum Type { IMAGE, TEXT }

        public Type type;
        public String title;
        public String ImageURL;
        public YCUrl ycUrl;

        public HeadlineButton(Node node) {
            // Only the exact text IMAGE makes an image button; anything else, a missing value
            // included, gives a text button.
            type = "IMAGE".equals(node.getAttributeWithName("Type")) ? Type.IMAGE : Type.TEXT;
            title = node.getAttributeWithName("Title");
            ImageURL = node.getAttributeWithName("ImageURL");
            ycUrl = new YCUrl(node.getAttributeWithName("Url"));
        }
    }

    /** One entry of the play-by-play: the match time and what happened. */
    public static class Play implements Serializable {
        public String time;
        public String text;

        public Play(Node node) {
            time = node.getAttributeWithName("Time");
            text = node.getAttributeWithName("Text");
        }
    }
}
