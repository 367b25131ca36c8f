/*
 * Checks that UrlSettingsManager sets Config's base URL from the environment key stored in default
 * shared preferences, and falls back to the PROD environment's URL once preferences are cleared.
 * Both environments are added before setCurrentEnvironment reads the preference, and commit
 * finishes each write before that read.
 */
package com.belravel.nba.mobile.settings.application;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.app.allblacks2014.R;
import com.belravel.nba.mobile.util.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlSettingsManagerTest {

    @Test
    public void theStoredEnvironmentIsUsedAndProdWhenNoneIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        UrlSettingsManager manager = UrlSettingsManager.getInstance();
        manager.addEnvironment(new Environment("TEST", "Test", context.getString(R.string.test_base_url)));
        manager.addEnvironment(new Environment("PROD", "Production", context.getString(R.string.base_url)));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(UrlSettingsManager.PREF_ENVIRONMENT, "TEST").commit();
        manager.setCurrentEnvironment(context);
        assertEquals(context.getString(R.string.test_base_url), Config.getBaseUrl());

        // Clearing every preference removes the stored key, which gives the case where no
        // environment is stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        manager.setCurrentEnvironment(context);
        assertEquals(context.getString(R.string.base_url), Config.getBaseUrl());
    }
}
