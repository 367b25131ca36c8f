/*
 * Fetches and parses the current game's box score as an Observable: the path is read from
 * resources once, at construction, and the download runs only when the Observable is subscribed.
 */
package com.belravel.nba.mobile.http;

import android.content.Context;

import com.app.allblacks2014.R;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The box score of the team's current game.
 */
public class CurrentGameRequest {

    private final String path;

    public CurrentGameRequest(Context context) {
        path = context.getString(R.string.LOADING_PATH_CURRENT_GAME);
    }

    /** Fails when there is no current game document. */
    public Observable<BoxScoreData> call() {
        return Observable.fromCallable(new Callable<BoxScoreData>() {
            @Override
            public BoxScoreData call() throws Exception {
                // Anything thrown here while fetching or parsing ends the stream with that error
                // instead of a value.
                return new BoxScoreData(NodeFactory.nodeFromUrl(BaseConfig.getBaseUrl(null) + path));
            }
        });
    }
}
