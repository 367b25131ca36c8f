/*
 * Resolves fixture links to an intent for FixturePagerActivity and copies the link's "path" query
 * parameter into its path extra.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.fixture.FixturePagerActivity;

/**
 * Opens the fixtures, of the link's path parameter when it has one.
 */
public class FixtureResolver extends URLResolver {

    @Override
    public String getName() {
        // The name links are matched to this resolver by.
        return "FIXTURES";
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        // The path is passed on unchecked, so a link without one leaves FixturePagerActivity to
        // cope with the missing value.
        return new Intent(context, FixturePagerActivity.class)
                .putExtra(FixturePagerActivity.EXTRA_PATH, url.getQueryParameter("path"));
    }
}
