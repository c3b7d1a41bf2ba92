/*
 * Shows one Gregorian month of Tamil calendar data: a weekday header, a grid of day cells, and
 * summary sections beneath it. onCreateView reads the month and year from the "title" argument and
 * wires the views and listeners. It then posts a short delayed task that rebuilds the tithi,
 * muhurtham, other-day and festival sections and finally calls loadMonth to fill the grid.
 * Calendar rows come from dbHelper.rawQuery2, while notes live in a private "myDB1" database held
 * in the database field. A long press sets needsReload so that onResume refills the grid, and
 * refresh toggles the ad and slider banner from a preference and the network state.
 */
package app.calendar2;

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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.calendar.adapters.DayGridAdapter;
import app.calendar.adapters.DarkHeaderGridAdapter;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.Refreshable;
import app.callbacks.TamilCalendarLabels;

import java.util.Calendar;

import brinoria.matrimony_lib.SliderView.SliderView;
import brinoria.tamilcalender.ExpandableHeightGridView;
import brinoria.tamilcalender.Notes_Fragment;
import brinoria.tamilcalender.Notes_List;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Temp_date_2;
import brinoria.tamilcalender.Temp_month_1;

/**
 * Fragment that displays a single month of Tamil calendar data.
 * Used in the ViewPager within Temp_month_1 activity.
 */
public class MonthFragment extends Fragment implements Refreshable {

    /**
     * Grid of day cells; onCreateView calls setExpanded(true), and loadMonth replaces its adapter
     * on each call.
     */
    public ExpandableHeightGridView dayGrid;
    /**
     * Private "myDB1" database holding the notes table. It is opened in onCreateView only when
     * null or closed, queried by loadMonth and the long-press handler, and closed in onDestroy.
     */
    public SQLiteDatabase database;
    /**
     * Source of the calendar tables (main_table, main_table2, virathaday, moogurtham_table), all
     * read through rawQuery2.
     */
    public CalendarDbHelper dbHelper;
    public TextView monthTitle, tamilTitle;
    /**
     * The delayed task in onCreateView clears virathamLayout and mainLayout before refilling them.
     * adContainer is assigned near the end of onCreateView, and refresh uses it without a null
     * check.
     */
    public LinearLayout virathamLayout, mainLayout, adContainer;
    public SliderView sliderView;
    public TextView loadText;

    /**
     * Raw month text from the "title" argument, concatenated into every SQL filter as-is; year is
     * parsed to an int and turned back into text for the queries.
     */
    public String month = "";
    public int year = 0;
    /**
     * Replaced by the weekday of the month query's first row; parseWeekdayIndex turns it into the
     * number of blank cells placed before day one.
     */
    public String firstWeekday = "Sunday";
    /**
     * Seven labels for the header grid, one per column starting at index 0. The leading padding in
     * loadMonth counts columns from this same first position.
     */
    public String[] tamilWeekdays = {"ஞா", "தி", "செ", "பு", "வி", "வெ", "ச"};
    /**
     * Parallel arrays with one slot per row of the month query, where the same index always refers
     * to the same date. loadMonth reallocates them on every call that finds rows.
     */
    public String[] days, dates, weekdays, tamDays;
    /**
     * Flags are kept as text. virathamFlags and leaveFlags are "0" or "1", and specialFlags is
     * written only for days that have at least one viratham row. notesFlags is "0" without a note,
     * or the note's isremaind value followed by "1".
     */
    public String[] leaveFlags, specialFlags, virathamFlags, notesFlags;
    public String[] virathamNames;

    public PreferenceStore prefs;
    /**
     * Set to 1 by a long press. onResume then refills the grid, and the delayed section builder
     * skips its work if the flag is already set when it runs.
     */
    public int needsReload = 0;

