/*
 * Tests the partner-preference screen against StandInServer and the local partnerTable. setUp
 * clears the server, creates the local tables and seeds two members, with 1001 saved as the
 * signed-in user. Each test opens the screen with "via" and "show" extras, sets choices through
 * the range bar or the option list, and saves with ok_filter. It then checks the mat_partner_prefs
 * row the server keeps and the local row read by partnerColumn. Reset, skip and closing from the
 * registration flow are covered too. await and tearDown drain the main looper because the option
 * lists and save replies arrive asynchronously.
 */
package brinoria.matrimony_lib.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.imagepicker.SeekBarRangedView;
import standin.StandInServer;

/**
 * The partner preference, started by the intent it reads ("via", "show"): an age range and a
 * list option chosen and saved (kept by the server and in partnerTable), and skip.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyPartnerPreferenceTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        // the program's start (Mat_Matrimony) makes the local tables
        Mat_Matrimony.createTables(app);
        // 1001 is the signed-in member (set at 458) and 1002 a second member of the other gender.
        member("1001", "Female", "1997-05-12");
        member("1002", "Male", "1994-02-01");
        // widowed: the match of the marital status chosen below
        server.store.find("mat_members", "user_id", "1002").get(0).put("primary[marital_status]", "2");
        new Mat_SharedPreference().putString(app, "user_id", "1001");
    }

    private void member(String id, String gender, String dob) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("user_id", id);
        row.put("profile_verify", "yes");
        row.put("primary[gender]", gender);
        row.put("primary[dob]", dob);
        server.store.insert("mat_members", row);
    }

    @After
    public void tearDown() throws Exception {
        // Drains the looper for one second of real time so replies still in flight are handled
        // inside this test.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Like the registration test's helper: advances looper time 100 ms and sleeps 20 ms each
     * round, failing after 15 seconds.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Opens the screen as reached from editing, with "show" deciding whether skip is offered.
     */
    private Mat_Partnerprefrence open(String show) {
        Intent intent = new Intent(app, Mat_Partnerprefrence.class).putExtra("via", "edit").putExtra("show", show);
        return Robolectric.buildActivity(Mat_Partnerprefrence.class, intent).setup().get();
    }

    /**
     * Reads one column of the row whose ID is 1001, or null when there is no row; the column name
     * is concatenated into the SQL.
     */
    private String partnerColumn(String column) {
        SQLiteDatabase db = app.openOrCreateDatabase("matrimony", 0, null);
        try (Cursor c = db.rawQuery("select " + column + " from partnerTable where ID=?", new String[]{"1001"})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void preferencesAreChosenAndSaved() throws Exception {
        Mat_Partnerprefrence screen = open("yes");
        // the first open writes the no-preference row
        assertEquals(app.getString(R.string.does_not_matter), screen.maritalStatusTxt.getText().toString());
        assertEquals("", partnerColumn("marital_status_id"));

        SeekBarRangedView bar = screen.findViewById(R.id.range_bar);
        // Setting the bar's values updates both age fields at once.
        bar.setSelectedValues(25, 32);
        assertEquals("25", screen.ageFrom.getText().toString());
        assertEquals("32", screen.ageTo.getText().toString());

        screen.maritalStatusTxt.performClick();
        ListView list = screen.findViewById(R.id.list1);
        // Five rows: the any row at 0 and four options loaded from the server.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals("Doesn`t Matter", list.getAdapter().getItem(0));
        // Position 2 is Widowed; the tag keeps the chosen ids as a bracketed list, here "[2]".
        shadowOf(list).performItemClick(2);
        screen.findViewById(R.id.txt_done).performClick();
        assertEquals("Widowed", screen.maritalStatusTxt.getText().toString());
        assertEquals("[2]", screen.maritalStatusTxt.getTag().toString());

        screen.findViewById(R.id.ok_filter).performClick();
        await(screen::isFinishing);
        List<Map<String, String>> kept = server.store.find("mat_partner_prefs", "user_id", "1001");
        assertEquals(1, kept.size());
        // The server gets the plain id 2, while the local table keeps "[2]"; fields left unchosen
        // are sent empty.
        assertEquals("2", kept.get(0).get("primary[marital_status]"));
        assertEquals("", kept.get(0).get("secondary[country]"));
        assertEquals("[2]", partnerColumn("marital_status_id"));
        assertEquals("Widowed", partnerColumn("marital_status_name"));
        // After this save the local count column holds 1.
        assertEquals("1", partnerColumn("count"));
    }

    @Test
    public void aDisabilityChoiceIsSentAndShownAgain() throws Exception {
        server.store.find("mat_members", "user_id", "1002").get(0).put("secondary[disability]", "1");
        Mat_Partnerprefrence screen = open("yes");
        screen.disabilityTxt.performClick();
        ListView list = screen.findViewById(R.id.list1);
        // Three rows: the any row and two options.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Position 1 is None, which is sent to the server as 1.
        shadowOf(list).performItemClick(1);
        screen.findViewById(R.id.txt_done).performClick();
        assertEquals("None", screen.disabilityTxt.getText().toString());

        screen.findViewById(R.id.ok_filter).performClick();
        await(screen::isFinishing);
        assertEquals("1", server.store.find("mat_partner_prefs", "user_id", "1001").get(0).get("secondary[disability]"));
        // A fresh open reads the saved choice back into the label.
        assertEquals("None", open("yes").disabilityTxt.getText().toString());
    }

    @Test
    public void theAnyRowAndTheOptionsExcludeEachOther() throws Exception {
        Mat_Partnerprefrence screen = open("yes");
        screen.maritalStatusTxt.performClick();
        ListView list = screen.findViewById(R.id.list1);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Two options can be ticked together, but ticking the any row at 0 clears them.
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(2);
        assertTrue(list.isItemChecked(1) && list.isItemChecked(2));
        shadowOf(list).performItemClick(0);
        assertFalse(list.isItemChecked(1) || list.isItemChecked(2));
        screen.findViewById(R.id.txt_done).performClick();
        assertEquals(app.getString(R.string.does_not_matter), screen.maritalStatusTxt.getText().toString());
        // Having no preference leaves an empty string as the tag.
        assertEquals("", screen.maritalStatusTxt.getTag());
    }

    @Test
    public void aSaveThatTheServerRefusesKeepsNothing() throws Exception {
        // With the store emptied, the save still reaches the server and a prefs row appears, yet
        // the screen must stay open and the local row keep its empty id.
        server.store.clear();
        Mat_Partnerprefrence screen = open("yes");
        screen.maritalStatusTxt.setText("Widowed");
        screen.maritalStatusTxt.setTag("[2]");
        screen.findViewById(R.id.ok_filter).performClick();
        await(() -> !server.store.find("mat_partner_prefs", "user_id", "1001").isEmpty());
        // Gives the reply half a second of looper time to be handled before checking that nothing
        // changed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertFalse(screen.isFinishing());
        assertEquals("", partnerColumn("marital_status_id"));
    }

    @Test
    public void resetTakesEveryChoiceBackAndTellsTheServer() throws Exception {
        // the first open writes the row
        open("yes");
        SQLiteDatabase db = app.openOrCreateDatabase("matrimony", 0, null);
        // Writes a choice straight into the local row, so the next open shows it without a save.
        db.execSQL("update partnerTable set marital_status_name=?, marital_status_id=? where ID=?", new Object[]{"Widowed", "[2]", "1001"});
        Mat_Partnerprefrence screen = open("yes");
        assertEquals("Widowed", screen.maritalStatusTxt.getText().toString());

        // On this screen the edit item opens the reset confirmation.
        shadowOf(screen).clickMenuItem(R.id.action_edit);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.does_not_matter), screen.maritalStatusTxt.getText().toString());
        // After reset the label and the local id are both back to no preference, and the server
        // receives an empty marital status.
        assertEquals("", partnerColumn("marital_status_id"));
        await(() -> !server.store.find("mat_partner_prefs", "user_id", "1001").isEmpty());
        assertEquals("", server.store.find("mat_partner_prefs", "user_id", "1001").get(0).get("primary[marital_status]"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Reset saves but does not close the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void leavingOutsideEditClosesTheRegistrationToo() {
        // A live registration screen, which closing the preference screen from the registration
        // flow must also finish.
        Mat_Registration_New reg = Robolectric.buildActivity(Mat_Registration_New.class, new Intent(app, Mat_Registration_New.class)).setup().get();
        Intent intent = new Intent(app, Mat_Partnerprefrence.class).putExtra("via", "registration").putExtra("show", "yes");
        Mat_Partnerprefrence screen = Robolectric.buildActivity(Mat_Partnerprefrence.class, intent).setup().get();
        shadowOf(screen).clickMenuItem(R.id.action_close);
        assertTrue(screen.isFinishing());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void skipGoesOnAndIsHiddenWhenAsked() {
        Mat_Partnerprefrence screen = open("yes");
        assertEquals(View.VISIBLE, screen.skipTxt.getVisibility());
        screen.skipTxt.performClick();
        assertTrue(screen.isFinishing());
        // "show" set to "no" hides skip entirely (GONE).
        assertEquals(View.GONE, open("no").skipTxt.getVisibility());
    }
}
