/*
 * Binds the promotion image into a PromotionPagerFragment's field. Clicks on the image go to
 * setImgPromotionClick through a debouncing listener. reset clears the field but leaves the
 * listener on the view.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltator.johnnyrockets.R;

public class PromotionPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PromotionPagerFragment target, Object source) {
    View view;
    // The image is both a bound field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.img_promotion, "field 'imgPromotion' and method 'setImgPromotionClick'");
    target.imgPromotion = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setImgPromotionClick();
        }
      });
  }

  public static void reset(PromotionPagerFragment target) {
    target.imgPromotion = null;
  }
}
