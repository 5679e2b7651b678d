/*
 * Reads the three envelope keys once, in the constructor, and keeps data untyped so each getter
 * returns it only in the shape that getter expects.
 */
package com.raltator.johnnyrockets.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Envelope of every web service answer: {"status": bool, "error": text, "data": object, array or
 * text}.
 */
public class AbstractModel {

    protected boolean status;

    protected String error;

    protected Object data;

    public AbstractModel(JSONObject jsonObject) {
        // A missing status reads as false and a missing error as empty text.
        status = jsonObject.optBoolean("status");
        error = jsonObject.optString("error");
        data = jsonObject.opt("data");
    }

    public boolean isStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public JSONObject getData() {
        // For example, with an array as data, getData gives null and getDatas gives the array.
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    public JSONArray getDatas() {
        return data instanceof JSONArray ? (JSONArray) data : null;
    }

    public String getMessageData() {
        return data == null ? null : data.toString();
    }
}
