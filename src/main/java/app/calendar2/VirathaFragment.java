/*
 * Shows, for one Gregorian month and year, the days on which each entry listed in
 * CalendarUtils.tamilTithis falls, one text field per entry. The month comes from the "title"
 * argument and the year from the fess_year value in PreferenceStore. For each entry it queries
 * main_table joined with virathaday, joins the matching days into one comma-separated string and
 * puts that string into the text field chosen by the entry's name.
 */
package app.calendar2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.CalendarUtils;
import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import app.util.StringUtils;

import brinoria.tamilcalender.R;

public class VirathaFragment extends Fragment {

    public CalendarDbHelper db;
    public PreferenceStore prefs;

    public VirathaFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inputMessageView = inflater.inflate(R.layout.viratha_lay1, container, false);

        prefs = new PreferenceStore();
        db = new CalendarDbHelper(getActivity());
        Bundle extras = getArguments();
        // getArguments must not be null. The title text is turned into a month number by
        // TamilCalendarLabels for the query.
        String month = extras.getString("title");

        // Year text stored earlier under fess_year; it goes into the query as stored.
        String year = prefs.getString2(getActivity(), "fess_year");

        TextView head_txt = inputMessageView.findViewById(R.id.head_txt);
        // The heading is hidden, though it still gets the theme background and its text below.
        head_txt.setVisibility(View.GONE);
        TextView txt1 = inputMessageView.findViewById(R.id.txt1);
        TextView txt2 = inputMessageView.findViewById(R.id.txt2);
        TextView txt3 = inputMessageView.findViewById(R.id.txt3);
        TextView txt4 = inputMessageView.findViewById(R.id.txt4);
        TextView txt5 = inputMessageView.findViewById(R.id.txt5);
        TextView txt6 = inputMessageView.findViewById(R.id.txt6);
        TextView txt7 = inputMessageView.findViewById(R.id.txt7);
        TextView txt8 = inputMessageView.findViewById(R.id.txt8);
        TextView txt9 = inputMessageView.findViewById(R.id.txt9);
        TextView txt10 = inputMessageView.findViewById(R.id.txt10);

        // line1 and line3 are looked up with the library's resource ids, the others with the
        // app's.
        TextView line1 = inputMessageView.findViewById(brinoria.diya_library.R.id.line1);
        TextView line2 = inputMessageView.findViewById(R.id.line2);
        TextView line3 = inputMessageView.findViewById(brinoria.diya_library.R.id.line3);
        TextView line4 = inputMessageView.findViewById(R.id.line4);
        TextView line5 = inputMessageView.findViewById(R.id.line5);
        TextView line6 = inputMessageView.findViewById(R.id.line6);
        TextView line7 = inputMessageView.findViewById(R.id.line7);
        TextView line8 = inputMessageView.findViewById(R.id.line8);
        TextView line9 = inputMessageView.findViewById(R.id.line9);
        TextView line10 = inputMessageView.findViewById(R.id.line10);

        // Each divider gets the current theme colour, read afresh for every call.
        head_txt.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line1.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line2.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line3.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line4.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line5.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line6.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line7.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line8.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line9.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        line10.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        head_txt.setText("விரத தினங்கள்");

        // Runs one query per entry. The entry's own filter clause comes from getViraThamSqlFilter
        // and is appended after the month and year conditions.
        for (int index = 0; index < CalendarUtils.tamilTithis.length; index++) {
            Cursor cur_get = db.rawQuery2("select  a.day,weekday,b.viratham" +
                    " from main_table a, virathaday b where a.date = b.date " +
                    "AND a.month= '"
                    + TamilCalendarLabels.getGregorianMonthNumber(month)
                    + "' AND a.year= '" + year + "' AND "
                    + TamilCalendarLabels.getViraThamSqlFilter(CalendarUtils.tamilTithis[index]));
            // With no rows, the field for that entry keeps its layout text.
            if (cur_get.getCount() != 0) {
                String ds = "";
                // The first row starts a new builder, and each later row starts from the previous
                // text plus ", ". Each row's text is added by appendCursorColumnEncoded from the
                // day and weekday columns, so three rows give three comma-separated entries.
                for (int j = 0; j < cur_get.getCount(); j++) {
                    cur_get.moveToPosition(j);
                    ds = StringUtils.appendCursorColumnEncoded(cur_get, "day", ds.equals("") ? new StringBuilder() : StringUtils.newBuilderTwoStrings(ds, ", "), " ", "weekday");

                }
                // The first matching branch wins. The two names ending in சதுர்த்தி are compared
                // with equals because the longer one contains the shorter, so contains would not
                // keep them apart. An entry matching no branch is queried but shown nowhere.
                if (CalendarUtils.tamilTithis[index].contains("அமாவாசை")) {
                    txt1.setText(ds);
                } else if (CalendarUtils.tamilTithis[index].contains("பௌர்ணமி")) {
                    txt2.setText(ds);
                } else if (CalendarUtils.tamilTithis[index].contains("கிருத்திகை")) {
                    txt3.setText(ds);
                } else if (CalendarUtils.tamilTithis[index].contains("திருவோணம்")) {
                    txt4.setText(ds);
                } else if (CalendarUtils.tamilTithis[index].contains("ஏகாதசி")) {
                    txt5.setText(ds);
                } else if (CalendarUtils.tamilTithis[index].contains("சஷ்டி")) {
                    txt6.setText(ds);
                } else if (CalendarUtils.tamilTithis[index].equals("சங்கடஹர சதுர்த்தி")) {
                    txt7.setText(ds);
                } else if (CalendarUtils.tamilTithis[index].contains("சிவராத்திரி")) {
                    txt8.setText(ds);
                } else if (CalendarUtils.tamilTithis[index].contains("பிரதோஷம்")) {
                    txt9.setText(ds);
                } else if (CalendarUtils.tamilTithis[index].equals("சதுர்த்தி")) {
                    txt10.setText(ds);
                }
            }
            // Each cursor is closed before the next entry's query runs.
            cur_get.close();

        }
        return inputMessageView;
    }
}
