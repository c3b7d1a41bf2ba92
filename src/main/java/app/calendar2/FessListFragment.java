/*
 * Lists the entries of one category for one month in a ListView. The "title" argument is turned
 * into a month number, and the year and category column name come from the preferences "fess_year"
 * and "fess_catt". A join of main_table and main_table2 on date picks that month's days whose
 * category cell is not "-". Each row becomes an EntryRecord with formatted Gregorian, weekday and
 * Tamil dates, and FessListAdapter shows one row per record. With no match, an empty-state message
 * built from "fess_title" is shown instead.
 */
package app.calendar2;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import app.model.EntryRecord;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

public class FessListFragment extends Fragment {

    /**
     * Both fields are created anew in each onCreateView call and are only set from there.
     */
    public PreferenceStore prefs;
    public CalendarDbHelper database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.list_layy, container, false);


        prefs = new PreferenceStore();

        database = new CalendarDbHelper(getActivity());

        // The "" + prefix turns a null title into the text "null" instead of passing null on.
        String month_name = TamilCalendarLabels.getGregorianMonthNumber("" + getArguments().getString("title"));
        String year = prefs.getString2(getActivity(), "fess_year");

        ListView lv = v.findViewById(R.id.listt);

        RelativeLayout empty_lay = v.findViewById(R.id.empty_lay);

        TextView empty_txt = v.findViewById(R.id.empty_txt);

        List<EntryRecord> rowItems;
        rowItems = new ArrayList<EntryRecord>();

        // The empty message is set even when rows exist; it is only seen when empty_lay is made
        // visible below.
        empty_txt.setText(prefs.getString2(getActivity(), "fess_title") + " " + TamilCalendarLabels.getGregorianMonthName(month_name) + " மாதத்தில் ஏதும் இல்லை");

        // The column named by "fess_catt" goes into both the select list and the where clause. The
        // selected value therefore keeps that column name, which is used again below to read it.
        Cursor paper_cursor = database.rawQuery2(StringUtils.newBuilderFrom("select a.day,weekday,a.tam_month,a.tam_day, b.").append(prefs.getString2(getActivity(), "fess_catt")).append(" from main_table a,main_table2 b where a.month = '").append(month_name).append("' AND b.").append(prefs.getString2(getActivity(), "fess_catt")).append(" != '-' AND a.year = '").append(year).append("' AND a.date = b.date").toString());

        // An empty result hides the ListView and shows empty_lay; otherwise the reverse.
        if (paper_cursor.getCount() != 0) {

            System.out.println(StringUtils.newBuilderFrom("").append(paper_cursor.getCount()).toString());
            // Rows are read by absolute position from 0 to getCount()-1. Each moveToPosition comes
            // before that row's column reads.
            for (int cur_pos = 0; cur_pos < paper_cursor.getCount(); cur_pos++) {

                paper_cursor.moveToPosition(cur_pos);

                String fess_name = paper_cursor.getString(paper_cursor.getColumnIndex(prefs.getString2(getActivity(), "fess_catt")));

                // Field mapping: name holds the category value; author holds the Gregorian month
                // name, a space and the day through padTwoDigits; url holds the weekday name; date
                // holds the Tamil month name and padded Tamil day.
                EntryRecord item = new EntryRecord(fess_name, StringUtils.newBuilderFrom("").append(TamilCalendarLabels.getGregorianMonthName(month_name)).append(" ").append(CalendarUtils.padTwoDigits("" + paper_cursor.getString(paper_cursor.getColumnIndex("day")))).toString(), TamilCalendarLabels.getWeekdayName(StringUtils.newBuilderFrom("").append(paper_cursor.getString(paper_cursor.getColumnIndex("weekday"))).toString()), StringUtils.newBuilderFrom("").append(TamilCalendarLabels.getTamilMonthName(StringUtils.newBuilderFrom("").append(paper_cursor.getString(paper_cursor.getColumnIndex("tam_month"))).toString())).append(" ").append(CalendarUtils.padTwoDigits("" + paper_cursor.getString(paper_cursor.getColumnIndex("tam_day")))).toString());
                rowItems.add(item);
            }
            lv.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
        }
        // The cursor can be closed before the adapter is built because every value has already
        // been copied into rowItems.
        paper_cursor.close();
        // The adapter is also given an empty list, so getCount returns 0 and the hidden ListView
        // holds no rows.
        FessListAdapter adapter = new FessListAdapter(getActivity(), rowItems);
        lv.setAdapter(adapter);

        return v;

    }


    /**
     * Adapter over the EntryRecord list it is given; it keeps that reference rather than a copy,
     * so later changes to the list reach it.
     */
    public class FessListAdapter extends BaseAdapter {

        public final Activity activity;
        public final List<EntryRecord> items;

        public FessListAdapter(Activity activity, List<EntryRecord> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            // Returns the position itself as a boxed Integer, not the record; use
            // items.get(position) to reach the record.
            return location;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            LayoutInflater inflater = activity.getLayoutInflater();

            // A new row is inflated on every call and the passed-in view is not reused. With a
            // null root, the attach flag has no effect.
            view = inflater.inflate(R.layout.list_row3, null, true);

            TextView txt_fess = view.findViewById(R.id.txt_fess);

            TextView eng_date = view.findViewById(R.id.eng_date);

            TextView week_date = view.findViewById(R.id.week_day);

            TextView tam_date = view.findViewById(R.id.tam_date);

            EntryRecord row_item = items.get(position);

            txt_fess.setText(row_item.name);

            // The field names differ from their content: author holds the Gregorian date, url the
            // weekday and date the Tamil date, as filled in onCreateView.
            eng_date.setText(row_item.author);

            week_date.setText(row_item.url);

            tam_date.setText(row_item.date);

            return view;
        }
    }


}
