package com.belravel.nba.mobile.settings.application;

import android.content.Context;
import android.preference.PreferenceManager;

import com.belravel.common.android.util.config.BaseConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The environments the app knows and the one it uses.
 */
public class UrlSettingsManager {

    /** Preference key of the chosen environment's key. */
    public static final String PREF_ENVIRONMENT = "url settings current environment";

    private static UrlSettingsManager instance;

    private final Map<String, Environment> environments = new LinkedHashMap<>();

    public static synchronized UrlSettingsManager getInstance() {
        if (instance == null)
            instance = new UrlSettingsManager();
        return instance;
    }

    public void addEnvironment(Environment environment) {
        environments.put(environment.key, environment);
    }

    /** Uses the environment stored in the app's preferences, PROD when none is stored. */
    public void setCurrentEnvironment(Context context) {
        String key = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ENVIRONMENT, "PROD");
        Environment environment = environments.get(key);
        if (environment != null)
            BaseConfig.setBaseUrl(environment.baseUrl);
    }
}
