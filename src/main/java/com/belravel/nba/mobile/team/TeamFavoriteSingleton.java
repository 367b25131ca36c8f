package com.belravel.nba.mobile.team;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The user's favourite team, kept in the app's preferences.
 */
public enum TeamFavoriteSingleton {
    INSTANCE;

    public static final String PREF_FAVORITE_TEAM = "favorite team id";

    public void removeFavorite(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_FAVORITE_TEAM).apply();
    }
}
