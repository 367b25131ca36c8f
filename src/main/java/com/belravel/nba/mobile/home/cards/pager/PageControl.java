/*
 * Draws a centred horizontal row of round dots for a pager. setNumberOfDots() rebuilds the 8dp dot
 * views and setSelected() moves the mark. paint() recolours every dot from the current colours and
 * selected index, so changes to theme, count and selection all end in a repaint.
 */
package com.belravel.nba.mobile.home.cards.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belravel.common.android.ui.UiUtils;

/**
 * A row of page dots, the selected one marked.
 */
public class PageControl extends LinearLayout {

    private int dotColor = Color.LTGRAY;
    private int selectedColor = Color.DKGRAY;
    /**
     * Starts at 0, so the first dot is marked by default and setSelected(0) on a fresh control
     * returns early.
     */
    private int selected;

    public PageControl(Context context) {
        this(context, null);
    }

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Light dots, for the dark headline. */
    public void setHeadlineTheme() {
        // Half-transparent white: alpha 0x80 over full white, with the selected dot solid white.
        dotColor = 0x80FFFFFF;
        selectedColor = Color.WHITE;
        paint();
    }

    public void setNumberOfDots(int count) {
        removeAllViews();
        int size = UiUtils.dpToPixels(8);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            // A 4dp margin on every side leaves 8dp between neighbouring dots.
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(new View(getContext()), params);
        }
        paint();
    }

    /** Called on every scroll frame, so the dots are painted only when the index changes. */
    public void setSelected(int index) {
        if (index == selected)
            return;
        selected = index;
        paint();
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // An index past the last dot, or a negative one, leaves every dot in the plain colour.
            dot.setColor(i == selected ? selectedColor : dotColor);
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(i == selected);
        }
    }
}
