/*
 * Gives each feedback score field, and the restaurant id, the string key that getKey returns for
 * that constant.
 */
package com.raltator.johnnyrockets.model.enuns.key;

public enum FeedBackKey {
    GENERAL_SCORE("generalScore"),
    ROOM_SCORE("roomScore"),
    PRODUCT_SCORE("productScore"),
    RECEPTION_SCORE("receptionScore"),
    SERVICE_SCORE("serviceScore"),
    RESTAURANT_ID("restaurant_id");

    String key;

    FeedBackKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
