/*
 * Robolectric tests of Main_Remainder_popup. Each test inserts a reminder into the notes table of
 * myDB1 and opens the popup with that row's id as alarm_id. The tests check the time, title and
 * description shown, and the heading chosen by remaind_type. Snooze is expected to pass the same
 * id on to Snooze_Activity. Close, done, back and a "finish" broadcast are each expected to finish
 * the popup, and a missing id is expected to leave the views blank. The vibrator is expected to
 * run while the popup is open and to stop once it is paused.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The full-screen reminder popup (Main_Remainder_popup), opened with the note's alarm_id as its intent carries it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderPopupTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A note in myDB1's notes table, as the notes screens keep it. */
    private int note(String title, String des, String time, String type) {
        SQLiteDatabase db = app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);");
        db.execSQL("insert into notes (title,des,date,time,isremaind,isclose,remaind_type) values (?,?,'16/12/2026',?,1,0,?)",
                new Object[]{title, des, time, type});
        // With AUTOINCREMENT the new row has the highest id, so max(id) returns it. The database
        // is closed after the read in the finally block.
        try (Cursor c = db.rawQuery("select max(id) from notes", null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    /**
     * setup runs create, start and resume, so the popup reads the note and starts vibrating before
     * it is returned.
     */
    private ActivityController<Main_Remainder_popup> open(int id) {
        return Robolectric.buildActivity(Main_Remainder_popup.class, new Intent(app, Main_Remainder_popup.class).putExtra("alarm_id", id)).setup();
    }

    private String text(Main_Remainder_popup popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void theNoteShowsAndItsSnoozeOpensTheSnoozeScreen() {
        int id = note("பூஜை", "காலை பூஜை", "19:05", "viratha");
        Main_Remainder_popup popup = open(id).get();
        // "19:05" is expected in 12-hour form: 19 minus 12 gives "07:05", with "PM" in its own
        // view.
        assertEquals("07:05", text(popup, R.id.time_txt));
        assertEquals("PM", text(popup, R.id.txt_ampm));
        assertEquals("பூஜை", text(popup, R.id.tit_txt));
        assertEquals("காலை பூஜை", text(popup, R.id.desc_txt));
        assertEquals("விரத தினம் நினைவூட்டல்", text(popup, R.id.title_txt));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // Snooze is expected to hand the same alarm_id to Snooze_Activity and close the popup.
        NewUserScreensTest.tap(popup.findViewById(R.id.lay_snooze));
        Intent started = shadowOf(popup).getNextStartedActivity();
        assertEquals(Snooze_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("alarm_id", -1));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void anUntitledNoteShowsItsTextAsTheTitleUnderTheGeneralHeading() {
        // A title of "-" counts as untitled, so the description moves into the title view and the
        // description view is hidden.
        Main_Remainder_popup popup = open(note("-", "மருந்து", "08:30", "general")).get();
        assertEquals("மருந்து", text(popup, R.id.tit_txt));
        assertEquals(View.GONE, popup.findViewById(R.id.desc_txt).getVisibility());
        assertEquals("AM", text(popup, R.id.txt_ampm));
        assertEquals("பொதுவான நினைவூட்டல்", text(popup, R.id.title_txt));
    }

    @Test
    public void withNoSuchNoteTheViewsAreBlank() {
        // No note has id 9999, so the popup opens without failing and leaves its text views empty.
        Main_Remainder_popup popup = open(9999).get();
        assertEquals("", text(popup, R.id.tit_txt));
        assertEquals("", text(popup, R.id.time_txt));
        assertEquals("", text(popup, R.id.title_txt));
    }

    @Test
    public void closeDoneBackAndTheFinishBroadcastEachEndThePopupAndItsAlarm() {
        int id = note("a", "b", "10:00", "other");
        Main_Remainder_popup close = open(id).get();
        NewUserScreensTest.tap(close.findViewById(R.id.close_but));
        assertTrue(close.isFinishing());

        Main_Remainder_popup done = open(id).get();
        // The type "other" is expected to take the birthday and wedding heading.
        assertEquals("பிறந்த / திருமண நாள் நினைவூட்டல்", text(done, R.id.title_txt));
        NewUserScreensTest.tap(done.findViewById(R.id.lay_comp));
        assertTrue(done.isFinishing());

        Main_Remainder_popup back = open(id).get();
        back.onBackPressed();
        assertTrue(back.isFinishing());

        // The controller is kept so that the popup can be paused after the broadcast.
        ActivityController<Main_Remainder_popup> ctrl = open(id);
        assertFalse(ctrl.get().isFinishing());
        // The "finish" broadcast only takes effect after the main looper runs.
        app.sendBroadcast(new Intent("finish"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(ctrl.get().isFinishing());
        // Pausing the finished popup is what stops the vibration asserted next.
        ctrl.pause();
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
