/*
 * Schedules, fires and reschedules note reminders by sending broadcasts back to this same
 * receiver. setAlarm registers one wake-up broadcast per note row, carrying the row id and the
 * type "alarm_set". onReceive reads the "type" extra and acts on the notes table: it marks a note
 * fired and notifies, opens the snooze screen, marks a note complete, or deletes it. On boot it
 * instead re-registers future alarms for notes whose isclose is '0'. When the per-version
 * preference flag is still 0, DatabaseSetupTask first builds the database and then runs the same
 * dispatch using the db, context, alarmId, type and notifier fields that onReceive set.
 */
package brinoria.tamilcalender;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import app.callbacks.CalendarUtils;
import app.callbacks.CalendarDbHelper;
import app.callbacks.NotificationHelper;
import app.callbacks.PreferenceStore;

import java.io.IOException;
import java.util.Calendar;

public class AlarmManager extends BroadcastReceiver {

    /**
     * Opened in onReceive and closed at the end of whichever path handles the broadcast, including
     * DatabaseSetupTask.onPostExecute, so it must stay open until that task finishes.
     */
    public SQLiteDatabase db;
    /**
     * Static, and replaced with a new instance on every onReceive; DatabaseSetupTask writes the
     * setup flags through it.
     */
    public static PreferenceStore prefs;
    public Context context;
    /**
     * Copied from the intent extras so the background task can still read them after onReceive
     * returns.
     */
    public int alarmId;
    public String type;
    public NotificationHelper notifier;

