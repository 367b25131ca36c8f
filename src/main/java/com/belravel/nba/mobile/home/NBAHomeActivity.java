/*
 * Hosts the home fragment and is its shared state and callback target. onCreate() registers a
 * radio action resolver and runs integration setup. On a fresh start it may launch onboarding and
 * puts NBAHomeFragment into the content view. It subscribes to HOME inline ads and passes each
 * delivery to every attached fragment that implements InlineAdListener. The fragment stores home
 * data, headline height, loading state and the focused game id here; the app bar offset drives the
 * action bar's elevation.
 */
package com.belravel.nba.mobile.home;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.location.YinzLocationManager;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The app's home screen: hosts NBAHomeFragment and answers its calls.
 */
public class NBAHomeActivity extends YinzMenuActivity implements AppBarLayout.OnOffsetChangedListener,
        NBAHomeFragment.HeadlineGameChangedListener, YinzMenuActivity.InlineAdListener {

    /**
     * Filled in onAttachFragment() and shrunk by unregisterInlineAdsListener(). A fragment
     * attached twice is added twice, and each remove() drops only one entry.
     */
    private final List<InlineAdListener> inlineAdsListeners = new ArrayList<>();
    private Subscription ads;
    private int headlineHeight;
    private HomeData homeData;
    private String focusedHeadlineId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YCUrlResolver.get().addActionResolver(new RadioService.Resolver());
        new IntegrationInitializer().init(this);
        // Only on a fresh start: after recreation the fragment manager restores the home fragment
        // itself, and replacing it again would discard that state.
        if (savedInstanceState == null) {
            NBAMobileApplication application = (NBAMobileApplication) getApplication();
            if (application.onboardingNeedsShown())
                startActivity(application.getOnboardingIntent(this));
            // The home fragment is committed even when onboarding is started, so it is already in
            // place underneath.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, NBAHomeFragment.newInstance()).commit();
        }
        // The subscription is kept so onDestroy() can end it; each delivery goes through
        // onInlineAdsReceived(), the same fan-out used by other callers.
        ads = AdService.getInlineAdsObservable("HOME", "").subscribe(new Action1<AdsData.InlineAds>() {
            @Override
            public void call(AdsData.InlineAds inlineAds) {
                onInlineAdsReceived(inlineAds);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy() stops ad deliveries from reaching the activity as
        // it is torn down.
        ads.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof InlineAdListener)
            inlineAdsListeners.add((InlineAdListener) fragment);
    }

    public void unregisterInlineAdsListener(InlineAdListener listener) {
        inlineAdsListeners.remove(listener);
    }

    @Override
    public void onInlineAdsReceived(AdsData.InlineAds inlineAds) {
        // Iterates a copy, so a listener that unregisters itself during the callback does not
        // change the list being walked.
        for (InlineAdListener listener : new ArrayList<>(inlineAdsListeners))
            listener.onInlineAdsReceived(inlineAds);
    }

    public void setHeadlineHeight(int height) {
        headlineHeight = height;
    }

    /** The action bar casts a shadow once the headline has scrolled away. */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setElevation(headlineHeight > 0 && -verticalOffset >= headlineHeight ? 8 : 0);
    }

    public void setLoading(boolean loading) {
        if (loading)
            showSpinner();
        else
            hideSpinner();
    }

    public void setHomeData(HomeData data) {
        homeData = data;
    }

    public HomeData getHomeData() {
        return homeData;
    }

    @Override
    public void onHeadlineGameFocusedChanged(String gameId) {
        focusedHeadlineId = gameId;
    }

    /** The headline page in focus: its id, "" while today's games show. */
    public String getFocusedHeadlineId() {
        return focusedHeadlineId;
    }

    /**
     * The market (DMA) scheduler: each home load that asks for it takes the network fix the
     * device knows as the best location, which the home's later loads report.
     */
    public void callDMAScheduler(HomeData data) {
        // Does nothing when checkLbsSettings() rejects the network provider.
        if (!checkLbsSettings(YinzLocationManager.Provider.NETWORK, false))
            return;
        // Takes the fix the network provider already holds rather than asking for a new one, so it
        // can be old or absent.
        Location known = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (known != null) {
            Calendar time = Calendar.getInstance();
            // The fix's time, in epoch milliseconds, is carried into a Calendar for
            // updateBestLocation().
            time.setTimeInMillis(known.getTime());
            BaseConfig.updateBestLocation(known.getLatitude(), known.getLongitude(), known.getAccuracy(), time);
        }
    }
}
