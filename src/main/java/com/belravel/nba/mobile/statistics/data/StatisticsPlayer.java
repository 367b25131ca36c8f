/*
 * Turns one XML player node into a record for a statistics list. The constructor reads each named
 * attribute into a field, keeps only the Stat0 attribute of the StatsGroup child, takes the
 * ImageUrl child's text, and also hands the same node to the base class. isHeading reports whether
 * the id is empty, while isHeader is a separate flag that only the caller sets.
 */
package com.belravel.nba.mobile.statistics.data;

import android.text.TextUtils;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

public class StatisticsPlayer extends StatsGroups
{

	private static final long serialVersionUID = 8573488237708912232L;

	public String id;
    public final String name;
    public final String number;
    public final String position;
    public String name_rank;
    public final String number_rank;
    public final String college;
    public final String height;
    public final String weight;
    public final String imageUrl;
    public final String year;
    public final String statLine;
    public final String teamName;
    public final String teamLogo;
    public final String player_stat;
    public final String heading;
    public int sectionOrder;
    public boolean isHeader;

	public StatisticsPlayer(Node playerNode, String heading, int sectionOrder)
	{
		super(playerNode);
		this.sectionOrder = sectionOrder;
        id = playerNode.getAttributeWithName("Id");
        name = playerNode.getAttributeWithName("Name");
        number = playerNode.getAttributeWithName("Number");
        position = playerNode.getAttributeWithName("Position");
        name_rank = playerNode.getAttributeWithName("NameRank");
        number_rank = playerNode.getAttributeWithName("NumberRank");
        college = playerNode.getAttributeWithName("College");
        height = playerNode.getAttributeWithName("Height");
        weight = playerNode.getAttributeWithName("Weight");
        year = playerNode.getAttributeWithName("Class");
        statLine = playerNode.getAttributeWithName("StatLine");
        teamName = playerNode.getAttributeWithName("TeamName");
        teamLogo = playerNode.getAttributeWithName("TeamLogoId");
        // Only Stat0 from the StatsGroup child is kept, so this child must be present on every
        // node passed in.
        player_stat = playerNode.getChildWithName("StatsGroup").getAttributeWithName("Stat0");
    	this.heading = heading;

        imageUrl = playerNode.getTextForChild("ImageUrl");
	}
	
	public StatisticsPlayer(String heading, int sectionOrder) {
		// Runs the same reads against a new empty Node, so a heading entry has whatever those
		// reads give for absent attributes.
		this(new Node(), heading, sectionOrder);
	}

	/**
	 * True for a null or empty id; this does not look at the isHeader flag.
	 */
	public boolean isHeading() {
		return TextUtils.isEmpty(id);
	}
	
	public boolean isHeader() {
		return isHeader;
	}
	
	/**
	 * Nothing in the constructors sets this flag, so it stays false until a caller sets it.
	 */
	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}
}
