/*
 * Shows one weekday's timing values for a stored year. The weekday name arrives as the "title"
 * argument and is turned into a number, while the year comes from the "fess_year" preference;
 * together they select a row of the kalangal table. Before the query, every divider and text view
 * is tinted with the theme color, and the one matching row then fills the value views, with the
 * direction and remedy codes turned into names through TamilCalendarLabels. If no row matches, the
 * views keep their layout text.
 */
package app.calendar2;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

import brinoria.tamilcalender.R;

public class KalangalFragment extends Fragment {
    public PreferenceStore prefs;
    public CalendarDbHelper db;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_kalangal, container, false);
        prefs = new PreferenceStore();
        db = new CalendarDbHelper(getActivity());
        // A weekday name, converted by TamilCalendarLabels.getWeekdayNumber into the value stored
        // in the weekday column.
        String header = getArguments().getString("title");
        // Compared as a string to the year column, so it must match the stored form exactly.
        String fesYear = prefs.getString2(getActivity(), "fess_year");

        TextView rahukalamText = view.findViewById(R.id.ragu_txt);
        // Go by the ids, not the variable names: the yemagandamText pair holds the kuliaki views
        // and the kuligaiText pair holds the emakandam views.
        TextView yemagandamText = view.findViewById(R.id.kuliaki_txt);
        TextView kuligaiText = view.findViewById(R.id.emakandam_txt);
        // The ids cross here too: sulamText and parikaramText hold soolam_txt1 and parikaram_txt1,
        // while the "1" variables hold the ids without the suffix.
        TextView sulamText = view.findViewById(R.id.soolam_txt1);
        TextView parikaramText = view.findViewById(R.id.parikaram_txt1);
        TextView rahukalamText1 = view.findViewById(R.id.ragu_txt1);
        TextView yemagandamText1 = view.findViewById(R.id.kuliaki_txt1);
        TextView kuligaiText1 = view.findViewById(R.id.emakandam_txt1);
        TextView sulamText1 = view.findViewById(R.id.soolam_txt);
        TextView parikaramText1 = view.findViewById(R.id.parikaram_txt);
        View lineView1 = view.findViewById(R.id.view1);
        View lineView2 = view.findViewById(R.id.view2);
        View lineView3 = view.findViewById(R.id.view5);
        View lineView4 = view.findViewById(R.id.view7);
        View lineView5 = view.findViewById(R.id.view8);
        View lineView6 = view.findViewById(R.id.view9);
        View lineView7 = view.findViewById(R.id.view10);
        View lineView8 = view.findViewById(R.id.view11);
        View lineView9 = view.findViewById(R.id.view12);
        View lineView10 = view.findViewById(R.id.view13);
        View lineView11 = view.findViewById(R.id.view14);
        View lineView12 = view.findViewById(R.id.view15);
        // Twelve dividers get the same theme color, fetched again for each view.
        lineView1.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView2.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView3.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView4.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView5.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView6.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView7.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView8.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView9.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView10.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView11.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        lineView12.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        // All ten text views are tinted, both the labels and the value views.
        rahukalamText1.setTextColor(CalendarUtils.getThemeColor(getActivity()));
        yemagandamText1.setTextColor(CalendarUtils.getThemeColor(getActivity()));
        kuligaiText1.setTextColor(CalendarUtils.getThemeColor(getActivity()));
        sulamText1.setTextColor(CalendarUtils.getThemeColor(getActivity()));
        parikaramText1.setTextColor(CalendarUtils.getThemeColor(getActivity()));
        rahukalamText.setTextColor(CalendarUtils.getThemeColor(getActivity()));
        yemagandamText.setTextColor(CalendarUtils.getThemeColor(getActivity()));
        kuligaiText.setTextColor(CalendarUtils.getThemeColor(getActivity()));
        sulamText.setTextColor(CalendarUtils.getThemeColor(getActivity()));
        parikaramText.setTextColor(CalendarUtils.getThemeColor(getActivity()));

        TextView infoText = view.findViewById(R.id.info_txt);
        // Hidden by default in the layout and shown here; the bold note is parsed from HTML by
        // Html.fromHtml.
        infoText.setVisibility(View.VISIBLE);
        infoText.setText(Html
                .fromHtml("<b>* சூரிய உதயத்தில் இருந்து நேரத்தை கணக்கிட்டு கொள்ளவும்.</b>"));

        // One row is expected per weekday and year pair; only the first row is read.
        String query = "select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '"
                + TamilCalendarLabels.getWeekdayNumber("" + header)
                + "' and year = '" + fesYear + "'";
        Cursor cursor = db.rawQuery2(query);

        // With no matching row nothing is set, so the value views keep whatever the layout gives
        // them.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            // Indexes follow the select list: 0 ragu, 1 kuligai, 2 emakandam, 3 soolam, 4
            // parikaram. Reordering the select shifts them. Every value goes to a *1 view; the
            // views without the suffix hold the labels.
            rahukalamText1.setText(cursor.getString(0));
            yemagandamText1.setText(cursor.getString(1));
            kuligaiText1.setText(cursor.getString(2));
            // Prefixing with "" makes a null column the string "null" before the lookup, instead
            // of passing null.
            sulamText.setText(TamilCalendarLabels.getCompassDirectionName(""
                    + cursor.getString(3)));
            // The remedy code goes through the same string conversion and is mapped to a display
            // name.
            parikaramText.setText(TamilCalendarLabels
                    .getAbhishekamItemName("" + cursor.getString(4)));
        }
        return view;
    }
}
