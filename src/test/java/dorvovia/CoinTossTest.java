/*
 * Checks the coin toss screen: a click on Toss makes the button unclickable, and after three
 * seconds of main-looper time the coin shows the head drawable when coinResult is 0 or the tail
 * when it is 1, with the button clickable again.
 */
package dorvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import brinoria.tamilcalender.R;

/** Coin toss (tool tag 222): the coin spins, then lands on heads or tails. */
@RunWith(RobolectricTestRunner.class)
public class CoinTossTest {

    @Test
    public void aTossLandsOnTheFaceItDrew() {
        Toss_Activity a = Robolectric.buildActivity(Toss_Activity.class).setup().get();
        assertEquals("Toss", ((Button) a.findViewById(R.id.btn)).getText().toString());
        a.findViewById(R.id.btn).performClick();
        assertFalse(a.findViewById(R.id.btn).isClickable());

        // Runs three seconds of queued main-thread work at once, which covers the spin before the
        // coin lands. The face is read from coinResult rather than forced, so the test passes for
        // either outcome.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        ImageView coin = a.findViewById(R.id.iv_new1);
        assertTrue(a.coinResult == 0 || a.coinResult == 1);
        int face = a.coinResult == 0 ? R.drawable.head : R.drawable.tail;
        assertEquals(face, shadowOf(coin.getDrawable()).getCreatedFromResId());
        assertTrue(a.findViewById(R.id.btn).isClickable());
    }
}
