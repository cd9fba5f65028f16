/*
 * Drives MainActivity under Robolectric through its tab switching, the play, pause and stop audio
 * flow, the share menu item and the back key. The audio flow also keeps a "mp" flag in the
 * "MyPref" preferences. Each test first calls start(), after registerAudio has made the raw sound
 * playable. The helpers read results through Robolectric shadows: the button's background resource
 * id, a view's typeface family, and the END state a released player reaches. The main looper is
 * idled so that posted work and fragment transactions finish before any assertion. play() moves
 * the looper clock forward, so the shadow player's position advances by that much time.
 */
package com.jalratia.shreeswamisamarth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.evvarix.Fragment_Read;
import com.evvarix.Fragment_Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Starts MainActivity as Android does and uses it through its tabs, buttons and menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so backStopsPlayerClearsFlagAndCloses can drive pause, stop and destroy after the
     * activity finishes.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The media info gives a 60000 ms duration, so the five-second runs stay inside the clip. Its
     * zero preparation delay lets prepare complete at once.
     */
    @Before
    public void registerAudio() {
        // The host's setup: Robolectric's MediaPlayer plays only sources it has been told of.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                        + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.sree_swami_samarth),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The idle then runs
     * anything those steps posted.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Opens the same preferences file the activity writes, so the "mp" flag can be checked
     * directly.
     */
    private SharedPreferences pref() {
        return activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * Compares the resource id the background drawable was built from, which tells R.drawable.play
     * from R.drawable.pause.
     */
    private int background() {
        return shadowOf(activity.btnPlay.getBackground()).getCreatedFromResId();
    }

    /**
     * Fragment transactions commit on the main looper, so it is idled before the container is
     * looked up.
     */
    private Fragment shown() {
        shadowOf(getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * idleFor advances Robolectric's clock. Playing for five seconds therefore leaves the player
     * at about 5000 ms.
     */
    private void play(Duration time) {
        click(R.id.btnPlay);
        shadowOf(getMainLooper()).idleFor(time);
    }

    /**
     * release() moves the shadow player into END, so this state shows the player was released.
     */
    private static boolean released(MediaPlayer player) {
        return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
    }

    /**
     * Reads the family name the typeface was loaded from, which is the asset path such as
     * "font/gothic.ttf".
     */
    private static String font(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void opensOnReadWithTabsInGothicAndPlayIcon() {
        start();
        assertTrue(shown() instanceof Fragment_Read);
        assertEquals("font/gothic.ttf", font(activity.txtListen));
        assertEquals("font/gothic.ttf", font(activity.txtRead));
        assertEquals("font/gothic.ttf", font(activity.txtSetting));
        assertEquals(View.GONE, activity.relativeLayout.getVisibility());
        assertEquals(R.drawable.play, background());
    }

    /**
     * The flag is committed before start() so that onCreate already sees it when it picks the
     * button icon.
     */
    @Test
    public void flagLeftFromEarlierRunShowsPauseIcon() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("mp", "playing").commit();
        start();
        assertEquals(R.drawable.pause, background());
    }

    /**
     * assertNotSame shows that the read tab builds a new Fragment_Read instead of reusing the
     * first one.
     */
    @Test
    public void listenShowsPlayerAndReadShowsNewTextFragment() {
        start();
        Fragment first = shown();
        click(R.id.listenLinear);
        assertEquals(View.GONE, activity.fragment_container.getVisibility());
        assertEquals(View.VISIBLE, activity.relativeLayout.getVisibility());

        click(R.id.readLinear);
        Fragment read = shown();
        assertTrue(read instanceof Fragment_Read);
        assertNotSame(first, read);
        assertEquals(View.VISIBLE, activity.fragment_container.getVisibility());
        assertEquals(View.GONE, activity.relativeLayout.getVisibility());
        TextView marathi = read.getView().findViewById(R.id.TV1);
        TextView english = read.getView().findViewById(R.id.TV2);
        assertTrue(marathi.getText().toString().startsWith("जय जय सदगुरू स्वामी समर्था"));
        assertTrue(english.getText().toString().startsWith("Jay jay sadguru Swami Samartha"));
        assertEquals("font/gothic.ttf", font(marathi));
        assertEquals("font/gothic.ttf", font(english));
    }

    @Test
    public void settingShowsSettingFragmentAndHidesPlayer() {
        start();
        click(R.id.listenLinear);
        click(R.id.settingLinear);
        assertTrue(shown() instanceof Fragment_Setting);
        assertEquals(View.VISIBLE, activity.fragment_container.getVisibility());
        assertEquals(View.GONE, activity.relativeLayout.getVisibility());
    }

    /**
     * The 5000 to 5100 ms window allows small clock slack around the five seconds played.
     */
    @Test
    public void pauseKeepsPositionAndPlayResumesThere() {
        start();
        play(Duration.ofSeconds(5));
        assertTrue(activity.mp.isPlaying());
        assertTrue(activity.mp.isLooping());
        assertEquals(R.drawable.pause, background());
        assertEquals("playing", pref().getString("mp", null));

        click(R.id.btnPlay);
        // The paused player is kept so the test can show that play builds a fresh one and releases
        // this one. The fresh player then starts near the saved position: after one more second it
        // sits 1000 to 1100 ms past it.
        MediaPlayer pausedPlayer = activity.mp;
        int paused = activity.position;
        assertTrue(paused >= 5000 && paused < 5100);
        assertFalse(activity.mp.isPlaying());
        assertEquals(R.drawable.play, background());
        assertNull(pref().getString("mp", null));

        play(Duration.ofSeconds(1));
        assertTrue(activity.mp.isPlaying());
        assertTrue(released(pausedPlayer));
        int position = activity.mp.getCurrentPosition();
        assertTrue(position >= paused + 1000 && position < paused + 1100);
    }

    /**
     * After stop clears the position to 0, play with no time elapsed must report under 100 ms,
     * meaning it starts from the top.
     */
    @Test
    public void stopForgetsPositionSoPlayStartsAtTop() {
        start();
        play(Duration.ofSeconds(5));
        click(R.id.btnPlay);
        click(R.id.btnStop);
        assertEquals(0, activity.position);
        assertEquals(R.drawable.play, background());
        assertNull(pref().getString("mp", null));

        play(Duration.ZERO);
        assertTrue(activity.mp.isPlaying());
        assertTrue(activity.mp.getCurrentPosition() < 100);
    }

    /**
     * The menu is inflated by hand into a RoboMenu so the share item exists. clickMenuItem then
     * routes the click to onOptionsItemSelected.
     */
    @Test
    public void shareStartsChooserAroundPlainTextSend() {
        start();
        activity.onCreateOptionsMenu(new RoboMenu(activity));
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.jalratia.shreeswamisamarth"));
    }

    /**
     * onBackPressed only stops playback, clears the flag and finishes the activity. The release is
     * checked after the lifecycle is driven by hand.
     */
    @Test
    public void backStopsPlayerClearsFlagAndCloses() {
        start();
        play(Duration.ofSeconds(1));
        activity.onBackPressed();
        assertFalse(activity.mp.isPlaying());
        assertEquals(R.drawable.play, background());
        assertNull(pref().getString("mp", null));
        assertTrue(activity.isFinishing());
        // Finishing does not run the lifecycle here, so the controller moves the activity through
        // pause, stop and destroy, where the player ends up released.
        controller.pause().stop().destroy();
        assertTrue(released(activity.mp));
    }
}
