/*
 * Lists one month's panchangam in a scrolling view. onCreateView turns the "title" month name into
 * a Gregorian month number, reads the year from the "fess_year" preference and passes both to
 * getData. getData joins main_table with moogurtham_table on date. Each matching day adds two
 * entries: a date entry with Gregorian date, weekday, Tamil date and valrpirai, then a detail
 * entry with tithi, star, yogam, time and lakknam sign. The adapter uses expand mode 1. The
 * RecyclerView and layout manager are static, so all instances share them.
 */
package app.calendar2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import app.calendar.adapters.PanchangamListAdapter;
import app.util.StringUtils;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class LunarListFragment extends Fragment {
    public CalendarDbHelper dbHelper;
    public static RecyclerView recyclerView;
    public PanchangamListAdapter panchangamAdapter;
    public PreferenceStore prefs;
    public static LinearLayoutManager layoutManager;

    public LunarListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layy1, container, false);

        // Initialize preferences and database helper
        prefs = new PreferenceStore();
        dbHelper = new CalendarDbHelper(getActivity());

        // Get arguments passed to the fragment
        String month = getArguments().getString("title");
        // Appending "" turns a null title into the text "null" before the lookup, instead of
        // passing null.
        String month1 = TamilCalendarLabels.getGregorianMonthNumber(month + "");

        // The year comes from preferences rather than arguments, so it must already be stored
        // under "fess_year" when this view is built.
        String year = prefs.getString2(getActivity(), "fess_year");

        recyclerView = view.findViewById(R.id.listt);

        // Set adapter to RecyclerView
        panchangamAdapter = new PanchangamListAdapter(getActivity(), getData(month1, year));
        panchangamAdapter.expandMode = 1;
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(panchangamAdapter);
        return view;
    }


    // Fetch data from the database
    private ArrayList<PanchangamListAdapter.PanchangamEntry> getData(String monthNumber, String year) {
        ArrayList<PanchangamListAdapter.PanchangamEntry> items = new ArrayList<>();
        // Month and year are placed inside quotes in the SQL text. There is no ORDER BY, so the
        // list follows whatever row order the join returns.
        String query = StringUtils.concatFiveStrings(
                "SELECT w.day ,w.month,w.weekday , w.tam_month, w.tam_day, w.weekday,b.thethi, b.star, b.yokam, b.time, b.lakknam, b.valrpirai FROM main_table w,moogurtham_table b WHERE w.month = '",
                monthNumber,
                "' AND w.date=b.date AND w.year= '",
                year,
                "'"
        );

        Cursor cursor = dbHelper.rawQuery2(query);
        if (cursor.getCount() != 0) {
            items.clear(); // Clear list before adding new items

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                // Translate each star name, keeping the " பின்பு " separators
                String star;
                // A star value may hold several names joined by " பின்பு ". Each part is
                // translated on its own and rejoined with that separator, so "X பின்பு Y" becomes
                // getNakshatraName(X), the separator, then getNakshatraName(Y).
                if (cursor.getString(cursor.getColumnIndex("star")).contains(" பின்பு ")) {
                    String[] zz = cursor.getString(cursor.getColumnIndex("star")).split(" பின்பு ");
                    star = "";
                    for (int j = 0; j < zz.length; j++) {
                        if (j == 0) {
                            star = TamilCalendarLabels.getNakshatraName(StringUtils.newBuilderFrom("").append(zz[j]).toString());
                        } else {
                            star = StringUtils.newBuilderTwoStrings(star, " பின்பு ").append(TamilCalendarLabels.getNakshatraName(StringUtils.newBuilderFrom("").append(zz[j]).toString())).toString();
                        }
                    }
                } else {
                    star = TamilCalendarLabels.getNakshatraName(StringUtils.newBuilderFrom("").append(cursor.getString(cursor.getColumnIndex("star"))).toString());
                }

                // Prepare data for each entry
                String engDate = StringUtils.newBuilderFrom("").append(TamilCalendarLabels.getGregorianMonthName(monthNumber)).append(" ").append(CalendarUtils.padTwoDigits("" + cursor.getString(cursor.getColumnIndex("day")))).toString();
                String weekDay = TamilCalendarLabels.getWeekdayName(StringUtils.newBuilderFrom("").append(cursor.getString(cursor.getColumnIndex("weekday"))).toString());
                String tamDate = StringUtils.newBuilderFrom("").append(TamilCalendarLabels.getTamilMonthName(StringUtils.newBuilderFrom("").append(cursor.getString(cursor.getColumnIndex("tam_month"))).toString())).append(" ").append(CalendarUtils.padTwoDigits("" + cursor.getString(cursor.getColumnIndex("tam_day")))).toString();
                String valrpirai = cursor.getString(cursor.getColumnIndex("valrpirai"));

                // Add main date entry
                items.add(new PanchangamListAdapter.PanchangamEntry(engDate, weekDay, tamDate, valrpirai));

                // Process Tithi
                String thethi = StringUtils.newBuilderFrom("").append(cursor.getString(cursor.getColumnIndex("thethi"))).toString();
                // Codes "1" to "16" map to fixed tithi names. Any other text becomes an empty
                // string, including a code written with a leading zero such as "05".
                if (thethi.equals("1")) {
                    thethi = "பிரதமை";
                } else if (thethi.equals("2")) {
                    thethi = "துவிதியை";
                } else if (thethi.equals("3")) {
                    thethi = "திருதியை";
                } else if (thethi.equals("4")) {
                    thethi = "சதுர்த்தி";
                } else if (thethi.equals("5")) {
                    thethi = "பஞ்சமி";
                } else if (thethi.equals("6")) {
                    thethi = "சஷ்டி";
                } else if (thethi.equals("7")) {
                    thethi = "சப்தமி";
                } else if (thethi.equals("8")) {
                    thethi = "அஷ்டமி";
                } else if (thethi.equals("9")) {
                    thethi = "நவமி";
                } else if (thethi.equals("10")) {
                    thethi = "தசமி";
                } else if (thethi.equals("11")) {
                    thethi = "ஏகாதசி";
                } else if (thethi.equals("12")) {
                    thethi = "துவாதசி";
                } else if (thethi.equals("13")) {
                    thethi = "\u0ba4\u0bbf\u0bb0\u0baf\u0bc7\u0bbe\u0ba4\u0b9a\u0bbf";
                } else if (thethi.equals("14")) {
                    thethi = "சதுர்த்தசி";
                } else if (thethi.equals("15")) {
                    thethi = "அமாவாசை";
                } else if (thethi.equals("16")) {
                    thethi = "\u0baa\u0bcc\u0bb0\u0bcd\u0ba3\u0bae\u0bbf";
                } else {
                    thethi = "";
                }

                // Process Yogam
                String yogam = StringUtils.newBuilderFrom("").append(cursor.getString(cursor.getColumnIndex("yokam"))).toString();
                // Only codes 1 to 3 are replaced. This chain has no else branch, so any other
                // value is shown exactly as stored.
                if (yogam.equals("1")) {
                    yogam = "சித்த";
                } else if (yogam.equals("2")) {
                    yogam = "அமிர்த";
                } else if (yogam.equals("3")) {
                    yogam = "மரண";
                }

                // Add detailed entry for Tithi, Star, etc.
                String time = cursor.getString(cursor.getColumnIndex("time"));
                // rasi is the lakknam column value passed through getZodiacSignName.
                String rasi = TamilCalendarLabels.getZodiacSignName(StringUtils.newBuilderFrom("").append(cursor.getString(cursor.getColumnIndex("lakknam"))).toString());

                items.add(new PanchangamListAdapter.PanchangamEntry(thethi, star, yogam, time, rasi));
            }
        }

        // The cursor is closed whether or not it had rows, and an empty result returns an empty
        // list.
        cursor.close();
        return items;
    }

}
