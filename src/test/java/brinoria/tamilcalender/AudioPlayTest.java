/*
 * Checks AudioPlay, the sound screen built from an intent whose "filee" extra is "bell" and whose
 * sound is chosen by the sound_falggg preference. One test toggles play and pause on ply_but, then
 * closes with btn_close. The other test presses back while "activity_open_from" is "shortcut" and
 * expects the sound to stop and SplashScreen to start.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.callbacks.PreferenceStore;

/** The newer sound player (AudioPlay), started as its intent carries the sound: the bell or om sound loops, pauses and resumes; close and back leave it. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * ShadowMediaPlayer cannot prepare a source it has no media info for. Giving every source a
     * 3000 ms duration and no preparation delay lets the player start at once.
     */
    @Before
    public void everySoundCanBePlayed() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * The preference is written before the activity is built because the screen reads it during
     * setup. Value 0 gives the bell and 1 gives om, as the two tests use them.
     */
    private AudioPlay open(int sound) {
        new PreferenceStore().putInt2(app, "sound_falggg", sound);
        return Robolectric.buildActivity(AudioPlay.class, new Intent(app, AudioPlay.class).putExtra("filee", "bell")).setup().get();
    }

    @Test
    public void theBellLoopsPausesResumesAndCloses() {
        AudioPlay bell = open(0);
        assertTrue(bell.mediaPlayer.isPlaying());
        assertTrue(bell.mediaPlayer.isLooping());
        assertEquals(R.drawable.ic_notifications,
                shadowOf(bell.getBinding().icNotifications.getDrawable()).getCreatedFromResId());

        // ply_but toggles playback: the first tap pauses and the second resumes, while looping
        // stays set.
        bell.findViewById(R.id.ply_but).performClick();
        assertFalse(bell.mediaPlayer.isPlaying());
        bell.findViewById(R.id.ply_but).performClick();
        assertTrue(bell.mediaPlayer.isPlaying());

        bell.findViewById(R.id.btn_close).performClick();
        assertFalse(bell.mediaPlayer.isPlaying());
        assertTrue(bell.isFinishing());
    }

    @Test
    public void backStopsTheOmSoundAndFromAShortcutRestartsTheApp() {
        // commit() writes synchronously, so the value is in place before the activity reads it in
        // setup.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("activity_open_from", "shortcut").commit();
        AudioPlay om = open(1);
        assertTrue(om.mediaPlayer.isPlaying());
        om.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(om.mediaPlayer.isPlaying());
        Intent restart = shadowOf(om).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue(om.isFinishing());
    }
}
