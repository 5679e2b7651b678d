/*
 * Keeps a SeekBar and a MediaPlayer in step through broadcasts that each carry a position under
 * EXTRA_POSITION, defaulting to 0. Both setters must be called first, because until both fields
 * are non-null onReceive ignores every intent.
 */
package com.raltator.johnnyrockets.controller.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.SeekBar;

public class SeekbarBroadcast extends BroadcastReceiver {

    SeekBar seekBar;
    MediaPlayer mediaPlayer;
    public static final String EXTRA_POSITION = "extra-position";
    public static final String EXTRA_ALTER_USER = "extra-alter-user";
    public static final String BROADCAST_SEEKBAR = "com.tyll.getin.controller.service.playmusic.seekbar";

    @Override
    public void onReceive(Context context, Intent intent) {
        int position = intent.getIntExtra(EXTRA_POSITION, 0);

        if (mediaPlayer != null && seekBar != null) {
            // The bar's range is reset to the track duration on each broadcast, so positions share
            // the player's milliseconds.
            seekBar.setMax(mediaPlayer.getDuration());
            // When true, the position came from the user and moves playback; otherwise it reports
            // playback progress and only moves the bar.
            if (intent.getBooleanExtra(EXTRA_ALTER_USER, false))
                mediaPlayer.seekTo(position);
            else
                seekBar.setProgress(position);

        }
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
