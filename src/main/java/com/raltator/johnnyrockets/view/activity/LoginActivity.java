/*
 * Drives the entry screen offering Facebook login, mail sign-in and account creation. Tapping the
 * Facebook button calls initProgress, which fades the three controls out and shows the spinner.
 * The Facebook session callback then either requests the user's profile or calls endProgress to
 * fade the controls back. When the profile arrives with an open session, the access token goes to
 * loginWithFacebook. The mail links instead start their own screens and finish this one.
 */
package com.raltator.johnnyrockets.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.controller.utility.Preference;

public class LoginActivity extends AbstractLoginActivity
{

    /**
     * Intent extra key. When its boolean value is true at creation, the activity closes the
     * Facebook session and clears stored preferences.
     */
    public static final String EXTRA_LOGOUT = "extra-logout";
    @InjectView(R.id.login_button)
    LoginButton loginButton;
    @InjectView(R.id.sigin_mail)
    TextView siginMail;
    @InjectView(R.id.sigup_mail)
    TextView signupMail;
    @InjectView(R.id.progress)
    ProgressBar progressBar;
    AlphaAnimation ocultAnimation;
    AlphaAnimation showAnimation;

    @Override
    protected int getToLayoutInflate()
    {
        return R.layout.activity_login;
    }

    @Override
    public void initLoader()
    {
        // All three controls share one animation instance, so they fade together; the spinner is
        // shown at once rather than after the fade.
        siginMail.startAnimation(ocultAnimation);
        signupMail.startAnimation(ocultAnimation);
        loginButton.startAnimation(ocultAnimation);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void endLoader()
    {
        siginMail.startAnimation(showAnimation);
        signupMail.startAnimation(showAnimation);
        loginButton.startAnimation(showAnimation);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void initProgress()
    {
        initLoader();
    }

    @Override
    protected void endProgress()
    {
        endLoader();
    }

    @Override
    protected void goTo()
    {
        startActivity(Intents.goToHome(LoginActivity.this));
        closeActivity();
    }

    @Override
    protected void closeActivity()
    {
        finish();
    }

    @Override
    protected void onCompletedFacebookLogin(GraphUser user, Response response)
    {
        // Only an open active session with a non-null user leads to the backend login. Any other
        // result restores the controls so the user can retry.
        if (user != null && Session.getActiveSession().isOpened())
        {
            loginWithFacebook(Session.getActiveSession().getAccessToken());
        }
        else
        {
            endProgress();
        }
    }

    @Override
    protected void onSessionStateChanged(Session session, SessionState state, Exception exception)
    {
        // A session that is neither opened nor closed, such as one still opening, matches neither
        // branch, so the spinner stays until a later state change.
        if (session != null && session.isOpened())
        {
            Request.newMeRequest(session, new AbstractFacebookActivity.GraphMeRequestCallback()).executeAsync();
        }
        else if (session == null || session.isClosed())
        {
            endProgress();
        }
    }

    @Override
    protected LoginButton getLoginFacebook()
    {
        return loginButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The animations are created before the logout check and before any click can reach
        // initLoader or endLoader. Those methods start these fields and would be handed null
        // otherwise.
        defineAnimations();
        if (getIntent().getBooleanExtra(EXTRA_LOGOUT, false))
        {
            logout();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @OnClick(R.id.login_button)
    void setActionFacebookLogin()
    {
        initProgress();
    }

    @OnClick(R.id.sigup_mail)
    void setActionCreateAccount()
    {
        startActivity(Intents.goToSignUp(LoginActivity.this));
        closeActivity();
    }

    @OnClick(R.id.sigin_mail)
    void setActionSignInMail()
    {
        startActivity(Intents.goToSignIn(LoginActivity.this));
        closeActivity();
    }

    protected void defineAnimations()
    {
        // The fade-in makes the controls visible as it starts so the fade can be seen. It clears
        // the animation at the end so the views rest at full opacity without the filled
        // transformation.
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(300);
        showAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                siginMail.setVisibility(View.VISIBLE);
                signupMail.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                siginMail.clearAnimation();
                signupMail.clearAnimation();
                loginButton.clearAnimation();
            }
        });
        showAnimation.setFillAfter(true);
        ocultAnimation = new AlphaAnimation(1.0f, 0.0f);
        ocultAnimation.setDuration(300);
        ocultAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                siginMail.setVisibility(View.VISIBLE);
                signupMail.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Once faded out, the controls are set GONE before their animation is cleared, so
                // removing the fill does not make them reappear at full opacity.
                siginMail.setVisibility(View.GONE);
                signupMail.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);
                siginMail.clearAnimation();
                signupMail.clearAnimation();
                loginButton.clearAnimation();
            }
        });
        ocultAnimation.setFillAfter(true);
    }

    protected void logout()
    {
        // The Facebook session is closed only when one exists, but preferences are cleared in
        // every case.
        if (Session.getActiveSession() != null)
        {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
        Preference.getInstance().clearPreference();
    }

}
