/*
 * Shows four tappable rows, each opening one social network through an intent built by Intents. No
 * data is loaded, so the loader hooks do nothing.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.utility.Intents;

public class SocialNetworkFragment extends AbstractFragment {

    @InjectView(R.id.facebook)
    RelativeLayout facebook;

    @InjectView(R.id.instagram)
    RelativeLayout instagram;

    @InjectView(R.id.twitter)
    RelativeLayout twitter;

    @InjectView(R.id.youtube)
    RelativeLayout youtube;

    @Override
    protected int getLayoutToInflate() {
        return R.layout.fragment_social_network;
    }

    /**
     * Empty because this screen has no request to wait for, so nothing here toggles visibility.
     */
    @Override
    public void initLoader() {
    }

    @Override
    public void endLoader() {
    }

    @OnClick(R.id.facebook)
    public void setFacebookClick() {
        // startActivity throws ActivityNotFoundException when no installed app resolves the
        // returned intent.
        startActivity(Intents.goToFacebook(getActivity()));
    }

    @OnClick(R.id.twitter)
    public void setTwitterClick() {
        startActivity(Intents.goToTwitter(getActivity()));
    }

    @OnClick(R.id.instagram)
    public void setInstagramClick() {
        startActivity(Intents.goToInstagram(getActivity()));
    }

    @OnClick(R.id.youtube)
    public void setYoutubeClick() {
        startActivity(Intents.goToYoutube(getActivity()));
    }
}
