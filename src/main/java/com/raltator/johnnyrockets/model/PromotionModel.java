/*
 * Keeps a promotion's image address, name, info and url, read once from JSON, with the image
 * address taken from the key image; a missing key gives an empty string. Being Serializable, it
 * can go whole into an Intent extra.
 */
package com.raltator.johnnyrockets.model;

import org.json.JSONObject;

import java.io.Serializable;

public class PromotionModel implements Serializable {

    protected String imgUrl;

    protected String name;

    protected String info;

    protected String url;

    public PromotionModel(JSONObject jsonObject) {
        imgUrl = jsonObject.optString("image");
        name = jsonObject.optString("name");
        info = jsonObject.optString("info");
        url = jsonObject.optString("url");
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
