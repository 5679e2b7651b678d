/*
 * Runs the mail sign-in screen. The toolbar confirm action validates email and password and sends
 * them through UserRequester, and a successful response is stored as the current user before
 * moving to the home screen. A forgotten-password dialog, opened from a link, inflates its own
 * email field and spinner into fields, validates the address and posts a reset request, dismissing
 * the dialog on success. Network and server errors restore the hidden controls so the user can
 * retry. Both the up arrow and the back key return to the login screen.
 */
package com.raltator.johnnyrockets.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicListener;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicStringListener;
import com.raltator.johnnyrockets.controller.network.requests.UserRequester;
import com.raltator.johnnyrockets.controller.network.transformer.BasicStringTransformer;
import com.raltator.johnnyrockets.controller.network.transformer.BasicTransformer;
import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.view.dialogs.ManagerAlertDialog;

import org.apache.http.Header;
import org.json.JSONObject;

public class SignInActivity extends AbstractActivity
{

    @InjectView(R.id.email)
    MaterialEditText email;
    @InjectView(R.id.password)
    MaterialEditText password;
    @InjectView(R.id.miss_password)
    TextView missPassord;
    @InjectView(R.id.data_box)
    LinearLayout dataBox;
    @InjectView(R.id.progress)
    ProgressBar progressBar;
    AlphaAnimation ocultAnimation;
    AlphaAnimation showAnimation;
    /**
     * Set each time inflateViewMissPassword builds a dialog, so they refer to the most recently
     * opened dialog's views and are null before the first one.
     */
    MaterialEditText emailMissPassword;
    ProgressBar progressMissPassword;
    /**
     * Created in onCreate with this activity; every login and reset request goes through it.
     */
    UserRequester requester;

    @Override
    protected int getToLayoutInflate()
    {
        return R.layout.activity_signin;
    }

    @Override
    public void initLoader()
    {
        // dataBox is set GONE right after its fade starts instead of waiting for the fade's end
        // listener, and startLoad shows the spinner again after this method already did.
        missPassord.startAnimation(ocultAnimation);
        dataBox.startAnimation(ocultAnimation);
        dataBox.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        startLoad();
    }