    /**
     * Re-creates the preference store on each call. A false "add_remove" boolean asks the activity
     * to show its native ad in adContainer; otherwise the container is hidden. The slider banner
     * is loaded only when the device is online and the slider view exists, and it is hidden when
     * offline.
     */
    @Override
    public void refresh() {
        // Returns early when the fragment is detached, since the preference and network checks
        // both need the activity as their context.
        if (getActivity() == null) return;
        prefs = new PreferenceStore();
        if (!prefs.getBoolean2(getActivity(), "add_remove")) {
            Temp_month_1.showNativeAd(adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (CalendarUtils.isNetworkConnected(getActivity())) {
            if (sliderView != null) {
                Temp_month_1.loadScrollBanner(getActivity(), database, sliderView);
            }
        } else if (sliderView != null) {
            sliderView.setVisibility(View.GONE);
        }
    }

    /**
     * festivalType names a main_table2 column and is placed directly into the SQL. Rows whose
     * value in that column is not '-' are joined by date to main_table for the given month and
     * year. Each match becomes one child row under a header titled with the translated key, and
     * the whole block is appended to mainLayout. For example, "hindu_fes" reads the hindu_fes
     * column by that same name.
     */
    public void addFestivalSection(String festivalType, String month, String year) {
        String sql = "select a.day,b." + festivalType + " from main_table a," +
                "main_table2 b where b." + festivalType +
                " != '-' AND a.year = '" + year + "' AND a.month = '" + month +
                "' AND a.date = b.date";
        Cursor cursor = dbHelper.rawQuery2(sql);
        // With no matching rows nothing is inflated or added, but the cursor is still closed
        // below.
        if (cursor.getCount() != 0) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View festView = inflater.inflate(R.layout.head_lay, null);
            TextView festTitle = festView.findViewById(R.id.head_txt);
            festTitle.setText(CalendarUtils.translateHolidayKey(festivalType));
            festTitle.setBackgroundColor(Color.parseColor("#2C2D44"));
            LinearLayout childLay = festView.findViewById(R.id.child_lay);
            // Each child line reads as the day, three spaces, then the column value; a day of 14
            // gives "14   " followed by the festival text.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                LayoutInflater childInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View childView = childInflater.inflate(R.layout.child_lay, null);
                TextView childTxt = childView.findViewById(R.id.chid_txt);
                childTxt.setTextColor(Color.WHITE);
                childTxt.setText("" + cursor.getString(cursor.getColumnIndex("day")) + "   "
                        + cursor.getString(cursor.getColumnIndex(festivalType)));
                childLay.addView(childView);
            }
            mainLayout.addView(festView);
        }
        cursor.close();
    }

