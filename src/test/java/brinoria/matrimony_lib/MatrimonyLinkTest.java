package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.tamilcalender.Main_Indexing1;
import standin.StandInServer;

/** The "matrimony" link of the app's router opens the matrimony start screen. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyLinkTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @Test
    public void theMatrimonyLinkOpensTheStartScreenAtItsTerms() throws Exception {
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/matrimony"))).setup().get();
        Intent start = shadowOf(router).getNextStartedActivity();
        assertEquals(Mat_Matrimony.class.getName(), start.getComponent().getClassName());
        Mat_SharedPreference prefs = new Mat_SharedPreference();
        assertEquals("no", prefs.getString(router, "profile_verify"));

        // a member who has not signed in (a late reply of an earlier test's OTP check must not sign this one in)
        prefs.putString(router, "otp_verify", "");
        Mat_Matrimony matrimony = Robolectric.buildActivity(Mat_Matrimony.class, start).setup().get();
        // the matching database is moved off the main thread first; the screen is set up when it reports
        View loadOne = matrimony.findViewById(R.id.line_load_one);
        for (long end = System.currentTimeMillis() + 20000;
                loadOne.getVisibility() != View.GONE && System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // a member who has not signed in sees the terms and the continue button
        assertEquals(View.VISIBLE, matrimony.findViewById(R.id.line_load_two).getVisibility());
        assertEquals(View.GONE, matrimony.findViewById(R.id.line_load_one).getVisibility());
    }
}
