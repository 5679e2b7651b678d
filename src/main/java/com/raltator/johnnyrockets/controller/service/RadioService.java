/*
 * Bound Android service that plays a list of MusicModel files through a single MediaPlayer and
 * reports progress with broadcasts. A client binds, gets IRadioService from RadioController and
 * must call definePlayList before any play call. playMusic or selectedMusic then prepares a track
 * asynchronously; onPrepared starts it, and onCompletion either replays it or moves forward.
 * positionMusic, the repeat and random flags and inPause are shared by all of these calls, while a
 * Handler loop broadcasts the playback position every 100 ms.
 */
package com.raltator.johnnyrockets.controller.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.model.MusicModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RadioService extends Service implements IRadioService {

	/**
	 * The Binder that onBind returns; its only job is to hand back this service instance.
	 */
	private RadioController controller = new RadioController();

	protected MediaPlayer mediaPlayer;
	protected List<MusicModel> musicModels;
	protected ArrayList<MusicModel> randomMusicModels;
	/**
	 * Index into musicModels, or into randomMusicModels when random is on; forward and backward
	 * wrap it within the size of musicModels.
	 */
	protected int positionMusic;
	protected boolean isRepeat;
	protected boolean isRandom;
	/**
	 * Set by pauseMusic so that the next playMusic() resumes the current track instead of
	 * reloading it.
	 */
	protected boolean inPause;
	private Handler handlerSeekbar;
	
	/**
	 * Both intents are created once in onCreate and reused for every broadcast, with only their
	 * extras rewritten.
	 */
	Intent loadingMusic;
	Intent seekbarPosition;

	@Override
	public IBinder onBind(Intent intent) {
		return controller;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		loadingMusic = Intents.getInstaceLoadingMusic();
		seekbarPosition = Intents.getInstaceSeekbar();
		
		// The runnable reposts itself every 100 ms, so the position loop keeps running until
		// onDestroy removes it.
		this.sendUpdatesToUI = new Runnable() {
	        public void run() {
	            setSeekbar();
	            handlerSeekbar.postDelayed(this, 100);
	        }
	    };
		
		handlerSeekbar = new Handler();
		handlerSeekbar.postDelayed(this.sendUpdatesToUI, 100);
		
		positionMusic = 0;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		mediaPlayer.setVolume(1.0f, 1.0f);
		// Playback starts only after asynchronous preparation finishes, and the loading broadcast
		// with "0" goes out first.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				sendBufferCompleteBroadcast();
				playMedia();
			}
		});
		
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// With repeat on, the track at positionMusic replays; otherwise forward moves on,
				// wrapping from the last track to the first.
				if(isRepeat)
					playMusic();
				else
					forward();
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loop is stopped before release because each tick calls isPlaying, which a released
		// MediaPlayer rejects.
		handlerSeekbar.removeCallbacks(sendUpdatesToUI);
		mediaPlayer.release();
		// Sends "2" on the loading intent so listeners can reset their play and stop state.
		resetButtonPlayStopBroadcast();
	}
	
	protected void playMedia() {
		if (!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}
	
	Runnable sendUpdatesToUI;
	
	protected void setSeekbar(){
		if(mediaPlayer.isPlaying())
			sendBroadcast(Intents.alterPositionSeekbarMusic(seekbarPosition, mediaPlayer.getCurrentPosition(), false));
    }
	
	/**
	 * Example with three tracks: from position 0 this steps back to 2.
	 */
	protected int getPositionBackward(){
		positionMusic--;
		if(positionMusic < 0)
			positionMusic = musicModels.size()-1;
		return positionMusic;	
	}
	
	/**
	 * Example with three tracks: from position 2 this steps forward to 0.
	 */
	protected int getPositionForward(){
		positionMusic++;
		if(positionMusic >= musicModels.size())
			positionMusic = 0;
		return positionMusic;	
	}
	
	private void sendBufferingBroadcast(){
        sendBroadcast(Intents.alterStatusLoadingMusic(loadingMusic, "1"));
    }

    private void sendBufferCompleteBroadcast(){
        sendBroadcast(Intents.alterStatusLoadingMusic(loadingMusic, "0"));
    }
    
    private void resetButtonPlayStopBroadcast(){
        sendBroadcast(Intents.alterStatusLoadingMusic(loadingMusic, "2"));
    }

	@Override
	public void definePlayList(List<MusicModel> musics) {
		
		musicModels = musics;
		// The cast requires the caller to pass an ArrayList, or it throws ClassCastException; the
		// shallow clone is shuffled once, so random mode plays the same tracks in a fixed
		// different order until the next call.
		randomMusicModels = (ArrayList<MusicModel>) ((ArrayList<MusicModel>) musics).clone(); 
		Collections.shuffle(randomMusicModels);
	}
	
	@Override
	public void selectedMusic(int id) {
		try{
			mediaPlayer.reset();
			// Always indexes the unshuffled list, whatever the random flag says.
			mediaPlayer.setDataSource(musicModels.get(id).getFile());
			sendBufferingBroadcast();
			mediaPlayer.prepareAsync();
			// The position changes only when preparation was started without an exception; a
			// caught failure keeps the old index.
			positionMusic = id;
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}catch(IllegalStateException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	@Override
	public void playMusic(int id) {
		try{
			mediaPlayer.reset();
			// The same index selects from the shuffled copy when random is on.
			mediaPlayer.setDataSource(isRandom ? randomMusicModels.get(id).getFile() : musicModels.get(id).getFile());
			sendBufferingBroadcast();
			mediaPlayer.prepareAsync();
			positionMusic = id;
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}catch(IllegalStateException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void playMusic() {
		// Resumes only after pauseMusic; otherwise the track at positionMusic is reloaded from the
		// beginning.
		if(inPause) {
			mediaPlayer.start();
			inPause = false;
		}else {
			playMusic(positionMusic);
		}
	}

	@Override
	public void pauseMusic() {
		mediaPlayer.pause();
		inPause = true;
	}

	@Override
	public void setRepeat(boolean repeat) {
		isRepeat = repeat;
	}

	@Override
	public boolean isRepeat() {
		return isRepeat;
	}

	@Override
	public void setRandom(boolean random) {
		isRandom = random;
	}

	@Override
	public boolean isRandom() {
		return isRandom;
	}

	@Override
	public void backward() {
		playMusic(getPositionBackward());
	}

	@Override
	public void forward() {
		playMusic(getPositionForward());
	}

	@Override
	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public class RadioController extends Binder {
		public IRadioService getIRadioService() {
			return RadioService.this;
		}
	}
}
