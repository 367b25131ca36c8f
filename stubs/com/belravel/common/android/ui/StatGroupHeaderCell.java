/*
 * Stand-in for the maker's common library (not to be had): a stats list's section heading, with
 * the listener and the object (the section) it stands for.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatGroupHeaderCell extends LinearLayout {

    public interface StatsGroupHeaderCellListener {
    }

    public TextView header;
    public StatsGroupHeaderCellListener listener;
    public Object object;

    public StatGroupHeaderCell(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        header = new TextView(context);
        header.setTextColor(Color.BLACK);
        header.setPadding(16, 8, 16, 8);
        addView(header);
    }
}
