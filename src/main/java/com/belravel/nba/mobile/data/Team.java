/*
 * Reads a team's id, name and logo id from its element's attributes; it is Serializable because
 * Section's team lists are serialized with their TeamList.
 */
package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** A team of the squad list. */
public class Team implements Serializable {

    public String id;
    public String name;
    public String logoId;

    public Team(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        logoId = node.getAttributeWithName("LogoId");
    }
}
