/*
 * Talks to the restaurant endpoints: getRestaurants issues a GET for the list, and postSuggestion
 * posts feedback scores. Both start the activity's loader before sending the request through the
 * shared controller.
 */
package com.raltator.johnnyrockets.controller.network.requests;

import com.raltator.johnnyrockets.controller.network.URLs;
import com.raltator.johnnyrockets.controller.network.transformer.BasicArrayTransformer;
import com.raltator.johnnyrockets.controller.network.transformer.BasicStringTransformer;
import com.raltator.johnnyrockets.model.enuns.key.FeedBackKey;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;

import java.util.HashMap;
import java.util.Map;

public class RestaurantRequester extends AbstractRequester {

    public RestaurantRequester(AbstractActivity activity) {
        super(activity);
    }

    public void getRestaurants(BasicArrayTransformer listener) {
        activity.initLoader();
        controller.get(activity, URLs.URL_RESTAURANTS, listener);
    }

    /**
     * Maps the six string arguments onto FeedBackKey names and sends them as form parameters. The
     * argument names differ from the keys: house becomes the general score and ambient the room
     * score, while service, product and reception keep matching keys.
     */
    public void postSuggestion(String restaurantId, String service, String product, String reception, String ambient, String house, BasicStringTransformer listener) {
        activity.initLoader();
        Map<String, String> params = new HashMap<>();
        params.put(FeedBackKey.GENERAL_SCORE.getKey(), house);
        params.put(FeedBackKey.RESTAURANT_ID.getKey(), restaurantId);
        params.put(FeedBackKey.SERVICE_SCORE.getKey(), service);
        params.put(FeedBackKey.PRODUCT_SCORE.getKey(), product);
        params.put(FeedBackKey.RECEPTION_SCORE.getKey(), reception);
        params.put(FeedBackKey.ROOM_SCORE.getKey(), ambient);

        // The listener receives the reply as a string, not as JSON.
        controller.post(activity, URLs.URL_FEEDBACK, makeRequestParamsWith(params), listener);

    }
}
