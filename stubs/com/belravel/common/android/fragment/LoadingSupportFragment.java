/*
 * Stand-in for the maker's common library (not to be had): a fragment whose DataSupportLoaders
 * fetch its documents. initLoaders runs on create, dispatchLoaders once the view exists,
 * dispatchLoadersRefresh on each later resume when shouldRefreshOnResume, and autoupdate every
 * AUTOUPDATE_MILLIS while resumed and shouldAutoupdate. Each load ends in loadWithNode then
 * populate (loadRefreshWithNode then populateRefresh for a refresh).
 */
package com.belravel.common.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadingSupportFragment extends Fragment implements View.OnClickListener {

    public static final long AUTOUPDATE_MILLIS = 60000;

    protected final Format format = new Format();
    protected String analyticsKeyFragView;
    protected String analyticsKeyFragLoad;

    final List<DataSupportLoader> loaders = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dispatched;
    private boolean resumedBefore;
    private final Runnable autoupdater = new Runnable() {
        @Override
        public void run() {
            if (shouldAutoupdate())
                autoupdate();
            handler.postDelayed(this, AUTOUPDATE_MILLIS);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoaders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!dispatched) {
            dispatched = true;
            dispatchLoaders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedBefore && shouldRefreshOnResume())
            dispatchLoadersRefresh(false);
        resumedBefore = true;
        handler.postDelayed(autoupdater, AUTOUPDATE_MILLIS);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(autoupdater);
        super.onPause();
    }

    protected void initLoaders() {
    }

    protected void dispatchLoaders() {
    }

    protected void dispatchLoadersRefresh(boolean userTriggered) {
    }

    protected void loadWithNode(int type, Node node) {
    }

    protected void populate(int type) {
    }

    protected void loadRefreshWithNode(int type, Node node) {
    }

    protected void populateRefresh(int type) {
    }

    protected void loadRefreshWithJSON(int type, String json) {
    }

    public boolean isLoading() {
        for (DataSupportLoader loader : loaders) {
            if (loader.isLoading())
                return true;
        }
        return false;
    }

    public String getAnalyticsKeyFragView() {
        return analyticsKeyFragView;
    }

    public String getAnalyticsKeyFragLoad() {
        return analyticsKeyFragLoad;
    }

    public boolean shouldAutoupdate() {
        return false;
    }

    protected boolean shouldRefreshOnResume() {
        return false;
    }

    public void autoupdate() {
    }

    /** The raw resource of a bundled copy of the document; 0 for none. */
    public int getCannedLoadingId() {
        return 0;
    }

    @Override
    public void onClick(View view) {
    }

    /** Sets texts by view id under a root; an id the root does not hold is skipped. */
    public static class Format {

        public void formatTextView(View root, int viewId, String text) {
            View view = root == null ? null : root.findViewById(viewId);
            if (view instanceof TextView)
                ((TextView) view).setText(text);
        }

        public void formatTextView(View root, int viewId, int stringResId) {
            if (root != null)
                formatTextView(root, viewId, root.getContext().getString(stringResId));
        }
    }
}
