/*
 * Robolectric tests for the squad list, a team's squad page and its notification settings, each
 * served by a MockWebServer started through Served. The squad helper builds a SquadActivity for a
 * team id and an optional competition id and waits until its frame has content, so tests can
 * compare the requests and cards with and without a competition. The notification test follows the
 * squad page's button into TeamNotificationActivity and checks that toggling a switch writes the
 * team's alert preference.
 */
package com.belravel.nba.mobile.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.allblacks2014.R;
import com.belravel.nba.mobile.Served;
import com.belravel.nba.mobile.settings.notifications.TeamNotificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SquadTest {

    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // server is shut down without a null check; each test starts one, directly or through
        // squad.
        server.shutdown();
    }

    @Test
    public void squadListShowsCompetitionTabsAndOpensATeam() throws Exception {
        server = Served.start();
        SquadListActivity activity = Robolectric.buildActivity(SquadListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager's adapter is set after loading, so the test waits for it before reading tab
        // titles.
        Served.waitFor(() -> pager.getAdapter() != null);
        assertEquals("Tests", pager.getAdapter().getPageTitle(1));
        // Page 1 is Tests, and its team list request carries compId=tests.
        Served.request(server, "/Team/List?compId=tests");

        // The first fragment's view is taken as the team list RecyclerView.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        Served.waitFor(() -> list.getChildCount() > 0);
        // instructions, Men, 2 teams, Women, 1 team
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Wallabies", ((TextView) list.getChildAt(3).findViewById(R.id.text)).getText().toString());
        // Child 3 is the Wallabies row; its tap starts an activity whose extras carry team aus and
        // competition rc.
        list.getChildAt(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("aus", next.getStringExtra(SquadActivity.TEAM_ID));
        assertEquals("rc", next.getStringExtra(SquadActivity.COMP_ID));
    }

    @Test
    public void squadPageShowsHeaderStandingsAndStats() throws Exception {
        SquadActivity activity = squad("nzl", "rc");
        // With a competition id the stats request carries compId=rc, and the frame then holds
        // three children.
        assertTrue(Served.request(server, "/Team/Stats/nzl").getPath().contains("compId=rc"));
        assertEquals("New Zealand All Blacks", activity.getSupportActionBar().getTitle());
        LinearLayout frame = activity.findViewById(R.id.frame);
        assertEquals(3, frame.getChildCount());

        LinearLayout fixed = frame.findViewById(R.id.standings_frame);
        LinearLayout scrolling = frame.findViewById(R.id.standings_scroll_frame);
        assertEquals(3, fixed.getChildCount()); // logos, names, divider
        assertEquals(3, scrolling.getChildCount()); // P, W, Pts
        // Row 1 of the names column holds New Zealand, shown in bold as the page's own team.
        TextView client = ((ViewGroup) ((ViewGroup) fixed.getChildAt(1)).getChildAt(1)).findViewById(R.id.standings_cell_text);
        assertEquals("New Zealand", client.getText().toString());
        assertEquals(Typeface.BOLD, client.getTypeface().getStyle());
        // The third child of the frame is the Season stats card.
        assertEquals("Season", ((TextView) frame.getChildAt(2).findViewById(R.id.card_view_header_title)).getText().toString());

        frame.findViewById(R.id.players_button).performClick();
        // The players button passes the team id under the extra key leaders activity team id.
        assertEquals("nzl", shadowOf(activity).getNextStartedActivity().getStringExtra("leaders activity team id"));
        frame.findViewById(R.id.notification_button).performClick();
        assertEquals(TeamNotificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teamWithoutDivisionOrPushHasNoStandingsCardNorAlertsButton() throws Exception {
        SquadActivity activity = squad("aus", null);
        // For aus with no competition id the stats request path has no query, the frame holds two
        // children and the notification button is gone.
        assertEquals("/Team/Stats/aus", server.takeRequest().getPath());
        LinearLayout frame = activity.findViewById(R.id.frame);
        assertEquals(2, frame.getChildCount());
        assertEquals(View.GONE, frame.findViewById(R.id.notification_button).getVisibility());
    }

    @Test
    public void notificationSwitchesStoreTheTeamsAlerts() throws Exception {
        SquadActivity squad = squad("nzl", null);
        squad.findViewById(R.id.notification_button).performClick();
        Intent intent = shadowOf(squad).getNextStartedActivity();
        TeamNotificationActivity activity = Robolectric.buildActivity(TeamNotificationActivity.class, intent).setup().get();
        ViewGroup switches = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The switches sit two levels below the content view; the second of the two is the Final
        // score switch.
        switches = (ViewGroup) switches.getChildAt(0);
        assertEquals(2, switches.getChildCount());
        SwitchCompat result = (SwitchCompat) switches.getChildAt(1);
        assertEquals("Final score", result.getText().toString());
        result.setChecked(true);
        // Checking it stores true under the key nzl_result in default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("nzl_result", false));
    }

    private SquadActivity squad(String teamId, String compId) throws Exception {
        server = Served.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquadActivity.class)
                .putExtra(SquadActivity.TEAM_ID, teamId);
        // COMP_ID is left out entirely when compId is null, rather than stored as a null extra.
        if (compId != null)
            intent.putExtra(SquadActivity.COMP_ID, compId);
        SquadActivity activity = Robolectric.buildActivity(SquadActivity.class, intent).setup().get();
        LinearLayout frame = activity.findViewById(R.id.frame);
        // The frame fills only after the stats answer arrives, so callers get an activity whose
        // content is already shown.
        Served.waitFor(() -> frame.getChildCount() > 0);
        return activity;
    }
}
