/*
 * Builds a named group from a section element, one Team per Team child in document order; being
 * Serializable, it can travel inside a TeamList in fragment arguments.
 */
package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A named group of teams of the squad list. */
public class Section implements Serializable {

    public String name;
    public List<Team> teams = new ArrayList<>();

    public Section(Node node) {
        name = node.getAttributeWithName("Name");
        for (Node team : node.getChildrenWithName("Team"))
            teams.add(new Team(team));
    }
}
