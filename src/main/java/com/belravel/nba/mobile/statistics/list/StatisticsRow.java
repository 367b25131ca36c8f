package com.belravel.nba.mobile.statistics.list;

import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

/** A row of a stats list: a section's heading, or one of its players. */
public class StatisticsRow {

    public enum Type { Player, Team, PlayerHeader }

    public Type type;
    public StatisticsPlayer player;
    public StatisticsSection section;

    /** A player built from a heading alone makes a heading row. */
    public StatisticsRow(StatisticsSection section, StatisticsPlayer player) {
        this.section = section;
        this.player = player;
        type = player.isHeading() ? Type.PlayerHeader : Type.Player;
    }
}
