/*
 * Describes one tab of the home filter bar. It can be built from a ListType alone, which takes the
 * type's server string as title and keeps an empty path. It can also be built from an XML node,
 * which maps the Type attribute to a ListType, then overwrites title and path from attributes and
 * reads Default.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * A tab under the headline: a list of one type, loaded from path.
 */
public class FilterBarTab {

    public HomeData.ListType list_type;
    public String title;
    public String path = "";
    public boolean isDefault;

    public FilterBarTab(HomeData.ListType type) {
        list_type = type;
        title = HomeData.ListType.getServerString(type);
    }

    public FilterBarTab(Node node) {
        this(HomeData.ListType.fromServerString(node.getAttributeWithName("Type")));
        title = node.getAttributeWithName("Title");
        path = node.getAttributeWithName("Path");
        isDefault = node.getBooleanAttributeWithName("Default");
    }
}
