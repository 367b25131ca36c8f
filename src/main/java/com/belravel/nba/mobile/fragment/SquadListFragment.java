/*
 * Shows one filter item's teams in a RecyclerView. A tab created with a TeamList gets it through
 * its arguments, shows it as soon as its view is built and loads nothing. A tab without one lets
 * RxLoadingFragment load LOADING_PATH_TEAMS_LIST with one extra parameter: the filter's query
 * parameter set to the item id. It then shows the result in onDataAvailable.
 */
package com.belravel.nba.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.allblacks2014.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.nba.mobile.adapter.SquadListAdapter;
import com.belravel.nba.mobile.data.TeamList;

import java.util.Collections;
import java.util.Map;

import rx.Observable;

/**
 * One tab of the squad list: the teams for one item of the list's filter (a competition), given
 * when already loaded, else loaded with the filter's query parameter set to the item's id.
 */
public class SquadListFragment extends RxLoadingFragment<TeamList> {

    private static final String ARG_QUERY_PARAM = "squad list query param";
    private static final String ARG_ITEM_ID = "squad list filter item id";
    private static final String ARG_TEAM_LIST = "squad list team list";

    private String queryParam;
    private String filterItemId;
    private TeamList teamList;
    private RecyclerView list;

    public static Fragment newInstance(String queryParam, String filterItemId, TeamList teamList) {
        // The two-argument factory always sets an arguments Bundle, so getArguments here returns
        // that same Bundle, and the list is stored beside the query parameter and the item id.
        Fragment fragment = newInstance(queryParam, filterItemId);
        fragment.getArguments().putSerializable(ARG_TEAM_LIST, teamList);
        return fragment;
    }

    public static Fragment newInstance(String queryParam, String filterItemId) {
        Bundle args = new Bundle();
        args.putString(ARG_QUERY_PARAM, queryParam);
        args.putString(ARG_ITEM_ID, filterItemId);
        SquadListFragment fragment = new SquadListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so the fields, teamList above all, are
        // already set for any call the base class makes during it, such as loadData if it runs
        // then.
        queryParam = getArguments().getString(ARG_QUERY_PARAM);
        filterItemId = getArguments().getString(ARG_ITEM_ID);
        teamList = (TeamList) getArguments().getSerializable(ARG_TEAM_LIST);
        super.onCreate(savedInstanceState);
    }

    /** The tab that came with its list loads nothing. */
    @Override
    public void loadData() {
        if (teamList == null)
            super.loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A list that came in the arguments is shown at once; a loaded one arrives later through
        // onDataAvailable, which relies on list having been created here.
        if (teamList != null)
            onDataAvailable(teamList);
        return list;
    }

    @Override
    protected void onDataAvailable(TeamList data) {
        list.setAdapter(new SquadListAdapter(data, filterItemId));
    }

    @Override
    protected Class<TeamList> getClazz() {
        return TeamList.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just(getString(R.string.LOADING_PATH_TEAMS_LIST));
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        // For query parameter "competition" and item id "7" this gives the single pair
        // competition=7.
        return Observable.just(Collections.singletonMap(queryParam, filterItemId));
    }
}
