/*
 * Builds the URL of a headline page's media once, in the constructor, and returns an Observable
 * that downloads and parses it as Media on each subscription.
 */
package com.belravel.nba.mobile.http;

import com.app.allblacks2014.R;
import com.belravel.common.android.model.Media;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.NodeFactory;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The latest media items of a MEDIA headline page.
 */
public class MediaRequest {

    private final String url;

    public MediaRequest(String headlineItemId) {
        // The item id is appended after a slash, so id "42" gives the base URL, then the headline
        // media path, then "/42".
        url = BaseConfig.getBaseUrl(null) + BaseConfig.getContext().getString(R.string.LOADING_PATH_HEADLINE_MEDIA) + "/" + headlineItemId;
    }

    public Observable<Media> call() {
        return Observable.fromCallable(new Callable<Media>() {
            @Override
            public Media call() throws Exception {
                return new Media(NodeFactory.nodeFromUrl(url));
            }
        });
    }
}
