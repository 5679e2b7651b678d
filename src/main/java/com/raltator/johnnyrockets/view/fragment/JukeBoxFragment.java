/*
 * Runs the jukebox screen: it fetches the track list over the network, shows it, and drives
 * playback through a bound radio service. onCreateView binds the service once per instance, and
 * until onServiceConnected stores radioService every control tap is ignored. The track list
 * reaches the service on connection and again whenever the fetch succeeds, whichever comes later.
 * Two broadcast receivers live between onStart and onStop: one keeps the seek bar in step with the
 * media player, and dragging the bar broadcasts the new position. onStop asks the service to stop,
 * and onDestroy unbinds it.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.broadcast.LoadingMusicBroadcast;
import com.raltator.johnnyrockets.controller.broadcast.SeekbarBroadcast;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicArrayListener;
import com.raltator.johnnyrockets.controller.network.requests.MusicRequester;
import com.raltator.johnnyrockets.controller.network.transformer.BasicArrayTransformer;
import com.raltator.johnnyrockets.controller.service.IRadioService;
import com.raltator.johnnyrockets.controller.service.RadioService;
import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.model.MusicModel;
import com.raltator.johnnyrockets.view.activity.AbstractActivity;
import com.raltator.johnnyrockets.view.adapter.MusicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

public class JukeBoxFragment extends AbstractFragment {
    MusicRequester          requester;

    MusicAdapter            adapter;

    LoadingMusicBroadcast   loadingMusicBroadcast;
    SeekbarBroadcast        seekbarBroadcast;

    /**
     * One intent, built once and reused for every seek the user makes; only the progress passed
     * along with it changes.
     */
    Intent                  seekbarIntent;

    /**
     * Null until onServiceConnected; each control handler and getMusic checks it before use.
     */
    IRadioService           radioService;

    /**
     * Non-null once a bind has been requested; startService uses it to bind only once, and
     * onDestroy uses it to decide whether to unbind.
     */
    ServiceConnection       serviceConnection;

    /**
     * The adapter shows this list and the service receives it as its playlist, and list click
     * positions are passed to the service unchanged.
     */
    List<MusicModel>        musicModels;

    @InjectView(R.id.list_juke)
    ListView                listJuke;

    @InjectView(R.id.music_seek_bar)
    SeekBar                 musicProgress;

    @InjectView(R.id.repeat)
    ImageView               repeat;

    @InjectView(R.id.backward)
    ImageView               backward;

    @InjectView(R.id.pause)
    ImageView               pause;

    @InjectView(R.id.play)
    ImageView               play;

    @InjectView(R.id.forward)
    ImageView               forward;

    @InjectView(R.id.random)
    ImageView               random;

    @Override
    protected int getLayoutToInflate() {
        return R.layout.fragment_juke_box;
    }

    @Override
    public void initLoader() {
    }

    @Override
    public void endLoader() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        loadingMusicBroadcast = new LoadingMusicBroadcast();
        // Both receivers are registered in onStart and unregistered in onStop.

        seekbarIntent = Intents.getInstaceSeekbar();
        seekbarBroadcast = new SeekbarBroadcast();

        // The receiver gets the bar now and gets the media player only once the service is bound.
        seekbarBroadcast.setSeekBar(musicProgress);

        musicProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // do nothing
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are broadcast; progress set from code reports fromUser
                // false and is not sent back.
                if (fromUser) {
                    getActivity().sendBroadcast(Intents.alterPositionSeekbarMusic(seekbarIntent, progress, true));
                }
            }
        });

        // Binding before musicModels is created works because onServiceConnected is delivered
        // later on the main thread, after this method has returned.
        startService();
        // A view made again on an instance already bound gets no new onServiceConnected, so its
        // receiver and buttons take the service's state here.
        if (radioService != null) {
            seekbarBroadcast.setMediaPlayer(radioService.getMediaPlayer());
            if (radioService.getMediaPlayer().isPlaying())
                dissablePlayMusicButton();
            if (radioService.isRandom())
                random.setImageResource(R.drawable.ic_random_selected);
            if (radioService.isRepeat())
                repeat.setImageResource(R.drawable.ic_repeat_selected);
        }

        requester = new MusicRequester((AbstractActivity) getActivity());

        musicModels = new ArrayList<MusicModel>();
        // The adapter is built around the empty list, which the callback in getMusic fills in
        // place.
        adapter = new MusicAdapter(getActivity(), musicModels);

        listJuke.setAdapter(adapter);

        getMusic();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        registerLoadingMusicBroadcast();
        registerSeekbarBroadcast();
    }

    @Override
    public void onStop() {
        // Unregistering is wrapped in try blocks because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        super.onStop();
        // While the binding made with BIND_AUTO_CREATE is held, this stop request does not destroy
        // the service; it ends only after onDestroy unbinds.
        stopService();
        unregisterLoadingMusicBroadcast();
        unregisterSeekbarBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindService is reached only when a bind was requested on this instance.
        if (serviceConnection != null)
            getActivity().unbindService(serviceConnection);
    }

    @OnClick(R.id.repeat)
    public void setRepeatClick() {
        // All control handlers need radioService, which stays null until onServiceConnected runs,
        // so until then a tap does nothing.
        if (radioService == null)
            return;
        // Each tap flips the service flag and swaps the icon to match; for example, with repeat
        // on, a tap turns it off and shows the plain icon.
        if (radioService.isRepeat()) {
            radioService.setRepeat(false);
            repeat.setImageResource(R.drawable.ic_repeat);
        } else {
            radioService.setRepeat(true);
            repeat.setImageResource(R.drawable.ic_repeat_selected);
        }
    }

    @OnClick(R.id.backward)
    public void setBackwardClick() {
        if (radioService == null)
            return;
        radioService.backward();
    }

    @OnClick(R.id.pause)
    public void setPauseClick() {
        if (radioService == null)
            return;
        // Play and pause share one spot: pausing shows play, while playing or picking a track
        // shows pause.
        enablePlayMusicButton();
        radioService.pauseMusic();
    }

    @OnClick(R.id.play)
    public void setPlayClick() {
        if (radioService == null)
            return;
        dissablePlayMusicButton();
        radioService.playMusic();
    }

    @OnClick(R.id.forward)
    public void setForwardClick() {
        if (radioService == null)
            return;
        radioService.forward();
    }

    @OnClick(R.id.random)
    public void setRandomClick() {
        if (radioService == null)
            return;
        if (radioService.isRandom()) {
            radioService.setRandom(false);
            random.setImageResource(R.drawable.ic_random);
        } else {
            radioService.setRandom(true);
            random.setImageResource(R.drawable.ic_random_selected);
        }
    }

    @OnItemClick(R.id.list_juke)
    public void setListJukeItemClick(int position) {
        if (radioService == null)
            return;
        dissablePlayMusicButton();
        // The clicked row position is passed on as the playlist index.
        radioService.selectedMusic(position);
    }

    protected void getMusic() {
        requester.getMusics(new BasicArrayTransformer(new AbstractBasicArrayListener((AbstractActivity) getActivity()) {

            @Override
            public void onSucess(JSONArray content, Header[] headers) {

                // The list is cleared first so a repeated fetch replaces the earlier tracks rather
                // than appending to them.
                musicModels.clear();

                for (int i = 0; i < content.length(); i++) {
                    musicModels.add(new MusicModel(content.optJSONObject(i)));
                }

                // If the service bound before this response, it was given the older contents, so
                // the filled list is sent again; otherwise onServiceConnected sends it.
                if (radioService != null)
                    radioService.definePlayList(musicModels);

                adapter.notifyDataSetChanged();
                endLoader();
            }
        }));
    }

    /**
     * Shows play and hides pause; dissablePlayMusicButton does the reverse, so exactly one of the
     * two is visible after either call.
     */
    protected void enablePlayMusicButton() {
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
    }

    protected void dissablePlayMusicButton() {
        play.setVisibility(View.GONE);
        pause.setVisibility(View.VISIBLE);
    }

    protected void registerLoadingMusicBroadcast() {
        getActivity().registerReceiver(loadingMusicBroadcast, new IntentFilter(LoadingMusicBroadcast.BROADCAST_BUFFER));
    }

    protected void unregisterLoadingMusicBroadcast() {
        try {
            getActivity().unregisterReceiver(loadingMusicBroadcast);
        } catch (IllegalArgumentException ex) {}
    }

    protected void registerSeekbarBroadcast() {
        getActivity().registerReceiver(seekbarBroadcast, new IntentFilter(SeekbarBroadcast.BROADCAST_SEEKBAR));
    }

    protected void unregisterSeekbarBroadcast() {
        try {
            getActivity().unregisterReceiver(seekbarBroadcast);
        } catch (IllegalArgumentException ex) {}
    }

    public void startService() {
        if (serviceConnection == null) {
            // Created once per fragment instance; later calls skip both creation and binding.
            serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The cast holds only for the service's local binder, that is, when the
                    // service runs in this process.
                    RadioService.RadioController controller = (RadioService.RadioController) service;
                    radioService = controller.getIRadioService();

                    // The list may still be empty here if the fetch has not finished; the callback
                    // in getMusic sends it again.
                    radioService.definePlayList(musicModels);

                    seekbarBroadcast.setMediaPlayer(radioService.getMediaPlayer());

                    // The controls are set from the service's state, so a track that is already
                    // playing or flags that are already set show correctly.
                    if (radioService.getMediaPlayer().isPlaying()) {
                        dissablePlayMusicButton();
                    }
                    if (radioService.isRandom()) {
                        random.setImageResource(R.drawable.ic_random_selected);
                    }

                    if (radioService.isRepeat()) {
                        repeat.setImageResource(R.drawable.ic_repeat_selected);
                    }
                }
            };
            // BIND_AUTO_CREATE creates the service if it is not running, and the service stays
            // alive while it is bound.
            getActivity().bindService(Intents.radioService(getActivity()), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stopService() {
        // This only asks the service to stop. serviceConnection is kept, so startService will not
        // bind again on this instance; onDestroy unbinds it.
        if (serviceConnection != null) {
            getActivity().stopService(Intents.radioService(getActivity()));
        }
    }
}
