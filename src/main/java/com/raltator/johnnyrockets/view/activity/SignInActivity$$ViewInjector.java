/*
 * Binds SignInActivity's views by id to its fields and routes taps on the forgotten-password link
 * to setMissPassordClick through a debouncing listener. inject looks up five required views from
 * the given source and casts each to its field's type. A missing id stops injection with that
 * field's description in the error. reset nulls the same five fields, after which the activity
 * must not use them until inject runs again.
 */
package com.raltator.johnnyrockets.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.raltator.johnnyrockets.R;

public class SignInActivity$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, final SignInActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.data_box, "field 'dataBox'");
        target.dataBox = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = (MaterialEditText) view;
        view = finder.findRequiredView(source, R.id.email, "field 'email'");
        target.email = (MaterialEditText) view;
        view = finder.findRequiredView(source, R.id.miss_password, "field 'missPassord' and method 'setMissPassordClick'");
        target.missPassord = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setMissPassordClick();
            }
        });
    }

    public static void reset(SignInActivity target)
    {
        target.dataBox = null;
        target.progressBar = null;
        target.password = null;
        target.email = null;
        target.missPassord = null;
    }

}
