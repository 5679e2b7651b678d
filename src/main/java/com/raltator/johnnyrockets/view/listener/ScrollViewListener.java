package com.raltator.johnnyrockets.view.listener;

import com.raltator.johnnyrockets.view.views.ObservableScrollView;

/**
 * {@link ScrollViewListener} is used to manager {@link ObservableScrollView} scroll change
 */
public interface ScrollViewListener {
    /**
     * Arguments give the new x and y first, then the old ones.
     */
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldX, int oldY);
}
