/*
 * The match centre screen. onCreate sets the layout and title, RxLoadingActivity loads the box
 * score for the game id extra, and onDataAvailable then fills a three-page ViewPager and binds the
 * sliding tabs to it. The overview page is built from the game id alone, the commentary page from
 * the loaded box score, and the news page from the id and the box state.
 */
package com.belravel.nba.mobile.gamestats;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.allblacks2014.R;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.ui.tabs.SlidingTabLayout;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.fragment.NewsFragment;
import com.belravel.nba.mobile.gamestats.fragment.OverviewFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.PlayByPlayFragmentFactory;

import rx.Observable;

/**
 * The match centre: loads a game's box score, then shows its summary, commentary and news tabs,
 * opening on the tab of the selected-type extra (0, the summary, when absent).
 */
public class GameStatsTabActivity extends RxLoadingActivity<BoxScoreData> {

    public static final String EXTRA_GAME_ID = "Game stats tab activity extra game id";
    public static final String EXTRA_SELECTED_TYPE = "Game stats tab activity extra selected type";
    private static final String[] TITLES = {"SUMMARY", "COMMENTARY", "NEWS"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_stats_tab_activity);
        setTitle("MATCH CENTRE");
    }

    @Override
    protected void onDataAvailable(final BoxScoreData data) {
        hideSpinner();
        final String gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        ViewPager pager = findViewById(R.id.pager);
        // With a limit of TITLES.length - 1, that is 2, every page is kept alive beside the
        // current one, so switching tabs does not rebuild pages already made.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position past 1 gives the news page; getCount keeps positions to 0, 1 and 2.
                return position == 0 ? OverviewFragmentFactory.createFragment(gameId)
                        : position == 1 ? PlayByPlayFragmentFactory.createFragment(data)
                        : NewsFragment.newInstance(gameId, data.box_state);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // The extra picks the opening page and is 0, the summary, when absent; ViewPager clamps a
        // number outside 0 to 2 to the nearest page, so 5 opens NEWS.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_SELECTED_TYPE, 0));
        SlidingTabLayout tabs = findViewById(R.id.game_stats_sliding_tabs);
        tabs.setCustomTabView(R.layout.leaders_tab_view, R.id.leaders_tab_text);
        // The tabs are bound only once the pager has its adapter, whose getPageTitle gives the
        // labels SUMMARY, COMMENTARY and NEWS.
        tabs.setViewPager(pager);
    }

    @Override
    protected Class<BoxScoreData> getClazz() {
        return BoxScoreData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just(getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.just(getIntent().getStringExtra(EXTRA_GAME_ID));
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_match_centre;
    }
}
