/*
 * Robolectric tests of app start-up: what the application's onCreate installs, and which feature
 * links the home activity registers with the shared YCUrlResolver. They also cover the sign-in
 * link and the onboarding flow that the first home launch starts. Tests that load data start the
 * local test server from Served on the app's base-URL port, and stop() shuts it down after each
 * test. Most links are resolved with DO_NOT_LAUNCH, so the Intent comes back without an activity
 * being started.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.allblacks2014.R;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.Served;
import com.belravel.nba.mobile.gamestats.fragment.CommentaryFragment;
import com.belravel.nba.mobile.gamestats.fragment.NzlMatchSummaryFragment;
import com.belravel.nba.mobile.gamestats.fragment.OverviewFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.PlayByPlayFragmentFactory;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.fragment.HomeFragmentPagerAdapter;
import com.belravel.nba.mobile.home.fragment.LaLigaNewsFragment;
import com.belravel.nba.mobile.home.fragment.TriplicateMixedMediaListFragment;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;
import com.belravel.nba.mobile.resolvers.TeamListResolver;
import com.belravel.nba.mobile.team.SquadListActivity;
import com.belravel.nba.mobile.team.TeamFavoriteSingleton;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Stays null in tests that need no server, which is why stop() checks before shutting it down.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        if (server != null)
            server.shutdown();
    }

    @Test
    public void theApplicationInstallsItsHooksEnvironmentsAndFactories() {
        AllBlacksApplication app = (AllBlacksApplication) RuntimeEnvironment.getApplication();
        // A favourite team is stored first so the test can show that onCreate removes it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(TeamFavoriteSingleton.PREF_FAVORITE_TEAM, "nzl").commit();
        // onCreate is called by hand so the checks below see what it installs after the preference
        // was written; Robolectric created the application before the test ran.
        app.onCreate();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains(TeamFavoriteSingleton.PREF_FAVORITE_TEAM));
        // The side-menu tint check counts this image URL as one not to tint, and an empty URL as
        // one to tint.
        assertTrue(SideNavigationMenu.imageTintCheck.imageIsNotTinted("https://example.org/vodafone.png"));
        assertFalse(SideNavigationMenu.imageTintCheck.imageIsNotTinted(""));
        // onCreate turns off the read overlay that Config starts with set to true.
        assertFalse(Config.DISPLAY_MEDIA_READ_OVERLAY);
        assertEquals(app.getString(R.string.base_url), Config.getBaseUrl());
        // The resolver's Intent is returned unlaunched, so its component names the activity this
        // league-leaders link would open.
        assertEquals("com.belravel.nba.mobile.leaders.LeadersActivity", YCUrlResolver.get().resolveUrl(
                new YCUrl("yc-ru-nzl://feature/LEAGUE_LEADERS_PREVIEW?compId=rc"), app, URLResolver.LaunchType.DO_NOT_LAUNCH).getComponent().getClassName());
        // The game-stats factories that onCreate installs give the match summary for any game id,
        // and commentary even for a null id.
        assertTrue(OverviewFragmentFactory.createFragment("g1") instanceof NzlMatchSummaryFragment);
        assertTrue(PlayByPlayFragmentFactory.createFragment(null) instanceof CommentaryFragment);
        // The pager adapter needs a fragment manager, so a bare FragmentActivity is built only to
        // host it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The adapter picks each page by its tab's list type, position by position: MEDIA gives
        // LaLigaNewsFragment and CARDS gives TriplicateMixedMediaListFragment.
        HomeFragmentPagerAdapter tabs = new HomeFragmentPagerAdapter(host.getSupportFragmentManager(), new ArrayList<>(Arrays.asList(
                new FilterBarTab(HomeData.ListType.MEDIA), new FilterBarTab(HomeData.ListType.CARDS))));
        assertTrue(tabs.getItem(0) instanceof LaLigaNewsFragment);
        assertTrue(tabs.getItem(1) instanceof TriplicateMixedMediaListFragment);
        assertTrue(FacebookSdk.isInitialized());
    }

    @Test
    public void theLauncherRegistersEveryFeatureAndOffersOnboarding() throws Exception {
        server = Served.start();
        // On its first launch the home starts the onboarding activity.
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        String[][] links = {
                {"FIXTURES", "fixture.FixturePagerActivity"}, {"TEAM?id=nzl", "team.SquadActivity"},
                {"TEAM_LIST", "team.SquadListActivity"}, {"LEADERS?teamId=nzl", "leaders.LeadersActivity"},
                {"ALL_BLACKS_HOME", "home.NBAHomeActivity"}};
        for (String[] link : links)
            assertEquals("com.belravel.nba.mobile." + link[1], resolve(home, link[0]).getComponent().getClassName());
        // Each of these features opens a web page: the link's url query parameter comes back as
        // the web-activity URL extra. The feature name is the assertion message, so a failure
        // names the feature that broke.
        for (String web : new String[]{"TICKETEK", "FACE_PAINT", "SOCIAL_HUB", "EVENTS_CALENDAR", "STADIUM_MAPS_LIST", "STANDINGS",
                "LIVE_CAMERAS", "STADIUM_LIVE", "LIVE_PLAYER", "SCROLLABLE_PLAYER", "PLAYER_COMPARE", "PLAYER_COMPARE_ACTIVITY"})
            assertEquals(web, "https://example.org/" + web, resolve(home, web + "?url=https://example.org/" + web).getStringExtra("Web activity extra url"));
        // A feature with no registered resolver resolves to null instead of throwing.
        assertNull(resolve(home, "NO_SUCH_FEATURE"));
    }

    @Test
    public void aHomeRestoredAfterItsProcessEndedStillResolvesLinks() {
        // A TEAM_LIST resolver that resolves to nothing is put in first. The check below then
        // passes only if the restored home replaces it with its own.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TeamListResolver() {
            @Override
            public Intent resolve(YCUrl url, Context context) {
                return null;
            }
        });
        // setup with a Bundle hands saved instance state to onCreate, as when the activity is
        // recreated after its process ended.
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup(new Bundle()).get();
        assertEquals(SquadListActivity.class.getName(), resolve(home, "TEAM_LIST").getComponent().getClassName());
    }

    @Test
    public void loginOpensTheSignInPageInACustomTab() throws Exception {
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // Takes the onboarding start off the queue, so the next started activity read below is the
        // login.
        shadowOf(home).getNextStartedActivity();
        // This uses the default PUSH_TOP launch type, so the resolver starts the sign-in Intent as
        // well as returning it.
        Intent login = YCUrlResolver.get().resolveUrl(new YCUrl("yc-ru-nzl://feature/ALL_BLACKS_LOGIN"), home);

        // The sign-in is a web authorization URL carried in the Intent's data.
        assertTrue(login.getDataString().startsWith("https://sso.example/authorize?"));
        assertEquals(login, shadowOf(home).getNextStartedActivity());
        // Exactly one activity was started for the login.
        assertNull(shadowOf(home).getNextStartedActivity());
        // each request carries its own state
        assertNotEquals(login.getData().getQueryParameter("state"), YCUrlResolver.get().resolveUrl(new YCUrl("yc-ru-nzl://feature/ALL_BLACKS_LOGIN"), home).getData().getQueryParameter("state"));
    }

    @Test
    public void onboardingShowsItsPagesOnceWithTheirActions() throws Exception {
        server = Served.start();
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // The onboarding is built from the Intent the home started, just as the app would start
        // it.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView title = onboarding.findViewById(R.id.onboarding_title);
        assertEquals("Welcome", title.getText().toString());

        // Next moves a page forward. The second page's action asks for fine location, the third
        // page's opens the squad list, and a next on the last page finishes the activity.
        onboarding.findViewById(R.id.onboarding_next).performClick();
        onboarding.findViewById(R.id.onboarding_action).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(onboarding).getLastRequestedPermission().requestedPermissions[0]);
        onboarding.findViewById(R.id.onboarding_next).performClick();
        onboarding.findViewById(R.id.onboarding_action).performClick();
        assertEquals(SquadListActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        onboarding.findViewById(R.id.onboarding_next).performClick();

        // Finishing records that onboarding was shown, so the application no longer asks for it.
        assertTrue(onboarding.isFinishing());
        assertFalse(((AllBlacksApplication) RuntimeEnvironment.getApplication()).onboardingNeedsShown());
    }

    /**
     * Turns a feature name (with its query) into a yc-ru-nzl feature link and resolves it without
     * launching; the result is null when the link has no resolver.
     */
    private static Intent resolve(NBAHomeActivity home, String link) {
        return YCUrlResolver.get().resolveUrl(new YCUrl("yc-ru-nzl://feature/" + link), home, URLResolver.LaunchType.DO_NOT_LAUNCH);
    }
}
