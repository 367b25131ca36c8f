/*
 * Shows a game's plays as a vertical, scrolling list of text rows built in code. newInstance()
 * stores the BoxScoreData in the fragment's arguments as a Serializable. onCreateView() reads it
 * back and adds one padded TextView per play, each followed by a divider.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.allblacks2014.R;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * The match commentary: the box score's plays, one line each, in the order the data gives them.
 */
public class CommentaryFragment extends Fragment {

    /**
     * Bundle key written by newInstance() and read by onCreateView(); both must use the same key
     * for the data to round-trip.
     */
    private static final String ARG_BOX_SCORE = "CommentaryFragment box score";

    public static Fragment newInstance(BoxScoreData boxScoreData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_BOX_SCORE, boxScoreData);
        Fragment fragment = new CommentaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on newInstance() having set the arguments; on a fragment built any other way
        // getArguments() is null.
        BoxScoreData data = (BoxScoreData) getArguments().getSerializable(ARG_BOX_SCORE);
        ScrollView view = new ScrollView(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        view.addView(list);
        int padding = UiUtils.dpToPixels(8);
        for (BoxScoreData.Play play : data.plays) {
            TextView row = new TextView(inflater.getContext());
            // Two spaces separate the play's time from its text, so a play at 12:30 reads "12:30
            // text".
            row.setText(play.time + "  " + play.text);
            row.setTextColor(Color.BLACK);
            row.setPadding(padding, padding, padding, padding);
            list.addView(row);
            // With attachToRoot true the divider goes straight into the list, so every row, the
            // last included, is followed by a line.
            inflater.inflate(R.layout.line_divider, list, true);
        }
        return view;
    }
}
