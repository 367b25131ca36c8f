/*
 * Shows one team's page. The base loading activity fetches a TeamData using the team-stats path,
 * the team id from the intent and, when present, a compId parameter, and then calls
 * onDataAvailable. That method tints the action bar from the team's logo colour, stores the data,
 * and stacks cards into the frame layout: always a header card, a standings table when a division
 * is present, and a stats card when stats sections are present. The standings table reads teamData
 * and titlebarColor, so both are set before any card is built. The intent extras are read ahead of
 * super.onCreate, so teamId and compId are already set whenever the base class asks for its
 * observables.
 */
package com.belravel.nba.mobile.team;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.app.allblacks2014.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.data.TeamData;
import com.belravel.nba.mobile.fixture.FixtureSingleActivity;
import com.belravel.nba.mobile.gamestats.StatsGraphCreator;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingLinearLayout;
import com.belravel.nba.mobile.leaders.LeadersActivity;
import com.belravel.nba.mobile.settings.notifications.TeamNotificationActivity;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobileapp.databinding.SquadHeaderCardBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class SquadActivity extends RxLoadingActivity<TeamData>
{
    /**
     * Used both as the intent extra key and as the parameter name sent with the load request.
     */
    public static final String COMP_ID = "compId";
    private static final String TAG = SquadActivity.class.getSimpleName();
    public static final String TEAM_ID = "ru nzl squad activity team id";
    private String teamId, compId;
    private LinearLayout frame;
    private MenuItem teamsButton, favoriteButton;
    private SquadHeaderCardBinding mHeaderCardBinding;
    /**
     * Set in onDataAvailable before the cards are built; the standings table builder returns an
     * empty table while this is null.
     */
    private TeamData teamData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Either extra may be absent; teamId then stays null, and the id observable emits null.
        if (getIntent() != null && getIntent().hasExtra(TEAM_ID))
        {
            teamId = getIntent().getStringExtra(TEAM_ID);
        }

        if (getIntent() != null && getIntent().hasExtra(COMP_ID))
        {
            compId = getIntent().getStringExtra(COMP_ID);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.squad_activity);

        frame = findViewById(R.id.frame);
    }

    @Override
    protected void onDataAvailable(TeamData data)
    {
        Log.v(TAG, data.toString());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
        	actionBar.setTitle(data.fullName);
        	try {
        		// parseColor throws IllegalArgumentException for a malformed colour string. The
        		// catch then skips the background and titlebarColor together; the title is set
        		// before the try.
        		int color = Color.parseColor("#" + LogoFactory.primaryColorForLogoId(data.logoId));
        		actionBar.setBackgroundDrawable(new ColorDrawable(color));
        		titlebarColor = color;
        	} catch (IllegalArgumentException ignored){
        		
        	}
        	
        }
        // Must be assigned before getStandingsCard runs, because that method returns an unfilled
        // table when teamData is null.
        teamData = data;


        // Cards are added in a fixed order: header, then standings, then stats. Each optional card
        // is added only when its source field is non-null.
        frame.addView(getSquadHeaderCard(data));

        if(data.division != null){
            frame.addView(getStandingsCard(data));
        }

        if(data.statsSections != null){
            frame.addView(getStatsCard(data));
        }

        hideSpinner();
        // Null-guarded; the favourite item is made visible only after data has loaded.
        if (favoriteButton != null) {
            favoriteButton.setVisible(true);
        }
    }

    /**
     * Builds a single card for all stats sections. The title comes only from the first section's
     * heading, so an empty statsSections list would throw at get(0). Each stat is drawn by its
     * type string: "FullBar" as a two-colour bar in blue and red, and "TextPair" as a text pair.
     * Any other type adds nothing.
     */
    private ViewGroup getStatsCard(TeamData data) {

        LayoutInflater inflater = LayoutInflater.from(this);

        ViewGroup statsCard = (ViewGroup) inflater.inflate(
                R.layout.activity_card,
                frame,
                false);

        TextView title = statsCard.findViewById(R.id.card_view_header_title);
        title.setText(data.statsSections.get(0).heading);

        LinearLayout container = statsCard.findViewById(R.id.card_content);

        for(BoxScoreStatList section : data.statsSections){

            for(BoxScoreStat stat : section.stats){

                switch(stat.type){
                    case "FullBar":
                        StatsGraphCreator.createFullBarStat(container, ContextCompat.getColor(this, R.color.squad_blue), ContextCompat.getColor(this, R.color.squad_red),stat, true);
                        break;
                    case "TextPair":
                        StatsGraphCreator.createTextPair(container, stat);
                        break;
                }
        	}

            // A divider follows every section, including the last one.
            inflater.inflate(R.layout.line_divider, container, true);

        }

        return statsCard;
    }

    /**
     * Wraps the division table in the generic card under the standings title. The two-argument
     * getStandingsCard overload builds the table itself.
     */
    private ViewGroup getStandingsCard(TeamData data){

        LayoutInflater inflater = LayoutInflater.from(this);

        ViewGroup standingsCard = (ViewGroup) inflater.inflate(
                R.layout.activity_card,
                frame,
                false);

        LinearLayout container = standingsCard.findViewById(R.id.card_content);

        TextView title = standingsCard.findViewById(R.id.card_view_header_title);
        title.setText(getString(R.string.standings));

        container.addView(getStandingsCard(frame, data.division), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return standingsCard;
    }

    /**
     * Binds the team to the header layout and keeps the binding in mHeaderCardBinding. Picasso
     * loads the logo asynchronously into the image view. The buttons start other screens using
     * this team's id and the compId from the intent.
     */
    private View getSquadHeaderCard(TeamData team){
        mHeaderCardBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.squad_header_card, frame, false);
        mHeaderCardBinding.setTeam(team);

        Picasso.with(this).load(LogoFactory.logoUrl(team.logoId, LogoFactory.BackgroundType.ALT)).into(mHeaderCardBinding.squadLogo);

        //Set favorite star color
        Drawable offDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.icon_star_empty));
        // mutate() gives this wrapped drawable its own state, so the tint does not change other
        // users of the same icon resource.
        DrawableCompat.setTint(offDrawable.mutate(), ContextCompat.getColor(this, android.R.color.black));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // A negative state id matches when that state is absent, so this entry is the black empty
        // star for the unselected state. The blue full star below is for the selected state.
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, offDrawable);

        Drawable onDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.icon_star_full));
        DrawableCompat.setTint(onDrawable.mutate(), ContextCompat.getColor(this, R.color.squad_blue));

        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, onDrawable);

        mHeaderCardBinding.playersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LeadersActivity.buildIntent(v.getContext(), team.id, compId, null, null));
            }
        });

        mHeaderCardBinding.fixtureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FixtureSingleActivity.buildIntent(v.getContext(), team.id, team.fullName, compId));
            }
        });

        // The notification button is shown and wired only when push is enabled for the team;
        // otherwise it keeps the layout's default visibility.
        if(team.hasPushEnabled) {
            DLog.v("PushSettings", "Push Settings are enabled for " + team.fullName);
            mHeaderCardBinding.notificationButton.setVisibility(View.VISIBLE);
            mHeaderCardBinding.notificationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DLog.v("PushSettings", "On click PushSettings");
                    startActivity(TeamNotificationActivity.buildIntent(v.getContext(), team));
                }
            });
        }

        return mHeaderCardBinding.getRoot();
    }

    @Override
    protected Class getClazz() {
        return TeamData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
    	// fromCallable defers the resource lookup until subscription.
    	return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				return getResources().getString(R.string.LOADING_PATH_TEAM_STATS);
			}
		});
    
    }

	@Override
	protected Observable<String> getLoadingIdObservable() {
		// Deferred, so teamId is read when the base class subscribes rather than when this
		// observable is created.
		return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				return teamId;
			}
		});
	}

	@Override
	protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
		// The competition parameter is sent only for a non-empty compId; otherwise the base
		// class's parameters are used.
		if(compId != null && !TextUtils.isEmpty(compId)) {
			return Observable.fromCallable(new Callable<Map<String, String>>() {
				@Override
				public Map<String, String> call() throws Exception {
					HashMap<String, String> parameters = new HashMap<String, String>();
					parameters.put(SquadActivity.COMP_ID, compId);
					return parameters;
				}
			});
		} else {
			return super.getAdditionalParametersMapObservable();
		}

	}

    /**
     * Builds the standings table from the division's columns. Column 0 goes into the left frame as
     * team logos, column 1 into the left frame followed by a divider, and every later column into
     * the scrollable right frame. Cell 0 of each column is a bold header row. Pixel sizes are dp *
     * density + 0.5, truncated; at density 2.625, 10dp gives 26.75, which becomes 26px.
     */
    private ViewGroup getStandingsCard(ViewGroup parent, Division currentDiv){
        DLog.v("in getStandingsCard");
        LayoutInflater inflater = LayoutInflater.from(this);
        AnalyticsReportingLinearLayout standingsTable = (AnalyticsReportingLinearLayout) inflater.inflate(
                R.layout.card_view_standings_page,
                parent,
                false);
        if(teamData == null) return standingsTable;
        // Counts rows until the client team. For example, if the client team is third, the index
        // is 2 and row 3 is bolded, since row 0 is the header. If no team is flagged, the index
        // equals teams.size(), which matches no row, so nothing is bolded.
        int clientTeamIndex = 0;
        for(Standing team : currentDiv.teams){
            if(team.is_client_team) break;
            clientTeamIndex++;
        }
        ArrayList<ArrayList<String>> columns = getColumns(currentDiv);
        LinearLayout leftFrame = standingsTable.findViewById(R.id.standings_frame);
        LinearLayout rightFrame = standingsTable.findViewById(R.id.standings_scroll_frame);
        for(ArrayList<String> col : columns){
            // Inflated with a null parent, so layout_* attributes on the layout's root are not
            // applied; addView then gives the column default LinearLayout params.
            LinearLayout columnView = (LinearLayout) inflater.inflate(R.layout.card_view_standings_column, null);
            int paddingLeft;
            int row = 0;
            for(String cell : col){
                LinearLayout cellView = (LinearLayout) inflater.inflate(R.layout.card_view_standings_cell, null);
                TextView cellText = cellView.findViewById(R.id.standings_cell_text);
                ImageView cellImage = cellView.findViewById(R.id.standings_cell_image);
                float scale = getResources().getDisplayMetrics().density;
                if(columns.indexOf(col)==0){
                    if(col.indexOf(cell)==0){
                        paddingLeft = (int) ((10*scale)+0.5f);
                    }
                    else {
                    	// In column 0, each team cell's value is passed to LogoFactory as a logo
                    	// id. When a URL comes back, the image replaces the text and gets 15dp
                    	// margins on both sides.
                    	String logo = LogoFactory.logoUrl(cell, LogoFactory.BackgroundType.ALT);
                    	paddingLeft = 0;
                    	if(!TextUtils.isEmpty(logo)) {
	                    	Picasso.with(SquadActivity.this)
	                    			.load(logo)
	                    			.into(cellImage);     
	                    	cellImage.setVisibility(View.VISIBLE);
	                    			
	                    	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)cellImage.getLayoutParams();
	                    	lp.leftMargin = UiUtils.dpToPixels(15);
	                    	lp.rightMargin = UiUtils.dpToPixels(15);
	                    	cellImage.setLayoutParams(lp);
	                    	
	                    	cellText.setVisibility(View.GONE);
                    	}
                    }
                }
                else if(columns.indexOf(col)==2){
                    // Cells in the third column get the same 10dp left inset as the first column's
                    // header.
                    paddingLeft = (int) ((10*scale)+0.5f);
                    if(columns.indexOf(col)!=1) cellView.setGravity(Gravity.CENTER_HORIZONTAL);
                    cellText.setText(cell);
                }
                else{
                    paddingLeft = 0;
                    if(columns.indexOf(col)!=1) cellView.setGravity(Gravity.CENTER_HORIZONTAL);
                    cellText.setText(cell);
                }
                int verticalPadding = (int) ((6*scale)+0.5f);
                if(col.indexOf(cell)==0){
                    cellView.setPadding(paddingLeft,verticalPadding,0,verticalPadding);
                    // Header cells use the action bar colour parsed in onDataAvailable when it is
                    // non-zero, and the team_primary resource colour otherwise.
                    if(titlebarColor != 0) cellView.setBackgroundColor(titlebarColor);
                    else cellView.setBackgroundColor(ContextCompat.getColor(this, R.color.team_primary));
                    cellText.setTextColor(ContextCompat.getColor(this, R.color.primary_text));
                    cellText.setTypeface(null, Typeface.BOLD);
                }
                else{
                    // Body rows get 8dp of vertical padding instead of the header's 6dp.
                    verticalPadding = (int) ((8*scale)+0.5f);
                    cellView.setPadding(paddingLeft,verticalPadding,0,verticalPadding);
                    if(row==clientTeamIndex+1) cellText.setTypeface(null, Typeface.BOLD);
                }
                columnView.addView(cellView);
                row++;
            }
            if(columns.indexOf(col)==0) leftFrame.addView(columnView);
            else if(columns.indexOf(col)==1) {
                leftFrame.addView(columnView);
                View view = inflater.inflate(R.layout.card_view_divider, leftFrame, false);
                leftFrame.addView(view);
            }
            else rightFrame.addView(columnView);
        }
        return standingsTable;
    }

    /**
     * Transposes the division into display columns. The column count is currentDiv.get(0).count.
     * Column i starts with currentDiv.get(0).get(i).value as its header, then adds
     * teams.get(j).get(0).get(i).value for each team j in order. For example, 5 teams and 8
     * entries give 8 columns of 6 strings each.
     */
    private static ArrayList<ArrayList<String>> getColumns(Division currentDiv){
        ArrayList<ArrayList<String>> columns = new ArrayList<>(currentDiv.get(0).count);
        for(int i=0; i<currentDiv.get(0).count; i++){
            ArrayList<String> column = new ArrayList<>(currentDiv.teams.size()+1);
            column.add(currentDiv.get(0).get(i).value);

            int j = 0;
            while(j<currentDiv.teams.size()){
                column.add(currentDiv.teams.get(j).get(0).get(i).value);
                j++;
            }
            columns.add(column);
        }
        return columns;
    }

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_team;
	}

}
