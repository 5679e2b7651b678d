/*
 * Reads a restaurant once from JSON, mapping the key address to fullAddress and the key image to
 * imageUrl, and turns a list of restaurants into an array.
 */
package com.raltator.johnnyrockets.model;

import org.json.JSONObject;

import java.util.List;

public class RestaurantModel {

    protected String id;

    protected String name;

    protected String fullAddress;

    protected boolean delivery;

    protected String imageUrl;

    public RestaurantModel(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        fullAddress = jsonObject.optString("address");
        // A missing delivery key reads as false.
        delivery = jsonObject.optBoolean("delivery");
        imageUrl = jsonObject.optString("image");
    }

    /**
     * The restaurants for a list that shows their names, which toString gives.
     */
    public static RestaurantModel[] getNames(List<RestaurantModel> restaurants) {
        // The array keeps the list's order; an empty list gives an empty array.
        return restaurants.toArray(new RestaurantModel[restaurants.size()]);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        // From the JSON constructor this is never null, because a missing name is read as empty
        // text.
        return name;
    }
}
