/*
 * Performs the app's startup wiring from an activity: it configures the shared onboarding config
 * and registers the app's URL resolvers with the YCUrlResolver singleton. The onboarding setup
 * takes the application context, the config base URL string, and the default settings checker and
 * page-action factory. The resolvers map URL features, and in one case actions, to this app's
 * screens.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;

import com.app.allblacks2014.R;
import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.facepaint.FacePaintResolver;
import com.belravel.nba.mobile.onboarding.DefaultOnboardingPageActionFactory;
import com.belravel.nba.mobile.onboarding.DefaultOnboardingSettingsChecker;
import com.belravel.nba.mobile.resolvers.AllBlacksHomeResolver;
import com.belravel.nba.mobile.resolvers.AllBlacksLoginResolver;
import com.belravel.nba.mobile.resolvers.EventsCalendarResolver;
import com.belravel.nba.mobile.resolvers.FixtureResolver;
import com.belravel.nba.mobile.resolvers.LeadersResolver;
import com.belravel.nba.mobile.resolvers.LiveCamerasResolver;
import com.belravel.nba.mobile.resolvers.PlayerCompareActivityResolver;
import com.belravel.nba.mobile.resolvers.PlayerCompareResolver;
import com.belravel.nba.mobile.resolvers.ScrollablePlayerResolver;
import com.belravel.nba.mobile.resolvers.SocialHubResolver;
import com.belravel.nba.mobile.resolvers.StadiumMapsListResolver;
import com.belravel.nba.mobile.resolvers.StandingsResolver;
import com.belravel.nba.mobile.resolvers.TeamListResolver;
import com.belravel.nba.mobile.resolvers.TeamResolver;
import com.belravel.nba.mobile.stadiumlive.resolvers.LivePlayerResolver;
import com.belravel.nba.mobile.stadiumlive.resolvers.StadiumLiveResolver;
import com.belravel.nba.mobile.ticketek.TicketekUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * This class is for initializing and integrating parts of the YinzMobile architecture
 */
public class IntegrationInitializer {

    /**
     * Each call creates fresh resolver instances and registers them again; apart from the settings
     * checker, which receives the activity itself, only the application context and a string
     * resource are read from it.
     */
    public void init(Activity activity){

        //Init the onboarding pages
        LegacyOnboardingConfig.init(activity.getApplicationContext(),
                YinzMenuActivity.ONBOARDING_ENABLED,
                activity.getString(R.string.config_base_url),
                new DefaultOnboardingSettingsChecker(activity),
                new DefaultOnboardingPageActionFactory());

        //Register the app's url resolvers
        YCUrlResolver.get().addFeatureResolver(new FixtureResolver());
        // FacePaintResolver is registered twice, as two separate instances, once for actions and
        // once for features.
        YCUrlResolver.get().addActionResolver(new FacePaintResolver());
        YCUrlResolver.get().addFeatureResolver(new FacePaintResolver());
        YCUrlResolver.get().addFeatureResolver(new TicketekUrlResolver());
        // From here on each resolver goes through addOrOverrideFeatureResolver instead of the
        // plain add methods used above, one new instance per screen type.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TeamResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TeamListResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new SocialHubResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new EventsCalendarResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new StadiumMapsListResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new StandingsResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new LiveCamerasResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new StadiumLiveResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new LivePlayerResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new ScrollablePlayerResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new PlayerCompareResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new AllBlacksHomeResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new LeadersResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new AllBlacksLoginResolver());
        // LeadersResolver above and the LeagueLeadersPreviewResolver added in
        // AllBlacksApplication.onCreate are separate registrations on the same singleton.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new PlayerCompareActivityResolver());
    }

}
