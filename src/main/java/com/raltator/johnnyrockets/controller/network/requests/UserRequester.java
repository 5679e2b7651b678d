/*
 * Wraps the user endpoints: registration, two forms of login, profile update, password change and
 * password reset. Each builds form parameters keyed by UserKey and sends them through the shared
 * controller. Registration and both logins take a BasicTransformer; the others take a
 * BasicStringTransformer. Only the first four methods start the activity's loader, while
 * changePassword and resetPassword send without it.
 */
package com.raltator.johnnyrockets.controller.network.requests;

import com.raltator.johnnyrockets.controller.network.URLs;
import com.raltator.johnnyrockets.controller.network.transformer.BasicStringTransformer;
import com.raltator.johnnyrockets.controller.network.transformer.BasicTransformer;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.key.UserKey;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;

import java.util.HashMap;
import java.util.Map;

public class UserRequester extends AbstractRequester {

    public UserRequester(AbstractActivity abstractActivity) {
        super(abstractActivity);
    }

    public void registerUser(UserModel user, String password, BasicTransformer listener) {

        activity.initLoader();

        Map<String, String> params = new HashMap<>();
        params.put(UserKey.NAME.getKey(), user.getName());
        params.put(UserKey.MAIL.getKey(), user.getEmail());
        params.put(UserKey.BIRTHDAY.getKey(), user.getBirthday());
        // getGender() must return a non-null object, because its gender string is read directly.
        params.put(UserKey.GENDER.getKey(), user.getGender().getGender());

        // The access token and the password are each added only when non-null, so a registration
        // can carry either, both or neither.
        if (user.getAccessToken() != null)
            params.put(UserKey.ACCESS_TOKEN.getKey(), user.getAccessToken());
        if (password != null)
            params.put(UserKey.PASSWORD.getKey(), password);


        controller.post(activity, URLs.URL_USER_REGISTER, makeRequestParamsWith(params), listener);
    }

    public void userLogin(String accessToken, BasicTransformer listener) {

        activity.initLoader();
        // Token login sends the access token as its single parameter on a GET.
        controller.get(activity, URLs.URL_USER_LOGIN, makeRequestParamsWith(UserKey.ACCESS_TOKEN.getKey(), accessToken), listener);

    }

    public void userLogin(String email, String password, BasicTransformer listener) {
        activity.initLoader();
        Map<String, String> params = new HashMap<>();
        params.put(UserKey.MAIL.getKey(), email);
        params.put(UserKey.PASSWORD.getKey(), password);
        // Email login uses POST to the same login URL, with mail and password as form fields.
        controller.post(activity, URLs.URL_USER_LOGIN, makeRequestParamsWith(params), listener);
    }

    public void alterProfile(UserModel user, BasicStringTransformer listener) {
        activity.initLoader();

        Map<String, String> params = new HashMap<>();
        params.put(UserKey.NAME.getKey(), user.getName());
        params.put(UserKey.MAIL.getKey(), user.getEmail());
        params.put(UserKey.BIRTHDAY.getKey(), user.getBirthday());
        params.put(UserKey.GENDER.getKey(), user.getGender().getGender());

        // A profile change is sent with PUT and carries the same four fields as registration, with
        // no token or password.
        controller.put(activity, URLs.URL_USER_PROFILE, makeRequestParamsWith(params), listener);
    }

    public void changePassword(String oldPassword, String newPassword, BasicStringTransformer listener) {
        Map<String, String> params = new HashMap<>();
        params.put(UserKey.CURRENT_PASSWORD.getKey(), oldPassword);
        params.put(UserKey.NEW_PASSWORD.getKey(), newPassword);
        // Sent with PUT, holding the current and new password.
        controller.put(activity, URLs.URL_USER_CHANGE_PASSWORD, makeRequestParamsWith(params), listener);
    }

    public void resetPassword(String email, BasicStringTransformer listener) {
        // A reset sends only the email, as a PUT parameter.
        controller.put(activity, URLs.URL_RESETPASSWORD, makeRequestParamsWith(UserKey.MAIL.getKey(), email), listener);
    }
}
