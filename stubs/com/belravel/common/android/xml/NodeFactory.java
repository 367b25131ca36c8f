/*
 * Stand-in for the maker's common library (not to be had): parses a document with the
 * platform's XML parser into its root Node, or null when the input is not XML.
 */
package com.belravel.common.android.xml;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class NodeFactory {

    public static Node nodeFromString(String xml) {
        return xml == null ? null : nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8));
    }

    public static Node nodeFromBytes(byte[] bytes) {
        if (bytes == null)
            return null;
        try {
            return new Node(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(bytes)).getDocumentElement());
        } catch (Exception e) {
            return null;
        }
    }
}
