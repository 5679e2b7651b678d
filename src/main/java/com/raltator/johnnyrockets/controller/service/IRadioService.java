/*
 * Playback operations that RadioService implements and hands to bound clients: playlist setup,
 * choosing a track by index, play and pause, repeat and random flags, stepping between tracks and
 * access to the MediaPlayer.
 */
package com.raltator.johnnyrockets.controller.service;

import android.media.MediaPlayer;

import com.raltator.johnnyrockets.model.MusicModel;

import java.util.List;

public interface IRadioService {

	public void definePlayList(List<MusicModel> musics);

	public void selectedMusic(int id);
	
	public void playMusic(int id);

	public void playMusic();

	public void pauseMusic();

	public void setRepeat(boolean repeat);

	public boolean isRepeat();

	public void setRandom(boolean random);

	public boolean isRandom();

	public void backward();

	public void forward();

	public MediaPlayer getMediaPlayer();
}
