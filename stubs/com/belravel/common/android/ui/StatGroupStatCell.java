/*
 * Stand-in for the maker's common library (not to be had): a stats list's row, a name and a
 * number; row_view is the row itself.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatGroupStatCell extends LinearLayout {

    public View row_view;
    public TextView name;
    public TextView number;

    public StatGroupStatCell(Context context) {
        super(context);
        row_view = this;
        setPadding(16, 8, 16, 8);
        name = new TextView(context);
        name.setTextColor(Color.BLACK);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        number = new TextView(context);
        number.setTextColor(Color.BLACK);
        addView(number);
    }
}
