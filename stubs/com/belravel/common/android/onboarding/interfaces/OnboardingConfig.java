/*
 * Stand-in for the maker's common library (not to be had): the onboarding pages an app offers.
 */
package com.belravel.common.android.onboarding.interfaces;

import com.belravel.common.android.onboarding.LegacyOnboardingConfig;

import java.util.List;

public interface OnboardingConfig {

    List<LegacyOnboardingConfig.Page> getPagesToShow();

    /** Remembers that the pages have been shown, so they are not shown again. */
    void setPagesShown();

    OnboardingSettingsChecker getSettingsChecker();

    OnboardingPageActionFactory getPageActionFactory();
}
