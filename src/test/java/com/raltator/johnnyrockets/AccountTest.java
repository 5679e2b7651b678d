/*
 * Each test drives the screens as a person would: it starts from launch(), taps views or menu
 * items, and picks up each newly started screen with next(). Answers from the stub web service are
 * awaited with idleUntil or toastSays. Tests share state that lives outside the instance: the
 * stored current user, the request token, the accounts the stub holds, the users counter and
 * Facebook's active session, which closeFacebook clears after each test. Tests that stop the stub
 * restart it in finally, so later tests can still reach it.
 */
package com.raltator.johnnyrockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.raltator.johnnyrockets.controller.network.WSConfig;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.Gender;
import com.raltator.johnnyrockets.model.enuns.MenuDrawableEnum;
import com.raltator.johnnyrockets.stubs.WebServiceStub;
import com.raltator.johnnyrockets.view.activity.AbstractFacebookActivity;
import com.raltator.johnnyrockets.view.activity.HomeActivity;
import com.raltator.johnnyrockets.view.activity.LoginActivity;
import com.raltator.johnnyrockets.view.activity.SignInActivity;
import com.raltator.johnnyrockets.view.activity.SignUpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Jobs 2 to 6: mail sign-up, sign-in, forgot password, Facebook login and logout, from the app's
 * start against the web service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Device {

    private static int users;

    private static String newEmail() {
        return "account" + (++users) + "-" + System.nanoTime() + "@example.com";
    }

    @After
    public void closeFacebook() {
        // Runs after every test so the next launch starts with no Facebook session: the token is
        // closed and cleared, and then the active session is dropped.
        if (Session.getActiveSession() != null)
            Session.getActiveSession().closeAndClearTokenInformation();
        Session.setActiveSession(null);
    }

    /**
     * Waits up to ten seconds for the latest toast to read exactly this text; an earlier toast
     * with the same text that has since been replaced does not count.
     */
    private static boolean toastSays(String text) throws Exception {
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logout is reached through the drawer's profile item and then the screen's logout menu item;
     * home must finish, and the login screen must be the next one started.
     */
    private static LoginActivity logout(HomeActivity home) throws Exception {
        tapDrawer(home, MenuDrawableEnum.PROFILE);
        shadowOf(home).clickMenuItem(R.id.logout);
        assertTrue(home.isFinishing());
        return (LoginActivity) next();
    }

    @Test
    public void signUpByMailStoresUserAndLogoutForgetsIt() throws Exception {
        String email = newEmail();
        HomeActivity home = signedUp(email, "secret");
        UserModel user = Preference.getInstance().getCurrentUser();
        assertEquals("Ana Lima", user.getName());
        assertEquals(email, user.getEmail());
        // signedUp passes 1990, 4, 20 and position 1 to fillSignUp. Month 4, counted from 0, is
        // May, which gives 20/05/1990, and spinner position 1 reads back as FEMALE.
        assertEquals("20/05/1990", user.getBirthday());
        assertEquals(Gender.FEMALE, user.getGender());
        assertFalse(user.getAccessToken().isEmpty());
        // The stored token is the same one WSConfig hands to requests.
        assertEquals(user.getAccessToken(), WSConfig.getTOKEN());

        LoginActivity login = logout(home);
        assertTrue(login.getIntent().getBooleanExtra(LoginActivity.EXTRA_LOGOUT, false));
        // Logout forgets the stored user and empties the token, so a fresh launch lands on the
        // login screen again.
        assertNull(Preference.getInstance().getCurrentUser());
        assertEquals("", WSConfig.getTOKEN());
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void signUpNamesEachMissingFieldInOrder() throws Exception {
        launch().findViewById(R.id.sigup_mail).performClick();
        Activity signUp = next();
        String[] fields = {"name", "email", "birthday", "password"};
        int[] messages = {R.string.act_signup_msg_validfilds_name, R.string.act_signup_msg_validfilds_email,
                R.string.act_signup_msg_validfilds_birthday, R.string.act_signup_msg_validfilds_passowrd};
        // Each pass taps check with one more field filled. An empty form gives the name message,
        // the name alone gives the e-mail one, and name plus e-mail give the birthday one. The
        // last pass has every field filled, but the four-letter password abcd still draws the
        // password message.
        for (int i = 0; i < messages.length; i++) {
            shadowOf(signUp).clickMenuItem(R.id.check);
            assertEquals(fields[i], signUp.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            if (i == 0) type(signUp, R.id.name, "Ana");
            if (i == 1) type(signUp, R.id.email, newEmail());
            // The birthday here is 1 January 1990, since the month is counted from 0.
            if (i == 2) fillSignUp(signUp, "Ana", newEmail(), "abcd", 1990, 0, 1, 0);
        }
        // Validation stopped each tap, so no screen was started.
        assertNull(next());
        // Back from sign-up finishes it and returns to the login screen.
        signUp.onBackPressed();
        assertTrue(signUp.isFinishing());
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void signInByMail() throws Exception {
        String email = newEmail();
        // Makes an account and then logs out, so no user is stored when sign-in starts.
        logout(signedUp(email, "secret"));
        launch().findViewById(R.id.sigin_mail).performClick();
        SignInActivity signIn = (SignInActivity) next();

        shadowOf(signIn).clickMenuItem(R.id.check);
        assertEquals(signIn.getString(R.string.act_signin_msg_validfilds), ShadowToast.getTextOfLatestToast());

        type(signIn, R.id.email, email);
        type(signIn, R.id.password, "wrong");
        shadowOf(signIn).clickMenuItem(R.id.check);
        // A wrong password brings the stub's error text as a toast. It clears only the password,
        // shows the form again and stores no user.
        assertTrue(toastSays("E-mail ou senha incorretos."));
        assertEquals("", ((EditText) signIn.findViewById(R.id.password)).getText().toString());
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.data_box).getVisibility());
        assertNull(Preference.getInstance().getCurrentUser());

        type(signIn, R.id.password, "secret");
        shadowOf(signIn).clickMenuItem(R.id.check);
        final Activity[] home = new Activity[1];
        // The home screen is started only after the answer arrives, so next() is polled inside the
        // wait; the one-element array lets the lambda hand the screen out.
        assertTrue(idleUntil(() -> (home[0] = next()) != null));
        assertTrue(home[0] instanceof HomeActivity);
        assertEquals(email, Preference.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void signInWithoutTheWebServiceShowsTheConnectionFailure() throws Exception {
        launch().findViewById(R.id.sigin_mail).performClick();
        SignInActivity signIn = (SignInActivity) next();
        type(signIn, R.id.email, newEmail());
        type(signIn, R.id.password, "secret");
        // With the stub down, the request gets no HTTP answer at all.
        WebServiceStub.stop();
        try {
            shadowOf(signIn).clickMenuItem(R.id.check);
            // The progress shows as soon as check is tapped, before any answer comes.
            assertEquals(View.VISIBLE, signIn.findViewById(R.id.progress).getVisibility());
            // The toast is the connection message with the status code appended, which is 0 when
            // no answer came.
            assertTrue(toastSays(signIn.getString(R.string.msg_error_connection) + 0));
        } finally {
            // Restarted in finally so that a failed assertion doesn't leave later tests without
            // the service.
            WebServiceStub.start();
        }
        // After the failure, the form is back and the progress is hidden.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.data_box).getVisibility());
        assertEquals(View.GONE, signIn.findViewById(R.id.progress).getVisibility());
        signIn.onBackPressed();
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void forgotPassword() throws Exception {
        String email = newEmail();
        logout(signedUp(email, "secret"));
        launch().findViewById(R.id.sigin_mail).performClick();
        SignInActivity signIn = (SignInActivity) next();
        signIn.findViewById(R.id.miss_password).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = (EditText) dialog.findViewById(R.id.email);

        // An empty address draws the validation toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(signIn.getString(R.string.act_signin_msg_validfilds_misspassword), ShadowToast.getTextOfLatestToast());

        field.setText("nobody@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An address the stub doesn't know brings its error text, and the dialog stays open for
        // another try.
        assertTrue(toastSays("E-mail não cadastrado."));
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, field.getVisibility());

        field.setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A known address brings a confirmation that names it, and the dialog closes.
        assertTrue(toastSays("Enviamos as instruções para recuperar a senha para " + email + "."));
        assertFalse(dialog.isShowing());
    }

    /**
     * Stands in for Facebook's servers: a session opened from an existing token, and the Graph
     * user handed to the app's callback.
     */
    private static void facebookAnswers(LoginActivity login, String token) throws Exception {
        // Opens Facebook's active session from a token built in the test, with the email
        // permission, without reaching Facebook.
        Session.openActiveSessionWithAccessToken(login, AccessToken.createFromExistingAccessToken(token,
                null, null, AccessTokenSource.TEST_USER, Arrays.asList("email")), null);
        // The condition holds at once, so this is a single idle pass that runs what opening the
        // session queued on the looper.
        idleUntil(() -> true);
        GraphUser user = GraphObject.Factory.create(GraphUser.class);
        user.setFirstName("Bia");
        user.setLastName("Souza");
        user.setProperty("email", token + "@example.com");
        user.setProperty("gender", "female");
        // Hands the user to the activity's own callback, so graphUser is kept and
        // onCompletedFacebookLogin runs just as after a "me" request; the response is null.
        login.new GraphMeRequestCallback().onCompleted(user, null);
    }

    @Test
    public void facebookLoginSignsUpAnUnknownUserThenLogsIn() throws Exception {
        // The stub has never seen this token, so the Facebook login finds no account and goes on
        // to sign-up.
        String token = "fb" + System.nanoTime();
        LoginActivity login = (LoginActivity) launch();
        facebookAnswers(login, token);
        final Activity[] next = new Activity[1];
        assertTrue(idleUntil(() -> (next[0] = next()) != null));
        SignUpActivity signUp = (SignUpActivity) next[0];
        // The login screen finishes, and sign-up opens prefilled from the Graph user: first and
        // last name joined, its e-mail, and the text female read as FEMALE.
        assertTrue(login.isFinishing());
        assertEquals("Bia Souza", ((EditText) signUp.findViewById(R.id.name)).getText().toString());
        assertEquals(token + "@example.com", ((EditText) signUp.findViewById(R.id.email)).getText().toString());
        assertEquals(Gender.FEMALE, ((Spinner) signUp.findViewById(R.id.gender)).getSelectedItem());

        // Completes the form with 2 February 1985 (month 1) and gender position 1.
        fillSignUp(signUp, "Bia Souza", token + "@example.com", "secret", 1985, 1, 2, 1);
        shadowOf(signUp).clickMenuItem(R.id.check);
        assertTrue(idleUntil(() -> (next[0] = next()) != null));
        LoginActivity again = logout((HomeActivity) next[0]);
        // Logging out also closes the Facebook session.
        assertFalse(Session.getActiveSession().isOpened());

        // The same token again finds the account made above and goes straight to home, with the
        // stored name and gender.
        facebookAnswers(again, token);
        assertTrue(idleUntil(() -> (next[0] = next()) != null));
        assertTrue(next[0] instanceof HomeActivity);
        assertEquals("Bia Souza", Preference.getInstance().getCurrentUser().getName());
        assertEquals(Gender.FEMALE, Preference.getInstance().getCurrentUser().getGender());
    }

    @Test
    public void facebookLoginFailureOtherThan404ClosesTheSession() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        // With the stub down, the Facebook check fails with status 0 rather than 404, so no
        // sign-up opens.
        WebServiceStub.stop();
        try {
            facebookAnswers(login, "fb" + System.nanoTime());
            assertTrue(toastSays(login.getString(R.string.msg_error_connection) + 0));
        } finally {
            WebServiceStub.start();
        }
        // That failure closes the session, starts no screen and hides the progress.
        assertFalse(Session.getActiveSession().isOpened());
        assertNull(next());
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void backFromLoginClearsTheFacebookSession() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        // Opens a session directly, with no Graph user, to show that pressing back alone clears
        // it.
        Session.openActiveSessionWithAccessToken(login, AccessToken.createFromExistingAccessToken("fb-back",
                null, null, AccessTokenSource.TEST_USER, Arrays.asList("email")), null);
        assertTrue(Session.getActiveSession().isOpened());
        // Back closes the session and finishes the login screen.
        login.onBackPressed();
        assertFalse(Session.getActiveSession().isOpened());
        assertTrue(login.isFinishing());
    }
}
