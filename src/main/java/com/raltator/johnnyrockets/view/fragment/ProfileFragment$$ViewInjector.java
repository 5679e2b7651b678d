/*
 * Binds the profile form's views from a view source into a ProfileFragment's fields, and routes
 * clicks on the birthday field and the save button to the fragment's handlers. reset clears the
 * same seven fields so the fragment no longer holds the views.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.raltator.johnnyrockets.R;

public class ProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfileFragment target, Object source) {
    View view;
    // Each view is required. The quoted text names the field, and the method if there is one, that
    // the view is bound to.
    view = finder.findRequiredView(source, R.id.data_box, "field 'dataBox'");
    target.dataBox = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'setBirthdayClick'");
    target.birthday = (MaterialEditText) view;
    // The debouncing listener passes the click to setBirthdayClick and drops quick repeat clicks.
    // The view's type is checked by the cast above before the listener is attached.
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
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'setSaveClick'");
    target.save = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setSaveClick();
        }
      });
  }

  /**
   * Sets each field that inject filled back to null. Listeners already set on the views are not
   * removed.
   */
  public static void reset(ProfileFragment target) {
    target.dataBox = null;
    target.progressBar = null;
    target.name = null;
    target.email = null;
    target.birthday = null;
    target.gender = null;
    target.save = null;
  }
}
