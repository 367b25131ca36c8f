/*
 * Builds the league-leaders list, one card per statistics section of the LeagueStatsData given to
 * the constructor. Each bind clears the card's container and fills it in code: a large row for the
 * first-ranked player, compact rows for the rest, then a footer with the section's action text.
 * The rows are inflated by hand rather than through a nested adapter, so a card can hold any
 * number of players. Tapping a card resolves the section's action URL through YCUrlResolver,
 * optionally tagged with clickMajor, and starts the resulting activity.
 */
package com.belravel.nba.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.allblacks2014.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.leaders.LeagueStatsData;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.ArrayList;

public class LeagueLeadersAdapter extends RecyclerView.Adapter<LeagueLeadersAdapter.MyViewHolder> {
    Context context;
    LeagueStatsData leagueStats;
    /**
     * Alias of leagueStats.statsSections taken once in the constructor; its size is the item
     * count, and a bind position indexes both this list and leagueStats.statsSections.
     */
    ArrayList<StatisticsSection> statisticsSectionList;
    /**
     * Reassigned on every bind to the players of the section being bound, so between binds it
     * holds only the most recently bound section's players.
     */
    ArrayList<StatisticsPlayer> statisticsPlayerList;
    /**
     * Optional value added to the tapped URL as the majorResource query parameter; null or empty
     * leaves the URL unchanged.
     */
    private String clickMajor;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout containerLayout;

        public MyViewHolder(View view) {
            super(view);
            // Every player row and the footer are added to this container at bind time.
            containerLayout = view.findViewById(R.id.leader_player_item_container);
        }
    }
    public LeagueLeadersAdapter(Context context, LeagueStatsData leagueStatsData) {
        // Delegates with a null clickMajor, so taps open the action URL with no majorResource
        // parameter.
        this(context, leagueStatsData, null);
    }

    public LeagueLeadersAdapter(Context context, LeagueStatsData leagueStatsData, String clickMajor) {
        leagueStats = leagueStatsData;
        this.context = context;
        statisticsSectionList = leagueStatsData.statsSections;
        this.clickMajor = clickMajor;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.league_leaders_item, parent, false);

        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A recycled holder still contains the rows of the section it showed before; without
        // clearing, the new rows would be appended under the old ones.
        holder.containerLayout.removeAllViews();
        statisticsPlayerList = statisticsSectionList.get(position).players;
        for (int i = 0; i < statisticsPlayerList.size(); i++)
        {
            StatisticsPlayer statisticsPlayer = statisticsPlayerList.get(i);
            // Only index 0 gets the large layout with thumbnail, position and section heading, so
            // a section with no players shows no heading, only the footer.
            if (i == 0)
            {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View firstView = vi.inflate(R.layout.leader_first_ranked_player_item, null);


                ImageView playerThumbnail = firstView.findViewById(R.id.leader_player_thumbnail);
                ImageView teamLogo = firstView.findViewById(R.id.leader_first_team_logo);
                TextView firstPlayerName = firstView.findViewById(R.id.leader_first_player_name);
                TextView firstPlayerRank = firstView.findViewById(R.id.leader_first_player_rank);
                final TextView firstPlayerStat = firstView.findViewById(R.id.leader_first_player_stat);
                final TextView firstPlayerPosition = firstView.findViewById(R.id.leader_first_player_position);
                final TextView statsHeading = firstView.findViewById(R.id.leader_stats_heading);


                // With a URL the missing-player drawable is only a placeholder until the download
                // completes; without one it is loaded as the image itself.
                if(!TextUtils.isEmpty(statisticsPlayer.imageUrl)){
                    Picasso.with(context)
                            .load(statisticsPlayer.imageUrl)
                            .placeholder(R.drawable.player_missing)
                            .into(playerThumbnail);
                }
                else{
                    Picasso.with(context)
                            .load(R.drawable.player_missing)
                            .into(playerThumbnail);
                }

                String logoURL = LogoFactory.logoUrl(statisticsPlayer.teamLogo, LogoFactory.BackgroundType.ALT);
                Picasso.with(context)
                        .load(logoURL)
                        .into(teamLogo);

                firstPlayerName.setText(statisticsPlayer.name);
                // The rank is the list index plus one, e.g. index 0 shows "1. " and index 3 shows
                // "4. ".
                firstPlayerRank.setText((i + 1) +". ");
                firstPlayerStat.setText(statisticsPlayer.player_stat);
                firstPlayerPosition.setText(statisticsPlayer.position);
                statsHeading.setText(leagueStats.statsSections.get(position).heading);
                holder.containerLayout.addView(firstView);
            }
            else
            {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View topFivePlayerView = vi.inflate(R.layout.leader_top_five_player_item, null);

                TextView playerName = topFivePlayerView.findViewById(R.id.leader_top_five_player_name);
                TextView playerRank = topFivePlayerView.findViewById(R.id.leader_top_five_player_rank);
                TextView playerStat = topFivePlayerView.findViewById(R.id.leader_top_five_player_stat);
                ImageView teamLogo = topFivePlayerView.findViewById(R.id.leader_top_five_team_logo);

                playerName.setText(statisticsPlayer.name);
                playerRank.setText((i + 1) + ". ");
                playerStat.setText(statisticsPlayer.player_stat);
                String logoURL = LogoFactory.logoUrl(statisticsPlayer.teamLogo, LogoFactory.BackgroundType.ALT);
                Picasso.with(context)
                        .load(logoURL)
                        .into(teamLogo);

                holder.containerLayout.addView(topFivePlayerView);
            }
        }

        // The footer comes last, after every player row, and shows the section's actionText.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View leagueLeaderActionFooter = vi.inflate(R.layout.league_leaders_action_footer, null);
        TextView actionTextView = leagueLeaderActionFooter.findViewById(R.id.leader_action_footer);
        actionTextView.setText(leagueStats.statsSections.get(position).actionText);

        holder.containerLayout.addView(leagueLeaderActionFooter);
        // The listener captures the bind-time position, so a tap reads the section at that index
        // of leagueStats.statsSections.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YCUrl url = new YCUrl(leagueStats.statsSections.get(position).actionUrl);
                if (!TextUtils.isEmpty(clickMajor))
                    url.setQueryParameter("majorResource", clickMajor);
                // DO_NOT_LAUNCH makes the resolver return an Intent instead of starting it; the
                // adapter then starts it with its own context.
                context.startActivity(YCUrlResolver.get().resolveUrl(url, context, URLResolver.LaunchType.DO_NOT_LAUNCH));
            }
        });

    }

    @Override
    public int getItemCount() {

        return statisticsSectionList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the adapter position.
        return position;
    }
}