    /**
     * The row id is the PendingIntent request code, so each note gets its own alarm. Scheduling
     * the same id again (for example 7 twice) matches the existing PendingIntent, and
     * FLAG_UPDATE_CURRENT replaces its extras, so the later call replaces the earlier alarm.
     */
    public void setAlarm(Context context, Calendar calendar, int ROW_ID) {
        android.app.AlarmManager am = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmManager.class);
        i.putExtra("alarm_id", ROW_ID);
        i.putExtra("type", "alarm_set");
        PendingIntent pi = PendingIntent.getBroadcast(context, ROW_ID, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        am.set(android.app.AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        System.out.println(ROW_ID + " SetAlarm" + calendar.getTimeInMillis());
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Lets disk and database work run on this thread without StrictMode penalties; everything
        // below except DatabaseSetupTask.doInBackground runs here.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        System.out.println("AlarmManager -------On Resume");
        prefs = new PreferenceStore();
        notifier = new NotificationHelper(context);
        Boolean boot = false;
        this.context = context;
        String intentAction = intent.getAction();
        // Broadcasts sent by setAlarm set no action, so a null action is treated as a reminder
        // rather than a boot.
        boolean isBoot = intentAction != null && intentAction
                .equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED);
        if (isBoot) {
            boot = true;
        }
        // Creates the database file if it does not exist yet, so the queries below run against
        // whatever tables it already holds.
        db = context.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        if (!boot) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getInt returns 0 when "alarm_id" is absent.
                alarmId = extras.getInt("alarm_id");
                type = extras.getString("type");
                System.out.println("Reaminderr  ");
                String versionCode = "" + CalendarUtils.getVersionCode(context);
                // The key includes the version code, for example "DB_MOVE_neww12" for version 12,
                // so each new version reads 0 until setup stores 1 for it.
                int count = prefs.getInt2(context, "DB_MOVE_neww" + versionCode);
                // Database not yet set up for this version: set it up first, then handle the alarm
                if (count == 0) {
                    // db is left open here; the task's onPostExecute handles the alarm and then
                    // closes it.
                    new DatabaseSetupTask().execute();
                } else {
                    if (type.equals("alarm_set")) {
                        Cursor rss = db.rawQuery("select id,des  from notes where id = '" + alarmId + "'", null);
                        System.out.println("Reaminderr  " + rss.getCount());
                        if (rss.getCount() != 0) {
                            rss.moveToFirst();
                            // After this update the row no longer matches the boot query for
                            // isclose='0', so a fired reminder is not scheduled again after a
                            // restart.
                            db.execSQL("update notes set isclose='2' where id = '" + rss.getInt(0) + "'");

                            String description = rss.getString(1);
                            int notificationId = rss.getInt(0);
                            notifier.showAlarmNotification(description, notificationId);
                        }
                        rss.close();
                    } else if (type.equals("Snooze")) {
                        Intent alarm_popup = new Intent(context, Snooze_Activity.class);
                        // NEW_TASK is needed to start an activity from a receiver context. The
                        // popup is sent the type "complete", the value that marks the note done
                        // here.
                        alarm_popup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        alarm_popup.putExtra("alarm_id", alarmId);
                        alarm_popup.putExtra("type", "complete");
                        context.startActivity(alarm_popup);
                    } else if (type.equals("complete")) {
                        db.execSQL("update notes set isclose='1' where id = '" + alarmId + "'");
                        CalendarUtils.showCenteredToast(context, "Notes Complete");

                    } else if (type.equals("delete")) {
                        db.execSQL("delete from notes where id = '" + alarmId + "'");
                        CalendarUtils.showCenteredToast(context, "Notes delete");
                    }
                    // Only this branch closes db; the setup branch leaves closing to
                    // DatabaseSetupTask.
                    db.close();

                }

            }
        } else {
            try {
                Cursor rss = db.rawQuery("select *  from notes where isclose='0'", null);
                if (rss.getCount() != 0) {
                    for (int ii = 0; ii < rss.getCount(); ii++) {
                        rss.moveToPosition(ii);
                        // Day, month and year are stored as strings and parsed to ints here.
                        int dd = Integer.parseInt(CalendarUtils.padTwoDigits(rss.getString(rss.getColumnIndex("day"))));
                        int mm = Integer.parseInt(CalendarUtils.padTwoDigits(rss.getString(rss.getColumnIndex("month"))));
                        int yy = Integer.parseInt(CalendarUtils.padTwoDigits(rss.getString(rss.getColumnIndex("year"))));
                        String time = (rss.getString(rss.getColumnIndex("time")));
                        // time must be "hours:minutes". For example, "09:30" gives hh 9 and min
                        // 30, with seconds set to 0.
                        String[] split = time.split("\\:");
                        int hh = Integer.parseInt(split[0]);
                        int min = Integer.parseInt(split[1]);
                        Calendar calendar = Calendar.getInstance();
                        // The stored month is 1-based and Calendar months are 0-based, so month 3
                        // becomes index 2 (March).
                        calendar.set(yy, mm - 1, dd, hh, min, 0);
                        // Only reminders still in the future are registered; past ones are
                        // skipped.
                        if (calendar.compareTo(Calendar.getInstance()) > 0) {
                            // A fresh instance is enough because setAlarm uses only its arguments.
                            AlarmManager alarm = new AlarmManager();
                            alarm.setAlarm(context, calendar, rss.getInt(rss.getColumnIndex("id")));
                        }
                    }
                }
                rss.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /**
     * An inner class that reads and writes the enclosing receiver's fields.
     */
    public class DatabaseSetupTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            if (context != null) {
                CalendarDbHelper dbCon = new CalendarDbHelper(context);
                try {
                    // On IOException the task returns early without setting the flags, so the next
                    // broadcast tries setup again. onPostExecute still runs the dispatch.
                    dbCon.createDatabase();
                } catch (IOException ioe) {
                    Log.e("DataAdapter", ioe.toString() + "  UnableToCreateDatabase");
                    return "UnableToCreateDatabase";
                }
                try {
                    dbCon.openDatabase();
                    dbCon.close();
                    dbCon.getReadableDatabase();
                    dbCon.getWritableDatabase();
                } catch (SQLException sqle) {
                    Log.e("DataAdapter", "open >>" + sqle.toString());
                    throw sqle;
                }
                dbCon.close();
                String versionCode = "" + CalendarUtils.getVersionCode(context);
                // Storing 1 under the versioned key makes later broadcasts for this version skip
                // setup and handle the alarm directly.
                prefs.putInt2(context, "DB_MOVE_neww" + versionCode, 1);
                prefs.putInt2(context, "DB_MOVE_YES", 1);
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (context != null) {

                // Runs on the main thread after setup and repeats the dispatch from onReceive,
                // using the same db handle that onReceive opened.
                if (type.equals("alarm_set")) {
                    Cursor rss = db.rawQuery("select id,des  from notes where id = '" + alarmId + "'", null);
                    System.out.println("Reaminderr  " + rss.getCount());
                    if (rss.getCount() != 0) {
                        rss.moveToFirst();
                        db.execSQL("update notes set isclose='2' where id = '" + rss.getInt(0) + "'");
                        String description = rss.getString(1);
                        int notificationId = rss.getInt(0);
                        notifier.showAlarmNotification(description, notificationId);
                    }
                    rss.close();
                } else if (type.equals("Snooze")) {
                    Intent alarm_popup = new Intent(context, Snooze_Activity.class);
                    alarm_popup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    alarm_popup.putExtra("alarm_id", alarmId);
                    alarm_popup.putExtra("type", "complete");
                    context.startActivity(alarm_popup);
                } else if (type.equals("complete")) {
                    db.execSQL("update notes set isclose='1' where id = '" + alarmId + "'");
                    CalendarUtils.showCenteredToast(context, "Notes Complete");

                } else if (type.equals("delete")) {
                    db.execSQL("delete from notes where id = '" + alarmId + "'");
                    CalendarUtils.showCenteredToast(context, "Notes delete");
                }
            }
            // Closes the handle opened in onReceive, even when context is null and nothing was
            // dispatched.
            db.close();
        }
    }

}
