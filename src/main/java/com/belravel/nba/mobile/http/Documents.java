package com.belravel.nba.mobile.http;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.IOException;

/**
 * Fetches a back-end document on the calling thread.
 */
public class Documents {

    public static Node fetch(String url) throws IOException {
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);
        Node node = connection.successfulResponse() ? NodeFactory.nodeFromBytes(connection.data) : null;
        if (node == null)
            throw new IOException("No document at " + url + " (HTTP " + connection.responseCode + ")");
        return node;
    }
}
