/*
 * Shows a vertical list of games fetched from the server, grouped under date headers. loadGames
 * cancels any earlier load. getTodayGamesList then builds a request from the base_url resource
 * plus the given path, runs it on the io scheduler, turns the XML Day node's Game children into
 * ScoresGame objects and can trim them to a limit. Back on the main thread, an empty result only
 * goes to the listener. A non-empty one replaces the progress bar with headers and rows built by
 * addGameViews, which groups games by calendar day through categorizeGames. Any failure in the
 * stream replaces the content with a fixed message.
 */
package com.belravel.nba.mobile.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.allblacks2014.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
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

public class CurrentGamesView extends LinearLayout {

    /**
     * Told about the outcome of each successful load. Only one of the two methods runs per result,
     * and only when a listener is set.
     */
    public interface OnGamesListEmptyListener {
        void onGamesListIsEmpty(CurrentGamesView currentGamesView);

        /**
         * Called for every non-empty result, not only when an earlier result was empty, and before
         * the rows are added.
         */
        void onGamesListBecameNonEmpty(CurrentGamesView currentGamesView);
    }

    // Holds the views of either a date header or a game row.
    public static class CurrentGamesViewHolder extends RecyclerView.ViewHolder {
        /**
         * Picks which views the constructor looks up. Any value other than HEADER takes the
         * game-row branch.
         */
        public enum Type {HEADER, GAME}

        /**
         * The inflated row itself. addGameDetails sets its layout params, since the layouts are
         * inflated without a parent.
         */
        public View parent;
        public CircleImageView homeLogoImageView;
        public CircleImageView awayLogoImageView;
        public TextView homeScoreTextView;
        public TextView awayScoreTextView;
        public TextView homeNameTextView;
        public TextView awayNameTextView;
        public TextView topTextView;
        public TextView middleTextView;
        public TextView bottomTextView;
        public TextView venueCityHolder;
        /**
         * Set only for HEADER holders. In GAME holders it stays null, just as the game fields stay
         * null in HEADER holders.
         */
        public TextView headerDate;
        public TextView button;

        /**
         * The ids looked up must exist in the matching layout (header_current_game or
         * item_current_game). Otherwise the field is null and a later bind fails.
         */
        public CurrentGamesViewHolder(View itemView, Type viewType) {
            super(itemView);
            parent = itemView;
            switch (viewType) {
                case HEADER: {
                    headerDate = itemView.findViewById(R.id.header_date);
                }
                break;

                default: {
                    homeLogoImageView = itemView.findViewById(R.id.logo_home_team);
                    homeScoreTextView = itemView
                            .findViewById(R.id.score_home_team);
                    homeNameTextView = itemView.findViewById(R.id.name_home_team);
                    topTextView = itemView.findViewById(R.id.top);
                    middleTextView = itemView.findViewById(R.id.middle);
                    bottomTextView = itemView.findViewById(R.id.bottom);
                    venueCityHolder = itemView.findViewById(R.id.venuecity);
                    button = itemView.findViewById(R.id.today_match_button);
                    awayLogoImageView = itemView.findViewById(R.id.logo_away_team);
                    awayScoreTextView = itemView
                            .findViewById(R.id.score_away_team);
                    awayNameTextView = itemView.findViewById(R.id.name_away_team);
                }
                break;
            }
        }
    }

    /**
     * Kept from the constructor and used to inflate rows, read resources and create the error
     * text.
     */
    private Context mContext;
    private ProgressBar mProgressBar;
    private OnGamesListEmptyListener mOnGamesListEmptyListener;
    /**
     * The running load. It is kept so the next loadGames call can unsubscribe it before starting
     * another.
     */
    private Subscription mSubscription;

    /**
     * Builds the view as the AttributeSet constructor does, without attributes.
     */
    public CurrentGamesView(Context context) {
        this(context, null);
    }

    /**
     * Lays children out top to bottom and centred. Until a result or an error arrives, the
     * progress bar is the only child.
     */
    public CurrentGamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(mContext);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnGamesListEmptyListener(final OnGamesListEmptyListener l) {
        mOnGamesListEmptyListener = l;
    }

