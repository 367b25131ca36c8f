/*
 * Stand-in for the maker's common library (not to be had): parses a document with the
 * platform's XML parser into its root Node, or null when the input is not XML; fetches one.
 */
package com.belravel.common.android.xml;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class NodeFactory {

    public static Node nodeFromString(String xml) {
        return xml == null ? null : nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The document at the address, fetched on the calling thread. */
    public static Node nodeFromUrl(String url) throws IOException {
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);
        Node node = connection.successfulResponse() ? nodeFromBytes(connection.data) : null;
        if (node == null)
            throw new IOException("No document at " + url + " (HTTP " + connection.responseCode + ")");
        return node;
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