    /**
     * Runs a single query joining main_table and main_table2 for the month and year, then fills
     * the parallel arrays row by row. For each day it does a viratham lookup and a notes lookup,
     * builds the Tamil month range, pads every array to a full grid and installs a new
     * DayGridAdapter. When the query returns no rows, the grid keeps its previous adapter and only
     * the titles and loading text change.
     */
    public void loadMonth() {
        String sql = "select a.*,b.* from main_table a,main_table2 b " +
                " where a.year = '" + year +
                "' AND a.month = '" + month +
                "' AND a.date = b.date";

        Cursor cursor = dbHelper.rawQuery2(sql);
        int count = cursor.getCount();
        // The Gregorian title is set before the row count is checked, so it shows even for a month
        // with no rows.
        monthTitle.setText(TamilCalendarLabels.getGregorianMonthName(month) + " - " + year);
        String tamilMonthRange = "";

        if (count != 0) {
            days = new String[count];
            dates = new String[count];
            weekdays = new String[count];
            tamDays = new String[count];
            leaveFlags = new String[count];
            specialFlags = new String[count];
            virathamFlags = new String[count];
            virathamNames = new String[count];
            notesFlags = new String[count];

            cursor.moveToFirst();
            // The first cursor row's weekday is treated as the month's starting weekday, and the
            // grid padding below is computed from it alone.
            firstWeekday = cursor.getString(cursor.getColumnIndex("weekday"));

            // Declared outside the loop so the last lookup cursor can also be closed after the
            // loop; each iteration already closes its own cursor in the finally block.
            Cursor viraCursor = null;

            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                days[i] = cursor.getString(cursor.getColumnIndex("day"));
                weekdays[i] = cursor.getString(cursor.getColumnIndex("weekday"));
                dates[i] = cursor.getString(cursor.getColumnIndex("date"));
                tamDays[i] = cursor.getString(cursor.getColumnIndex("tam_day"));

                // Builds the Tamil month range. The first row sets one name, and the first row
                // with a different name appends " - " and that name. Once the text contains "-",
                // later rows are ignored. For example, rows from month A and then month B give "A
                // - B", and a third month would not be added.
                if (!tamilMonthRange.contains("-")) {
                    if (tamilMonthRange.equals("")) {
                        tamilMonthRange = TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")));
                    } else if (!tamilMonthRange.equals(TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month"))))) {
                        tamilMonthRange = tamilMonthRange + " - "
                                + TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")));
                    }
                }

                try {
                    // Looks up every viratham entry for this calendar date. An exception here
                    // leaves the day's viratham slots as they were before the query.
                    viraCursor = dbHelper.rawQuery2("select  viratham from virathaday where date = '" + dates[i] + "'");
                    if (viraCursor.getCount() == 0) {
                        virathamFlags[i] = "0";
                        virathamNames[i] = "";
                    } else {
                        String viraName = "";
                        String leaveFlag = "0";
                        String specialFlag = "0";
                        // Scans all viratham rows for the day. The first listed title sets
                        // specialFlag. Any other title that the exclusion test below does not
                        // match becomes viraName and sets leaveFlag to "1". When several rows
                        // qualify, the last one's name is kept.
                        for (int j = 0; j < viraCursor.getCount(); j++) {
                            viraCursor.moveToPosition(j);
                            String viraTitle = TamilCalendarLabels.getViraThamName(viraCursor.getString(viraCursor.getColumnIndex("viratham")));
                            if (viraTitle.equals("சுபமுகூர்த்தம்")) {
                                specialFlag = "1";
                            } else if (!(viraTitle.equals("கரிநாள்") ||
                                    viraTitle.contains("அஷ்டமி") ||
                                    viraTitle.equals("நவமி") ||
                                    viraTitle.equals("தசமி") ||
                                    viraTitle.equals("கிரிவலம்") ||
                                    viraTitle.equals("திருவாதிரை") ||
                                    viraTitle.equals("சந்திர தரிசனம்") ||
                                    viraTitle.equals("சந்திர தரிசனம்") ||
                                    viraName.contains("அமாவாசை") ||
                                    viraName.equals("பௌர்ணமி"))) {
                                viraName = TamilCalendarLabels.getViraThamName(viraCursor.getString(viraCursor.getColumnIndex("viratham")));
                                leaveFlag = "1";
                            }
                        }
                        // The grid's viratham flag is the leave flag computed above, so it is "1"
                        // only when a title passed the exclusion test, not for the special title.
                        virathamFlags[i] = leaveFlag;
                        specialFlags[i] = specialFlag;
                        virathamNames[i] = viraName;
                    }
                } catch (Exception e) {
                    // the day keeps whatever viratham values were already set
                } finally {
                    if (viraCursor != null) viraCursor.close();
                }

                // Taken from main_table's integer leave_flag column and turned into text,
                // independently of the viratham lookup above.
                leaveFlags[i] = "" + cursor.getInt(cursor.getColumnIndex("leave_flag"));
                Cursor noteCursor = null;
                try {
                    // Notes store their dates in the format produced by convertDateFormat, so the
                    // calendar date is converted before the match.
                    noteCursor = database.rawQuery("select isremaind,isclose from notes  where date = '" +
                            CalendarUtils.convertDateFormat("" + dates[i]) + "'", null);
                    if (noteCursor.getCount() == 0) {
                        notesFlags[i] = "0";
                    } else {
                        noteCursor.moveToFirst();
                        // Uses only the first matching note: an isremaind of 0 gives "01" and 1
                        // gives "11", while "0" above means the day has no note.
                        notesFlags[i] = noteCursor.getInt(0) + "1";
                    }
                } catch (Exception e) {
                    // the day is left without a notes flag
                } finally {
                    if (noteCursor != null) noteCursor.close();
                }
            }

            cursor.close();
            if (viraCursor != null) viraCursor.close();
            // Shows the Tamil month range built in the loop, either one name or "A - B".
            tamilTitle.setText(tamilMonthRange);

            DayGridAdapter adapter;

            // pad the month to a full grid of 35 or 42 cells
            if (CalendarUtils.parseWeekdayIndex(firstWeekday) != 0) {
                String[] emptyPad = CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday));
                String[] mergedDays = CalendarUtils.concatStringArrays(emptyPad, this.days);

                int fillLength = 0;
                if (mergedDays.length < 35) {
                    fillLength = 35 - mergedDays.length;
                    mergedDays = CalendarUtils.concatStringArrays(mergedDays, CalendarUtils.createEmptyStrings(fillLength));
                } else if (mergedDays.length > 35) {
                    fillLength = 42 - mergedDays.length;
                    mergedDays = CalendarUtils.concatStringArrays(mergedDays, CalendarUtils.createEmptyStrings(fillLength));
                }

                // Each parallel array gets the same leading and trailing blanks as mergedDays, so
                // position k refers to one cell in every array passed to the adapter.
                adapter = new DayGridAdapter(getActivity(), mergedDays,
                        CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), dates), CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), tamDays), CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), leaveFlags), CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), specialFlags), CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), virathamFlags), CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), virathamNames), CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), notesFlags), CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), weekdays), CalendarUtils.createEmptyStrings(fillLength))
                );
            } else {
                // With no leading blanks, only trailing padding is needed: 28 days get 7 blanks to
                // make 35, 31 days get 4, and a month of exactly 35 rows gets none.
                int fillLength = 0;
                String[] dayArr = days;
                if (days.length < 35) {
                    fillLength = 35 - days.length;
                    dayArr = CalendarUtils.concatStringArrays(days, CalendarUtils.createEmptyStrings(fillLength));
                } else if (days.length > 35) {
                    fillLength = 42 - days.length;
                    dayArr = CalendarUtils.concatStringArrays(days, CalendarUtils.createEmptyStrings(fillLength));
                }

                adapter = new DayGridAdapter(getActivity(), dayArr,
                        CalendarUtils.concatStringArrays(dates, CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(tamDays, CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(leaveFlags, CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(specialFlags, CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(virathamFlags, CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(virathamNames, CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(notesFlags, CalendarUtils.createEmptyStrings(fillLength)),
                        CalendarUtils.concatStringArrays(weekdays, CalendarUtils.createEmptyStrings(fillLength))
                );
            }

            // Replacing the adapter is what makes a reload from onResume show updated note and
            // flag markers.
            dayGrid.setAdapter(adapter);
        }
        // The loading text is hidden whether or not the month query found rows.
        loadText.setVisibility(View.GONE);
    }

    /**
     * Inflates the month layout and creates the helper and preference store before any listener
     * can use them. The notes database is opened only when missing or closed, so a fragment whose
     * database was closed in onDestroy can reopen it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.temp_month_1, container, false);

        Bundle args = getArguments();

        dbHelper = new CalendarDbHelper(getActivity());
        prefs = new PreferenceStore();
        if (database == null || !database.isOpen()) {
            database = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        }
        // Creating the notes table when absent lets the later notes queries run on a fresh install
        // instead of failing on a missing table.
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        Calendar.getInstance();
        monthTitle = view.findViewById(R.id.engg_txt);
        tamilTitle = view.findViewById(R.id.tam_txt);
        virathamLayout = view.findViewById(brinoria.localads_lib.R.id.main_lay);
        mainLayout = view.findViewById(R.id.main_lay1);
        loadText = view.findViewById(R.id.load_txt);

        // Top grid of weekday labels; it only shows the fixed tamilWeekdays header and is not
        // clickable here.
        GridView tamilWeekGrid = (ExpandableHeightGridView) view.findViewById(R.id.gridView_day);
        dayGrid = view.findViewById(R.id.gridView1);
        dayGrid.setExpanded(true);

        tamilWeekGrid.setAdapter(new DarkHeaderGridAdapter(getActivity(), tamilWeekdays));

        // The "title" argument must read "month,year". The text before the comma becomes month,
        // and the text after it must parse as an integer; otherwise parseInt throws and the view
        // is never built.
        String[] monthYear = args.getString("title").split("\\,");
        month = monthYear[0];
        year = Integer.parseInt(monthYear[1]);

        // A tap on a cell whose date_txt tag is "no" does nothing. For any other tag, the tag's
        // date and two click markers are saved to preferences and the day screen opens.
        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView dateText = view.findViewById(R.id.date_txt);
                if (!dateText.getTag().toString().equals("no")) {
                    prefs.putInt2(getActivity(), "click_val", 1);
                    prefs.putString2(getActivity(), "click_date1", "" + dateText.getTag().toString());
                    CalendarUtils.findDateIndex(dbHelper, dateText.getTag().toString());
                    prefs.putInt2(getActivity(), "month_click", 1);
                    Intent intent = new Intent(getActivity(), Temp_date_2.class);
                    startActivity(intent);
                }
            }
        });

        Button prevBtn = view.findViewById(R.id.pre_but);
        Button nextBtn = view.findViewById(R.id.nxt_but);

        // The previous and next buttons move the activity's static viewPager back or forward by
        // one page.
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Temp_month_1.viewPager.setCurrentItem(Temp_month_1.viewPager.getCurrentItem() - 1);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Temp_month_1.viewPager.setCurrentItem(Temp_month_1.viewPager.getCurrentItem() + 1);
            }
        });

        // A long press first sets needsReload so the grid is rebuilt on return. It then counts
        // notes for the converted date. With none, it stores the date and a notes_id of "0" and
        // opens the note editor; otherwise it stores only the date and opens the notes list.
        // Returning true consumes the long press.
        dayGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The flag is set before the tag check, so a long press on a blank padding cell
                // also triggers a reload on the next resume.
                needsReload = 1;
                Intent intent;
                TextView dateText = view.findViewById(R.id.date_txt);
                if (!dateText.getTag().toString().equals("no")) {
                    Cursor noteIds = database.rawQuery("select id from notes where date = '" + CalendarUtils.convertDateFormat(dateText.getTag().toString()) + "'", null);
                    int noteCount = noteIds.getCount();
                    noteIds.close();
                    if (noteCount == 0) {
                        prefs.putString2(getActivity(), "notes_date", "" + CalendarUtils.convertDateFormat(dateText.getTag().toString()));
                        prefs.putString2(getActivity(), "notes_id", "0");
                        intent = new Intent(getActivity(), Notes_Fragment.class);
                    } else {
                        prefs.putString2(getActivity(), "notes_date", "" + CalendarUtils.convertDateFormat(dateText.getTag().toString()));
                        intent = new Intent(getActivity(), Notes_List.class);
                    }
                    startActivity(intent);
                }
                return true;
            }
        });

        // Posted to the Handler of the thread running onCreateView, with a 1 ms delay, so the
        // section building runs after the view is returned. It stops early if a long press already
        // set needsReload. It also clears both layouts before rebuilding, which prevents duplicate
        // sections.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needsReload != 0) return;
                virathamLayout.removeAllViews();
                mainLayout.removeAllViews();

                if (getActivity() == null) return;

                // The outer Runnable already runs on the thread that created the Handler;
                // runOnUiThread runs the body directly when called on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String mon = month;
                        String yr = "" + year;
                        String sql;

                        {
                            View viraLayout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viratha_lay, null);
                            TextView headText = viraLayout.findViewById(R.id.head_txt);
                            TextView tv1 = viraLayout.findViewById(R.id.txt1);
                            TextView tv2 = viraLayout.findViewById(R.id.txt2);
                            TextView tv3 = viraLayout.findViewById(R.id.txt3);
                            TextView tv4 = viraLayout.findViewById(R.id.txt4);
                            TextView tv5 = viraLayout.findViewById(R.id.txt5);
                            TextView tv6 = viraLayout.findViewById(R.id.txt6);
                            TextView tv7 = viraLayout.findViewById(R.id.txt7);
                            TextView tv8 = viraLayout.findViewById(R.id.txt8);
                            TextView tv9 = viraLayout.findViewById(R.id.txt9);
                            TextView tv10 = viraLayout.findViewById(R.id.txt10);
                            headText.setBackgroundColor(Color.parseColor("#2C2D44"));
                            headText.setText("விரத தினங்கள்");
                            for (int i = 0; i < CalendarUtils.tamilTithis.length; i++) {
                                sql = "select  a.day,weekday,b.viratham from main_table a," +
                                        " virathaday b where a.date = b.date AND a.month= '" + mon + "' AND a.year= '" + yr + "' AND "
                                        + TamilCalendarLabels.getViraThamSqlFilter(CalendarUtils.tamilTithis[i]);
                                Cursor cursor = dbHelper.rawQuery2(sql);
                                if (cursor.getCount() != 0) {
                                    String list = "";
                                    for (int j = 0; j < cursor.getCount(); j++) {
                                        cursor.moveToPosition(j);
                                        // Appends ", " only after the first entry: rows for days 3
                                        // and 18 give "3 X, 18 Y", where X and Y are the
                                        // translated weekday names.
                                        list = (list.equals("") ? "" : list + ", ")
                                                + cursor.getString(cursor.getColumnIndex("day")) + " "
                                                + TamilCalendarLabels.getWeekdayName(cursor.getString(cursor.getColumnIndex("weekday")));
                                    }
                                    if (CalendarUtils.tamilTithis[i].contains("அமாவாசை")) {
                                        tv1.setText(list);
                                    } else if (CalendarUtils.tamilTithis[i].contains("பௌர்ணமி")) {
                                        tv2.setText(list);
                                    } else if (CalendarUtils.tamilTithis[i].contains("கிருத்திகை")) {
                                        tv3.setText(list);
                                    } else if (CalendarUtils.tamilTithis[i].contains("திருவோணம்")) {
                                        tv4.setText(list);
                                    } else if (CalendarUtils.tamilTithis[i].contains("ஏகாதசி")) {
                                        tv5.setText(list);
                                    } else if (CalendarUtils.tamilTithis[i].contains("சஷ்டி")) {
                                        tv6.setText(list);
                                    } else if (CalendarUtils.tamilTithis[i].equals("சங்கடஹர சதுர்த்தி")) {
                                        tv7.setText(list);
                                    } else if (CalendarUtils.tamilTithis[i].contains("சிவராத்திரி")) {
                                        tv8.setText(list);
                                    } else if (CalendarUtils.tamilTithis[i].contains("பிரதோஷம்")) {
                                        tv9.setText(list);
                                    } else if (CalendarUtils.tamilTithis[i].equals("சதுர்த்தி")) {
                                        tv10.setText(list);
                                    }
                                }
                                cursor.close();
                            }
                            virathamLayout.addView(viraLayout);
                        }

                        mon = month;
                        yr = "" + year;

                        {
                            // Muhurtham section, added only when moogurtham_table has rows for the
                            // month. Each row shows "Gregorian month day - Tamil month tam_day -
                            // weekday". A star is shown when valrpirai is "1" and made INVISIBLE
                            // otherwise, so the row layout keeps its alignment. The star legend
                            // row appears only if at least one star was shown.
                            String sql2 = "SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b " +
                                    "WHERE w.date=b.date AND w.month='" + mon + "' AND w.year='" + yr + "'";
                            Cursor cursor = dbHelper.rawQuery2(sql2);
                            if (cursor.getCount() != 0) {
                                View moogurthamLayout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_lay, null);
                                TextView headText = moogurthamLayout.findViewById(R.id.head_txt);
                                TextView tv1 = moogurthamLayout.findViewById(R.id.info_txt);
                                TextView tv2 = moogurthamLayout.findViewById(R.id.info_txt01);
                                headText.setText("சுபமுகூர்த்த தினங்கள்");
                                tv1.setTextColor(Color.WHITE);
                                tv2.setTextColor(Color.WHITE);
                                headText.setBackgroundColor(Color.parseColor("#2C2D44"));
                                LinearLayout childLayout = moogurthamLayout.findViewById(R.id.child_lay);
                                LinearLayout lineLayout = moogurthamLayout.findViewById(R.id.star_lay);
                                boolean flag = false;
                                for (int i = 0; i < cursor.getCount(); i++) {
                                    cursor.moveToPosition(i);
                                    View childView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_lay2, null);
                                    TextView childText = childView.findViewById(R.id.chid_txt);
                                    View line = childView.findViewById(brinoria.matrimony_lib.R.id.line);
                                    TextView starText = childView.findViewById(R.id.iconn);
                                    // The per-row divider inside each child view is hidden for
                                    // every muhurtham row.
                                    line.setVisibility(View.GONE);
                                    childText.setTextColor(Color.WHITE);
                                    starText.setTextColor(Color.WHITE);
                                    if (cursor.getString(cursor.getColumnIndex("valrpirai")).equals("1")) {
                                        starText.setVisibility(View.VISIBLE);
                                        flag = true;
                                    } else {
                                        starText.setVisibility(View.INVISIBLE);
                                    }
                                    childText.setText(TamilCalendarLabels.getGregorianMonthName(cursor.getString(cursor.getColumnIndex("month")))
                                            + " " + cursor.getString(cursor.getColumnIndex("day")) + " - "
                                            + TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")))
                                            + " " + cursor.getString(cursor.getColumnIndex("tam_day"))
                                            + " - " + TamilCalendarLabels.getWeekdayName(cursor.getString(cursor.getColumnIndex("weekday"))));
                                    childLayout.addView(childView);
                                }
                                lineLayout.setVisibility(View.GONE);
                                if (flag) {
                                    lineLayout.setVisibility(View.VISIBLE);
                                }
                                cursor.close();
                                mainLayout.addView(moogurthamLayout);
                            }
                        }

                        mon = month;
                        yr = "" + year;

                        {
                            // Other-days section. A single query fetches every viratham row of the
                            // month and sorts days into four comma-separated buckets. The first
                            // bucket matches by contains and the other three by equals, and one
                            // day can land in several buckets. The fourth row and its separator
                            // are hidden when that bucket is empty. The block is added even when
                            // the query returns no rows.
                            View othersLayout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.other_viratha_lay, null);
                            TextView headText = othersLayout.findViewById(R.id.head_txt);
                            TextView tv1 = othersLayout.findViewById(R.id.txt1);
                            TextView tv2 = othersLayout.findViewById(R.id.txt2);
                            TextView tv3 = othersLayout.findViewById(R.id.txt3);
                            TextView tv4 = othersLayout.findViewById(R.id.txt4);
                            LinearLayout othersParentLayout = othersLayout.findViewById(R.id.lay4);
                            headText.setBackgroundColor(Color.parseColor("#2C2D44"));
                            headText.setText("மற்ற தினங்கள்");
                            sql = "SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b " +
                                    "WHERE w.date=b.date AND w.month= '" + mon + "' AND w.year= '" + yr + "'";
                            Cursor cursor = dbHelper.rawQuery2(sql);
                            if (cursor.getCount() != 0) {
                                String dasamiDays = "";
                                String karinalDays = "";
                                String ashtamiDays = "";
                                String navamiDays = "";
                                for (int i = 0; i < cursor.getCount(); i++) {
                                    cursor.moveToPosition(i);
                                    String viraTitle = TamilCalendarLabels.getViraThamName(cursor.getString(cursor.getColumnIndex("viratham")));
                                    String dayText = cursor.getString(cursor.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(cursor.getString(cursor.getColumnIndex("weekday")));
                                    if (viraTitle.contains("அஷ்டமி")) {
                                        ashtamiDays = ashtamiDays.equals("") ? dayText : ashtamiDays + ", " + dayText;
                                    }
                                    if (viraTitle.equals("நவமி")) {
                                        navamiDays = navamiDays.equals("") ? dayText : navamiDays + ", " + dayText;
                                    }
                                    if (viraTitle.equals("கரிநாள்")) {
                                        karinalDays = karinalDays.equals("") ? dayText : karinalDays + ", " + dayText;
                                    }
                                    if (viraTitle.equals("தசமி")) {
                                        dasamiDays = dasamiDays.equals("") ? dayText : dasamiDays + ", " + dayText;
                                    }
                                }
                                View lineView = othersLayout.findViewById(brinoria.diya_library.R.id.line3);
                                if (dasamiDays.length() == 0) {
                                    othersParentLayout.setVisibility(View.GONE);
                                    lineView.setVisibility(View.GONE);
                                }
                                tv1.setText(ashtamiDays);
                                tv2.setText(navamiDays);
                                tv3.setText(karinalDays);
                                tv4.setText(dasamiDays);
                            }
                            cursor.close();
                            mainLayout.addView(othersLayout);
                        }

                        // Festival blocks are appended in this fixed order, each only when it has
                        // rows. loadMonth runs last, so the grid is filled and the loading text
                        // hidden after all sections are built.
                        addFestivalSection("hindu_fes", month, "" + year);
                        addFestivalSection("muslim_fes", month, "" + year);
                        addFestivalSection("chirs_fes", month, "" + year);
                        addFestivalSection("gov_holiday", month, "" + year);
                        loadMonth();
                    }
                });
            }
        }, 1);

        // Visibility here depends only on connectivity at creation; refresh may later hide the
        // container based on the "add_remove" preference.
        adContainer = view.findViewById(R.id.native_banner_ad_container);
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // The slider is assigned last, and refresh checks it for null before loading the banner.
        sliderView = view.findViewById(R.id.imageSlider);
        return view;
    }

    /**
     * Refills the grid on return from the note screens. needsReload is never set back to 0 in this
     * class, so after the first long press every later resume reloads the grid.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsReload == 1) {
            loadMonth();
        }
    }

    /**
     * Closes the notes database; a later onCreateView on this instance finds it closed and opens
     * it again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (database != null) database.close();
    }
}
