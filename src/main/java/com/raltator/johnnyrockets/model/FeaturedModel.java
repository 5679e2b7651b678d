package com.raltator.johnnyrockets.model;

import org.json.JSONObject;

public class FeaturedModel {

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
