/*
 * Refreshes the app's home-screen widgets when a broadcast arrives, filling each with a day's
 * calendar row and the text for the rasi saved for that widget. onReceive sets up the shared
 * preferences, context and database helper, then reads a flag kept for each app version. If the
 * flag is unset, DatabaseCopyTask prepares the database in the background and then calls
 * updateAllWidgets. Otherwise updateAllWidgets runs at once. For each widget, updateAllWidgets
 * looks up today's row and falls back to updateWidget, which reads a fixed date, when today has no
 * row.
 */
package brinoria.tamilcalender;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import app.callbacks.TextFormatter;

import java.io.IOException;
import java.util.Calendar;

public class Dailyword extends BroadcastReceiver {

    /**
     * Set in onReceive and read by updateAllWidgets and by DatabaseCopyTask through
     * Dailyword.this, so onReceive must run before either.
     */
    public PreferenceStore preferences;
    public Context context;
    /**
     * updateAllWidgets replaces this helper for each widget, so updateWidget reads through
     * whichever helper that loop created last.
     */
    public CalendarDbHelper dbHelper;

    /**
     * Fallback that fills widget i from the row for the fixed date instead of today, keeping the
     * same view layout as updateAllWidgets.
     */
    public void updateWidget(Context context, String rasi_name, int i) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        String fromDate2 = "1-1-2018";
        String tillDate1 = "select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + fromDate2 + "'";
        dbHelper.cursor = dbHelper.getReadableDatabase().rawQuery(tillDate1, null);
        dbHelper.cursor.moveToFirst();
        // Saves the rasi under the key "rasi_name" plus the widget id, the same key
        // updateAllWidgets reads on the next refresh.
        preferences.putString2(context, "rasi_name" + i, rasi_name);
        // The rasi_table column is picked by the name CalendarUtils.getRasiEnglishName returns, so
        // each rasi has its own column.
        String rasiQuery = "select " + CalendarUtils.getRasiEnglishName(rasi_name) + " from rasi_table where date = '" + fromDate2 + "'";
        // read apart from dbHelper.cursor, which rawQuery2 would replace while the day row is still read below
        Cursor rasiCursor = dbHelper.getReadableDatabase().rawQuery(rasiQuery, null);
        System.out.println(rasiQuery);
        String tammonendi = dbHelper.cursor.getString(1);
        // month name to its number, 0 if unknown
        int tammonthCode = 0;
        switch (tammonendi) {
            case "ஜனவரி": tammonthCode = 1; break;
            case "பிப்ரவரி": tammonthCode = 2; break;
            case "மார்ச்": tammonthCode = 3; break;
            case "ஏப்ரல்": tammonthCode = 4; break;
            case "மே": tammonthCode = 5; break;
            case "ஜூன்": tammonthCode = 6; break;
            case "ஜூலை": tammonthCode = 7; break;
            case "ஆகஸ்ட்": tammonthCode = 8; break;
            case "செப்டம்பர்": tammonthCode = 9; break;
            case "அக்டோபர்": tammonthCode = 10; break;
            case "நவம்பர்": tammonthCode = 11; break;
            case "டிசம்பர்": tammonthCode = 12; break;
        }
        String tamday = dbHelper.cursor.getString(2);
        // Builds the first line from column 0 (day) passed through padTwoDigits, the month number
        // from the switch, and column 2 (year); a month not in the switch shows as 0.
        tamday = CalendarUtils.padTwoDigits(dbHelper.cursor.getString(0)) + " - " + tammonthCode + " - " +tamday;
        // Tamil year, Tamil month and Tamil day (columns 4, 3 and 5), with the month shown as
        // stored, unlike updateAllWidgets, which maps it through TamilCalendarLabels.
        String yyyy = dbHelper.cursor.getString(4) + " - " + dbHelper.cursor.getString(3) + " " + dbHelper.cursor.getString(5);
        String ss2 = dbHelper.cursor.getString(6);
        String ss3 = dbHelper.cursor.getString(7);
        String dd_mm_yyyy = rasi_name + " - ";
        // With no rasi row, the third line is just the rasi name followed by " - ".
        if (rasiCursor.getCount() != 0) {
            rasiCursor.moveToFirst();
            dd_mm_yyyy = dd_mm_yyyy + TextFormatter.formatValue(0, rasiCursor.getString(0));
        }
        InputDialog.pushWidgetViews(context, appWidgetManager, i, tamday, yyyy, dd_mm_yyyy, "காலை : " + ss2, "மாலை : " + ss3);
    }

    /**
     * Creates and opens the bundled database off the main thread, then marks it done so later
     * broadcasts skip this step.
     */
    public class DatabaseCopyTask extends AsyncTask<String, Integer, String> {
        @Override
        public void onPreExecute() {}

        @Override
        public String doInBackground(String... sUrl123) {
            if (Dailyword.this.context != null) {
                CalendarDbHelper dbHelper_ = new CalendarDbHelper(Dailyword.this.context);
                try {
                    dbHelper_.createDatabase();
                } catch (IOException e) {
                    Log.e("DataAdapter", e.toString() + "  UnableToCreateDatabase");
                    // A failed copy ends the task with an Error, so the flags below stay unset and
                    // the copy is tried again on the next broadcast.
                    throw new Error("UnableToCreateDatabase");
                }
                try {
                    dbHelper_.openDatabase();
                    dbHelper_.close();
                    dbHelper_.getReadableDatabase();
                    dbHelper_.getWritableDatabase();
                } catch (SQLException sqle) {
                    Log.e("DataAdapter", "open >>" + sqle.toString());
                    throw sqle;
                }
                dbHelper_.close();
                // The key includes the version code, so an app update starts at 0 again and
                // triggers a fresh copy.
                Dailyword.this.preferences.putInt2(Dailyword.this.context, "DB_MOVE_neww" + CalendarUtils.getVersionCode(Dailyword.this.context), 1);
                Dailyword.this.preferences.putInt2(Dailyword.this.context, "DB_MOVE_YES", 1);
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (Dailyword.this.context != null) {
                Dailyword.this.updateAllWidgets(Dailyword.this.context);
            }
        }

    }

    public void updateAllWidgets(Context context) {
        ComponentName thisWidget = new ComponentName(context, NewAppWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int i = 0; i < allWidgetIds.length; i++) {
            // Only widgets whose saved rasi maps to a name longer than four characters are
            // refreshed; the others keep their current views.
            if (CalendarUtils.getRasiEnglishName(preferences.getString2(context, "rasi_name" + allWidgetIds[i])).length() > 4) {
                String rasi_name = preferences.getString2(context, "rasi_name" + allWidgetIds[i]);
                AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);
                dbHelper = new CalendarDbHelper(context);
                Cursor cursor = null;
                try {
                    String fromDate2 = getTodayDate();
                    String tillDate1 = "select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + fromDate2 + "'";
                    cursor = dbHelper.rawQuery2(tillDate1);
                    // No row for today sends this widget to updateWidget and its fixed date.
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        preferences.putString2(context, "rasi_name" + allWidgetIds[i], rasi_name);
                        String rasiQuery = "select " + CalendarUtils.getRasiEnglishName(rasi_name) + " from rasi_table where date = '" + getTodayDate() + "'";
                        Cursor rasiCursor = dbHelper.rawQuery2(rasiQuery);
                        System.out.println(rasiQuery);
                        // Here the first line is the row's stored date column, where updateWidget
                        // builds it from day, month and year.
                        String dd_mm_yyyy = cursor.getString(cursor.getColumnIndex("date"));
                        String yyyy = cursor.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(cursor.getString(3)) + " " + cursor.getString(5);
                        String ss2 = "காலை : " + cursor.getString(6);
                        String ss3 = "மாலை : " + cursor.getString(7);
                        String dd_mm_yyyy2 = rasi_name + " - ";
                        if (rasiCursor.getCount() != 0) {
                            rasiCursor.moveToFirst();
                            dd_mm_yyyy2 = dd_mm_yyyy2 + rasiCursor.getString(0);
                        }
                        InputDialog.pushWidgetViews(context, appWidgetManager2, allWidgetIds[i], dd_mm_yyyy, yyyy, dd_mm_yyyy2, ss2, ss3);
                    } else {
                        updateWidget(context, rasi_name, allWidgetIds[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Builds the key in the unpadded day-month-year form the date column is matched against.
     * Calendar.MONTH counts from zero, so day 5 with MONTH 2 gives "5-3-" followed by the year.
     */
    public String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);       // current year
        int mMonth = calendar.get(Calendar.MONTH);      // current month
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        return String.valueOf(mDay) + "-" + (mMonth + 1) + "-" + mYear;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // permitAll lifts the thread policy checks, so the direct updateAllWidgets path can run
        // its database queries on the receiver's thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        System.out.println("Reciver call Dailyword");
        preferences = new PreferenceStore();
        this.context = context;
        dbHelper = new CalendarDbHelper(context);
        // the bundled database is copied once per app version before the widgets are filled
        boolean widgetEnabled2 = preferences.getInt2(context, "DB_MOVE_neww" + CalendarUtils.getVersionCode(context)) == 0;
        if (widgetEnabled2) {

            new DatabaseCopyTask().execute();
        } else {
            updateAllWidgets(context);
        }
    }
}
