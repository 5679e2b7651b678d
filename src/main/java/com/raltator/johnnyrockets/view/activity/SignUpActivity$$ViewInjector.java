/*
 * Binds the sign-up screen's views into SignUpActivity's fields and later releases them. inject
 * looks up each view by its resource id in source through the finder, casts it to the widget type
 * of the matching field and stores it on target. The birthday view also gets a click handler that
 * calls setBirthdayClick. reset sets the same seven fields back to null, so it should only run
 * once the activity no longer uses those widgets.
 */
package com.raltator.johnnyrockets.view.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.raltator.johnnyrockets.R;

public class SignUpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SignUpActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the text names the field, and for birthday
    // also the method, in that failure message.
    view = finder.findRequiredView(source, R.id.data_box, "field 'dataBox'");
    target.dataBox = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'setBirthdayClick'");
    target.birthday = (MaterialEditText) view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // so a fast double tap calls setBirthdayClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBirthdayClick();
        }
      });
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = (Spinner) view;
  }

  public static void reset(SignUpActivity target) {
    target.dataBox = null;
    target.progressBar = null;
    target.name = null;
    target.password = null;
    target.email = null;
    target.birthday = null;
    target.gender = null;
  }
}
