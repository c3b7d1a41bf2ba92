/*
 * Shows, for a chosen year and observance label, every matching calendar date in a one-column
 * list. Two spinners drive the screen: a selection in either calls refreshList, which joins
 * main_table to virathaday by date, turns each row into a HashMap in the shared items list, and
 * tells CalendarAdapter to redraw. The adapter holds the same list object as the activity, so
 * clearing and refilling items is what changes the screen. Back and Up both read the
 * Main_Daily_Click preference to decide whether Main_open_new opens after this screen closes.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class Main_search extends AppCompatActivity {
    public PreferenceStore p;
    public CalendarDbHelper dbh;
    public Toolbar toolbar;
    public AppBarLayout abl;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Spinner labels. The selected text goes as is to TamilCalendarLabels.getViraThamSqlFilter to
     * build the WHERE clause. The third entry is also the label that shows wanimoon_lay and
     * triggers the moogurtham_table lookup.
     */
    public String[] days = {"அமாவாசை", "பௌர்ணமி", "சுபமுகூர்த்தம்", "அஷ்டமி", "நவமி", "தசமி", "கரிநாள்", "ஏகாதசி", "பிரதோஷம்", "சிவராத்திரி", "சஷ்டி", "கிருத்திகை", "திருவோணம்", "சதுர்த்தி", "சங்கடஹர சதுர்த்தி"};
    /**
     * Each map holds one matching date, with keys date, weekday, month, tam_day, tam_month,
     * viratham and waning_moon. The adapter keeps a reference to this same list, so it must be
     * cleared and refilled, never reassigned.
     */
    public ArrayList<HashMap<String, Object>> items;
    public CalendarAdapter adapter;
    public RecyclerView listView;
    public LinearLayout wanimoon_lay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        p = new PreferenceStore();
        dbh = new CalendarDbHelper(Main_search.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.app_bar);
        abl = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("" + p.getString2(Main_search.this, "fess_title"));
        getSupportActionBar().setTitle("" + p.getString2(Main_search.this, "fess_title"));
        listView = findViewById(R.id.listt);
        wanimoon_lay = findViewById(R.id.waning_moon_lay);
        // Hidden at start to match the first days entry, which is selected by default.
        wanimoon_lay.setVisibility(View.GONE);

        AppCompatSpinner spin_year = findViewById(R.id.spin_year);
        AppCompatSpinner spin_days = findViewById(R.id.spin_days);
        spin_year.setAdapter(new ArrayAdapter(Main_search.this, android.R.layout.simple_spinner_dropdown_item, CalendarUtils.loadYears(dbh)));
        spin_days.setAdapter(new ArrayAdapter(Main_search.this, android.R.layout.simple_spinner_dropdown_item, days));
        Calendar calendar = Calendar.getInstance();
        // If no year label equals the current year, the spinner stays on its first entry.
        for (int i = 0; i < CalendarUtils.loadYears(dbh).length; i++) {
            if (CalendarUtils.loadYears(dbh)[i].equals("" + calendar.get(Calendar.YEAR))) {
                spin_year.setSelection(i);
                break;
            }
        }
        // The list and adapter must exist before either listener fires, because refreshList clears
        // items and notifies adapter.
        items = new ArrayList<>();
        adapter = new CalendarAdapter(Main_search.this, items);
        // A grid with span count 1 lays rows out as a single column.
        listView.setLayoutManager(new GridLayoutManager(Main_search.this, 1));
        listView.setAdapter(adapter);


        // Both listeners rebuild from both spinners' current selections, so changing the year
        // keeps the chosen observance and the reverse.
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                refreshList(spin_year.getSelectedItem().toString(), spin_days.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spin_days.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Compared against the raw spinner text, which matches the third days entry.
                if (spin_days.getSelectedItem().toString().equals("சுபமுகூர்த்தம்")) {
                    wanimoon_lay.setVisibility(View.VISIBLE);
                } else {
                    wanimoon_lay.setVisibility(View.GONE);
                }
                refreshList(spin_year.getSelectedItem().toString(), spin_days.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        LinearLayout lay = findViewById(R.id.ads_lay);


        // Both bars take the same theme colour so the toolbar blends into the app bar behind it.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_search.this));
        abl.setBackgroundColor(CalendarUtils.getThemeColor(Main_search.this));
    }


    /**
     * Rebuilds items for the given year label and observance label, then redraws and scrolls. It
     * runs on the calling thread and makes one extra query for each row named as the third days
     * label.
     */
    public void refreshList(String year, String day) {
        // Cleared first so that repeated calls replace the rows rather than append to them.
        items.clear();

        Cursor c2 = dbh.rawQuery2("select  a.date,a.weekday,a.month,a.tam_day,a.tam_month,b.viratham from main_table a, virathaday b "
                + "where a.date = b.date AND a.year= '" + year + "' AND " + TamilCalendarLabels.getViraThamSqlFilter(day));
        // position to scroll to: last entry of the current month when the current year is shown
        int mon = 0;
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added before comparing with the month
        // column's text; March gives 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year1 = calendar.get(Calendar.YEAR);
        // Rows are read in the order the query returns them, and that order sets both the list
        // order and the scroll target.
        for (int i = 0; i < c2.getCount(); i++) {
            c2.moveToPosition(i);
            HashMap<String, Object> map = new HashMap<>();

            map.put("date", c2.getString(c2.getColumnIndex("date")));
            map.put("weekday", c2.getString(c2.getColumnIndex("weekday")));
            map.put("month", c2.getString(c2.getColumnIndex("month")));
            map.put("tam_day", c2.getString(c2.getColumnIndex("tam_day")));
            map.put("tam_month", c2.getString(c2.getColumnIndex("tam_month")));
            map.put("viratham", TamilCalendarLabels.getViraThamName(c2.getString(c2.getColumnIndex("viratham"))));
            // Keeps the last matching index: with month values 1, 1, 2, 3, 3 and the current month
            // 3 in the shown year, mon ends at 4; with no match it stays 0 and the list scrolls to
            // the top.
            if ((year.equals("" + year1)) && c2.getString(c2.getColumnIndex("month")).equals("" + month)) {
                mon = i;
            }
            // Only rows whose mapped name equals the third days label consult moogurtham_table;
            // every other row gets waning_moon "0", which the adapter reads as hide the icon.
            if (TamilCalendarLabels.getViraThamName(c2.getString(c2.getColumnIndex("viratham"))).equals("சுபமுகூர்த்தம்")) {
                Cursor c3 = dbh.rawQuery2("select  valrpirai from moogurtham_table where date = '" + c2.getString(c2.getColumnIndex("date")) + "'");
                // A date missing from moogurtham_table also gets "0"; otherwise the valrpirai text
                // is stored unchanged.
                if (c3.getCount() != 0) {
                    c3.moveToFirst();
                    map.put("waning_moon", c3.getString(c3.getColumnIndex("valrpirai")));
                } else {
                    map.put("waning_moon", "0");
                }
                // Closed inside the loop because a new cursor opens for each qualifying row.
                c3.close();
            } else {
                map.put("waning_moon", "0");
            }
            items.add(map);
        }
        c2.close();
        // Redraws every row, since the whole list was replaced.
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(mon);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A nonzero Main_Daily_Click sends the user to Main_open_new instead of just closing this
        // screen. The Up button below follows the same rule.
        if (p.getInt2(Main_search.this, "Main_Daily_Click") == 0) {
            finish();
        } else {
            Intent appInfo = new Intent(Main_search.this, Main_open_new.class);
            finish();
            startActivity(appInfo);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (p.getInt2(Main_search.this, "Main_Daily_Click") == 0) {
                finish();
            } else {
                Intent appInfo = new Intent(Main_search.this, Main_open_new.class);
                finish();
                startActivity(appInfo);
            }
        }
        // The superclass result is returned for every item, home included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Bundle params = new Bundle();
        // Logs a screen_view event each time the activity comes to the foreground, not only when
        // it is first created.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Main_SEARCH");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * Binds each map in items to a row of activity_search_list; it reads the list passed in and
     * never changes it.
     */
    public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<HashMap<String, Object>> items;

        public class CalendarViewHolder extends RecyclerView.ViewHolder {
            public TextView date, day, tam_day, viratham;
            public ImageView waningMoon;

            public CalendarViewHolder(View v) {
                super(v);
                date = v.findViewById(R.id.date);
                day = v.findViewById(R.id.day);
                tam_day = v.findViewById(R.id.tam_day);
                viratham = v.findViewById(R.id.viratham);
                waningMoon = v.findViewById(R.id.waning_moon);
            }
        }

        public CalendarAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
            super();
            this.items = items;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_list, parent,
                    false);
            return new CalendarAdapter.CalendarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder creates only CalendarViewHolder.
            CalendarViewHolder viewHolder = (CalendarViewHolder) holder;
            viewHolder.date.setText("" + items.get(position).get("date"));
            // Month and weekday codes become display names through TamilCalendarLabels;
            // refreshList puts every key read here into each map.
            viewHolder.day.setText(TamilCalendarLabels.getGregorianMonthName(items.get(position).get("month").toString()) + " - " + TamilCalendarLabels.getWeekdayName(items.get(position).get("weekday").toString()));
            viewHolder.tam_day.setText(TamilCalendarLabels.getTamilMonthName(items.get(position).get("tam_month").toString()) + " - " + items.get(position).get("tam_day"));
            viewHolder.viratham.setText("" + items.get(position).get("viratham"));
            // Any value other than the string "0" shows the icon. Visibility is set in both
            // branches so that a reused holder never keeps its previous state.
            if (items.get(position).get("waning_moon").toString().equals("0")) {
                viewHolder.waningMoon.setVisibility(View.GONE);
            } else {
                viewHolder.waningMoon.setVisibility(View.VISIBLE);
            }

        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type. RecyclerView therefore
            // reuses a holder only for the same position, and onCreateViewHolder runs for each
            // position shown for the first time.
            return position;
        }
    }
}
