package com.belravel.nba.mobile.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;

/**
 * The base of the app's application: settings from the app's resources, analytics (a plain
 * stand-in: events are logged) and the onboarding the app offers.
 */
public abstract class NBAMobileApplication extends Application implements ThirdPartyAnalyticsInterface {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseConfig.init(this);
    }

    @Override
    public void trackEvent(String event) {
        DLog.v("Analytics", event);
    }

    public abstract Intent getOnboardingIntent(Context context);

    public abstract boolean onboardingNeedsShown();
}
