/*
 * Turns sign-in links into the intent built by the custom landing page the account manager holds.
 * resolve only builds that intent, while launch also lets the page start it unless the launch type
 * is DO_NOT_LAUNCH. Both paths return null when no landing page is set.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

/**
 * Sign-in: the landing page the application sets builds (and, when launched, opens) the sign-in
 * page, for the link's promoId when it has one.
 */
public class AllBlacksLoginResolver extends URLResolver {

    @Override
    public String getName() {
        return "ALL_BLACKS_LOGIN";
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        return landingPage(url, context, false);
    }

    @Override
    public Intent launch(YCUrl url, Context context, LaunchType launchType) {
        // The page launches for every launch type except DO_NOT_LAUNCH.
        return landingPage(url, context, launchType != LaunchType.DO_NOT_LAUNCH);
    }

    private Intent landingPage(YCUrl url, Context context, boolean launch) {
        BelravelAccountManager.CustomLandingPage page = BelravelAccountManager.getLandingPage();
        // Without a registered landing page nothing can be opened, so the link resolves to null.
        if (page == null)
            return null;
        String promoId = url.getQueryParameter("promoId");
        // A non-empty promoId selects the promo form of init. For example "?promoId=abc" calls
        // init(context, "abc", url, launch); a missing or empty promoId uses the LOGIN feature
        // type instead.
        return TextUtils.isEmpty(promoId)
                ? page.init(context, SSOConfigData.SSOFeatureType.LOGIN, url, launch)
                : page.init(context, promoId, url, launch);
    }
}
