/*
 * Binds a SuggetionFragment's form to its fields: the container, the progress bar, the restaurant
 * spinner, and five rating rows, each a clickable LinearLayout paired with a TextView holding its
 * value. Each row's click is routed to a fragment handler that reads that row's value view, so
 * inject has to bind both before any click can arrive. reset nulls all thirteen fields.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltator.johnnyrockets.R;

public class SuggetionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SuggetionFragment target, Object source) {
    View view;
    // Every lookup is required: a missing id makes inject fail with the quoted description, so the
    // layout must contain all thirteen ids.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.spinner_restaurant, "field 'spinnerRestaurant'");
    target.spinnerRestaurant = (Spinner) view;
    // Only the five row containers get click listeners; the value TextViews and the spinner are
    // bound as plain fields.
    view = finder.findRequiredView(source, R.id.layout_service, "field 'layoutService' and method 'setLayoutServiceClick'");
    target.layoutService = (LinearLayout) view;
    // The debounced listener ignores rapid repeat taps, which keeps one tap from opening two
    // rating dialogs over each other.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setLayoutServiceClick();
        }
      });
    // setLayoutServiceClick parses this view's text as an integer rating, so the row binding and
    // this one work as a pair.
    view = finder.findRequiredView(source, R.id.value_service, "field 'service'");
    target.service = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_product, "field 'layoutProduct' and method 'setLayoutProductClick'");
    target.layoutProduct = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setLayoutProductClick();
        }
      });
    view = finder.findRequiredView(source, R.id.value_product, "field 'product'");
    target.product = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_reception, "field 'layoutReception' and method 'setLayoutReceptionClick'");
    target.layoutReception = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setLayoutReceptionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.value_reception, "field 'reception'");
    target.reception = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_ambient, "field 'layoutAmbient' and method 'setLayoutAmbientClick'");
    target.layoutAmbient = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setLayoutAmbientClick();
        }
      });
    view = finder.findRequiredView(source, R.id.value_ambient, "field 'ambient'");
    target.ambient = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_house, "field 'layoutHouse' and method 'setLayoutHouseClick'");
    target.layoutHouse = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setLayoutHouseClick();
        }
      });
    view = finder.findRequiredView(source, R.id.value_house, "field 'house'");
    target.house = (TextView) view;
  }

  /**
   * After reset, any row handler or loader call on the fragment would dereference a null field, so
   * reset has to come after the view is no longer in use.
   */
  public static void reset(SuggetionFragment target) {
    target.layout = null;
    target.progress = null;
    target.spinnerRestaurant = null;
    target.layoutService = null;
    target.service = null;
    target.layoutProduct = null;
    target.product = null;
    target.layoutReception = null;
    target.reception = null;
    target.layoutAmbient = null;
    target.ambient = null;
    target.layoutHouse = null;
    target.house = null;
  }
}
