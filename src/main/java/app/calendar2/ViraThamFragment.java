/*
 * Shows, for one month, the days of four viratham kinds as comma-separated text. onCreateView
 * takes the month name from the "title" argument and the year from the "fess_year" preference. It
 * joins main_table with virathaday on date and sorts each row by its translated viratham name into
 * one of four strings. Those strings fill txt1 to txt4. The fourth row's layout and a divider are
 * hidden when its string is empty.
 */
package app.calendar2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import app.util.StringUtils;

import brinoria.tamilcalender.R;

public class ViraThamFragment extends Fragment {
    public PreferenceStore prefs;
    public CalendarDbHelper dbHelper;

    public ViraThamFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_viratha_lay1, container, false);

        prefs = new PreferenceStore();
        dbHelper = new CalendarDbHelper(getActivity());

        String month = getArguments().getString("title");
        String year = prefs.getString2(getActivity(), "fess_year");

        TextView headtxt, txt1, txt2, txt3, txt4;
        LinearLayout lay4;
        TextView line1, line2, line3, line4;

        headtxt = view.findViewById(R.id.head_txt);
        txt1 = view.findViewById(R.id.txt1);
        txt2 = view.findViewById(R.id.txt2);
        txt3 = view.findViewById(R.id.txt3);
        txt4 = view.findViewById(R.id.txt4);

        lay4 = view.findViewById(R.id.lay4);

        // line1 and line3 are found with ids from brinoria.diya_library.R, while line2 and line4
        // use the app's own R class.
        line1 = view.findViewById(brinoria.diya_library.R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(brinoria.diya_library.R.id.line3);
        line4 = view.findViewById(R.id.line4);

        // The header stays hidden. It and all four divider lines take their color from
        // getThemeColor.
        headtxt.setVisibility(View.GONE);
        headtxt.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line1.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line2.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line3.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line4.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        // The month name is turned into its Gregorian number before being placed in the query. The
        // year is used as read from preferences.
        String q = "SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '" + TamilCalendarLabels.getGregorianMonthNumber(month) + "' AND w.year= '" + year + "'";


        Cursor cursor = dbHelper.rawQuery2(q);
        if (cursor.getCount() != 0) {

            // d, n, k and a each collect one kind's days. Each entry is built by
            // appendCursorColumnEncoded from the day and weekday columns with a space between
            // them. A string starts empty, so its first match gets no leading comma and later
            // matches are preceded by ", ".
            String d, n, k, a;
            d = "";
            n = "";
            k = "";
            a = "";
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String Viratham_tamil = TamilCalendarLabels.getViraThamName(cursor.getString(cursor.getColumnIndex("viratham")));
                // The first kind matches any name containing this text. The other three require
                // the translated name to equal their text exactly.
                if (Viratham_tamil.contains("அஷ்டமி")) {
                    d = StringUtils.appendCursorColumnEncoded(cursor, "day", d.equals("") ? new StringBuilder() : StringUtils.newBuilderTwoStrings(d, ", "), " ", "weekday");
                }
                if (Viratham_tamil.equals("நவமி")) {
                    n = StringUtils.appendCursorColumnEncoded(cursor, "day", n.equals("") ? new StringBuilder() : StringUtils.newBuilderTwoStrings(n, ", "), " ", "weekday");
                }
                if (Viratham_tamil.equals("கரிநாள்")) {
                    k = StringUtils.appendCursorColumnEncoded(cursor, "day", k.equals("") ? new StringBuilder() : StringUtils.newBuilderTwoStrings(k, ", "), " ", "weekday");
                }
                if (Viratham_tamil.equals("தசமி")) {
                    a = StringUtils.appendCursorColumnEncoded(cursor, "day", a.equals("") ? new StringBuilder() : StringUtils.newBuilderTwoStrings(a, ", "), " ", "weekday");
                }
            }
            // Only the fourth row and line3 are hidden when empty; the first three rows stay
            // visible even with no text. When the query returns no rows, no text is set and lay4
            // stays visible.
            if (a.length() == 0) {
                lay4.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            }
            txt1.setText(d);
            txt2.setText(n);
            txt3.setText(k);
            txt4.setText(a);
        }

        cursor.close();

        return view;
    }
}
