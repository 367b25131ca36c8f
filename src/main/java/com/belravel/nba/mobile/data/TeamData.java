package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;
import com.belravel.nba.mobile.standings.data.Division;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A team's page: the team, its division's standings and its stat sections (each null when the
 * document has none), and the push alerts it offers (tag to name).
 */
public class TeamData implements Serializable {

    public String id;
    public String logoId;
    public String fullName;
    public boolean hasPushEnabled;
    public Division division;
    public List<BoxScoreStatList> statsSections;
    public LinkedHashMap<String, String> pushAlerts = new LinkedHashMap<>();

    public TeamData(Node node) {
        id = node.getAttributeWithName("Id");
        logoId = node.getAttributeWithName("LogoId");
        fullName = node.getAttributeWithName("FullName");
        hasPushEnabled = node.getBooleanAttributeWithName("PushEnabled");
        if (node.hasChildWithName("Division"))
            division = new Division(node.getChildWithName("Division"));
        List<BoxScoreStatList> sections = BoxScoreStatList.sections(node);
        statsSections = sections.isEmpty() ? null : sections;
        for (Node alert : node.getChildWithName("PushAlerts").getChildrenWithName("Alert"))
            pushAlerts.put(alert.getAttributeWithName("Tag"), alert.getAttributeWithName("Name"));
    }
}
