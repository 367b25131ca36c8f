/*
 * Shows the media list for one game, grouped so filter buttons can switch the RecyclerView between
 * all, audio, blogs, news, photos and video rows. newInstance puts the game id, box state and an
 * optional media path into the arguments, onCreate reads the state and path back, and
 * getLoadingUrl turns the path into the request URL. When the base class hands over a node of
 * TYPE, loadWithNode parses it into MediaData, and populate sorts its groups and items into one
 * row list per category; selectType then gives the chosen list to the adapter.
 * reportIfConditionsMet is called from both the visibility hint and the load path, so the
 * analytics event goes out when both the isSeen and isLoaded flags are set, whichever is set last.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.allblacks2014.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.ButtonData;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsFragment extends GameLoadingFragment<MediaData>
{
    private static final String ARG_GAME_STATE = "game state variable";
    private static final String ARG_MEDIA_PATH = "media path";
    /**
     * Game phase read from the arguments; it picks which analytics event reportIfConditionsMet
     * sends, and nothing is sent while it is null.
     */
    private BoxScoreData.BoxState state;
    public static final String TAG = NewsFragment.class.getSimpleName();

    /**
     * Set when the fragment becomes user-visible; isLoaded below is set once parsed data is
     * stored. Both must be true before the analytics event is sent, and neither is reset to false
     * in this class.
     */
    private boolean isSeen;
    private boolean isLoaded;

    /**
     * Relative path appended to the league base URL; it stays null when the two-argument
     * newInstance was used, and getLoadingUrl then returns null.
     */
    private String mediaPath;

    @BindView(R.id.media_list)
    RecyclerView recyclerView;
    private MediaRecyclerViewAdapter adapter;

    @BindView(R.id.media_listview)
    ListView listView;

    @BindView(R.id.media_filter_button_frame)
    LinearLayout listFilterButtonFrame;

    @BindView(R.id.media_filter_bar_group)
    View mediaFilterBarGroup;

    @BindView(R.id.media_spacer)
    View mediaSpacer;

    /**
     * One view per filter button, in the order of data.buttons; each view's tag holds its
     * SelectedType, which onClick and setButtonSelection read.
     */
    private ArrayList<View> listFilterButtons;

    /**
     * Category currently shown; onCreateView resets it to ALL, and populate re-applies it so a
     * reload keeps the same filter.
     */
    private MediaActivity.SelectedType selectedType;

    /**
     * Row lists per category, rebuilt by populate; after populate every list has at least one row,
     * a NO_MEDIA placeholder when nothing matched.
     */
    private HashMap<MediaActivity.SelectedType, ArrayList<MediaRow>> rows;

    /**
     * Loader type passed to the base constructor; loadWithNode and populate ignore any other type.
     */
    public static final int TYPE = 0x0A;

    private Unbinder unbinder;

    /**
     * Held only between onAttach and onDetach so reportIfConditionsMet can reach the application
     * context; while it is null no event is reported.
     */
    private Context mContext;

    /**
     * Static switch read by populate on phones only; tablets always get a grid.
     */
    public static boolean UseStaggeredGridLayout = false;

    public NewsFragment()
    {
        super(TYPE);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mContext = null;
    }

    /**
     * Variant with a media path, so getLoadingUrl returns a full URL.
     */
    public static Fragment newInstance(String gameId, BoxScoreData.BoxState state, String mediaPath)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_GAME_ID", gameId);
        bundle.putSerializable(ARG_GAME_STATE, state);
        bundle.putString(ARG_MEDIA_PATH, mediaPath);

        Fragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Variant without a media path; mediaPath stays null and getLoadingUrl returns null.
     */
    public static Fragment newInstance(String gameId, BoxScoreData.BoxState state)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_GAME_ID", gameId);
        bundle.putSerializable(ARG_GAME_STATE, state);
        Fragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The arguments are set only by newInstance; with the bare constructor alone
        // getArguments() returns null.
        state = (BoxScoreData.BoxState)getArguments().getSerializable(ARG_GAME_STATE);
        mediaPath = getArguments().getString(ARG_MEDIA_PATH, null);
    }

    @Override
    protected String getLoadingUrl()
    {
        // The base URL depends on the league override of the hosting activity, so the activity
        // must be a YinzActivity or the cast fails.
        return mediaPath != null ? BaseConfig.getBaseUrl(((YinzActivity)getActivity()).getOverrideLeagueString()) + mediaPath : null;
    }

    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_MATCH_MEDIA;
    }

    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        // A true hint marks the tab as seen and may send the analytics event if data is already
        // loaded.
        if(visible)
        {
            isSeen = true;
            reportIfConditionsMet();
        }
    }

    @Override
    protected void loadWithNode(int type, Node node)
    {
        // Data is stored before getData is checked, so isLoaded follows whatever value was
        // actually stored.
        if(type == TYPE)
        {
            setData(new MediaData(node));
            if(getData() != null)
            {
                isLoaded = true;
                reportIfConditionsMet();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.media_activity, container, false);

        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);

        selectedType = MediaActivity.SelectedType.ALL;

        return v;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    protected void populate(int type)
    {
        // After the base populate, only TYPE is handled, and it returns quietly when no data is
        // stored.
        super.populate(type);
        if(type == TYPE)
        {
            if(getData() == null)
            {
                return;
            }

            MediaData data = getData();

            listFilterButtons = new ArrayList<View>();

            // The RecyclerView is shown and the ListView from the same layout is hidden.
            recyclerView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            adapter = new MediaRecyclerViewAdapter();

            // Tablets use a grid with one column fewer than the home-screen span count, e.g. a
            // span count of 3 gives 2 columns; phones get a 2-column staggered grid when the flag
            // is set, otherwise a single vertical list.
            if(Config.isTABLET)
            {
                int phoneNumColumns = this.getResources().getInteger(R.integer.home_screen_span_count);
                int tabletNumColumns = phoneNumColumns - 1;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), tabletNumColumns);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            else
            if(UseStaggeredGridLayout)
            {
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
            }
            else
            {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(linearLayoutManager);
            }


            recyclerView.setAdapter(adapter);

            // These empty lists are replaced by the filled lists further down.
            rows = new HashMap<>();
            rows.put(MediaActivity.SelectedType.ALL, new ArrayList<>());
            rows.put(MediaActivity.SelectedType.AUDIO, new ArrayList<>());
            rows.put(MediaActivity.SelectedType.BLOGS, new ArrayList<>());
            rows.put(MediaActivity.SelectedType.NEWS, new ArrayList<>());
            rows.put(MediaActivity.SelectedType.PHOTOS, new ArrayList<>());
            rows.put(MediaActivity.SelectedType.VIDEO, new ArrayList<>());

            Fragment fragment = getParentFragment();
            // A parent fragment that implements LoadingCompleteListener is told loading finished,
            // keyed by this class's simple name.
            if(fragment != null && fragment instanceof LoadingCompleteListener)
            {
                LoadingCompleteListener loadingCompleteListener = (LoadingCompleteListener)fragment;
                loadingCompleteListener.onLoadingComplete(NewsFragment.class.getSimpleName());
            }

            // Buttons are built only while the frame is empty, so a repeated populate keeps the
            // existing buttons.
            if(listFilterButtonFrame.getChildCount() == 0)
            {
                inflateTabs(data.buttons);
            }

            DLog.v("Data buttons size = " + data.buttons.size());

            // With two or fewer buttons the filter bar and its spacer are hidden, e.g. 2 buttons
            // hide them and 3 show them.
            if(data.buttons.size() <= 2)
            {
                mediaFilterBarGroup.setVisibility(View.GONE);
                mediaSpacer.setVisibility(View.GONE);
            }
            else
            {
                mediaFilterBarGroup.setVisibility(View.VISIBLE);
                mediaSpacer.setVisibility(View.VISIBLE);
            }

            ArrayList<MediaRow> allList = new ArrayList<>();
            ArrayList<MediaRow> audioList = new ArrayList<>();
            ArrayList<MediaRow> blogsList = new ArrayList<>();
            ArrayList<MediaRow> newsList = new ArrayList<>();
            ArrayList<MediaRow> photosList = new ArrayList<>();
            ArrayList<MediaRow> videoList = new ArrayList<>();

            // Each group yields a header row followed by its item rows, so in each list a group's
            // items come after its header. For example, a group with hasVideo and two video items
            // puts three rows, in the same order, into both the all and video lists.
            for(MediaGroup group : data)
            {
                MediaRow row = new MediaRow(group);

                // Non-short-circuit OR over booleans; a group header appears under ALL only when
                // it is flagged for at least one category.
                if(group.hasAudio | group.hasBlogs | group.hasNews | group.hasPhotos | group.hasVideo)
                {
                    allList.add(row);
                }

                if(group.hasAudio)
                {
                    audioList.add(row);
                }

                if(group.hasBlogs)
                {
                    blogsList.add(row);
                }

                if(group.hasNews)
                {
                    newsList.add(row);
                }

                if(group.hasPhotos)
                {
                    photosList.add(row);
                }

                if(group.hasVideo)
                {
                    videoList.add(row);
                }

                for(MediaItem item : group)
                {
                    // The large-image flag comes from the item's own thumbnail type when set
                    // (LARGE gives true, any other gives false), otherwise from the data-wide
                    // hasLargeImages; topCropImages applies to every item.
                    MediaRow itemRow = new MediaRow(item, item.thumbnailType != null ? item.thumbnailType == MediaItem.ThumbnailType.LARGE : data.hasLargeImages, data.topCropImages);
                    allList.add(itemRow);

                    // Each item goes to ALL and to at most one category; types without a case here
                    // appear only under ALL.
                    switch(item.type)
                    {
                        case AUDIO:
                            audioList.add(itemRow);
                            break;
                        case BLOG:
                            blogsList.add(itemRow);
                            break;
                        case NEWS:
                            newsList.add(itemRow);
                            break;
                        case PHOTOS:
                            photosList.add(itemRow);
                            break;
                        case VIDEO:
                            videoList.add(itemRow);
                            break;
                    }
                }
            }
            // An empty category gets a single NO_MEDIA row, so that filter shows a placeholder
            // instead of a blank list.
            if(allList.isEmpty())
            {
                allList.add(new MediaRow(MediaRow.Type.NO_MEDIA));
            }
            if(audioList.isEmpty())
            {
                audioList.add(new MediaRow(MediaRow.Type.NO_MEDIA));
            }
            if(blogsList.isEmpty())
            {
                blogsList.add(new MediaRow(MediaRow.Type.NO_MEDIA));
            }
            if(newsList.isEmpty())
            {
                newsList.add(new MediaRow(MediaRow.Type.NO_MEDIA));
            }
            if(photosList.isEmpty())
            {
                photosList.add(new MediaRow(MediaRow.Type.NO_MEDIA));
            }
            if(videoList.isEmpty())
            {
                videoList.add(new MediaRow(MediaRow.Type.NO_MEDIA));
            }

            rows.put(MediaActivity.SelectedType.ALL, allList);
            rows.put(MediaActivity.SelectedType.AUDIO, audioList);
            rows.put(MediaActivity.SelectedType.BLOGS, blogsList);
            rows.put(MediaActivity.SelectedType.NEWS, newsList);
            rows.put(MediaActivity.SelectedType.PHOTOS, photosList);
            rows.put(MediaActivity.SelectedType.VIDEO, videoList);

            // Re-applies the current filter so the adapter gets the new rows.
            selectType(selectedType);
        }
    }

    /**
     * Builds one equal-width button per entry (width 0, weight 1) whose tag is the SelectedType
     * parsed from the entry's type string; clicks go to onClick.
     */
    private void inflateTabs(final ButtonData data)
    {
        listFilterButtons.clear();
        listFilterButtonFrame.removeAllViews();
        MediaActivity.SelectedType type;

        for(int ite = 0; ite < data.size(); ite++)
        {
            type = MediaActivity.SelectedType.fromString(data.get(ite).type);

            View view = inflate.inflate(R.layout.media_filter_button, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            view.setLayoutParams(params);
            view.setTag(type);
            ((ImageView)view.findViewById(R.id.home_filter_button_icon)).setImageResource(getFilterIcon(type));
            view.setOnClickListener(this);
            view.setContentDescription(getFilterIconDescription(type));
            listFilterButtonFrame.addView(view);
            listFilterButtons.add(view);
        }
    }

    @Override
    public void onClick(View view)
    {
        // The tag was set to a SelectedType in inflateTabs.
        selectType((MediaActivity.SelectedType) view.getTag());
    }

    /**
     * Maps a category to its icon; the news icon is returned when no case matches.
     */
    private int getFilterIcon(MediaActivity.SelectedType selectedType)
    {
        switch (selectedType)
        {
            case ALL:
                return R.drawable.icon_all;
            case NEWS:
                return R.drawable.icon_news;
            case BLOGS:
                return R.drawable.icon_blogs;
            case AUDIO:
                return R.drawable.icon_audio;
            case VIDEO:
                return R.drawable.icon_video;
            case PHOTOS:
                return R.drawable.icon_photo;
        }
        return R.drawable.icon_news;
    }

    /**
     * Content description for accessibility, with "News" when no case matches.
     */
    private String getFilterIconDescription(MediaActivity.SelectedType selectedType)
    {
        switch (selectedType)
        {
            case ALL:
                return "All Items";
            case NEWS:
                return "News";
            case BLOGS:
                return "Blogs";
            case AUDIO:
                return "Audio";
            case VIDEO:
                return "Video";
            case PHOTOS:
                return "Photo gallery";
        }
        return "News";
    }

    /**
     * Ignored until data is loaded. It needs rows to have been built by populate and to hold a
     * list for the given type; the list is copied to an array for the adapter and the whole list
     * is redrawn.
     */
    private void selectType(MediaActivity.SelectedType selectedType)
    {
        if(getData() == null)
        {
            return;
        }
        this.selectedType = selectedType;

        setButtonSelection();

        ArrayList<MediaRow> rowArrayList = rows.get(this.selectedType);
        MediaRow[] rowsArray = new MediaRow[rowArrayList.size()];
        rowsArray = rowArrayList.toArray(rowsArray);

        adapter.setItems(rowsArray);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks only the button whose tag equals the current type as selected, comparing enum
     * references.
     */
    private void setButtonSelection()
    {
        for(View view : listFilterButtons)
        {
            view.setSelected(selectedType == view.getTag());
        }
    }

    /**
     * Sends one event chosen by game phase (pre-match, live or post-match) when the tab was seen,
     * data is loaded, the state is known, the fragment is attached and the application implements
     * ThirdPartyAnalyticsInterface; other phases send nothing.
     */
    private void reportIfConditionsMet()
    {
        if(isSeen && isLoaded && state != null && mContext != null && mContext.getApplicationContext() instanceof ThirdPartyAnalyticsInterface)
        {
            switch (state)
            {
                case PREVIEW:
                    ((ThirdPartyAnalyticsInterface) mContext.getApplicationContext()).trackEvent("match centre:pre match:news");
                    break;
                case CURRENT:
                    ((ThirdPartyAnalyticsInterface) mContext.getApplicationContext()).trackEvent("match centre:live match:news");
                    break;
                case FINAL:
                    ((ThirdPartyAnalyticsInterface) mContext.getApplicationContext()).trackEvent("match centre:post match:news");
                    break;
            }
        }
    }
}
