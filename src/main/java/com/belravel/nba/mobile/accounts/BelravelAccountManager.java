package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

/**
 * Sign-in. The sign-in service itself is not rebuilt here: the app opens the landing page it sets.
 */
public class BelravelAccountManager {

    /** Builds (and with launch, opens) the page where the user signs in. */
    public interface CustomLandingPage {
        Intent init(Context context, SSOConfigData.SSOFeatureType ssoFeatureType, YCUrl sourceUrl, boolean launch);

        Intent init(Context context, String promoId, YCUrl sourceUrl, boolean launch);
    }

    private static CustomLandingPage landingPage;

    public static void customizeLandingPage(CustomLandingPage customLandingPage) {
        landingPage = customLandingPage;
    }

    public static CustomLandingPage getLandingPage() {
        return landingPage;
    }
}
