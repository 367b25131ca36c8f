package com.belravel.nba.mobile.util;

import com.belravel.common.android.util.config.BaseConfig;

/**
 * Team logo addresses, under the configured base URL.
 */
public class LogoFactory {

    public enum BackgroundType { ALT, DARK }

    /** For example base + "/Logos/ALT/nzl.png". */
    public static String logoUrl(String logoId, BackgroundType type) {
        return BaseConfig.getBaseUrl(null) + "/Logos/" + type.name() + "/" + logoId + ".png";
    }
}
