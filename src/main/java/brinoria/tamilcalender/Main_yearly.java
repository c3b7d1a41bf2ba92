/*
 * Shows a full year of day grids, one per Tamil month label, for the year chosen in a spinner.
 * Choosing a year starts YearLoadTask. Its onPreExecute shows a progress dialog and empties the
 * adapter's list. Its doInBackground queries the calendar tables month by month and builds a
 * padded MonthData for each. Its onPostExecute swaps the built rows into dayRows and refreshes
 * MonthAdapter. Day data comes through CalendarDbHelper, while note flags come from a private
 * database that the activity opens in onCreate and closes in onDestroy.
 */
package brinoria.tamilcalender;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.calendar.adapters.CalendarDayAdapter;
import app.calendar.adapters.MonthAdapter;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

import app.model.MonthData;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class Main_yearly extends AppCompatActivity {

    public RecyclerView recyclerView;
    public MonthAdapter adapter;
    public CalendarDbHelper dbHelper;
    /**
     * The list MonthAdapter was built over. Later loads only clear and refill it in place, so the
     * adapter keeps reading the same list object.
     */
    public ArrayList<MonthData> dayRows = new ArrayList<>();
    /**
     * Scratch arrays for the month being built. Each is sized to that month's row count, and entry
     * i of every array describes the same date. They are reassigned for each month before being
     * copied into its MonthData.
     */
    public String[] days, dates, weekdays, tamilDays, leaveFlags, auspiciousFlags, festivalFlags, festivalNames, noteFlags;
    public FirebaseAnalytics analytics;
    /**
     * Weekday name of the first row of the month being built. Its index decides how many blank
     * cells lead that month's grid.
     */
    public String weekday = "Sunday";
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    /**
     * Opened directly for the notes table, while calendar rows are read through dbHelper.
     */
    public SQLiteDatabase database;

    public PreferenceStore stringHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year);
        stringHelper = new PreferenceStore();
        dbHelper = new CalendarDbHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // Stays open for the activity's lifetime. The notes lookups in YearLoadTask use it, and
        // onDestroy closes it.
        database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);

        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The title text is read from PreferenceStore under the "fess_title" key and set on both
        // the toolbar and the support action bar.
        toolbar.setTitle(new StringBuilder().append(stringHelper.getString2(this,"fess_title")).toString());
        getSupportActionBar().setTitle(new StringBuilder().append(stringHelper.getString2(this,"fess_title")).toString());

        AppCompatSpinner yearSpinner = findViewById(R.id.spin_year);
        yearSpinner.setVisibility(View.VISIBLE);
        // CalendarUtils.loadYears supplies the year entries as strings, read through dbHelper.
        yearSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CalendarUtils.loadYears(dbHelper)));
        final Calendar instance = Calendar.getInstance();
        // Picks the entry whose text equals the current year's number. The comparison is between
        // strings, so the entry must be the plain number. If nothing matches, the spinner keeps
        // its default first position.
        for (int i = 0; i < CalendarUtils.loadYears(dbHelper).length; i++) {
            if (CalendarUtils.loadYears(dbHelper)[i].equals(new StringBuilder().append(instance.get(Calendar.YEAR)).toString())) {
                yearSpinner.setSelection(i);
                break;
            }
        }

        recyclerView = findViewById(R.id.list);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is handed dayRows itself. This is why loads must mutate that list rather
        // than assign a new one.
        adapter = new MonthAdapter(dayRows);
        recyclerView.setAdapter(adapter);
        adapter.dayClickListener = new DayClickHandler();
        // onCreate starts no load itself. The first year is loaded when the spinner reports a
        // selection, and every later pick starts a fresh YearLoadTask with the chosen entry's
        // text.
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                (new YearLoadTask()).execute(new String[]{new StringBuilder().append(yearSpinner.getSelectedItem().toString()).toString()});
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Runs on every return to the screen. It logs a screen_view event, reapplies the colour from
     * CalendarUtils.getThemeColor to both bars, and refreshes the adapter so the grids redraw.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Yearly_View");
        bundle.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Closes the notes database opened in onCreate before the activity is torn down.
        if (database != null) database.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity after the default back handling runs.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen. The event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The day grids' click listener: CalendarDayAdapter reaches this screen through it.
     */
    public class DayClickHandler implements CalendarDayAdapter.DayClickListener {
        /**
         * Holds the enclosing activity instance.
         */
        public final Main_yearly outer = Main_yearly.this;
    }

    /**
     * Loads one year of grids, with params[0] as the year text from the spinner. Rows are built
     * off the main thread in a private list and published to the adapter only in onPostExecute.
     */
    public class YearLoadTask extends AsyncTask<String, String, String> {
        // Each load keeps the dialog it showed, as a second load replaces the shared one in CalendarUtils.
        public android.app.ProgressDialog dialog;
        /**
         * Filled by doInBackground with one MonthData per entry of CalendarUtils.tamilMonths, in
         * that order.
         */
        private final ArrayList<MonthData> loadedRows = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before the list is cleared, so the empty screen appears under the loading
            // dialog.
            dialog = CalendarUtils.showProgressDialog(Main_yearly.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false);
            dialog.show();
            // dayRows is the adapter's own list. It is filled on the main thread in onPostExecute,
            // and the adapter is told there.
            dayRows.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public String doInBackground(String... params) {

            // The loop variable walks the Tamil month labels, not years. Each label is mapped to a
            // Gregorian month number for the query, so one pass builds one grid.
            for (int years = 0; years < CalendarUtils.tamilMonths.length; years++) {

                /**
                 * CALENDAR TABLE
                 **/
                String selectQuery = "select a.*,b.* from main_table a,main_table2 b  where a.year = '" + params[0] + "' AND a.month = '" + TamilCalendarLabels.getGregorianMonthNumber(CalendarUtils.tamilMonths[years]) + "'" + " AND " + "a.date = b.date";
                // Joins the two calendar tables on date for the chosen year and mapped month,
                // giving one row per day with both tables' columns.
                Cursor cursor = dbHelper.rawQuery2(selectQuery);
                // A month with no rows skips all building below. It still adds an empty MonthData,
                // so loadedRows keeps one entry per label.
                int len = cursor.getCount();

                MonthData dayRow = new MonthData();
                if (len != 0) {
                    days = new String[len];
                    dates = new String[len];
                    weekdays = new String[len];
                    tamilDays = new String[len];
                    leaveFlags = new String[len];
                    auspiciousFlags = new String[len];
                    festivalFlags = new String[len];
                    festivalNames = new String[len];
                    noteFlags = new String[len];

                    cursor.moveToFirst();
                    // The first row's weekday is the weekday the grid starts on.
                    weekday = cursor.getString(cursor.getColumnIndex("weekday"));
                    // Heading for the grid, built from each day's Tamil month. It starts as the
                    // first month name seen and becomes "A - B" when a day with a different month
                    // B appears. Once the text holds a dash, no further names are added.
                    String name = "";
                    Cursor tam_virtham_cursor = null;

                    for (int i = 0; i < len; i++) {
                        cursor.moveToPosition(i);                                                /** set values **/
                        days[i] = cursor.getString(cursor.getColumnIndex("day"));
                        weekdays[i] = cursor.getString(cursor.getColumnIndex("weekday"));
                        dates[i] = cursor.getString(cursor.getColumnIndex("date"));
                        tamilDays[i] = cursor.getString(cursor.getColumnIndex("tam_day"));

                        if (!name.contains("-")) {
                            if (name.equals("")) {
                                name = TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")));
                            } else if (!name.equals(TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month"))))) {
                                name = new StringBuilder().append(name).append(" - ").append(TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")))).toString();
                            }
                        }

                        try {
                            // A new cursor per date lists the festival names for that day. With no
                            // rows, the day gets festival flag "0" and an empty name.
                            tam_virtham_cursor = dbHelper.rawQuery2("select  viratham from virathaday where date = '" + dates[i] + "'");
                            if (tam_virtham_cursor.getCount() == 0) {
                                festivalFlags[i] = "0";
                                festivalNames[i] = "";
                                System.out.println(dates[i] + "virtha_name ");
                            } else {
                                String festivalFlag;
                                String api_auspiciouslflag = "0";
                                String festivalFlag1 = "0";
                                String reason = "";

                                // One name sets the auspicious flag. The names in the exclusion
                                // list are ignored. Any other name becomes the festival name and
                                // sets flag "1". A later qualifying name overwrites an earlier one
                                // unless the kept name contains "அமாவாசை" or equals "பௌர்ணமி".
                                for (int tamil = 0; tamil < tam_virtham_cursor.getCount(); tamil++) {
                                    tam_virtham_cursor.moveToPosition(tamil);
                                    String tamil_virathname = TamilCalendarLabels.getViraThamName(tam_virtham_cursor.getString(tam_virtham_cursor.getColumnIndex("viratham")));

                                    if (tamil_virathname.equals("சுபமுகூர்த்தம்")) {
                                        api_auspiciouslflag = "1";
                                    } else if (!tamil_virathname.equals("கரிநாள்") && !tamil_virathname.contains("அஷ்டமி") &&
                                            !tamil_virathname.equals("நவமி") && !tamil_virathname.equals("தசமி") && !tamil_virathname.equals("கிரிவலம்") &&
                                            !tamil_virathname.equals("திருவாதிரை") && !tamil_virathname.equals("சந்திர தரிசனம்") &&
                                            !tamil_virathname.equals("சந்திர தரிசனம்") && !reason.contains("அமாவாசை") && !reason.equals("பௌர்ணமி")) {
                                        reason = TamilCalendarLabels.getViraThamName(tam_virtham_cursor.getString(tam_virtham_cursor.getColumnIndex("viratham")));
                                        festivalFlag1 = "1";
                                    }
                                }
                                // Flags stay "0" when every name for the day was excluded, even
                                // though the lookup returned rows.
                                festivalFlag = festivalFlag1;
                                festivalFlags[i] = festivalFlag;
                                auspiciousFlags[i] = api_auspiciouslflag;
                                festivalNames[i] = reason;
                            }
                        } catch (Exception e) {
                            System.out.println(dates[i] + "virtha_name " + e);
                        } finally {
                            // Closed for every date, because each iteration opens its own cursor.
                            if (tam_virtham_cursor != null) {
                                tam_virtham_cursor.close();
                            }
                        }

                        /**set leaves**/
                        leaveFlags[i] = "" + cursor.getInt(cursor.getColumnIndex("leave_flag"));

                        /**
                         * notes time
                         **/
                        Cursor notes_cursor = null;
                        try {
                            // The notes table is matched on the date after
                            // CalendarUtils.convertDateFormat converts it, not on the calendar
                            // table's own date text.
                            notes_cursor = database.rawQuery("select isremaind,isclose from notes  where date = '" + CalendarUtils.convertDateFormat("" + dates[i]) + "'", null);
                            if (notes_cursor.getCount() == 0) {
                                noteFlags[i] = "0";
                            } else {
                                notes_cursor.moveToFirst();
                                // A two-character flag: the first row's isremaind value followed
                                // by "1". For example, isremaind 0 gives "01" and 1 gives "11",
                                // while a day without notes holds "0".
                                noteFlags[i] = notes_cursor.getInt(0) + "1";
                            }
                        } catch (Exception e) {
                        } finally {
                            if (notes_cursor != null) {
                                notes_cursor.close();
                            }
                        }
                    }

                    // month keeps the Tamil month label the query was built from, while tamilMonth
                    // holds the heading built above.
                    dayRow.tamilMonth = name;
                    dayRow.month = "" + CalendarUtils.tamilMonths[years];
                    // Leading blanks equal the start weekday's index, so the first date sits under
                    // its weekday column. The cells are then padded to 35, or to 42 when they run
                    // past five rows. For example, 31 days starting at index 5 make 36 cells,
                    // padded with 6 to 42. 30 days at index 2 make 32 cells, padded with 3 to 35.
                    if (CalendarUtils.parseWeekdayIndex(weekday) != 0) {
                        String[] days_str = CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), days);
                        int moredays;
                        if (days_str.length < 35) {
                            moredays = 35 - days_str.length;
                            days_str = CalendarUtils.concatStringArrays(days_str, CalendarUtils.createEmptyStrings(moredays));
                        } else if (days_str.length > 35) {
                            moredays = 42 - days_str.length;
                            days_str = CalendarUtils.concatStringArrays(days_str, CalendarUtils.createEmptyStrings(moredays));
                        } else {
                            moredays = 0;
                        }

                        dayRow.days = Arrays.asList(days_str);
                        // Every other array gets the same leading and trailing blanks as days.
                        // This keeps cell i in each list on the same date.
                        dayRow.dates = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), dates), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.tamilDays = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), tamilDays), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.leaveFlags = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), leaveFlags), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.auspiciousFlags = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), auspiciousFlags), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.festivalFlags = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), festivalFlags), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.festivalNames = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), festivalNames), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.noteFlags = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), noteFlags), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.weekdays = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), weekdays), CalendarUtils.createEmptyStrings(moredays)));
                    } else {
                        // Start index 0 means no leading blanks, only trailing padding. For
                        // example, 31 days get 4 blanks for 35 cells, and 36 or more would be
                        // padded toward 42. The other arrays go through the same concatenation
                        // with an offset of zero here.
                        String[] days_str = days;
                        int moredays;
                        if (days_str.length < 35) {
                            moredays = 35 - days_str.length;
                            days_str = CalendarUtils.concatStringArrays(days_str, CalendarUtils.createEmptyStrings(moredays));
                        } else if (days_str.length > 35) {
                            moredays = 42 - days_str.length;
                            days_str = CalendarUtils.concatStringArrays(days_str, CalendarUtils.createEmptyStrings(moredays));
                        } else {
                            moredays = 0;
                        }
                        dayRow.days = Arrays.asList(days_str);
                        dayRow.dates = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), dates), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.tamilDays = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), tamilDays), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.leaveFlags = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), leaveFlags), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.auspiciousFlags = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), auspiciousFlags), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.festivalFlags = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), festivalFlags), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.festivalNames = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), festivalNames), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.noteFlags = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), noteFlags), CalendarUtils.createEmptyStrings(moredays)));
                        dayRow.weekdays = Arrays.asList(CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)), weekdays), CalendarUtils.createEmptyStrings(moredays)));
                    }
                }
                // Closed before the next month's query opens a new cursor.
                cursor.close();
                // Collected off the main thread; onPostExecute copies these into the adapter's
                // list and notifies the adapter.
                loadedRows.add(dayRow);
            }
            // The returned value is unused, since the rows travel in loadedRows.
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The list is replaced wholesale on the main thread, so the adapter only ever sees an
            // empty list or a complete year.
            dayRows.clear();
            dayRows.addAll(loadedRows);
            adapter.notifyDataSetChanged();
            // This is the dialog that this load's onPreExecute showed.
            if (dialog.isShowing()) dialog.dismiss();
            try {
                // Returns to the first month after each load. A failure here is only printed and
                // does not stop the screen.
                recyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
