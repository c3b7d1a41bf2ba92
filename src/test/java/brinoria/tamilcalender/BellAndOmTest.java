/*
 * Checks audio_play, the player screen built without extras, whose sound comes only from the
 * sound_falggg preference: 0 for the bell, 1 for om. The bell test checks looping, pause and
 * resume on ply_but, and that btn_close finishes the screen. The om test checks that om shows its
 * icon in a different view, ic_notifications2.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.callbacks.PreferenceStore;

/** Bell and om (tool tags 205 and 206): one player screen, the sound chosen by sound_falggg. */
@RunWith(RobolectricTestRunner.class)
public class BellAndOmTest {

    /**
     * Gives every media source a 3000 ms duration and no preparation delay, so the shadow player
     * can prepare and start any sound.
     */
    @Before
    public void everySoundCanBePlayed() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * The preference must be stored before the build, since the screen picks its sound while it is
     * being set up.
     */
    private audio_play open(int sound) {
        new PreferenceStore().putInt2(RuntimeEnvironment.getApplication(), "sound_falggg", sound);
        return Robolectric.buildActivity(audio_play.class).setup().get();
    }

    @Test
    public void theBellPlaysInALoopAndPausesAndResumes() {
        audio_play bell = open(0);
        assertTrue(bell.player.isPlaying());
        assertTrue(bell.player.isLooping());
        assertEquals(R.drawable.ic_notifications,
                shadowOf(((android.widget.ImageView) bell.findViewById(R.id.ic_notifications)).getDrawable()).getCreatedFromResId());

        bell.findViewById(R.id.ply_but).performClick();
        assertFalse(bell.player.isPlaying());
        bell.findViewById(R.id.ply_but).performClick();
        assertTrue(bell.player.isPlaying());

        bell.findViewById(R.id.btn_close).performClick();
        // Only finishing is checked here; whether closing also stops the player is left
        // unasserted.
        assertTrue(bell.isFinishing());
    }

    @Test
    public void theOmSoundShowsItsOwnIcon() {
        audio_play om = open(1);
        assertTrue(om.player.isPlaying());
        // The om icon is in ic_notifications2, not in the ic_notifications view the bell uses.
        assertEquals(R.drawable.ic_hinduism,
                shadowOf(((android.widget.ImageView) om.findViewById(R.id.ic_notifications2)).getDrawable()).getCreatedFromResId());
    }
}
