/*
 * Maps an onboarding page's setting string to the action its button runs. The Runnable is built
 * now but runs later, holding the activity and page it was given.
 */
package com.belravel.nba.mobile.onboarding;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.OnboardingPageActionFactory;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * A LOCATION page asks for the location permission, a NOTIFICATIONS page opens the app's
 * notification settings, any other page opens its link.
 */
public class DefaultOnboardingPageActionFactory implements OnboardingPageActionFactory {

    @Override
    public Runnable createAction(final Activity activity, final LegacyOnboardingConfig.Page page) {
        // The match is exact and case-sensitive, so "location" takes the default branch and opens
        // the page's link.
        switch (page.setting) {
            case "LOCATION":
                return new Runnable() {
                    @Override
                    public void run() {
                        // Request code 0 is the code the activity's permission result callback
                        // receives for this request.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                    }
                };
            case "NOTIFICATIONS":
                return new Runnable() {
                    @Override
                    public void run() {
                        // The extra names this app's package, so the settings screen opens on this
                        // app's own notification page.
                        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
                    }
                };
            default:
                return new Runnable() {
                    @Override
                    public void run() {
                        // Any setting other than the two cases above lands here.
                        YCUrlResolver.get().resolveUrl(new YCUrl(page.url), activity);
                    }
                };
        }
    }
}
