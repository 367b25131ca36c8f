/*
 * Stand-in for the maker's common library (not to be had): blocking HTTP requests over the shared
 * OkHttp client.
 */
package com.belravel.common.android.network;

import android.net.Uri;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class ConnectionFactory {

    public enum RequestMethod { GET }

    /**
     * Sends the request on the calling thread; a failed one gives responseCode 0 and no data. The
     * callers pass no headers, body or parameters, and the flags keep OkHttp's defaults.
     */
    public static Connection getConnection(String url, RequestMethod method, Object headers, Object body,
                                           Object parameters, boolean useCache, boolean followRedirects, boolean gzip) {
        Connection connection = new Connection();
        try (Response response = OkConnectionFactory.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            connection.responseCode = response.code();
            connection.data = response.body().bytes();
        } catch (IOException e) {
            connection.responseCode = 0;
        }
        return connection;
    }

    /** The https form of an http address; an address on this machine (a test server) is kept. */
    public static String urlToHttps(String url) {
        String host = Uri.parse(url).getHost();
        if (!url.startsWith("http://") || "127.0.0.1".equals(host) || "localhost".equals(host))
            return url;
        return "https://" + url.substring("http://".length());
    }
}
