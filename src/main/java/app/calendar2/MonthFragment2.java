/*
 * Shows one Gregorian month of a Tamil calendar: a day grid, a table of fasting (viratham) days, a
 * list of auspicious (muhurtham) days, an "other days" table and festival lists, all read from the
 * tables behind CalendarDbHelper plus a local notes database. onCreateView parses the month and
 * year, binds the views and posts PendingLoadRunnable. onResume then rebuilds the lower sections
 * on every resume and calls loadMonthData to fill the grid when pendingLoad is 1. Colours come
 * from the "color_codee" preference and are reapplied in onCreateView, onResume and refresh.
 */
package app.calendar2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.Refreshable;
import app.callbacks.TamilCalendarLabels;
import app.calendar.adapters.HighlightGridAdapter;
import app.calendar.adapters.PrefHeaderGridAdapter;

import java.util.Calendar;

import brinoria.matrimony_lib.SliderView.SliderView;
import brinoria.tamilcalender.ExpandableHeightGridView;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Temp_month_1;

/**
 * Holds its views and the per-day arrays in public fields, so the listener classes that receive
 * this fragment can work on the same state the grid was built from.
 */
@SuppressWarnings("All")
public class MonthFragment2 extends Fragment implements Refreshable {

    public Toolbar toolbar;

    /**
     * Local "myDB1" database, opened in onCreateView and separate from dbHelper; it holds only the
     * notes table that loadMonthData reads.
     */
    public SQLiteDatabase database;
    /**
     * Month and year parsed from the "title" argument; every query puts both into the SQL as
     * quoted strings and matches them against main_table's month and year columns.
     */
    public String monthName = "";
    public int year = 0;
    /**
     * monthGrid shows the days of the month; weekdayGrid shows the seven-label weekday header that
     * onResume builds.
     */
    public ExpandableHeightGridView monthGrid, weekdayGrid;
    public TextView tamilMonthText, loadText, englishMonthText;
    /**
     * onResume fills mainLayout with the viratham table and detailsLayout with the muhurtham,
     * other-days and festival sections.
     */
    public LinearLayout englishLayout, contentLayout, mainLayout, detailsLayout;
    public RelativeLayout appBarLayout;

    /**
     * Compared with the weekday index of the month's first row; when they are equal, the grid gets
     * no leading blank cells.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Seven short weekday labels, passed unchanged to PrefHeaderGridAdapter in onResume.
     */
    public String[] tamilWeekdayNames = new String[]{"ஞா", "தி",
            "செ", "பு", "வி", "வெ", "ச"};
    public PreferenceStore prefs;
    public CalendarDbHelper dbHelper;
    /**
     * Parallel arrays sized in loadMonthData, one entry per row of the month query, so index c
     * describes the same day in every array.
     */
    public String[] weekdays, days, dates, tamilDays, leaveFlags, virathamFlags, noteFlags, virathamNames,
            auspiciousFlags;
    /**
     * Weekday value of the month's first row, set in loadMonthData; it decides how many blank
     * cells come before day one.
     */
    public String weekdayName = "Sunday";
    public CollapsingToolbarLayout collapsingToolbar;
    public LinearLayout adContainer;
    /**
     * onResume calls loadMonthData only when this is 1.
     */
    public int pendingLoad = 0;
    public SliderView imageSlider;
    /**
     * When 1, onResume resets it to 0 and recolours the header views before the rest of its work.
     */
    public int colorChanged = 0;

