/*
 * Parses the league teams config node: each "Team" child becomes a Team holding its Id, TriCode,
 * LogoId and PrimaryColor attributes, kept in document order. teamForId then finds a team by
 * linear search, and LogoFactory rebuilds this list from config on each lookup.
 */
package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The league's teams, from the league teams config.
 */
public class TeamData {

    /**
     * Filled only by the constructor, in the order the Team nodes appear.
     */
    public final List<Team> teams = new ArrayList<>();

    public TeamData(Node node) {
        for (Node team : node.getChildrenWithName("Team"))
            teams.add(new Team(team));
    }

    public Team teamForId(String id) {
        for (Team team : teams) {
            // The first team with the id wins when ids repeat; null is returned when none matches.
            if (team.id.equals(id))
                return team;
        }
        return null;
    }

    public static class Team {
        public String id;
        public String triCode;
        public String logo_id;
        /**
         * Kept as written in the config; LogoFactory hands it out unchanged, for example "000000".
         */
        public String primaryColor;

        public Team(Node node) {
            id = node.getAttributeWithName("Id");
            triCode = node.getAttributeWithName("TriCode");
            logo_id = node.getAttributeWithName("LogoId");
            primaryColor = node.getAttributeWithName("PrimaryColor");
        }
    }
}
