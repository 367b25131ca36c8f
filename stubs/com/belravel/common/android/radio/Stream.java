/*
 * Stand-in for the maker's common library (not to be had): a radio stream, its address and id.
 */
package com.belravel.common.android.radio;

public class Stream {

    public final String url;
    public final String id;

    public Stream(String url, String id) {
        this.url = url;
        this.id = id;
    }
}
