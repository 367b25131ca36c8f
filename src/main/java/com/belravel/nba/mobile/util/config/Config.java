package com.belravel.nba.mobile.util.config;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.gamestats.GameStatsCache;

/**
 * The app's settings on top of the common library's.
 */
public class Config extends BaseConfig {

    public static boolean isTABLET = false;

    /** Whether media lists mark the items already read. */
    public static boolean DISPLAY_MEDIA_READ_OVERLAY = true;

    /** The current environment's base URL. */
    public static String getBaseUrl() {
        return getBaseUrl(null);
    }

    /** The headline's game stats cards. */
    public static GameStatsCache gameStatsCache = new GameStatsCache();

    /** The league of this app, a rugby app: none of these. */
    public static boolean isNFLApp() {
        return false;
    }

    public static boolean isNHLApp() {
        return false;
    }

    public static boolean isAHLApp() {
        return false;
    }

    public static boolean isMLSApp() {
        return false;
    }

    public static boolean isAFLApp() {
        return false;
    }

    public static boolean isNBLApp() {
        return false;
    }
}
