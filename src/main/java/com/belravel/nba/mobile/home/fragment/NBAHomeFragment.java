/*
 * Drives the home screen: a horizontally paged headline strip (box scores, events, media, links,
 * web pages, key dates, draft, today's games) above a tab bar and pager of card lists. Loaders
 * fetch the home XML into homeData and the waistband XML into tabs. populate then either builds
 * the headline at once or waits for game stats to arrive through onGameStatsLoaded, which rebuilds
 * it. Each rebuild also fetches today's games, shows the first pending alert and starts handler
 * runnables that flip background photos and autoscroll. Box score buttons can open a watch/listen
 * dialog whose radio buttons may need a location market check before a stream plays.
 */
package com.belravel.nba.mobile.home.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.allblacks2014.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.location.CheckLocationThread;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.YinzGeoDispatcher;
import com.belravel.common.android.location.YinzGeoFenceListener;
import com.belravel.common.android.location.YinzLocationManager;
import com.belravel.common.android.model.Media;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.model.MediaSection;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.radio.EdgeGlowRadioButtonListener;
import com.belravel.common.android.radio.RadioButtonListener;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.radio.Stream;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.Tokenizer;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.analytics.events.HomePageTabPageViewStartedEvent;
import com.belravel.nba.mobile.calendar.events.EventDetailActivity;
import com.belravel.nba.mobile.calendar.events.VenueEvent;
import com.belravel.nba.mobile.draft.results.DraftResultsActivity;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.basketball.BasketballStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.football.FootballStatsCardData;
import com.belravel.nba.mobile.gamestats.hockey.HockeyStatsCardData;
import com.belravel.nba.mobile.gamestats.scores.ScoresData;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.gamestats.soccer.SoccerStatsCardData;
import com.belravel.nba.mobile.home.Blur;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.cards.pager.PageControl;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.HeadlineItem;
import com.belravel.nba.mobile.home.data.HeadlineItemType;
import com.belravel.nba.mobile.home.data.HeadlineLink;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nba.mobile.home.data.HomeAlert;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.data.KeyDate;
import com.belravel.nba.mobile.home.data.OffseasonData;
import com.belravel.nba.mobile.home.data.WaistbandData;
import com.belravel.nba.mobile.home.data.WatchListenItem;
import com.belravel.nba.mobile.home.view.DraftHeadlineView;
import com.belravel.nba.mobile.home.view.TodayHeadlineGamesView;
import com.belravel.nba.mobile.http.CurrentGameRequest;
import com.belravel.nba.mobile.http.MediaRequest;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.ui.CountdownClock;
import com.belravel.nba.mobile.ui.RedesignHeadlineScrollView;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Home screen fragment: shows the headline area (box scores, events, links, media, etc.)
 * above a tabbed pager of card lists, and handles alerts and the watch/listen dialog.
 */
public class NBAHomeFragment extends LoadingSupportFragment implements TabLayout.OnTabSelectedListener,
    GameStatsCache.GameStatsListener, YinzMenuActivity.InlineAdListener, View.OnClickListener, InlineAdsProvider {

    private static final String TAG = NBAHomeFragment.class.getSimpleName();

    /** the loader type for the a general http load request to retrieve setData in XML format */
    private static final int LOADER_TYPE_HOME = 1;

    /**
     * Id for the watch/listen loader. It is dispatched only from a headline button tap, with a
     * game id, and its result goes through the callback in loadWatchListen rather than the
     * loadWithNode switch, which has no case for it.
     */
    private static final int LOADER_TYPE_WATCH = 8;

    /**
     * Id for the waistband loader, whose response loadWithNode turns into the filter bar tabs and
     * card lists.
     */
    private static final int LOADER_TYPE_WAISTBAND = 19;

    /** Make this true to disable inlines on ALL list types */
    public static boolean GAMES_INLINE_ADS_DISABLED = false;

    private static HashSet<Integer> visiblePositions = new HashSet<Integer>();

    /**
     * Read only in populateHeadlineFromItems: when true, each headline build restarts
     * autoscrollRunnable.
     */
    public static boolean autoscrollHeadline = false;
    /**
     * When true, the first headline build after attach posts featureImageFlip, which then keeps
     * cycling the background photo.
     */
    public static boolean flipFeatureImages = true;
    public static boolean MERGED_EVENT_LIST = true;


    /**
     * Hook for a custom box score headline view.
     */
    public interface CustomizeHeadlineBoxScoreView {
        public View getView(ViewGroup viewFrame, BoxScoreData boxScoreData, HomeData homeData);
    }
    /**
     * Static hooks shared by every instance. When one is set, the matching insert method adds the
     * view it returns in place of the default inflated layout. A custom box score view still gets
     * this fragment as its click listener and the BoxScoreData as its tag, so the default onClick
     * routing to game stats applies to it.
     */
    public static CustomizeHeadlineBoxScoreView customBoxScore = null;

    /**
     * Hook for a custom event headline view.
     */
    public interface CustomizeHeadlineEventView {
        public View getView(ViewGroup viewFrame, VenueEvent event);
    }
    /**
     * When set, insertEventHeadlineView adds whatever this returns and skips getEventView, so the
     * tap handling and image loading done there are left to the hook.
     */
    public static CustomizeHeadlineEventView customEvent = null;

    /**
     * Hook for a custom headline link view.
     */
    public interface CustomizeHeadlineLinkView {
        public View getView(ViewGroup viewFrame, HeadlineLink headlineLink);
    }
    public static CustomizeHeadlineLinkView customLinkView = null;

    /**
     * Interface used for empty space using customizable blank headline
     */
    public interface CustomizeHeadlineBlankView {
        public View getView(ViewGroup viewFrame, HeadlineItem currentBlankHeadline, HeadlineItem nearbyLeftItem, HeadlineItem nearbyRightItem);
    }
    /**
     * Receives the blank item plus its left and right neighbours, either of which is null at the
     * ends of the list, so a custom view can show the same peeks the default space view shows.
     */
    public static CustomizeHeadlineBlankView customBlankView = null;

    /**
     * Hook for a custom media headline view.
     */
    public interface CustomizeHeadlineMediaView {
        public View getView(ViewGroup viewFrame, HeadlineItem item);
    }
    /**
     * When set, the default media layout is not inflated, so requestMediaItems is not called and
     * no media request is made for that item.
     */
    public static CustomizeHeadlineMediaView customMediaView = null;

    /**
     * Hook for a custom key dates headline view.
     */
    public interface CustomizeHeadlineKeydatesView {
        public View getView(ViewGroup viewFrame, OffseasonData data);
    }
    /**
     * When set, replaces the default list of KeyDate rows that insertOffseasonDatesView builds
     * from offseasonData.
     */
    public static CustomizeHeadlineKeydatesView customKeydatesView = null;

    /**
     * Hook for a custom draft headline view.
     */
    public interface CustomizeDraftView {
        public View getView(ViewGroup viewFrame, HomeData data);
    }
    /**
     * Consulted only when homeData.draftData is non-empty. The default DraftHeadlineView path also
     * opens the draft results screen on tap, which a custom view does not get from here.
     */
    public static CustomizeDraftView customDraftView = null;

    /* The loader for the actual setData */
    private DataSupportLoader homeLoader;

    /**
     * Loads the watch/listen item list. Its id and URL are read at dispatch time from
     * watchListenGameId and watchListenPath, which a headline button tap sets just before
     * loadWatchListen runs.
     */
    private DataSupportLoader watchListenLoader;

    private DataSupportLoader waistbandLoader;

    /**
     * Last parsed waistband response, rebuilt on the UI thread on each waistband load.
     */
    private WaistbandData waistbandData;

    /**
     * Requested on each dispatch and refresh only to update LoyaltyManager's game-active flag from
     * the returned box state.
     */
    private CurrentGameRequest currentGameRequest;

    /**
     * Comma-joined ids of alerts already shown, as read from preferences by loadAlertIds.
     * addAlertId appends to this string, so it must be loaded first or earlier ids would be lost
     * on write.
     */
    private String alerts;

    private LayoutInflater mLayoutInflater;

    /**
     * Horizontal pager of headline pages. It holds one LinearLayout child, which
     * populateHeadlineFromItems builds with one view per headline item, or several for a TODAY
     * item.
     */
    private RedesignHeadlineScrollView headlineScrollView;

    /** The root view associated with the headline area UI */
    private View headlineAreaParent;

    private ViewPager listPager; // the actual pager containing the news cards

    private TabLayout mTabLayout; // the main tab layout

    /**
     * Replaced on every home load in loadWithNode. The headline builders read it directly, so they
     * run only after populate has checked that a load has arrived.
     */
    private HomeData homeData; // hold the setData dedicated to this view

    /**
     * Items from the last watch/listen load or location check, as parsed by parseWatchListenData.
     */
    private ArrayList<WatchListenItem> watchListenData;

    /**
     * Tabs last passed to setUpFilterBarAndLists. Tab positions index into this list, so it must
     * stay in step with the pager adapter built from the same list.
     */
    private ArrayList<FilterBarTab> currentTabs;
    /**
     * Main-looper handler created in onAttach. The flip, autoscroll, delayed repopulate and
     * location timeout runnables are all posted here, so none of them can be posted before the
     * first attach.
     */
    private Handler mHandler;

    /**
     * Set from each today-games response inside getTodayGamesList. The write happens in the map
     * step, which runs on the io scheduler, not the main thread.
     */
    private ScoresData scoresData;

    /** Index of the selected headline page */
    private int selectedTab = -1;

    /**
     * Dots under the headline. Its count is set next to the scroll view resets in the headline
     * builders, so the dots match the number of pages.
     */
    private PageControl mPagerIndicator;

    /**
     * Map to hold the individual game stats cards, so that the AbstractGameStatsCard
     * can render and later be refreshed for timer ticks. Also to check if headline area should
     * be shown.
     */
    public ConcurrentHashMap<String, GameStatsCardData> gameDataMap;

    /** map from game data id to box score state */
    private ConcurrentHashMap<String, BoxScoreData.BoxState> headlineBoxScoreState;

    /** the currently active alert */
    private HomeAlert current_alert;

    /** control flag for the alert messaging */
    private boolean alertDismissed;

    private boolean alertShowing;

    private String alert_url;

    private String tabViewKey;

    /** the imageview for the headline photo */
    private ImageView backgroundImage;
    /** the imageview for the headline photo that shouldn't be blurred */
    private ImageView unblurredBackgroundImage;

    // app bar containing the headline area
    private AppBarLayout mAppBarLayout;

    /** The view to dismiss alerts, if active */
    private View alert_close;

    /** The view to follow-up alerts in app or article, if active */
    private View alert_go;

    /**
     * Alert banner inside the headline area. While it is visible, the headline pages and dots are
     * hidden, and alertShowing() reads its visibility.
     */
    private View alertView;

    /** Whether the app visit has already been reported. */
    private boolean reported_app_visit;

    /** activity handle */
    private Context mContext;

    /**
     * Feature photo list fetched in initLoaders. It is kept so that onAttach can show the
     * background image again when the fragment is attached after the fetch has finished.
     */
    private HeadlinePhotoData mPhotoData;

    /**
     * Host activity, required in onAttach. It is told the id of the headline item in focus after
     * scrolls and rebuilds.
     */
    private HeadlineGameChangedListener mListener;

    /**
     * Set only when the application object implements ThirdPartyAnalyticsInterface. onTabSelected
     * skips tracking while it is null.
     */
    private ThirdPartyAnalyticsInterface analyticsInterface;

    /**
     * Radio item the user last tapped in the watch/listen dialog. The location check replaces it
     * with the fresh copy from the new data, and the success and failure paths read its market
     * state and alert texts.
     */
    private WatchListenItem requestedListenItem;

    /** autoscroll runnable that advances the headline every 10 seconds */
    private Runnable autoscrollRunnable = new Runnable() {
        @Override
        public void run() {
            DLog.v("Scroll", "executing autoscroll runnable");
            // Wraps from the last page to the first: with headlineScrollSize 3 the pages go 0, 1,
            // 2, 0. selectedTab is pre-incremented, so the field already holds the new index when
            // the snap starts.
            if(selectedTab == headlineScrollSize - 1){ // if it's the last item, move back to the first
                headlineScrollView.snapToChild(0);
            }else{
                headlineScrollView.snapToChild(++selectedTab);
            }
            // The runnable reschedules itself on every run, so once it is posted it keeps running
            // on mHandler until onDetach removes it.
            mHandler.postDelayed(autoscrollRunnable, 10000);
        }
    };

    /**
     * Total headline pages, items plus today-games pages less one. It is set in
     * populateHeadlineFromItems and read by the autoscroll wrap-around.
     */
    private int headlineScrollSize;

    /**
     * The pending today-games request. populateHeadlineContent unsubscribes it before starting
     * another, and onDetach ends it.
     */
    private Subscription mSubscription;

    /*The runnable to render the flipping background images*/
    int delayMillis = 10000;
    private Runnable featureImageFlip  = new Runnable() {
        @Override
        public void run() {
            // With zero or one photo there is nothing to cycle, but the runnable still reposts
            // itself, and it reads headlinePhotos on each tick, so a photo list loaded later is
            // used. Each tick loads the URL returned by nextPhoto(), blurred the same way as the
            // first load when blurRadius is above zero.
            if(headlinePhotos != null && headlinePhotos.size() > 1){
                if (headlinePhotos.blurRadius > 0){
                    Picasso.with(mContext)
                            .load(headlinePhotos.nextPhoto().url)
                            .noPlaceholder()
                            .noFade()
                            .transform(new GaussianBlurImage(headlinePhotos.blurRadius))
                            .into(backgroundImage);
                } else {
                    Picasso.with(mContext)
                            .load(headlinePhotos.nextPhoto().url)
                            .noPlaceholder()
                            .noFade()
                            .into(backgroundImage);
                }
            }

            // Reposted unconditionally every delayMillis (10000 ms) until onDetach removes it and
            // clears flipFeatureRunnableAdded.
            mHandler.postDelayed(featureImageFlip,delayMillis);
        }
    };

    private HeadlinePhotoData headlinePhotos;
    public boolean flipFeatureRunnableAdded = false;

    public NBAHomeFragment(){
        /**
         * Required empty public constructor
         */
    }

    public static NBAHomeFragment newInstance(){
        return new NBAHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Taken once here and used by most of the inflates in the headline builders.
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both maps are created per instance here, before any loader can deliver data.
        // onGameStatsLoaded writes gameDataMap on the thread that calls it, before hopping to the
        // UI thread, which is why a concurrent map is used.
        gameDataMap = new ConcurrentHashMap<String, GameStatsCardData>();
        headlineBoxScoreState = new ConcurrentHashMap<String, BoxScoreData.BoxState>();

        // A selectedTab of -1 lets the first headline build pick homeData's default index.
        // firstTimeShown asks for one delayed repopulate after that first build.
        selectedTab = -1;
        firstTimeShown = true;
    }

    /**
     * Position of the TODAY item in homeData.headlineItems, set while the pages are built. It
     * stays -1 until a TODAY item is met.
     */
    int todayIndex = -1;

    /**
     * Measured once in the global layout listener. It is zero before that first layout pass, which
     * the page-settled check in the scroll callback tests before dividing.
     */
    private int headlineWidth = 0;
    private int headlineHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_nbahome, container, false);

        mTabLayout = view.findViewById(R.id.home_screen_tabs);
        headlineScrollView = view.findViewById(R.id.redesign_headline_headline_scroll);
        headlineAreaParent = view.findViewById(R.id.headline_area_parent);
        alertView = view.findViewById(R.id.home_screen_alert);
        mPagerIndicator = view.findViewById(R.id.redesign_headline_headline_indicator);
        mPagerIndicator.setHeadlineTheme();
        mAppBarLayout = view.findViewById(R.id.appbar_layout);

        /*Find blur image and set handler to flip them*/
        backgroundImage = view.findViewById(R.id.headline_scroll_background_image);
        unblurredBackgroundImage = view.findViewById(R.id.headline_scroll_background_image_unblurred);

