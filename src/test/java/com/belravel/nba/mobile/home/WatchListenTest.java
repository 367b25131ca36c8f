/*
 * Robolectric tests that open the home screen's Watch & Listen dialog against a MockWebServer and
 * check its lines, its feature link, the radio buttons' play and glow states, and the popup for a
 * location-fenced stream. Each test starts the server, then calls openDialog, which launches the
 * home activity through HomeTest, dismisses the alert and taps the headline button. The children
 * of the returned button frame are addressed by index: 2 is Sky Go, 3 the zb radio and 4 the
 * fenced local radio. The fence tests call allowLocation before the click, and fix after it to
 * supply the simulated network position the click waits for.
 */
package com.belravel.nba.mobile.home;

import static com.belravel.nba.mobile.home.HomeTest.pages;
import static com.belravel.nba.mobile.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.allblacks2014.R;
import com.belravel.common.android.radio.RadioService;
import com.belravel.nba.mobile.Served;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WatchListenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MockWebServer server;
    private NBAHomeActivity activity;

    /**
     * RadioService keeps its running flag and stream id in static fields, so they are reset before
     * each test; otherwise state from an earlier test would carry into the glow and streamId
     * checks.
     */
    @Before
    public void factories() {
        RadioService.RUNNING = false;
        RadioService.streamId = "";
    }

    /**
     * server is assigned inside each test, so the instance closed here is the one that test
     * started.
     */
    @After
    public void stop() throws Exception {
        HomeTest.close(server);
    }

    @Test
    public void watchListenButtonOpensTheGamesDialog() throws Exception {
        server = Served.start();
        ViewGroup dialog = openDialog();
        List<String> opened = new ArrayList<>();
        // Records every URL the STADIUM_LIVE resolver is asked for in opened, so the tap on the
        // Sky Go line can be checked by the URL it produced.
        YCUrlResolver.get().addOrOverrideFeatureResolver(HomeTest.resolver("STADIUM_LIVE", opened));

        assertEquals("Watch & Listen Follow All Blacks v Wallabies live. Watch on Sky Go Newstalk ZB Radio Sport Auckland", texts(dialog));
        // Only the fragment sits in the content view, so no loading spinner was left behind when
        // the dialog opened.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount()); // no spinner
        // Child 2 is the Sky Go line; its tap resolves a STADIUM_LIVE feature URL carrying the
        // site link and the title.
        dialog.getChildAt(2).performClick();
        assertEquals("[yc-ru-nzl://feature/STADIUM_LIVE?url=https://www.skygo.co.nz&title=Sky Go]", opened.toString());
    }

    @Test
    public void radioButtonPlaysItsStreamAndGlowsUntilTappedAgain() throws Exception {
        server = Served.start();
        ViewGroup dialog = openDialog();
        View zb = dialog.getChildAt(3);
        View local = dialog.getChildAt(4);

        // The first tap on zb makes it the current stream and starts RadioService with that
        // stream's URL on the mock server, and only the tapped button glows.
        zb.performClick();
        assertEquals("zb", RadioService.streamId);
        assertEquals("http://127.0.0.1:8585/Radio/zb.mp3",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra(RadioService.EXTRA_URL));
        assertEquals(View.VISIBLE, zb.findViewById(R.id.radio_button_glow).getVisibility());
        assertEquals(View.INVISIBLE, local.findViewById(R.id.radio_button_glow).getVisibility());

        // A second tap on the same button clears streamId and its glow, so each radio button acts
        // as a toggle.
        zb.performClick();
        assertEquals("", RadioService.streamId);
        assertEquals(View.INVISIBLE, zb.findViewById(R.id.radio_button_glow).getVisibility());
    }

    @Test
    public void fencedStreamOutOfMarketShowsTheFencePopupAfterTheServersAnswer() throws Exception {
        server = Served.start();
        ViewGroup dialog = openDialog();
        // The fenced stream needs a position, so coarse location is granted and the network
        // provider enabled before the click that asks for one.
        allowLocation();

        dialog.getChildAt(4).performClick();
        fix();
        // The wait ends once the latest dialog no longer holds the button frame, meaning the fence
        // popup has replaced the Watch & Listen dialog.
        Served.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_frame) == null);
        assertEquals("Radio Sport Auckland can only be heard in Auckland.", message());
        // The market check sends the fix's latitude, longitude and accuracy as query parameters,
        // and streamId stays empty because the stream was refused.
        assertTrue(Served.request(server, "/Game/Watch/g5").getPath().contains("latitude=-36.87&longitude=174.74&accuracy=50.0"));
        assertEquals("", RadioService.streamId);

        ((NBAHomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).manuallyRefresh();
        // After a manual refresh the /Home request is expected to carry the fix's latitude, so the
        // position is reused beyond the market check.
        Served.request(server, "/Home?latitude=-36.87");
    }

    @Test
    public void failedMarketCheckRetriesWithAForcedFixThenShowsThePopup() throws Exception {
        // Served.start is given the temporary folder and a null answer for /Game/Watch/g5, which
        // this test uses as the failing market check.
        server = Served.start(folder.getRoot(), "/Game/Watch/g5", null);
        ViewGroup dialog = openDialog();
        allowLocation();

        dialog.getChildAt(4).performClick();
        fix();
        Served.request(server, "/Game/Watch/g5");
        // After the first market request fails a forced fix is requested; calling fix on every
        // poll answers it whenever it is asked for, until the popup replaces the dialog.
        Served.waitFor(() -> {
            fix(); // the forced fix, once it is asked for
            return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_frame) == null;
        });
        // A second market request shows the check was retried with the forced fix before the popup
        // appeared.
        Served.request(server, "/Game/Watch/g5");
        assertEquals("Radio Sport Auckland can only be heard in Auckland.", message());
    }

    @Test
    public void pendingFixGivesUpAfterThirtySeconds() throws Exception {
        server = Served.start();
        ViewGroup dialog = openDialog();
        allowLocation();

        dialog.getChildAt(4).performClick();
        // No fix is simulated; advancing the main looper by 30 seconds lets the pending request
        // give up, and the fence popup is still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Radio Sport Auckland can only be heard in Auckland.", message());
    }

    /** Opens the watch and listen dialog from the headline box score's button, shown whole once the alert is dismissed; returns its lines. */
    private ViewGroup openDialog() throws InterruptedException {
        activity = HomeTest.start();
        activity.findViewById(R.id.nba_home_alert_dismiss_button).performClick();
        // Idling 100 ms lets the alert's dismissal finish before the headline button is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View button = pages(activity).findViewById(R.id.home_screen_right_button);
        assertEquals("Watch & Listen", texts(button));
        Rect shown = new Rect();
        // The button must be on screen and not clipped: its visible rectangle must be as tall as
        // the button itself.
        assertTrue(button.getGlobalVisibleRect(shown));
        assertEquals(button.getHeight(), shown.height());
        button.performClick();
        // The dialog is shown asynchronously, so the test polls until Robolectric has recorded
        // one.
        Served.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_frame);
    }

    private void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** The network provider finds the device in Auckland. */
    private void fix() {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(-36.87);
        location.setLongitude(174.74);
        location.setAccuracy(50);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
        // Idling the main looper delivers the simulated location to listeners on the main thread
        // before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static String message() {
        // Reads the message of whichever AlertDialog Robolectric recorded last, which is the fence
        // popup once it has replaced the dialog.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(popup).getMessage().toString();
    }
}
