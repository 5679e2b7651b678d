package com.raltator.johnnyrockets.controller.network.transformer;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltator.johnnyrockets.controller.network.listerners.IListeners;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler of the requesters. An answer with a JSON body, success or failure, goes to
 * transform, which reads the status; a failure without one goes to the listener as a network
 * error.
 */
public abstract class AbstractTransformer<L extends IListeners> extends AsyncHttpResponseHandler {

    protected L listener;

    public AbstractTransformer(L listener) {
        this.listener = listener;
    }

    public abstract void transform(JSONObject jsonObject, int statusCode, Header[] headers);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        deliver(statusCode, headers, responseBody, new JSONException("no JSON body"));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        deliver(statusCode, headers, responseBody, error);
    }

    private void deliver(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        JSONObject jsonObject = toJson(responseBody);
        if (jsonObject != null)
            transform(jsonObject, statusCode, headers);
        else
            listener.onNetworkError(statusCode, headers, responseBody, error);
    }

    private JSONObject toJson(byte[] responseBody) {
        try {
            return responseBody == null ? null : new JSONObject(new String(responseBody, getCharset()));
        } catch (Exception e) {
            return null;
        }
    }
}