    public void loadGames(String url, int limit) {
        // The work runs on the io scheduler, and the callbacks come back on the main thread
        // because they change views. A load still running is dropped for the new one.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = getTodayGamesList(url, limit).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ScoresGame>>() {
                    @Override
                    public void onCompleted() {
                        // Releases this subscriber once the single list has been delivered.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error view calls removeAllViews, so the progress bar is removed as
                        // well as hidden.
                        mProgressBar.setVisibility(GONE);
                        addErrorView();
                    }

                    @Override
                    public void onNext(List<ScoresGame> gamesList) {
                        mProgressBar.setVisibility(GONE);
                        // With no games, the progress bar is hidden and no rows are added. What
                        // the view shows next is left to the listener.
                        if (gamesList.isEmpty()) {
                            if (mOnGamesListEmptyListener != null) {
                                mOnGamesListEmptyListener.onGamesListIsEmpty(CurrentGamesView.this);
                            }
                        } else {
                            if (mOnGamesListEmptyListener != null) {
                                mOnGamesListEmptyListener.onGamesListBecameNonEmpty(CurrentGamesView.this);
                            }
                            addGameViews(gamesList);
                        }
                    }
                });
    }

    /**
     * Each step runs on the scheduler chosen by loadGames. An exception thrown in any step ends
     * the stream in the subscriber's onError.
     */
    private Observable<List<ScoresGame>> getTodayGamesList(String url, int limit) {
        return Observable.fromCallable(new Callable<Request>() {
            @Override
            public Request call() throws Exception {
                // Inside fromCallable, the URL is only built when the stream is subscribed. The
                // url argument is appended to the base_url string resource as it is.
                return new Request.Builder().url(mContext.getString(R.string.base_url) + url).build();
            }
        }).map(new Func1<Request, Response>() {
            @Override
            public Response call(Request request) {
                try {
                    // This is a blocking execute, so it must stay on a background scheduler such
                    // as the io one set by loadGames.
                    return OkConnectionFactory.getOkHttpClient().newCall(request).execute();
                } catch (IOException e) {
                    // After an IOException is logged, null is passed on. The next step then throws
                    // when it reads that null, so the subscriber still receives onError.
                    DLog.e("Request error", e);
                }
                return null;
            }
        }).map(new Func1<Response, Node>() {
            @Override
            public Node call(Response response) {
                // A non-success status closes the response so its connection is released, then
                // throws so the stream fails.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new RuntimeException();
                }
                try {
                    // string() reads the whole body into memory before the XML is parsed.
                    return NodeFactory.nodeFromString(response.body().string());
                } catch (IOException exception) {
                    DLog.e("Request error", exception);
                    throw new RuntimeException();
                }
            }
        }).map(new Func1<Node, List<ScoresGame>>() {
            @Override
            public List<ScoresGame> call(Node node) {
                List<ScoresGame> scoresGamesList = new ArrayList<>();
                // Expects a Day child holding Game children. Each Game node becomes one
                // ScoresGame, in document order.
                Node dayNode = node.getChildWithName("Day");
                List<Node> gameNodesList = dayNode.getChildrenWithName("Game");
                for (Node game : gameNodesList) {
                    scoresGamesList.add(new ScoresGame(game));
                }
                // A limit of 0 means no limit. Example: with 8 games, limit 5 returns the first 5,
                // while limit 0 or limit 10 returns all 8.
                if (limit != 0 && scoresGamesList.size() != 0 && limit < scoresGamesList.size())
                    return scoresGamesList.subList(0, limit);
                return scoresGamesList;
            }
        });
    }

    /**
     * Clears everything, including the progress bar and any rows, before adding the message.
     */
    private void addErrorView() {
        removeAllViews();
        TextView textView = new TextView(mContext);
        textView.setText("Something went wrong. Please try again later.");
        textView.setTextColor(Color.BLACK);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addGameViews(List<ScoresGame> gamesList) {
        // Top padding of 25dp and bottom padding of 10dp are applied only once games are shown.
        setPadding(0, UiUtils.dpToPixels(25), 0, UiUtils.dpToPixels(10));
        // Removes the progress bar and any rows from an earlier load, so reloading does not
        // duplicate rows.
        removeAllViews();
        Map<Date, List<ScoresGame>> categorizedGamesList = new TreeMap<>();
        // If grouping throws, for example on a timestamp that cannot be parsed, the error is
        // logged and the empty map stays in place. The view is then left cleared, with no rows.
        try {
            categorizedGamesList = categorizeGames(gamesList);
        } catch (Exception e) {
            DLog.e("Error adding game views", e);
        }
        // TreeMap keys iterate in chronological order, so each header comes before that day's
        // games and days appear earliest first.
        for (Date date : categorizedGamesList.keySet()) {
            View headerView = getHeaderView(mContext);
            CurrentGamesViewHolder headerViewHolder = new CurrentGamesViewHolder(headerView, CurrentGamesViewHolder.Type.HEADER);
            addHeaderDetails(headerViewHolder, date);
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            for (ScoresGame scoresGame : categorizedGamesList.get(date)) {
                View gameView = getGameView(mContext);
                CurrentGamesViewHolder gameViewHolder = new CurrentGamesViewHolder(gameView, CurrentGamesViewHolder.Type.GAME);
                // addDate is false because the date header above already shows the day.
                addGameDetails(mContext, gameViewHolder, scoresGame, false);
                addView(gameView, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Inflated without a parent, so the caller must attach the view, as addGameViews does with
     * explicit layout params.
     */
    public static View getHeaderView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.header_current_game, null, false);
    }

    public static View getGameView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_current_game, null, false);
    }

    /**
     * Formats the date in LONG style using the locale of the header view's configuration.
     */
    public static void addHeaderDetails(CurrentGamesViewHolder viewHolder, Date date) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG,
                viewHolder.headerDate.getContext().getResources().getConfiguration().locale);
        viewHolder.headerDate.setText(format.format(date));
    }

    /**
     * Sizes a team name against its logo. The text width is measured in pixels with the TextView's
     * own paint, from the passed name rather than the current text, so it can run before setText.
     * The logo width falls back to at least 64dp, since getWidth is 0 before layout. Example:
     * density 2, logo not yet laid out, so logoWidth is 128px. A 90px name gets a fixed 128px
     * centred width. A 150px name fills its parent and is aligned left for home or right for away.
     */
    private static void setTeamNameParams(TextView nameTeam, String name, ImageView logo, boolean isLeft) {
        Rect bounds = new Rect();
        Paint textPaint = nameTeam.getPaint();
        textPaint.getTextBounds(name, 0, name.length(), bounds);
        int width = bounds.width();
        int logoWidth = Math.max(logo.getWidth(), UiUtils.pixelsFromDips(64, logo.getContext()));
        if (width < logoWidth) {
            ViewGroup.LayoutParams params = nameTeam.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            nameTeam.setLayoutParams(params);
            nameTeam.setWidth(logoWidth);
            nameTeam.setGravity(Gravity.CENTER);
        } else {
            ViewGroup.LayoutParams params = nameTeam.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            nameTeam.setLayoutParams(params);
            nameTeam.setGravity(isLeft ? Gravity.LEFT : Gravity.RIGHT);
        }
    }

    /**
     * Binds one game to a GAME holder. Logos load asynchronously through Picasso, sized to their
     * views by fit. Each state case sets visibility, colour and typeface for every text view it
     * uses. This matters when a holder is rebound from one state to another: PREVIEW and FINAL
     * restore black normal text after CURRENT has made it green and bold. addDate puts
     * date_formatted before the start time in previews.
     */
    public static void addGameDetails(final Context context, CurrentGamesViewHolder viewHolder, final ScoresGame scoresGame,
                                      boolean addDate) {
        Picasso.with(context).load(LogoFactory.logoUrl(scoresGame.home_team.logoId, LogoFactory.BackgroundType.ALT)).fit().into(viewHolder.homeLogoImageView);
        Picasso.with(context).load(LogoFactory.logoUrl(scoresGame.away_team.logoId, LogoFactory.BackgroundType.ALT)).fit().into(viewHolder.awayLogoImageView);
        setTeamNameParams(viewHolder.homeNameTextView, scoresGame.home_team.name, viewHolder.homeLogoImageView, true);
        setTeamNameParams(viewHolder.awayNameTextView, scoresGame.away_team.name, viewHolder.awayLogoImageView, false);
        viewHolder.homeNameTextView.setText(scoresGame.home_team.name);
        viewHolder.awayNameTextView.setText(scoresGame.away_team.name);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewHolder.parent.setLayoutParams(params);

        // Only the first headline button is used. When its title is non-empty, both the button and
        // the whole row open its ycUrl. When the first button has an empty title, the button's
        // visibility is left unchanged.
        if (!scoresGame.gameButtons.isEmpty()) {
            final BoxScoreData.HeadlineButton button = scoresGame.gameButtons.get(0);
            if (button != null && !TextUtils.isEmpty(button.title)) {
                viewHolder.button.setVisibility(VISIBLE);
                viewHolder.button.setText(button.title);
                viewHolder.button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button.ycUrl, context);
                    }
                });
                viewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button.ycUrl, context);
                    }
                });
            }
        }
        switch (scoresGame.state) {
            case PREVIEW: {
                viewHolder.topTextView.setVisibility(GONE);
                viewHolder.middleTextView.setVisibility(VISIBLE);
                viewHolder.bottomTextView.setVisibility(VISIBLE);
                viewHolder.venueCityHolder.setVisibility(VISIBLE);
                // INVISIBLE hides the scores but, unlike GONE, keeps their space in the row.
                viewHolder.homeScoreTextView.setVisibility(INVISIBLE);
                viewHolder.awayScoreTextView.setVisibility(INVISIBLE);
                DateFormat format;
                try {
                    format = DateFormat.getTimeInstance(DateFormat.SHORT, context.getResources()
                            .getConfiguration().locale);
                    if (addDate)
                        viewHolder.middleTextView.setText(scoresGame.date_formatted + ", " + format.format(DateFormatter.parseIso8601(scoresGame.timestamp)));
                    else
                        viewHolder.middleTextView.setText(format.format(DateFormatter.parseIso8601(scoresGame.timestamp)));
                } catch (ParseException e) {
                    // If the timestamp cannot be parsed, the middle text keeps whatever it held
                    // before.
                    DLog.e("Error in date format", e);
                }
                viewHolder.bottomTextView.setText(scoresGame.getVenue());
                viewHolder.venueCityHolder.setText(scoresGame.getVenueCity());
                viewHolder.topTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.middleTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.bottomTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.topTextView.setTypeface(null, Typeface.NORMAL);
                viewHolder.middleTextView.setTypeface(null, Typeface.NORMAL);
                viewHolder.bottomTextView.setTypeface(null, Typeface.NORMAL);
            }
            break;

            // Finished games show both scores and state_string in the bottom line, with venue and
            // middle lines hidden.
            case FINAL: {
                viewHolder.homeScoreTextView.setVisibility(VISIBLE);
                viewHolder.awayScoreTextView.setVisibility(VISIBLE);
                viewHolder.topTextView.setVisibility(GONE);
                viewHolder.venueCityHolder.setVisibility(GONE);
                viewHolder.middleTextView.setVisibility(GONE);
                viewHolder.bottomTextView.setVisibility(VISIBLE);
                viewHolder.homeScoreTextView.setText(scoresGame.home_team.score);
                viewHolder.bottomTextView.setText(scoresGame.state_string);
                viewHolder.awayScoreTextView.setText(scoresGame.away_team.score);
                viewHolder.topTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.middleTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.bottomTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.topTextView.setTypeface(null, Typeface.NORMAL);
                viewHolder.middleTextView.setTypeface(null, Typeface.NORMAL);
                viewHolder.bottomTextView.setTypeface(null, Typeface.NORMAL);
            }
            break;

            // Live games show state_string, period and clock in green bold, one per line.
            case CURRENT: {
                viewHolder.homeScoreTextView.setVisibility(VISIBLE);
                viewHolder.awayScoreTextView.setVisibility(VISIBLE);
                viewHolder.topTextView.setVisibility(VISIBLE);
                viewHolder.middleTextView.setVisibility(VISIBLE);
                viewHolder.bottomTextView.setVisibility(VISIBLE);
                viewHolder.venueCityHolder.setVisibility(GONE);
                viewHolder.topTextView.setTextColor(Color.parseColor("#69be28"));
                viewHolder.middleTextView.setTextColor(Color.parseColor("#69be28"));
                viewHolder.bottomTextView.setTextColor(Color.parseColor("#69be28"));
                viewHolder.topTextView.setTypeface(null, Typeface.BOLD);
                viewHolder.middleTextView.setTypeface(null, Typeface.BOLD);
                viewHolder.bottomTextView.setTypeface(null, Typeface.BOLD);
                viewHolder.homeScoreTextView.setText(scoresGame.home_team.score);
                viewHolder.awayScoreTextView.setText(scoresGame.away_team.score);
                viewHolder.topTextView.setText(scoresGame.state_string);
                viewHolder.middleTextView.setText(scoresGame.period);
                viewHolder.bottomTextView.setText(scoresGame.clock);
            }
            break;
        }
        // This check runs after the switch, so "TBA" replaces any start time set by PREVIEW. It
        // applies only to games with no buttons.
        if (scoresGame.gameButtons.isEmpty()) {
            viewHolder.button.setVisibility(GONE);
            if (scoresGame.isTBA)
                viewHolder.middleTextView.setText("TBA");
        }
    }

    /**
     * Binds box-score data using the same row layout. This overload has no button, no venue city
     * line and no date prefix. In PREVIEW and FINAL it resets colour but not typeface. FINAL shows
     * game_state in the middle line and leaves the bottom line's visibility unchanged.
     */
    public static void addGameDetails(Context context, CurrentGamesViewHolder viewHolder, BoxScoreData boxScoreData) {
        Picasso.with(context).load(LogoFactory.logoUrl(boxScoreData.homeTeam.logoId, LogoFactory.BackgroundType.ALT)).fit().into(viewHolder.homeLogoImageView);
        Picasso.with(context).load(LogoFactory.logoUrl(boxScoreData.awayTeam.logoId, LogoFactory.BackgroundType.ALT)).fit().into(viewHolder.awayLogoImageView);
        setTeamNameParams(viewHolder.homeNameTextView, boxScoreData.homeTeam.name, viewHolder.homeLogoImageView, true);
        setTeamNameParams(viewHolder.awayNameTextView, boxScoreData.awayTeam.name, viewHolder.awayLogoImageView, false);
        viewHolder.homeNameTextView.setText(boxScoreData.homeTeam.name);
        viewHolder.awayNameTextView.setText(boxScoreData.awayTeam.name);
        switch (boxScoreData.box_state) {
            case PREVIEW: {
                viewHolder.topTextView.setVisibility(GONE);
                viewHolder.middleTextView.setVisibility(VISIBLE);
                viewHolder.bottomTextView.setVisibility(VISIBLE);
                viewHolder.homeScoreTextView.setVisibility(INVISIBLE);
                viewHolder.awayScoreTextView.setVisibility(INVISIBLE);
                DateFormat format;
                try {
                    format = DateFormat.getTimeInstance(DateFormat.SHORT, context.getResources().getConfiguration().locale);
                    // On a parse failure the error is only logged, and the middle line keeps its
                    // earlier text.
                    viewHolder.middleTextView.setText(format.format(DateFormatter.parseIso8601(boxScoreData.timestamp)));
                } catch (ParseException e) {
                    DLog.e("Error in date format", e);
                }
                viewHolder.bottomTextView.setText(boxScoreData.venue);
                viewHolder.topTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.middleTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.bottomTextView.setTextColor(Color.parseColor("#000000"));
            }
            break;

            case FINAL: {
                viewHolder.homeScoreTextView.setVisibility(VISIBLE);
                viewHolder.awayScoreTextView.setVisibility(VISIBLE);
                viewHolder.topTextView.setVisibility(GONE);
                viewHolder.middleTextView.setVisibility(VISIBLE);
                viewHolder.homeScoreTextView.setText(boxScoreData.homeTeam.score);
                viewHolder.middleTextView.setText(boxScoreData.game_state);
                viewHolder.awayScoreTextView.setText(boxScoreData.awayTeam.score);
                viewHolder.topTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.middleTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.bottomTextView.setTextColor(Color.parseColor("#000000"));
            }
            break;

            case CURRENT: {
                viewHolder.homeScoreTextView.setVisibility(VISIBLE);
                viewHolder.awayScoreTextView.setVisibility(VISIBLE);
                viewHolder.topTextView.setVisibility(VISIBLE);
                viewHolder.middleTextView.setVisibility(VISIBLE);
                viewHolder.bottomTextView.setVisibility(VISIBLE);
                viewHolder.topTextView.setTextColor(Color.parseColor("#69be28"));
                viewHolder.middleTextView.setTextColor(Color.parseColor("#69be28"));
                viewHolder.bottomTextView.setTextColor(Color.parseColor("#69be28"));
                viewHolder.topTextView.setTypeface(null, Typeface.BOLD);
                viewHolder.middleTextView.setTypeface(null, Typeface.BOLD);
                viewHolder.bottomTextView.setTypeface(null, Typeface.BOLD);
                viewHolder.homeScoreTextView.setText(boxScoreData.homeTeam.score);
                viewHolder.awayScoreTextView.setText(boxScoreData.awayTeam.score);
                viewHolder.topTextView.setText(boxScoreData.game_state);
                viewHolder.middleTextView.setText(boxScoreData.period);
                viewHolder.bottomTextView.setText(boxScoreData.clock);
            }
            break;
        }
    }

    /**
     * Groups games by calendar day in the default time zone and locale of GregorianCalendar. The
     * key for a day is the parsed Date of the first game seen on that day. Example: games at 19:00
     * and 21:30 on one day share the 19:00 key, and a game at 01:00 the next day starts a new key.
     * Within a day, games keep their input order.
     */
    public static Map<Date, List<ScoresGame>> categorizeGames(List<ScoresGame> gameList) throws Exception {
        Map<Date, List<ScoresGame>> categorizedMap = new TreeMap<>();
        for (ScoresGame game : gameList) {
            // Throws on the first timestamp that cannot be parsed, so no partial map is returned.
            Date d = DateFormatter.parseIso8601(game.timestamp);
            Calendar gameCal = new GregorianCalendar();
            gameCal.setTime(d);
            int year1 = gameCal.get(Calendar.YEAR);
            int month1 = gameCal.get(Calendar.MONTH);
            int day1 = gameCal.get(Calendar.DAY_OF_MONTH);
            Date key = null;
            // Scans every existing key for a matching year, month and day. Each game therefore
            // costs one pass over the days found so far.
            for (Date date : categorizedMap.keySet()) {
                Calendar keyCal = new GregorianCalendar();
                keyCal.setTime(date);
                int year2 = keyCal.get(Calendar.YEAR);
                int month2 = keyCal.get(Calendar.MONTH);
                int day2 = keyCal.get(Calendar.DAY_OF_MONTH);
                if ((year1 == year2) && (month1 == month2) && (day1 == day2)) {
                    key = date;
                    break;
                }
            }
            if (key == null) {
                List<ScoresGame> value = new ArrayList<>();
                value.add(game);
                categorizedMap.put(d, value);
            } else {
                categorizedMap.get(key).add(game);
            }
        }
        return categorizedMap;
    }
}
