package com.belravel.nba.mobile.settings.application;

/**
 * A back end the app can talk to.
 */
public class Environment {

    public final String key;
    public final String displayName;
    public final String baseUrl;

    public Environment(String key, String displayName, String baseUrl) {
        this.key = key;
        this.displayName = displayName;
        this.baseUrl = baseUrl;
    }
}
