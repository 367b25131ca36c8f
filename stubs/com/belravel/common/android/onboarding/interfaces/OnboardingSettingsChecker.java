/*
 * Stand-in for the maker's common library (not to be had): tells whether a settings page's
 * setting is already on.
 */
package com.belravel.common.android.onboarding.interfaces;

public interface OnboardingSettingsChecker {

    boolean isSettingEnabled(String setting);
}
