/*
 * Builds a table of paired time-slot readings for one weekday and year from the local database and
 * shows it in a list. onCreateView reads the weekday from the "title" argument and the year from
 * preferences. It then picks one of two tables by the "fess_title" preference, runs a self-join,
 * converts the codes to labels through TamilCalendarLabels, and hands the rows to
 * PanchangamAdapter. The same "fess_title" check is repeated in the query choice, the column
 * mapping and the adapter's colouring, so all three always agree. getResultColor maps a planet
 * label to red, green or black for the non-Gowri table.
 */
package app.calendar2;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import app.model.PanchangamRow;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

public class PanchangamFragment extends Fragment {

    /**
     * Public and created in onCreateView before the adapter is attached, so getView can read prefs
     * when the list draws.
     */
    public CalendarDbHelper dbHelper;
    public PreferenceStore prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.list_layy, container, false);
        prefs = new PreferenceStore();
        dbHelper = new CalendarDbHelper(getActivity());
        // Arguments must carry a "title" entry holding a weekday name. Without a bundle,
        // getArguments() returns null and this line throws.
        String weekDayName = getArguments().getString("title");
        // Both the year and the weekday number are placed inside quotes in the SQL text, so they
        // are compared as strings.
        String year = prefs.getString2(getActivity(), "fess_year");

        ListView lv = view.findViewById(R.id.listt);

        List<PanchangamRow> panchangamList = new ArrayList<>();
        String selectQuery = "";
        Cursor cursor = null;

        TextView info_txt = view.findViewById(R.id.info_txt);
        // Uses the same two colour codes as getResultColor: #008000 for the first line and #FF0000
        // for the second.
        Spanned text = Html.fromHtml("சுப ஓரைகள் : " +
                "<font color = '#008000'>வளர்பிறை சந்திரன், புதன், குரு, சுக்கிரன்</font>" +
                "<br>" +
                "அசுப ஓரைகள் : " +
                "<font color = '#FF0000'>தேய்பிறை சந்திரன், சூரியன், அங்காரகன், சனி</font>" +
                "<br>" +
                "<b>* சூரிய உதயத்தில் இருந்து ஓரையின் நேரத்தை கணக்கிட்டு கொள்ளவும்.</b>");
        info_txt.setText(text);
        if (prefs.getString2(getActivity(), "fess_title").equals("கௌரி\u00a0பஞ்சாங்கம்")) {
            info_txt.setVisibility(View.GONE);
            // A self-join on time: p keeps rows with neram '1' and p1 keeps rows with neram '2'
            // for the same weekday and year. Each result row therefore carries both readings. A
            // time present under only one neram yields no row.
            selectQuery = "SELECT p.time , p.neram,p.parikaram,p1.neram as neram1 ," +
                    "p1.parikaram as parikaram1 FROM panchangam p, panchangam p1 WHERE p.time = p1.time AND p.weekday='" +
                    TamilCalendarLabels.getWeekdayNumber(weekDayName) + "'  AND p.year= '" + year + "' AND p1.weekday='" +
                    TamilCalendarLabels.getWeekdayNumber(weekDayName) + "'  AND p1.year= '" + year + "' AND  p.neram = '1'" +
                    " AND p1.neram = '2'";
        } else {
            info_txt.setVisibility(View.VISIBLE);
            // The same pairing on krakakalam, reading yokam where the other query reads parikaram.
            // The header text stays visible only for this table.
            selectQuery = "SELECT p.time , p.neram,p.yokam,p1.neram as neram1 ,p1.yokam as yokam1 FROM krakakalam p, krakakalam p1 WHERE p.time = p1.time AND p.weekday='" +
                    TamilCalendarLabels.getWeekdayNumber(weekDayName) + "'  AND p.year= '" + year + "' AND p1.weekday='" +
                    TamilCalendarLabels.getWeekdayNumber(weekDayName) + "'  AND p1.year= '" + year + "' AND  p.neram = '1'" +
                    " AND p1.neram = '2'";
        }

        // The cursor is used without a null check, so rawQuery2 must return a cursor.
        cursor = dbHelper.rawQuery2(selectQuery);

        // An empty result skips the loop, and the adapter shows an empty list.
        if (cursor.getCount() != 0) {
            System.out.println("" + cursor.getCount());
            for (int i = 0; i < cursor.getCount(); i++) {

                PanchangamRow list = null;
                cursor.moveToPosition(i);
                // Re-reads the same preference as the query choice, so the column names requested
                // here are the ones that query selected. The parikaram columns exist only in the
                // first query.
                if (prefs.getString2(getActivity(), "fess_title").equals("கௌரி\u00a0பஞ்சாங்கம்")) {
                    // parikaram codes are converted with getYogaName. The two neram columns become
                    // labels through getDayNightName.
                    list = new PanchangamRow(
                            cursor.getString(cursor.getColumnIndex("time")),
                            TamilCalendarLabels.getDayNightName(cursor.getString(cursor.getColumnIndex("neram"))),
                            TamilCalendarLabels.getDayNightName(cursor.getString(cursor.getColumnIndex("neram1"))),
                            TamilCalendarLabels.getYogaName(cursor.getString(cursor.getColumnIndex("parikaram"))),
                            TamilCalendarLabels.getYogaName(cursor.getString(cursor.getColumnIndex("parikaram1")))
                    );
                } else {
                    // yokam codes are converted with getPlanetName, whose labels getResultColor
                    // later matches exactly to pick red or green.
                    list = new PanchangamRow(
                            cursor.getString(cursor.getColumnIndex("time")),
                            TamilCalendarLabels.getDayNightName(cursor.getString(cursor.getColumnIndex("neram"))),
                            TamilCalendarLabels.getDayNightName(cursor.getString(cursor.getColumnIndex("neram1"))),
                            TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndex("yokam"))),
                            TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndex("yokam1")))
                    );
                }

                panchangamList.add(list);

            }

        }

        // Closed only after every row has been copied into panchangamList, so the adapter never
        // reads the cursor.
        cursor.close();

        PanchangamAdapter adapter = new PanchangamAdapter(getActivity(), panchangamList);
        lv.setAdapter(adapter);

        return view;

    }

    /**
     * Backs the list with the plain PanchangamRow list built in onCreateView. The list is not
     * copied, so later changes to it show on the next redraw.
     */
    public class PanchangamAdapter extends BaseAdapter {
        public final Activity activity;
        public final List<PanchangamRow> listData;

        public PanchangamAdapter(Activity act, List<PanchangamRow> listData) {
            this.activity = act;
            this.listData = listData;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the row. Code needing the row must read
            // listData directly.
            return position;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inf = activity.getLayoutInflater();

            // With a null root the attach flag has no effect. A new row view is built on each
            // call, and the passed convertView is not reused.
            convertView = inf.inflate(R.layout.list_panchangam, null, true);

            View view1 = convertView.findViewById(R.id.view1);
            View view2 = convertView.findViewById(R.id.view2);
            View view3 = convertView.findViewById(R.id.view3);
            View view4 = convertView.findViewById(R.id.view4);
            View view5 = convertView.findViewById(R.id.view5);
            View view6 = convertView.findViewById(R.id.view6);
            TextView txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            TextView txt_day1 = (TextView) convertView.findViewById(R.id.txt_day1);
            TextView txt_day2 = (TextView) convertView.findViewById(R.id.txt_day2);
            TextView txt_val1 = (TextView) convertView.findViewById(R.id.txt_val1);
            TextView txt_val2 = (TextView) convertView.findViewById(R.id.txt_val2);
            PanchangamRow list = listData.get(position);

            txt_time.setText(list.time);
            txt_day1.setText(list.day1);
            txt_day2.setText(list.day2);
            txt_val1.setText(list.value1);
            txt_val2.setText(list.value2);

            // The six plain views take the theme colour. getThemeColor is called once per view.
            view1.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            view2.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            view3.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            view4.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            view5.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
            view6.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

            // For the Gowri title every text takes the theme colour. Otherwise the time and labels
            // are black, and the two values are coloured by planet.
            if (prefs.getString2(getActivity(), "fess_title").equals("கௌரி\u00a0பஞ்சாங்கம்")) {
                txt_time.setTextColor(CalendarUtils.getThemeColor(getActivity()));
                txt_day1.setTextColor(CalendarUtils.getThemeColor(getActivity()));
                txt_day2.setTextColor(CalendarUtils.getThemeColor(getActivity()));
                txt_val1.setTextColor(CalendarUtils.getThemeColor(getActivity()));
                txt_val2.setTextColor(CalendarUtils.getThemeColor(getActivity()));
            } else {
                txt_time.setTextColor(Color.parseColor("#000000"));
                txt_day1.setTextColor(Color.parseColor("#000000"));
                txt_day2.setTextColor(Color.parseColor("#000000"));
                // For example, a value of "சனி" gets #FF0000 and "குரு" gets #008000. Any label
                // not listed stays black.
                txt_val1.setTextColor(PanchangamFragment.getResultColor(list.value1));
                txt_val2.setTextColor(PanchangamFragment.getResultColor(list.value2));
            }

            return convertView;
        }

    }

    // Red for the inauspicious planets, green for the auspicious ones, black otherwise.
    public static int getResultColor(String date) {
        int color = Color.parseColor("#000000");

        if (date.equals("சூரியன்")) {
            color = Color.parseColor("#FF0000");

        } else if (date.equals("சுக்கிரன்")) {
            color = Color.parseColor("#008000");

        } else if (date.equals("புதன்")) {
            color = Color.parseColor("#008000");

        } else if (date.equals("சந்திரன்")) {
            color = Color.parseColor("#008000");

        } else if (date.equals("சனி")) {
            color = Color.parseColor("#FF0000");

        } else if (date.equals("குரு")) {
            color = Color.parseColor("#008000");

        } else if (date.equals("அங்காரகன்")) {
            color = Color.parseColor("#FF0000");

        } else {
            color = Color.parseColor("#000000");
        }

        return color;

    }

}
