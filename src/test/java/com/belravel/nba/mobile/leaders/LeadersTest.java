/*
 * Robolectric tests for the leaders screen and the statistics list. One launches LeadersActivity
 * against a MockWebServer and checks its request, its rows and the link a row opens; the other two
 * build a StatisticsSection from the SECTION XML and check the adapter's cells and the parsed
 * player. For the activity test the SCROLLABLE_PLAYER resolver is overridden to return a plain
 * VIEW intent of the feature URL, so the started activity's data string shows exactly what the
 * tapped row asked to open.
 */
package com.belravel.nba.mobile.leaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.allblacks2014.R;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.Served;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.list.StatisticsAdapter;
import com.belravel.nba.mobile.statistics.list.StatisticsRow;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LeadersTest {

    /**
     * One Tries section with one player whose StatsGroup holds two stats; the ImageUrl has
     * surrounding spaces, which the player test expects trimmed.
     */
    private static final String SECTION = "<Section Heading=\"Tries\"><Player Id=\"p1\" Name=\"Rua Mills\" Number=\"11\""
            + " Position=\"Wing\"><StatsGroup Count=\"2\" Stat0=\"8\" Stat1=\"3\"/><ImageUrl> http://x/p1.png </ImageUrl></Player></Section>";

    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // Only the first test starts a server, so the adapter tests reach this with server still
        // null.
        if (server != null)
            server.shutdown();
    }

    @Test
    public void leadersListSectionsAndARowOpensItsLink() throws Exception {
        YCUrlResolver.get().addOrOverrideFeatureResolver(new URLResolver() {
            public String getName() {
                return "SCROLLABLE_PLAYER";
            }

            public Intent resolve(YCUrl url, Context context) {
                return new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
            }
        });
        server = Served.start();
        // The ids nzl and rc are expected in the request's teamId and compId parameters, and team
        // reappears as majorResource in the opened link.
        Intent intent = LeadersActivity.buildIntent(RuntimeEnvironment.getApplication(), "nzl", "rc", null, "team");
        LeadersActivity activity = Robolectric.buildActivity(LeadersActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.leaders_recycler_view);
        // More than one child means the list has bound past its first row.
        Served.waitFor(() -> list.getChildCount() > 1);
        String path = Served.request(server, "/Stats/Leaders").getPath();
        assertTrue(path, path.contains("teamId=nzl") && path.contains("compId=rc"));
        // Child 1 is the Points heading row and child 0 shows the top player, Rua Mills.
        assertEquals("Points", ((TextView) list.getChildAt(1).findViewById(R.id.leader_stats_heading)).getText().toString());
        assertEquals("Rua Mills", ((TextView) list.getChildAt(0).findViewById(R.id.leader_top_five_player_name)).getText().toString());

        list.getChildAt(1).performClick();
        // The url parameter is percent-encoded inside the feature link, while title and
        // majorResource carry Points and team.
        assertEquals("yc-ru-nzl://feature/SCROLLABLE_PLAYER?url=https%3A%2F%2Fexample.com%2Fstats%2Fpoints&title=Points&majorResource=team",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void statisticsListShowsHeadingsAndPlayers() {
        StatisticsSection section = new StatisticsSection(NodeFactory.nodeFromString(SECTION), 0);
        StatisticsAdapter adapter = new StatisticsAdapter(RuntimeEnvironment.getApplication(), null, false);
        // The first row pairs the section with a heading-only player made from its heading, the
        // second with the parsed player, so the adapter sees a heading and then a player.
        adapter.setItems(Arrays.asList(new StatisticsRow(section, new StatisticsPlayer(section.heading, 0)),
                new StatisticsRow(section, section.players.get(0))));

        StatGroupHeaderCell header = (StatGroupHeaderCell) adapter.getView(0, null, null);
        assertEquals("Tries", header.header.getText().toString());
        assertSame(section, header.object);
        // The heading row is disabled and the player row enabled, so only the player row responds
        // to taps.
        assertFalse(adapter.isEnabled(0));
        StatGroupStatCell player = (StatGroupStatCell) adapter.getView(1, null, null);
        assertEquals("Rua Mills", player.name.getText().toString());
        assertEquals("11", player.number.getText().toString());
        assertTrue(adapter.isEnabled(1));
        assertEquals(shadowOf(player.getBackground()).getCreatedFromResId(), R.drawable.list_item_blank);
    }

    @Test
    public void playerReadsItsNodeAndAHeadingAloneIsAHeading() {
        // The section order 2 given to the section is carried into each player's sectionOrder.
        StatisticsPlayer player = new StatisticsSection(NodeFactory.nodeFromString(SECTION), 2).players.get(0);
        assertEquals("Wing", player.position);
        // player_stat takes Stat0 (8), not Stat1 (3).
        assertEquals("8", player.player_stat);
        assertEquals("http://x/p1.png", player.imageUrl);
        assertEquals(2, player.sectionOrder);
        assertFalse(player.isHeading());
        // A player built from a heading string alone reports itself as a heading.
        assertTrue(new StatisticsPlayer("Tries", 0).isHeading());
    }
}
