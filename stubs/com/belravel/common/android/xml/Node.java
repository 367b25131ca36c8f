/*
 * Stand-in for the maker's common library (not to be had): one element of an XML document.
 * A missing attribute reads "", a missing child an empty Node, missing children an empty list,
 * so callers chain calls without null checks.
 */
package com.belravel.common.android.xml;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

public class Node {

    private final Element element;

    public Node() {
        this(null);
    }

    public Node(Element element) {
        this.element = element;
    }

    public String getName() {
        return element == null ? "" : element.getTagName();
    }

    public String getAttributeWithName(String name) {
        return element == null ? "" : element.getAttribute(name);
    }

    public boolean getBooleanAttributeWithName(String name) {
        return Boolean.parseBoolean(getAttributeWithName(name));
    }

    public List<Node> getChildren() {
        List<Node> children = new ArrayList<>();
        if (element != null) {
            NodeList nodes = element.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i) instanceof Element)
                    children.add(new Node((Element) nodes.item(i)));
            }
        }
        return children;
    }

    public List<Node> getChildrenWithName(String name) {
        List<Node> children = new ArrayList<>();
        for (Node child : getChildren()) {
            if (child.getName().equals(name))
                children.add(child);
        }
        return children;
    }

    public Node getChildWithName(String name) {
        List<Node> children = getChildrenWithName(name);
        return children.isEmpty() ? new Node() : children.get(0);
    }

    public boolean hasChildWithName(String name) {
        return !getChildrenWithName(name).isEmpty();
    }

    public String getText() {
        return element == null ? "" : element.getTextContent().trim();
    }

    public String getTextForChild(String name) {
        return getChildWithName(name).getText();
    }
}
