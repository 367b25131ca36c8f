/*
 * Parses the "Filters" child of a node into Filter objects, each with a type, a query parameter,
 * the selected item id and its items. Selection state lives on each Filter and changes through
 * setFilterSelection. getSelections turns every filter into a query-parameter to item-id map for
 * the next request. Each Filter also keeps a parallel array of item names for display and can map
 * an item id back to its position.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filters a document offers (a scroller of pages, a dropdown), each with its items and the
 * item now selected.
 */
public class FilterData {

    public List<Filter> filters = new ArrayList<>();

    public FilterData(Node node) {
        for (Node filter : node.getChildWithName("Filters").getChildrenWithName("Filter"))
            filters.add(new Filter(filter));
    }

    /**
     * Returns the first filter of that type, or null when there is none.
     */
    public Filter getFilterByType(Filter.Type type) {
        for (Filter filter : filters) {
            if (filter.type == type)
                return filter;
        }
        return null;
    }

    public String getCurrentSelection(Filter filter) {
        return filter.currentSelectionId;
    }

    public void setFilterSelection(Filter filter, String itemId) {
        // Changes only the in-memory state; it takes effect when getSelections is next read.
        filter.currentSelectionId = itemId;
    }

    /** Each filter's query parameter with its selected item id, for the next load. */
    public Map<String, String> getSelections() {
        // Filters that share a queryParam collapse to the later one, and the map keeps no order.
        Map<String, String> selections = new HashMap<>();
        for (Filter filter : filters)
            selections.put(filter.queryParam, filter.currentSelectionId);
        return selections;
    }

    public static class Filter {

        public enum Type { SCROLLER, DROPDOWN }

        public Type type;
        public String queryParam;
        public String currentSelectionId;
        public List<FilterItem> filterItems = new ArrayList<>();
        public String[] filterItemsArray;

        public Filter(Node node) {
            // Any Type other than exactly "DROPDOWN", a missing one included, becomes SCROLLER.
            type = "DROPDOWN".equals(node.getAttributeWithName("Type")) ? Type.DROPDOWN : Type.SCROLLER;
            queryParam = node.getAttributeWithName("QueryParam");
            // Taken from the document as is and not checked against the items.
            currentSelectionId = node.getAttributeWithName("CurrentSelection");
            for (Node item : node.getChildrenWithName("Item"))
                filterItems.add(new FilterItem(item));
            // Index i here names filterItems index i. It is built only in the constructor, so
            // items added later are not reflected.
            filterItemsArray = new String[filterItems.size()];
            for (int i = 0; i < filterItemsArray.length; i++)
                filterItemsArray[i] = filterItems.get(i).name;
        }

        /** The index of the item with this id, or 0 when there is none. */
        public int positionOfItem(String id) {
            for (int i = 0; i < filterItems.size(); i++) {
                if (filterItems.get(i).id.equals(id))
                    return i;
            }
            // With items a, b and c, "b" gives 1 and "z" gives 0, the same as "a", so a miss
            // cannot be told apart from the first item.
            return 0;
        }
    }

    public static class FilterItem {
        public String id;
        public String name;

        public FilterItem(Node node) {
            id = node.getAttributeWithName("Id");
            name = node.getAttributeWithName("Name");
        }
    }
}
