/*
 * Loads a game's box score for a headline card. The constructor builds the path from
 * LOADING_PATH_GAMESTATS_BOXSCORE and the game id, registers the card in Config.gameStatsCache by
 * that id so that refreshAll reaches it, and starts the first refresh. Each refresh loads on the
 * io scheduler, stores the result on the main thread and tells the listener.
 */
package com.belravel.nba.mobile.gamestats;

import android.app.Application;

import com.app.allblacks2014.R;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.config.Config;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A game's box score for a headline card. It joins Config.gameStatsCache, loads at once and on
 * each refresh, and tells its listener when the box score is in.
 */
public class GameStatsCardData {

    public BoxScoreData boxScoreData;
    private final String gameId;
    private final String path;
    private final GameStatsCache.GameStatsListener listener;

    public GameStatsCardData(String gameId, Application application, GameStatsCache.GameStatsListener listener) {
        this.gameId = gameId;
        this.listener = listener;
        path = application.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE) + "/" + gameId;
        // Registration comes before the first load. A second card for the same game id replaces
        // the first in the cache's map, so refreshAll then refreshes only the newer card.
        Config.gameStatsCache.put(gameId, this);
        refresh();
    }

    public void refresh() {
        // The base URL is fetched anew on every refresh and put in front of the stored path; a
        // path resource P and game "42" give the path "P/42".
        String url = BaseConfig.getBaseUrl(null) + path;
        Observable.fromCallable(new Callable<BoxScoreData>() {
            @Override
            public BoxScoreData call() throws Exception {
                return new BoxScoreData(NodeFactory.nodeFromUrl(url));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BoxScoreData>() {
            @Override
            public void call(BoxScoreData data) {
                // The field is set before the listener is told, so the listener can read
                // boxScoreData from the card it is given; on failure the error is only logged, and
                // the previous box score stays.
                boxScoreData = data;
                listener.onGameStatsLoaded(gameId, GameStatsCardData.this);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                DLog.e("Box score of " + gameId, e);
            }
        });
    }
}
