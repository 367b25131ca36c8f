package com.belravel.nba.mobile.util.config;

import com.belravel.common.android.util.config.BaseConfig;

/**
 * The app's settings on top of the common library's.
 */
public class Config extends BaseConfig {

    public static boolean isTABLET = false;

    /** The current environment's base URL. */
    public static String getBaseUrl() {
        return getBaseUrl(null);
    }
}
