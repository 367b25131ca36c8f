/*
 * Resolves links of this name to an intent for the home activity, ignoring every parameter the
 * link carries.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.home.NBAHomeActivity;

/**
 * Opens the home screen.
 */
public class AllBlacksHomeResolver extends URLResolver {

    @Override
    public String getName() {
        // The name links are matched to this resolver by.
        return "ALL_BLACKS_HOME";
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        // No extras are added; the url is not read at all.
        return new Intent(context, NBAHomeActivity.class);
    }
}
