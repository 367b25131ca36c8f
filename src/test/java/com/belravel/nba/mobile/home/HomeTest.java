/*
 * Robolectric tests of the home screen. They cover how NBAHomeActivity loads its home and
 * waistband documents, the row of headline pages built from them, the alert over the headline, the
 * tabs and the game-day state. They also cover the event detail and draft result screens. Tests
 * start the local test server from Served, often with edited documents, and start() builds a home
 * and waits for its headline. close(), run from stop(), lets pending requests end and destroys
 * every home started, so their scheduled work cannot reach the next test. requests() counts the
 * requests made for an exact path.
 */
package com.belravel.nba.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.allblacks2014.R;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.Served;
import com.belravel.nba.mobile.analytics.events.HomePageTabPageViewStartedEvent;
import com.belravel.nba.mobile.calendar.events.EventDetailActivity;
import com.belravel.nba.mobile.draft.results.DraftResultsActivity;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Each test sets this before start(); stop() hands it to close(), which needs it non-null.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        close(server);
    }

    @Test
    public void homeLoadsItsDocumentsAndRefreshesThemOnResumeAndEveryMinute() throws Exception {
        server = Served.start();
        NBAHomeActivity activity = start();
        // The reference home document has five headline items.
        assertEquals(5, activity.getHomeData().headlineItems.size());
        // requests() moves the server's queued requests into paths, so its counts add up across
        // calls.
        assertEquals(1, requests("/Home"));
        assertEquals(1, requests("/Home/Waistband"));

        // Uses the controller that start() stored; the resume makes the home load both documents a
        // second time.
        home.pause().resume();
        NBAHomeFragment fragment = (NBAHomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The wait also covers the fragment's load ending, so the 60 s advanced next starts from a
        // finished load.
        Served.waitFor(() -> requests("/Home") == 2 && requests("/Home/Waistband") == 2 && !fragment.isLoading());
        // Advancing the main looper's clock by a minute fires the periodic refresh, which makes
        // the third home request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Served.waitFor(() -> requests("/Home") == 3);
    }

    @Test
    public void headlineShowsAPagePerItemAndOpensThem() throws Exception {
        server = Served.start();
        NBAHomeActivity activity = start();
        // The alert hides the headline row until it is dismissed.
        activity.findViewById(R.id.nba_home_alert_dismiss_button).performClick();
        ViewGroup pages = pages(activity);
        // pages(activity) is looked up again on each check, because the row can be rebuilt.
        Served.waitFor(() -> texts(pages(activity)).contains("Captain's run at Eden Park") && texts(pages(activity)).contains("2 Matches"));

        assertEquals(5, pages.getChildCount());
        // Only the start of the game page's texts is checked; all of them are shown as the message
        // if the check fails.
        assertTrue(texts(pages.getChildAt(0)), texts(pages.getChildAt(0)).startsWith("5-1 3-3 Sat 14 Aug 7:05pm Sky Sport 1 Newstalk ZB"));
        assertEquals("AUG 13 Fri 13 Aug, 10:00am Fan Day Eden Park, Auckland", texts(pages.getChildAt(1)));
        assertEquals("Fan Day Fri 13 Aug Latest News", texts(pages.getChildAt(2)));
        assertEquals("Captain's run at Eden Park 12 Aug | Squad named for the Bledisloe Cup", texts(pages.getChildAt(3)));
        ViewGroup dots = activity.findViewById(R.id.redesign_headline_headline_indicator);
        assertEquals(5, dots.getChildCount());

        View scroll = (View) pages.getParent();
        // Each page is one scroll width wide, so scrolling two widths selects the third dot and
        // deselects the first.
        scroll.scrollTo(2 * scroll.getWidth(), 0);
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        // Tapping the game page starts the game-stats activity for game g5; tapping the event page
        // starts EventDetailActivity with the event's id.
        pages.getChildAt(0).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals("g5", game.getStringExtra("Game stats tab activity extra game id"));
        pages.getChildAt(1).performClick();
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("e1", event.getStringExtra(EventDetailActivity.EXTRA_ID));

        // The second image is only requested after the main looper is advanced a further 10 s.
        Served.request(server, "/Images/eden-park.png");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Served.request(server, "/Images/haka.png");
    }

    @Test
    public void headlineWithoutTodayScrollsAndEachPageKeepsItsOwnContent() throws Exception {
        // Path and document pairs: a home with one event and two media items but no game item, and
        // a video headline feed holding one item.
        server = Served.start(folder.getRoot(), "/Home", "<Home><Headline><Item Type=\"EVENT\" Id=\"e1\" />"
                        + "<Item Type=\"MEDIA\" Id=\"news\" FeatureUrl=\"yc-ru-nzl://feature/NEWS\" />"
                        + "<Item Type=\"MEDIA\" Id=\"video\" FeatureUrl=\"yc-ru-nzl://feature/VIDEO\" /></Headline>"
                        + "<Events><Event Id=\"e1\" Title=\"Fan Day\" Url=\"http://127.0.0.1:8585/fanday\" /></Events></Home>",
                "/Media/Headline/video", "<Media><Section><Item Title=\"Haka\" Date=\"11 Aug\" /></Section></Media>");
        List<String> opened = new ArrayList<>();
        // Records the link that the VIDEO page opens.
        YCUrlResolver.get().addOrOverrideFeatureResolver(resolver("VIDEO", opened));
        NBAHomeActivity activity = start();
        // Waits for content in both media pages, with the video one coming from the edited
        // document.
        Served.waitFor(() -> texts(pages(activity)).contains("Haka") && texts(pages(activity)).contains("Captain's run"));
        ViewGroup pages = pages(activity);

        View scroll = (View) pages.getParent();
        // One page width right focuses the second item. Its lacking "Haka" shows that each media
        // page keeps its own feed.
        scroll.scrollTo(scroll.getWidth(), 0);
        assertEquals("news", activity.getFocusedHeadlineId());
        assertFalse(texts(pages.getChildAt(1)).contains("Haka"));
        assertEquals("11 Aug | Haka", texts(pages.getChildAt(2)));

        pages.getChildAt(2).performClick();
        assertEquals("[yc-ru-nzl://feature/VIDEO]", opened.toString());
        // The event page opens its Url in the web activity, titled by the event's title; the
        // extras are read by WebActivity's literal key strings.
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8585/fanday", web.getStringExtra("Web activity extra url"));
        assertEquals("Fan Day", web.getStringExtra("Web activity extra title"));
    }

    @Test
    public void headlineWithoutTodaysGamesAutoscrollsAPageAtATimeUntilTheHomeCloses() throws Exception {
        // Autoscroll is a static switch, so finally resets it for the tests that follow.
        NBAHomeFragment.autoscrollHeadline = true;
        try {
            // The null document deletes today's scores from the copied data, and the home has
            // three blank pages to scroll through.
            server = Served.start(folder.getRoot(), "/Game/Scores/Today", null, "/Home",
                    "<Home><Headline><Item Type=\"BLANK\" Id=\"b1\" /><Item Type=\"BLANK\" Id=\"b2\" /><Item Type=\"BLANK\" Id=\"b3\" /></Headline></Home>");
            NBAHomeActivity activity = start();
            View scroll = (View) pages(activity).getParent();
            // After 31 s of main-looper time the row has moved exactly one page width.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            scroll.computeScroll(); // the frame that ends the smooth scroll
            assertEquals(scroll.getWidth(), scroll.getScrollX());

            // The home is removed from homes so close() does not destroy it twice. A next task
            // time of zero afterwards means nothing is left scheduled, so the autoscroll ended
            // with the home.
            home.pause().stop().destroy();
            homes.remove(home);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        } finally {
            NBAHomeFragment.autoscrollHeadline = false;
        }
    }

    @Test
    public void keyDatesLinkDraftAndWebsitePagesShowAndOpenTheirContent() throws Exception {
        // Five pages, one per item: key dates, a link, the draft and two websites, each website
        // giving its URL as its Id.
        server = Served.start(folder.getRoot(), "/Home", "<Home><Headline><Item Type=\"KEYDATES\" Id=\"k\" /><Item Type=\"HEADLINELINK\" Id=\"l1\" />"
                + "<Item Type=\"DRAFT\" Id=\"d\" /><Item Type=\"WEBSITE\" Id=\"http://127.0.0.1:8585/page\" /><Item Type=\"WEBSITE\" Id=\"http://127.0.0.1:8585/page2\" /></Headline>"
                + "<KeyDates><KeyDate Title=\"Season starts\" Date=\"1 Feb\" /></KeyDates><Links><Link Id=\"l1\" Url=\"yc-ru-nzl://feature/SHOP\" /></Links>"
                + "<Draft><Pick Number=\"1\" Player=\"Ruben Love\" Team=\"Hurricanes\" /></Draft></Home>");
        List<String> opened = new ArrayList<>();
        // Records the link that the HEADLINELINK page opens.
        YCUrlResolver.get().addOrOverrideFeatureResolver(resolver("SHOP", opened));
        NBAHomeActivity activity = start();
        ViewGroup pages = pages(activity);

        assertEquals(5, pages.getChildCount());
        assertEquals("Season starts 1 Feb", texts(pages.getChildAt(0)));
        pages.getChildAt(1).performClick();
        assertEquals("[yc-ru-nzl://feature/SHOP]", opened.toString());
        assertEquals("1. Ruben Love (Hurricanes)", texts(pages.getChildAt(2)));
        pages.getChildAt(2).performClick();
        assertEquals(DraftResultsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each WEBSITE page is a WebView that loaded its item's Id as the URL.
        assertEquals("http://127.0.0.1:8585/page", shadowOf((WebView) pages.getChildAt(3)).getLastLoadedUrl());
        assertEquals("http://127.0.0.1:8585/page2", shadowOf((WebView) pages.getChildAt(4)).getLastLoadedUrl());
    }

    @Test
    public void recapAndPreviewButtonsOpenTheGameWithTheItemsLeague() throws Exception {
        // Two box-score items, each with its own League: g7 is served in the FINAL state and g8 in
        // the PREVIEW state.
        server = Served.start(folder.getRoot(), "/Home", "<Home><Headline><Item Type=\"BOXSCORE\" Id=\"g7\" League=\"NRL\" />"
                        + "<Item Type=\"BOXSCORE\" Id=\"g8\" League=\"SR\" /></Headline></Home>",
                "/Game/BoxScore/g7", "<BoxScore Id=\"g7\" State=\"FINAL\"><HomeTeam Score=\"20\" /><AwayTeam Score=\"10\" /></BoxScore>",
                "/Game/BoxScore/g8", "<BoxScore Id=\"g8\" State=\"PREVIEW\" />");
        NBAHomeActivity activity = start();
        View recap = pages(activity).findViewById(R.id.home_screen_left_button);
        // The final game's left button reads Recap.
        assertEquals("Recap", texts(recap));

        recap.performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals("g7", game.getStringExtra("Game stats tab activity extra game id"));
        // The item's League is passed on as the override-league extra, and the selected tab is 0.
        // These extras are read by their literal key strings.
        assertEquals("NRL", game.getStringExtra("YinzMenuActiivty override league param"));
        assertEquals(0, game.getIntExtra("Game stats tab activity extra selected type", -1));

        // Looked up inside the second page, since findViewById on the row would return the first
        // page's button.
        View preview = pages(activity).getChildAt(1).findViewById(R.id.home_screen_left_button);
        assertEquals("Preview", texts(preview));
        preview.performClick();
        game = shadowOf(activity).getNextStartedActivity();
        assertEquals("g8", game.getStringExtra("Game stats tab activity extra game id"));
        assertEquals("SR", game.getStringExtra("YinzMenuActiivty override league param"));
    }

    @Test
    public void alertCoversTheHeadlineOncePerDeviceAndItsButtonsWork() throws Exception {
        server = Served.start();
        List<String> opened = new ArrayList<>();
        // Records the link of the alert's open button.
        YCUrlResolver.get().addOrOverrideFeatureResolver(resolver("TICKETEK", opened));
        NBAHomeActivity activity = start();
        View alert = activity.findViewById(R.id.home_screen_alert);
        View scroll = activity.findViewById(R.id.redesign_headline_headline_scroll);
        assertEquals("Tickets for the Bledisloe Cup are on sale now Dismiss Open", texts(alert));
        // The headline scroll stays hidden while the alert shows.
        assertEquals(View.GONE, scroll.getVisibility());

        activity.findViewById(R.id.nba_home_alert_open_button).performClick();
        // Open hands the alert's feature link, query included, to the resolver.
        assertEquals("[yc-ru-nzl://feature/TICKETEK?url=https://premier.ticketek.co.nz&title=Tickets]", opened.toString());
        activity.findViewById(R.id.nba_home_alert_dismiss_button).performClick();
        assertEquals(View.GONE, alert.getVisibility());
        assertEquals(View.VISIBLE, scroll.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.redesign_headline_headline_indicator).getVisibility());

        // A second home keeps the alert hidden, so the dismissal outlives the activity that took
        // it.
        assertEquals(View.GONE, start().findViewById(R.id.home_screen_alert).getVisibility());
    }

    @Test
    public void tabsComeFromTheWaistbandAndSelectingOneReportsIt() throws Exception {
        // Two waistband tabs, the second marked Default.
        server = Served.start(folder.getRoot(), "/Home/Waistband", "<Waistband><Tab Type=\"media\" Title=\"News\" Path=\"/Media/News\" />"
                + "<Tab Type=\"cards\" Title=\"Featured\" Path=\"/Media/Featured\" Default=\"true\" /></Waistband>");
        List<Object> events = new ArrayList<>();
        // Collects every RxBus event; it is unsubscribed at the end so later tests do not add to
        // this list.
        Subscription bus = RxBus.getInstance().toObservable().subscribe(events::add);
        NBAHomeActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.home_screen_tabs);
        ViewPager pager = activity.findViewById(R.id.nba_homescreen_viewpager);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("News Featured", texts(tabs));
        // Default="true" opens the pager on the second tab.
        assertEquals(1, pager.getCurrentItem());
        Served.waitFor(() -> texts(pager).contains("Haka at Eden Park") && texts(pager).contains("Squad named for the Bledisloe Cup"));
        // instantiateItem returns the fragment already at position 1, so the Featured page can be
        // read on its own.
        assertEquals("FEATURED Haka at Eden Park 10 Aug", texts(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView()));

        tabs.getTabAt(0).select();
        // getTabView reports the selected tab as its type and title joined by a bar.
        assertEquals("media|News", activity.getTabView());
        assertEquals(0, pager.getCurrentItem());
        // The most recent bus event is the page-view-started event for the tab just selected.
        assertEquals("News", ((HomePageTabPageViewStartedEvent) events.get(events.size() - 1)).tab.title);
        bus.unsubscribe();
    }

    @Test
    public void waistbandServerErrorLeavesOneMediaTab() throws Exception {
        // A null document removes the waistband. The home then falls back to a single media page
        // with the tab bar hidden.
        server = Served.start(folder.getRoot(), "/Home/Waistband", null);
        NBAHomeActivity activity = start();

        assertEquals(View.GONE, activity.findViewById(R.id.home_screen_tabs).getVisibility());
        ViewPager pager = activity.findViewById(R.id.nba_homescreen_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        Served.waitFor(() -> texts(pager).contains("Squad named for the Bledisloe Cup"));
    }

    @Test
    public void eventDetailsAndDraftResultsShowTheirDocuments() throws Exception {
        server = Served.start();
        // The event screen loads event e1; its title being set marks the load as done.
        Intent intent = EventDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "e1");
        EventDetailActivity event = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        Served.waitFor(() -> "Fan Day".contentEquals(event.getTitle()));
        assertEquals("Fri 13 Aug, 10:00am Fan Day Eden Park, Auckland Meet the team, get autographs and watch the captain's run.",
                texts(event.findViewById(android.R.id.content)));

        DraftResultsActivity draft = Robolectric.buildActivity(DraftResultsActivity.class).setup().get();
        // Waits until the content view's first child is a ListView.
        Served.waitFor(() -> ((ViewGroup) draft.findViewById(android.R.id.content)).getChildAt(0) instanceof ListView);
        ListView picks = (ListView) ((ViewGroup) draft.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, picks.getAdapter().getCount());
        // The items are formatted pick lines, numbered from 1.
        assertEquals("2. Cam Roigard (Hurricanes)", picks.getAdapter().getItem(1));
    }

    @Test
    public void gameDayStateFollowsTheHomeAndTheCurrentGame() throws Exception {
        // The reference home document with InVenue switched to true.
        server = Served.start(folder.getRoot(), "/Home", Served.document("/Home").replace("InVenue=\"false\"", "InVenue=\"true\""));
        // Counted before start(), so that only the actions this home reports are measured.
        int reported = LoyaltyManager.getReportedActions().size();
        NBAHomeActivity activity = start();
        // The home sets game day, leaves no game active, marks the device in the venue and reports
        // one loyalty action.
        assertTrue(LoyaltyManager.isGameday());
        assertFalse(LoyaltyManager.isGameActive());
        assertTrue(GeoFencedVenueActivity.isInVenue());
        assertEquals(reported + 1, LoyaltyManager.getReportedActions().size());

        // Writes a current game into the served folder after start; the manual refresh picks it up
        // and makes the game active.
        Files.write(new File(folder.getRoot(), "Game/Current.xml").toPath(), "<BoxScore Id=\"g5\" State=\"CURRENT\" />".getBytes());
        ((NBAHomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).manuallyRefresh();
        Served.waitFor(LoyaltyManager::isGameActive);
        // Making the game active reports no further action.
        assertEquals(reported + 1, LoyaltyManager.getReportedActions().size());
    }

    // --- helpers shared with WatchListenTest

    /** A resolver for the feature that notes the links it is given. */
    static URLResolver resolver(String feature, List<String> opened) {
        // getName is the key the resolver is stored under, and resolve returns null, so a link is
        // only recorded and nothing is launched.
        return new URLResolver() {
            @Override
            public String getName() {
                return feature;
            }

            @Override
            public Intent resolve(YCUrl url, Context context) {
                // The whole link is recorded, query included.
                opened.add(url.toString());
                return null;
            }
        };
    }

    /**
     * The controller of the latest home, kept so tests can pause, resume or destroy it.
     */
    static ActivityController<NBAHomeActivity> home;
    /**
     * Every controller that start() made, kept so close() can destroy each one after the test.
     */
    private static final List<ActivityController<NBAHomeActivity>> homes = new ArrayList<>();

    /** Starts the home and waits for its headline, built twice (the second time 500 ms after the first). */
    static NBAHomeActivity start() throws InterruptedException {
        homes.add(home = Robolectric.buildActivity(NBAHomeActivity.class).setup());
        NBAHomeActivity activity = home.get();
        Served.waitFor(() -> pages(activity) != null);
        // Idling past the second build and waiting again makes callers get the final row, not one
        // that is about to be replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Served.waitFor(() -> pages(activity) != null);
        return activity;
    }

    /** Lets the requests on their way end and closes the homes, so that none of their work runs into the next test. */
    static void close(MockWebServer server) throws Exception {
        // count starts at -1 so that the first round always runs. Rounds repeat until ten 20 ms
        // idles, with 300 ms of sleep in all, bring no new request, so responses still in flight
        // are handled before the homes are torn down.
        for (int count = -1; count != server.getRequestCount(); ) {
            count = server.getRequestCount();
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(30);
            }
        }
        // Each home still listed is paused, stopped and destroyed, and then the list is emptied
        // for the next test.
        for (ActivityController<NBAHomeActivity> started : homes)
            started.pause().stop().destroy();
        homes.clear();
        server.shutdown();
    }

    /** The row of headline pages, null while there is none. */
    static ViewGroup pages(NBAHomeActivity activity) {
        ViewGroup scroll = activity.findViewById(R.id.redesign_headline_headline_scroll);
        // Null until the scroll has a child; that first child holds one view per page.
        return scroll == null || scroll.getChildCount() == 0 ? null : (ViewGroup) scroll.getChildAt(0);
    }

    /** The texts shown under the view, space-separated. */
    static String texts(View view) {
        // An absent or hidden view gives "", so for example a GONE alert contributes nothing.
        if (view == null || view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.add(texts(((ViewGroup) view).getChildAt(i)));
        // Empty child texts are dropped before the rest are joined with single spaces.
        return texts.stream().filter(t -> !t.isEmpty()).collect(Collectors.joining(" "));
    }

    /**
     * takeRequest removes requests from the server's queue, so every path seen is kept here for
     * later counts.
     */
    private final List<String> paths = new ArrayList<>();

    /** How many requests for exactly that path have come in so far. */
    private int requests(String path) {
        try {
            // A zero timeout returns null at once when nothing is queued, which ends the loop.
            for (RecordedRequest request; (request = server.takeRequest(0, TimeUnit.SECONDS)) != null; )
                paths.add(request.getRequestUrl().encodedPath());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // An exact match, so "/Home" does not count requests for "/Home/Waistband".
        return (int) paths.stream().filter(path::equals).count();
    }
}
