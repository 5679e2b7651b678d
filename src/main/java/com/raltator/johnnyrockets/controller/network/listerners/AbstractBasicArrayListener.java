package com.raltator.johnnyrockets.controller.network.listerners;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * The type Abstract basic array listener.
 */
public abstract class AbstractBasicArrayListener implements IListeners {


    /**
     * The Activity.
     */
    protected AbstractActivity activity;

    /**
     * Instantiates a new Abstract basic array listener.
     *
     * @param activity the activity
     */
    public AbstractBasicArrayListener(AbstractActivity activity) {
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

    /**
     * Método de resposta da aplicação com sucesso
     *
     * @param response the response
     * @param headers  headers retornados.
     */
    public abstract void onSucess(JSONArray response, Header[] headers);

}
