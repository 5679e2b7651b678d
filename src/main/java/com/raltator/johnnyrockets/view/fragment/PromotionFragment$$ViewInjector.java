/*
 * Binds the promotion pager and its circle indicator into a PromotionFragment's fields. reset sets
 * both back to null, and no click handlers are attached.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.raltator.johnnyrockets.R;
import com.viewpagerindicator.CirclePageIndicator;

public class PromotionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PromotionFragment target, Object source) {
    View view;
    // Both views are required. The quoted text names the field each one fills.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CirclePageIndicator) view;
  }

  public static void reset(PromotionFragment target) {
    target.pager = null;
    target.indicator = null;
  }
}
