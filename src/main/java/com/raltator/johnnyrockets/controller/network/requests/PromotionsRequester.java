/*
 * Fetches promotions and highlights with GET requests through the shared controller. Each method
 * first starts the activity's loader and hands the result to a BasicArrayTransformer.
 */
package com.raltator.johnnyrockets.controller.network.requests;

import com.raltator.johnnyrockets.controller.network.URLs;
import com.raltator.johnnyrockets.controller.network.transformer.BasicArrayTransformer;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;

public class PromotionsRequester extends AbstractRequester {

    public PromotionsRequester(AbstractActivity activity) {
        super(activity);
    }

    public void getPromotions(BasicArrayTransformer listener) {
        activity.initLoader();
        controller.get(activity, URLs.URL_PROMOTIONS, listener);
    }

    public void getHighLight(BasicArrayTransformer listener) {
        activity.initLoader();
        controller.get(activity, URLs.URL_PUBLICITY, listener);
    }
}
