package com.raltator.johnnyrockets.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

import java.util.Arrays;

/**
 * Wires the Facebook session to the activity's lifecycle and reports each session change and
 * the Graph user of the signed-in person.
 */
public abstract class AbstractFacebookActivity extends AbstractActivity {

    /**
     * The Graph user of the last "me" request, null until one has completed.
     */
    protected GraphUser graphUser;

    private UiLifecycleHelper uiHelper;

    private Session.StatusCallback statusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChanged(session, state, exception);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new UiLifecycleHelper(this, statusCallback);
        uiHelper.onCreate(savedInstanceState);
        // The e-mail is read from the Graph user when a Facebook login leads to sign-up.
        getLoginFacebook().setReadPermissions(Arrays.asList("email"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        uiHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    protected abstract void onSessionStateChanged(Session session, SessionState state, Exception exception);

    protected abstract void onCompletedFacebookLogin(GraphUser user, Response response);

    protected abstract LoginButton getLoginFacebook();

    /**
     * Keeps the Graph user of a "me" request and hands it on.
     */
    public class GraphMeRequestCallback implements Request.GraphUserCallback {
        @Override
        public void onCompleted(GraphUser user, Response response) {
            graphUser = user;
            onCompletedFacebookLogin(user, response);
        }
    }
}
