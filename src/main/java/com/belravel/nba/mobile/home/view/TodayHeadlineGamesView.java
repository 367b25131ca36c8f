/*
 * Fetches a day's games as XML, turns them into ScoresGame objects and shows them as a titled,
 * sideways-scrolling two-row grid, with a spinner while loading and a text message on failure.
 * loadGames drives the flow: getTodayGamesList builds the request, runs it on the io scheduler,
 * parses the reply and stores the parsed ScoresData and title in fields, and the subscriber then
 * calls addTodayGamesView on the main thread, which reads those fields. An optional listener is
 * told whether each result was empty. Static helpers fill CurrentGamesViewHolder rows from a
 * ScoresGame or a BoxScoreData and group games by calendar day.
 */
package com.belravel.nba.mobile.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.allblacks2014.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.fixture.FixtureRecyclerViewAdapter;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.scores.ScoresData;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.home.cards.pager.PageControl;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TodayHeadlineGamesView extends LinearLayout {

    /**
     * Set to true by every construction and never set back to false anywhere in this class.
     */
    public static boolean instanceCreated = false;

    /**
     * Holds an empty list from construction; no method of this class assigns or reads it.
     */
    List<ScoresGame> returnedGameList = new ArrayList<>();
    private ProgressBar mProgressBar;
    private OnGamesListEmptyListener mOnGamesListEmptyListener;
    private Context mContext;
    /**
     * Header text; replaced by the feed's title during a load when that title is non-empty, so an
     * empty title keeps the value from the previous load.
     */
    private String title = "TODAY'S MATCHES";
    private RecyclerView recyclerView;
    /**
     * The pending load, kept so the next loadGames call can cancel it before starting another.
     */
    private Subscription mSubscription;

    private PageControl pageControl;
    private FixtureRecyclerViewAdapter adapter;
    /**
     * Written on the io thread while the reply is parsed and read on the main thread in
     * addTodayGamesView; stays null until the first parse succeeds.
     */
    private ScoresData scoresData;
    private GridLayoutManager layoutManager;

    /**
     * Builds the view as the AttributeSet constructor does, without attributes.
     */
    public TodayHeadlineGamesView(Context context) {
        this(context, null);
    }


    /**
     * Only the progress bar is attached here; the RecyclerView, adapter and PageControl are built
     * once and reused by every later load.
     */
    public TodayHeadlineGamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(mContext);

        recyclerView = new RecyclerView(mContext);

        adapter = new FixtureRecyclerViewAdapter(true);

        pageControl = new PageControl(mContext);

        instanceCreated = true;

        addView(mProgressBar,new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnGamesListEmptyListener(OnGamesListEmptyListener onGamesListEmptyListener) {
        mOnGamesListEmptyListener = onGamesListEmptyListener;
    }

    /**
     * page is passed through to the adapter. Each call replaces mSubscription with the new one,
     * dropping a load still running.
     */
    public void loadGames(final String url, int max_list_items, final int page) {
        // Cancelling first keeps a slower earlier response from rebuilding the view after a newer
        // request has started.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = getTodayGamesList(url,max_list_items)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ScoresGame>>() {
                    @Override
                    public void onCompleted() {
                        // Once the single result has been handled, the subscription is released.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressBar.setVisibility(GONE);
                        // The error text replaces every child, including any list shown by an
                        // earlier successful load.
                        addErrorView();
                    }

                    @Override
                    public void onNext(List<ScoresGame> gameList) {
                        mProgressBar.setVisibility(GONE);
                        // On an empty list the progress bar is hidden and nothing else is added,
                        // so the view is left blank unless the listener reacts.
                        if (gameList.isEmpty()) {
                            if (mOnGamesListEmptyListener != null) {
                                mOnGamesListEmptyListener.onGamesListIsEmpty(TodayHeadlineGamesView.this);
                            }
                        } else {
                            if (mOnGamesListEmptyListener != null) {
                                // The listener is told before the views are rebuilt.
                                mOnGamesListEmptyListener.onGamesListBecameNonEmpty(TodayHeadlineGamesView.this);
                            }
                            addTodayGamesView(gameList, page);

                        }
                    }
                });
    }

    private void addTodayGamesView(List<ScoresGame> gameList, final int page){
        // Fixed padding of 25 dp on top and 10 dp below, converted by UiUtils.
        setPadding(0, UiUtils.dpToPixels(25), 0, UiUtils.dpToPixels(10));

        // This also removes the progress bar and the RecyclerView from an earlier load, so the
        // same RecyclerView can be added again without already having a parent.
        removeAllViews();

        // The count shown is the size of the list passed in, which getTodayGamesList may have
        // trimmed to max_list_items, while the adapter below is filled from the full scoresData.
        addView(addTitleLayout(gameList.size()),new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Map<Date, List<ScoresGame>> gamesByDate = new TreeMap<>();
        try {
            // On a timestamp parse error the map stays empty and the error is only logged.
            gamesByDate = categorizeGames(gameList);
        }catch (Exception e) {
            DLog.e("Error adding game views", e);
        }

        addView(recyclerView, new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView.setNestedScrollingEnabled(false);

        // A horizontal grid with span count 2 stacks items in columns of two rows and scrolls
        // sideways.
        layoutManager = new GridLayoutManager(mContext,2,GridLayoutManager.HORIZONTAL,false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        if(scoresData != null) {

            // page is passed through to the adapter unchanged.
            adapter.setGames(scoresData, false, page);
            adapter.notifyDataSetChanged();

            // The dot count is the number of rows halved and rounded up: 5 rows give 5 / 2 + 5 % 2
            // = 2 + 1 = 3 dots. With 2 rows or fewer the dots' visibility is not changed here.
            if (adapter.getRows() != null && adapter.getRows().size() > 2) {
                pageControl.setVisibility(VISIBLE);
                pageControl.setNumberOfDots((adapter.getRows().size() / 2) + (adapter.getRows().size() % 2));
            }
        } else {
            pageControl.setVisibility(GONE);
        }

    }

    private View addTitleLayout(int size) {

        // Inflated with no parent; the caller supplies the layout params when it adds the result.
        LinearLayout headerContainer = (LinearLayout) LayoutInflater.from(mContext).
                inflate(R.layout.today_title_layout,null,false);

        TextView headerTitle = headerContainer.findViewById(R.id.today_title);
        headerTitle.setText(title);

        TextView totalMatches = headerContainer.findViewById(R.id.today_total_matches);
        // The label always uses the plural form, so one game reads "1 Matches".
        totalMatches.setText(size + " Matches");

        return headerContainer;
    }

    /**
     * While a finger is down or moving, every ancestor is asked not to take the gesture so the
     * inner list keeps it; the request is lifted on release or cancel.
     */
    private void makeMyScrollSmart(RecyclerView rv) {
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    requestDisallowParentInterceptTouchEvent(v, true);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    requestDisallowParentInterceptTouchEvent(v, false);
                }
                // Returning false leaves the event for the RecyclerView's own scrolling.
                return false;
            }
        });

    }

    /**
     * Walks up the parent chain and stops at the first parent that is not a View, such as the
     * window root.
     */
    private void requestDisallowParentInterceptTouchEvent(View v,Boolean disallowIntercept){

        while(v.getParent() != null && v.getParent() instanceof View){
            v.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            v = (View) v.getParent();
        }
    }

    /**
     * The request is built inside fromCallable so that nothing runs until subscription, and the
     * whole chain then runs on the scheduler chosen by loadGames.
     */
    private Observable<List<ScoresGame>> getTodayGamesList(final String url,final int max_list_items) {
        return Observable.fromCallable(new Callable<Request>() {
            @Override
            public Request call() throws Exception {
                return new Request.Builder()
                        .url(mContext.getString(R.string.base_url) +url)
                        .build();
            }
        }).map(new Func1<Request, Response>() {
            @Override
            public Response call(Request request) {
                try {
                    return OkConnectionFactory.getOkHttpClient().newCall(request).execute();
                } catch (IOException e) {
                    DLog.e("Request error", e);
                    return null;
                }
            }
        }).map(new Func1<Response, Node>() {
            @Override
            public Node call(Response response) {
                // A non-success status closes the response and throws, which reaches the
                // subscriber's onError and shows the error view.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new RuntimeException();
                }

                try {
                    // Reading the body as a string consumes the stream; the whole reply is parsed
                    // into one Node tree.
                    return NodeFactory.nodeFromString(response.body().string());
                } catch (IOException e) {
                    DLog.e("Request error", e);
                    throw new RuntimeException();
                }
            }
        }).map(new Func1<Node, List<ScoresGame>>() {
            @Override
            public List<ScoresGame> call(Node node) {

                // Each load replaces scoresData with a fresh parse of the same node the games are
                // read from below.
                scoresData = new ScoresData(node);

                if(!TextUtils.isEmpty(scoresData.title))
                    title = scoresData.title;

                List<ScoresGame> gameList = new ArrayList<>();
                // Games are read from the Game children of the Day child of the root node.
                for (Node gameNode : node.getChildWithName("Day").getChildrenWithName("Game")) {
                    gameList.add(new ScoresGame(gameNode));
                }

                // Zero means no limit. With max 3 and 5 games the first 3 come back; with max 7
                // and 5 games, or max 0, all 5 come back.
                if(max_list_items != 0 && gameList.size()!=0 && max_list_items < gameList.size()){
                    return gameList.subList(0, max_list_items);
                }
                else
                    return gameList;
            }
        });
    }

    private void addErrorView() {
        removeAllViews();
        TextView errorTextView = new TextView(mContext);
        errorTextView.setText("Something went wrong. Please try again later.");
        errorTextView.setTextColor(Color.BLACK);
        addView(errorTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a flat vertical layout with one date header per calendar day, in ascending date order
     * from the TreeMap, each followed by that day's game rows in input order.
     */
    private void addGameViews(List<ScoresGame> gameList) {
        setPadding(0, UiUtils.dpToPixels(25), 0, UiUtils.dpToPixels(10));

        removeAllViews();

        Map<Date, List<ScoresGame>> gamesByDate = new TreeMap<>();
        try {
            // If any timestamp fails to parse the map stays empty and only the padding is applied.
            gamesByDate = categorizeGames(gameList);
        } catch (Exception e) {
            DLog.e("Error adding game views", e);
        }
        for (Date date : gamesByDate.keySet()) {
            View dateHeaderView = getHeaderView(mContext);
            addHeaderDetails(new CurrentGamesViewHolder(dateHeaderView, CurrentGamesViewHolder.Type.HEADER), date);
            addView(dateHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            for (ScoresGame game : gamesByDate.get(date)) {
                View gameView = getGameView(mContext);
                addGameDetails(mContext, new CurrentGamesViewHolder(gameView, CurrentGamesViewHolder.Type.GAME), game);
                addView(gameView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Both inflaters pass no parent, so the caller must supply layout params when adding the view.
     */
    public static View getHeaderView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.header_current_game, null, false);
    }

    public static View getGameView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_current_game, null, false);
    }

    public static void addHeaderDetails(CurrentGamesViewHolder holder, Date date) {
        // Formats the date in the long style of the locale from the view's current configuration.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, holder.headerDate.getContext().getResources().getConfiguration().locale);
        holder.headerDate.setText(dateFormat.format(date));
    }

    /**
     * Measures the name in the TextView's paint and compares it with the logo width, which has a
     * floor of 64 dp because getWidth() returns 0 before layout. A name narrower than that is
     * centred in a box the logo's width; a wider one fills its parent, aligned left for home and
     * right for away.
     */
    private static void setTeamNameParams(TextView team_name, String name, ImageView teamLogo, boolean is_home) {
        Rect bounds = new Rect();
        team_name.getPaint().getTextBounds(name, 0, name.length(), bounds);
        int width = bounds.width();
        int imageWidthInPixels = UiUtils.pixelsFromDips(64, teamLogo.getContext());
        int logoWidth = Math.max(teamLogo.getWidth(), imageWidthInPixels);
        if (width < logoWidth) {
            ViewGroup.LayoutParams lp = team_name.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            team_name.setLayoutParams(lp);
            team_name.setWidth(logoWidth);
            team_name.setGravity(Gravity.CENTER);

        } else {
            ViewGroup.LayoutParams lp = team_name.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            team_name.setLayoutParams(lp);
            team_name.setGravity(is_home ? Gravity.LEFT : Gravity.RIGHT);
        }
    }

    public static void addGameDetails(final Context context, CurrentGamesViewHolder holder, final ScoresGame game) {
        // Picasso loads both logos asynchronously and fit() scales them to the target view's
        // measured size.
        Picasso.with(context).load(LogoFactory.logoUrl(game.home_team.logoId, LogoFactory.BackgroundType.ALT)).fit().into(holder.homeLogoImageView);
        Picasso.with(context).load(LogoFactory.logoUrl(game.away_team.logoId, LogoFactory.BackgroundType.ALT)).fit().into(holder.awayLogoImageView);

        setTeamNameParams(holder.homeNameTextView, game.home_team.name, holder.homeLogoImageView, true);
        setTeamNameParams(holder.awayNameTextView, game.away_team.name, holder.awayLogoImageView, false);

        holder.homeNameTextView.setText(game.home_team.name);
        holder.awayNameTextView.setText(game.away_team.name);

        // Both branches set a listener, so a disabled game replaces any listener set earlier on
        // the same row with one that does nothing.
        if (!game.disableMatchCentre) {
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GameStatsTabActivity.class);
                    intent.putExtra(GameStatsTabActivity.EXTRA_GAME_ID, game.game_id);
                    intent.putExtra(GameStatsTabActivity.EXTRA_SELECTED_TYPE, 0);
                    context.startActivity(intent);
                }
            });
        }
        if(game.disableMatchCentre){
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ;
                }
            });
        }

        // Only the first button is used. If it is null or has an empty title its visibility is not
        // changed here; only an empty list hides it, further down.
        if (!game.gameButtons.isEmpty()) {

            final BoxScoreData.HeadlineButton button = game.gameButtons.get(0);

            if (button != null && !TextUtils.isEmpty(button.title)) {
                holder.button.setVisibility(VISIBLE);
                holder.button.setText(button.title);

                holder.button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button.ycUrl, context);
                    }
                });
            }
        }

        // States other than these three leave the score and status views as they were.
        switch (game.state) {
            case FINAL: {
                holder.homeScoreTextView.setVisibility(VISIBLE);
                holder.awayScoreTextView.setVisibility(VISIBLE);
                holder.topTextView.setVisibility(View.GONE);
                holder.venueCityHolder.setVisibility(View.GONE);
                holder.middleTextView.setVisibility(View.GONE);
                holder.bottomTextView.setVisibility(View.VISIBLE);
                holder.homeScoreTextView.setText(game.home_team.score);
                holder.bottomTextView.setText(game.state_string);
                holder.awayScoreTextView.setText(game.away_team.score);
                break;
            }
            case CURRENT: {
                holder.homeScoreTextView.setVisibility(VISIBLE);
                holder.awayScoreTextView.setVisibility(VISIBLE);

                holder.topTextView.setVisibility(VISIBLE);
                holder.middleTextView.setVisibility(VISIBLE);
                holder.bottomTextView.setVisibility(VISIBLE);
                holder.venueCityHolder.setVisibility(View.GONE);

                // Live games show all three status lines bold in a fixed colour; the other
                // branches do not reset colour or typeface.
                holder.topTextView.setTextColor(Color.parseColor("#69be28"));
                holder.middleTextView.setTextColor(Color.parseColor("#69be28"));
                holder.bottomTextView.setTextColor(Color.parseColor("#69be28"));
                holder.topTextView.setTypeface(null, Typeface.BOLD);
                holder.middleTextView.setTypeface(null, Typeface.BOLD);
                holder.bottomTextView.setTypeface(null, Typeface.BOLD);

                holder.homeScoreTextView.setText(game.home_team.score);
                holder.awayScoreTextView.setText(game.away_team.score);
                holder.topTextView.setText(game.state_string);
                holder.middleTextView.setText(game.period);
                holder.bottomTextView.setText(game.clock);
                break;
            }

            case PREVIEW: {
                holder.topTextView.setVisibility(View.GONE);
                holder.middleTextView.setVisibility(VISIBLE);
                holder.bottomTextView.setVisibility(VISIBLE);
                holder.venueCityHolder.setVisibility(VISIBLE);
                // INVISIBLE rather than GONE keeps the score slots' space, so the names and logos
                // stay in place before the game starts.
                holder.homeScoreTextView.setVisibility(View.INVISIBLE);
                holder.awayScoreTextView.setVisibility(View.INVISIBLE);
                try {
                    // Kick-off time in the short time style of the configuration locale; a parse
                    // failure is logged and leaves the middle line's earlier text.
                    DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, context.getResources().getConfiguration().locale);
                    Date date = DateFormatter.parseIso8601(game.timestamp);
                    holder.middleTextView.setText(dateFormat.format(date));
                } catch (ParseException e) {
                    DLog.e("Error in date format", e);
                }
                holder.bottomTextView.setText(game.getVenue());
                holder.venueCityHolder.setText(game.getVenueCity());
                break;
            }
        }

        // This runs after the switch so that "TBA" replaces the kick-off time written in the
        // PREVIEW branch.
        if (game.gameButtons.isEmpty()) {
            holder.button.setVisibility(GONE);
            if (game.isTBA) {
                holder.middleTextView.setText("TBA");
            }
        }
    }

    /**
     * Fills a row from box score data in the same way as the ScoresGame overload, but without the
     * click listener, the button, the TBA case or the venue-city line. The FINAL branch puts the
     * state text in the middle line and leaves the bottom line as it was.
     */
    public static void addGameDetails(final Context context, CurrentGamesViewHolder holder, final BoxScoreData game) {
        Picasso.with(context).load(LogoFactory.logoUrl(game.homeTeam.logoId, LogoFactory.BackgroundType.ALT)).fit().into(holder.homeLogoImageView);
        Picasso.with(context).load(LogoFactory.logoUrl(game.awayTeam.logoId, LogoFactory.BackgroundType.ALT)).fit().into(holder.awayLogoImageView);

        setTeamNameParams(holder.homeNameTextView, game.homeTeam.name, holder.homeLogoImageView, true);
        setTeamNameParams(holder.awayNameTextView, game.awayTeam.name, holder.awayLogoImageView, false);

        holder.homeNameTextView.setText(game.homeTeam.name);
        holder.awayNameTextView.setText(game.awayTeam.name);

        switch (game.box_state) {
            case FINAL: {
                holder.homeScoreTextView.setVisibility(VISIBLE);
                holder.awayScoreTextView.setVisibility(VISIBLE);
                holder.topTextView.setVisibility(View.GONE);
                holder.middleTextView.setVisibility(View.VISIBLE);
                holder.homeScoreTextView.setText(game.homeTeam.score);
                holder.middleTextView.setText(game.game_state);
                holder.awayScoreTextView.setText(game.awayTeam.score);
                break;
            }
            case CURRENT: {
                holder.homeScoreTextView.setVisibility(VISIBLE);
                holder.awayScoreTextView.setVisibility(VISIBLE);
                holder.topTextView.setVisibility(VISIBLE);
                holder.middleTextView.setVisibility(VISIBLE);
                holder.bottomTextView.setVisibility(VISIBLE);
                holder.topTextView.setTextColor(Color.parseColor("#69be28"));
                holder.middleTextView.setTextColor(Color.parseColor("#69be28"));
                holder.bottomTextView.setTextColor(Color.parseColor("#69be28"));
                holder.topTextView.setTypeface(null, Typeface.BOLD);
                holder.middleTextView.setTypeface(null, Typeface.BOLD);
                holder.bottomTextView.setTypeface(null, Typeface.BOLD);
                holder.homeScoreTextView.setText(game.homeTeam.score);
                holder.awayScoreTextView.setText(game.awayTeam.score);
                holder.topTextView.setText(game.game_state);
                holder.middleTextView.setText(game.period);
                holder.bottomTextView.setText(game.clock);

                break;
            }
            case PREVIEW: {
                holder.topTextView.setVisibility(View.GONE);
                holder.middleTextView.setVisibility(VISIBLE);
                holder.bottomTextView.setVisibility(VISIBLE);
                holder.homeScoreTextView.setVisibility(View.INVISIBLE);
                holder.awayScoreTextView.setVisibility(View.INVISIBLE);
                try {
                    DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, context.getResources().getConfiguration().locale);
                    Date date = DateFormatter.parseIso8601(game.timestamp);
                    holder.middleTextView.setText(dateFormat.format(date));
                } catch (ParseException e) {
                    DLog.e("Error in date format", e);
                }
                holder.bottomTextView.setText(game.venue);
                break;
            }
        }
    }

    /**
     * Groups games by calendar year, month and day in the default time zone. Each day is keyed by
     * the full timestamp of its first game, and the TreeMap orders the days ascending. For
     * example, games at 10:00 and 19:30 on the same day share the 10:00 key. Any unparseable
     * timestamp aborts the whole call.
     */
    public static Map<Date, List<ScoresGame>> categorizeGames(List<ScoresGame> games) throws Exception {
        Map<Date, List<ScoresGame>> gamesByDate = new TreeMap<>();
        for (ScoresGame game : games) {
            Date date = DateFormatter.parseIso8601(game.timestamp);

            Calendar gameTimeCalendar = new GregorianCalendar();
            gameTimeCalendar.setTime(date);
            int gameYear = gameTimeCalendar.get(Calendar.YEAR);
            int gameMonth = gameTimeCalendar.get(Calendar.MONTH);
            int gameDay = gameTimeCalendar.get(Calendar.DATE);

            Date matchingDate = null;
            // Linear scan of the stored keys, because keys are full timestamps and cannot be
            // looked up by day directly.
            for (Date storedDate : gamesByDate.keySet()) {
                Calendar storedTimeCalendar = new GregorianCalendar();
                storedTimeCalendar.setTime(storedDate);
                int storedYear = storedTimeCalendar.get(Calendar.YEAR);
                int storedMonth = storedTimeCalendar.get(Calendar.MONTH);
                int storedDay = storedTimeCalendar.get(Calendar.DATE);
                if (gameYear == storedYear && gameMonth == storedMonth && gameDay == storedDay) {
                    matchingDate = storedDate;
                    break;
                }
            }
            if (matchingDate == null) {
                List<ScoresGame> scoresGameItems = new ArrayList<>();
                scoresGameItems.add(game);
                gamesByDate.put(date, scoresGameItems);
            } else {
                gamesByDate.get(matchingDate).add(game);
            }
        }
        return gamesByDate;
    }

    /**
     * Holds the child views of one row. Only the fields for the given Type are looked up, so a
     * HEADER holder has only headerDate and parent set, and the rest stay null.
     */
    public static class CurrentGamesViewHolder extends RecyclerView.ViewHolder {
        public TextView homeScoreTextView;
        public TextView venueCityHolder;
        public TextView awayScoreTextView;
        public CircleImageView homeLogoImageView;
        public CircleImageView awayLogoImageView;
        public TextView homeNameTextView;
        public TextView awayNameTextView;
        public TextView topTextView;
        public TextView middleTextView;
        public TextView bottomTextView;
        public TextView button;
        public TextView headerDate;
        /**
         * The whole row view; it takes the match-centre click listener.
         */
        public View parent;

        public enum Type {
            HEADER,
            GAME
        }

        public CurrentGamesViewHolder(View itemView, Type type) {
            super(itemView);
            parent = itemView;
            switch (type) {
                case HEADER: {
                    headerDate = itemView.findViewById(R.id.header_date);
                    break;
                }
                case GAME: {
                    homeLogoImageView = itemView.findViewById(R.id.logo_home_team);
                    homeScoreTextView = itemView.findViewById(R.id.score_home_team);
                    homeNameTextView = itemView.findViewById(R.id.name_home_team);
                    topTextView = itemView.findViewById(R.id.top);
                    middleTextView = itemView.findViewById(R.id.middle);
                    bottomTextView = itemView.findViewById(R.id.bottom);
                    venueCityHolder = itemView.findViewById(R.id.venuecity);
                    button = itemView.findViewById(R.id.today_match_button);
                    awayLogoImageView = itemView.findViewById(R.id.logo_away_team);
                    awayScoreTextView = itemView.findViewById(R.id.score_away_team);
                    awayNameTextView = itemView.findViewById(R.id.name_away_team);
                    break;
                }
            }
        }
    }

    /**
     * Both callbacks run on the main thread from loadGames' subscriber, once per successful load.
     */
    public interface OnGamesListEmptyListener {
        void onGamesListIsEmpty(TodayHeadlineGamesView todayHeadlineGamesView);

        void onGamesListBecameNonEmpty(TodayHeadlineGamesView todayHeadlineGamesView);
    }
}
