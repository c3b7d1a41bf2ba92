/*
 * Renders one month page: a padded day grid with per-day leave, festival, viratham and note
 * markers, and below it sections listing viratham days, muhurtham days, other tithi days and four
 * kinds of festivals. onCreateView binds the views, opens the local notes database, reads the
 * page's month and year from the "title" argument, and posts a deferred task that builds the
 * sections and then calls loadMonth to fill the grid. loadMonth joins main_table and main_table2
 * for the month, then queries virathaday and notes for each day to build parallel arrays for
 * EventDayGridAdapter. A long press on a day opens the notes screens and sets longPressed, which
 * makes onResume rebuild the grid; a tap opens the day screen.
 */
package app.calendar2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.calendar.adapters.EventDayGridAdapter;
import app.calendar.adapters.HeadGridBlueAdapter;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.Refreshable;
import app.callbacks.TamilCalendarLabels;

import app.util.StringUtils;

import java.util.Calendar;

import brinoria.matrimony_lib.SliderView.SliderView;
import brinoria.tamilcalender.ExpandableHeightGridView;
import brinoria.tamilcalender.Notes_Fragment;
import brinoria.tamilcalender.Notes_List;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Temp_date_2;
import brinoria.tamilcalender.Temp_month_1;

/**
 * One month page of the pager owned by Temp_month_1. It shows a day grid built from the calendar
 * tables, with festival and viratham sections below. Note markers come from the "notes" table in
 * the local "myDB1" database.
 */
public class MonthFragment5 extends Fragment implements Refreshable {

    /**
     * Source of the calendar tables (main_table, main_table2, virathaday, moogurtham_table), all
     * read through rawQuery2; it is created in onCreateView before any query runs.
     */
    public CalendarDbHelper dbHelper;
    public PreferenceStore prefs;
    public ExpandableHeightGridView dayGrid;

    public TextView monthTitle, tamilTitle;
    public LinearLayout mainLayout, festivalLayout;
    public TextView loadText;
    public LinearLayout adContainer;
    public SliderView imageSlider;
    /**
     * Handle to the app-private "myDB1" database that holds the notes table. It is opened in
     * onCreateView and closed in onDestroy, and it serves note flags, the long-press lookup and
     * the banner loader in refresh.
     */
    public SQLiteDatabase database;


    /**
     * Parallel per-day arrays: index i in each one describes the i-th row of the month cursor in
     * loadMonth. They are reallocated on every loadMonth call, and padded copies of them are
     * handed to the grid adapter.
     */
    public String[] tamilDays, days, leaveFlags, dates, festivalFlags, virathaFlags, virathaNames, noteFlags, weekdays;
    /**
     * Filled from the "title" argument in onCreateView. month and year are spliced as quoted text
     * into every month query, so they must match the stored column values exactly.
     */
    public String month = "";
    public int year = 0;
    /**
     * Stays 0 until the first long press on the day grid and is never reset. While it is 0 the
     * deferred build runs; once it is 1, every onResume rebuilds the grid so new notes show up.
     */
    public int longPressed = 0;

    public CollapsingToolbarLayout toolbar;

    /**
     * Seven header labels for the weekday header grid; their order has to match the column order
     * that the leading padding in loadMonth assumes.
     */
    public String[] daysName = {"ஞா", "தி", "செ", "பு", "வி", "வெ", "ச"};