    @Override
    public void endLoader()
    {
        missPassord.startAnimation(showAnimation);
        dataBox.startAnimation(showAnimation);
        dataBox.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requester = new UserRequester(this);
        defineToolbar();
        defineAnimations();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.check:
                // The request is sent only when both fields pass validation; either way the item
                // counts as handled and true is returned.
                if (validFieldsLoginMail())
                {
                    loginWithMail();
                }
                break;

            case android.R.id.home:
                // The toolbar up arrow behaves like the back key, reopening the login screen.
                goBack();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    protected void loginWithMail()
    {
        // The text is sent as typed, with no trimming. On success the JSON body becomes a
        // UserModel saved in Preference before leaving for home; on failure the superclass handler
        // runs first and then the form is restored.
        requester.userLogin(email.getText().toString(), password.getText().toString(), new BasicTransformer(
                new AbstractBasicListener(SignInActivity.this)
                {
                    @Override
                    public void onSucess(JSONObject content, Header[] headers)
                    {
                        Preference.getInstance().saveUser(new UserModel(content));
                        SignInActivity.this.goTo();
                    }

                    @Override
                    public void onNetworkError(int statusCode, Header[] headers, byte[] errorResponse,
                            Throwable e)
                    {
                        super.onNetworkError(statusCode, headers, errorResponse, e);
                        SignInActivity.this.endLoader();
                    }

                    @Override
                    public void onServerError(String message, int statusCode)
                    {
                        super.onServerError(message, statusCode);
                        // A server error clears only the password, so the email stays filled for
                        // the next attempt.
                        password.setText("");
                        SignInActivity.this.endLoader();
                    }
                }));
    }

    protected void missPassword(final AlertDialog alertDialog)
    {
        // The address comes from the dialog's field, so inflateViewMissPassword must have run for
        // this dialog first.
        requester.resetPassword(emailMissPassword.getText().toString(), new BasicStringTransformer(
                new AbstractBasicStringListener(SignInActivity.this)
                {
                    @Override
                    public void onSucess(String content, Header[] headers)
                    {
                        // The server's reply text is shown to the user as it is, then the dialog
                        // passed in is closed.
                        SignInActivity.this.notification(content);
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onNetworkError(int statusCode, Header[] headers, byte[] errorResponse,
                            Throwable e)
                    {
                        super.onNetworkError(statusCode, headers, errorResponse, e);
                        // Errors swap the spinner back for the email field and leave the dialog
                        // open for another try.
                        emailMissPassword.setVisibility(View.VISIBLE);
                        progressMissPassword.setVisibility(View.GONE);
                    }

                    @Override
                    public void onServerError(String message, int statusCode)
                    {
                        super.onServerError(message, statusCode);
                        emailMissPassword.setVisibility(View.VISIBLE);
                        progressMissPassword.setVisibility(View.GONE);
                    }
                }));
    }

    protected void defineToolbar()
    {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The localized title is wrapped in an HTML font tag so Html.fromHtml renders it in a
        // fixed color.
        getSupportActionBar().setTitle(
                Html.fromHtml("<font color=\"#C81F3D\">" + getString(R.string.act_signin_title) + "</font>"));
    }

    protected void defineAnimations()
    {
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(300);
        showAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                // The views are made visible as the fade-in starts, since an earlier fade-out or
                // initLoader may have left them GONE.
                dataBox.setVisibility(View.VISIBLE);
                missPassord.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                dataBox.clearAnimation();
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
                dataBox.setVisibility(View.VISIBLE);
                missPassord.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // After fading out, both views are set GONE and only then cleared, so dropping the
                // fill does not briefly show them again.
                dataBox.setVisibility(View.GONE);
                missPassord.setVisibility(View.GONE);
                dataBox.clearAnimation();
                missPassord.clearAnimation();
            }
        });
        ocultAnimation.setFillAfter(true);
    }

    protected void goTo()
    {
        startActivity(Intents.goToHome(SignInActivity.this));
        closeActivity();
    }

    protected void goBack()
    {
        startActivity(Intents.goToLogin(SignInActivity.this));
        closeActivity();
    }

    protected void closeActivity()
    {
        finish();
    }

    protected boolean validFieldsLoginMail()
    {
        boolean isValid = true;
        if (email != null && !"".equals(email.getText().toString()) && password != null
                && !"".equals(password.getText().toString()))
        {
            isValid = true;
        }
        else
        {
            notification(getResources().getString(R.string.act_signin_msg_validfilds));
            isValid = false;
        }
        return isValid;
    }

    protected boolean validFieldsMissPassword()
    {
        boolean isValid = true;
        // Null means no dialog has been inflated yet, which also fails validation.
        if (emailMissPassword != null && !"".equals(emailMissPassword.getText().toString()))
        {
            isValid = true;
        }
        else
        {
            notification(getResources().getString(R.string.act_signin_msg_validfilds_misspassword));
            isValid = false;
        }
        return isValid;
    }

    protected View inflateViewMissPassword()
    {
        View view;
        // The layout is inflated without a parent because the dialog will host it. Its spinner
        // starts hidden so only the email field shows.
        view = getLayoutInflater().inflate(R.layout.dialog_miss_password, null);
        emailMissPassword = (MaterialEditText) view.findViewById(R.id.email);
        progressMissPassword = (ProgressBar) view.findViewById(R.id.progress);
        progressMissPassword.setVisibility(View.GONE);
        return view;
    }

    protected void startLoad()
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.miss_password)
    public void setMissPassordClick()
    {
        // positiveButtonAction runs the reset flow when the address is valid, first hiding the
        // field behind the spinner. It returns false in every case; dismissal is left to
        // missPassword's success handler.
        ManagerAlertDialog builder = new ManagerAlertDialog(SignInActivity.this)
        {
            @Override
            protected boolean positiveButtonAction()
            {
                if (validFieldsMissPassword())
                {
                    emailMissPassword.setVisibility(View.GONE);
                    progressMissPassword.setVisibility(View.VISIBLE);
                    missPassword(getAlertDialog());
                }
                return false;
            }
        };
        // The listeners passed here do nothing; validation and the request live in
        // positiveButtonAction.
        builder.setTitle(R.string.act_signin_misspassword_title)
                .setView(inflateViewMissPassword())
                .setPositiveButton(R.string.act_signin_misspassword_positive_button,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id)
                            {}
                        })
                .setNegativeButton(R.string.act_signin_misspassword_negative_button,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id)
                            {}
                        });
        // show is called on the builder first, and the dialog it returns is passed through
        // brandAlertDialog, whose result is then shown.
        builder.brandAlertDialog(builder.show()).show();
    }

    @Override
    public void onBackPressed()
    {
        // Back always opens the login screen and finishes, rather than popping to whatever came
        // before.
        goBack();
    }
}
