/*
 * Shows the summary of one match: a score card, a play timeline once the game is past preview,
 * team stat sections drawn as bar and circle graphs, and a card of recent encounters.
 * RxLoadingFragment loads BoxScoreData from the boxscore loading path and the game id in the
 * arguments, then calls onDataAvailable. That method clears and rebuilds the top, bottom and
 * recent-encounter containers on every call. It writes into views looked up in onCreateView, so
 * that method must have run first.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.allblacks2014.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.StatsGraphCreator;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;
import com.belravel.nba.mobile.gamestats.boxscore.data.RecentGame;
import com.belravel.nba.mobile.gamestats.views.TeamLogoAndTricodeHeader;
import com.belravel.nba.mobile.home.view.CurrentGamesView;
import com.belravel.nba.mobile.schedule.data.TeamData;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.concurrent.Callable;

import rx.Observable;

public class NzlMatchSummaryFragment extends RxLoadingFragment<BoxScoreData>
{

    private static final String ARG_GAME_ID = "NzlMatchSummaryFragment Game ID";
    private String gameId;

    private ViewGroup topSection;
    private ViewGroup bottomSection;

    /**
     * Latest timeline child; each load after preview replaces it in its container.
     */
    private TimelinePlayFragment timelineFragment;

    View mRecentEncountersCard;
    ViewGroup mRecentEncountersFrame;

    public NzlMatchSummaryFragment()
    {
        // Required empty public constructor
    }

    public static Fragment newInstance(String gameId)
    {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GAME_ID, gameId);
        Fragment fragment = new NzlMatchSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Falls back to an empty string when no id was passed.
        gameId = getArguments().getString(ARG_GAME_ID, "");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.match_fragment, container, false);
        topSection = view.findViewById(R.id.match_fragment_top_section);
        bottomSection = view.findViewById(R.id.match_fragment_bottom_section);

        mRecentEncountersCard = view.findViewById(R.id.recent_encounters_card);
        mRecentEncountersFrame = view.findViewById(R.id.recent_encounters_frame);

        return view;
    }


    @Override
    protected Observable<String> getLoadingPathObservable()
    {
        // The resource string is read when the observable is subscribed, so the fragment needs to
        // be attached at that time.
        return Observable.fromCallable(new Callable<String>()
        {
            @Override
            public String call() throws Exception
            {
                return getResources().getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable()
    {
        // Returns gameId as it is at subscription time.
        return Observable.fromCallable(new Callable<String>()
        {
            @Override
            public String call() throws Exception
            {
                return gameId;
            }
        });
    }

    @Override
    protected Class getClazz()
    {
        return BoxScoreData.class;
    }

    @Override
    protected void onDataAvailable(BoxScoreData data)
    {
        // Both sections and the recent encounters are cleared first so that new data replaces the
        // previous views instead of adding to them.
        topSection.removeAllViews();
        bottomSection.removeAllViews();
        mRecentEncountersFrame.removeAllViews();

        // The score card reuses the current-games game view and its GAME view holder, filled from
        // the box score data.
        View scoreCardView = CurrentGamesView.getGameView(topSection.getContext());
        CurrentGamesView.CurrentGamesViewHolder viewHolder = new CurrentGamesView.CurrentGamesViewHolder(scoreCardView, CurrentGamesView.CurrentGamesViewHolder.Type.GAME);
        CurrentGamesView.addGameDetails(scoreCardView.getContext(), viewHolder, data);
        topSection.addView(scoreCardView);

        // The timeline is added only after preview; replace swaps any existing child in the
        // container instead of stacking another one.
        if(data.box_state != BoxScoreData.BoxState.PREVIEW)
        {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            timelineFragment = TimelinePlayFragment.newInstance(gameId);
            transaction.replace(R.id.match_fragment_timeline_container, timelineFragment, "timelineFrag");
            transaction.commit();
        }

        // Stat sections get one team header, added only when there is at least one section.
        if(!data.statsSections.isEmpty())
        {
            bottomSection.addView(new TeamLogoAndTricodeHeader(bottomSection.getContext(), data));

            for(BoxScoreStatList boxScoreStatList : data.statsSections)
            {
                // A divider goes before each section, and a second one follows its heading when a
                // heading is present.
                inflate.inflate(R.layout.line_divider, bottomSection, true);

                if(!TextUtils.isEmpty(boxScoreStatList.heading))
                {
                    ViewGroup headerContainer = (ViewGroup) inflate.inflate(R.layout.scrollable_player_stats_header, null);
                    ((TextView) headerContainer.findViewById(R.id.scrollable_player_stats_header_text)).setText(boxScoreStatList.heading.toUpperCase());
                    bottomSection.addView(headerContainer);
                    inflate.inflate(R.layout.line_divider, bottomSection, true);
                }

                LinearLayout playerBox = new LinearLayout(bottomSection.getContext());
                playerBox.setOrientation(LinearLayout.VERTICAL);
                playerBox.setBackgroundResource(R.drawable.item_box);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                playerBox.setLayoutParams(params);

                // Only FullBar and FullVSCircle stats are drawn, both with the squad blue and
                // squad red colours in the same order; the circle also gets the home and away team
                // names. Other types are skipped.
                for (BoxScoreStat boxScoreStat : boxScoreStatList.stats)
                {
                    switch (boxScoreStat.type)
                    {
                        case "FullBar":
                            StatsGraphCreator.createFullBarStat(playerBox, ContextCompat.getColor(getContext(), R.color.squad_blue), ContextCompat.getColor(getContext(), R.color.squad_red), boxScoreStat, false);
                            break;

                        case "FullVSCircle":
                            StatsGraphCreator.createVSCircle(playerBox, ContextCompat.getColor(getContext(), R.color.squad_blue), ContextCompat.getColor(getContext(), R.color.squad_red), boxScoreStat, data.homeTeam.name, data.awayTeam.name);
                            break;
                    }
                }

                bottomSection.addView(playerBox);
            }
        }

        // Team config is loaded on every call and used only to find the winning team's logo id.
        Node teamNode = ConfigLoader.retrieveConfig(getString(R.string.league_teams_config_name));
        TeamData teamData = new TeamData(teamNode);
        // The card shows only while there are recent games.
        if(!data.recentGames.isEmpty())
        {
            mRecentEncountersCard.setVisibility(View.VISIBLE);

            for(RecentGame game : data.recentGames)
            {
                // Inflated without attaching, then added explicitly at the end of the loop.
                View row = inflate.inflate(R.layout.afl_recent_encounter, mRecentEncountersFrame, false);

                TextView round = row.findViewById(R.id.round);
                // Empty fields leave the layout's own text in place.
                if(!TextUtils.isEmpty(game.round))
                {
                    round.setText(game.round);
                }

                TextView venue = row.findViewById(R.id.venue);
                if(!TextUtils.isEmpty(game.venue))
                {
                    venue.setText(game.venue);
                }

                TextView result = row.findViewById(R.id.result);
                if(!TextUtils.isEmpty(game.result))
                {
                    result.setText(game.result);
                }

                View titleBackground = row.findViewById(R.id.title_background);
                if(!TextUtils.isEmpty(game.winningTeam))
                {
                    String hexColor = LogoFactory.primaryColorForTriCode(game.winningTeam);
                    // A leading # is added so Color.parseColor accepts bare hex, e.g. "1A2B3C"
                    // becomes "#1A2B3C".
                    if(!hexColor.startsWith("#")) hexColor = "#" + hexColor;
                    titleBackground.setBackgroundColor(Color.parseColor(hexColor));
                }

                ImageView logo = row.findViewById(R.id.logo);
                // The logo loads only when the winning team id matches a team in the config.
                if(!TextUtils.isEmpty(game.winningTeamId) && teamData.teamForId(game.winningTeamId) != null)
                {

                    String logoId = teamData.teamForId(game.winningTeamId).logo_id;
                    Picasso.with(getContext()).load(LogoFactory.logoUrl(logoId, LogoFactory.BackgroundType.ALT)).into(logo);
                }
                mRecentEncountersFrame.addView(row);
            }

        }
        else
        {
            mRecentEncountersCard.setVisibility(View.GONE);
        }
    }
}
