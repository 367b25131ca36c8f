package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * An earlier game between the two teams: where and when it was played, its result and its
 * winner's tri-code and team id.
 */
public class RecentGame implements Serializable {

    public String round;
    public String venue;
    public String result;
    public String winningTeam;
    public String winningTeamId;

    public RecentGame(Node node) {
        round = node.getAttributeWithName("Round");
        venue = node.getAttributeWithName("Venue");
        result = node.getAttributeWithName("Result");
        winningTeam = node.getAttributeWithName("WinningTeam");
        winningTeamId = node.getAttributeWithName("WinningTeamId");
    }
}
