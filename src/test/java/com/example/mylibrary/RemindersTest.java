/*
 * Exercises the reminder screens end to end. The list screen opens the add form, and the form's
 * date and time pickers and repeat menu fill it in. Saving writes a row to the _todo table and
 * schedules an alarm. The alarm's intent is then handed to AlarmBrodcast by hand, which posts a
 * notification whose screens snooze or complete the reminder. Rows are read straight from the
 * database with rows. Alarms are read through alarms from the screen that set them, so callers
 * must pass that same activity.
 */
package com.example.mylibrary;

import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import brinoria.tamilcalender.R;
import data.DatabaseHelper;

/** Reminders: add with a date and time from the list screen, the list and its filter, the alarm's notification, snooze, complete. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * The application context is used for the database reads, the notification manager and
     * delivering the alarm broadcast.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The alarms that a screen set: each activity is a context of its own, with its own AlarmManager. */
    private static ShadowAlarmManager alarms(Context screen) {
        return shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Taps the create button and checks that the started intent names the add form. It then builds
     * the form from that intent, so any extras the list put on it reach the form.
     */
    private Remainder_addlist openForm(Reminder_main list) {
        tap(list.findViewById(R.id.create_reminder));
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(Remainder_addlist.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(Remainder_addlist.class, form).setup().get();
    }

    /** Fills the form: title, Work, the day after tomorrow at 9:05, repeat every 10 minutes; then saves. */
    private Remainder_addlist addReminder(Reminder_main list, String title) {
        Remainder_addlist form = openForm(list);
        ((EditText) form.findViewById(R.id.editTitle)).setText(title);
        ((EditText) form.findViewById(R.id.note)).setText("bring the file");
        // Picks the Work category; the saved row's catogery column is later expected to read Work.
        tap(form.findViewById(R.id.work));
        tap(form.findViewById(R.id.btnDateicon));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Two days ahead keeps 9:05 on that day in the future, whatever time the test runs.
        day.add(Calendar.DAY_OF_MONTH, 2);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's queued button handling reach the form before
        // the time picker is opened.
        shadowOf(Looper.getMainLooper()).idle();
        tap(form.findViewById(R.id.btnTime1icon));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form shows the time in 12-hour form, while the stored row holds 9:05, as the first
        // test checks.
        assertEquals("9:05 AM", ((TextView) form.findViewById(R.id.btnTime1)).getText().toString());
        form.findViewById(R.id.repeat).performClick();
        // Item index 1 of the repeat popup is the one the form labels "10 minutes", as the next
        // assertion shows.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(1));
        assertEquals("10 minutes", ((TextView) form.findViewById(R.id.repeat)).getText().toString());
        // Saving finishes the form. The form is returned so callers can check that and read the
        // alarm scheduled on its own AlarmManager.
        tap(form.findViewById(R.id.button));
        return form;
    }

    private static Cursor rows(Context c) {
        // The columns come back in this order: index 0 is title, 3 is time, 4 is catogery and 5 is
        // finish.
        return new DatabaseHelper(c).getReadableDatabase().rawQuery("select title, id, date, time, catogery, finish from _todo", null);
    }

    @Test
    public void addedReminderIsSavedWithItsAlarmListedAndFiltered() {
        Reminder_main list = Robolectric.buildActivity(Reminder_main.class).setup().get();
        // With no rows yet, the list shows its empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());

        Remainder_addlist form = addReminder(list, "Bank visit");
        assertTrue(form.isFinishing());
        Cursor c = rows(context);
        assertTrue(c.moveToFirst());
        assertEquals("Bank visit", c.getString(0));
        assertEquals("9:05", c.getString(3));
        assertEquals("Work", c.getString(4));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(form).getNextScheduledAlarm();
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(9, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, due.get(Calendar.MINUTE));

        // A newly built list reads the saved row from the database, so its adapter holds exactly
        // one item.
        Reminder_main again = Robolectric.buildActivity(Reminder_main.class).setup().get();
        RecyclerView rv = again.findViewById(R.id.recyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        ((SearchView) again.findViewById(R.id.searchView)).setQuery("dentist", false);
        // A query that matches nothing makes the view with id search visible.
        assertEquals(View.VISIBLE, again.findViewById(R.id.search).getVisibility());
        ((SearchView) again.findViewById(R.id.searchView)).setQuery("bank", false);
        // The lower-case query "bank" still matches "Bank visit", so the filter ignores case.
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void alarmPostsTheNotificationWhichSnoozesAndCompletes() {
        Reminder_main list = Robolectric.buildActivity(Reminder_main.class).setup().get();
        // The scheduled PendingIntent is unwrapped to the intent it holds. That intent is
        // delivered to the receiver directly instead of waiting for the alarm time.
        Intent fired = shadowOf(alarms(addReminder(list, "Call the plumber")).getNextScheduledAlarm().operation).getSavedIntent();

        new AlarmBrodcast().onReceive(context, fired);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        // This is the intent a tap on the notification would send; it is used to build the message
        // screen directly.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();

        NotificationMessage message = Robolectric.buildActivity(NotificationMessage.class, open).setup().get();
        assertEquals("Call the plumber", ((TextView) message.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("9:05 AM", ((TextView) message.findViewById(R.id.date)).getText().toString());
        tap(message.findViewById(R.id.notifysnooze));
        Intent snoozeIntent = shadowOf(message).getNextStartedActivity();
        Snooze snooze = Robolectric.buildActivity(Snooze.class, snoozeIntent).setup().get();
        // The snooze screen offers the same 9:05 AM time on the next day.
        assertEquals("Tomorrow at 9:05 AM", ((TextView) snooze.findViewById(R.id.tomorrow_txt)).getText().toString());
        tap(snooze.findViewById(R.id.txt10min));
        assertEquals("Snoozed by 10 minutes ", ShadowToast.getTextOfLatestToast());
        Cursor c = rows(context);
        assertTrue(c.moveToFirst());
        // A 10-minute snooze moves 9:05 to 9:15 in the stored row. The rescheduled alarm, read
        // from the snooze screen's own AlarmManager, falls on minute 15.
        assertEquals("9:15", c.getString(3));
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(alarms(snooze).getNextScheduledAlarm().triggerAtTime);
        assertEquals(15, due.get(Calendar.MINUTE));

        // The same open intent builds a second message screen for the complete path. Completing
        // sets finish to 1 and closes the screen.
        NotificationMessage again = Robolectric.buildActivity(NotificationMessage.class, open).setup().get();
        tap(again.findViewById(R.id.notifycomplete));
        c = rows(context);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(5));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aReminderWithoutATitleIsNotSaved() {
        Reminder_main list = Robolectric.buildActivity(Reminder_main.class).setup().get();
        Remainder_addlist form = openForm(list);
        // Saving with an empty title is refused: a toast appears, the form stays open, and neither
        // a row nor an alarm is created.
        tap(form.findViewById(R.id.button));
        assertEquals("Enter the title", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        assertTrue(!rows(context).moveToFirst());
        assertNull(alarms(form).getNextScheduledAlarm());
    }

    @Test
    public void repeatScreenHandsBackTheChosenInterval() {
        Repeat repeat = Robolectric.buildActivity(Repeat.class).setup().get();
        // Choosing an interval sets a result whose repeat extra is the same label text the form
        // shows, then finishes.
        tap(repeat.findViewById(R.id.txt30min));
        Intent result = shadowOf(repeat).getResultIntent();
        assertNotNull(result);
        assertEquals("30 minutes", result.getStringExtra("repeat"));
        assertTrue(repeat.isFinishing());
    }
}
