/*
 * Reports whether an onboarding page's setting is already on. "LOCATION" is on when the fine
 * location runtime permission is granted, "NOTIFICATIONS" is on when the notification manager says
 * this app's notifications are enabled, and any other name counts as off.
 */
package com.belravel.nba.mobile.onboarding;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.onboarding.interfaces.OnboardingSettingsChecker;

/**
 * Answers for the settings pages: LOCATION (the fine location permission) and NOTIFICATIONS.
 */
public class DefaultOnboardingSettingsChecker implements OnboardingSettingsChecker {

    /**
     * The context for both checks; it is held for as long as this checker lives.
     */
    private final Activity activity;

    public DefaultOnboardingSettingsChecker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSettingEnabled(String setting) {
        // Callers must pass a non-null name, because switching on a null String throws
        // NullPointerException; OnboardingActivity asks only for non-empty names.
        switch (setting) {
            case "LOCATION":
                // Granted coarse location alone still counts as off, since only
                // ACCESS_FINE_LOCATION is checked.
                return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            case "NOTIFICATIONS":
                return NotificationManagerCompat.from(activity).areNotificationsEnabled();
            default:
                // An unknown name reports off, so OnboardingActivity keeps that page's action
                // button visible.
                return false;
        }
    }
}
