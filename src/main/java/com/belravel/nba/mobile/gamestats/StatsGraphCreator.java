/*
 * Builds stat rows in code and appends them to a given LinearLayout. row lays out up to three
 * texts in cells of equal weight, and segment gives a bar part a width in proportion to its
 * weight. circle makes a fixed-size coloured oval label, and number takes the leading number from
 * a value string to serve as a bar weight.
 */
package com.belravel.nba.mobile.gamestats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;

/**
 * Draws stats as rows of a LinearLayout.
 */
public class StatsGraphCreator {

    /**
     * The stat's name and both values over a bar split between the two colours in proportion to
     * the values; with asPercentages each value is its side's share of 100.
     */
    public static void createFullBarStat(LinearLayout layout, int leftColor, int rightColor, BoxScoreStat stat, boolean asPercentages) {
        Context context = layout.getContext();
        layout.addView(row(context, stat.leftValue, stat.name, stat.rightValue));
        float left = number(stat.leftValue);
        // With asPercentages, "54%" gives 54 on the left and 100 - 54 = 46 on the right, and the
        // right value is not read; otherwise "12" and "8" give weights 12 and 8, a 60/40 split.
        float right = asPercentages ? 100 - left : number(stat.rightValue);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(segment(context, leftColor, left));
        bar.addView(segment(context, rightColor, right));
        layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPixels(8)));
    }

    /** Each side's value in a circle of its colour under its team's name, the stat's name between. */
    public static void createVSCircle(LinearLayout layout, int leftColor, int rightColor, BoxScoreStat stat, String homeName, String awayName) {
        Context context = layout.getContext();
        layout.addView(row(context, homeName, "", awayName));
        // The name gets the only text cell, with weight 1, while the fixed-size circles go in at
        // index 0 and at the end, so they sit at the row's two edges.
        LinearLayout circles = row(context, null, stat.name, null);
        circles.addView(circle(context, leftColor, stat.leftValue), 0);
        circles.addView(circle(context, rightColor, stat.rightValue));
        layout.addView(circles);
    }

    /** The stat's name and its value. */
    public static void createTextPair(LinearLayout layout, BoxScoreStat stat) {
        // The middle is null, so the row holds two equal cells, the name at the start and the left
        // value at the end; rightValue is not shown.
        layout.addView(row(layout.getContext(), stat.name, null, stat.leftValue));
    }

    private static LinearLayout row(Context context, String left, String middle, String right) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (String text : new String[]{left, middle, right}) {
            // A null text adds no cell, so the remaining texts share the row equally.
            if (text == null)
                continue;
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.BLACK);
            // The texts are matched to their slots by reference: the middle one is centred, the
            // left one starts at the start edge and the right one at the end edge.
            view.setGravity(text == middle ? Gravity.CENTER : text == left ? Gravity.START : Gravity.END);
            row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private static View segment(Context context, int color, float weight) {
        View view = new View(context);
        view.setBackgroundColor(color);
        // A negative weight is raised to 0, so with asPercentages a left value over 100 gives the
        // right side no width; when both weights are 0, neither segment shows.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Math.max(weight, 0)));
        return view;
    }

    private static TextView circle(Context context, int color, String value) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackground(oval);
        int size = UiUtils.dpToPixels(56);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return view;
    }

    /** The number at the start of a value such as "54%", or 0. */
    private static float number(String value) {
        try {
            // Everything from the first character that is not a digit or a dot is dropped: "54%"
            // gives 54 and "3.5 pts" gives 3.5. "-5" leaves an empty string and "1.2.3" is not a
            // number, so both give 0.
            return Float.parseFloat(value.replaceAll("[^0-9.].*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
