/*
 * Stand-in for the maker's common library (not to be had): makes what a page's button does.
 */
package com.belravel.common.android.onboarding.interfaces;

import android.app.Activity;

import com.belravel.common.android.onboarding.LegacyOnboardingConfig;

public interface OnboardingPageActionFactory {

    Runnable createAction(Activity activity, LegacyOnboardingConfig.Page page);
}
