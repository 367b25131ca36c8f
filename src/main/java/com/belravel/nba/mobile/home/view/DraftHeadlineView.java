/*
 * Rebuilds its children from the draft picks, one styled text line per pick in list order.
 */
package com.belravel.nba.mobile.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.allblacks2014.R;
import com.belravel.nba.mobile.home.data.HomeData;

/**
 * The draft headline page: the picks so far.
 */
public class DraftHeadlineView extends LinearLayout {

    public DraftHeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void populate(HomeData.DraftData draft) {
        // Clearing first makes repeated calls replace the lines instead of appending to them.
        removeAllViews();
        for (HomeData.DraftPick pick : draft) {
            TextView line = new TextView(getContext(), null, 0, R.style.HeadlineText);
            // For example number "3", player "A" and team "B" give "3. A (B)".
            line.setText(pick.number + ". " + pick.player + " (" + pick.team + ")");
            addView(line);
        }
    }
}
