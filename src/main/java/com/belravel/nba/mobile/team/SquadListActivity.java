/*
 * Loads a TeamList from the teams-list path and shows it as swipeable tabs, one SquadListFragment
 * per item of the first filter. onCreate finds the tab strip and the pager. onDataAvailable stores
 * the data, attaches a pager adapter, links the tabs to the pager and hides the spinner. The
 * adapter reads the stored data on every call, so it is created only after that field is set.
 */
package com.belravel.nba.mobile.team;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.allblacks2014.R;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.ui.tabs.SlidingTabLayout;
import com.belravel.nba.mobile.data.FilterItem;
import com.belravel.nba.mobile.data.TeamList;
import com.belravel.nba.mobile.fragment.SquadListFragment;

import java.util.concurrent.Callable;

import rx.Observable;

public class SquadListActivity extends RxLoadingActivity<TeamList>
{
    private static final String TAG = SquadListActivity.class.getSimpleName();
    private SlidingTabLayout tabLayout;
    private ViewPager pager;
    private TeamList data;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.squad_list_activity);
        tabLayout = findViewById(R.id.sliding_tabs);
        pager = findViewById(R.id.pager);
    }

    @Override
    protected void onDataAvailable(TeamList data) {
        Log.v(TAG, "Data Loaded");
        // Assigned before the adapter is attached, because the pager calls the adapter's getCount
        // and getItem, which read this field.
        this.data = data;
        SquadListFragmentPagerAdapter adapter = new SquadListFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Set before setViewPager, which creates the tab views from the pager's page titles.
        tabLayout.setCustomTabView(R.layout.leaders_tab_view, R.id.leaders_tab_text);
        tabLayout.setViewPager(pager);
        postHideSpinner();
    }

	@Override
	protected Class<TeamList> getClazz() {
		return TeamList.class;
	}

	@Override
	protected Observable<String> getLoadingPathObservable() {
		 return Observable.fromCallable(new Callable<String>() {
				@Override
				public String call() throws Exception {
					return getResources().getString(R.string.LOADING_PATH_TEAMS_LIST);
				}
			});
	}
    
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_teams;
	}

    /**
     * Only the first filter is used, so filters must be non-empty. The state adapter lets
     * off-screen fragments be destroyed while keeping their saved state.
     */
    private class SquadListFragmentPagerAdapter extends FragmentStatePagerAdapter
    {
        SquadListFragmentPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int i)
        {
            FilterItem filterItem = data.filters.get(0).filterItems.get(i);

            // Only the tab whose id equals the filter's current id receives the already-loaded
            // TeamList. Other tabs receive just the query parameter and their own filter id.
            // current must be non-null for equals.
            if(data.filters.get(0).current.equals(filterItem.id)){
                return SquadListFragment.newInstance(data.filters.get(0).queryParam, filterItem.id, data);
            }
            else{
                return SquadListFragment.newInstance(data.filters.get(0).queryParam, filterItem.id);
            }
        }

        @Override
        public int getCount()
        {
            return data.filters.get(0).filterItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return data.filters.get(0).filterItems.get(position).name;
        }
    }
}
