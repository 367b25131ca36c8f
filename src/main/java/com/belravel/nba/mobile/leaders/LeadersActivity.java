/*
 * Shows a leaders document in a list. buildIntent packs the team, competition, title and click
 * major into extras, and onCreate sets the title and prepares the list. When the loading base
 * class delivers LeagueStatsData, onDataAvailable hands it to a LeagueLeadersAdapter. The request
 * takes its path from resources and its teamId and compId parameters from the extras.
 */
package com.belravel.nba.mobile.leaders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.allblacks2014.R;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.nba.mobile.adapter.LeagueLeadersAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/** The stat leaders of a team (or the league, without one) in a competition. */
public class LeadersActivity extends RxLoadingActivity<LeagueStatsData> {

    /**
     * Both buildIntent and the reads below use these keys, so a caller that builds the intent by
     * hand must use the same constants.
     */
    public static final String EXTRA_TEAM_ID = "leaders activity team id";
    public static final String EXTRA_COMP_ID = "leaders activity comp id";
    public static final String EXTRA_TITLE = "leaders activity title";
    public static final String EXTRA_CLICK_MAJOR = "leaders activity click major";

    /** title (null keeps the app's) and clickMajor (added to the rows' links as majorResource) are optional. */
    public static Intent buildIntent(Context context, String teamId, String compId, String title, String clickMajor) {
        return new Intent(context, LeadersActivity.class).putExtra(EXTRA_TEAM_ID, teamId)
                .putExtra(EXTRA_COMP_ID, compId).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CLICK_MAJOR, clickMajor);
    }

    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_fragment);
        // Only a title extra that is present replaces the activity's title.
        if (getIntent().getStringExtra(EXTRA_TITLE) != null)
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // onCreate must run before onDataAvailable, which sets its adapter on this list.
        list = findViewById(R.id.leaders_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDataAvailable(LeagueStatsData data) {
        // Each delivery sets a new adapter, so new data replaces the whole list; the click major
        // may be null.
        list.setAdapter(new LeagueLeadersAdapter(this, data, getIntent().getStringExtra(EXTRA_CLICK_MAJOR)));
        hideSpinner();
    }

    @Override
    protected Class<LeagueStatsData> getClazz() {
        return LeagueStatsData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just(getString(R.string.LOADING_PATH_LEADERS));
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        Map<String, String> parameters = new HashMap<>();
        // An absent extra puts a null value under its key, which HashMap accepts.
        parameters.put("teamId", getIntent().getStringExtra(EXTRA_TEAM_ID));
        parameters.put("compId", getIntent().getStringExtra(EXTRA_COMP_ID));
        return Observable.just(parameters);
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_leaders;
    }
}
