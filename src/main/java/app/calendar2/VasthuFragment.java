/*
 * Lists the entries of the local database's vasthu table, joined with main_table, for a year
 * picked in a spinner. onCreateView fills the spinner with the years from CalendarUtils.loadYears
 * and preselects the current year. The spinner's selection listener runs the query, rebuilds the
 * shared row list and sets a fresh VasthuAdapter on the list view. Each row shows a date line and
 * a time line, both in the theme colour.
 */
package app.calendar2;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.CalendarDbHelper;
import app.callbacks.TamilCalendarLabels;
import app.model.EntryRecord;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import brinoria.tamilcalender.R;

public class VasthuFragment extends Fragment {

    /**
     * Opened in onCreateView and used both for the year list and for every selection query.
     */
    public CalendarDbHelper db;

    public AppBarLayout appBar;

    public VasthuFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inputMessageView = inflater.inflate(R.layout.activity_vasthu, container, false);
        db = new CalendarDbHelper(getActivity());

        Toolbar toolbar = inputMessageView.findViewById(R.id.app_bar);
        toolbar.setVisibility(View.GONE);
        appBar = inputMessageView.findViewById(R.id.app_bar_lay);
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        AppCompatSpinner spin_year = inputMessageView.findViewById(R.id.spin_year);
        spin_year.setVisibility(View.VISIBLE);
        spin_year.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, CalendarUtils.loadYears(db)));

        Calendar c = Calendar.getInstance();
        // Finds the spinner entry equal to the current year as text; with years 2023, 2024, 2025
        // in 2024 the index is 1. If no entry matches, the spinner keeps its first entry.
        for (int index = 0; index < CalendarUtils.loadYears(db).length; index++) {
            if (CalendarUtils.loadYears(db)[index].equals(StringUtils.newBuilderFrom("").append(c.get(Calendar.YEAR)).toString())) {
                spin_year.setSelection(index);
                break;
            }
        }

        ListView listt = inputMessageView.findViewById(R.id.listt);
        // A single list shared by every selection and captured by the listener; a new adapter is
        // set over it after each query.
        List<EntryRecord> h = new ArrayList<>();

        // The spinner also reports its initial selection once laid out, so the list fills for the
        // preselected year without a tap.
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected year text is joined into the query between quotes. Each row pairs a
                // main_table date with the vasthu entry whose day equals it.
                Cursor c1 = db.rawQuery2(StringUtils.newBuilderFrom("SELECT a.day,a.month,a.tam_month,tam_day,date,weekday,b.neram,time " +
                        "from main_table a,vasthu b" +
                        " where a.date = b.day AND b.year= '")
                        .append(spin_year.getSelectedItem().toString())
                        .append("'").toString());
                // h is cleared before the rows of each query are added.
                h.clear();
                if (c1.getCount() != 0) {

                    System.out.println(StringUtils.newBuilderFrom("").append(c1.getCount()).toString());

                    // Cursor rows are read by position. When the query returns nothing, the list
                    // stays empty and the new adapter shows no rows.
                    for (int j = 0; j < c1.getCount(); j++) {
                        c1.moveToPosition(j);

                        // The first line reads as month name, day, weekday name, Tamil month name
                        // and Tamil day, such as "<month> 5 - <weekday> - <Tamil month> 22". The
                        // second line joins neram and time with a space, and the last two fields
                        // are left empty.
                        EntryRecord documents1 = new EntryRecord(
                                TamilCalendarLabels.getGregorianMonthName(c1.getString(c1.getColumnIndex("month"))) +
                                " " + c1.getString(c1.getColumnIndex("day")) +
                                " - " + TamilCalendarLabels.getWeekdayName(c1.getString(c1.getColumnIndex("weekday"))) +
                                " - " + TamilCalendarLabels.getTamilMonthName(c1.getString(c1.getColumnIndex("tam_month"))) +
                                " " + c1.getString(c1.getColumnIndex("tam_day")),
                                c1.getString(c1.getColumnIndex("neram"))
                                + " " +
                                c1.getString(c1.getColumnIndex("time")),
                                "", "");
                        h.add(documents1);
                    }
                }
                // Closed once every row has been copied into an EntryRecord, before the adapter is
                // built.
                c1.close();
                VasthuAdapter vasthuAdapter = new VasthuAdapter(getActivity(), h);
                listt.setAdapter(vasthuAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return inputMessageView;
    }

    /**
     * Shows each EntryRecord's name and author in two text views. getItem returns the position,
     * not the record.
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
            // A new row view is inflated on every call; recycled views are not reused.
            View v = inflater.inflate(R.layout.vasthu_item, null, true);

            TextView text1 = v.findViewById(brinoria.diya_library.R.id.text1);
            TextView text2 = v.findViewById(brinoria.diya_library.R.id.text2);
            EntryRecord entryRecord = items.get(i);
            text1.setText(entryRecord.name + "");
            text2.setText(entryRecord.author + "");
            // Both lines take the current theme colour from the fragment's activity.
            text1.setTextColor(CalendarUtils.getThemeColor(getActivity()));
            text2.setTextColor(CalendarUtils.getThemeColor(getActivity()));
            return v;
        }


    }
}
