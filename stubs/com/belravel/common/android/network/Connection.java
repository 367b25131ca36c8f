/*
 * Stand-in for the maker's common library (not to be had): the answer to one HTTP request.
 */
package com.belravel.common.android.network;

public class Connection {

    public int responseCode;
    public byte[] data;

    public boolean successfulResponse() {
        return responseCode >= 200 && responseCode < 300;
    }
}
