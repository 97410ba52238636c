/*
 * NestedScrollView that calls a listener whenever a scroll leaves the bottom of its content in
 * view.
 */
package com.renravo.relaxradio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view that reports each scroll step that reaches the bottom of its content, which the
 * paged lists use to load their next page.
 */
public class CustomScrollView extends NestedScrollView {
    private ScrollEndingListener scrollEndingListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEndingListener(ScrollEndingListener listener) {
        scrollEndingListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This is the last child; with no children, getChildAt(-1) returns null, and the check
        // below handles that.
        View content = getChildAt(getChildCount() - 1);
        // The bottom edge of the content is at or above the bottom of the visible area.
        if (scrollEndingListener != null && content != null
                && content.getBottom() <= getHeight() + getScrollY()) {
            // For example, content bottom 2000, height 800 and scrollY 1200 give 2000 <= 2000, so
            // it fires. Every later scroll step at the bottom fires again, so the listener must
            // handle repeated calls.
            scrollEndingListener.onScrollEnding();
        }
    }

    public interface ScrollEndingListener {
        void onScrollEnding();
    }
}
