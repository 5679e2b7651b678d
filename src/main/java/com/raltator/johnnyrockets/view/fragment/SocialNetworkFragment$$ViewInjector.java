/*
 * Binds the four social-network rows of a SocialNetworkFragment's layout to its fields and routes
 * each row's click to the matching handler on the fragment. inject must run before any handler or
 * field is used. reset clears the fields afterward so the fragment stops holding the views.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltator.johnnyrockets.R;

public class SocialNetworkFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SocialNetworkFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // all four rows must exist in the layout.
    view = finder.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'setFacebookClick'");
    target.facebook = (RelativeLayout) view;
    // The debouncing listener swallows rapid repeat clicks, so a double tap launches one intent
    // rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setFacebookClick();
        }
      });
    view = finder.findRequiredView(source, R.id.twitter, "field 'twitter' and method 'setTwitterClick'");
    target.twitter = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setTwitterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.instagram, "field 'instagram' and method 'setInstagramClick'");
    target.instagram = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setInstagramClick();
        }
      });
    view = finder.findRequiredView(source, R.id.youtube, "field 'youtube' and method 'setYoutubeClick'");
    target.youtube = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setYoutubeClick();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  public static void reset(SocialNetworkFragment target) {
    target.facebook = null;
    target.twitter = null;
    target.instagram = null;
    target.youtube = null;
  }
}
