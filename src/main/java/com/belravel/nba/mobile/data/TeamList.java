package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The squad list: its sections of teams and the filters (such as the competition) it offers. */
public class TeamList implements Serializable {

    public List<Section> sections = new ArrayList<>();
    public List<Filter> filters = new ArrayList<>();

    public TeamList(Node node) {
        for (Node section : node.getChildrenWithName("Section"))
            sections.add(new Section(section));
        for (Node filter : node.getChildWithName("Filters").getChildrenWithName("Filter"))
            filters.add(new Filter(filter));
    }

    /** A filter: the query parameter it sets, its items and the item the list was loaded for. */
    public static class Filter implements Serializable {

        public String current;
        public String queryParam;
        public List<FilterItem> filterItems = new ArrayList<>();

        public Filter(Node node) {
            current = node.getAttributeWithName("CurrentSelection");
            queryParam = node.getAttributeWithName("QueryParam");
            for (Node item : node.getChildrenWithName("Item"))
                filterItems.add(new FilterItem(item));
        }
    }
}
