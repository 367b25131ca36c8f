package com.belravel.nba.mobile.util.urlresolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.facepaint.FacePaintResolver;
import com.belravel.nba.mobile.fixture.FixturePagerActivity;
import com.belravel.nba.mobile.resolvers.FixtureResolver;
import com.belravel.nba.mobile.resolvers.StandingsResolver;
import com.belravel.nba.mobile.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YCUrlResolverTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity,
     * with no started intents, and an empty router.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final YCUrlResolver router = new YCUrlResolver();

    @Test
    public void aLinkOpensTheScreenOfItsFeaturesResolver() {
        router.addFeatureResolver(new FixtureResolver());
        // The query parameter "path" is expected to come back as the EXTRA_PATH extra, "/Game/Cup"
        // here.
        Intent intent = router.resolveUrl(new YCUrl("yc-ru-nzl://feature/FIXTURES?path=/Game/Cup"), activity);

        assertEquals(FixturePagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/Game/Cup", intent.getStringExtra(FixturePagerActivity.EXTRA_PATH));
        // The default launch type starts the Intent as well as returning it.
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void doNotLaunchOnlyBuildsTheIntent() {
        router.addFeatureResolver(new StandingsResolver());
        // Both query parameters are carried over: "url" becomes EXTRA_URL and "title" becomes
        // EXTRA_TITLE.
        Intent intent = router.resolveUrl(new YCUrl("yc-ru-nzl://feature/STANDINGS?url=https://example.org/t&title=Table"),
                activity, URLResolver.LaunchType.DO_NOT_LAUNCH);

        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.org/t", intent.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("Table", intent.getStringExtra(WebActivity.EXTRA_TITLE));
        // With DO_NOT_LAUNCH the activity records no started Intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownFeaturesAndOtherLinksOpenNothing() {
        router.addActionResolver(new FacePaintResolver());
        // FACE_PAINT is registered only as an action, so a feature link with that name resolves to
        // null.
        assertNull(router.resolveUrl(new YCUrl("yc-ru-nzl://feature/FACE_PAINT?url=https://example.org"), activity));
        // A link that is not in the yc-ru-nzl scheme also resolves to null.
        assertNull(router.resolveUrl(new YCUrl("https://example.org/FACE_PAINT"), activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the action registry answers action links
        assertEquals(WebActivity.class.getName(), router.resolveUrl(new YCUrl("yc-ru-nzl://action/FACE_PAINT?url=https://example.org"), activity).getComponent().getClassName());
    }

    @Test
    public void addKeepsTheFirstResolverAndAddOrOverrideReplacesIt() {
        // This subclass handles the same feature as FixtureResolver but returns an Intent with the
        // action "other", so the test can tell which resolver answered.
        URLResolver other = new FixtureResolver() {
            @Override
            public Intent resolve(YCUrl url, android.content.Context context) {
                return new Intent("other");
            }
        };
        YCUrl link = new YCUrl("yc-ru-nzl://feature/FIXTURES");
        router.addFeatureResolver(new FixtureResolver());
        // A second plain add for an already registered feature leaves the first resolver in place.
        router.addFeatureResolver(other);
        assertEquals(FixturePagerActivity.class.getName(), router.resolveUrl(link, activity).getComponent().getClassName());
        router.addOrOverrideFeatureResolver(other);
        assertEquals("other", router.resolveUrl(link, activity).getAction());
    }
}