    /**
     * Rebuilds everything below the grid on each resume: makes sure a colour exists, sets the
     * weekday header, clears both containers and refills them in a fixed order (viratham table,
     * muhurtham list, other days, four festival sections), then fills the grid if a load is
     * pending and recolours the header.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, empty
        // included, so an empty preference gets the default before any parse below.
        if (prefs.getString2(getActivity(), "color_codee").equals("")) {
            prefs.putString2(getActivity(), "color_codee", "#CC004C");
        }
        if (colorChanged == 1) {
            colorChanged = 0;
            collapsingToolbar.setContentScrimColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            toolbar.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            appBarLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            englishMonthText.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            englishLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            contentLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        }
        // A new header adapter is set on each resume.
        PrefHeaderGridAdapter mAdapter = new PrefHeaderGridAdapter(getActivity(), tamilWeekdayNames);
        weekdayGrid.setAdapter(mAdapter);
        // Both containers are cleared first; without this each resume would add a second copy of
        // every section.
        mainLayout.removeAllViews();
        detailsLayout.removeAllViews();
        String month = monthName, year1 = this.year + "";
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the row is added later with addView; txt1 to txt10 hold one
        // kind of fasting day each and line1 to line10 are separators tinted below.
        View viratmLayout = mInflater.inflate(R.layout.viratha_lay1, null);


        final TextView head_txt = viratmLayout.findViewById(R.id.head_txt);
        final TextView txt1 = viratmLayout.findViewById(R.id.txt1);
        final TextView txt2 = viratmLayout.findViewById(R.id.txt2);
        final TextView txt3 = viratmLayout.findViewById(R.id.txt3);
        final TextView txt4 = viratmLayout.findViewById(R.id.txt4);
        final TextView txt5 = viratmLayout.findViewById(R.id.txt5);
        final TextView txt6 = viratmLayout.findViewById(R.id.txt6);
        final TextView txt7 = viratmLayout.findViewById(R.id.txt7);
        final TextView txt8 = viratmLayout.findViewById(R.id.txt8);
        final TextView txt9 = viratmLayout.findViewById(R.id.txt9);
        final TextView txt10 = viratmLayout.findViewById(R.id.txt10);

        TextView viratha_line1 = viratmLayout.findViewById(R.id.line1);
        TextView viratha_line2 = viratmLayout.findViewById(R.id.line2);
        TextView viratha_line3 = viratmLayout.findViewById(R.id.line3);
        TextView viratha_line4 = viratmLayout.findViewById(R.id.line4);
        TextView viratha_line5 = viratmLayout.findViewById(R.id.line5);
        TextView viratha_line6 = viratmLayout.findViewById(R.id.line6);
        TextView viratha_line7 = viratmLayout.findViewById(R.id.line7);
        TextView viratha_line8 = viratmLayout.findViewById(R.id.line8);
        TextView viratha_line9 = viratmLayout.findViewById(R.id.line9);
        TextView viratha_line10 = viratmLayout.findViewById(R.id.line10);

        head_txt.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line1.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line2.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line3.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line4.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line5.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line6.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line7.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line8.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line9.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line10.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));

        // The header and the slot texts are filled here; a slot whose kind has no days this month
        // keeps the text the layout gives it.
        head_txt.setText("விரத தினங்கள்");

        // One query per entry of CalendarUtils.tamilTithis: main_table rows of this month and
        // year, joined to virathaday by date and narrowed by the SQL filter TamilCalendarLabels
        // builds for that entry.
        for (int cr = 0; cr < CalendarUtils.tamilTithis.length; cr++) {

            Cursor cursor = dbHelper.rawQuery2("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '" + month + "' AND a.year= '" + year1 + "' AND " + TamilCalendarLabels.getViraThamSqlFilter(CalendarUtils.tamilTithis[cr]));
            // An empty result skips the slot, so its text is left as it is.
            if (cursor.getCount() != 0) {
                String dates = "";
                for (int c = 0; c < cursor.getCount(); c++) {
                    cursor.moveToPosition(c);
                    // Joins the matching days into one line, each weekday code as its name. Rows
                    // ("5", "3") and ("20", "4") give "5 செவ்வாய், 20 புதன்".
                    dates = (dates.equals("") ? "" : dates + ", ") + cursor.getString(cursor.getColumnIndex("day"))
                            + " " + TamilCalendarLabels.getWeekdayName(cursor.getString(cursor.getColumnIndex("weekday")));
                }
                // The first matching branch picks the slot. Most branches test contains, but both
                // chaturthi entries use equals: a contains test for the plain name would also
                // catch the longer name, and both lists would land in txt10. An entry that matches
                // no branch has its dates built and then dropped.
                if (CalendarUtils.tamilTithis[cr].contains("அமாவாசை")) {
                    txt1.setText(dates);
                } else if (CalendarUtils.tamilTithis[cr].contains("பௌர்ணமி")) {
                    txt2.setText(dates);
                } else if (CalendarUtils.tamilTithis[cr].contains("கிருத்திகை")) {
                    txt3.setText(dates);
                } else if (CalendarUtils.tamilTithis[cr].contains("திருவோணம்")) {
                    txt4.setText(dates);
                } else if (CalendarUtils.tamilTithis[cr].contains("ஏகாதசி")) {
                    txt5.setText(dates);
                } else if (CalendarUtils.tamilTithis[cr].contains("சஷ்டி")) {
                    txt6.setText(dates);
                } else if (CalendarUtils.tamilTithis[cr].equals("சங்கடஹர சதுர்த்தி")) {
                    txt7.setText(dates);
                } else if (CalendarUtils.tamilTithis[cr].contains("சிவராத்திரி")) {
                    txt8.setText(dates);
                } else if (CalendarUtils.tamilTithis[cr].contains("பிரதோஷம்")) {
                    txt9.setText(dates);
                } else if (CalendarUtils.tamilTithis[cr].equals("சதுர்த்தி")) {
                    txt10.setText(dates);
                }

            }
            // Closed on every pass, whether or not the query returned rows.
            cursor.close();

        }


        // Added after every slot is filled, as the only child of mainLayout.
        mainLayout.addView(viratmLayout);


        String month1 = monthName, year2 = this.year + "";

        // Muhurtham days: main_table rows of this month joined to moogurtham_table by date, with
        // the Gregorian and Tamil day, month and weekday plus the valrpirai marker.
        String querysub = "SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai " + "FROM " + "main_table" + " w," + "moogurtham_table" + " b WHERE w.date=b.date AND w.month=" + "'" + month1 + "'" + " AND w.year=" + "'" + year2 + "'";


        Cursor cursor = dbHelper.rawQuery2(querysub);

        // With no rows the whole muhurtham section is left out of detailsLayout.
        if (cursor.getCount() != 0) {


            LayoutInflater mInflater1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View headLayout = mInflater1.inflate(R.layout.head_lay, null);
            final TextView moogurthamHead = (TextView) headLayout.findViewById(R.id.head_txt);
            moogurthamHead.setText("சுபமுகூர்த்த தினங்கள்");

            moogurthamHead.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            final LinearLayout child_lay = (LinearLayout) headLayout.findViewById(R.id.child_lay);
            final LinearLayout star_lay = (LinearLayout) headLayout.findViewById(R.id.star_lay);
            // Set when any row has valrpirai "1"; only then is star_lay shown below the list.
            boolean star = false;
            for (int c = 0; c < cursor.getCount(); c++) {
                cursor.moveToPosition(c);

                LayoutInflater mInflater3 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View row = mInflater3.inflate(R.layout.child_lay2, null);
                final TextView chid_txt = (TextView) row.findViewById(R.id.chid_txt);
                final TextView iconn = (TextView) row.findViewById(R.id.iconn);
                View line = row.findViewById(R.id.line);
                // INVISIBLE rather than GONE keeps the icon's space, so rows with and without the
                // icon stay aligned.
                if (cursor.getString(cursor.getColumnIndex("valrpirai")).equals("1")) {
                    star = true;
                    iconn.setVisibility(View.VISIBLE);
                } else {
                    iconn.setVisibility(View.INVISIBLE);
                }
                // Each row reads "<Gregorian month name> <day> - <Tamil month name> <Tamil day> -
                // <weekday name>", each name looked up from the stored code by
                // TamilCalendarLabels.
                String addr = TamilCalendarLabels.getGregorianMonthName(cursor.getString(cursor.getColumnIndex("month"))) + " " + cursor.getString(cursor.getColumnIndex("day"))
                        + " - " + TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month"))) + " "
                        + cursor.getString(cursor.getColumnIndex("tam_day")) + " - " + TamilCalendarLabels.getWeekdayName(cursor.getString(cursor.getColumnIndex("weekday")));
                chid_txt.setText(addr);
                line.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
                child_lay.addView(row);

            }
            // Hidden first and shown again only if at least one row set star.
            star_lay.setVisibility(View.GONE);
            if (star) {
                star_lay.setVisibility(View.VISIBLE);
            }

            detailsLayout.addView(headLayout);
        }
        cursor.close();


        String month2 = monthName, year3 = this.year + "";
        LayoutInflater mInflater2 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Second table with four slots: txt1 gets ashtami days, txt2 navami, txt3 karinal and txt4
        // dasami.
        View viratmLayout2 = mInflater2.inflate(R.layout.other_viratha_lay1, null);

        final TextView head_txt2 = viratmLayout2.findViewById(R.id.head_txt);
        final TextView txt21 = viratmLayout2.findViewById(R.id.txt1);
        final TextView txt22 = viratmLayout2.findViewById(R.id.txt2);
        final TextView txt23 = viratmLayout2.findViewById(R.id.txt3);
        final TextView txt24 = viratmLayout2.findViewById(R.id.txt4);
        final LinearLayout lay4 = viratmLayout2.findViewById(R.id.lay4);

        TextView viratha_line21 = viratmLayout2.findViewById(R.id.line1);
        TextView viratha_line22 = viratmLayout2.findViewById(R.id.line2);
        TextView viratha_line23 = viratmLayout2.findViewById(R.id.line3);
        TextView viratha_line24 = viratmLayout2.findViewById(R.id.line4);

        head_txt2.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line21.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line22.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line24.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        viratha_line23.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));


        head_txt2.setText("மற்ற தினங்கள்");

        // One query returns every virathaday row of the month; the loop below sorts rows into the
        // four lists by their looked-up name.
        String querysub1 = "SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '" + month2 + "' AND w.year= '" + year3 + "'";

        Cursor cursor1 = dbHelper.rawQuery2(querysub1);
        if (cursor1.getCount() != 0) {

            // et feeds txt4, et1 txt1, et2 txt2 and et3 txt3. Each list is joined like the
            // viratham lines above, with ", " between entries.
            String et = "", et1 = "", et2 = "", et3 = "";

            for (int cr = 0; cr < cursor1.getCount(); cr++) {
                cursor1.moveToPosition(cr);

                String name = TamilCalendarLabels.getViraThamName(cursor1.getString(cursor1.getColumnIndex("viratham")));


                // Ashtami uses contains, so any name holding that word counts; the other three
                // need an exact match. Rows with none of the four names are skipped.
                if (name.contains("அஷ்டமி")) {
                    et1 = (et1.equals("") ? "" : et1 + ", ") + cursor1.getString(cursor1.getColumnIndex("day"))
                            + " " + TamilCalendarLabels.getWeekdayName(cursor1.getString(cursor1.getColumnIndex("weekday")));
                }

                if (name.equals("நவமி")) {
                    et2 = (et2.equals("") ? "" : et2 + ", ") + cursor1.getString(cursor1.getColumnIndex("day"))
                            + " " + TamilCalendarLabels.getWeekdayName(cursor1.getString(cursor1.getColumnIndex("weekday")));
                }

                if (name.equals("கரிநாள்")) {
                    et3 = (et3.equals("") ? "" : et3 + ", ") + cursor1.getString(cursor1.getColumnIndex("day"))
                            + " " + TamilCalendarLabels.getWeekdayName(cursor1.getString(cursor1.getColumnIndex("weekday")));
                }

                if (name.equals("தசமி")) {
                    et = (et.equals("") ? "" : et + ", ") + cursor1.getString(cursor1.getColumnIndex("day"))
                            + " " + TamilCalendarLabels.getWeekdayName(cursor1.getString(cursor1.getColumnIndex("weekday")));
                }


            }

            // Only the dasami row hides itself when empty, taking its separator line3 with it; the
            // other three rows stay visible even with empty text.
            if (et.length() == 0) {
                lay4.setVisibility(View.GONE);
                viratha_line23.setVisibility(View.GONE);
            }

            txt21.setText(et1);
            txt22.setText(et2);
            txt23.setText(et3);
            txt24.setText(et);

        }
        cursor1.close();

        // Added even when the query had no rows; the slots then keep the layout's own text.
        detailsLayout.addView(viratmLayout2);
        // Each key is a column of main_table2 that holds one kind of holiday. loadFestivals adds a
        // section only when that column has entries this month, in the order of these four calls.
        String holidaysKey = "hindu_fes";
        loadFestivals(holidaysKey, monthName, this.year + "");
        holidaysKey = "muslim_fes";
        loadFestivals(holidaysKey, monthName, this.year + "");
        holidaysKey = "chirs_fes";
        loadFestivals(holidaysKey, monthName, this.year + "");
        holidaysKey = "gov_holiday";
        loadFestivals(holidaysKey, monthName, this.year + "");

        // Runs after the lower sections are built, so the grid fill does not change what was just
        // added.
        if (pendingLoad == 1) {
            loadMonthData();
        }
        // Colours are reapplied at the end of every resume, whatever colorChanged was.
        collapsingToolbar.setContentScrimColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        toolbar.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        appBarLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        englishMonthText.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        englishLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        contentLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
    }

    /**
     * Called through Refreshable. It does nothing while the fragment has no activity. Otherwise it
     * reads the preferences again, recolours the header views, shows or hides the native ad, and
     * loads or hides the image slider based on network state.
     */
    @Override
    public void refresh() {
        if (getActivity() != null) {
            prefs = new PreferenceStore();
            collapsingToolbar.setContentScrimColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            toolbar.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            appBarLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            englishMonthText.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            englishLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            contentLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));

