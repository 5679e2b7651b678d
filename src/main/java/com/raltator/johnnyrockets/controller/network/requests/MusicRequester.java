/*
 * Requests the music list: getMusics starts the activity's loader, then issues a GET to the music
 * endpoint through the shared controller, whose response goes to the given listener.
 */
package com.raltator.johnnyrockets.controller.network.requests;

import com.raltator.johnnyrockets.controller.network.URLs;
import com.raltator.johnnyrockets.controller.network.transformer.BasicArrayTransformer;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;

public class MusicRequester extends AbstractRequester {

    public MusicRequester(AbstractActivity activity) {
        super(activity);
    }

    public void getMusics(BasicArrayTransformer listener) {
        activity.initLoader();
        controller.get(activity, URLs.URL_MUSICS, listener);
    }
}
