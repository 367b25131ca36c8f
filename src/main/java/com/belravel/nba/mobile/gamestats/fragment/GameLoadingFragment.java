package com.belravel.nba.mobile.gamestats.fragment;

import android.content.Context;
import android.view.LayoutInflater;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.LoadingSupportFragment;

/**
 * A page that loads one document of a game: getLoadingUrl() when the page gives one, else the
 * getLoadingPath() string + "/" + the game id of the "ARG_GAME_ID" argument.
 */
public abstract class GameLoadingFragment<T> extends LoadingSupportFragment {

    protected LayoutInflater inflate;
    private final int type;
    private DataSupportLoader loader;
    private T data;

    public GameLoadingFragment(int type) {
        this.type = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inflate = LayoutInflater.from(context);
    }

    @Override
    protected void initLoaders() {
        final String gameId = (String) getArguments().getSerializable("ARG_GAME_ID");
        loader = new DataSupportLoader(type, this) {
            @Override
            protected String getLoadingUrl() {
                String url = GameLoadingFragment.this.getLoadingUrl();
                return url != null ? url : super.getLoadingUrl();
            }

            @Override
            protected int getLoadingPath() {
                return GameLoadingFragment.this.getLoadingPath();
            }

            @Override
            protected String getLoadingId() {
                return GameLoadingFragment.this.getLoadingUrl() == null ? gameId : null;
            }
        };
    }

    @Override
    protected void dispatchLoaders() {
        loader.dispatchLoad(false);
    }

    /** A full address to load instead of the path and game id; null for none. */
    protected String getLoadingUrl() {
        return null;
    }

    /** The string resource of the path under the base URL. */
    protected abstract int getLoadingPath();

    protected void setData(T data) {
        this.data = data;
    }

    protected T getData() {
        return data;
    }
}
