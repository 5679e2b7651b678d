/*
 * Finds a song row's name and artist texts in the source view and assigns them to a MusicHolder;
 * reset sets both back to null.
 */
package com.raltator.johnnyrockets.model.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltator.johnnyrockets.R;

public class MusicHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MusicHolder target, Object source) {
    View view;
    // findRequiredView fails, naming the field, when the id is absent.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.artist, "field 'artist'");
    target.artist = (TextView) view;
  }

  public static void reset(MusicHolder target) {
    target.name = null;
    target.artist = null;
  }
}
