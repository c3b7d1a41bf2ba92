/*
 * Tests the star-match screen Mat_Porutham_view for a member registered through the four steps.
 * registerThroughSteps stores the member's rasi and star, and the test opens the screen for
 * another profile. That profile's name, rasi and star are passed as "id - name" extras. The screen
 * then shows a score, a verdict and yes/no results for single matches, and shows no score when the
 * profile has no stars.
 */
package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brinoria.matrimony_lib.Activity.Mat_Porutham_view;
import standin.StandInServer;

/**
 * Star compatibility between the registered member (star and rasi from registration) and a
 * viewed profile: the porutham row is looked up woman first, man second.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyStarMatchTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    /**
     * Builds the screen from the three extras alone; rasi and star are given as "id - name", or
     * left empty.
     */
    private static Mat_Porutham_view open(String name, String rasi, String star) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Mat_Porutham_view.class)
                .putExtra("name_str", name).putExtra("rasi_str", rasi).putExtra("star_str", star);
        return Robolectric.buildActivity(Mat_Porutham_view.class, i).setup().get();
    }

    /**
     * Reads a shown text by view id, so each assertion compares the screen exactly as drawn.
     */
    private static String text(Mat_Porutham_view v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aWomanMemberSeesTheScoreWithAMan() throws Exception {
        // registration picks rasi 1 and star 1 (Mesham, Aswini)
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        // Arun is the man, so the registered Kavya's star is the first part of the looked-up row.
        Mat_Porutham_view view = open("Arun", "2 - ரிஷபம்", "4 - ரோகிணி");
        assertEquals("Kavya", text(view, R.id.gen_name));
        assertEquals("மேஷம்\nஅஸ்வினி", text(view, R.id.gen_star));
        // her Aswini with his Rohini: the row "1.4" (111010101110)
        assertEquals("8/12", text(view, R.id.mark));
        assertEquals("Good", text(view, R.id.value));
        assertEquals("Yes", text(view, R.id.txt_match3));
        assertEquals("No", text(view, R.id.txt_match4));
    }

    @Test
    public void aManMemberIsLookedUpSecondAndAProfileWithoutStarsGetsNoScore() throws Exception {
        // Gender id "1" with "Male" registers a man, which puts the viewed woman's star first in
        // the lookup.
        MatrimonyTestSupport.registerThroughSteps(server, "1002", "9876543211", "Arun", "Male", "1", "1995");
        // her row (Mesham, Bharani) comes first: "2.1" gives stree dheerga and 9/12, where "1.2" would not
        Mat_Porutham_view view = open("Divya", "1 - மேஷம்", "2 - பரணி");
        assertEquals("9/12", text(view, R.id.mark));
        assertEquals("Very good", text(view, R.id.value));
        assertEquals("Yes", text(view, R.id.txt_match4));
        assertEquals("No", text(view, R.id.txt_match3));

        // With empty rasi and star, the name is still shown but the mark stays empty.
        Mat_Porutham_view none = open("Meena", "", "");
        assertEquals("Meena", text(none, R.id.ladi_name));
        assertEquals("", text(none, R.id.mark));
    }
}
