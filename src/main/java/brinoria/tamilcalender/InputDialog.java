/*
 * Lets the user pick one of twelve rasi labels for a home-screen widget, then fills that widget
 * with today's calendar data and closes. A tap stores the choice and, depending on a per-version
 * preference flag, either first runs WidgetRefreshTask to post DatabaseSetupRunnable or goes
 * straight to updateWidget. updateWidget reads the day's row from main_table and the rasi text
 * from rasi_table, formats the strings and hands them to pushWidgetViews. It then returns
 * RESULT_OK with the widget id and finishes. The fields widgetId and selectedRasi carry state from
 * onCreate and the tap handler into the task and the update. WidgetUpdater separately draws the
 * widget2 layout.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.callbacks.CalendarUtils;
import app.callbacks.CalendarDbHelper;
import app.callbacks.DatabaseSetupRunnable;
import app.callbacks.TamilCalendarLabels;

import java.util.Calendar;

public class InputDialog extends Activity {

    /**
     * Read from the launching intent. It stays 0 when no id is supplied. It is the widget that
     * gets updated and the id returned in the result, and it suffixes the per-widget preference
     * key, so widget 42 stores its choice under "rasi_name42".
     */
    public int widgetId = 0;
    /**
     * Empty until a label is tapped. WidgetRefreshTask reads it in onPostExecute, so it must be
     * set before the task starts.
     */
    public String selectedRasi = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rasi_dia);

        TextView head_txt = (TextView) findViewById(R.id.head_txt);
        TextView txt1 = (TextView) findViewById(R.id.txt1);
        TextView txt2 = (TextView) findViewById(R.id.txt2);
        TextView txt3 = (TextView) findViewById(R.id.txt3);
        TextView txt4 = (TextView) findViewById(R.id.txt4);
        TextView txt5 = (TextView) findViewById(R.id.txt5);
        TextView txt6 = (TextView) findViewById(R.id.txt6);
        TextView txt7 = (TextView) findViewById(R.id.txt7);
        TextView txt8 = (TextView) findViewById(R.id.txt8);
        TextView txt9 = (TextView) findViewById(R.id.txt9);
        TextView txt10 = (TextView) findViewById(R.id.txt10);
        TextView txt11 = (TextView) findViewById(R.id.txt11);
        TextView txt12 = (TextView) findViewById(R.id.txt12);

        SharedPreferences pref3 = getSharedPreferences("pref", MODE_PRIVATE);

        // Saves a default colour code under color_codee only when that key is missing or empty, so
        // later reads of the key find a value.
        if (pref3.getString("color_codee", "").length() == 0) {
            SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
            editor.putString("color_codee", "#CC004C");
            editor.commit();
        }

        head_txt.setBackgroundColor(CalendarUtils.getThemeColor(InputDialog.this));

        // With no extras, or no widget id among them, widgetId keeps 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        }


        // The twelve labels share one handler; the rasi chosen is whatever text the tapped label
        // shows.
        bindRasiClick(InputDialog.this, txt1);
        bindRasiClick(InputDialog.this, txt2);
        bindRasiClick(InputDialog.this, txt3);
        bindRasiClick(InputDialog.this, txt4);
        bindRasiClick(InputDialog.this, txt5);
        bindRasiClick(InputDialog.this, txt6);
        bindRasiClick(InputDialog.this, txt7);
        bindRasiClick(InputDialog.this, txt8);
        bindRasiClick(InputDialog.this, txt9);
        bindRasiClick(InputDialog.this, txt10);
        bindRasiClick(InputDialog.this, txt11);
        bindRasiClick(InputDialog.this, txt12);
    }

    /**
     * Runs the database setup before the widget is drawn. doInBackground only posts
     * DatabaseSetupRunnable to the main thread and returns at once. Because that runnable is
     * queued on the main thread before the result, it runs ahead of onPostExecute, which then
     * calls updateWidget.
     */
    public class WidgetRefreshTask extends AsyncTask<String, Void, String> {
        /** The screen this task belongs to, as DatabaseSetupRunnable reaches it. */
        public final InputDialog outer = InputDialog.this;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... args) {

            // The task is passed in so the runnable can reach this screen through the outer field.
            InputDialog.this.runOnUiThread(new DatabaseSetupRunnable(WidgetRefreshTask.this));

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Uses the field set by the tap, not a parameter, so the task itself takes no
            // arguments.
            updateWidget(InputDialog.this, selectedRasi);
        }
    }

    /**
     * Shared by both tap paths. Both query branches save the rasi for this widgetId, build four
     * strings and call pushWidgetViews. Whatever happens, the result is set and the activity
     * finishes afterwards.
     */
    public void updateWidget(Context c, String rasi) {

        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(c);
        String str = "ExampleWidget";
        Log.d(str, "Updating Example Widgets.");


        CalendarDbHelper db = new CalendarDbHelper(c);
        Cursor cursor = null;
        try {
            // The match depends on getTodayDate producing the exact text stored in the date
            // column, for example "5-3-" followed by the year, with no zero padding.
            cursor = db.rawQuery2("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + getTodayDate() + "'");

            // When no row exists for today, the else branch falls back to the first row of the
            // whole table.
            if (cursor.getCount() != 0) {

                cursor.moveToFirst();

                // The key is suffixed with the widget id so that several widgets can each keep
                // their own rasi.
                SharedPreferences.Editor preferences = c.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                preferences.putString("rasi_name" + widgetId, rasi);
                preferences.commit();

                // The column name comes from the English form of the tapped label, so this query
                // returns a single column holding the text for that rasi.
                Cursor rasiCursor = db.rawQuery2("select " + CalendarUtils.getRasiEnglishName(rasi) + " from rasi_table where date = '" + getTodayDate() + "'");
                System.out.println("select " + CalendarUtils.getRasiEnglishName(rasi) + " from rasi_table where date = '" + getTodayDate() + "'");

                String date = cursor.getString(cursor.getColumnIndex("date"));
                // Indexes follow the select list: 4 is tam_year, 3 is tam_month (turned into a
                // Tamil month name) and 5 is tam_day, giving "tam_year - monthname tam_day".
                String tam_date = cursor.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(cursor.getString(3)) + " " + cursor.getString(5);
                // The values of nallanerem_m and nallanerem_e get morning and evening labels.
                String kalai = "காலை : " + cursor.getString(6);
                String malai = "மாலை : " + cursor.getString(7);
                String rasin = rasi + " - ";

                // With no rasi row, rasin stays "rasi - " with nothing after the dash.
                if (rasiCursor.getCount() != 0) {
                    rasiCursor.moveToFirst();
                    rasin += rasiCursor.getString(0);
                }
                rasiCursor.close();

                pushWidgetViews(c, appWidgetManager, widgetId, date, tam_date, rasin, kalai, malai);
            } else {
                // The fallback has no date filter. Which row comes first is up to the database, so
                // the widget may show some other day.
                Cursor callcursor = db.getReadableDatabase().rawQuery("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table", null);
                db.cursor = callcursor;
                callcursor.moveToFirst();

                SharedPreferences.Editor preferences = c.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                preferences.putString("rasi_name" + widgetId, rasi);
                preferences.commit();

                PendingIntent.getActivity(c, 0, new Intent(c, Main_open_new.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // This also has no date filter; only the first row's text is used.
                Cursor rasiCursor = db.rawQuery2("select " + CalendarUtils.getRasiEnglishName(rasi) + " from rasi_table");
                System.out.println("select " + CalendarUtils.getRasiEnglishName(rasi) + " from rasi_table");

                String date = callcursor.getString(callcursor.getColumnIndex("date"));
                String tam_date = callcursor.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(callcursor.getString(3)) + " " + callcursor.getString(5);
                String kalai = "காலை : " + callcursor.getString(6);
                String malai = "மாலை : " + callcursor.getString(7);
                String rasin = rasi + " - ";

                if (rasiCursor.getCount() != 0) {
                    rasiCursor.moveToFirst();
                    rasin += rasiCursor.getString(0);
                }
                rasiCursor.close();
                callcursor.close();
                pushWidgetViews(c, appWidgetManager, widgetId, date, tam_date, rasin, kalai, malai);
                callcursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // This result carries the widget id so the host can finish adding the widget. It is sent
        // on every path, including after a failure.
        Intent resultValue = new Intent(); // new intent
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId); // associate widget id
        setResult(RESULT_OK, resultValue); // set result

        finish(); // finish this activity

    }

    /**
     * Static, so it only needs a context. Every tap target opens Main_open_new through one shared
     * PendingIntent with request code 0.
     */
    public static void pushWidgetViews(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId, String date_,
                                       String tam_date, String rasi, String kalai, String malai) {

        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses and refreshes the same
        // PendingIntent rather than creating another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, Main_open_new.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);

        // The three layout areas all take the same theme colour, looked up once per area.
        remoteViews.setInt(R.id.main_lay, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        remoteViews.setInt(R.id.tit_lay, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        remoteViews.setInt(R.id.app_bar_lay1, "setBackgroundColor", CalendarUtils.getThemeColor(context));

        remoteViews.setTextViewText(R.id.date_txt, date_);
        remoteViews.setTextViewText(R.id.tam_date, tam_date);
        remoteViews.setTextViewText(R.id.quote, kalai);
        remoteViews.setTextViewText(R.id.quote1, malai);
        remoteViews.setTextViewText(R.id.rasii, rasi);

        remoteViews.setOnClickPendingIntent(R.id.date_txt, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.tam_date, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.quote, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.quote1, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.rasii, pendingIntent);

        // Replaces the whole view set for this one widget id; other widgets are unaffected.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Attaches the rasi choice handler to one label. The handler saves the label text, records it
     * in selectedRasi and picks the update path from a preference flag tied to the app's version
     * code.
     */
    public void bindRasiClick(final Context ctx, final TextView textView) {

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor preferences2 = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                // This key has no widget suffix, so each tap overwrites one shared value;
                // updateWidget later writes the per-widget copy.
                preferences2.putString("rasi_name", "" + textView.getText().toString());
                preferences2.commit();

                selectedRasi = textView.getText().toString();

                int widgetNewUpdate = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE)
                        .getInt("DB_MOVE_neww" + CalendarUtils.getVersionCode(ctx), 0);

                // A flag of 0 (never set for this version code) means the setup task must run
                // before the update; any other value updates directly.
                if (widgetNewUpdate == 0) {
                    new WidgetRefreshTask().execute();
                } else {
                    updateWidget(InputDialog.this, selectedRasi);
                }
            }
        });
    }

    /**
     * Builds today's date as day-month-year from the device clock and time zone. Calendar.MONTH
     * counts from zero, hence the +1: a MONTH of 2 with day 5 gives "5-3-" followed by the year.
     */
    public String getTodayDate() {
        Calendar calendar = Calendar.getInstance();

        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(day).append("-").append((month + 1)).append("-").append(year);
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /** Draws the day widget (NewAppWidget2): the day, the month's name and the Tamil date; a tap opens the home. */
    public static final class WidgetUpdater {
        /**
         * The private constructor stops instances; only the static method is used.
         */
        private WidgetUpdater() {
        }

        /**
         * Draws the day, date and month name into the widget2 layout. Unlike pushWidgetViews it
         * sets no colours, and the whole widget2_lay area is the only tap target.
         */
        public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                           String day, String date, String monthName) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, Main_open_new.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget2);
            remoteViews.setTextViewText(R.id.widget2_day, day);
            remoteViews.setTextViewText(R.id.widget2_date, date);
            remoteViews.setTextViewText(R.id.widget2_month, monthName);
            remoteViews.setOnClickPendingIntent(R.id.widget2_lay, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
