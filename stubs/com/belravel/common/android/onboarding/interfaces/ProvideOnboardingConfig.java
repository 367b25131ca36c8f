/*
 * Stand-in for the maker's common library (not to be had): an application that offers onboarding.
 */
package com.belravel.common.android.onboarding.interfaces;

public interface ProvideOnboardingConfig {

    OnboardingConfig provideInstance();
}
