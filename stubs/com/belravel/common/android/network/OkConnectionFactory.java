/*
 * Stand-in for the maker's common library (not to be had): the one shared OkHttp client.
 */
package com.belravel.common.android.network;

import okhttp3.OkHttpClient;

public class OkConnectionFactory {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null)
            client = new OkHttpClient();
        return client;
    }
}