            // The ad is shown unless the "add_remove" preference is true; in that case the
            // container is hidden.
            if (!prefs.getBoolean2(getActivity(), "add_remove")) {
                Temp_month_1.showNativeAd(adContainer);
            } else {
                adContainer.setVisibility(View.GONE);
            }

            // The slider banner is loaded only with a network connection. Both branches check for
            // null, because imageSlider is assigned only at the end of onCreateView.
            if (CalendarUtils.isNetworkConnected(getActivity())) {

                if (imageSlider != null) {
                    Temp_month_1.loadScrollBanner(getActivity(), database, imageSlider);
                }
            } else {
                if (imageSlider != null) {
                    imageSlider.setVisibility(View.GONE);
                }
            }


        }

    }

    /**
     * Adds one section listing the days of month md in year yr that have an entry in column ht of
     * main_table2. Rows whose value is "-" are skipped. ht goes into the SQL as a column name, so
     * it must name a real column; the header text comes from
     * CalendarUtils.translateHolidayKey(ht).
     */
    public void loadFestivals(String ht, String md, String yr) {


        Cursor cursor = dbHelper.rawQuery2("select a.day,b." + ht + " from main_table a,main_table2 b where b." + ht + " != '-'" + " AND a.year = '" + yr + "' AND a.month = " + "'" + md + "' " + "AND a.date = b.date");

        // With no rows, nothing is added and only the cursor is closed.
        if (cursor.getCount() != 0) {

            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View headLayout = mInflater.inflate(R.layout.head_lay, null);
            final TextView head_txt = (TextView) headLayout.findViewById(R.id.head_txt);
            head_txt.setText(CalendarUtils.translateHolidayKey(ht));

            head_txt.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
            final LinearLayout child_lay = (LinearLayout) headLayout.findViewById(R.id.child_lay);
            for (int c = 0; c < cursor.getCount(); c++) {
                cursor.moveToPosition(c);

                LayoutInflater mInflater1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View row = mInflater1.inflate(R.layout.child_lay, null);
                final TextView chid_txt = (TextView) row.findViewById(R.id.chid_txt);
                View line = row.findViewById(R.id.line);
                // Row text is the day, three spaces, then the column value: day "15" with value
                // "X" gives "15   X".
                String addr = cursor.getString(cursor.getColumnIndex("day"))
                        + "   " + cursor.getString(cursor.getColumnIndex(ht));
                chid_txt.setText(addr);
                line.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
                child_lay.addView(row);

            }

            detailsLayout.addView(headLayout);
        }
        cursor.close();

    }

    /**
     * Fills the day grid. A single query joins main_table and main_table2 by date for this month
     * and year. The loop copies each row into the parallel arrays, builds the Tamil month header,
     * and queries virathaday and the local notes table once per day. It then pads every array the
     * same way and hands them to HighlightGridAdapter.
     */
    public void loadMonthData() {

        Cursor cursor = dbHelper.rawQuery2("select a.*,b.* from main_table a,main_table2 b  where a.year = '" + this.year + "' AND a.month = '" + monthName + "' AND a.date = b.date");
        int rowCount = cursor.getCount();
        // The English header is set before the row check, so it changes even when the month has no
        // rows.
        englishMonthText.setText(TamilCalendarLabels.getGregorianMonthName(monthName + "") + " - " + this.year);

        // With no rows, the arrays and the grid adapter keep whatever they held before.
        if (rowCount != 0) {
            days = new String[rowCount];
            dates = new String[rowCount];
            weekdays = new String[rowCount];
            tamilDays = new String[rowCount];
            leaveFlags = new String[rowCount];
            auspiciousFlags = new String[rowCount];
            virathamFlags = new String[rowCount];
            virathamNames = new String[rowCount];
            noteFlags = new String[rowCount];
            // weekday of the first day of the month
            cursor.moveToFirst();
            // The first row's weekday decides how many leading blank cells the grid gets.
            weekdayName = cursor.getString(cursor.getColumnIndex("weekday"));
            String months = "";
            for (int c = 0; c < rowCount; c++) {
                cursor.moveToPosition(c);
                days[c] = cursor.getString(cursor.getColumnIndex("day"));
                weekdays[c] = cursor.getString(cursor.getColumnIndex("weekday"));
                dates[c] = cursor.getString(cursor.getColumnIndex("date"));
                tamilDays[c] = cursor.getString(cursor.getColumnIndex("tam_day"));

                // Builds the Tamil month header: the first row's month name, then " - " and the
                // first different name met. Once the text holds "-" it stops changing, so names
                // "A", "A", "B", "C" give "A - B".
                if (!months.contains("-")) {
                    if (months.equals("")) {
                        months = TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")));
                    } else {
                        if (!months.equals(TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month"))))) {
                            months = months + " - " + TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")));
                        }
                    }
                }

                Cursor virathaCursor = null;
                String virathaFlag = "0", auspiciousFlag = "0", virathaName = "";
                try {
                    // Per-day lookup of every virathaday name for this date, used to set the day's
                    // fasting and muhurtham flags.
                    virathaCursor = dbHelper.rawQuery2("select  viratham from virathaday where date = '" + this.dates[c] + "'");
                    if (virathaCursor.getCount() != 0) {
                        for (int d = 0; d < virathaCursor.getCount(); d++) {
                            virathaCursor.moveToPosition(d);
                            String name = TamilCalendarLabels.getViraThamName(virathaCursor.getString(virathaCursor.getColumnIndex("viratham")));
                            // A muhurtham name sets auspiciousFlag. Any name outside the excluded
                            // list sets virathaFlag to "1" and becomes the day's name; a later
                            // name replaces an earlier one. The last two tests check the name
                            // already stored, so once it holds the amavasai or pournami name,
                            // later names cannot replace it.
                            if (name.equals("சுபமுகூர்த்தம்")) {
                                auspiciousFlag = "1";
                            } else if (!name.equals("கரிநாள்") && !name.contains("அஷ்டமி") && !name.equals("நவமி")
                                    && !name.equals("தசமி") && !name.equals("கிரிவலம்") && !name.equals("திருவாதிரை")
                                    && !name.equals("சந்திர தரிசனம்") && !name.equals("சந்திர தரிசனம்") && !virathaName.contains("அமாவாசை")
                                    && !virathaName.equals("பௌர்ணமி")) {

                                virathaFlag = "1";
                                virathaName = TamilCalendarLabels.getViraThamName(virathaCursor.getString(virathaCursor.getColumnIndex("viratham")));

                            }
                        }

                        // The flags are stored only after every row of the day is seen. With no
                        // rows the day gets flag "0" and an empty name.
                        this.virathamFlags[c] = virathaFlag;
                        this.auspiciousFlags[c] = auspiciousFlag;
                        this.virathamNames[c] = virathaName;
                    } else {
                        this.virathamFlags[c] = "0";
                        this.virathamNames[c] = "";
                        System.out.println(this.dates[c] + "virtha_name ");
                    }
                } catch (Exception e) {
                    // A failed lookup is printed and the day's entries keep their earlier values;
                    // the finally block closes the cursor in every case.
                    System.out.println(this.dates[c] + "virtha_name " + e);
                } finally {
                    if (virathaCursor != null) {
                        virathaCursor.close();
                    }
                }
                // Stored as text so every grid array has the same String type.
                leaveFlags[c] = cursor.getInt(cursor.getColumnIndex("leave_flag")) + "";

                Cursor noteCursor = null;
                try {
                    // Notes live in the local "myDB1" database, not dbHelper's. Their date column
                    // is matched against dates[c] after convertDateFormat, so both sides must use
                    // that format.
                    noteCursor = database.rawQuery("select isremaind,isclose from notes " +
                            " where date = '" + CalendarUtils.convertDateFormat(dates[c] + "") + "'", null);
                    if (noteCursor.getCount() != 0) {
                        noteCursor.moveToFirst();
                        // Only the first matching note counts. Its isremaind value is followed by
                        // the character "1", so isremaind 0 gives "01"; a day with no note gets
                        // "0".
                        noteFlags[c] = noteCursor.getInt(0) + "1";
                    } else {
                        noteFlags[c] = 0 + "";
                    }
                } catch (Exception e) {

                } finally {
                    if (noteCursor != null) {
                        noteCursor.close();
                    }
                }

            }
            tamilMonthText.setText(months);

            HighlightGridAdapter gregorianAdapter = null;
            // When the first weekday maps to a nonzero index, every array gets that many empty
            // strings in front, so day one falls in its weekday column.
            if (CalendarUtils.parseWeekdayIndex(this.weekdayName) != DEFAULT_MODE) {

                String[] gridDays = CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(
                        CalendarUtils.parseWeekdayIndex(this.weekdayName)), days);
                System.out.println("monthhhhhh" + days.length);
                int dayAdd = 0;
                // Cells are padded at the end to 35 (five rows of seven) or 42 (six rows). Thirty
                // days with 2 leading blanks gives 32 cells, plus 3 to reach 35. Thirty-one days
                // with 5 blanks gives 36 cells, plus 6 to reach 42. Exactly 35 needs no padding.
                if (gridDays.length < 35) {
                    dayAdd = (35 - gridDays.length);
                    gridDays = CalendarUtils.concatStringArrays(gridDays, CalendarUtils.createEmptyStrings(dayAdd));

                } else if (gridDays.length > 35) {
                    dayAdd = (42 - gridDays.length);
                    gridDays = CalendarUtils.concatStringArrays(gridDays, CalendarUtils.createEmptyStrings(dayAdd));
                }

                // Each of the nine data arrays gets the same leading blanks and the same dayAdd
                // trailing blanks as gridDays, so a cell's position indexes the same day in every
                // array.
                gregorianAdapter = new HighlightGridAdapter(getActivity(), gridDays, CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(this.weekdayName)), dates), CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(this.weekdayName)), tamilDays), CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(this.weekdayName)), leaveFlags), CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(this.weekdayName)), auspiciousFlags), CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(this.weekdayName)), virathamFlags), CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(this.weekdayName)), virathamNames), CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(this.weekdayName)), noteFlags), CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(this.weekdayName)), weekdays), CalendarUtils.createEmptyStrings(dayAdd)));

            } else {
                // The first day sits in the first column, so only trailing padding is added, using
                // the same 35 or 42 rule.
                String[] gridDays = days;
                int dayAdd = 0;
                if (gridDays.length < 35) {
                    dayAdd = (35 - gridDays.length);
                    gridDays = CalendarUtils.concatStringArrays(gridDays, CalendarUtils.createEmptyStrings(dayAdd));

                } else if (gridDays.length > 35) {
                    dayAdd = (42 - gridDays.length);
                    gridDays = CalendarUtils.concatStringArrays(gridDays, CalendarUtils.createEmptyStrings(dayAdd));
                }

                gregorianAdapter = new HighlightGridAdapter(getActivity(), gridDays, CalendarUtils.concatStringArrays(dates, CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(tamilDays, CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(leaveFlags, CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(auspiciousFlags, CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(virathamFlags, CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(virathamNames, CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(noteFlags, CalendarUtils.createEmptyStrings(dayAdd)), CalendarUtils.concatStringArrays(weekdays, CalendarUtils.createEmptyStrings(dayAdd)));
            }

            monthGrid.setAdapter(gregorianAdapter);
        }
        cursor.close();
        // The loading text is hidden after every call, even when the month has no rows.
        loadText.setVisibility(View.GONE);

    }

    /**
     * Inflates the view, creates dbHelper and the preference store, opens the local notes database
     * and binds every view. It then parses the month and year, sets the button, colour and grid
     * listeners, applies colours, and posts PendingLoadRunnable.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.temp_month_2, container, false);

        Bundle bundle = this.getArguments();

        dbHelper = new CalendarDbHelper(getActivity());
        prefs = new PreferenceStore();
        database = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // Creates the notes table if it is absent, so the per-day notes query in loadMonthData
        // finds it on first use.
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        final Calendar calendarObj = Calendar.getInstance();

        adContainer = (LinearLayout) view.findViewById(R.id.native_banner_ad_container);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        toolbar = (Toolbar) view.findViewById(R.id.app_bar);
        appBarLayout = (RelativeLayout) view.findViewById(R.id.app_bar_lay);
        englishMonthText = (TextView) view.findViewById(R.id.engg_txt);
        englishLayout = (LinearLayout) view.findViewById(R.id.engg_layy);
        tamilMonthText = (TextView) view.findViewById(R.id.tam_txt);
        contentLayout = (LinearLayout) view.findViewById(R.id.layy);
        mainLayout = (LinearLayout) view.findViewById(R.id.main_lay);
        detailsLayout = (LinearLayout) view.findViewById(R.id.main_lay1);
        loadText = (TextView) view.findViewById(R.id.load_txt);
        weekdayGrid = (ExpandableHeightGridView) view.findViewById(R.id.gridView_day);
        monthGrid = (ExpandableHeightGridView) view.findViewById(R.id.gridView1);
        // Expanded, so the grid takes the height of all its rows instead of scrolling inside its
        // parent.
        monthGrid.setExpanded(true);
        Button buttonPrevious = (Button) view.findViewById(R.id.pre_but);
        Button buttonNext = (Button) view.findViewById(R.id.nxt_but);
        buttonPrevious.setOnClickListener(new PreviousMonthClickListener());
        buttonNext.setOnClickListener(new NextMonthClickListener());

        // The "title" argument must hold "month,year": the part before the comma becomes monthName
        // and the part after is parsed as the year. A value without a comma throws
        // ArrayIndexOutOfBoundsException, and a year that is not a number throws
        // NumberFormatException.
        String[] separated = bundle.getString("title").split("\\,");
        this.monthName = separated[0];
        this.year = Integer.parseInt(separated[1]);

        Button colorButton = (Button) view.findViewById(R.id.color_but);
        colorButton.setOnClickListener(new ColorButtonClickListener(this));

        // An empty "color_codee" gets the default here, as onResume does, before the first use.
        if (prefs.getString2(getActivity(), "color_codee").equals("")) {
            prefs.putString2(getActivity(), "color_codee", "#CC004C");
        }
        collapsingToolbar.setContentScrimColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        toolbar.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        appBarLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        englishMonthText.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        englishLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));
        contentLayout.setBackgroundColor(Color.parseColor(prefs.getString2(getActivity(), "color_codee")));

        // Both listeners receive this fragment so they can read the arrays that loadMonthData
        // fills.
        monthGrid.setOnItemClickListener(new DateItemClickListener(this));
        monthGrid.setOnItemLongClickListener(new NoteDateLongClickListener(this));
        // A Handler built with no arguments uses this thread's looper, so the runnable runs after
        // onCreateView returns and the view hierarchy exists.
        new Handler().postDelayed(new PendingLoadRunnable(this), 1);


        // The ad container is visible only with a network connection; refresh later decides
        // whether an ad goes into it.
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }


        // Bound last, so refresh must check for null before using it.
        imageSlider = (SliderView) view.findViewById(R.id.imageSlider);


        return view;
    }

    /**
     * Sets the view's background from the preference key, read with getString here instead of the
     * getString2 used elsewhere in this class; an unparsable value makes Color.parseColor throw.
     */
    public static void setTextColorFromFragment(MonthFragment2 fragment, PreferenceStore prefs, String key, TextView textView) {
        textView.setBackgroundColor(Color.parseColor(prefs.getString(fragment.getActivity(), key)));
    }
}
