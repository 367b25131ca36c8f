/*
 * Stand-in for the maker's common library (not to be had): the ad service. Ads are not rebuilt
 * here, so it emits no ads.
 */
package com.belravel.common.android.ads;

import rx.Observable;

public class AdService {

    public static Observable<AdsData.InlineAds> getInlineAdsObservable(String section, String id) {
        return Observable.empty();
    }
}
