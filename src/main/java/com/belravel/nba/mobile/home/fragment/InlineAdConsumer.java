package com.belravel.nba.mobile.home.fragment;

import com.belravel.common.android.ads.AdsData;

/**
 * A list that shows inline ads.
 */
public interface InlineAdConsumer {
    void setAdData(AdsData.InlineAds ads);
}
