/*
 * Robolectric tests of the match centre: GameStatsTabActivity opened on a game and a tab, and its
 * three pages, which are the match summary, the commentary and the news. Each page loads from the
 * local test server started before each test. start() builds the activity with the game id, the
 * selected tab and the league override, then waits for the pager's adapter. page() finds an added
 * fragment by its class. texts() gathers the non-empty texts of a view tree, depth first, for the
 * assertions.
 */
package com.belravel.nba.mobile.gamestats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.allblacks2014.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.nba.mobile.Served;
import com.belravel.nba.mobile.gamestats.fragment.CommentaryFragment;
import com.belravel.nba.mobile.gamestats.fragment.NewsFragment;
import com.belravel.nba.mobile.gamestats.fragment.NzlMatchSummaryFragment;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.nba.mobile.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MatchCentreTest {

    /**
     * Gives the summary test a fresh folder for a server that serves an edited game document.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The summary test replaces this server partway through, so stop() shuts down whichever server
     * is current.
     */
    private MockWebServer server;
    private GameStatsTabActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Served.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void tabsOpenOnTheSelectedTypeWithTheFactoriesPages() throws Exception {
        ViewPager pager = start("g1", 1);

        // The selected-type extra of 1 opens the pager on its second page.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("NEWS", pager.getAdapter().getPageTitle(2));
        // The activity reports the league override that start() passed as an extra.
        assertEquals("rc", activity.getOverrideLeagueString());
        // page() throws unless each of the three fragments has been added to the activity's
        // fragment manager.
        page(NzlMatchSummaryFragment.class);
        page(CommentaryFragment.class);
        page(NewsFragment.class);
        // Opening game g1 requests its box score; request() fails if no such request arrives
        // within 10 s.
        Served.request(server, "/Game/BoxScore/g1");
    }

    @Test
    public void summaryShowsScoreCardStatsEncountersAndTimeline() throws Exception {
        start("g1", 0);
        Fragment summary = page(NzlMatchSummaryFragment.class);
        ViewGroup recent = summary.getView().findViewById(R.id.recent_encounters_frame);
        // Waits for the two recent encounters, then for five timeline texts, before reading the
        // whole summary.
        Served.waitFor(() -> recent.getChildCount() == 2);
        ViewGroup timeline = summary.getView().findViewById(R.id.match_fragment_timeline_container);
        Served.waitFor(() -> texts(timeline).size() == 5);

        String shown = texts(summary.getView()).toString();
        assertTrue(shown, shown.contains("35, Full Time, 20"));
        assertTrue(shown, shown.contains("NZL, AUS, ATTACK, All Blacks, Wallabies, 5, Tries, 2, 58%, Possession, 42%, DEFENCE"));
        assertTrue(shown, shown.contains("Round 6, 2025, Perth Stadium, AUS 28 - 26 NZL"));
        // the winner's colour from the league teams config
        assertEquals(0xFFFFCD00, ((ColorDrawable) recent.getChildAt(1).findViewById(R.id.title_background).getBackground()).getColor());
        assertEquals("12'\nTry All Blacks", texts(timeline).get(3));

        // a refresh replaces the encounters; once there are none the card hides
        reload(summary);
        // Still two after one reload, so a refresh does not append to the encounters already
        // shown.
        assertEquals(2, recent.getChildCount());
        // The old server must be shut down before a new one can take the same fixed port.
        server.shutdown();
        String g1 = Served.document("/Game/BoxScore/g1");
        // (?s) lets . match line breaks, so the RecentGames element is removed whole even when it
        // spans lines. The rest of stubs/data is copied over unchanged.
        server = Served.start(folder.newFolder(), "Game/BoxScore/g1", g1.replaceAll("(?s)<RecentGames>.*</RecentGames>", ""));
        reload(summary);
        assertEquals(0, recent.getChildCount());
        assertEquals(View.GONE, summary.getView().findViewById(R.id.recent_encounters_card).getVisibility());
    }

    /**
     * Reloads the summary and waits until the top section's first view is a different object,
     * which shows the reload's result has been drawn.
     */
    private void reload(Fragment summary) throws Exception {
        ViewGroup top = summary.getView().findViewById(R.id.match_fragment_top_section);
        // Kept so the wait can compare by identity with the view that replaces it.
        View scoreCard = top.getChildAt(0);
        ((NzlMatchSummaryFragment) summary).loadData();
        Served.waitFor(() -> top.getChildAt(0) != scoreCard);
    }

    @Test
    public void previewSummaryHasNoTimeline() throws Exception {
        start("g3", 0);
        Fragment summary = page(NzlMatchSummaryFragment.class);
        View card = summary.getView().findViewById(R.id.recent_encounters_card);
        // Waiting for the encounters card to show makes sure the summary has loaded before the
        // timeline's absence is checked.
        Served.waitFor(() -> card.getVisibility() == View.VISIBLE);

        // Neither the tagged timeline fragment nor any view in the timeline container exists.
        assertNull(summary.getChildFragmentManager().findFragmentByTag("timelineFrag"));
        assertEquals(0, ((ViewGroup) summary.getView().findViewById(R.id.match_fragment_timeline_container)).getChildCount());
    }

    @Test
    public void commentaryListsThePlays() throws Exception {
        start("g1", 1);
        // Read straight after start() with no further wait, so the plays must already be on
        // screen.
        List<String> plays = texts(page(CommentaryFragment.class).getView());

        assertEquals(5, plays.size());
        // The first play listed is the 80th-minute full-time line.
        assertEquals("80'  Full time: All Blacks 35, Wallabies 20", plays.get(0));
    }

    @Test
    public void newsListsItemsFiltersOnTapOpensItemsAndTracks() throws Exception {
        start("g1", 2);
        View news = page(NewsFragment.class).getView();
        RecyclerView list = news.findViewById(R.id.media_list);
        // Waits until the list has an adapter and has laid out at least one row.
        Served.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        Served.request(server, "/Game/Media/g1");
        ViewGroup buttons = news.findViewById(R.id.media_filter_button_frame);

        assertEquals(View.VISIBLE, news.findViewById(R.id.media_filter_bar_group).getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
        // The news page view is the first message logged under the Analytics tag, as
        // colon-separated section names.
        assertEquals("match centre:post match:news", ShadowLog.getLogsForTag("Analytics").get(0).msg);

        // Tapping the second row opens a WebActivity on that item's URL, which the local server
        // serves on port 8585.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8585/News/g1", opened.getStringExtra(WebActivity.EXTRA_URL));

        // A filter button marks itself selected and narrows the list. The third button leaves 2
        // items; the fifth leaves 1 row, whose view type is NO_MEDIA.
        buttons.getChildAt(2).performClick();
        assertTrue(buttons.getChildAt(2).isSelected());
        assertEquals(2, list.getAdapter().getItemCount());
        buttons.getChildAt(4).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(MediaRow.Type.NO_MEDIA.ordinal(), list.getAdapter().getItemViewType(0));
    }

    /**
     * Builds and sets up the activity from an Intent carrying the game id, the tab index and the
     * league "rc", then waits until the pager has an adapter.
     */
    private ViewPager start(String gameId, int tab) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameStatsTabActivity.class)
                .putExtra(GameStatsTabActivity.EXTRA_GAME_ID, gameId)
                .putExtra(GameStatsTabActivity.EXTRA_SELECTED_TYPE, tab)
                .putExtra(YinzActivity.OVERRIDE_LEAGUE_PARAM, "rc");
        activity = Robolectric.buildActivity(GameStatsTabActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        Served.waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    /**
     * Searches only the fragments added directly to the activity and fails with the class's simple
     * name when none matches.
     */
    private Fragment page(Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment))
                return fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth first, each parent before its children. A TextView adds its own text only when
     * non-empty, and its loop runs no times since it is no ViewGroup.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
