/*
 * Robolectric tests that load games into a CurrentGamesView from a MockWebServer and wait for its
 * children to appear, checking one game row after a good answer and the error text after a failed
 * request.
 */
package com.belravel.nba.mobile.home.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.app.allblacks2014.R;
import com.belravel.nba.mobile.Served;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CurrentGamesViewTest {

    private MockWebServer server;

    /**
     * server is shut down without a null check, so each test must start one.
     */
    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void loadGamesShowsTheFirstDaysGamesUpToTheLimit() throws Exception {
        server = Served.start();
        CurrentGamesView view = new CurrentGamesView(RuntimeEnvironment.getApplication(), null);
        // With a limit of 1 the wait expects exactly two children, of which child 1 is the game's
        // row.
        view.loadGames("/Game/Scores", 1);
        Served.waitFor(() -> view.getChildCount() == 2);

        assertEquals("Wallabies", ((TextView) view.getChildAt(1).findViewById(R.id.name_away_team)).getText().toString());
        assertEquals("Full Time", ((TextView) view.getChildAt(1).findViewById(R.id.bottom)).getText().toString());
    }

    @Test
    public void loadGamesShowsTheErrorTextWhenTheServerFails() throws Exception {
        server = Served.start();
        CurrentGamesView view = new CurrentGamesView(RuntimeEnvironment.getApplication());
        // /Game/Missing is a path this test expects the server to fail on, so the view's first
        // child becomes an error TextView.
        view.loadGames("/Game/Missing", 0);
        Served.waitFor(() -> view.getChildAt(0) instanceof TextView);

        assertEquals("Something went wrong. Please try again later.", ((TextView) view.getChildAt(0)).getText().toString());
    }
}
