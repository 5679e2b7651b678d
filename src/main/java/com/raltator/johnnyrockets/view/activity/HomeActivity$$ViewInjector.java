/*
 * Binds HomeActivity's drawer, toolbar and list fields to the views with those ids from source,
 * casting each to its field type, and reset sets the three fields back to null.
 */
package com.raltator.johnnyrockets.view.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raltator.johnnyrockets.R;

public class HomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    View view;
    // The description string names the field in the error raised when the required view is absent.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.menu_drawer_list, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(HomeActivity target) {
    target.mDrawerLayout = null;
    target.toolbar = null;
    target.listView = null;
  }
}
