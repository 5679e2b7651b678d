/*
 * Holds the signed-in user's profile and token. It is filled either from a web service answer or
 * field by field through the setters. Being Serializable, it can be written out or passed on
 * whole. Only the id has no setter, so it is fixed by whichever constructor built the object.
 */
package com.raltator.johnnyrockets.model;

import com.raltator.johnnyrockets.model.enuns.Gender;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The signed-in user. accessToken is the web service's API token, sent as X-ACCESSTOKEN; before
 * a Facebook sign-up it holds the Facebook token.
 */
public class UserModel implements Serializable {

    protected String id;

    protected String name;

    protected String email;

    protected String birthday;

    protected Gender gender;

    protected String accessToken;

    /**
     * Leaves every field null until the setters fill them.
     */
    public UserModel() {
    }

    public UserModel(JSONObject jsonObject) {
        // The JSON key apiToken becomes accessToken, and the other keys match the field names.
        // Missing keys give empty strings, and the gender text is left to Gender.findByGender to
        // turn into a Gender.
        this(jsonObject.optString("id"), jsonObject.optString("name"), jsonObject.optString("email"),
                jsonObject.optString("birthday"), Gender.findByGender(jsonObject.optString("gender")),
                jsonObject.optString("apiToken"));
    }

    public UserModel(String id, String name, String email, String birthday, Gender gender, String accessToken) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.birthday = birthday;
        this.gender = gender;
        this.accessToken = accessToken;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
