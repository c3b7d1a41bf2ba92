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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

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
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

/**
 * A note with a reminder, added from the day pager's reminder icon, listed for its day; its
 * alarm fires a notification whose Complete and Edit actions close or reopen the note.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesReminderTest {

    private Context app;
    private final PreferenceStore prefs = new PreferenceStore();
    private final Calendar day = Calendar.getInstance();
    private String pageKey;

    @Before
    public void calendarWithTheTestDay() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new CalendarDbHelper(app).createDatabase();
        prefs.putInt2(app, "DB_MOVE_neww" + CalendarUtils.getVersionCode(app), 1);
        prefs.putInt2(app, "demo_dialog", 1);
        // the note's day: tomorrow; the calendar gets a row for it if the bundled one has none
        day.add(Calendar.DATE, 1);
        pageKey = day.get(Calendar.DATE) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR);
        SQLiteDatabase cal = new CalendarDbHelper(app).getWritableDatabase();
        try (Cursor c = cal.rawQuery("select date from main_table where date = ?", new String[]{pageKey})) {
            if (c.getCount() == 0) {
                cal.execSQL("insert into main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e,laknam,laknam_time)"
                        + " values (?,?,?,?,'1','1','1','-','-','-','-','-')", new Object[]{pageKey, "" + day.get(Calendar.DATE),
                        "" + (day.get(Calendar.MONTH) + 1), "" + day.get(Calendar.YEAR)});
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private SQLiteDatabase myDb() {
        return app.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
    }

    private Intent reminderIconOfThePage() {
        prefs.putString2(app, "click_date1", pageKey);
        Temp_date_2 pager = Robolectric.buildActivity(Temp_date_2.class).setup().get();
        idle();
        Temp_date_2.pagerAdapter.getItem(Temp_date_2.viewPager.getCurrentItem()).requireView().findViewById(R.id.remind_img).performClick();
        return shadowOf(pager).getNextStartedActivity();
    }

    @Test
    public void noteWithReminderIsListedFiresAndCompletes() throws Exception {
        Intent open = reminderIconOfThePage();
        assertEquals(Notes_Fragment.class.getName(), open.getComponent().getClassName());

        Notes_Fragment notes = Robolectric.buildActivity(Notes_Fragment.class, open).setup().get();
        ((EditText) notes.findViewById(R.id.edit_notes)).setText("pooja at the temple");
        ((CheckBox) notes.findViewById(R.id.remaind)).setChecked(true);
        notes.findViewById(R.id.date_txt).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        notes.findViewById(R.id.time_txt).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        notes.findViewById(R.id.save_but).performClick();

        int noteId;
        try (Cursor c = myDb().rawQuery("select id, time, isremaind, isclose from notes where des = ?", new String[]{"pooja at the temple"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            noteId = c.getInt(0);
            assertEquals("9:30", c.getString(1));
            assertEquals(1, c.getInt(2));
        }

        // the day's reminder icon now lists the note
        Intent list = reminderIconOfThePage();
        assertEquals(Notes_List.class.getName(), list.getComponent().getClassName());
        Notes_List notesList = Robolectric.buildActivity(Notes_List.class, list).setup().get();
        assertEquals(1, ((ListView) notesList.findViewById(R.id.list)).getAdapter().getCount());

        // the alarm set for 9:30 on the day (through the notes screen, a context of its own with its own AlarmManager) fires
        ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) notes.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(day.get(Calendar.DATE), at.get(Calendar.DATE));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlarmManager().onReceive(app, fired);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(noteId);
        assertNotNull(shown);
        assertEquals(3, shown.actions.length);

        // Complete closes the note and takes the notification away
        PendingIntent complete = shown.actions[2].actionIntent;
        Robolectric.buildActivity(Complete_Activity.class, shadowOf(complete).getSavedIntent()).setup();
        try (Cursor c = myDb().rawQuery("select isclose, isremaind from notes where id = ?", new String[]{"" + noteId})) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            assertEquals(0, c.getInt(1));
        }
        assertEquals(null, shadowOf(nm).getNotification(noteId));
    }
}
