/*
 * Keeps a featured item's image address, read from the key image, and its name; a missing key
 * gives an empty string, not null.
 */
package com.raltator.johnnyrockets.model;

import org.json.JSONObject;

import java.io.Serializable;

public class FeaturedModel implements Serializable {

    protected String imgUrl;

    protected String name;

    public FeaturedModel(JSONObject jsonObject) {
        imgUrl = jsonObject.optString("image");
        name = jsonObject.optString("name");
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }
}
