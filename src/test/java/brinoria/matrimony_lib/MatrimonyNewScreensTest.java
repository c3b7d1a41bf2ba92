/*
 * Starts the newer screens with the intents they read and checks what they show or save. One test
 * saves filter choices, opens the results screen without extras and reads the static id list it
 * fills. Another starts the Telugu match view with name, rasi and star extras and checks the score
 * text. A third drives the newer filter's reset, a mother-tongue edit written to
 * profileFilterTable, and Ok opening the results. Each test registers member 1001 on a cleared
 * store, and tearDown settles against the same server.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;
import standin.StandInServer;

/** The newer generation's screens, started by the intents their code reads. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyNewScreensTest {
    /**
     * Reassigned in each setUp, so tearDown settles the server of the current test.
     */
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

    @Test
    public void newerFilterResultsListTheSavedFiltersMatches() throws Exception {
        // Registers the signed-in member through the sign-up steps, giving the filter and match
        // screens the saved details they read.
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
        // Born in 1950, this member falls outside the saved age range, as the assertion below
        // expects.
        MatrimonyTestSupport.otherMember(server, "2003", "Bala", "1", "1950");
        // the results' list is static: an earlier test's results would end the wait below before this one loads
        Mat_Filter_profile.id_2.clear();
        // the filter's Ok saves the choices, then the results screen opens without extras
        Robolectric.buildActivity(Mat_Filter.class).setup().get().findViewById(R.id.ok_filter).performClick();

        // The controller is kept so the results screen can be paused, stopped and destroyed at the
        // end.
        org.robolectric.android.controller.ActivityController<brinoria.matrimony_lib.Activity.Mat_Filter_List> found =
                Robolectric.buildActivity(brinoria.matrimony_lib.Activity.Mat_Filter_List.class,
                        new Intent(RuntimeEnvironment.getApplication(), brinoria.matrimony_lib.Activity.Mat_Filter_List.class)).setup();
        // The wait checks that 2001 is included, not a count, so the exclusion of 2003 is checked
        // separately.
        await(() -> Mat_Filter_profile.id_2.contains("2001"));
        // born 1950: outside the saved age range
        assertFalse(Mat_Filter_profile.id_2.contains("2003"));
        // Ends the results screen's lifecycle before tearDown settles the server.
        found.pause().stop().destroy();
    }

    /**
     * Builds the Telugu match view for a partner; rasi and star come as "id - name" strings, and
     * the expected row below shows that the number before the dash is the id used.
     */
    private static brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu telugu(String name, String rasi, String star) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu.class)
                .putExtra("name_str", name).putExtra("rasi_str", rasi).putExtra("star_str", star);
        return Robolectric.buildActivity(brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu.class, i).setup().get();
    }

    /**
     * Reads a TextView's text by view id from any activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void teluguMatchLooksUpTheWomanFirstAndAPairWithoutARowGetsNoScore() throws Exception {
        // registration picks rasi 1 and star 1
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        // The partner's star id is 2, and the registered woman has rasi 1 and star 1.
        brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu view = telugu("Arun", "1 - mesam", "2 - star2");
        assertEquals("Kavya", text(view, R.id.gen_name));
        // Her rasi name and star name, on two lines.
        assertEquals("mesam\nstar1", text(view, R.id.gen_star));
        // her star (id 1) first, his (id 2) second: the row "1.2"
        assertEquals("14.5/36", text(view, R.id.mark));
        // A total of 14.5 out of 36 is labelled "Poor".
        assertEquals("Poor", text(view, R.id.value));
        // Each match line gives its label and points out of that part's maximum, here 0 of 1.
        assertEquals("Varna 0/1", text(view, R.id.txt_match1));

        // Star id 3 gives the row "1.3"; with no such row the mark stays empty instead of showing
        // a score.
        brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu none = telugu("Bala", "1 - mesam", "3 - star3");
        assertEquals("", text(none, R.id.mark));
    }

    @Test
    public void newerFilterResetsSavesAListChoiceAndOpensTheResults() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        // the newer home's filter button opens the screen by its class name
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), "brinoria.matrimony_lib.Activity.Mat_Filter");
        brinoria.matrimony_lib.Activity.Mat_Filter filter = Robolectric.buildActivity(brinoria.matrimony_lib.Activity.Mat_Filter.class, open).setup().get();

        // Reset: every list field back to its catch-all, the filter marked as saved
        filter.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_edit));
        assertEquals("yes", new Mat_SharedPreference().getString(filter, "filter"));
        android.database.sqlite.SQLiteDatabase db = filter.database;
        // A direct write gives a known saved choice; ids are stored as a bracketed list, "[1]" for
        // Tamil.
        db.execSQL("update profileFilterTable set mother_tongue = ?, mother_tongue_id = ? where ID = ?", new Object[]{"Tamil", "[1]", "1001"});
        // Rereads the table so the text view reflects the direct write.
        filter.showSavedFilters();
        assertEquals("Tamil", text(filter, R.id.mother_tougue_txt));

        // the mother-tongue list opens with the saved choice ticked; Tamil is swapped for Telugu
        filter.findViewById(R.id.mother_tougue_txt).performClick();
        // Seven entries mean the list has loaded; position 1 is ticked because it matches the
        // saved id.
        await(() -> filter.secondListView.getCount() == 7);
        assertTrue(filter.secondListView.isItemChecked(1));
        // Clicking position 1 unticks Tamil and clicking 2 ticks Telugu; Done then writes the name
        // and "[2]".
        filter.secondListView.performItemClick(filter.secondListView, 1, 1);
        filter.secondListView.performItemClick(filter.secondListView, 2, 2);
        filter.findViewById(R.id.txt_done).performClick();
        android.database.Cursor row = db.rawQuery("select mother_tongue, mother_tongue_id from profileFilterTable where ID = ?", new String[]{"1001"});
        row.moveToFirst();
        assertEquals("Telugu", row.getString(0));
        assertEquals("[2]", row.getString(1));
        row.close();

        // Ok must start the results screen, checked by the next started intent.
        filter.findViewById(R.id.ok_filter).performClick();
        assertEquals(brinoria.matrimony_lib.Activity.Mat_Filter_List.class.getName(),
                org.robolectric.Shadows.shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
    }
}
