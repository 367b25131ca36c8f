/*
 * Shows a media document as one flat list. The path comes from the fragment arguments, the loading
 * base class delivers MediaData, and onDataAvailable flattens the groups into heading and item
 * rows for a MediaRecyclerViewAdapter. The adapter is created with the fragment and reused by
 * every view it creates, so new data replaces the rows in place.
 */
package com.belravel.nba.mobile.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.allblacks2014.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.list.MediaRow;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A home tab's media list: the groups and items of the document at the tab's path (the news
 * when the tab names none).
 */
public class LaLigaNewsFragment extends RxLoadingFragment<MediaData> {

    private static final String ARG_PATH = "Home media list path";
    private final MediaRecyclerViewAdapter adapter = new MediaRecyclerViewAdapter();

    public static Fragment newInstance(String path) {
        return withPath(new LaLigaNewsFragment(), path);
    }

    /**
     * Shared with subclasses so that each stores its path under the same argument key that
     * getLoadingPathObservable reads.
     */
    static Fragment withPath(Fragment fragment, String path) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PATH, path);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected void onDataAvailable(MediaData data) {
        // Each group adds its heading row followed by one row per item, in document order.
        List<MediaRow> rows = new ArrayList<>();
        for (MediaGroup group : data) {
            rows.add(new MediaRow(group));
            // An item's own thumbnailType decides the large picture when it is set (LARGE gives
            // true, any other type false); the document's hasLargeImages flag decides only when it
            // is null, for example a null type in a HasLargeImages document gives a large row.
            for (MediaItem item : group)
                rows.add(new MediaRow(item, item.thumbnailType != null ? item.thumbnailType == MediaItem.ThumbnailType.LARGE
                        : data.hasLargeImages, data.topCropImages));
        }
        // The note row appears only when the document has no groups; a group without items still
        // adds its heading, so the note is not added then.
        if (rows.isEmpty())
            rows.add(new MediaRow(MediaRow.Type.NO_MEDIA));
        // setItems only swaps the array, so the notify call after it is what makes the list
        // redraw.
        adapter.setItems(rows.toArray(new MediaRow[0]));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Class<MediaData> getClazz() {
        return MediaData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        String path = getArguments().getString(ARG_PATH);
        // TextUtils.isEmpty covers both a missing argument and an empty one, and either loads the
        // news path.
        return Observable.just(TextUtils.isEmpty(path) ? getString(R.string.LOADING_PATH_NEWS) : path);
    }
}
