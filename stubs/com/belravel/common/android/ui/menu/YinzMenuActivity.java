/*
 * Stand-in for the maker's common library (not to be had): a screen with a loading spinner laid
 * over its content.
 */
package com.belravel.common.android.ui.menu;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belravel.common.android.activity.YinzActivity;

public class YinzMenuActivity extends YinzActivity {

    private ProgressBar spinner;

    public void showSpinner() {
        if (spinner == null)
            spinner = new ProgressBar(this);
        if (spinner.getParent() == null) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(spinner,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void hideSpinner() {
        if (spinner != null && spinner.getParent() != null)
            ((ViewGroup) spinner.getParent()).removeView(spinner);
    }

    public void postShowSpinner() {
        new Handler(Looper.getMainLooper()).post(this::showSpinner);
    }

    public void postHideSpinner() {
        new Handler(Looper.getMainLooper()).post(this::hideSpinner);
    }
}
