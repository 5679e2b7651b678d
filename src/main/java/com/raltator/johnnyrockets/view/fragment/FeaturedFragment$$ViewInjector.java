package com.raltator.johnnyrockets.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltator.johnnyrockets.R;

/**
 * Code injector for
 * com.raltator.johnnyrockets.view.fragment.FeaturedFragment
 *
 * @generated
 */
public class FeaturedFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.raltator.johnnyrockets.view.fragment.FeaturedFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.restaurant_img, "field 'imgRestaurant'");
        target.imgRestaurant = (ImageView) view;
        view = finder.findRequiredView(source, R.id.restaurant_name, "field 'restaurantName'");
        target.restaurantName = (TextView) view;
    }

    public static void reset(com.raltator.johnnyrockets.view.fragment.FeaturedFragment target) {
        target.imgRestaurant = null;
        target.restaurantName = null;
    }
}
