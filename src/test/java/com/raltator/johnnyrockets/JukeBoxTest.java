/*
 * Robolectric tests of the jukebox screen and of RadioService, whose songs are URLs on the test
 * web server built from ws.url(). Before each test, each song URL is registered with
 * ShadowMediaPlayer as a 30-second track that takes BUFFERING_MS to prepare, so the main looper's
 * clock must be advanced to move a player from preparing to playing. The screen tests bind a
 * created RadioService to the activity and drive it through its buttons, list and seek bar. The
 * service tests call a Radio subclass directly, which adds only access to the shuffled list.
 */
package com.raltator.johnnyrockets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltator.johnnyrockets.controller.service.RadioService;
import com.raltator.johnnyrockets.controller.utility.Preference;
import com.raltator.johnnyrockets.model.MusicModel;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.model.enuns.Gender;
import com.raltator.johnnyrockets.model.enuns.MenuDrawableEnum;
import com.raltator.johnnyrockets.view.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JukeBoxTest extends Device {

    /** The stand-in's songs, in its order. */
    private static final String[][] SONGS = {
            {"Rock Around the Clock", "Bill Haley"},
            {"Johnny B. Goode", "Chuck Berry"},
            {"Tutti Frutti", "Little Richard"}};

    /** How long the player buffers a song, as a network stream would. */
    private static final int BUFFERING_MS = 500;

    /** The service with its shuffled list in view. */
    public static class Radio extends RadioService {
        /**
         * Returns the randomMusicModels field itself, so tests see the order the service follows
         * in random mode.
         */
        List<MusicModel> shuffled() {
            return randomMusicModels;
        }
    }

    /**
     * Songs are numbered from 1, and the same URL goes to the player shadow and into the playlist,
     * so data sources can be compared directly.
     */
    private static String song(int n) {
        return ws.url() + "musics/" + n + ".mp3";
    }

    @Before
    public void songsCanBeStreamed() {
        // Each song lasts 30000 ms, and its preparation finishes BUFFERING_MS after it starts.
        for (int n = 1; n <= SONGS.length; n++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song(n)),
                    new ShadowMediaPlayer.MediaInfo(30000, BUFFERING_MS));
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs everything due in that time, which is
        // how preparation and playback time pass for the shadow player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tap(View view) {
        // Posted work runs after the click, so the screen and service have reacted before the
        // assertions.
        view.performClick();
        idle();
    }

    /** The song being prepared is song n; once buffered it plays. */
    private static void assertPlays(MediaPlayer player, int n) {
        // The source is checked while the player is still preparing; after BUFFERING_MS,
        // preparation completes and playback must have started.
        assertEquals(DataSource.toDataSource(song(n)), shadowOf(player).getDataSource());
        idleFor(BUFFERING_MS);
        assertTrue(player.isPlaying());
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was loaded from, used to tell plain icons from _selected
        // ones.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** A finger put down and lifted on the seek bar at x. */
    private static void touch(SeekBar bar, float x) {
        // Down and up share one point and are 50 ms apart, sent straight to the seek bar, so only
        // x decides the new progress; y is the bar's vertical middle.
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static ArrayList<MusicModel> playlist() throws Exception {
        // Builds one MusicModel per SONGS entry, in order, each with its name, artist and file URL
        // song(n).
        ArrayList<MusicModel> musics = new ArrayList<MusicModel>();
        for (int n = 1; n <= SONGS.length; n++)
            musics.add(new MusicModel(new JSONObject().put("name", SONGS[n - 1][0])
                    .put("artist", SONGS[n - 1][1]).put("file", song(n))));
        return musics;
    }

    private static Radio radio() throws Exception {
        // Only onCreate runs, and no activity binds this service.
        Radio radio = Robolectric.buildService(Radio.class).create().get();
        radio.definePlayList(playlist());
        return radio;
    }

    @Test
    public void jukeboxListsAndPlaysTheServiceSongs() throws Exception {
        // signedUp is inherited; the test works on the HomeActivity it returns.
        HomeActivity home = signedUp("jukebox@example.com", "segredo");
        // The service's binder is handed to the application, so the jukebox screen binds this very
        // instance and the test can read its player and flags.
        ServiceController<RadioService> service = Robolectric.buildService(RadioService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), service.get().onBind(null));
        MediaPlayer player = service.get().getMediaPlayer();
        tapDrawer(home, MenuDrawableEnum.JUKEBOX);

        final ListView list = (ListView) home.findViewById(R.id.list_juke);
        // Wait until the list holds all three songs, then check each row's name and artist in
        // playlist order.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == SONGS.length));
        for (int i = 0; i < SONGS.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(SONGS[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(SONGS[i][1], ((TextView) row.findViewById(R.id.artist)).getText().toString());
        }

        View play = home.findViewById(R.id.play);
        View pause = home.findViewById(R.id.pause);
        // Clicking row 1 picks song 2. While it buffers, the player is PREPARING, a ProgressDialog
        // shows, and pause replaces play. After BUFFERING_MS it plays and the dialog closes.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        assertEquals(DataSource.toDataSource(song(2)), shadowOf(player).getDataSource());
        assertEquals(State.PREPARING, shadowOf(player).getState());
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertTrue(buffering instanceof ProgressDialog);
        assertTrue(buffering.isShowing());
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        idleFor(BUFFERING_MS);
        assertTrue(player.isPlaying());
        assertFalse(buffering.isShowing());

        // After two seconds of play, pause and then play must resume at the same position rather
        // than restart.
        idleFor(2000);
        tap(pause);
        assertEquals(State.PAUSED, shadowOf(player).getState());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        int at = player.getCurrentPosition();
        tap(play);
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertEquals(at, player.getCurrentPosition());
        assertEquals(View.VISIBLE, pause.getVisibility());

        View forward = home.findViewById(R.id.forward);
        View backward = home.findViewById(R.id.backward);
        // From song 2, forward gives 3 and then wraps to 1; backward from 1 wraps to 3 and then
        // gives 2.
        tap(forward);
        assertPlays(player, 3);
        tap(forward);
        assertPlays(player, 1);
        tap(backward);
        assertPlays(player, 3);
        tap(backward);
        assertPlays(player, 2);

        ImageView repeat = (ImageView) home.findViewById(R.id.repeat);
        ImageView random = (ImageView) home.findViewById(R.id.random);
        // Repeat and random each toggle a service flag and swap their icon between the plain and
        // _selected drawables.
        tap(repeat);
        assertTrue(service.get().isRepeat());
        assertEquals(R.drawable.ic_repeat_selected, icon(repeat));
        tap(repeat);
        assertFalse(service.get().isRepeat());
        assertEquals(R.drawable.ic_repeat, icon(repeat));
        tap(random);
        assertTrue(service.get().isRandom());
        assertEquals(R.drawable.ic_random_selected, icon(random));
        tap(random);
        assertFalse(service.get().isRandom());
        assertEquals(R.drawable.ic_random, icon(random));

        SeekBar seekBar = (SeekBar) home.findViewById(R.id.music_seek_bar);
        // After 200 ms the bar has been set from the player: max is the 30000 ms duration, and
        // progress is above zero but not past the player's current position.
        idleFor(200);
        assertEquals(30000, seekBar.getMax());
        assertTrue(seekBar.getProgress() > 0 && seekBar.getProgress() <= player.getCurrentPosition());
        // The touch lands three quarters of the way along the track between the paddings, about
        // 22500 of 30000. The test asks only for more than 20000 and for the player to be seeked
        // to exactly that progress.
        touch(seekBar, seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * 3 / 4f);
        assertTrue(String.valueOf(seekBar.getProgress()), seekBar.getProgress() > 20000);
        assertEquals(seekBar.getProgress(), player.getCurrentPosition());
    }

    /**
     * Taps before the service is bound do nothing; after the app is left and opened again the seek
     * bar still follows the song; leaving the screen unbinds the service.
     */
    @Test
    public void jukeboxFollowsTheScreenLifecycle() throws Exception {
        // A user is saved directly, so the default launch of HomeActivity shows home.
        Preference.getInstance().saveUser(new UserModel("7", "Ana Lima", "ana@example.com", "20/05/1990", Gender.FEMALE, "token"));
        ServiceController<RadioService> service = Robolectric.buildService(RadioService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), service.get().onBind(null));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ListView drawer = (ListView) home.findViewById(R.id.menu_drawer_list);
        int row = MenuDrawableEnum.getPositionForElement(MenuDrawableEnum.JUKEBOX);
        // Only the pending fragment transactions run, with no idling, so play is tapped as soon as
        // the jukebox screen exists; play must then still be visible.
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
        home.getSupportFragmentManager().executePendingTransactions();
        View play = home.findViewById(R.id.play);
        play.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());

        ListView list = (ListView) home.findViewById(R.id.list_juke);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == SONGS.length));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertPlays(service.get().getMediaPlayer(), 1);
        SeekBar seekBar = (SeekBar) home.findViewById(R.id.music_seek_bar);
        idleFor(200);
        int before = seekBar.getProgress();
        // After stop and restart, the seek bar must keep moving: two seconds later its progress is
        // at least 2000 ms past the earlier reading.
        controller.pause().stop();
        controller.restart().start().resume();
        idleFor(2000);
        assertTrue(seekBar.getProgress() >= before + 2000);

        // Destroying the activity must leave the application with no bound service connection.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void serviceDestroyedReleasesThePlayerAndStopsReporting() throws Exception {
        // Built through a controller so destroy() can run the service's onDestroy.
        ServiceController<Radio> controller = Robolectric.buildService(Radio.class).create();
        controller.get().definePlayList(playlist());
        MediaPlayer player = controller.get().getMediaPlayer();
        controller.get().selectedMusic(0);
        assertPlays(player, 1);
        // After destroy the player must be in END, with no further broadcasts over a second of
        // idling and nothing left on the main looper, which getNextScheduledTaskTime reports as
        // Duration.ZERO.
        controller.destroy();
        assertEquals(State.END, shadowOf(player).getState());
        int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        idleFor(1000);
        assertEquals(sent, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void serviceMovesThroughThePlaylistAndWraps() throws Exception {
        Radio radio = radio();
        MediaPlayer player = radio.getMediaPlayer();
        // With no song picked, backward wraps to the last song (3), forward from 3 wraps to 1, and
        // forward again gives 2.
        radio.backward();
        assertPlays(player, 3);
        radio.forward();
        assertPlays(player, 1);
        radio.forward();
        assertPlays(player, 2);

        // Idling 30000 ms lets the whole song end and the next one start; with repeat on, the song
        // that ended plays again.
        idleFor(30000);
        assertPlays(player, 3);
        radio.setRepeat(true);
        idleFor(30000);
        assertPlays(player, 3);
    }

    @Test
    public void serviceInRandomPlaysTheShuffledList() throws Exception {
        Radio radio = Robolectric.buildService(Radio.class).create().get();
        // A long list is shuffled whole, every time.
        ArrayList<MusicModel> many = new ArrayList<MusicModel>();
        // 100 entries that reuse the three files; each of 100 redefinitions must shuffle to the
        // same set of elements.
        for (int n = 0; n < 100; n++)
            many.add(new MusicModel(new JSONObject().put("file", song(n % SONGS.length + 1))));
        for (int tries = 0; tries < 100; tries++) {
            radio.definePlayList(many);
            assertEquals(new HashSet<MusicModel>(many), new HashSet<MusicModel>(radio.shuffled()));
        }
        ArrayList<MusicModel> musics = playlist();
        // Three songs are often left in list order: define again until the shuffle differs.
        for (int tries = 0; tries < 100 && (tries == 0 || radio.shuffled().equals(musics)); tries++)
            radio.definePlayList(musics);
        List<MusicModel> shuffled = radio.shuffled();
        assertNotEquals(musics, shuffled);
        assertEquals(SONGS.length, shuffled.size());
        assertEquals(new HashSet<MusicModel>(musics), new HashSet<MusicModel>(shuffled));
        radio.setRandom(true);
        MediaPlayer player = radio.getMediaPlayer();
        // In random mode, forward walks the shuffled list. From the start, the first forward plays
        // shuffled index 1, then 2, then wraps to 0, which is i % 3 for i = 1, 2, 3.
        for (int i = 1; i <= SONGS.length; i++) {
            radio.forward();
            assertEquals(DataSource.toDataSource(shuffled.get(i % SONGS.length).getFile()),
                    shadowOf(player).getDataSource());
            idleFor(BUFFERING_MS);
            assertTrue(player.isPlaying());
        }
    }

    @Test
    public void servicePausedResumesWhereItStopped() throws Exception {
        Radio radio = radio();
        MediaPlayer player = radio.getMediaPlayer();
        // Index 1 is song 2. It plays for 5 s and then sits paused for 3 s. playMusic must restart
        // that same source from the paused position.
        radio.selectedMusic(1);
        assertPlays(player, 2);
        idleFor(5000);
        radio.pauseMusic();
        idleFor(3000);
        assertFalse(player.isPlaying());
        int at = player.getCurrentPosition();
        radio.playMusic();
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertEquals(at, player.getCurrentPosition());
        assertEquals(DataSource.toDataSource(song(2)), shadowOf(player).getDataSource());
    }
}
