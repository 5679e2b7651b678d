package com.raltator.johnnyrockets;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raltator.johnnyrockets.controller.utility.Preference;

/**
 * Prepares what every screen uses before the first one opens: the preferences, which restore the
 * saved token, and the shared image loader.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Preference.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
