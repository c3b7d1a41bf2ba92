/*
 * Builds each launch screen and checks which layout it shows, what first-run state it leaves, and
 * how long the main looper runs before the home is started. The key "open" plus the version code,
 * set to 1, marks this version as already opened; leaving it unset gives the first-run intro.
 * Splash_Screen also creates the notes table in myDB1 and sets open_screen_type. SplashScreenNew
 * moves the database on another thread, records DB_MOVE_neww plus the version code, and only then
 * schedules the home. Timing is checked by advancing the looper's clock just short of and just
 * past each pause.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/**
 * The older launch screen (Splash_Screen), started as Android starts it: its tables, the first-run intro or the plain splash,
 * then the home; and the newer one (SplashScreenNew) on a later open: the database moved once, then the home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenCopyTest {
    /**
     * The application context for preferences and the database.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstOpenShowsTheIntroForFourSecondsThenTheHome() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_intro).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.layy1).getVisibility());
        assertEquals("new", new PreferenceStore().getString(app, "open_screen_type"));
        // The count query throws if the notes table is missing, so a readable first row shows the
        // table exists.
        try (Cursor c = app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null).rawQuery("select count(*) from notes", null)) {
            assertTrue(c.moveToFirst());
        }

        // At 3900 ms nothing has started. 200 ms more (4100 ms in all) starts the home, which
        // places the intro's pause between 3.9 and 4.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Main_open_new.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterOpensShowThePlainSplashForTwoSeconds() {
        // Marks this version as already opened, so the plain splash shows instead of the intro.
        new PreferenceStore().putInt(app, "open" + CalendarUtils.getVersionCode(app), 1);
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.layout_intro).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layy1).getVisibility());
        // After 2000 ms of looper time the home has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Main_open_new.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNewerSplashMovesTheDatabaseOnceThenOpensTheHome() throws Exception {
        PreferenceStore prefs = new PreferenceStore();
        prefs.putInt(app, "open" + CalendarUtils.getVersionCode(app), 1);
        SplashScreenNew splash = Robolectric.buildActivity(SplashScreenNew.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_second_time).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.layout_first_time).getVisibility());
        // The move runs off the main thread in real time, so the flag is polled for up to 200 × 25
        // ms, about 5 seconds.
        for (int i = 0; i < 200 && prefs.getInt(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app)) == 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(1, prefs.getInt(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app)));
        // Without this wait, the idleFor calls could run before the home is scheduled, and the
        // timing checks would not hold.
        awaitTheHomeScheduled();
        // 2900 ms starts nothing and 3100 ms starts the home, so this splash pauses about 3
        // seconds after the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Main_open_new.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theNewerSplashsFirstOpenShowsTheBundledIntroByItsNumericId() throws Exception {
        SplashScreenNew splash = Robolectric.buildActivity(SplashScreenNew.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_first_time).getVisibility());
        // getCreatedFromResId confirms the background was inflated from that drawable resource.
        assertEquals(R.drawable.calendar_hindu_intro_screen,
                shadowOf(splash.findViewById(R.id.image_all).getBackground()).getCreatedFromResId());
        // its database move ends here, not on the main looper of the test after it
        awaitTheHomeScheduled();
    }

    /** The move's end reaches the main thread, which then schedules the home after the splash's pause. */
    private static void awaitTheHomeScheduled() throws InterruptedException {
        // Polls while the latest scheduled task is less than 2900 ms ahead of the clock, meaning
        // the home's delayed post is not yet queued. Up to 400 rounds of 25 ms, about 10 seconds,
        // idling each round so the move's end can reach the main thread.
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis() < 2900; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