    /**
     * Adds a titled list of this month's days whose main_table2 column named by variable is not
     * "-". The column name is spliced into the SQL, so it must be a real column of main_table2. If
     * no row matches, nothing is added.
     */
    public void addFestivalSection(String variable, String month, String year) {
        StringBuilder query = new StringBuilder();
        query.append("select a.day,b.");
        query.append(variable);
        query.append(" from main_table a,main_table2 b where b.");
        query.append(variable);
        query.append(" != '-' AND a.year = '");
        query.append(year);
        query.append("' AND a.month = '");
        query.append(month);
        query.append("' AND a.date = b.date");

        // The cursor is closed at the end whether or not any rows were found.
        Cursor cursor1 = dbHelper.rawQuery2(query.toString());
        if (cursor1.getCount() != 0) {

            View viewHoli = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_lay, null);
            TextView headTxt = (TextView) viewHoli.findViewById(R.id.head_txt);
            // The section header is the translated form of the column key, not the raw column
            // name.
            headTxt.setText(CalendarUtils.translateHolidayKey(variable));
            headTxt.setBackgroundColor(Color.parseColor("#002769"));
            LinearLayout mainLay = (LinearLayout) viewHoli.findViewById(R.id.child_lay);
            for (int i = 0; i < cursor1.getCount(); i++) {
                cursor1.moveToPosition(i);
                View viewHoli2 = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_lay, null);
                TextView headTxt2 = (TextView) viewHoli2.findViewById(R.id.chid_txt);
                headTxt2.setTextColor(Color.WHITE);
                // Each row shows the day number and the column's value, joined by three spaces
                // through appendTwoCursorColumns.
                headTxt2.setText("" + app.util.StringUtils.appendTwoCursorColumns(cursor1, "day", new StringBuilder(), "   ", variable + ""));
                mainLay.addView(viewHoli2);
            }

