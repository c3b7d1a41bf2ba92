/*
 * Checks that CompleteActivity, started with a note's id as the "alarm_id" extra, sets that note's
 * isclose to 1 and isremaind to 0 in myDB1. The note is inserted as open with its reminder on, its
 * id is read back, and the row is checked after setup.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The newer "complete" action: a reminder note of myDB1 is closed and its reminder switched off. */
@RunWith(RobolectricTestRunner.class)
public class CompleteActivityTest {

    @Test
    public void completingANoteClosesItAndTurnsItsReminderOff() {
        Context app = RuntimeEnvironment.getApplication();
        // Opens the same myDB1 file the activity works on, so a row inserted here is the one it
        // updates.
        SQLiteDatabase notes = app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        notes.execSQL("insert into notes (title, des, date, time, isremaind, isclose) values (?,?,?,?,?,?)",
                new Object[]{"t", "lamp for the festival", "25/12/2026", "18:30", 1, 0});
        int id;
        // The id is read back by the note's unique description, since the insert leaves id to the
        // database.
        try (Cursor c = notes.rawQuery("select id from notes where des = ?", new String[]{"lamp for the festival"})) {
            c.moveToFirst();
            id = c.getInt(0);
        }

        // setup() runs onCreate, where the note is completed; the activity itself is not kept.
        Robolectric.buildActivity(CompleteActivity.class, new Intent(app, CompleteActivity.class).putExtra("alarm_id", id)).setup();

        // The flags are read through a new handle after the activity has run; 1 and 0 are the
        // completed state.
        SQLiteDatabase reopened = app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        try (Cursor c = reopened.rawQuery("select isclose, isremaind from notes where id = ?", new String[]{"" + id})) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            assertEquals(0, c.getInt(1));
        }
    }
}
