package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The headline's pages side by side, each as wide as this view, scrolled a page at a time. Its
 * one child is the row of pages.
 */
public class RedesignHeadlineScrollView extends HorizontalScrollView {

    /** Told of every scroll: the new offset and how far it moved. */
    public interface ScrollUpdateListener {
        void onScrollUpdate(int l, int t, float dx, float dy);
    }

    private ScrollUpdateListener listener;
    private int pendingPage = -1;
    private boolean flung;

    public RedesignHeadlineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setScrollUpdateListener(ScrollUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Shows selectedPage once the pages (pageCount of them, as the caller counts) are laid out;
     * the listener hears of that position even when it does not move.
     */
    public void reset(int pageCount, int selectedPage) {
        pendingPage = Math.max(selectedPage, 0);
        requestLayout();
    }

    public void snapToChild(int page) {
        smoothScrollTo(Math.max(0, Math.min(page, pageCount() - 1)) * getWidth(), 0);
    }

    private int pageCount() {
        return getChildCount() == 0 ? 0 : ((ViewGroup) getChildAt(0)).getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < pageCount(); i++) {
            ViewGroup.LayoutParams params = ((ViewGroup) getChildAt(0)).getChildAt(i).getLayoutParams();
            params.width = MeasureSpec.getSize(widthMeasureSpec);
            if (params instanceof LinearLayout.LayoutParams)
                ((LinearLayout.LayoutParams) params).weight = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPage >= 0 && getWidth() > 0) {
            int x = Math.min(pendingPage, Math.max(pageCount() - 1, 0)) * getWidth();
            pendingPage = -1;
            if (x != getScrollX())
                scrollTo(x, 0);
            else if (listener != null)
                listener.onScrollUpdate(x, 0, 0, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null)
            listener.onScrollUpdate(l, t, l - oldl, t - oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flung = false;
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (!flung && getWidth() > 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL))
            snapToChild(Math.round(getScrollX() / (float) getWidth()));
        return handled;
    }

    /** A fling moves one page in its direction. */
    @Override
    public void fling(int velocityX) {
        flung = true;
        if (getWidth() > 0)
            snapToChild(getScrollX() / getWidth() + (velocityX > 0 ? 1 : 0));
    }
}
