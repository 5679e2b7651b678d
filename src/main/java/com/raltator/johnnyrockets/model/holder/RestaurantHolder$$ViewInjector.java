/*
 * Binds the six view fields of RestaurantHolder by looking up each id in the source and casting
 * the result to the field's type; reset sets all six back to null.
 */
package com.raltator.johnnyrockets.model.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltator.johnnyrockets.R;

public class RestaurantHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RestaurantHolder target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids fails at this point, and
    // the text names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.img_restaurant, "field 'imgRestaurant'");
    target.imgRestaurant = (ImageView) view;
    view = finder.findRequiredView(source, R.id.delivery, "field 'delivery'");
    target.delivery = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_restaurant, "field 'nameRestaurant'");
    target.nameRestaurant = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'addressRestaurant'");
    target.addressRestaurant = (TextView) view;
    view = finder.findRequiredView(source, R.id.get_in_line, "field 'getInLine'");
    target.getInLine = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneRestaurant'");
    target.phoneRestaurant = (TextView) view;
  }

  /**
   * Clears every bound reference, so the holder no longer points at any view of the item layout.
   */
  public static void reset(RestaurantHolder target) {
    target.imgRestaurant = null;
    target.delivery = null;
    target.nameRestaurant = null;
    target.addressRestaurant = null;
    target.getInLine = null;
    target.phoneRestaurant = null;
  }
}