//        set the media pager
        listPager = view.findViewById(R.id.nba_homescreen_viewpager);

//        set the click listener on the tabs
        mTabLayout.addOnTabSelectedListener(this);

//        set the scroll listener on the headline scroll view
        headlineScrollView.setScrollUpdateListener(new RedesignHeadlineScrollView.ScrollUpdateListener() {
            // Kept across callbacks, so a scroll event that matches no fade branch leaves the last
            // alpha in place.
            float percentAlpha;

            @Override
            public void onScrollUpdate(int l, int t, float dx, float dy) {
                // todayIndex is set only by populateHeadlineFromItems when it meets a TODAY item;
                // without one it stays -1 and there is no item to read.
                HeadlineItem item = todayIndex >= 0 ? homeData.headlineItems.get(todayIndex) : null;

                DLog.v("HEADLINE", " item type: " + (item == null ? null : item.type));

                // Once any TODAY item exists, every scroll takes this branch, whichever page is on
                // screen. The listener gets an empty id, and the indicator follows the offset
                // divided by the headline width: offset 720 with width 360 selects page 2.
                if(item != null && item.type == HeadlineItemType.TODAY) {
                    mListener.onHeadlineGameFocusedChanged("");

                    selectedTab = l / headlineWidth;
                    mPagerIndicator.setSelected(selectedTab);

                } else {
                    DLog.v("Scroll", "HeadlineScroll x:" + l + " y:" + t);

                    // Offset within the current page, measured in display widths. Zero means the
                    // strip rests exactly on a page edge. With width 1080 and offset 2430, lMod is
                    // 270, a quarter of the way into the next page.
                    int lMod = l % BaseConfig.DISPLAY_WIDTH;

                    // targetTab is the neighbour the drag is heading toward, clamped to the list
                    // ends. At rest it stays equal to selectedTab, so the cross-fade below does
                    // nothing.
                    int targetTab = selectedTab;
                    if(lMod!=0) {
                        DLog.v("ScrollDX", "dx = " + dx);
                        if (dx < 0) {
                            targetTab = Math.max(selectedTab - 1, 0);
                        } else if (dx > 0) {
                            targetTab = Math.min(selectedTab + 1, homeData.headlineItems.size() - 1);
                        }
                    }else{
                        // At rest, the unblurred overlay is fully shown for a disableBlur page and
                        // hidden for any other page.
                        percentAlpha = homeData.headlineItems.get(selectedTab).disableBlur ? 1f : 0f;
                        unblurredBackgroundImage.setImageAlpha((int) (255 * percentAlpha));
                    }

                    // Cross-fades only between pages that differ in disableBlur. Moving right (dx
                    // > 0) into a disableBlur page with lMod 270 of 1080 gives alpha 0.25, which
                    // is image alpha 63. Moving right out of one gives 0.75, which is 191.
                    if (homeData.headlineItems.get(targetTab).disableBlur != homeData.headlineItems.get(selectedTab).disableBlur) {
                        if (homeData.headlineItems.get(targetTab).disableBlur) {
                            if (dx > 0) {
                                percentAlpha = lMod / (float)BaseConfig.DISPLAY_WIDTH;
                            } else if (dx < 0) {
                                percentAlpha = (BaseConfig.DISPLAY_WIDTH - lMod) / (float)BaseConfig.DISPLAY_WIDTH;
                            }
                        } else {
                            if (dx > 0) {
                                percentAlpha = (BaseConfig.DISPLAY_WIDTH - lMod) / (float)BaseConfig.DISPLAY_WIDTH;
                            } else if (dx < 0) {
                                percentAlpha = lMod / (float)BaseConfig.DISPLAY_WIDTH;
                            }
                        }

                        DLog.v("Scroll", "Scrolling from " + selectedTab + " to " + targetTab + " with alpha = " + percentAlpha);

                        unblurredBackgroundImage.setImageAlpha((int) (255 * percentAlpha));
                    }

                    // A page counts as settled when the offset is a whole multiple of
                    // headlineWidth and the callback is not the one caused by a reset. scrollReset
                    // is set before resets and cleared at the end of every callback, so only the
                    // first callback after a reset is skipped.
                    if(!scrollReset && headlineWidth!=0 && l % headlineWidth == 0){
                        selectedTab = l / headlineWidth;
                        DLog.v("Scroll", "selectedTab in scroll callback: " + selectedTab);
                        mPagerIndicator.setSelected(selectedTab);
                        if (mListener != null && homeData != null) {

                            if (homeData.containsHeadlineItems()) {
                                // With headline items, the focused item's id is passed on. If the
                                // app customization uses event images as the background and the id
                                // belongs to an event, that event's image is loaded into the
                                // background.
                                String id = homeData.headlineItems.get(selectedTab).id;
                                mListener.onHeadlineGameFocusedChanged(id);

                                if(mContext != null) {
                                    if (((YinzActivity) getActivity()).getAppCustomizations().useEventHeadlineImageAsBackground()) {
                                        if (homeData.events.containsKey(id) && backgroundImage != null) {
                                            Picasso.with(mContext)
                                                    .load(homeData.events.get(id).image_url)
                                                    .into(backgroundImage);
                                        }
                                    }
                                }

                            } else {
                                String gameId = homeData.headlineItems.get(selectedTab).id;
                                mListener.onHeadlineGameFocusedChanged(gameId);
                            }
                        }
                    }
                }
                scrollReset = false;
            }
        });

        // Runs after the first layout. It hands the app bar offset listener and the headline
        // height to the home activity and records the headline size, then removes itself so the
        // listener is not added again on later layouts.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(getActivity() != null && getActivity() instanceof NBAHomeActivity) {
                    NBAHomeActivity activity = (NBAHomeActivity) getActivity();
                    mAppBarLayout.addOnOffsetChangedListener(activity);
                    activity.setHeadlineHeight(headlineAreaParent.getHeight());
                    DLog.v("HeadlineHeight Set", true);
                }

                headlineWidth = headlineAreaParent.getWidth();
                headlineHeight = headlineAreaParent.getHeight();
                removeOnGlobalLayoutListener(view, this);
            }
        });

        return view;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener){
        // removeGlobalOnLayoutListener is the pre-JELLY_BEAN name of the same call. The
        // annotations silence the deprecation and API-level lint warnings that this branch deals
        // with.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
        else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Convenience overload that takes the tabs from a parsed waistband response.
     */
    private void setUpFilterBarAndLists(WaistbandData data){
        setUpFilterBarAndLists(data.cardTabs);
    }

    /***
     *
     * @param lists The lists to propagate the media pager with, respective of card type sub-views
     */
    private void setUpFilterBarAndLists(ArrayList<FilterBarTab> lists){
        // A null list leaves the current tabs and pager untouched.
        if(lists == null){
            return;
        }

//        Setup
        currentTabs = lists;

        // Read before the adapter is replaced, so the user's tab position survives a refresh when
        // the new list still has that index.
        int selectedTabIndex = mTabLayout.getSelectedTabPosition();

        /*Set up the pager with the current tabs*/
        try {
            // getChildFragmentManager throws once the fragment is no longer attached. The catch
            // then leaves the old pager in place and skips the rest, including the tab tags and
            // selection.
            listPager.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager(), lists));
        }
        catch (IllegalStateException | NullPointerException e){
            // Defensive catch to avoid crashing the app.
            return;
        }

        listPager.setOffscreenPageLimit(getResources().getInteger(R.integer.home_offscreen_page_limit));

        /*Rebuild the tabs from the pager*/
        mTabLayout.setupWithViewPager(listPager);
        /*Set the tags for the current set of tabs*/
        for (int idx = 0; idx < mTabLayout.getTabCount(); idx++) {
            // Tags are set after setupWithViewPager, which recreates the tabs from the adapter,
            // and onTabSelected and onTabUnselected read the FilterBarTab back from the tag. This
            // expects the adapter to yield no more tabs than lists has entries.
            mTabLayout.getTabAt(idx).setTag(lists.get(idx));
        }


        mTabLayout.addOnTabSelectedListener(this);

        // A previous selection of -1, meaning no tabs yet, or an index past the new tab count
        // falls back to the first tab. With tab 3 selected and a refresh returning 2 tabs, tab 0
        // is selected.
        if(selectedTabIndex < 0 || selectedTabIndex >= mTabLayout.getTabCount()){
            selectedTabIndex = 0;
        }

        TabLayout.Tab readyTab = mTabLayout.getTabAt(selectedTabIndex);
        if (readyTab != null) {
            // Posts the page-view event and calls onTabSelected directly, because select() on a
            // tab that is already selected reports a reselection, not a selection.
            RxBus.getInstance().post(new HomePageTabPageViewStartedEvent(currentTabs.get(readyTab.getPosition()), this.analyticsKeyFragView));
            readyTab.select();
            onTabSelected(readyTab);
        }

        // The tab bar is hidden when there is only a single list.
        mTabLayout.setVisibility(lists.size() > 1 ? View.VISIBLE : View.GONE);

        /*Preset the default tab*/
        for(int i = 0; i < currentTabs.size(); i++){
            // A tab flagged isDefault then wins over the restored position. Only the first flagged
            // tab is used.
            if (currentTabs.get(i).isDefault){
                listPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        // Ends the activity's current tab view through forceEndTabView before pausing. onResume
        // re-runs onTabSelected, which registers the tab again.
        if (getActivity() != null) {
            ((YinzActivity) getActivity()).forceEndTabView();
        }

        super.onPause();
    }

    /**
     * Implemented by the host activity; onAttach throws if it is missing.
     */
    public interface HeadlineGameChangedListener {
        public void onHeadlineGameFocusedChanged(String gameId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On tab selected, report the tab change and track it through the analytics interface.
     * @param tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab){
        DLog.v("onTabSelected");

        AnalyticsManager.resetVisibleSet();

        // Tabs without a FilterBarTab tag report nothing at all.
        if(tab.getTag() instanceof FilterBarTab) {
            FilterBarTab pageTab = null;
            if (tab.getTag() instanceof FilterBarTab) {
                pageTab = (FilterBarTab) tab.getTag();
            } else if (currentTabs != null && currentTabs.size() > 0 && tab.getPosition() < currentTabs.size()) {
                pageTab = currentTabs.get(tab.getPosition());
            }

            if (pageTab != null) {
                if (getActivity() != null) {
                    ((YinzActivity) getActivity()).registerTabChange(HomeData.ListType.getServerString(pageTab.list_type) + "|" + pageTab.title);
                }
                RxBus.getInstance().post(new HomePageTabPageViewStartedEvent(pageTab, this.getAnalyticsKeyFragView()));
                // Maps list types to analytics keys: CARDS and EVENTS send featured, MEDIA sends
                // news, SCHEDULE and SCORES send scores, and TWITTER sends social. Any other type
                // gets only the tab registration and the page-view event.
                switch (pageTab.list_type) {
                    case CARDS:
                    case EVENTS:
                        if (analyticsInterface != null) {
                            analyticsInterface.trackEvent("featured:home");
                        }
                        break;
                    case MEDIA:
                        if (analyticsInterface != null) {
                            analyticsInterface.trackEvent("news:home");
                        }
                        break;
                    case SCHEDULE:
                    case SCORES:
                        if (analyticsInterface != null) {
                            analyticsInterface.trackEvent("scores:home");
                        }
                        break;
                    case TWITTER:
                        if (analyticsInterface != null) {
                            analyticsInterface.trackEvent("social:home");
                        }
                        break;

                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Posts the same HomePageTabPageViewStartedEvent type for the tab being left as
        // onTabSelected does for the new one.
        if(tab.getTag() instanceof FilterBarTab) {
            FilterBarTab pageTab = (FilterBarTab) tab.getTag();
            RxBus.getInstance().post(new HomePageTabPageViewStartedEvent(pageTab, this.getAnalyticsKeyFragView()));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    /**
     * Nothing to do on reselection.
     */
    }

    // DataSupportLoader Methods
    @Override
    protected void initLoaders() {
        super.initLoaders();

        // DataSupportLoader reads loadRequired and usesSimpleRefresh as flags. Canned loading is
        // enabled only when getCannedLoadingId() returns a nonzero id.
        homeLoader = new DataSupportLoader(LOADER_TYPE_HOME, this){
            @Override
            protected String getLoadingId() {
                return null;
            }

            @Override
            protected boolean usesSimpleRefresh() {
                return false;
            }

            @Override
            protected int getLoadingPath(){
                return R.string.LOADING_PATH_HOME;
            }

            @Override
            protected boolean cannedEnabled() {
                return getCannedLoadingId() != 0;
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }
        };
        homeLoader.reportLocationParameters(true);


        // Fetches the feature photo list off the main thread. A failed request or an unparseable
        // body yields a HeadlinePhotoData built from an empty Node instead of null, so
        // onPostExecute hands it to loadHeadlineImage, which then finds nothing to show.
        new AsyncTask<Void, Void, HeadlinePhotoData>(){
            private String url;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Without a context the URL cannot be built, so the task is cancelled. A cancelled
                // AsyncTask does not call onPostExecute.
                if (mContext != null) {
                    url = mContext.getResources().getString(R.string.config_base_url) + getResources().getString(R.string.LOADING_PATH_FEATURE_IMAGES);
                } else {
                    this.cancel(true);
                }
            }

            @Override
            protected HeadlinePhotoData doInBackground(Void... params) {
                Connection conn = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);
                if (conn.successfulResponse()) {
                    Node node = NodeFactory.nodeFromBytes(conn.data);
                    if (node == null) node = new Node();
                    return new HeadlinePhotoData(node);
                }
                else {
                    return new HeadlinePhotoData(new Node());
                }
            }

            @Override
            protected void onPostExecute(HeadlinePhotoData data) {
                super.onPostExecute(data);
                mPhotoData = data;
                loadHeadlineImage(data);
            }
        }.execute();

        // The id and URL are read each time it dispatches, from watchListenGameId and
        // watchListenPath, which the button tap sets just before loadWatchListen.
        watchListenLoader = new DataSupportLoader(LOADER_TYPE_WATCH, this) {
            @Override
            protected String getLoadingId() {
                return watchListenGameId;
            }

            @Override
            protected String getLoadingUrl() {
                return Config.getBaseUrl() + watchListenPath;
            }
        };
        watchListenLoader.reportLocationParameters(true);

        currentGameRequest = new CurrentGameRequest(getContext());

        // Pass LOADER_TYPE_WAISTBAND to the supporting class for the type
        // Build the url from the cards_url string value
        waistbandLoader = new DataSupportLoader(LOADER_TYPE_WAISTBAND, this) {
            @Override
            protected String getLoadingUrl() {
                // Appends /preview while HiddenSettingsActivity preview mode is on, giving the
                // cards URL, then the waistband path, then /preview.
                return getString(R.string.cards_url) +
                        getString(R.string.LOADING_PATH_HOME_WAISTBAND) +
                        (HiddenSettingsActivity.isInPreviewMode ? "/preview" : "");
            }

            @Override
            protected void serverError(int resultCode, boolean isNull, boolean isFailure) {
                // On a server error the pager still gets content: a single MEDIA tab. Since there
                // is then one list, the tab bar is hidden too.
                ArrayList<FilterBarTab> tabs = new ArrayList<>();
                tabs.add(new FilterBarTab(HomeData.ListType.MEDIA));
                setUpFilterBarAndLists(tabs);
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }

            @Override
            protected boolean usesSimpleRefresh() {
                return false;
            }
        };
        waistbandLoader.reportLocationParameters(true);
    }

    /**
     * Needs a non-empty photo list and a context; otherwise the current background is kept. It
     * stores the list for featureImageFlip and shows the URL from nextPhoto(), blurred when
     * blurRadius is above zero. Under Config.isAFLApp() the same photo also goes, unblurred, into
     * the overlay used for disableBlur pages.
     */
    private void loadHeadlineImage(final HeadlinePhotoData photoData) {
        if (photoData != null && photoData.size() > 0 && mContext != null) {
            headlinePhotos = photoData;

            final String photoUrl = headlinePhotos.nextPhoto().url;

            if (photoData.blurRadius > 0) {
                Picasso.with(mContext)
                        .load(photoUrl)
                        .transform(new GaussianBlurImage(photoData.blurRadius))
                        .into(backgroundImage);

            } else {
                Picasso.with(mContext)
                        .load(photoUrl)
                        .into(backgroundImage);
            }

            if (Config.isAFLApp()) {
                Picasso.with(mContext)
                        .load(photoUrl)
                        .into(unblurredBackgroundImage);
            }
        }
    }

    @Override
    protected void dispatchLoaders() {
        // Starts both loaders, and asks for the current game only to set LoyaltyManager's
        // game-active flag. A failed request clears the flag.
        super.dispatchLoaders();

        DLog.v("Refresh", "Calling dispatchLoaders");

        homeLoader.dispatchLoad(false);
        waistbandLoader.dispatchLoad(false);

        if(currentGameRequest != null) {
            mSubscriptions.add(currentGameRequest.call()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BoxScoreData>() {
                        @Override
                        public void onCompleted() {
                            // A completed subscription removes itself from mSubscriptions.
                            // onDetach unsubscribes whatever is still in the list.
                            mSubscriptions.remove(this);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoyaltyManager.setGameIsActive(false);
                        }

                        @Override
                        public void onNext(BoxScoreData boxScoreData) {
                            LoyaltyManager.setGameIsActive(boxScoreData.box_state == BoxScoreData.BoxState.CURRENT);
                        }
                    }));
        }
    }

    /**
     * Public entry for a refresh that is not marked as user-triggered.
     */
    public void manuallyRefresh() {
        dispatchLoadersRefresh(false);
    }

    /**
     * Refreshes the home and waistband loaders and the current game state.
     */
    @Override
    protected void dispatchLoadersRefresh(boolean userTriggered){
        super.dispatchLoadersRefresh(userTriggered);

        DLog.v("Refresh|AutoUpdate|Scroll", "Calling dispatchLoadersRefresh");

        if (getActivity() != null) {
            ((NBAHomeActivity) getActivity()).setLoading(true);

            if (homeLoader != null) {
                homeLoader.refresh(true);
            }

            if (waistbandLoader != null) {
                waistbandLoader.refresh(true);
            }

            ((NBAHomeActivity) getActivity()).setLoading(false);
        }

        if(currentGameRequest != null) {
            mSubscriptions.add(currentGameRequest.call()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BoxScoreData>() {
                        @Override
                        public void onCompleted() {
                            mSubscriptions.remove(this);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoyaltyManager.setGameIsActive(false);
                        }

                        @Override
                        public void onNext(BoxScoreData boxScoreData) {
                            LoyaltyManager.setGameIsActive(boxScoreData.box_state == BoxScoreData.BoxState.CURRENT);
                        }
                    }));
        }
    }

    /**
     * Called with each parsed XML response. A response carrying a YinzNode child updates the venue
     * flag from its InVenue attribute before the per-loader handling.
     */
    @Override
    protected void loadWithNode(int loaderId, Node node){
        if(node.hasChildWithName("YinzNode")){
            GeoFencedVenueActivity.setInVenue(node.getChildWithName("YinzNode").getBooleanAttributeWithName("InVenue"));
        }

        switch(loaderId) {
            case LOADER_TYPE_WAISTBAND:
                if (getActivity() != null) {
                    // Building tabs touches views, so the waistband branch hops to the UI thread.
                    // The node is captured by the runnable.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waistbandData = new WaistbandData(node);
                            setUpFilterBarAndLists(waistbandData);
                        }
                    });
                }
                break;
            case LOADER_TYPE_HOME:
                DLog.v("Refresh", "loadWithNode for Home Data");
                // The home response replaces homeData and is shared with the activity; headline
                // views are built later, in populate. The loyalty flags follow the new data:
                // gameday comes from isGameday, and the game is active when state is CURRENT.
                homeData = new HomeData(node);
                if (getActivity() != null) {
                    ((NBAHomeActivity) getActivity()).setHomeData(homeData);
                }
                LoyaltyManager.setGameday(homeData.isGameday);
                LoyaltyManager.setGameIsActive(homeData.state == HomeData.HomeState.CURRENT);
        }
    }

    /**
     * Restores the selected headline indicator and re-reports the selected tab.
     */
    @Override
    public void onResume(){
        super.onResume();
        // selectedTab is -1 until the first headline build, so before that there is nothing to
        // restore.
        if(selectedTab != -1) {
            mPagerIndicator.setSelected(selectedTab);
        }

        if(mTabLayout != null){
            // Re-runs the selection handling for the current tab, so its registration and
            // analytics start again after onPause ended them.
            TabLayout.Tab selectedTab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
            if (selectedTab != null){
                onTabSelected(selectedTab);
            }
        }
    }

    @Override
    protected void populate(int type) {
        super.populate(type);

        DLog.v("Calling populate for type: " + type);

        switch(type){
            case LOADER_TYPE_HOME:
                if(this.homeData == null){
                    return;
                }

                if(getActivity() != null && homeData.dmaNode.isEnabled){
                    ((NBAHomeActivity) getActivity()).callDMAScheduler(homeData);
                }
                // Each BOXSCORE item gets a stats object in gameDataMap: an existing one is
                // refreshed, and a new one is created only while attached. When at least one box
                // score exists, the headline is not built here. onGameStatsLoaded builds it once
                // stats arrive, because box score pages read their data from gameDataMap.
                int boxScoreCount = 0;

                for(HeadlineItem i : homeData.headlineItems) {
                    if(i.type == HeadlineItemType.BOXSCORE) {
                        boxScoreCount++;
                        if(gameDataMap.containsKey(i.id)){
                            GameStatsCardData dataObject = gameDataMap.get(i.id);
                            dataObject.refresh();
                        } else {
                            if(mContext != null && getActivity() != null) {
                                GameStatsCardData gameCardData = getGameStatsCard(i);
                                gameDataMap.put(i.id, gameCardData);
                            }
                        }
                    }
                }


                if(boxScoreCount == 0) {
                    populateHeadlineContent();
                }
                break;
        }

        // The app-open action is reported once per fragment instance, on the first populate of any
        // loader type that finds an activity.
        if(!reported_app_visit) {
            if (getActivity() != null) {
                reported_app_visit = true;
                LoyaltyManager.reportAction(getActivity(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.OPEN_APP));
            }
        }
    }

    /**
     * Checks whether the alert id is in the stored list of shown alerts.
     * If it is a new one, it is added right away.
     *
     * @param id server-assigned alert identifier
     * @return boolean true if the passed id already exists in the preferences
     */
    private boolean alertHasBeenShown(String id){
        // Reloads from preferences on every call. With stored "a1,a2" and id "a3", this returns
        // false and stores "a1,a2,a3"; a second call for "a3" then returns true.
        loadAlertIds();

        boolean exists = previous_alerts.contains(id);
        if(!exists){
            addAlertId(id);
        }

        return exists;
    }

    /**
     * Parsed list of shown alert ids, refreshed by loadAlertIds before each check.
     */
    private ArrayList<String> previous_alerts;

    private void loadAlertIds(){
        // Uses mContext, so it works only while the fragment is attached.
        SharedPreferences p = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        alerts = p.getString(PREF_ALERTS, "");
        previous_alerts = Tokenizer.tokenizeString(alerts);
    }

    private void addAlertId(String id){
        SharedPreferences p = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();

        // The comma goes in only between ids, so an empty history stores the bare id.
        if(alerts.length() > 0){
            alerts += ",";
        }
        alerts += id;
        editor.putString(PREF_ALERTS, alerts);

        // commit writes synchronously on the calling thread, so the id is stored before the alert
        // is drawn.
        editor.commit();
    }

    /**
     * Shows the first home alert in the headline area, unless it was already shown or dismissed.
     */
    private void checkAlerts(){
        // Only the first alert in homeData.alerts is considered. A one_time alert is shown once
        // across launches, since its id is recorded when first checked. Any other alert appears on
        // every check until the user dismisses it, which sets alertDismissed; nothing here resets
        // that flag.
        if(homeData.alerts.size() > 0){
            current_alert = homeData.alerts.get(0);

            boolean show = current_alert.one_time?!alertHasBeenShown(current_alert.id):true;

            if(!show || alertDismissed){
                mPagerIndicator.setVisibility(View.VISIBLE);
            } else{
                // Showing the alert swaps the headline pages and dots out for the banner, but
                // makes the headline area visible even if it held no items.
                TextView t = alertView.findViewById(R.id.nba_home_alert_text);
                t.setText(current_alert.text);

                alert_close = alertView.findViewById(R.id.nba_home_alert_dismiss_button);
                alert_close.setOnClickListener(this);

                alert_go = alertView.findViewById(R.id.nba_home_alert_open_button);
                alert_go.setOnClickListener(this);
                // The open button appears only when the alert has a URL; onClick resolves
                // current_alert.url.
                alert_go.setVisibility(current_alert.hasUrl?View.VISIBLE:View.GONE);

                alertView.setVisibility(View.VISIBLE);
                headlineScrollView.setVisibility(View.GONE);
                headlineAreaParent.setVisibility(View.VISIBLE);
                mPagerIndicator.setVisibility(View.GONE);
            }
        }

        // Keeps a banner that is already on screen when this check decided not to show it. For
        // example, the second check of a build, at the end of populateHeadlineFromItems, finds a
        // one_time id already recorded.
        if (alertShowing()) {
            alertView.setVisibility(View.VISIBLE);
            headlineScrollView.setVisibility(View.GONE);
            mPagerIndicator.setVisibility(View.GONE);
        }
    }

    private boolean alertShowing() {
        return alertView != null && alertView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void populateRefresh(int type){
        super.populateRefresh(type);

        switch(type){
            case LOADER_TYPE_HOME:
                if(this.homeData == null){
                    break;
                }
                for(HeadlineItem i : homeData.headlineItems) {
                    if(i.type == HeadlineItemType.BOXSCORE) {
                        if(gameDataMap.containsKey(i.id)){
                            GameStatsCardData dataObject = gameDataMap.get(i.id);
                            dataObject.refresh();
                        } else {
                            if(mContext != null && getActivity() != null) {
                                GameStatsCardData gameCardData = getGameStatsCard(i);
                                gameDataMap.put(i.id, gameCardData);
                            }
                        }
                    }
                }

                refreshDraftView();
        }
    }

    /**
     * refreshes the draft headline view.
     */
    private void refreshDraftView() {
        // Walks the page container that populateHeadlineFromItems adds as the scroll view's first
        // child, and refills any DraftHeadlineView with the new draft data.
        if (homeData != null && homeData.draftData != null && headlineScrollView.getChildCount() > 0) {
            ViewGroup layout = (ViewGroup) headlineScrollView.getChildAt(0);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View v = layout.getChildAt(i);
                if (v instanceof DraftHeadlineView) {
                    ((DraftHeadlineView) v).populate(homeData.draftData);
                }
            }
        }
    }

    /**
     * Creates the game stats card data matching the app's or the item's league.
     * @param headlineitem
     */
    private GameStatsCardData getGameStatsCard(HeadlineItem headlineitem){
        // Chooses the sport by app flag first, then by the item's leagueParam, and the order
        // matters. In a hockey app, an item whose leagueParam matches the first check still gets
        // football data, because that check comes first. Anything unmatched falls back to
        // basketball. leagueParam must be non-null, and the activity must be attached for
        // getApplication.
        if(Config.isNFLApp() || headlineitem.leagueParam.equals("NFL"))
            return new FootballStatsCardData(headlineitem.id, getActivity().getApplication(), this);
        else if(Config.isNHLApp() || Config.isAHLApp() || headlineitem.leagueParam.equals("NHL") || headlineitem.leagueParam.equals("AHL"))
            return new HockeyStatsCardData(headlineitem.id, getActivity().getApplication(), this, headlineitem.leagueParam);
        else if(Config.isMLSApp() || headlineitem.leagueParam.equals("MLS"))
            return new SoccerStatsCardData(headlineitem.id, getActivity().getApplication(), this);
        else if(Config.isMLSApp())
            return new SoccerStatsCardData(headlineitem.id, getActivity().getApplication(), this);
        else
            return new BasketballStatsCardData(headlineitem.id, getActivity().getApplication(), this);
    }

    @Override
    protected void loadRefreshWithNode(int loaderType, Node node) {
        // Refreshed responses only update the venue flag here. homeData is not replaced on
        // refresh, so populateRefresh works on the data already held.
        if(node.hasChildWithName("YinzNode")){
            GeoFencedVenueActivity.setInVenue(node.getChildWithName("YinzNode").getBooleanAttributeWithName("InVenue"));
        }
    }

    /**
     * Today's game count, rounded up to even, or -1 before any result. The number of today pages
     * is headerMatchNumber / 2, and Java's integer division makes -1 / 2 zero, so no pages are
     * added before the first response.
     */
    int headerMatchNumber = -1;

    @Override
    protected void loadRefreshWithJSON(int type, String json) {

    }

    /**
     * Reflects only the home loader, not the waistband loader.
     */
    @Override
    public boolean isLoading() {
        return this.homeLoader.isLoading();
    }

    @Override
    public String getAnalyticsKeyFragLoad() {
        return analyticsKeyFragLoad;
    }

    @Override
    public boolean shouldAutoupdate() {
        return true;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return true;
    }

    /**
     * Periodic update: refreshes all cached game stats and both loaders, but not the current-game
     * loyalty request.
     */
    @Override
    public void autoupdate() {
        Config.gameStatsCache.refreshAll();
        homeLoader.refresh(false);
        waistbandLoader.refresh(false);
    }


    private void populateHeadlineContent(){
//        clear the current headline content
        headlineScrollView.removeAllViews();

        // homeData's default index applies only while nothing is selected, so later rebuilds keep
        // the user's page.
        int defaultTabIndex = homeData.getDefaultHeadlineIndex();

        if(selectedTab == -1){
            selectedTab = defaultTabIndex;
            DLog.v("Scroll", "Found selectedTab == -1 and Setting selected tab to default tab and setting headline position to : " + selectedTab);
        }

        // Makes the scroll callback ignore the offset change caused by the reset, so that change
        // does not overwrite selectedTab.
        scrollReset = true;

        // The page count is the items plus the today pages, less one for the TODAY item those
        // pages stand in for. With 4 items and headerMatchNumber 6, that gives 4 + 3 - 1 = 6
        // pages. Before any today response headerMatchNumber is -1, so 4 items give 3 pages.
        headlineScrollView.reset(homeData.headlineItems.size() + (headerMatchNumber/2) - 1, selectedTab);

        // A today-games request still running belongs to the build this one replaces, so only
        // the newest adds the row of pages.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Today's games are fetched on every rebuild. The page views are added by
        // populateHeadlineFromItems from onNext, or from onError on failure, so the new pages
        // appear only after this request ends.
        mSubscription = getTodayGamesList("/Game/Scores/Today", Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ScoresGame>>() {
                    @Override
                    public void onCompleted() {
                        this.unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without today's games the headline is still built from its items.
                        populateHeadlineFromItems();
                    }

                    @Override
                    public void onNext(List<ScoresGame> scoresGames) {
                        // Rounds an odd count up to even before halving: 5 games give 6 and 3
                        // pages, while 4 games give 4 and 2 pages.
                        if(scoresGames.size()%2 != 0) {
                            headerMatchNumber = scoresGames.size() + 1;
                        } else {
                            headerMatchNumber = scoresGames.size();
                        }

                        // Interim reset to the today-pages count at page 0.
                        // populateHeadlineFromItems resets again with the full page count and the
                        // selected page.
                        headlineScrollView.reset((headerMatchNumber/2), 0);

                        populateHeadlineFromItems();
                    }
                });

        // Uses whatever headerMatchNumber the previous response set, since the new one has not
        // arrived yet. populateHeadlineFromItems sets the final dot count.
        mPagerIndicator.setNumberOfDots(homeData.getHeadlinePageCount() + (headerMatchNumber/2) - 1);
        mPagerIndicator.setSelected(selectedTab);


        /*Notify the listener of the focused headline*/
        if(mListener != null && homeData != null){
            if(homeData.containsHeadlineItems()){
                // Falls back to the first item when selectedTab is past the end of the list, as
                // after a refresh that shrinks the items.
                int idx = 0;
                if(homeData.headlineItems.size() > 0 && homeData.headlineItems.size() - 1 >= selectedTab)
                    idx = selectedTab;

                mListener.onHeadlineGameFocusedChanged(homeData.headlineItems.get(idx).id);
            }
            else{
                // Without headline items, the focus comes from the headline games list, indexed by
                // selectedTab.
                if(homeData.getHeadlineGames() != null && homeData.getHeadlineGames().size() > 0){
                    String gameId = homeData.getHeadlineGames().get(selectedTab).getGameId();
                    mListener.onHeadlineGameFocusedChanged(gameId);
                }
            }
        }

        // The flag ensures the self-reposting flip chain is started only once per attach, however
        // often the headline is rebuilt. onDetach removes the chain and clears the flag.
        if(flipFeatureImages && !flipFeatureRunnableAdded) {
            Log.i("jjhdebug", "added feature image flip runnable");
            mHandler.postDelayed(featureImageFlip, delayMillis);
            flipFeatureRunnableAdded = true;
        }

        // The alert check runs here and again at the end of populateHeadlineFromItems; checkAlerts
        // keeps a banner that the first pass showed.
        checkAlerts();
    }

    /**
     * Builds a cold Observable: nothing is requested until it is subscribed, and every step before
     * observeOn runs on the subscribing scheduler. The chain is: build the request, make a
     * blocking OkHttp call, parse the XML, then build the ScoresGame list. Any thrown exception
     * ends it in onError.
     */
    private Observable<List<ScoresGame>> getTodayGamesList(final String path, final int numItems) {
        return Observable.fromCallable(new Callable<Request>() {
            @Override
            public Request call() throws Exception {
                // Built inside fromCallable, so mContext is read at subscription time, not when
                // the Observable is created.
                return new Request.Builder()
                        .url(mContext.getString(R.string.base_url) + path)
                        .build();
            }
        })
                .map(new Func1<Request, Response>() {
                    @Override
                    public Response call(Request request) {
                        try {
                            // execute() blocks the calling thread, so this must run on a
                            // background scheduler, as it does under populateHeadlineContent's
                            // subscribeOn(Schedulers.io()).
                            return OkConnectionFactory.getOkHttpClient().newCall(request).execute();
                        } catch (IOException e) {
                            DLog.e("Request error", e);
                            return null;
                        }
                    }
                })
                .map(new Func1<Response, Node>() {
                    @Override
                    public Node call(Response response) {
                        if (response.isSuccessful()) {
                            try {
                                return NodeFactory.nodeFromString(response.body().string());
                            } catch (IOException e) {
                                DLog.e("Request error", e);
                            }
                        }
                        // A non-successful response or an unreadable body throws, which ends the
                        // stream in onError. The onError in populateHeadlineContent then builds the
                        // headline without today's games.
                        response.close();
                        throw new RuntimeException();
                    }
                })
                .map(new Func1<Node, List<ScoresGame>>() {
                    @Override
                    public List<ScoresGame> call(Node node) {
                        // The whole response is kept in scoresData. The list takes only the Game
                        // children of the Day node, in document order.
                        scoresData = new ScoresData(node);

                        ArrayList<ScoresGame> games = new ArrayList<>();

                        Node dayNode = node.getChildWithName("Day");
                        for (Node gameNode : dayNode.getChildrenWithName("Game")) {
                            games.add(new ScoresGame(gameNode));
                        }

                        // if nonzero max game count, trim the list
                        if(numItems != 0) {
                            if(games.size() != 0) {
                                if(numItems < games.size()) {
                                    // Copied, so the returned list is not a view over the full
                                    // list.
                                    games = new ArrayList<>(games.subList(0, numItems));
                                }
                            }
                        }

                        return games;
                    }
                });

    }

    /**
     * True while the next scroll callback is expected to come from a programmatic reset. It starts
     * true, so the first callback is ignored too.
     */
    private boolean scrollReset = true;

    /** repopulates the headline once shortly after it is first shown */
    boolean firstTimeShown = false;

    /**
     * refreshes / instantiates the views corresponding to the headline items in homeData
     * and adds them to the headlineScrollView.
     */
    private void populateHeadlineFromItems() {
        // While detached, this does nothing except re-check alerts. Pages are added in the order
        // of homeData.headlineItems into one new horizontal LinearLayout. populateHeadlineContent
        // emptied the scroll view before starting the request that leads here, so this container
        // becomes its only child.
        if (mContext != null) {
            if (homeData.headlineItems != null && homeData.headlineItems.size() > 0) {
                headlineAreaParent.setVisibility(View.VISIBLE);
                LinearLayout emptyLinearLayout = new LinearLayout(mContext);
                emptyLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                emptyLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                for (int i = 0; i < homeData.headlineItems.size(); i++) {
                    HeadlineItem item = homeData.headlineItems.get(i);
                    DLog.v("HEADLINE", " item type: " + item.type);

                    HeadlineItem prevItem;
                    HeadlineItem nextItem;

                    if (item.type != null) {
                        switch (item.type) {
                            case MEDIA:
                                insertHeadlineMediaView(emptyLinearLayout, item);
                                break;
                            case BOXSCORE:
                                // Needs a gameDataMap entry for the item's id, which populate
                                // creates. An entry whose boxScoreData or state is missing adds no
                                // page, because insertBoxScoreView returns early.
                                BoxScoreData boxScoreData = gameDataMap.get(item.id).boxScoreData;

                                insertBoxScoreView(emptyLinearLayout, boxScoreData);
                                break;
                            case EVENT:
                                VenueEvent event = homeData.events.get(item.id);

                                insertEventHeadlineView(emptyLinearLayout, event);
                                break;
                            case KEYDATES:
                                insertOffseasonDatesView(emptyLinearLayout, homeData.offseasonData);
                                break;
                            case BLANK:
                                // Neighbours are null at the list ends, so a BLANK first item has
                                // no left peek. A disableBlur blank swaps the blurred background
                                // for the unblurred one, and when homeData holds no alerts the
                                // blurred image is made visible again.
                                prevItem = null;
                                nextItem = null;
                                if (i > 0) {
                                    prevItem = homeData.headlineItems.get(i - 1);
                                }
                                if (i < homeData.headlineItems.size() - 1) {
                                    nextItem = homeData.headlineItems.get(i + 1);
                                }
                                insertHeadlineSpaceView(emptyLinearLayout, item, prevItem, nextItem);
                                if (item.disableBlur) {
                                    backgroundImage.setVisibility(View.GONE);
                                    unblurredBackgroundImage.setVisibility(View.VISIBLE);
                                }
                                if (homeData != null && homeData.alerts != null && homeData.alerts.size() == 0) {
                                    backgroundImage.setVisibility(View.VISIBLE);
                                }
                                break;
                            case WEBSITE:
                                insertHeadlineWebView(emptyLinearLayout, item);
                                break;
                            case HEADLINELINK:
                                HeadlineLink headlineLink = homeData.getHeadlineLink(item.id);

                                insertHeadlineLinkView(emptyLinearLayout, headlineLink);
                                break;
                            case TODAY:
                                // TODAY expands into headerMatchNumber / 2 pages, each loading the
                                // same path with its own offset 0, 1, 2 and so on. With a
                                // headerMatchNumber of -1 or 0 it adds no pages.
                                todayIndex = i;

                                for(int o = 0; o < headerMatchNumber/2; o++) {
                                    insertTodayHeadlineView(emptyLinearLayout, homeData, item.path, o);
                                }
                                break;
                            case DRAFT:
                                insertHeadlineDraftView(emptyLinearLayout, homeData);
                        }
                    }
                }

                headlineScrollView.addView(emptyLinearLayout);
                headlineScrollView.setVisibility(View.VISIBLE);

                // The first successful build schedules one more full rebuild after 500 ms.
                // firstTimeShown is cleared first, so that rebuild does not schedule another.
                if(firstTimeShown) {
                    firstTimeShown = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            populateHeadlineContent();
                        }
                    }, 500);
                }

                if(selectedTab == -1){
                    selectedTab = homeData.getDefaultHeadlineIndex();
                    DLog.v("Scroll", "Found selectedTab == -1 and Setting selected tab to default tab and setting headline position to : " + selectedTab);
                }
                scrollReset = true;
                if (homeData.headlineItems.size() >= 1) {
                    headlineScrollView.reset(homeData.headlineItems.size() + (headerMatchNumber/2) - 1, selectedTab);

                    mPagerIndicator.setVisibility(View.VISIBLE);
                    mPagerIndicator.setNumberOfDots(homeData.headlineItems.size() + (headerMatchNumber/2) - 1);
                    mPagerIndicator.setSelected(selectedTab);

                    // Stored for the autoscroll wrap-around. The first autoscroll tick is reset
                    // with every build.
                    headlineScrollSize = homeData.headlineItems.size() + (headerMatchNumber/2) - 1;
                    if(autoscrollHeadline){
                        // The first autoscroll tick comes after 30 seconds. After that, the
                        // runnable reposts itself every 10 seconds. A rebuild restarts the one chain.
                        mHandler.removeCallbacks(autoscrollRunnable);
                        mHandler.postDelayed(autoscrollRunnable, 30000);
                    }
                } else {
                    mPagerIndicator.setVisibility(View.GONE);
                }
            } else {
                if(getActivity() != null) {
                    // With no items, the app customization decides from the item count whether the
                    // headline area is hidden. If it says show, the area is left as it was.
                    boolean shouldShowHeadline = !((YinzMenuActivity) getActivity()).getAppCustomizations().hideHeadlineArea(homeData.headlineItems.size());

                    if (!shouldShowHeadline) {
                        headlineScrollView.setVisibility(View.GONE);
                        headlineAreaParent.setVisibility(View.GONE);
                    }
                }
            }
        }

        checkAlerts();
    }

    private void insertHeadlineDraftView(LinearLayout emptyLinearLayout, HomeData homeData) {
        // Adds nothing when draftData is empty. Otherwise the page is either the custom hook's
        // view or the default view, which opens the draft results screen on tap.
        if(homeData.draftData.size() > 0) {
            if (customDraftView != null) {
                View draftView = customDraftView.getView(emptyLinearLayout, homeData);
                emptyLinearLayout.addView(draftView);
            } else {
                DraftHeadlineView draftHeadlineView = (DraftHeadlineView) mLayoutInflater.inflate(R.layout.headline_draft_item_view, emptyLinearLayout, false);

                draftHeadlineView.populate(homeData.draftData);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 16f);

                draftHeadlineView.setClickable(true);
                draftHeadlineView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), DraftResultsActivity.class);
                        startActivity(intent);
                    }
                });

                emptyLinearLayout.addView(draftHeadlineView, layoutParams);
            }
        }
    }

    /**
     * Inflates one today-games page and passes offset, its page index, to loadGames. An empty path
     * falls back to the same Today scores path that populateHeadlineContent fetches.
     */
    private void insertTodayHeadlineView(LinearLayout emptyLinearLayout, HomeData homeData, String path, int offset) {
        AnalyticsReportingCardView todayHeadlineLayout = (AnalyticsReportingCardView) mLayoutInflater.inflate(R.layout.today_headline_view, emptyLinearLayout, false);
        TodayHeadlineGamesView todayHeadlineGamesView = todayHeadlineLayout.findViewById(R.id.today_headline_games_view);

        todayHeadlineGamesView.setVisibility(View.VISIBLE);

        DLog.v("Today", "Found dynamic path to be : " + path);

        if (TextUtils.isEmpty(path)) {
            // set to default path
            path = "/Game/Scores/Today";
        }

        todayHeadlineGamesView.loadGames(path, Integer.MAX_VALUE, offset);

        todayHeadlineGamesView.setOnGamesListEmptyListener(new TodayHeadlineGamesView.OnGamesListEmptyListener() {
            @Override
            public void onGamesListIsEmpty(TodayHeadlineGamesView view) {

            }

            @Override
            public void onGamesListBecameNonEmpty(TodayHeadlineGamesView view) {

            }
        });

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16f);

        emptyLinearLayout.addView(todayHeadlineLayout, params);
    }

    /**
     * Builds one offseason_row per KeyDate, with title and date, in the order offseasonData yields
     * them. Setting a null click listener still marks the view clickable, so taps on it stop here
     * and do nothing.
     */
    private void insertOffseasonDatesView(LinearLayout emptyLinearLayout, OffseasonData offseasonData) {
        if(customKeydatesView != null){
            View datesView = customKeydatesView.getView(emptyLinearLayout, offseasonData);
            emptyLinearLayout.addView(datesView);
        } else {
            LinearLayout offseasonKeyDatesLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.headline_offseason_dates, emptyLinearLayout, false);

            offseasonKeyDatesLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            offseasonKeyDatesLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout datesFrame = offseasonKeyDatesLayout.findViewById(R.id.offseason_date_frame);

            for (KeyDate entry : offseasonData) {
                View view = mLayoutInflater.inflate(R.layout.offseason_row, datesFrame, false);
                ((TextView) view.findViewById(R.id.offseason_title)).setText(entry.title);
                ((TextView) view.findViewById(R.id.offseason_date)).setText(entry.date);
                datesFrame.addView(view);
            }
            offseasonKeyDatesLayout.setOnClickListener(null);

            emptyLinearLayout.addView(offseasonKeyDatesLayout);
            offseasonKeyDatesLayout.invalidate();
            emptyLinearLayout.invalidate();
        }
    }

    /**
     * The default view shows the previous item's title and subtitle on the left and the next
     * item's on the right. An empty string hides that text, and a missing neighbour hides that
     * whole peek.
     */
    private void insertHeadlineSpaceView(LinearLayout emptyLinearLayout, HeadlineItem item, HeadlineItem prevItem, HeadlineItem nextItem) {
        View spaceView;
        if (customBlankView != null) {
            spaceView = customBlankView.getView(emptyLinearLayout, item, prevItem, nextItem);
            emptyLinearLayout.addView(spaceView);
        } else {
            spaceView = mLayoutInflater.inflate(R.layout.headline_space_view, emptyLinearLayout, false);
            if(prevItem != null) {
                if(!TextUtils.isEmpty(prevItem.title)) {
                    ((TextView) spaceView.findViewById(R.id.left_peek_title)).setText(prevItem.title);
                } else {
                    spaceView.findViewById(R.id.left_peek_title).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(prevItem.subTitle)) {
                    ((TextView) spaceView.findViewById(R.id.left_peek_subtitle)).setText(prevItem.subTitle);
                } else {
                    spaceView.findViewById(R.id.left_peek_subtitle).setVisibility(View.GONE);
                }
            } else {
                spaceView.findViewById(R.id.headline_peek_left).setVisibility(View.GONE);
            }
            if(nextItem != null){
                if(!TextUtils.isEmpty(nextItem.title)) {
                    ((TextView) spaceView.findViewById(R.id.right_peek_title)).setText(nextItem.title);
                } else {
                    spaceView.findViewById(R.id.right_peek_title).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(nextItem.subTitle)) {
                    ((TextView) spaceView.findViewById(R.id.right_peek_subtitle)).setText(nextItem.subTitle);
                } else {
                    spaceView.findViewById(R.id.right_peek_subtitle).setVisibility(View.GONE);
                }
            } else {
                spaceView.findViewById(R.id.headline_peek_right).setVisibility(View.GONE);
            }
            emptyLinearLayout.addView(spaceView);
        }
    }

    /**
     * A null link adds no page. Taps on the default view resolve the link's url through
     * YCUrlResolver.
     */
    private void insertHeadlineLinkView(LinearLayout emptyLinearLayout, final HeadlineLink headlineLink) {
        if(headlineLink == null) return;

        if(customLinkView == null){
            View headlineLinkView = mLayoutInflater.inflate(R.layout.headline_link_view, emptyLinearLayout, false);

            ImageView headlineLinkViewImage = headlineLinkView.findViewById(R.id.headline_link_view_image);

            if (!TextUtils.isEmpty(headlineLink.imageUrl)) {
                Picasso.with(headlineLinkViewImage.getContext()).load(headlineLink.imageUrl).into(headlineLinkViewImage);
            }

            headlineLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YCUrlResolver.get().resolveUrl(headlineLink.url, getContext());
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 16f);

            emptyLinearLayout.addView(headlineLinkView, params);
        }
    }

    /**
     * The default layout is added before its contents load. requestMediaItems later fills the logo
     * and the text rows, asynchronously, into the views found here.
     */
    private void insertHeadlineMediaView(ViewGroup emptyLinearLayout, final HeadlineItem item){
        final View headlineMediaLayout;

        if(customMediaView != null){
            View mediaView = customMediaView.getView(emptyLinearLayout, item);
            emptyLinearLayout.addView(mediaView);
        } else {
            headlineMediaLayout = mLayoutInflater.inflate(R.layout.headline_media_view, emptyLinearLayout, false);
            emptyLinearLayout.addView(headlineMediaLayout);

            ImageView headlineMediaImage = headlineMediaLayout.findViewById(R.id.headline_image);

            if (!TextUtils.isEmpty(item.imageUrl)) {
                Picasso.with(headlineMediaImage.getContext()).load(item.imageUrl).into(headlineMediaImage);
            }
            ImageView mediaLogoImage = headlineMediaLayout.findViewById(R.id.logo_image);

            ViewGroup mediaContent = headlineMediaLayout.findViewById(R.id.media_content_frame);

            requestMediaItems(item, mediaLogoImage, mediaContent);

            headlineMediaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YCUrlResolver.get().resolveUrl(item.featureUrl, getContext());
                }
            });
        }
    }

    /**
     * Loads item.id as the page URL, with JavaScript on, a transparent background and software
     * layering. A null id adds the layout but leaves the web view empty.
     */
    private void insertHeadlineWebView(LinearLayout emptyLinearLayout, final HeadlineItem item) {
        if(item != null) {

            DLog.v("headlineWeb", "called headline web view");
            View headlineWebLayout = mLayoutInflater.inflate(R.layout.headline_web_view, emptyLinearLayout, false);
            emptyLinearLayout.addView(headlineWebLayout);
            WebView headlineWebViewItem = headlineWebLayout.findViewById(R.id.webViewHeadlineItem);

            if (item.id != null) {
                headlineWebViewItem.getSettings().setJavaScriptEnabled(true);
                headlineWebViewItem.setWebViewClient(new NBAHomeFragment.YCUrlWebViewClient());
                headlineWebViewItem.loadUrl(item.id);
                headlineWebViewItem.setBackgroundColor(Color.TRANSPARENT);
                headlineWebViewItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * The subscription is kept in mSubscriptions so onDetach can cancel it; it removes itself on
     * completion or error.
     */
    private void requestMediaItems(final HeadlineItem item,
                                   final ImageView logoImage,
                                   final ViewGroup mediaContent)
    {
        mSubscriptions.add(new MediaRequest(item.id)
                .call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Media>() {
                    @Override
                    public void onCompleted() {
                        mSubscriptions.remove(this);
                        Log.d("MediaRequest", "Unsubscribed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MediaRequest", "Error getting media request", e);
                        mSubscriptions.remove(this);
                    }

                    @Override
                    public void onNext(Media media) {
                        // Without a header image, the app's own team logo on a dark background is
                        // used, if LogoFactory returns a URL for it.
                        if(TextUtils.isEmpty(media.headerImage)){
                            String tricode = LogoFactory.getTeamTricode(getString(R.string.app_id));
                            String url = LogoFactory.logoUrl(tricode, LogoFactory.BackgroundType.DARK);

                            if(!TextUtils.isEmpty(url)) {
                                Picasso.with(logoImage.getContext()).load(url).into(logoImage);
                            }
                        } else {
                            Picasso.with(logoImage.getContext()).load(media.headerImage).into(logoImage);
                        }

                        addMediaItemDetail(media, mediaContent);
                    }
                }));
    }

    /**
     * Adds one text row per media item, across all sections in order. Live items show the live
     * icon and a bold title; others read date_string, then " | ", then the title. With no items at
     * all, a single row shows media.unavailable.
     */
    public void addMediaItemDetail(Media media, ViewGroup mediaHeadlineHolder) {
        boolean itemDisplayed = false;
        for(MediaSection section : media.mediaSections) {
            for (MediaItem mediaItem : section.getItems()) {
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.headline_media_text, mediaHeadlineHolder, false);

                TextView text = contentView.findViewById(R.id.media_text);
                View liveNow = contentView.findViewById(R.id.live_icon);

                if (mediaItem.live_now) {
                    liveNow.setVisibility(View.VISIBLE);
                    text.setText(mediaItem.title);
                    text.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    String date = mediaItem.date_string;
                    text.setText(date + " | " + mediaItem.title);
                    liveNow.setVisibility(View.GONE);
                }

                mediaHeadlineHolder.addView(contentView);
                itemDisplayed = true;
            }
        }

        if(!itemDisplayed){
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.headline_media_text, mediaHeadlineHolder, false);
            TextView text = contentView.findViewById(R.id.media_text);
            text.setText(media.unavailable);
            mediaHeadlineHolder.addView(contentView);

            View liveNow = contentView.findViewById(R.id.live_icon);
            liveNow.setVisibility(View.GONE);
        }


        mediaHeadlineHolder.invalidate();
    }

    private void insertEventHeadlineView(LinearLayout emptyLinearLayout, final VenueEvent event){
        if(customEvent != null){
            View eventView = customEvent.getView(emptyLinearLayout, event);
            emptyLinearLayout.addView(eventView);
        } else {
            View eventView = getEventView(event);
            emptyLinearLayout.addView(eventView);
        }
    }

    /**
     * Inflated without a parent, so the page gets default layout params when it is added. The
     * event image goes into the card only when the app does not use event images as the headline
     * background; in that other case, the scroll callback loads it into the background.
     */
    private View getEventView(final VenueEvent event){
        DLog.v("HEADLINE", "in getEventView()");
        View headlineEvent = mLayoutInflater.inflate(R.layout.headline_event_view, null);

        View dateWidget = headlineEvent.findViewById(R.id.date_widget);
        format.formatTextView(dateWidget, R.id.month, event.month_short);
        format.formatTextView(dateWidget, R.id.day, event.day);

        format.formatTextView(headlineEvent, R.id.event_item_date, event.dow_time);
        format.formatTextView(headlineEvent, R.id.event_item_title, event.title);

        final TextView eventItemVenue = headlineEvent.findViewById(R.id.event_item_venue);
        if(eventItemVenue != null) {
            if (!TextUtils.isEmpty(event.subVenue)) {
                eventItemVenue.setText(event.subVenue);
            } else {
                eventItemVenue.setVisibility(View.GONE);
            }
        }

        if ( !( ((YinzActivity) getActivity()).getAppCustomizations().useEventHeadlineImageAsBackground() ) ) {
            final ImageView imageView = headlineEvent.findViewById(R.id.headline_event_view_image);
            if (mContext != null && imageView != null && !TextUtils.isEmpty(event.image_url)) {
                imageView.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(event.image_url).into(imageView);
            }
        }

        headlineEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                // NATIVE events open the in-app detail screen by id; others open the event URL,
                // with its title, in WebActivity.
                if(event.detail_type == VenueEvent.DetailType.NATIVE){
                    intent = EventDetailActivity.createIntent(mContext, event.id);
                }
                else {
                    intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra(WebActivity.EXTRA_URL, event.url);
                    intent.putExtra(WebActivity.EXTRA_TITLE, event.title);
                }
                startActivity(intent);
            }
        });

        return headlineEvent;
    }

    /**
     * Stats callback from GameStatsCache. For each headline item whose id matches, the data is
     * stored under its box score gameId, and a full headline rebuild is posted to the UI thread;
     * that rebuild also clears the activity's loading state. The map write happens on the calling
     * thread.
     */
    @Override
    public void onGameStatsLoaded(String gameId, GameStatsCardData data) {
        if (homeData != null) {
            for (HeadlineItem item : homeData.headlineItems) {
                if (item.id.equals(gameId)) {
                    gameDataMap.put(data.boxScoreData.gameId, data);
                    if (getActivity() != null && mContext != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                populateHeadlineContent();
                                if (getActivity() != null && mContext != null) {
                                    ((NBAHomeActivity) getActivity()).setLoading(false);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Adds no page when the data or its state is missing. Records each game's box state in
     * headlineBoxScoreState, replacing any earlier entry. The view's tag carries the data, so
     * onClick can open game stats.
     */
    private void insertBoxScoreView(LinearLayout linearLayout, final BoxScoreData boxScoreData){
        if(boxScoreData == null || boxScoreData.box_state == null)
            return;

        View headlineBoxScoreView;

        if(customBoxScore != null) {
            headlineBoxScoreView = customBoxScore.getView(linearLayout, boxScoreData, homeData);
            headlineBoxScoreView.setOnClickListener(this);
            headlineBoxScoreView.setTag(boxScoreData);
            if(headlineBoxScoreState.containsKey(boxScoreData.gameId)){
                headlineBoxScoreState.remove(boxScoreData.gameId);
            }
            headlineBoxScoreState.put(boxScoreData.gameId, boxScoreData.box_state);

        } else {
            headlineBoxScoreView = mLayoutInflater.inflate(R.layout.home_screen_score, linearLayout, false);
            headlineBoxScoreView.setClickable(true);
            headlineBoxScoreView.setOnClickListener(this);
            // the tag carries the box score data for the click handler
            headlineBoxScoreView.setTag(boxScoreData);
            if(headlineBoxScoreState.containsKey(boxScoreData.gameId)){
                headlineBoxScoreState.remove(boxScoreData.gameId);
            }
            headlineBoxScoreState.put(boxScoreData.gameId, boxScoreData.box_state);

            ImageView homeLogo = null;
            ImageView awayLogo = null;


            // The variable names and layout ids cross. Outside isAFLApp, the view
            // home_screen_away_logo gets the away team's logo and home_screen_home_logo gets the
            // home team's. Under isAFLApp the two swap, matching the crossed score fields in the
            // render methods.
            if (Config.isAFLApp()) {
                homeLogo = headlineBoxScoreView.findViewById(R.id.home_screen_home_logo);
                awayLogo = headlineBoxScoreView.findViewById(R.id.home_screen_away_logo);
            } else {
                awayLogo = headlineBoxScoreView.findViewById(R.id.home_screen_home_logo);
                homeLogo = headlineBoxScoreView.findViewById(R.id.home_screen_away_logo);
            }

            String homeLogoUrl = LogoFactory.logoUrl(boxScoreData.awayTeam.triCode,
                    LogoFactory.BackgroundType.DARK);
            Picasso.with(mContext).load(homeLogoUrl).into(homeLogo);

            String awayLogoUrl = LogoFactory.logoUrl(boxScoreData.homeTeam.triCode,
                    LogoFactory.BackgroundType.DARK);
            Picasso.with(mContext).load(awayLogoUrl).into(awayLogo);



            // States other than FINAL, PREVIEW and CURRENT get the logos but no state-specific
            // rendering.
            switch (boxScoreData.box_state) {
                case FINAL:
                    renderFinalView(headlineBoxScoreView, boxScoreData);
                    break;
                case PREVIEW:
                    renderPreviewView(headlineBoxScoreView, boxScoreData);
                    break;
                case CURRENT:
                    renderCurrentView(headlineBoxScoreView, boxScoreData);
                    break;
            }
        }

        linearLayout.addView(headlineBoxScoreView);
    }

    /**
     * Looks up the item's leagueParam by a case-insensitive game id match, so taps open stats for
     * that league. When nothing matches, the value is "", which showHeadlineViewDetailActivity
     * treats as no override.
     */
    private void renderPreviewView(View previewView, final BoxScoreData boxScoreData)
    {
        View leftButton = previewView.findViewById(R.id.home_screen_left_button);
        View rightButton = previewView.findViewById(R.id.home_screen_right_button);

        String league = "";
        for(HeadlineItem item : homeData.headlineItems){
            if(item.id.equalsIgnoreCase(boxScoreData.gameId)){
                league = item.leagueParam;
                break;
            }
        }

        final String finalOnClickLeagueParam = league;

        // With XML button support, the server's buttons are used. Otherwise the left button
        // becomes a Preview link that opens game stats with no preselected type (-1), and the
        // right button is hidden.
        if( boxScoreData.hasXmlButtonSupport ) {
            populateHeadlineButtons(boxScoreData, new View[]{
                    previewView.findViewById(R.id.home_screen_left_button),
                    previewView.findViewById(R.id.home_screen_right_button),
                    previewView.findViewById(R.id.home_screen_other_button)});
        }
        else{
            //Have the default behavior for the two button layout show preview and nothing else
            TextView text = leftButton.findViewById(R.id.left_button_text);
            text.setText(R.string.home_screen_preview);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext != null) {
                        showHeadlineViewDetailActivity(boxScoreData.gameId, -1, finalOnClickLeagueParam);
                    }
                }
            });
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        }

        // Under isAFLApp, the score slots show ladder positions and records, with home and away
        // crossed as in insertBoxScoreView; otherwise both score slots show team records.
        if (Config.isAFLApp()) {
            format.formatTextView(previewView, R.id.home_screen_away_score,
                    boxScoreData.homeTeam.ladderPosition);
            format.formatTextView(previewView, R.id.home_screen_home_score,
                    boxScoreData.awayTeam.ladderPosition);

            format.formatTextView(previewView, R.id.home_screen_away_score_detail,
                    boxScoreData.homeTeam.record);
            format.formatTextView(previewView, R.id.home_screen_home_score_detail,
                    boxScoreData.awayTeam.record);

            format.formatTextView(previewView, R.id.home_screen_week, boxScoreData.week);
        } else {

            format.formatTextView(previewView, R.id.home_screen_home_score,
                    boxScoreData.homeTeam.record);
            format.formatTextView(previewView, R.id.home_screen_away_score,
                    boxScoreData.awayTeam.record);
        }


        if (Config.isAFLApp()) {
            // setTextViewFrame returns the frame that now holds the inflated text layout, so
            // lookups by id reach the new rows.
            View previewInfoLayout = setTextViewFrame(previewView, R.layout.headline_text);
            //Format according to AFL text boxes
            format.formatTextView(previewInfoLayout, R.id.headline_text_1, boxScoreData.date_formatted_dow);
            format.formatTextView(previewInfoLayout, R.id.headline_text_2, boxScoreData.time_formatted);
            format.formatTextView(previewInfoLayout, R.id.headline_text_3, boxScoreData.venueShort);

        } else {

            View previewInfoLayout = setTextViewFrame(previewView,  R.layout.home_screen_text_preview);

            format.formatTextView(previewInfoLayout, R.id.home_screen_preview_date, boxScoreData.date_formatted_dow);
            format.formatTextView(previewInfoLayout, R.id.home_screen_preview_time, boxScoreData.time_formatted);

            format.formatTextView(previewInfoLayout, R.id.home_screen_headline_line_3, boxScoreData.tv);
            format.formatTextView(previewInfoLayout, R.id.home_screen_headline_line_4, boxScoreData.radio);

            // For isNBLApp, the arena replaces the radio line.
            if (Config.isNBLApp()) {
                format.formatTextView(previewInfoLayout, R.id.home_screen_headline_line_4, boxScoreData.arena);
            }
        }

        // The clock shows only when homeData.listState is COUNTDOWN and this game asks for a
        // pregame countdown. Layouts without the clock skip this.
        final CountdownClock countdownClock = previewView.findViewById(R.id.countdown_clock);
        if(countdownClock!=null) {
            if(showCountdownBar(homeData) && boxScoreData.showPregameCountdown) {
                countdownClock.setVisibility(View.VISIBLE);
                countdownClock.startCountdown(boxScoreData.mGameDateTime);
            } else {
                countdownClock.setVisibility(View.GONE);
            }
        }
    }

    /**
     *
     * @param homeData
     *
     * @return whether or not to show countdown bar
     */
    private boolean showCountdownBar(HomeData homeData) {
        return homeData != null && homeData.listState == HomeData.ListState.COUNTDOWN;
    }

    /**
     * Instantiates the views that are particular to the "final" state of the box score.
     * @param finalView
     * @param boxScoreData
     */
    private void renderFinalView(View finalView, final BoxScoreData boxScoreData){
        View leftButton = finalView.findViewById(R.id.home_screen_left_button);
        View rightButton = finalView.findViewById(R.id.home_screen_right_button);

        finalView.findViewById(R.id.countdown_clock).setVisibility(View.GONE);

        String league = "";
        for(HeadlineItem item : homeData.headlineItems){
            if(item.id.equalsIgnoreCase(boxScoreData.gameId)){
                league = item.leagueParam;
                break;
            }
        }

        final String finalOnClickLeagueParam = league;

        // The default left button is Recap, which opens game stats with selected type 0. It does
        // nothing for a missing or empty game id, or while detached.
        if( boxScoreData.hasXmlButtonSupport ) {
            populateHeadlineButtons(boxScoreData, new View[]{
                    finalView.findViewById(R.id.home_screen_left_button),
                    finalView.findViewById(R.id.home_screen_right_button),
                    finalView.findViewById(R.id.home_screen_other_button)});
        }
        else{
            //Have the default behavior for the two button layout show recap and disable the right
            TextView text = leftButton.findViewById(R.id.left_button_text);
            text.setText(R.string.home_screen_recap);
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if(boxScoreData.gameId==null || boxScoreData.gameId.isEmpty()||mContext==null)
                        return;

                    showHeadlineViewDetailActivity(boxScoreData.gameId, 0, finalOnClickLeagueParam);
                }
            });
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        }

        if(Config.isAFLApp()){
            format.formatTextView(finalView, R.id.home_screen_away_score, boxScoreData.homeTeam.score);
            format.formatTextView(finalView, R.id.home_screen_home_score, boxScoreData.awayTeam.score);

            format.formatTextView(finalView, R.id.home_screen_away_score_detail, boxScoreData.homeTeam.scoreDetail);
            format.formatTextView(finalView, R.id.home_screen_home_score_detail, boxScoreData.awayTeam.scoreDetail);

            format.formatTextView(finalView, R.id.home_screen_week, boxScoreData.week);
        } else {
            format.formatTextView(finalView, R.id.home_screen_home_score, boxScoreData.homeTeam.score);
            format.formatTextView(finalView, R.id.home_screen_away_score, boxScoreData.awayTeam.score);
        }

        View finalInfoLayout = setTextViewFrame(finalView, R.layout.headline_text);

        if(Config.isAFLApp()){
            format.formatTextView(finalInfoLayout, R.id.headline_text_1, boxScoreData.date_formatted_dow);
            format.formatTextView(finalView, R.id.headline_text_2, boxScoreData.venueShort);
            finalInfoLayout.findViewById(R.id.headline_text_3).setVisibility(View.GONE);
            format.formatTextView(finalView, R.id.headline_text_4, boxScoreData.result);
        }
        else if(Config.isNFLApp() && !TextUtils.isEmpty(boxScoreData.week)) {
            format.formatTextView(finalInfoLayout, R.id.headline_text_1, boxScoreData.week);
            format.formatTextView(finalInfoLayout, R.id.headline_text_2, R.string.home_screen_final);
        }
        else {
            format.formatTextView(finalInfoLayout, R.id.headline_text_1, boxScoreData.date_formatted_dow);
            format.formatTextView(finalInfoLayout, R.id.headline_text_2, R.string.home_screen_final);
        }

        if(Config.isNBLApp()){
            format.formatTextView(finalInfoLayout, R.id.home_screen_media_information, boxScoreData.arena);
        }
    }

    /**
     * Inflates the given text layout into the text frame of the game view.
     * @param gameView	the root view of the current product item
     * @return the text frame containing the inflated layout
     **/
    private View setTextViewFrame(View gameView, int textFrame){
        // inflate with a non-null root attaches the layout to that root and returns the root. The
        // caller therefore receives the text_frame ViewGroup, not the top view of the inflated
        // layout.
        ViewGroup previewTextFrame = gameView.findViewById(R.id.text_frame);
        View view = mLayoutInflater.inflate(textFrame, previewTextFrame);

        return view;
    }

    /**
     * Instantiates the views that are particular to the "in progress" state of the box score.
     * @param currentView
     * @param boxScoreData
     */
    private void renderCurrentView(View currentView, final BoxScoreData boxScoreData){
        View leftButton = currentView.findViewById(R.id.home_screen_left_button);

        View rightButton = currentView.findViewById(R.id.home_screen_right_button);

        currentView.findViewById(R.id.countdown_clock).setVisibility(View.GONE);

        // Unlike preview and final, there is no default button here: without XML support the
        // buttons keep whatever the layout shows.
        if( boxScoreData.hasXmlButtonSupport ) {
            populateHeadlineButtons( boxScoreData, new View[] {
                    currentView.findViewById(R.id.home_screen_left_button),
                    currentView.findViewById(R.id.home_screen_right_button),
                    currentView.findViewById(R.id.home_screen_other_button)} );
        }

        if(Config.isNFLApp()){
            View currentInfoLayout = setTextViewFrame(currentView, R.layout.home_screen_text_current);

            format.formatTextView(currentInfoLayout, R.id.home_screen_headline_line_1, boxScoreData.game_state);
            format.formatTextView(currentInfoLayout, R.id.home_screen_headline_line_2, boxScoreData.down);

            View awayTimeouts = currentView.findViewById(R.id.home_screen_away_timeouts);
            awayTimeouts.setVisibility(View.VISIBLE);
            ImageView timeoutImageView1 = awayTimeouts.findViewById(R.id.away_timeout_1);
            // Three timeout dots per team, each filled when the count reaches its position. Two
            // timeouts fill the first two dots and leave the third empty; any count of 3 or more
            // fills all three.
            timeoutImageView1.setImageResource(boxScoreData.awayTeam.timeouts>=1 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
            ImageView timeoutImageView2 = awayTimeouts.findViewById(R.id.away_timeout_2);
            timeoutImageView2.setImageResource(boxScoreData.awayTeam.timeouts>=2 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
            ImageView timeoutImageView3 = awayTimeouts.findViewById(R.id.away_timeout_3);
            timeoutImageView3.setImageResource(boxScoreData.awayTeam.timeouts>=3 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);

            View homeTimeouts = currentView.findViewById(R.id.home_screen_home_timeouts);
            homeTimeouts.setVisibility(View.VISIBLE);
            timeoutImageView1 = homeTimeouts.findViewById(R.id.home_timeout_1);
            timeoutImageView1.setImageResource(boxScoreData.homeTeam.timeouts>=1 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
            timeoutImageView2 = homeTimeouts.findViewById(R.id.home_timeout_2);
            timeoutImageView2.setImageResource(boxScoreData.homeTeam.timeouts>=2 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
            timeoutImageView3 = homeTimeouts.findViewById(R.id.home_timeout_3);
            timeoutImageView3.setImageResource(boxScoreData.homeTeam.timeouts>=3 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);

            // The possession marker shows on at most one side. It shows on the home side when both
            // teams claim possession, and on neither when no team does.
            if(boxScoreData.homeTeam.hasPossession) {
                currentView.findViewById(R.id.home_possession_frame).setVisibility(View.VISIBLE);
                currentView.findViewById(R.id.away_possession_frame).setVisibility(View.INVISIBLE);
            } else if(boxScoreData.awayTeam.hasPossession){
                currentView.findViewById(R.id.home_possession_frame).setVisibility(View.INVISIBLE);
                currentView.findViewById(R.id.away_possession_frame).setVisibility(View.VISIBLE);
            } else {
                currentView.findViewById(R.id.home_possession_frame).setVisibility(View.INVISIBLE);
                currentView.findViewById(R.id.away_possession_frame).setVisibility(View.INVISIBLE);
            }
        } else if (Config.isAFLApp()){
            View currentInfoLayout = setTextViewFrame(currentView, R.layout.headline_text);
            format.formatTextView(currentInfoLayout, R.id.headline_text_1, boxScoreData.quarter);
            format.formatTextView(currentInfoLayout, R.id.headline_text_2, boxScoreData.clock);
            format.formatTextView(currentInfoLayout, R.id.headline_text_3, boxScoreData.venueShort);
            format.formatTextView(currentInfoLayout, R.id.headline_text_4, boxScoreData.result);
        }else{
            View currentInfoLayout = setTextViewFrame(currentView, R.layout.headline_text);
            format.formatTextView(currentInfoLayout, R.id.headline_text_1, boxScoreData.quarter);
            format.formatTextView(currentInfoLayout, R.id.headline_text_2, boxScoreData.clock);
            // In the third line, isMLSApp shows the TV listing where other apps show the venue.
            if(Config.isMLSApp()){
                format.formatTextView(currentInfoLayout, R.id.headline_text_3, boxScoreData.tv);
            } else {
                format.formatTextView(currentInfoLayout, R.id.headline_text_3, boxScoreData.venue);
            }
            format.formatTextView(currentInfoLayout, R.id.headline_text_4, boxScoreData.radio);

            if(Config.isNBLApp()){
                format.formatTextView(currentInfoLayout, R.id.home_screen_headline_line_4, boxScoreData.arena);
            }
        }

        if(Config.isAFLApp()){
            format.formatTextView(currentView, R.id.home_screen_away_score, boxScoreData.homeTeam.score);
            format.formatTextView(currentView, R.id.home_screen_home_score, boxScoreData.awayTeam.score);

            format.formatTextView(currentView, R.id.home_screen_away_score_detail, boxScoreData.homeTeam.scoreDetail);
            format.formatTextView(currentView, R.id.home_screen_home_score_detail, boxScoreData.awayTeam.scoreDetail);

            format.formatTextView(currentView, R.id.home_screen_week, boxScoreData.week);
        }else {
            format.formatTextView(currentView, R.id.home_screen_home_score, boxScoreData.homeTeam.score);
            format.formatTextView(currentView, R.id.home_screen_away_score, boxScoreData.awayTeam.score);
        }
    }

    /**
     * If the box score has enabled the newer button UI....check for the number of configured buttons (from admin).
     * Bind the XML value to the button on the UI. If there are not enough defined, hide the extra frames.
     *
     * @param boxScoreData
     * @param buttons
     */
    private void populateHeadlineButtons( final BoxScoreData boxScoreData, View[] buttons ){
        // Expects three views, in left, right, other order, each with its image and text children.
        // All three start hidden, and the switch then falls through on purpose: 3 buttons fill
        // other, right and left; 2 fill right and left; 1 fills only left. Any other count,
        // including 0 or more than 3, leaves all three hidden.
        final View leftButton = buttons[0];
        final View rightButton = buttons[1];
        final View otherButton = buttons[2];

        //Set all to hidden, and then enable if a corresponding BoxScoreData.HeadlineButton node is found.
        leftButton.setVisibility( View.GONE );
        rightButton.setVisibility( View.GONE );
        otherButton.setVisibility( View.GONE );

        switch( boxScoreData.headlineButtons.size() ){
            case 3:{
                final BoxScoreData.HeadlineButton otherHeadlineButton = boxScoreData.headlineButtons.get(2);  // "other" button, third in XML
                View otherButtonImageView = otherButton.findViewById(R.id.other_button_image);
                View otherButtonTextView = otherButton.findViewById(R.id.other_button_text);

                // IMAGE buttons show the image and hide the text; other types show the title text.
                if( otherHeadlineButton.type == BoxScoreData.HeadlineButton.Type.IMAGE ) {
                    Picasso.with(otherButton.getContext()).load(otherHeadlineButton.ImageURL).into( (ImageView) otherButtonImageView );
                    otherButtonImageView.setVisibility( View.VISIBLE );
                    otherButtonTextView.setVisibility( View.GONE );
                }else{
                    ((TextView)otherButtonTextView).setText(otherHeadlineButton.title);
                    otherButtonImageView.setVisibility( View.GONE );
                    otherButtonTextView.setVisibility( View.VISIBLE );
                }

                otherButton.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view ) {
                        if( otherHeadlineButton.ycUrl == null ){
                            return;
                        }

                        // A WATCH_LISTEN feature URL opens the watch/listen dialog for this game,
                        // using the URL's path parameter as the data path. Any other URL is
                        // resolved on top of the current screen, and a null URL does nothing. The
                        // right and left buttons route the same way.
                        if(otherHeadlineButton.ycUrl.isBelraVelFeature("WATCH_LISTEN")){
                            watchListenGameId = boxScoreData.gameId;
                            watchListenPath = otherHeadlineButton.ycUrl.getQueryParameter("path");
                            DLog.v("Radio", "FOUND watch/listen with path: " + watchListenPath);
                            watchListenLoader.reportLocationParameters(true);
                            loadWatchListen(boxScoreData.gameId);
                        }
                        else{
                            if (mContext != null) {
                                YCUrlResolver.get().resolveUrl(otherHeadlineButton.ycUrl, mContext, URLResolver.LaunchType.PUSH_TOP);
                            }
                        }
                    }
                } );
                otherButton.setVisibility( View.VISIBLE );
            }
            case 2:{
                final BoxScoreData.HeadlineButton rightHeadlineButton = boxScoreData.headlineButtons.get(1);
                View rightButtonImageView = rightButton.findViewById(R.id.right_button_image);
                View rightButtonTextView = rightButton.findViewById(R.id.right_button_text);

                if( rightHeadlineButton.type == BoxScoreData.HeadlineButton.Type.IMAGE ) {
                    Picasso.with(rightButton.getContext()).load(rightHeadlineButton.ImageURL).into( (ImageView) rightButtonImageView );
                    rightButtonImageView.setVisibility( View.VISIBLE );
                    rightButtonTextView.setVisibility( View.GONE );
                }else{
                    ((TextView)rightButtonTextView).setText(rightHeadlineButton.title);
                    rightButtonImageView.setVisibility( View.GONE );
                    rightButtonTextView.setVisibility( View.VISIBLE );
                }

                rightButton.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view ) {
                        if( rightHeadlineButton.ycUrl == null ){
                            return;
                        }

                        if(rightHeadlineButton.ycUrl.isBelraVelFeature("WATCH_LISTEN")){
                            watchListenGameId = boxScoreData.gameId;
                            watchListenPath = rightHeadlineButton.ycUrl.getQueryParameter("path");
                            DLog.v("Radio", "FOUND watch/listen with path: " + watchListenPath);
                            watchListenLoader.reportLocationParameters(true);
                            loadWatchListen(boxScoreData.gameId);
                        }
                        else{
                            if (mContext != null) {
                                YCUrlResolver.get().resolveUrl(rightHeadlineButton.ycUrl, mContext, URLResolver.LaunchType.PUSH_TOP);
                            }
                        }
                    }
                } );
                rightButton.setVisibility( View.VISIBLE );
            }
            case 1:{
                final BoxScoreData.HeadlineButton leftHeadlineButton = boxScoreData.headlineButtons.get(0);
                View leftButtonImageView = leftButton.findViewById(R.id.left_button_image);
                View leftButtonTextView = leftButton.findViewById(R.id.left_button_text);


                if (leftHeadlineButton.type == BoxScoreData.HeadlineButton.Type.IMAGE) {
                    Picasso.with(leftButton.getContext()).load(leftHeadlineButton.ImageURL).into((ImageView) leftButtonImageView);
                    leftButtonImageView.setVisibility(View.VISIBLE);
                    leftButtonTextView.setVisibility(View.GONE);
                } else {
                    ((TextView) leftButtonTextView).setText(leftHeadlineButton.title);
                    leftButtonImageView.setVisibility(View.GONE);
                    leftButtonTextView.setVisibility(View.VISIBLE);
                }

                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (leftHeadlineButton.ycUrl == null) {
                            return;
                        }

                        if (leftHeadlineButton.ycUrl.isBelraVelFeature("WATCH_LISTEN")) {
                            watchListenGameId = boxScoreData.gameId;
                            watchListenPath = leftHeadlineButton.ycUrl.getQueryParameter("path");
                            DLog.v("Radio", "FOUND watch/listen with path: " + watchListenPath);
                            watchListenLoader.reportLocationParameters(true);
                            loadWatchListen(boxScoreData.gameId);
                        } else if (mContext != null) {
                            YCUrlResolver.get().resolveUrl(leftHeadlineButton.ycUrl, mContext, URLResolver.LaunchType.PUSH_TOP);
                        }
                    }
                });
                leftButton.setVisibility(View.VISIBLE);
            }
            default:;

        }
    }

    /**
     * Game id and data path of the last WATCH_LISTEN tap. They are read when the watch loader
     * dispatches, and the game id again when the radio location check builds its URL.
     */
    private String watchListenGameId;

    private String watchListenPath = "";

    /**
     * Shows the spinner, then loads the watch/listen data for the game. loadCallback parses the
     * node, and populateCallback opens the dialog and hides the spinner.
     */
    private void loadWatchListen(String gameId){

        ((YinzMenuActivity)getActivity()).postShowSpinner();

        watchListenLoader.dispatchLoad(gameId, new DataSupportLoader.LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node result) {
                watchListenData = parseWatchListenData(result);
            }

            @Override
            public void loadJSONCallback(String result) {

            }

            @Override
            public void populateCallback() {
                showWatchListenPopup(watchListenData);
                if(getActivity()!=null && getActivity() instanceof YinzMenuActivity) {
                    ((YinzMenuActivity) getActivity()).postHideSpinner();
                }
            }
        }, false);


    }

    /**
     * A selectedType of -1 and an empty leagueParam add no extras, so the stats screen uses its
     * own defaults.
     */
    private void showHeadlineViewDetailActivity(final String gameId, final int selectedType, final String leagueParam) {
        Intent intent = new Intent(mContext, GameStatsTabActivity.class);
        intent.putExtra(GameStatsTabActivity.EXTRA_GAME_ID, gameId);
        if(!TextUtils.isEmpty(leagueParam))
            intent.putExtra(YinzActivity.OVERRIDE_LEAGUE_PARAM, leagueParam);
        if (selectedType != -1)
            intent.putExtra(GameStatsTabActivity.EXTRA_SELECTED_TYPE, selectedType);
        startActivity(intent);
    }

    /**
     * Builds the dialog from the items in order. HEADER and BODY become centred text, BUTTON
     * resolves its URL on tap, and RADIO_BUTTON gets an EdgeGlowRadioButtonListener kept in
     * radioUIListeners by item id. The map is cleared first, so only this dialog's radio buttons
     * are in it, and after the dialog shows, their states are synced with the playing stream.
     */
    private void showWatchListenPopup(ArrayList<WatchListenItem> items){

        if(mContext == null) return;

        final ContextThemeWrapper context = new ContextThemeWrapper(mContext, R.style.DialogTheme);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if(getActivity() == null){ return; }

        View interiorView = View.inflate(getActivity(), R.layout.watch_listen_dialog, null);

        final LinearLayout buttonFrame = interiorView.findViewById(R.id.button_frame);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        radioUIListeners.clear();

        int counter = 0;
        for(final WatchListenItem item : items){
            counter++;

            switch(item.getType()) {
                case HEADER:
                    TextView header = new TextView(mContext);
                    header.setTextSize(18f);
                    header.setTextColor(getResources().getColor(android.R.color.black));
                    header.setText(item.getText());
                    header.setLayoutParams(params);
                    header.setGravity(Gravity.CENTER_HORIZONTAL);
                    buttonFrame.addView(header);
                    header.setPadding(0, 0, 0, getPixelsFromDp(15));
                    break;
                case BODY:
                    TextView body = new TextView(mContext);
                    body.setTextColor(getResources().getColor(android.R.color.black));
                    body.setText(item.getText());
                    body.setLayoutParams(params);
                    body.setPadding(0, getPixelsFromDp(15), 0, 0);
                    body.setGravity(Gravity.CENTER_HORIZONTAL);
                    buttonFrame.addView(body);
                    break;
                case BUTTON:
                    View button = View.inflate(getActivity(), R.layout.watch_listen_dialog_button, null);
                    TextView buttonTextView = button.findViewById(R.id.button_label);
                    buttonTextView.setText(item.getText());
                    button.setLayoutParams(params);
                    button.setPadding(0,0,0,getPixelsFromDp(10));
                    button.setTag(item);
                    button.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view){
                            DLog.v("Watch", "Found watch url: " + item.getYcUrl());
                            YCUrlResolver.get().resolveUrl(item.getYcUrl(), mContext);
                        }
                    });
                    buttonFrame.addView(button);
                    break;
                case RADIO_BUTTON:
                    View radioButton = View.inflate(getActivity(), R.layout.watch_listen_dialog_radio_button, null);
                    TextView radioButtonTextView = radioButton.findViewById(R.id.button_label);
                    radioButtonTextView.setText(item.getText());
                    // The stream URL comes from the item URL's url query parameter. The Stream
                    // pairs it with the item id, which toggleRadio compares with
                    // RadioService.streamId.
                    String streamUrl = item.getYcUrl().getQueryParameter("url");
                    DLog.v("Radio", "Found Radio Button stream url in watch/listen data: " + streamUrl + " id: " + item.getId());
                    ImageView glowImageView = radioButton.findViewById(R.id.radio_button_glow);
                    EdgeGlowRadioButtonListener edgeGlowRadioButtonListener = new EdgeGlowRadioButtonListener(getActivity(),
                            radioButton,
                            glowImageView,
                            new Stream(streamUrl, item.getId()));

                    radioUIListeners.put(item.getId(), edgeGlowRadioButtonListener);

                    radioButton.setTag(item);
                    radioButton.setOnClickListener(radioButtonClickListener);

                    buttonFrame.addView(radioButton);
                    break;
            }
        }

        DLog.v("Radio", "Loop Count: " + counter);

        builder.setView(interiorView);

        AlertDialog dialog = builder.create();

        dialog.show();

        updateRadioButtonStates();
    }

    /**
     * The tag holds the WatchListenItem. After toggling, the button states are refreshed. When the
     * stream id is not the empty string, RadioService keeps only the tapped button's listener, and
     * that button starts its glow animation.
     */
    private View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            requestedListenItem = (WatchListenItem) view.getTag();

            toggleRadio( requestedListenItem );

            DLog.v("Radio", "Current radio stream on click after intent: " + RadioService.streamId);

            updateRadioButtonStates();

            if (!"".equals(RadioService.streamId)) {
                EdgeGlowRadioButtonListener listener = (EdgeGlowRadioButtonListener) radioUIListeners.get(requestedListenItem.getId());

                RadioService.clearRadioListeners();
                RadioService.addRadioListener(listener);
                if (listener != null) {
                    listener.startRadioAnimation();
                }
            }
        }
    };

    /**
     * Location callbacks for the radio market check; only fixes and refusals act here.
     */
    private YinzGeoFenceListener geoRadioCallback = new YinzGeoFenceListener() {

        @Override
        public void onEnteringRadius() {
            // do nothing, not needed for stream market checking
        }

        @Override
        public void onAcceptiblePositionFix(Location acceptibleLocation, YinzLocationManager.GeoFixRequest request) {
            DLog.v("Radio", "onAcceptiblePositionFix callback");
            // The request is remembered so that the success or failure path can cancel it later.
            latest_request = request;

            checkUpdatedLocationForRadio(request, acceptibleLocation);
        }

        @Override
        public void onLeavingRadius() {
            // do nothing, not needed for stream market checking
        }

        @Override
        public void onUnauthorizedLocation(YinzLocationManager.GeoFixRequest request) {
            if(getActivity() == null)
                return;
            // Uses the item's own fence alert when it has a message, and a fixed text otherwise.
            // The success and failure paths also call this directly to show the refusal.
            if(requestedListenItem != null && requestedListenItem.fenceAlertMessage.length() > 0) {
                Popup.popup(getActivity(), requestedListenItem.fenceAlertTitle, requestedListenItem.fenceAlertMessage);
            } else {
                Popup.popup(getActivity(), "Radio Unavailable", "This radio stream is only available in the local home market.  Please try again when you are closer to this authorized region.");
            }
        }
    };

    private YinzLocationManager.GeoFixRequest latest_request;

    /**
     * Checked in order. Tapping the stream that is already running resolves its URL without
     * launching. An unavailable item shows its alert. A fenced stream not known to be in market
     * starts a location check. Anything else resolves the URL to start the stream.
     */
    private void toggleRadio( WatchListenItem listenItem ) {
        if( RadioService.RUNNING && listenItem.getId().equals(RadioService.streamId) ) {
            YCUrlResolver.get().resolveUrl(listenItem.getYcUrl(), mContext, URLResolver.LaunchType.DO_NOT_LAUNCH);
        }else if(listenItem.unavailable) {
            Popup.popup(getActivity(), listenItem.unavailableAlertTitle, listenItem.unavailableAlertMessage);
        } else if(listenItem.inMarketForStream() == false && listenItem.isStreamFenced()) {
            // The check starts only if the activity's network location settings check passes.
            if(((YinzMenuActivity)getActivity()).checkLbsSettings(YinzLocationManager.Provider.NETWORK, true)) {
                initiateRadioCheck(true, false);
            }
        } else {
            //Just set the service to start the tapped stream
            YCUrlResolver.get().resolveUrl(listenItem.getYcUrl(), mContext, URLResolver.LaunchType.DO_NOT_LAUNCH);
        }
    }

    private void initiateRadioCheck(boolean userInitiated, boolean force) {
        if(userInitiated) {
            ((YinzMenuActivity)getActivity()).postShowGeoFixingSpinner();
        }

        // Uses the activity's market limits for the age and accuracy of the fix.
        YinzLocationManager.Params params = new YinzLocationManager.Params(YinzMenuActivity.MARKET_MAX_AGE_OF_FIX_MILLIS, YinzMenuActivity.MARKET_MIN_ACCURACY);
        requestSingleRadioFix(params, force);
    }

    /**
     * Gives the request 30 s. If cancelSingleFixRequest then reports that it was still pending,
     * the check fails and shows the fence popup.
     */
    private void requestSingleRadioFix(YinzLocationManager.Params params, boolean force) {
        final String requestId = YinzGeoDispatcher.getInstance().requestSingleFix(YinzGeoDispatcher.UseType.RADIO, params, geoRadioCallback, YinzLocationManager.Provider.NETWORK, force);

        // Give up on the fix request after 30 seconds
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if( YinzGeoDispatcher.getInstance().cancelSingleFixRequest(requestId) ) {
                    onRadioMarketUpdateFailure(true);
                }
            }
        }, 30000);
    }

    /**
     * Retry variant for an existing request object, with the same 30 s limit.
     */
    private void requestSingleRadioFix(YinzLocationManager.GeoFixRequest request, boolean force) {

        final String requestId = YinzGeoDispatcher.getInstance().requestSingleFix(request, force);

        // Give up on the fix request after 30 seconds
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if( YinzGeoDispatcher.getInstance().cancelSingleFixRequest(requestId) ) {
                    onRadioMarketUpdateFailure(true);
                }
            }
        }, 30000);
    }

    /**
     * Sends the fix to the server's watch URL for the game on a CheckLocationThread and reads back
     * watch/listen data with a market status. A null result ends the check silently. A 200 whose
     * fresh copy of the requested item has a known market status stores the location and finishes
     * through onRadioMarketUpdateSuccess. Every other outcome falls through to the retry ladder
     * below.
     */
    private void checkUpdatedLocationForRadio(YinzLocationManager.GeoFixRequest providedRequest, Location location) {

        DLog.v("GeoCheck", "GEOFENCED: Checking existing location for radio in YinzMenuActivity");

        final YinzLocationManager.GeoFixRequest pendingRequest = providedRequest;

        String url = ConnectionFactory.urlToHttps(Config.getBaseUrl()  + mContext.getString(R.string.LOADING_PATH_WATCH) + watchListenGameId);

        new CheckLocationThread(url, location, new GeoFencedVenueActivity.CheckLocationCallback() {
            @Override
            public void onCheckLocationComplete(int resultCode, Node result, double latitude, double longitude, double accuracy, Calendar timestamp) {
                if (result == null) {
                    DLog.v("GeoCheck", "RESPONSE FROM RADIO LOC CHECK WAS NULL");
                    return;
                }

                if (resultCode == 200) {
                    watchListenData = parseWatchListenData(result);

                    // The tapped item is looked up again by id in watchListenButtonMap, which
                    // parseWatchListenData has just refreshed, so its market state is current. An
                    // id missing from the map ends the check.
                    WatchListenItem item = watchListenButtonMap.get(requestedListenItem.getId());

                    if (item == null) {
                        DLog.v("Radio", "Did not find requested item in the latest watch/listen data refresh");

                        return;
                    }

                    requestedListenItem = item;

                    if(requestedListenItem.marketStatusKnownForStream()) {
                        BaseConfig.updateBestLocation(latitude, longitude, (float)accuracy, timestamp);
                        DLog.v("GeoCheck|Radio", "Received known market status: " + requestedListenItem.marketStatusForStream().name());
                        onRadioMarketUpdateSuccess();
                        return;
                    }
                } else if (resultCode == CheckLocationThread.RESPONSE_CODE_NULL_LOCATION) {
                    DLog.v("GeoCheck", "RADIO LOCATION WAS NULL");
                }

                DLog.v("GeoCheck", "GEOFENCED: BelraVel server returned code " + resultCode + " status = " + requestedListenItem.marketStatusForStream().name());
                DLog.v("GeoCheck", "GEOFENCED: BelraVel server says location accuracy insufficient");
                //The location didn't pass. Retry with another provider or a forced update, depending on the previous attempt.

                if(pendingRequest != null) {

                    // Retry ladder, chosen by the request that failed. Unforced NETWORK moves to
                    // unforced GPS when fine location is granted, or to forced NETWORK otherwise.
                    // Unforced GPS moves to forced NETWORK. Forced NETWORK moves to forced GPS
                    // with permission, and fails otherwise. Anything else fails. With no request
                    // object, nothing more happens.
                    if (pendingRequest.provider == YinzLocationManager.Provider.NETWORK && !pendingRequest.force_update) {
                        DLog.v("GeoCheck", "GEOFENCED: Found a stale network provider location time, trying network again");
                        if (((YinzMenuActivity) getActivity()).hasFineLocationPermission()) {
                            pendingRequest.provider = YinzLocationManager.Provider.GPS;

                            requestSingleRadioFix(pendingRequest, false);
                        } else {
                            requestSingleRadioFix(pendingRequest, true);
                        }
                    } else if (pendingRequest.provider == YinzLocationManager.Provider.GPS && !pendingRequest.force_update) {
                        DLog.v("GeoCheck", "GEOFENCED: Found a stale network provider location time, trying network again");
                        pendingRequest.provider = YinzLocationManager.Provider.NETWORK;

                        requestSingleRadioFix(pendingRequest, true);
                    } else if (pendingRequest.provider == YinzLocationManager.Provider.NETWORK) {
                        DLog.v("GeoCheck", "GEOFENCED: Have exhausted network provider attempts, requesting GPS fix");

                        if (((YinzMenuActivity) getActivity()).hasFineLocationPermission()) {
                            pendingRequest.provider = YinzLocationManager.Provider.GPS;

                            //Redo the check now using a forced fix and the GPS provider.  After this fails, it's time to give up.
                            requestSingleRadioFix(pendingRequest, true);
                        } else {
                            onRadioMarketUpdateFailure(true);
                        }
                    } else {
                        onRadioMarketUpdateFailure(true);
                    }
                }
            }
        }).start();

    }

    /**
     * Plays the stream only when the item is in market, and shows the fence popup otherwise.
     * Either way, the pending fix request is cancelled and the geo spinner is hidden.
     */
    protected void onRadioMarketUpdateSuccess() {
        DLog.v("GeoCheck", "onRadioMarketUpdateSuccess()");

        // play the stream only when in market
        if(requestedListenItem.inMarketForStream() == true) {
            YCUrlResolver.get().resolveUrl(requestedListenItem.getYcUrl(), mContext);
        } else {
            // show the location fence warning popup
            geoRadioCallback.onUnauthorizedLocation(latest_request);
        }

        if(latest_request != null) {
            YinzGeoDispatcher.getInstance().cancelSingleFixRequest(latest_request.id);
            latest_request = null;
        }

        if(getActivity() != null){
            ((YinzMenuActivity)getActivity()).postHideGeoFixingSpinner();
        }
    }

    /**
     * Shows the fence popup, cancels any pending fix request, hides the spinner and asks the
     * activity to check the Wi-Fi settings.
     */
    private void onRadioMarketUpdateFailure(boolean displayPopup) {
        DLog.v("GeoCheck|Radio", "Radio Market setData failed");

        // show the location fence warning popup
        geoRadioCallback.onUnauthorizedLocation(latest_request);

        if(latest_request != null) {
            YinzGeoDispatcher.getInstance().cancelSingleFixRequest(latest_request.id);
            latest_request = null;
        }

        if(getActivity() != null){
            ((YinzMenuActivity)getActivity()).postHideGeoFixingSpinner();
            ((YinzMenuActivity)getActivity()).checkWifiSettings();
        }
    }

    /**
     * Requires an Items child. Each Item becomes a WatchListenItem, in order. RADIO_BUTTON items
     * are also stored by id in watchListenButtonMap, replacing older entries with the same id, so
     * the location check can find them.
     */
    private ArrayList<WatchListenItem> parseWatchListenData(Node result) {
        ArrayList<WatchListenItem> items = new ArrayList<WatchListenItem>();

        final Node listItemsNode = result.getChildWithName("Items");

        for(Node itemNode : listItemsNode.getChildrenWithName("Item")){
            WatchListenItem item = new WatchListenItem(itemNode);

            items.add(item);

            if( item.getType() == WatchListenItem.Type.RADIO_BUTTON )
                watchListenButtonMap.put(item.getId(), item);   // cache off refs to the radio buttons, we need them later
        }

        return items;
    }

    /**
     * Radio button listeners of the dialog most recently built, by item id; cleared at the start
     * of each showWatchListenPopup.
     */
    private HashMap<String, RadioButtonListener> radioUIListeners = new HashMap<String, RadioButtonListener>();

    /**
     * Radio items by id, across all watch/listen parses. Entries are replaced by newer parses and
     * are not removed here.
     */
    private HashMap<String, WatchListenItem> watchListenButtonMap = new HashMap<String, WatchListenItem>();

    /**
     * Passes the current RadioService stream id to each listener, so each can compare it with its
     * own stream.
     */
    private void updateRadioButtonStates()
    {
        DLog.v("Radio","Calling setData radio button states for listen dialog");
        int count = 0;
        for ( Map.Entry<String, RadioButtonListener> entry : radioUIListeners.entrySet() ) {
            count++;
            RadioButtonListener listener = entry.getValue();
            if(listener!=null){
                ((EdgeGlowRadioButtonListener) listener).updateRadioButtonState(RadioService.streamId);
            }
        }
        DLog.v("Radio", "Updated ["+count+"] radio buttons");
    }

    private void setRadioListeners() {
        RadioService.clearRadioListeners();
        for (RadioButtonListener listener : radioUIListeners.values()) {
            RadioService.addRadioListener(listener);
        }
    }

    /**
     * Converts dp to pixels for the display density: 15 dp is 30 px at density 2. The (int) cast
     * drops any fraction.
     */
    private int getPixelsFromDp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Subscriptions started for loaders and media requests. Completed ones remove themselves, and
     * onDetach unsubscribes the rest.
     */
    private ArrayList<Subscription> mSubscriptions = new ArrayList<Subscription>();


    /**
     * Sets the context and listener before anything can call back. The host must implement
     * HeadlineGameChangedListener or attaching fails. mHandler is created here, so the runnables
     * can be posted only after attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;

        if(context instanceof HeadlineGameChangedListener){
            mListener = (HeadlineGameChangedListener) context;
        }else{
            throw new IllegalStateException("Parent Activity must implement HeadlineGameChangedListener");
        }

        if (mContext.getApplicationContext() instanceof ThirdPartyAnalyticsInterface) {
            analyticsInterface = (ThirdPartyAnalyticsInterface) mContext.getApplicationContext();
        }

        // Ads arrive on the main thread, where consumers register. Null or empty results leave any
        // earlier ads in place, and each registered consumer gets the new set.
        AdService.getInlineAdsObservable("HOME", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdsData.InlineAds>() {
                    @Override
                    public void call(AdsData.InlineAds ads) {
                        DLog.v("INLINES", "In fragment onInlineAdsReceived");
                        if (ads == null) return;
                        if (ads.isEmpty()) return;
                        inlineAds = ads;
                        for(InlineAdConsumer consumer : inlineAdConsumers) {
                            DLog.v("INLINES", "settings ads on  " + consumer);
                            consumer.setAdData(inlineAds);
                        }
                    }
                });

        mHandler = new Handler(context.getMainLooper());

        // Shows photos fetched before this attach again.
        if(mPhotoData != null){
            loadHeadlineImage(mPhotoData);
        }
    }

    @Override
    public void onDetach() {
        // Drops the context and listeners, unregisters from the activity's inline ad consumers,
        // cancels the tracked subscriptions and the today request, and removes the runnables that
        // repost themselves. This needs mHandler from onAttach.
        if (mListener != null) {
            mListener = null;
        }

        if(mContext != null){
            mContext = null;
        }

        analyticsInterface = null;

        if (getActivity() instanceof YinzMenuActivity.InlineAdListener && getActivity() instanceof NBAHomeActivity) {
            ((NBAHomeActivity) getActivity()).unregisterInlineAdsListener(this);
        }

        for(int i = 0; i < mSubscriptions.size(); i++) {
            mSubscriptions.get(i).unsubscribe();
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        // The autoscroll and flip runnables repost themselves, so they end with the attachment.
        mHandler.removeCallbacks(autoscrollRunnable);
        mHandler.removeCallbacks(featureImageFlip);
        flipFeatureRunnableAdded = false;

        super.onDetach();
    }


    /**
     * Click listener for the box score headline views (opens the game stats) and the alert buttons.
     */
    @Override
    public void onClick(View view) {
        // Routes by tag first. A BoxScoreData tag, set on headline box score views, opens game
        // stats for that game, with the league of the matching item and no preselected type.
        super.onClick(view);

        Object tag = view.getTag();
        if(tag instanceof BoxScoreData){
            BoxScoreData data = (BoxScoreData) tag;
            String league = "";
            for(HeadlineItem item : homeData.headlineItems){
                if(item.id.equalsIgnoreCase(data.gameId)){
                    league = item.leagueParam;
                    break;
                }
            }
            if (mContext != null) {
                showHeadlineViewDetailActivity(data.gameId, -1, league);
            }
        }
        else if( view.equals(alert_close) ){
            // Dismissing hides the banner and brings back the pages and dots; alertDismissed keeps
            // later checks from showing it again. The app customization can still hide the whole
            // headline area based on the item count.
            alertView.setVisibility(View.GONE);
            mPagerIndicator.setVisibility(View.VISIBLE);
            headlineScrollView.setVisibility(View.VISIBLE);
            alertDismissed = true;

            if(getActivity() != null){
                boolean shouldShowHeadline = !( (YinzMenuActivity)getActivity() ).getAppCustomizations().hideHeadlineArea(homeData.headlineItems.size());

                if(!shouldShowHeadline){
                    headlineScrollView.setVisibility(View.GONE);
                    headlineAreaParent.setVisibility(View.GONE);
                }
            }
        }else if( view.equals(alert_go) ){
            /* Open the alert's URL */
            YCUrlResolver.get().resolveUrl( new YCUrl(current_alert.url), mContext );
        }
    }

    /**
     * Ads reach this fragment through the AdService subscription in onAttach instead.
     */
    @Override
    public void onInlineAdsReceived(AdsData.InlineAds ads) {}

    /**
     * A consumer is added only once. If ads are already held it gets them at once; otherwise it
     * waits for the onAttach subscription to deliver them.
     */
    @Override
    public void registerInlineAdsConsumer(InlineAdConsumer consumer) {
        DLog.v("INLINES", "registering " + consumer);
        if (!inlineAdConsumers.contains(consumer)) {
            DLog.v("INLINES", "adding " + consumer);
            inlineAdConsumers.add(consumer);
            if (inlineAds != null) {
                DLog.v("INLINES", "setting ads on  " + consumer);
                consumer.setAdData(inlineAds);
            }
            else {
                DLog.v("INLINES", "no ads to set on  " + consumer);
            }
        }
    }

    @Override
    public void unregisterInlineAdsConsumer(InlineAdConsumer consumer) {
        DLog.v("INLINES", "unegistering " + consumer);
        if (inlineAdConsumers.contains(consumer)) {
            inlineAdConsumers.remove(consumer);
        }
    }


    /**
     * Registered consumers, in registration order; each non-empty ad set from onAttach is pushed
     * to each of them.
     */
    private ArrayList<InlineAdConsumer> inlineAdConsumers = new ArrayList<>();
    /**
     * Latest non-empty ad set, null until the first one arrives.
     */
    private AdsData.InlineAds inlineAds;


    /**
     * Picasso transformation that blurs the loaded bitmap with Blur.fastblur.
     */
    private class GaussianBlurImage implements Transformation {
        private int radius;

        public GaussianBlurImage(int radius){
            // The radius is capped at 25: 40 becomes 25, and 10 stays 10.
            this.radius = Math.min(radius, 25);
        }

        @Override
        public Bitmap transform(Bitmap source){
            Bitmap blurred = source;

            // On a blur error the source is returned unchanged. Picasso requires a transformation
            // that returns a new bitmap to recycle the source, so the source is recycled only when
            // a different bitmap comes back.
            try{
                blurred = Blur.fastblur(mContext, source, radius);
            }
            catch (Exception e){
                Log.e("GBLUR", "exception blurring with radius " + radius, e);
            }
            finally{
                if(blurred != source) {
                    source.recycle();
                }
            }

            return blurred;
        }

        @Override
        public String key(){
            // Picasso uses this key as part of the cache key for images transformed this way.
            return "blur()";
        }
    }

    /**
     * Used by the headline web views. Links that YCUrl recognises as in-app links are resolved by
     * YCUrlResolver and not loaded in the web view; other links get the default WebViewClient
     * handling. Only the WebResourceRequest overload, added in LOLLIPOP, is overridden.
     */
    public class YCUrlWebViewClient extends WebViewClient
    {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                YCUrl url = new YCUrl(request.getUrl().toString());

                boolean isYCLink = url.isYCLink();

                if (isYCLink) {
                    DLog.v("contenders", "Found Override Yc Url : " + request.getUrl().toString() + "\nPath: " + url.getPath() + "\nFirstPath: " + url.getFirstPathSegment() + "\nLastPath: " + url.getLastPathSegment() + "\nId: " + url.getQueryParameter("id") + "\nTitle: " + url.getQueryParameter("title") + "\nIsFeature:" + url.isBelraVelFeature() + "\nis name feature" + url.isBelraVelFeature(url.getFirstPathSegment()));
                    DLog.v("contenders", YCUrlResolver.get().resolveUrl(url, getContext()).toString());
                    // Returning true tells the WebView that the app handled the link itself.
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, request);
        }
    }


    /**
     * The final String gives the file on the device with the shared prefs.
     */
    public final String PREFS_FILE_NAME = "Home activity shared preferences";
    /**
     * Preference key for the previously shown alert ids.
     */
    public final String PREF_ALERTS = "Home activity preference previous alert ids";

}
