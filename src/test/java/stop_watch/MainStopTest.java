/*
 * Starts Main_stop and toggles its start button four times while Robolectric's system clock is
 * moved forward. It checks that only the running spans add up, and that reset brings the display
 * back to zero.
 */
package stop_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import brinoria.tamilcalender.R;

/** The tools hub's stop watch: runs add up across pauses, reset starts again from zero. */
@RunWith(RobolectricTestRunner.class)
public class MainStopTest {
    @Test
    public void runsAddUpAcrossAPauseAndResetClears() {
        Main_stop activity = Robolectric.buildActivity(Main_stop.class).setup().get();
        Button start = activity.findViewById(R.id.start_but);
        TextView time = activity.findViewById(R.id.time_txt);
        // The display reads minutes:seconds.hundredths.
        assertEquals("00:00.00", time.getText().toString());

        start.performClick();
        // The runs are 61.23 s, then a 5 s pause, then 2 s: 61.23 + 2 = 63.23 s, shown as
        // 01:03.23. The paused span does not count.
        ShadowSystemClock.advanceBy(Duration.ofMillis(61_230));
        start.performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        start.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2_000));
        start.performClick();
        // Draining the looper lets the update posted by the last click reach the text; only the
        // prefix 01:03.2 is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(time.getText().toString().startsWith("01:03.2"));

        ((Button) activity.findViewById(R.id.reset_but)).performClick();
        // Reset shows zero again, in the same format as at start.
        assertEquals("00:00.00", time.getText().toString());
    }
}
