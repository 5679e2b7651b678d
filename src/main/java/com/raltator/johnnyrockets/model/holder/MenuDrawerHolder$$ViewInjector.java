/*
 * Finds a drawer row's name text and icon image in the source view and assigns them to a
 * MenuDrawerHolder; reset sets both back to null.
 */
package com.raltator.johnnyrockets.model.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltator.johnnyrockets.R;

public class MenuDrawerHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MenuDrawerHolder target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the row has no view with that id.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
  }

  public static void reset(MenuDrawerHolder target) {
    target.name = null;
    target.icon = null;
  }
}
