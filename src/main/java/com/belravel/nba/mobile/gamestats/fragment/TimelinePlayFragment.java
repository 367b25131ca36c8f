/*
 * Shows a game's plays as a horizontally scrolling row of boxes, each holding a play's time above
 * its text. The game id travels in the arguments. The overrides supply what the RxLoadingFragment
 * base uses for loading: the BoxScoreData class, the box-score path from a string resource and
 * that game id. onDataAvailable() fills the strip that onCreateView() created.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.allblacks2014.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import rx.Observable;

/**
 * A game's plays as a strip of time-stamped boxes, loaded from its box score.
 */
public class TimelinePlayFragment extends RxLoadingFragment<BoxScoreData> {

    private static final String ARG_GAME_ID = "TimelinePlayFragment Game ID";
    /**
     * Created in onCreateView() and filled in onDataAvailable(), so data can only be shown once
     * the view exists.
     */
    private LinearLayout strip;

    public static TimelinePlayFragment newInstance(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GAME_ID, gameId);
        TimelinePlayFragment fragment = new TimelinePlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HorizontalScrollView view = new HorizontalScrollView(inflater.getContext());
        strip = new LinearLayout(inflater.getContext());
        view.addView(strip);
        return view;
    }

    @Override
    protected void onDataAvailable(BoxScoreData data) {
        // Clears earlier boxes so a repeated delivery replaces the strip instead of appending to
        // it.
        strip.removeAllViews();
        int padding = UiUtils.dpToPixels(8);
        for (BoxScoreData.Play play : data.plays) {
            TextView box = new TextView(strip.getContext());
            // The newline puts the time on its own first line above the play text.
            box.setText(play.time + "\n" + play.text);
            box.setTextColor(Color.BLACK);
            // Caps each box at 160dp so long play text wraps onto more lines instead of widening
            // the box.
            box.setMaxWidth(UiUtils.dpToPixels(160));
            box.setPadding(padding, padding, padding, padding);
            box.setBackgroundResource(R.drawable.item_box);
            strip.addView(box);
        }
    }

    @Override
    protected Class<BoxScoreData> getClazz() {
        return BoxScoreData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // The path comes from a string resource, so getString() needs the fragment attached to a
        // context when this runs.
        return Observable.just(getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        // Reads the id that newInstance() stored under ARG_GAME_ID.
        return Observable.just(getArguments().getString(ARG_GAME_ID));
    }
}
