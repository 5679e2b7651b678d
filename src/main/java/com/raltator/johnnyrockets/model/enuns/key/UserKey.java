/*
 * Gives each user field its string key: login, password change, profile data and the X-ACCESSTOKEN
 * key; getKey returns the key for each constant.
 */
package com.raltator.johnnyrockets.model.enuns.key;

public enum UserKey {
    ACCESS_TOKEN("facebookAccessToken"),
    MAIL("email"),
    PASSWORD("password"),
    CURRENT_PASSWORD("currentPassword"),
    NEW_PASSWORD("newPassword"),
    NAME("name"),
    MOBILE("mobile"),
    CPF("cpf"),
    BIRTHDAY("birthday"),
    GENDER("gender"),
    X_ACCESSTOKEN("X-ACCESSTOKEN");

    String key;

    UserKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
