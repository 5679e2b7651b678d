package com.raltator.johnnyrockets.controller.network.requests;

import com.loopj.android.http.RequestParams;
import com.raltator.johnnyrockets.controller.network.ConnectionController;
import com.raltator.johnnyrockets.controller.network.WSConfig;
import com.raltator.johnnyrockets.model.enuns.key.UserKey;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;

import java.io.ByteArrayInputStream;
import java.util.Map;

/**
 * Classe destinada a receber requisições
 */
public abstract class AbstractRequester {

    ConnectionController controller;

    /**
     * Atividade que chamou a classe.
     */
    protected AbstractActivity activity;

    /**
     * Instantiates a new Abstract requester.
     *
     * @param activity the activity
     */
    public AbstractRequester(AbstractActivity activity) {
        this.activity = activity;
        controller = ConnectionController.getInstance();
        controller.addHeaderClient(UserKey.X_ACCESSTOKEN.getKey(), WSConfig.getTOKEN());
    }

    public AbstractRequester(AbstractActivity activity, String token) {
        this.activity = activity;
        controller = ConnectionController.getInstance();
        controller.addHeaderClient(UserKey.X_ACCESSTOKEN.getKey(), token);
    }

    /**
     * Make request params with request params.
     *
     * @return the request params
     */
    protected RequestParams makeRequestParamsWith() {
        return makeRequestParamsWith(null, null);
    }

    /**
     * Make request params with request params.
     *
     * @param key   the key
     * @param value the value
     * @return the request params
     */
    protected RequestParams makeRequestParamsWith(String key, String value) {
        return new RequestParams(key, value);
    }

    /**
     * Make request params with request params.
     *
     * @param map the map
     * @return the request params
     */
    protected RequestParams makeRequestParamsWith(Map<String, String> map) {
        return new RequestParams(map);
    }

    /**
     * Add params for image request params.
     *
     * @param params the request params
     * @param key    key do array de params
     * @param type   the type
     * @param bytes  the bytea
     * @return the request params
     */
    protected RequestParams addParams(RequestParams params, String key, String type, byte[] bytes) {
        params.put(key, new ByteArrayInputStream(bytes), type);
        return params;
    }

}
