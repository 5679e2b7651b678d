/*
 * Wraps one AsyncHttpClient behind a lazily created single instance, so every screen's requests
 * share the same client and its default headers. Each request method hands its arguments straight
 * to the client, which later calls the given handler with the answer.
 */
package com.raltator.johnnyrockets.controller.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The one HTTP client of the app. Headers added here go with every later request.
 */
public class ConnectionController {

    private static ConnectionController INSTANCE;

    private AsyncHttpClient client = new AsyncHttpClient();

    private ConnectionController() {
    }

    /**
     * The first call creates the instance; every later call returns that same one.
     */
    public static ConnectionController getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ConnectionController();
        }
        return INSTANCE;
    }

    /**
     * Key and value go into the client's header map, so calling again with the same key replaces
     * the earlier value instead of sending it twice.
     */
    public void addHeaderClient(String key, String value) {
        client.addHeader(key, value);
    }

    /**
     * The context is what the client files the request under, so requests can later be found or
     * cancelled by screen.
     */
    public void get(Context context, String url, ResponseHandlerInterface handler) {
        client.get(context, url, handler);
    }

    public void get(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(context, url, params, handler);
    }

    public void post(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(context, url, params, handler);
    }

    public void put(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.put(context, url, params, handler);
    }
}
