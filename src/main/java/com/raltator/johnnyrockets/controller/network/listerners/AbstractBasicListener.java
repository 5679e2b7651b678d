/*
 * Base for request callbacks whose success payload is a JSON object; subclasses implement
 * onSucess, while both failure paths are handled here. Each failure shows a message on the stored
 * activity and ends its loader, and the network one appends the HTTP status code to a string
 * resource.
 */
package com.raltator.johnnyrockets.controller.network.listerners;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The type Abstract basic listener.
 */
public abstract class AbstractBasicListener implements IListeners {

    /**
     * The Activity.
     */
    protected AbstractActivity activity;

    /**
     * Instantiates a new Abstract basic listener.
     *
     * @param activity the activity
     */
    public AbstractBasicListener(AbstractActivity activity) {
        // A null activity leaves the field null, and both error handlers then do nothing.
        if (activity != null)
            this.activity = activity;
    }

    @Override
    public void onNetworkError(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (this.activity != null) {
            activity.notification(activity.getString(R.string.msg_error_connection) + statusCode);
            activity.endLoader();
        }
    }

    @Override
    public void onServerError(String msg, int cod) {
        if (this.activity != null) {
            activity.notification(msg);
            activity.endLoader();
        }
    }

    public abstract void onSucess(JSONObject response, Header[] headers);

}
