/*
 * Application subclass that installs the app's hooks into shared libraries at process start. Menu
 * image tinting, the login landing page and the media read overlay flag are set before
 * super.onCreate(); a URL resolver, API environments, fragment factories, an image prefetch and
 * Facebook SDK setup follow it. Login goes to a Custom Tab on a fixed authorize URL plus a fresh
 * state value. The onboarding questions are answered by delegating to the LegacyOnboardingConfig
 * singleton.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.allblacks2014.R;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.fragment.CommentaryFragment;
import com.belravel.nba.mobile.gamestats.fragment.NzlMatchSummaryFragment;
import com.belravel.nba.mobile.gamestats.fragment.OverviewFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.PlayByPlayFragmentFactory;
import com.belravel.nba.mobile.home.fragment.HomeAggregateFragmentFactory;
import com.belravel.nba.mobile.home.fragment.HomeFragmentPagerAdapter;
import com.belravel.nba.mobile.home.fragment.HomeMediaFragmentFactory;
import com.belravel.nba.mobile.home.fragment.LaLigaNewsFragment;
import com.belravel.nba.mobile.home.fragment.TriplicateMixedMediaListFragment;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;
import com.belravel.nba.mobile.resolvers.LeagueLeadersPreviewResolver;
import com.belravel.nba.mobile.settings.application.Environment;
import com.belravel.nba.mobile.settings.application.UrlSettingsManager;
import com.belravel.nba.mobile.team.TeamFavoriteSingleton;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.UUID;

public class AllBlacksApplication extends NBAMobileApplication implements ProvideOnboardingConfig {
    @Override
    public void onCreate() {
        // Clears the stored favourite team on every process start, before any other setup.
        TeamFavoriteSingleton.INSTANCE.removeFavorite(this);

        //overrides the common lib's menu image tinting: images whose url contains vodafone are not tinted
        SideNavigationMenu.imageTintCheck = new SideNavigationMenu.ImageTintCheck() {
            @Override
            public boolean imageIsNotTinted(String imageUrl) {
                // Defaults to tinted; a null or empty URL skips the check and returns false.
                boolean notTinted = false;
                if(!TextUtils.isEmpty(imageUrl)){
                    DLog.v("menu image tint", "checking url :" + imageUrl);
                    // The substring match is case-sensitive, so a URL holding it in different
                    // letter case is still tinted.
                    notTinted = imageUrl.contains("vodafone");
                    DLog.v("menu image tint", "imageIsNotTinted returning: "+notTinted);
                }
                return notTinted;
            }
        };


        //custom SSO landing page shown in a Custom Tab
        BelravelAccountManager.customizeLandingPage(new BelravelAccountManager.CustomLandingPage() {

            // Login always opens this authorize URL, with a new random state for each request. The
            // feature type, promo id and source URL passed to init are ignored.
            public static final String auth0Url = "https://sso.example/authorize?client_id=YOUR_AUTH0_CLIENT_ID&response_type=token&protocol=oauth2&scope=openid%20email%20profile%20offline_access&redirect_uri=yc-ru-nzl%3A%2F%2Ffeature%2FALL_BLACKS_LOGIN";

            @Override
            public Intent init(Context context, SSOConfigData.SSOFeatureType ssoFeatureType, YCUrl sourceUrl, boolean launch) {
                // Both init overloads funnel into the same Custom Tab builder and pass on only the
                // context and the launch flag.
                return getIntentForCustomTabs(context, launch);
            }

            @Override
            public Intent init(Context context, String promoId, YCUrl sourceUrl, boolean launch) {
                return getIntentForCustomTabs(context,launch);
            }

            private Intent getIntentForCustomTabs(Context context, boolean launch){
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                // Toolbar colours come from the team colour resources resolved against the
                // application, not against the caller's context.
                intentBuilder.setToolbarColor(ContextCompat.getColor(AllBlacksApplication.this,R.color.team_primary));
                intentBuilder.setSecondaryToolbarColor(ContextCompat.getColor(AllBlacksApplication.this,R.color.team_secondary));
                intentBuilder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                // The state is appended as the last query parameter, so two intents built in a row
                // carry different state values.
                customTabsIntent.intent.setData(Uri.parse(auth0Url + "&state=" + UUID.randomUUID()));
                // When launch is false the caller gets the intent to start itself; when true it is
                // started here and still returned.
                if(launch){
                    context.startActivity(customTabsIntent.intent);
                }
                return customTabsIntent.intent;
            }
        });

        // Set before super.onCreate(), so base-class startup already sees the read overlay
        // disabled.
        Config.DISPLAY_MEDIA_READ_OVERLAY = false;

        // Everything below runs after the base application's own setup.
        super.onCreate();

        // Runs after super.onCreate(), so this registration comes after any the base application
        // makes.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new LeagueLeadersPreviewResolver());

        UrlSettingsManager urlSettingsManager = UrlSettingsManager.getInstance();
        // Both environments are registered before setCurrentEnvironment, which then chooses among
        // them using this context.
        urlSettingsManager.addEnvironment(new Environment("TEST",
                "Test",
                getString(R.string.test_base_url)));

        urlSettingsManager.addEnvironment(new Environment("PROD",
                "Production",
                getString(R.string.base_url)));

        urlSettingsManager.setCurrentEnvironment(this);

        // Home media tabs are built as LaLigaNewsFragment for the given path.
        HomeFragmentPagerAdapter.setHomeMediaFragmentFactoryMap(new HomeMediaFragmentFactory() {
            @Override
            public Fragment instantiateFragment(String path) {
                return LaLigaNewsFragment.newInstance(path);
            }
        });

        HomeFragmentPagerAdapter.setHomeAggregateFragmentFactory(new HomeAggregateFragmentFactory() {
            @Override
            public Fragment instantiateFragment(String listType, String path) {
                return TriplicateMixedMediaListFragment.newInstance(listType, path);
            }
        });

        // Game overview pages use NzlMatchSummaryFragment, and play-by-play pages use
        // CommentaryFragment with the box score.
        OverviewFragmentFactory.setCreateFragmentBehavior(new OverviewFragmentFactory.CreateFragmentBehavior() {
            @Override
            public Fragment createFragment(String gameId) {
                return NzlMatchSummaryFragment.newInstance(gameId);
            }
        });

        PlayByPlayFragmentFactory.setCreateFragmentBehavior(new PlayByPlayFragmentFactory.CreateFragmentBehavior() {
            @Override
            public Fragment createFragment(BoxScoreData boxScoreData) {
                return CommentaryFragment.newInstance(boxScoreData);
            }
        });
        // fetch() downloads the login background into Picasso's cache with no target, so later
        // displays need not wait for the network.
        Picasso.with(getApplicationContext()).load(getString(R.string.custom_sso_background_image_url)).fetch();

        //initialize the facebook sdk if it wasn't initialized before
        if(!FacebookSdk.isInitialized()){
            FacebookSdk.sdkInitialize(this);
        }
    }

    @Override
    public Intent getOnboardingIntent(Context context) {
        // Onboarding screens are started through OnboardingActivity's own intent factory.
        return OnboardingActivity.createIntent(context);
    }

    @Override
    public boolean onboardingNeedsShown() {
        // Reads the singleton that IntegrationInitializer.init configures with the onboarding base
        // URL, so the answer depends on that init having run.
        return LegacyOnboardingConfig.getInstance().hasOnBoardingPagesToShow();
    }

    @Override
    public OnboardingConfig provideInstance() {
        return LegacyOnboardingConfig.getInstance();
    }
}
