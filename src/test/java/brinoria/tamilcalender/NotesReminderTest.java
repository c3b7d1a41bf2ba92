/*
 * Runs the note-with-reminder flow end to end under Robolectric, starting from the launcher. The
 * helpers open the day pager on a chosen day, tap its reminder icon and fill in Notes_Fragment
 * through its date and time pickers. Alarms the screens scheduled are fired by handing their
 * intents to the app's AlarmManager receiver. The shared state is the notes database myDB1, which
 * the assertions read directly, and the PreferenceStore keys that pick the pager's day and record
 * the note being edited. The main test keeps a user's order: save, return home, list, fire, act on
 * the notification.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import standin.StandInServer;

/**
 * Two notes with reminders, added from the day pager's reminder icon after a start from the
 * launcher, still listed for their day once the home is back; an alarm fires a notification whose
 * Snooze, Edit and Complete actions move, reopen and close the note; the day's list opens the other
 * note, whose Delete takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesReminderTest {

    private Context app;
    /**
     * The same store the screens read, so a value written here, such as click_date1, reaches the
     * screen built after it.
     */
    private final PreferenceStore prefs = new PreferenceStore();
    /**
     * Starts as now and is moved to tomorrow in setup; every date picker, page key and table row
     * here uses it.
     */
    private final Calendar day = Calendar.getInstance();
    /**
     * The day key the pager and the calendar table share, built once in setup.
     */
    private String pageKey;

    /**
     * The home started from the launcher; it is later paused and resumed so it redoes its
     * resume-time work on notes and alarms.
     */
    private Main_open_new home;

    @Before
    public void startedFromTheLauncherWithTheTestDay() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        home = StartTest.startFromLauncher();
        // Written before any day screen is built, so each of them reads it on creation.
        prefs.putInt2(app, "demo_dialog", 1);
        // the note's day: tomorrow; the calendar gets a row for it if the bundled one has none
        day.add(Calendar.DATE, 1);
        // Calendar.MONTH is zero-based, hence the +1, and nothing is zero-padded: DATE 5 with
        // MONTH 2 gives "5-3-" followed by the year.
        pageKey = day.get(Calendar.DATE) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR);
        SQLiteDatabase cal = new CalendarDbHelper(app).getWritableDatabase();
        // The day is looked up first so the insert runs only when the bundled table lacks it; the
        // insert fills only the named columns, with fixed '1' and '-' values for the rest.
        try (Cursor c = cal.rawQuery("select date from main_table where date = ?", new String[]{pageKey})) {
            if (c.getCount() == 0) {
                cal.execSQL("insert into main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e,laknam,laknam_time)"
                        + " values (?,?,?,?,'1','1','1','-','-','-','-','-')", new Object[]{pageKey, "" + day.get(Calendar.DATE),
                        "" + (day.get(Calendar.MONTH) + 1), "" + day.get(Calendar.YEAR)});
            }
        }
    }

    /**
     * Lets 50 ms of main-looper time pass, so work posted to the main thread, including short
     * delays, runs before the test reads any view.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Opens myDB1 by name each time; the screens write to the same file, so a new handle sees
     * their rows.
     */
    private SQLiteDatabase notesDb() {
        return app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
    }

    /**
     * Sets click_date1 so Temp_date_2 opens on the test day, clicks remind_img on the current page
     * and returns the intent that click started. The assertions show that intent is Notes_Fragment
     * for a day without notes and Notes_List for a day that has some.
     */
    private Intent reminderIconOfThePage() {
        prefs.putString2(app, "click_date1", pageKey);
        Temp_date_2 pager = Robolectric.buildActivity(Temp_date_2.class).setup().get();
        idle();
        // pagerAdapter and viewPager are static fields of Temp_date_2, so they belong to the
        // instance just built; requireView throws unless the idle above let the page's view be
        // created.
        Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem()).requireView().findViewById(R.id.remind_img).performClick();
        return shadowOf(pager).getNextStartedActivity();
    }

    /** Writes the note with a reminder on the test day at the given time and saves it. */
    private void save(Intent open, String text, int hour) {
        NewUserScreensTest.tap(pickReminderTime(open, text, hour).findViewById(R.id.save_but));
    }

    /** Writes the text, ticks the reminder and picks the page's day at hour:30, unsaved. */
    private Notes_Fragment pickReminderTime(Intent open, String text, int hour) {
        // Built from the given intent, so its extras decide which day and note the editor starts
        // with.
        Notes_Fragment notes = Robolectric.buildActivity(Notes_Fragment.class, open).setup().get();
        ((EditText) notes.findViewById(R.id.edit_notes)).setText(text);
        // Ticks the reminder box; the idle that follows lets the work the tick posts run before
        // the date label is tapped.
        NewUserScreensTest.tap(notes.findViewById(R.id.remaind));
        idle();
        NewUserScreensTest.tap(notes.findViewById(R.id.date_txt));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so Calendar.MONTH passes through unchanged.
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NewUserScreensTest.tap(notes.findViewById(R.id.time_txt));
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The minute is fixed at 30 and the saved hour is not zero-padded: hour 9 is stored as
        // "9:30", as the table reads below show.
        timePicker.updateTime(hour, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return notes;
    }

    /** Fires the note's alarms that the given screen set. */
    private Notification fire(Context setBy, int noteId) {
        // Robolectric keeps scheduled alarms per context, so the screen that armed them must be
        // passed in. Each PendingIntent is unwrapped, and only those whose alarm_id extra equals
        // the note id are delivered.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((android.app.AlarmManager) setBy.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (fired.getIntExtra("alarm_id", -1) == noteId) {
                // Delivers to the app's own receiver class AlarmManager, not
                // android.app.AlarmManager, with the application context, so no clock time has to
                // pass.
                new AlarmManager().onReceive(app, fired);
            }
        }
        // Reads the notification posted under the note id; this is null if the receiver posted
        // none.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(noteId);
    }

    @Test
    public void twoNotesOfADayOutliveTheHomeAndTheirAlarmsActOnThem() throws Exception {

        Intent open = reminderIconOfThePage();
        // A day without notes opens the editor straight away.
        assertEquals(Notes_Fragment.class.getName(), open.getComponent().getClassName());
        save(open, "pooja at the temple", 9);
        // With one note saved, the icon's intent is used as the list, whose add_new opens a blank
        // editor for the second note.
        Intent list = reminderIconOfThePage();
        Notes_List notesList = Robolectric.buildActivity(Notes_List.class, list).setup().get();
        NewUserScreensTest.tap(notesList.findViewById(R.id.add_new));
        save(shadowOf(notesList).getNextStartedActivity(), "lamp for the evening", 18);

        // back on the home, which moves old notes over and arms the reminders again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idle();
        int noteId;
        // The row is found by its text; time is stored as h:mm text, and isremaind is 1 while the
        // reminder is on.
        try (Cursor c = notesDb().rawQuery("select id, time, isremaind from notes where des = ?", new String[]{"pooja at the temple"})) {
            c.moveToFirst();
            noteId = c.getInt(0);
            assertEquals("9:30", c.getString(1));
            assertEquals(1, c.getInt(2));
        }

        // the day's reminder icon lists both notes
        list = reminderIconOfThePage();
        assertEquals(Notes_List.class.getName(), list.getComponent().getClassName());
        notesList = Robolectric.buildActivity(Notes_List.class, list).setup().get();
        // Both notes share the test day, so that day's list has two rows.
        assertEquals(2, ((ListView) notesList.findViewById(R.id.list)).getAdapter().getCount());

        // the alarm for 9:30 on the day, armed again by the home (a context of its own with its own AlarmManager), fires with the note
        Notification shown = fire(home, noteId);
        assertNotNull(shown);
        assertEquals("pooja at the temple", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Snooze moves it ten minutes on
        Snooze_Activity snooze = Robolectric.buildActivity(Snooze_Activity.class, shadowOf(shown.actions[0].actionIntent).getSavedIntent()).setup().get();
        // The 9:40 read back below is 9:30 plus the interval that but_2 picks.
        NewUserScreensTest.tap(snooze.findViewById(R.id.but_2));
        NewUserScreensTest.tap(snooze.findViewById(R.id.save_but));
        // Edit reopens the note, Complete closes it
        shown = fire(snooze, noteId);
        Edit_Activity edit = Robolectric.buildActivity(Edit_Activity.class, shadowOf(shown.actions[1].actionIntent).getSavedIntent()).setup().get();
        assertEquals(Notes_Fragment.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // Edit stores the note's id as text under notes_id before opening the editor.
        assertEquals("" + noteId, prefs.getString2(app, "notes_id"));
        // Building Complete_Activity is enough; the row is already updated once setup returns.
        Robolectric.buildActivity(Complete_Activity.class, shadowOf(shown.actions[2].actionIntent).getSavedIntent()).setup();
        try (Cursor c = notesDb().rawQuery("select time, isclose, isremaind from notes where id = ?", new String[]{"" + noteId})) {
            c.moveToFirst();
            // After Complete, the snoozed time stays while isclose turns to 1 and isremaind to 0.
            assertEquals("9:40", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertEquals(0, c.getInt(2));
        }

        // the day's list opens the evening note, whose Delete takes it away
        notesList = Robolectric.buildActivity(Notes_List.class, reminderIconOfThePage()).setup().get();
        idle();
        // des holds the list's texts in row order, so the index of a text is the row position to
        // click.
        int evening = java.util.Arrays.asList(notesList.des).indexOf("lamp for the evening");
        ListView rows = notesList.findViewById(R.id.list);
        // getChildAt counts only the rows that are laid out, so the row must be on screen before
        // it is clicked.
        HomeCalendarSectionTest.assertShown(rows.getChildAt(evening));
        rows.performItemClick(rows.getChildAt(evening), evening, evening);
        Notes_Fragment lamp = Robolectric.buildActivity(Notes_Fragment.class, shadowOf(notesList).getNextStartedActivity()).setup().get();
        idle();
        NewUserScreensTest.tap(lamp.findViewById(R.id.del_but));
        // Delete removes the row rather than flagging it, so no row with that text is left.
        try (Cursor c = notesDb().rawQuery("select id from notes where des = ?", new String[]{"lamp for the evening"})) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void aTimePickerClosedWithoutATimeKeepsTheReminderTimeShown() throws Exception {
        // Picks 9:30 but does not save, so the time label is the only record of the time.
        Notes_Fragment notes = pickReminderTime(reminderIconOfThePage(), "flowers for the altar", 9);
        // opened again and cancelled, the label still shows 9:30
        NewUserScreensTest.tap(notes.findViewById(R.id.time_txt));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The save stores whatever the label shows, so the cancelled picker must not have cleared
        // it.
        NewUserScreensTest.tap(notes.findViewById(R.id.save_but));
        try (Cursor c = notesDb().rawQuery("select time from notes where des = ?", new String[]{"flowers for the altar"})) {
            c.moveToFirst();
            assertEquals("9:30", c.getString(0));
        }
    }

    /** Long-presses the 7th of January 2027 in the month grid, as the home's Month entry opens it. */
    private Intent longPressSeventhOfJanuary() throws Exception {
        // Opens the month pager through the home's Month entry; the adapter's titles name pages as
        // "month,year", and the wanted page is found by that title.
        HomeCalendarSectionTest.openEntry(home, "Month");
        int january = Temp_month_1.pagerAdapter.titles.indexOf("1,2027");
        Temp_month_1.viewPager.setCurrentItem(january);
        idle();
        GridView grid = Temp_month_1.pagerAdapter.getItem(january).requireView().findViewById(R.id.gridView1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView builds each cell anew; the day's cell is picked by the prefix of its date
            // label's tag.
            View cell = grid.getAdapter().getView(i, null, grid);
            Object tag = cell.findViewById(R.id.date_txt).getTag();
            if (tag != null && tag.toString().startsWith("7-1-2027")) {
                grid.getOnItemLongClickListener().onItemLongClick(grid, cell, i, i);
            }
        }
        // The started intent is read from the page fragment's activity, which is the activity that
        // starts it.
        return shadowOf(Temp_month_1.pagerAdapter.getItem(january).requireActivity()).getNextStartedActivity();
    }

    @Test
    public void aNoteAddedFromTheMonthGridIsListedOnItsDay() throws Exception {
        Notes_Fragment note = Robolectric.buildActivity(Notes_Fragment.class, longPressSeventhOfJanuary()).setup().get();
        // The editor shows the pressed day as d/m/yyyy.
        assertEquals("7/1/2027", ((TextView) note.findViewById(R.id.date_txt)).getText().toString());
        ((EditText) note.findViewById(R.id.edit_notes)).setText("visit the temple");
        NewUserScreensTest.tap(note.findViewById(R.id.save_but));

        Intent list = longPressSeventhOfJanuary();
        assertEquals(Notes_List.class.getName(), list.getComponent().getClassName());
        // Once a note exists, the same long press leads to a list with one row instead of the
        // editor.
        assertEquals(1, ((ListView) Robolectric.buildActivity(Notes_List.class, list).setup().get().findViewById(R.id.list)).getAdapter().getCount());
    }
}
