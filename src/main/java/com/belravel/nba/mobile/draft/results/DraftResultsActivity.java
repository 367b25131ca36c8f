/*
 * Lists the draft's picks. RxLoadingActivity loads LOADING_PATH_DRAFT_RESULTS into a
 * HomeData.DraftData, and onDataAvailable turns each pick into one text line of a ListView built
 * in code.
 */
package com.belravel.nba.mobile.draft.results;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.allblacks2014.R;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.nba.mobile.home.data.HomeData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The draft's picks, one line each.
 */
public class DraftResultsActivity extends RxLoadingActivity<HomeData.DraftData> {

    @Override
    protected void onDataAvailable(HomeData.DraftData draft) {
        hideSpinner();
        setTitle(R.string.draft_results);
        List<String> lines = new ArrayList<>();
        // DraftData is iterated directly, in its own order; a pick numbered 1 for player P and
        // team T reads "1. P (T)".
        for (HomeData.DraftPick pick : draft)
            lines.add(pick.number + ". " + pick.player + " (" + pick.team + ")");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        // The list replaces the whole content view, as this activity sets no layout of its own.
        setContentView(list);
    }

    @Override
    protected Class<HomeData.DraftData> getClazz() {
        return HomeData.DraftData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just(getString(R.string.LOADING_PATH_DRAFT_RESULTS));
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_draft;
    }
}