            // Sections are appended to festivalLayout in call order, so the order of the
            // addFestivalSection calls sets their on-screen order.
            festivalLayout.addView(viewHoli);

        }
        cursor1.close();
    }

    public void loadMonth() {

        // Joins the two main tables on date for this month and year; each row is one day, and the
        // row order decides the cell order in the grid.
        Cursor cursor = dbHelper.rawQuery2(app.util.StringUtils.newBuilderFrom("select a.*,b.* from main_table a,main_table2 b  where a.year = '").append(year).append("' AND a.month = '").append(month).append("' AND a.date = b.date").toString());
        int length = cursor.getCount();

        // The Gregorian title is set even when the month has no rows.
        monthTitle.setText(TamilCalendarLabels.getGregorianMonthName(new StringBuilder().append(month).toString()) + " - " + year);

        // With zero rows the arrays and adapter stay as they were, and only the loading text is
        // hidden.
        if (length != 0) {

            days = new String[length];
            dates = new String[length];
            weekdays = new String[length];
            tamilDays = new String[length];
            leaveFlags = new String[length];
            festivalFlags = new String[length];
            virathaFlags = new String[length];
            virathaNames = new String[length];
            noteFlags = new String[length];
            Cursor cursor2 = null;
            String tamiltxt = "";

            // Read through readCursorString from the month cursor before the loop moves it; it
            // decides how many blank cells go before day one.
            startWeekday = app.util.StringUtils.readCursorString(cursor, "weekday");


            for (int i = 0; i < length; i++) {
                cursor.moveToPosition(i);

                days[i] = cursor.getString(cursor.getColumnIndex("day"));
                weekdays[i] = cursor.getString(cursor.getColumnIndex("weekday"));
                dates[i] = cursor.getString(cursor.getColumnIndex("date"));
                tamilDays[i] = cursor.getString(cursor.getColumnIndex("tam_day"));

                // Builds the Tamil title from the Tamil month names seen across the days. The
                // first name is stored; the first different name is appended after " - ", and once
                // a "-" is present no more changes are made. For example, days in month A and then
                // month B give "A - B".
                if (!tamiltxt.toString().contains("-")) {
                    if (tamiltxt.toString().equals("")) {
                        tamiltxt = TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")));
                    } else if (!tamiltxt.toString().equals(TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month"))))) {
                        tamiltxt = app.util.StringUtils.newBuilderTwoStrings(tamiltxt, " - ").append(TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")))).toString();
                    }
                }

                try {
                    // Looks up every viratham row for this day. The cursor is closed in finally,
                    // so a failing query still releases it.
                    cursor2 = dbHelper.rawQuery2("select  viratham from virathaday where date = '" + dates[i] + "'");

                    if (cursor2.getCount() == 0) {

                        virathaFlags[i] = "0";
                        virathaNames[i] = "";
                    } else {
                        String festivalFlag = "0";
                        String virthaFlag = "0";
                        String virthaName = "";

                        String viraName = "";

                        // Classifies each viratham row of the day. A muhurtham row sets the
                        // festival flag; rows caught by the middle branches leave both flags
                        // unchanged; any other name becomes the day's viratham name and sets its
                        // flag, so with several such rows the last one read wins.
                        for (int j = 0; j < cursor2.getCount(); j++) {
                            cursor2.moveToPosition(j);

                            viraName = TamilCalendarLabels.getViraThamName(cursor2.getString(cursor2.getColumnIndex("viratham")));
                            if (viraName.equals("சுபமுகூர்த்தம்"))
                                festivalFlag = "1";
                            else if (viraName.equals("கரிநாள்") || viraName.contains("அஷ்டமி") || viraName.equals("நவமி") || viraName.equals("தசமி"))
                                festivalFlag = festivalFlag;
                            else if ((viraName.equals("கிரிவலம்")) || (viraName.equals("திருவாதிரை")) || (viraName.equals("சந்திர தரிசனம்")) || (viraName.equals("சந்திர தரிசனம்")))
                                festivalFlag = festivalFlag;
                            else if ((virthaName.contains("அமாவாசை")) || (virthaName.equals("பௌர்ணமி")))
                                festivalFlag = festivalFlag;
                            else {
                                virthaName = TamilCalendarLabels.getViraThamName(cursor2.getString(cursor2.getColumnIndex("viratham")));
                                virthaFlag = "1";
                            }
                        }

                        // All three values are stored only after every row of the day has been
                        // seen.
                        virathaFlags[i] = virthaFlag;
                        festivalFlags[i] = festivalFlag;
                        virathaNames[i] = virthaName;


                    }
                } catch (Exception e) {
                } finally {
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }
                // leave_flag is read as an int and stored as text, such as "1", for the adapter.
                leaveFlags[i] = new StringBuilder().append(cursor.getInt(cursor.getColumnIndex("leave_flag"))).toString();

                try {
                    // Note dates are converted with convertDateFormat, the same conversion the
                    // long-press handler uses, so both look up the same date key.
                    cursor2 = database.rawQuery("select isremaind,isclose from notes  where date = '" + CalendarUtils.convertDateFormat("" + dates[i]) + "'", null);


                    if (cursor2.getCount() == 0) {
                        noteFlags[i] = "0";
                    } else {
                        cursor2.moveToFirst();

                        // String concatenation, not addition: isremaind of 1 gives "11" and 0
                        // gives "01", while a day with no note keeps "0". Only the first matching
                        // note row is read.
                        String noteFlag = cursor2.getInt(0) + "1";
                        noteFlags[i] = noteFlag;
                    }

                } catch (Exception e) {
                } finally {
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }
            }

            if (cursor2 != null) {
                cursor2.close();
            }

            tamilTitle.setText(tamiltxt);

            EventDayGridAdapter eventAdapter1;

            // pad the grid to five or six full weeks
            if (CalendarUtils.parseWeekdayIndex(startWeekday) != 0) {
                // Prepends one blank cell for each position returned by parseWeekdayIndex. For
                // example, an index of 3 with 31 days gives 34 cells.
                String[] bs1 = CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(startWeekday)), days);


                // Pads to 35 cells (five rows of seven) or to 42 (six rows). With 34 cells, one
                // blank is added to make 35; with an index of 5 and 31 days, 36 cells get 42 - 36
                // = 6 blanks. Exactly 35 needs no padding, so c stays 0.
                int sad = 35;
                int c = 0;
                if (bs1.length < sad) {
                    int sad2 = sad - bs1.length;
                    bs1 = CalendarUtils.concatStringArrays(bs1, CalendarUtils.createEmptyStrings(sad2));
                    c = sad2;
                } else if (bs1.length > sad) {
                    int sad2 = (sad + 7) - bs1.length;
                    bs1 = CalendarUtils.concatStringArrays(bs1, CalendarUtils.createEmptyStrings(sad2));
                    c = sad2;
                }

                // Every array gets the same leading blanks and the same c trailing blanks as bs1,
                // so a grid position points at the same day in all ten arrays.
                eventAdapter1 = new EventDayGridAdapter(getActivity(), bs1, CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(startWeekday)), dates), CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(startWeekday)), tamilDays), CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(startWeekday)), leaveFlags), CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(startWeekday)), festivalFlags), CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(startWeekday)), virathaFlags), CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(startWeekday)), virathaNames), CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(startWeekday)), noteFlags), CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(startWeekday)), weekdays), CalendarUtils.createEmptyStrings(c)));

            } else {
                // When the month starts at index 0, no leading blanks are added, and only the
                // trailing fill to 35 or 42 applies.
                String[] bs1 = days;


                int sad = 35;
                if (bs1.length < sad) {
                    int sad2 = sad - bs1.length;
                    bs1 = CalendarUtils.concatStringArrays(bs1, CalendarUtils.createEmptyStrings(sad2));
                } else if (bs1.length > sad) {
                    int sad2 = (sad + 7) - bs1.length;
                    bs1 = CalendarUtils.concatStringArrays(bs1, CalendarUtils.createEmptyStrings(sad2));
                }


                int c1 = 35;
                int c = 0;


                // c is computed from dates.length, which equals days.length, so it matches the
                // padding applied to bs1. For example, 30 days give 5 blanks and 28 days give 7.
                if (dates.length < c1) {

                    c = c + (c1 - dates.length);
                } else if (dates.length > c1) {

                    c = c + ((c1 + 7) - dates.length);
                }

                eventAdapter1 = new EventDayGridAdapter(getActivity(), bs1, CalendarUtils.concatStringArrays(dates, CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(tamilDays, CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(leaveFlags, CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(festivalFlags, CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(virathaFlags, CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(virathaNames, CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(noteFlags, CalendarUtils.createEmptyStrings(c)), CalendarUtils.concatStringArrays(weekdays, CalendarUtils.createEmptyStrings(c)));

            }

            // Replacing the adapter redraws the grid with the fresh flags; this is how note
            // markers update after onResume.
            dayGrid.setAdapter(eventAdapter1);
        }

        cursor.close();
        // The loading text is hidden once the grid step finishes, whether or not rows were found.
        loadText.setVisibility(View.GONE);
    }

    /**
     * Default used until loadMonth reads the first day's weekday.
     */
    public String startWeekday = "Sunday";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.temp_month_5, container, false);
        Bundle bundle = getArguments();

        dbHelper = new CalendarDbHelper(getActivity());
        prefs = new PreferenceStore();

        // Opens myDB1 only if no open handle exists, then creates the notes table if it is
        // missing. Both steps must come before any note query in loadMonth or the long-press
        // handler.
        if (database == null || !database.isOpen()) {
            database = getActivity().openOrCreateDatabase("myDB1", android.content.Context.MODE_PRIVATE, null);
        }
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");


        Calendar initcal = Calendar.getInstance();


        toolbar = view.findViewById(R.id.collapsing_toolbar);
        toolbar.setContentScrimColor(Color.parseColor("#6FBF00"));


        monthTitle = (TextView) view.findViewById(R.id.engg_txt);
        tamilTitle = (TextView) view.findViewById(R.id.tam_txt);
        // main_lay is looked up through the localads library's R class; it holds the viratham
        // block that the deferred task adds.
        mainLayout = (LinearLayout) view.findViewById(brinoria.localads_lib.R.id.main_lay);
        festivalLayout = (LinearLayout) view.findViewById(R.id.main_lay1);
        loadText = (TextView) view.findViewById(R.id.load_txt);
        ExpandableHeightGridView headGrid = (brinoria.tamilcalender.ExpandableHeightGridView) view.findViewById(R.id.gridView_day);


        dayGrid = (brinoria.tamilcalender.ExpandableHeightGridView) view.findViewById(R.id.gridView1);
        // The expanded mode set on the day grid lets it lay out all its rows inside the scrolling
        // page.
        dayGrid.setExpanded(true);

        headGrid.setAdapter(new HeadGridBlueAdapter(getActivity(), daysName));

        // "title" must be "month,year": the text before the comma is kept as the month, and the
        // text after it must parse as an int, or parseInt throws.
        String[] cal_mnth_yr = bundle.getString("title").split("\\,");
        month = cal_mnth_yr[0];
        year = Integer.parseInt(cal_mnth_yr[1]);

        Button pre_but = (Button) view.findViewById(R.id.pre_but);
        Button nxt_but = (Button) view.findViewById(R.id.nxt_but);


        pre_but.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Moves the pager owned by Temp_month_1 back one page; it goes through the static
                // viewPager field, so that pager must already exist.
                ViewPager viewPager = Temp_month_1.viewPager;
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        nxt_but.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Moves the same pager forward by one through shiftViewPagerItem.
                StringUtils.shiftViewPagerItem(Temp_month_1.viewPager, 1);
            }
        });


        dayGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Set before the padding check, so a long press on a blank cell still stops the
                // deferred build and makes onResume reload the grid.
                longPressed = 1;
                TextView dateTxt = (TextView) view.findViewById(R.id.date_txt);
                // Cells whose date view tag equals "no" are skipped, and every other cell's tag is
                // used as its date.
                if (!StringUtils.textTagEquals(dateTxt, "no")) {

                    // Checks whether any note exists for the pressed date, using the same date
                    // conversion as the note flags.
                    Cursor husband_details = database.rawQuery(new StringBuilder().append("select id from notes where date = '").append(CalendarUtils.convertDateFormat(dateTxt.getTag().toString())).append("'").toString(), null);
                    Intent move = null;
                    if (husband_details.getCount() == 0) {

                        // With no note for the date, the date and a notes_id of "0" are stored and
                        // the note editor opens.
                        prefs.putString2((Activity) getActivity(), "notes_date", new StringBuilder().append("").append(CalendarUtils.convertDateFormat(dateTxt.getTag().toString())).toString());
                        prefs.putString2((Activity) getActivity(), "notes_id", "0");

                        move = new Intent(getActivity(), Notes_Fragment.class);

                    } else {

                        // With existing notes, only the date is stored and the note list opens
                        // instead.
                        prefs.putString2((Activity) getActivity(), "notes_date", new StringBuilder().append("").append(CalendarUtils.convertDateFormat(dateTxt.getTag().toString())).toString());

                        move = new Intent(getActivity(), Notes_List.class);
                    }
                    husband_details.close();
                    startActivity(move);

                }


                // Returning true consumes the long press, so no item click fires after it.
                return true;
            }
        });


        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TextView dateTxt = (TextView) view.findViewById(R.id.date_txt);


                if (!StringUtils.textTagEquals(dateTxt, "no")) {

                    // Stores the click markers and the raw cell tag as click_date1 in preferences
                    // before starting the day screen.
                    prefs.putInt2((Activity) getActivity(), "click_val", 1);
                    prefs.putString2((Activity) getActivity(), "click_date1", new StringBuilder().append("").append(dateTxt.getTag().toString()).toString());

                    // findDateIndex is called with the calendar helper and the tapped date before
                    // month_click is stored.
                    CalendarUtils.findDateIndex(dbHelper, dateTxt.getTag().toString());
                    prefs.putInt2((Activity) getActivity(), "month_click", 1);

                    // Temp_date_2 opens after the preferences above are written.
                    Intent move = new Intent(getActivity(), Temp_date_2.class);
                    startActivity(move);

                }

            }
        });

        // Posted with a 1 ms delay, so the heavy queries run after onCreateView has returned the
        // view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a long press has already happened, the sections are not rebuilt here.
                if (longPressed == 0) {

                    // Clearing both containers first keeps a rerun from adding the sections twice.
                    mainLayout.removeAllViews();
                    festivalLayout.removeAllViews();
                    // Stops if the fragment is no longer attached, because every step below needs
                    // the activity.
                    if (getActivity() == null)
                        return;
                    // The Handler was created on the main thread, so this code is already on the
                    // UI thread and runOnUiThread runs the block at once.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            View viewHoli = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viratha_lay, null);
                            TextView headTxt = (TextView) viewHoli.findViewById(R.id.head_txt);
                            headTxt.setBackgroundColor(Color.parseColor("#002769"));
                            final TextView txt1 = (TextView) viewHoli.findViewById(R.id.txt1);
                            final TextView txt2 = (TextView) viewHoli.findViewById(R.id.txt2);
                            final TextView txt3 = (TextView) viewHoli.findViewById(R.id.txt3);
                            final TextView txt4 = (TextView) viewHoli.findViewById(R.id.txt4);
                            final TextView txt5 = (TextView) viewHoli.findViewById(R.id.txt5);
                            final TextView txt6 = (TextView) viewHoli.findViewById(R.id.txt6);
                            final TextView txt7 = (TextView) viewHoli.findViewById(R.id.txt7);
                            final TextView txt8 = (TextView) viewHoli.findViewById(R.id.txt8);
                            final TextView txt9 = (TextView) viewHoli.findViewById(R.id.txt9);
                            final TextView txt10 = (TextView) viewHoli.findViewById(R.id.txt10);


                            headTxt.setText("விரத தினங்கள்");

                            // For each entry in tamilTithis, queries this month's days that match
                            // the SQL filter built by getViraThamSqlFilter.
                            for (int i = 0; i < CalendarUtils.tamilTithis.length; i++) {

                                Cursor cursor_var_name =
                                        dbHelper.rawQuery2(new StringBuilder().append("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '").append(month).append("' AND a.year= '").append(year).append("' AND ").append(TamilCalendarLabels.getViraThamSqlFilter(CalendarUtils.tamilTithis[i])).toString());

                                if (cursor_var_name.getCount() != 0) {
                                    String txt = "";
                                    for (int j = 0; j < cursor_var_name.getCount(); j++) {
                                        cursor_var_name.moveToPosition(j);

                                        // Joins the matching days into one line, separating
                                        // entries with ", " and putting a space between each day
                                        // and its weekday.
                                        txt = StringUtils.appendCursorColumnEncoded(cursor_var_name, "day", txt.equals("") ? new StringBuilder() : StringUtils.newBuilderTwoStrings(txt, ", "), " ", "weekday");

                                    }

                                    // Routes each tithi's line to its text view. The two chaturthi
                                    // entries use equals because "சங்கடஹர சதுர்த்தி" contains
                                    // "சதுர்த்தி", so a contains check would mix the two.
                                    if (CalendarUtils.tamilTithis[i].contains("அமாவாசை")) {
                                        txt1.setText(txt);
                                    } else if (CalendarUtils.tamilTithis[i].contains("பௌர்ணமி")) {
                                        txt2.setText(txt);
                                    } else if (CalendarUtils.tamilTithis[i].contains("கிருத்திகை")) {
                                        txt3.setText(txt);
                                    } else if (CalendarUtils.tamilTithis[i].contains("திருவோணம்")) {
                                        txt4.setText(txt);
                                    } else if (CalendarUtils.tamilTithis[i].contains("ஏகாதசி")) {
                                        txt5.setText(txt);
                                    } else if (CalendarUtils.tamilTithis[i].contains("சஷ்டி")) {
                                        txt6.setText(txt);
                                    } else if (CalendarUtils.tamilTithis[i].equals("சங்கடஹர சதுர்த்தி")) {
                                        txt7.setText(txt);
                                    } else if (CalendarUtils.tamilTithis[i].contains("சிவராத்திரி")) {
                                        txt8.setText(txt);
                                    } else if (CalendarUtils.tamilTithis[i].contains("பிரதோஷம்")) {
                                        txt9.setText(txt);
                                    } else if (CalendarUtils.tamilTithis[i].equals("சதுர்த்தி")) {
                                        txt10.setText(txt);
                                    }

                                }

                                cursor_var_name.close();

                            }

                            // The viratham block goes into mainLayout, and all later sections go
                            // into festivalLayout.
                            mainLayout.addView(viewHoli);


                        }
                    });


                    // Lists the month's muhurtham days. The section below is built only when at
                    // least one row exists.
                    Cursor moggurtam = dbHelper.rawQuery2("SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='" + month + "' AND w.year='" + year + "'");

                    int flag = 0;

                    if (moggurtam.getCount() != 0) {


                        View viewOtherHoli = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_lay, null);
                        TextView headTxtOther = (TextView) viewOtherHoli.findViewById(R.id.head_txt);
                        TextView infoTxt = (TextView) viewOtherHoli.findViewById(R.id.info_txt);
                        TextView infoTxt01 = (TextView) viewOtherHoli.findViewById(R.id.info_txt01);
                        infoTxt.setTextColor(Color.WHITE);
                        infoTxt01.setTextColor(Color.WHITE);
                        headTxtOther.setText("சுபமுகூர்த்த தினங்கள்");
                        headTxtOther.setBackgroundColor(Color.parseColor("#002769"));
                        LinearLayout mainLay = (LinearLayout) viewOtherHoli.findViewById(R.id.child_lay);
                        final LinearLayout starLay = (LinearLayout) viewOtherHoli.findViewById(R.id.star_lay);

                        for (int i = 0; i < moggurtam.getCount(); i++) {
                            moggurtam.moveToPosition(i);
                            final View viewOtherHoli2 = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_lay2, null);
                            TextView headTxt2 = (TextView) viewOtherHoli2.findViewById(R.id.chid_txt);
                            headTxt2.setTextColor(Color.WHITE);
                            final View line3 = viewOtherHoli2.findViewById(brinoria.matrimony_lib.R.id.line);
                            final TextView icon = (TextView) viewOtherHoli2.findViewById(R.id.iconn);

                            line3.setVisibility(View.GONE);
                            headTxt2.setTextColor(Color.WHITE);
                            icon.setTextColor(Color.WHITE);

                            // A valrpirai value of "1" shows the row's icon and sets flag, and any
                            // other value keeps the icon's space but hides it.
                            if (moggurtam.getString(moggurtam.getColumnIndex("valrpirai")).equals("1")) {
                                icon.setVisibility(View.VISIBLE);
                                flag = 1;
                            } else
                                icon.setVisibility(View.INVISIBLE);

                            // Row text runs as: Gregorian month, day, " - ", Tamil month and Tamil
                            // day, then " - " and the weekday.
                            headTxt2.setText(StringUtils.appendCursorColumnEncoded(moggurtam, "tam_day", new StringBuilder().append(TamilCalendarLabels.getGregorianMonthName(moggurtam.getString(moggurtam.getColumnIndex("month")))).append(" ").append(moggurtam.getString(moggurtam.getColumnIndex("day"))).append(" - ").append(TamilCalendarLabels.getTamilMonthName(moggurtam.getString(moggurtam.getColumnIndex("tam_month")))).append(" "), " - ", "weekday"));

                            mainLay.addView(viewOtherHoli2);
                        }
                        // The star legend shows only if at least one listed day had valrpirai "1".
                        starLay.setVisibility(View.GONE);
                        if (flag == 1) {
                            starLay.setVisibility(View.VISIBLE);
                        }


                        festivalLayout.addView(viewOtherHoli);

                    }
                    moggurtam.close();


                    // Fetches every viratham row of the month, to pick out the four groups below.
                    Cursor virathaday = dbHelper.rawQuery2("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '" + month + "' AND w.year= '" + year + "'");


                    // This section is inflated and added at the end even when the month has no
                    // rows, in which case its texts stay as inflated.
                    View viewOtherHoli = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.other_viratha_lay, null);
                    final TextView headTxtOther = (TextView) viewOtherHoli.findViewById(R.id.head_txt);
                    final TextView amav = (TextView) viewOtherHoli.findViewById(R.id.txt1);
                    final TextView puranam = (TextView) viewOtherHoli.findViewById(R.id.txt2);
                    final TextView Kiruthi = (TextView) viewOtherHoli.findViewById(R.id.txt3);
                    final TextView tthiuvoni = (TextView) viewOtherHoli.findViewById(R.id.txt4);

                    final LinearLayout lay = (LinearLayout) viewOtherHoli.findViewById(R.id.lay4);

                    headTxtOther.setBackgroundColor(Color.parseColor("#002769"));

                    headTxtOther.setText("மற்ற தினங்கள்");


                    if (virathaday.getCount() != 0) {

                        String tthi = "", summa = "", aaaa = "", uuu2 = "";


                        for (int i = 0; i < virathaday.getCount(); i++) {
                            virathaday.moveToPosition(i);


                            String viratham = TamilCalendarLabels.getViraThamName(virathaday.getString(virathaday.getColumnIndex("viratham")));

                            // Builds four comma-joined lists: any name containing ashtami, plus
                            // exact matches for navami, karinal and dasami.
                            if (viratham.contains("அஷ்டமி")) {


                                uuu2 = StringUtils.appendCursorColumnEncoded(virathaday, "day", (!uuu2.equals("") ? StringUtils.newBuilderTwoStrings(uuu2, ", ") : new StringBuilder()), " ", "weekday");
                            }
                            if (viratham.equals("நவமி")) {

                                summa = StringUtils.appendCursorColumnEncoded(virathaday, "day", (!summa.equals("") ? StringUtils.newBuilderTwoStrings(summa, ", ") : new StringBuilder()), " ", "weekday");
                            }

                            if (viratham.equals("கரிநாள்")) {

                                aaaa = StringUtils.appendCursorColumnEncoded(virathaday, "day", (!aaaa.equals("") ? StringUtils.newBuilderTwoStrings(aaaa, ", ") : new StringBuilder()), " ", "weekday");
                            }
                            if (viratham.equals("தசமி")) {
                                tthi = StringUtils.appendCursorColumnEncoded(virathaday, "day", (!tthi.equals("") ? StringUtils.newBuilderTwoStrings(tthi, ", ") : new StringBuilder()), " ", "weekday");
                            }


                        }

                        final View line3 = viewOtherHoli.findViewById(brinoria.diya_library.R.id.line3);

                        // When no dasami day exists, its row and the divider above it are hidden.
                        if (tthi.length() == 0) {
                            lay.setVisibility(View.GONE);
                            line3.setVisibility(View.GONE);
                        }


                        // txt1 gets the ashtami list, txt2 navami, txt3 karinal and txt4 dasami,
                        // whatever the field names suggest.
                        amav.setText(uuu2);
                        puranam.setText(summa);

                        Kiruthi.setText(aaaa);
                        tthiuvoni.setText(tthi);

                    }

                    virathaday.close();


                    festivalLayout.addView(viewOtherHoli);


                    // The four festival sections follow the muhurtham and other-days sections in
                    // festivalLayout.
                    addFestivalSection("hindu_fes", month, year + "");
                    addFestivalSection("muslim_fes", month, year + "");
                    addFestivalSection("chirs_fes", month, year + "");
                    addFestivalSection("gov_holiday", month, year + "");

                    // The grid is filled last, after all the sections have been built.
                    loadMonth();
                }
            }
        }, 1);

        adContainer = (LinearLayout) view.findViewById(R.id.native_banner_ad_container);

        // The ad container starts visible only when the network is connected; refresh decides
        // whether an ad fills it.
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // The slider is looked up here, and refresh fills it only when the network is connected.
        imageSlider = view.findViewById(R.id.imageSlider);

        return view;
    }

    @Override
    public void refresh() {
        // Runs only while the fragment is attached. It shows a native ad unless the "add_remove"
        // preference is true, and it loads the banner slider online or hides it offline.
        if (getActivity() != null) {

            prefs = new PreferenceStore();

            if (!prefs.getBoolean2(getActivity(), "add_remove"))
                Temp_month_1.showNativeAd(adContainer);
            else
                adContainer.setVisibility(View.GONE);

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

    @Override
    public void onResume() {
        super.onResume();
        // After a long press, each resume rebuilds only the grid, so notes added in the notes
        // screens show their markers. The sections are not rebuilt.
        if (longPressed == 1) {
            loadMonth();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the notes database that was opened in onCreateView.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }
}
