/*
 * Lists, for a year chosen in a spinner, the dates and times read from the local calendar database
 * by joining main_table with the vasthu table. The spinner is filled with years from
 * CalendarUtils.loadYears and preselected on the current year. Every selection reruns the query,
 * refills one shared list of EntryRecord items and attaches a new VasthuAdapter to it. The toolbar
 * takes its title from the fess_title preference and its colour from the theme, and each resume
 * logs a screen_view analytics event.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.model.EntryRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Main_vasthu extends AppCompatActivity {

    public PreferenceStore prefs;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public CalendarDbHelper dbHelper;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vasthu);

        prefs = new PreferenceStore();
        dbHelper = new CalendarDbHelper(this);

        // Kept for onResume, which logs the screen view through it.
        analytics = FirebaseAnalytics.getInstance(this);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("" + prefs.getString2(Main_vasthu.this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString2(Main_vasthu.this, "fess_title"));


        final AppCompatSpinner vasthuSpinner = (AppCompatSpinner) findViewById(R.id.spin_year);
        vasthuSpinner.setVisibility(View.VISIBLE);

        // The year strings come from the database via CalendarUtils.loadYears; the loop below
        // reads the same list again to find the current year's index.
        ArrayAdapter districtAdapter = new ArrayAdapter(Main_vasthu.this, android.R.layout.simple_spinner_dropdown_item, CalendarUtils.loadYears(dbHelper));
        vasthuSpinner.setAdapter(districtAdapter);

        // preselect the current year
        Calendar cal = Calendar.getInstance();
        // If the current year is not among the loaded years, the spinner keeps its default first
        // entry.
        for (int i = 0; i < CalendarUtils.loadYears(dbHelper).length; i++) {
            if (CalendarUtils.loadYears(dbHelper)[i].equals("" + cal.get(Calendar.YEAR))) {
                vasthuSpinner.setSelection(i);
                break;
            }
        }

        final ListView listt = findViewById(R.id.listt);
        // One list instance is cleared and refilled on every selection, then handed to a newly
        // created adapter each time.
        final List<EntryRecord> items = new ArrayList<>();
        // The spinner reports its initial selection once laid out, so the list is filled for the
        // preselected year without a direct query here.
        vasthuSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Joins main_table and vasthu where the calendar date equals the vasthu day,
                // limited to the chosen year, which is placed into the SQL text as a quoted
                // literal.
                String sql = "SELECT a.day,a.month,a.tam_month,tam_day,date,weekday,b.neram,time from main_table a,vasthu b where a.date = b.day AND b.year= '" + vasthuSpinner.getSelectedItem().toString() + "'";

                Cursor cursor = dbHelper.rawQuery2(sql);
                // An empty result leaves the list empty.
                items.clear();
                if (cursor.getCount() != 0) {
                    System.out.println(cursor.getCount() + "");
                    for (int j = 0; j < cursor.getCount(); j++) {
                        cursor.moveToPosition(j);

                        // Each row becomes two display strings, the date line "month day - weekday
                        // - tam_month tam_day" and the time line "neram time"; the last two
                        // constructor arguments are empty.
                        EntryRecord item = new EntryRecord(cursor.getString(cursor.getColumnIndex("month")) + " " + cursor.getString(cursor.getColumnIndex("day")) + " - " + cursor.getString(cursor.getColumnIndex("weekday")) + " - " + cursor.getString(cursor.getColumnIndex("tam_month")) + " " + cursor.getString(cursor.getColumnIndex("tam_day")), "" + cursor.getString(cursor.getColumnIndex("neram")) + " " + cursor.getString(cursor.getColumnIndex("time")), "", "");

                        items.add(item);
                    }
                }
                // Closed only after every row has been copied into Strings, so the list no longer
                // depends on the cursor.
                cursor.close();
                VasthuAdapter aAdapter = new VasthuAdapter(Main_vasthu.this, items);
                listt.setAdapter(aAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    /**
     * Shows each EntryRecord's name and author in two text views tinted with the theme colour;
     * every call inflates a fresh vasthu_item row.
     */
    public class VasthuAdapter extends BaseAdapter {

        public final Activity activity;
        public final List<EntryRecord> items;

        public VasthuAdapter(Activity activity, List<EntryRecord> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View v_item = inflater.inflate(R.layout.vasthu_item, null, true);

            TextView text1 = v_item.findViewById(R.id.text1);
            TextView text2 = v_item.findViewById(R.id.text2);

            EntryRecord item = items.get(i);

            text1.setText(item.name + "");
            text2.setText("" + item.author);

            text1.setTextColor(CalendarUtils.getThemeColor(Main_vasthu.this));
            text2.setTextColor(CalendarUtils.getThemeColor(Main_vasthu.this));
            return v_item;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        String screen = "TC_Vasthu";
        Bundle params = new Bundle();
        params.putString("screen_name", screen);
        params.putString("screen_class", this.getClass().getSimpleName());
        analytics.logEvent("screen_view", params);
    }
}
