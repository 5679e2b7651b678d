/*
 * Binds the LoginActivity's views by id to its package-private fields and routes taps on three of
 * them to its action methods. inject looks up four views from the given source and casts each to
 * its field's type. For the Facebook button and the two mail links it also installs a debouncing
 * click listener that calls back into the activity. reset nulls the same four fields, so inject
 * must run before the activity touches them.
 */
package com.raltator.johnnyrockets.view.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.widget.LoginButton;
import com.raltator.johnnyrockets.R;

public class LoginActivity$$ViewInjector
{

    /**
     * Each lookup uses findRequiredView, which fails with the supplied description when the id is
     * absent. A layout lacking any of these ids therefore stops injection at that view.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.login_button,
                "field 'loginButton' and method 'setActionFacebookLogin'");
        target.loginButton = (LoginButton) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setActionFacebookLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.sigin_mail,
                "field 'siginMail' and method 'setActionSignInMail'");
        target.siginMail = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setActionSignInMail();
            }
        });
        view = finder.findRequiredView(source, R.id.sigup_mail,
                "field 'signupMail' and method 'setActionCreateAccount'");
        target.signupMail = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setActionCreateAccount();
            }
        });
        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;
    }

    public static void reset(LoginActivity target)
    {
        target.loginButton = null;
        target.siginMail = null;
        target.signupMail = null;
        target.progressBar = null;
    }

}
