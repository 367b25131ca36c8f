/*
 * A text view that counts down to a target time, redrawing once a second through the view's
 * message queue until the time passes, then showing empty text. startCountdown sets the target and
 * restarts the loop, and detaching from the window cancels it.
 */
package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Date;
import java.util.Locale;

/**
 * Counts down to a time, every second, as days and hours:minutes:seconds.
 */
public class CountdownClock extends AppCompatTextView {

    /**
     * Null means no countdown, which the tick shows as empty text.
     */
    private Date end;
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending tick.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountdownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown(Date time) {
        end = time;
        // Drops any pending tick so that a restart never runs two loops.
        removeCallbacks(tick);
        tick();
    }

    private void tick() {
        // Whole seconds left, truncated. For example 93784 gives 1 day, 93784/3600 = 26 % 24 = 2,
        // 1563 % 60 = 3 and 4, shown as "1d 02:03:04".
        long left = end == null ? 0 : (end.getTime() - System.currentTimeMillis()) / 1000;
        setText(left <= 0 ? "" : String.format(Locale.US, "%dd %02d:%02d:%02d", left / 86400, left / 3600 % 24, left / 60 % 60, left % 60));
        // Reposts only while time remains; each wait starts after the previous tick runs, so
        // display updates can drift slightly.
        if (left > 0)
            postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window; reattaching does not restart it, so
        // startCountdown must be called again.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
