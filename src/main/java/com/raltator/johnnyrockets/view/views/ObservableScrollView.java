/*
 * Passes each scroll change of the view, with its new and old offsets, on to at most one listener
 * after the base ScrollView has handled it.
 */
package com.raltator.johnnyrockets.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.raltator.johnnyrockets.view.listener.ScrollViewListener;

/**
 * A ScrollView that reports each scroll change to its {@link ScrollViewListener}.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Null until set; only one listener is held, so setting another one replaces the earlier one.
     */
    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Without a listener, the view scrolls as a plain ScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
