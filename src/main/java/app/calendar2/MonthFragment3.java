/*
 * Shows one month of a Tamil calendar as a page: a weekday header and a day grid, then sections of
 * fasting days, auspicious days, other days and festivals, all read through CalendarDbHelper, plus
 * user notes kept in a separate "myDB1" database. onCreateView reads the "month,year" title
 * argument, opens the notes database, wires the buttons and grid listeners, and posts a Runnable
 * that builds the sections and then calls loadMonthData to fill the grid. loadMonthData turns the
 * month's rows into parallel per-day arrays, pads them to whole weeks and hands them to
 * PlainGridAdapter. The longClicked field links the long-press handler to onResume so the grid is
 * rebuilt after the user returns from the notes screens.
 */
package app.calendar2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.Refreshable;
import app.callbacks.TamilCalendarLabels;
import app.calendar.adapters.GreenHeaderGridAdapter;
import app.calendar.adapters.PlainGridAdapter;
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
 * Implements Refreshable, so an outside caller can ask refresh to redo the ad and banner area
 * after the view exists; refresh uses adContainer, which only onCreateView assigns.
 */
public class MonthFragment3 extends Fragment implements Refreshable {

    public SliderView imageSlider;
    public ExpandableHeightGridView dayGrid;
    public CalendarDbHelper dbHelper;
    public SQLiteDatabase database;
    /**
     * Parallel per-day arrays: index i of each holds a value for the i-th row of the month query
     * in loadMonthData, so all of them have the same length, and they are rebuilt on every call.
     */
    public String[] days;
    public String[] dates;
    public String[] tamilDays;
    public String[] leaveFlags;
    public String[] auspiciousFlags;
    public String[] virathaFlags;
    public String[] virathaNames;
    public String[] noteFlags;
    public String[] weekdays;
    /**
     * Replaced by the first row's weekday in loadMonthData; it decides how many blank cells go
     * before day one.
     */
    public String firstWeekday = "Sunday";
    public TextView englishTitle, tamilTitle;
    public LinearLayout mainLayout, contentLayout;
    public TextView loadingText;
    public PreferenceStore prefs;
    /**
     * Seven header labels, one per grid column, in the order the grid expects; the leading blanks
     * in loadMonthData assume the first column matches weekday index 0 of
     * CalendarUtils.parseWeekdayIndex.
     */
    public String[] tamilWeekdays = new String[]{"ஞா", "தி", "செ", "பு", "வி", "வெ", "ச"};
    /**
     * Set to 1 by a long press and not set back to 0 in this class, so after the first long press
     * every onResume reloads the grid and the posted section builder skips its work if it has not
     * run yet.
     */
    public int longClicked = 0;
    public LinearLayout adContainer;
    /**
     * Both set from the "title" argument in onCreateView and read by the section builder and
     * loadMonthData; year is an int, so it is turned back into text before being put into queries.
     */
    public String monthName = "";
    public int year = 0;

    /**
     * Refreshes the ad and image banner: the ad is shown unless the "add_remove" preference is
     * true, and the banner loads only while a network is connected. It does nothing when the
     * fragment has no activity.
     */
    @Override
    public void refresh() {
        if (getActivity() != null) {
            prefs = new PreferenceStore();
            // A true "add_remove" value hides the ad container instead of filling it.
            boolean s = prefs.getBoolean2(getActivity(), "add_remove");
            if (!s) {

                Temp_month_1.showNativeAd(adContainer);

            } else {
                adContainer.setVisibility(View.GONE);
            }
            // The banner is hidden when there is no network; the null checks cover a call made
            // before onCreateView has assigned imageSlider.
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
     * Adds one titled section to contentLayout that lists each day of the given month and year on
     * which the column named by festival holds a value other than '-'. The column name is pasted
     * into the SQL, so festival must be a column of main_table2; month and year are compared as
     * text against main_table.
     */
    public void addFestivalSection(String festival, String month, String year) {

        Cursor festivalCursor;
        festivalCursor = dbHelper.rawQuery2("select a.day,b." + festival + " from main_table a,main_table2 b where b."
                + festival + " != '-' AND a.year = '" + year + "' AND a.month = '"
                + month + "' AND a.date = b.date");

        // With no matching rows nothing is added, so an empty festival type produces no header at
        // all; the cursor is still closed below.
        if (festivalCursor.getCount() != 0) {

            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v_fes = li.inflate(R.layout.head_lay, null);
            TextView fes_txt = v_fes.findViewById(R.id.head_txt);

            fes_txt.setText(CalendarUtils.translateHolidayKey(festival));

            LinearLayout child_lay = v_fes.findViewById(R.id.child_lay);


            for (int cc = 0; cc < festivalCursor.getCount(); cc++) {
                festivalCursor.moveToPosition(cc);

                LayoutInflater childItem = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View child = childItem.inflate(R.layout.child_lay, null);
                TextView child_txt = child.findViewById(R.id.chid_txt);
                // Each child line is the "day" column followed by three spaces and the festival
                // column, built by a StringUtils helper from a fresh empty builder.
                child_txt.setText(StringUtils.appendTwoCursorColumns(festivalCursor, "day", StringUtils.newBuilderFrom(""), "   ", festival));
                child_lay.addView(child);
            }

            contentLayout.addView(v_fes);

        }
        festivalCursor.close();
    }

    /**
     * Builds the page. Views and listeners are set up synchronously, while the data sections are
     * built in a Runnable posted to this thread's Handler, so they run after this method has
     * returned the view. Requires a "title" argument of the form "monthName,year".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.temp_month_3, container, false);
        Bundle bundle = this.getArguments();
        dbHelper = new CalendarDbHelper(getActivity());
        prefs = new PreferenceStore();
        // "myDB1" holds the notes table. The calendar tables are read through dbHelper.
        if (database == null || !database.isOpen()) {
            database = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        }
        // Runs on every view creation; IF NOT EXISTS makes it a no-op once the notes table exists,
        // so the long-press and note-flag queries can assume the table is there.
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
        Calendar today = Calendar.getInstance();
        
        englishTitle = view.findViewById(R.id.engg_txt);
        tamilTitle = view.findViewById(R.id.tam_txt);
        mainLayout = view.findViewById(R.id.main_lay);
        contentLayout = view.findViewById(R.id.main_lay1);
        loadingText = view.findViewById(R.id.load_txt);

        GridView tamilNames = view.findViewById(R.id.gridView_day);
        dayGrid = view.findViewById(R.id.gridView1);
        // Expanded mode lets the grid take its full height inside the scrolling page instead of
        // scrolling on its own.
        dayGrid.setExpanded(true);

        tamilNames.setAdapter(new GreenHeaderGridAdapter(getActivity(), tamilWeekdays));

        String bundle_val = bundle.getString("title");
        // Splits on the first comma into month name and year, e.g. "5,2024" gives monthName "5"
        // and year 2024. A title without a comma throws ArrayIndexOutOfBoundsException, and a
        // non-numeric year throws NumberFormatException.
        String[] monthYear = bundle_val.split("\\,");
        monthName = monthYear[0];
        year = Integer.parseInt(monthYear[1]);

        Button preBut, nextBut;
        preBut = view.findViewById(R.id.pre_but);
        nextBut = view.findViewById(R.id.nxt_but);
        // Previous and next move the shared pager in Temp_month_1 by one page; the neighbouring
        // page holds the adjacent month.
        preBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Temp_month_1.viewPager.setCurrentItem(Temp_month_1.viewPager.getCurrentItem() - 1);
            }
        });
        nextBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.shiftViewPagerItem(Temp_month_1.viewPager, 1);
            }
        });
        // A long press opens the notes screens for the pressed day and marks longClicked, so
        // onResume reloads the grid and the note markers show changes made there.
        dayGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                longClicked = 1;
                TextView day = (TextView) view.findViewById(R.id.date_txt);

                // Cells whose date view carries the tag "no" are ignored; every other cell's tag
                // holds its date, which CalendarUtils.convertDateFormat turns into the format
                // stored in the notes table.
                if (!StringUtils.textTagEquals(day, "no")) {
                    Intent i;
                    Cursor cursor = database.rawQuery(StringUtils.newBuilderFrom("select id from notes where date = '").append(CalendarUtils.convertDateFormat(day.getTag().toString())).append("'").toString(), null);
                    // No note for that date: the date and a notes_id of "0" are stored in
                    // preferences and Notes_Fragment is opened; otherwise only the date is stored
                    // and Notes_List is opened to show the existing notes.
                    if (cursor.getCount() == 0) {
                        prefs.putString2(getActivity(), "notes_date", StringUtils.newBuilderFrom("").append(CalendarUtils.convertDateFormat(day.getTag().toString())).toString());
                        prefs.putString2(getActivity(), "notes_id", "0");
                        i = new Intent(getActivity(), Notes_Fragment.class);
                    } else {
                        prefs.putString2(getActivity(), "notes_date", StringUtils.newBuilderFrom("").append(CalendarUtils.convertDateFormat(day.getTag().toString())).toString());
                        i = new Intent(getActivity(), Notes_List.class);
                    }
                    cursor.close();
                    startActivity(i);


                }
                // Returning true consumes the long press, so the normal item click does not also
                // fire and start the day screen.
                return true;
            }
        });
        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                TextView day = (TextView) view.findViewById(R.id.date_txt);
                // A plain tap on a dated cell stores the raw tag (not converted, unlike the notes
                // path) and two flags in preferences, then opens Temp_date_2.
                if (!StringUtils.textTagEquals(day, "no")) {
                    prefs.putInt2(getActivity(), "click_val", 1);
                    prefs.putString2(getActivity(), "click_date1", StringUtils.newBuilderFrom("").append(day.getTag().toString()).toString());

                    // The value returned by findDateIndex is not used here; only the call itself
                    // is made before the day screen starts.
                    CalendarUtils.findDateIndex(dbHelper, day.getTag().toString());

                    prefs.putInt2(getActivity(), "month_click", 1);
                    Intent i = new Intent(getActivity(), Temp_date_2.class);
                    startActivity(i);

                }

            }
        });
        // Posted with a 1 ms delay so the section queries and view inflation happen after the
        // fragment's view has been returned rather than inside onCreateView.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Skipped once a long press has happened; in that case onResume refreshes the grid
                // alone.
                if (longClicked == 0) {
                    // Both containers are cleared first so that running this again does not stack
                    // duplicate sections.
                    mainLayout.removeAllViews();
                    contentLayout.removeAllViews();
                    String mon = monthName;
                    String yr = StringUtils.newBuilderFrom("").append(year).toString();

                    LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View f_view = li.inflate(R.layout.viratha_lay, null);

                    TextView head, txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10;
                    head = f_view.findViewById(R.id.head_txt);
                    txt1 = f_view.findViewById(R.id.txt1);
                    txt2 = f_view.findViewById(R.id.txt2);
                    txt3 = f_view.findViewById(R.id.txt3);
                    txt4 = f_view.findViewById(R.id.txt4);
                    txt5 = f_view.findViewById(R.id.txt5);
                    txt6 = f_view.findViewById(R.id.txt6);
                    txt7 = f_view.findViewById(R.id.txt7);

                    txt8 = f_view.findViewById(R.id.txt8);
                    txt9 = f_view.findViewById(R.id.txt9);
                    txt10 = f_view.findViewById(R.id.txt10);
                    head.setText("விரத தினங்கள்");

                    // One query per entry of CalendarUtils.tamilTithis; TamilCalendarLabels
                    // supplies the WHERE clause for that entry, and the matching days of this
                    // month are joined into one line.
                    for (int a = 0; a < CalendarUtils.tamilTithis.length; a++) {

                        String sqlQuery = "select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '" + mon + "' AND a.year= '" + yr + "' AND " + TamilCalendarLabels.getViraThamSqlFilter(CalendarUtils.tamilTithis[a]);
                        Cursor cursor = dbHelper.rawQuery2(sqlQuery);
                        String girl = "";
                        if (cursor.getCount() != 0) {
                            for (int ss = 0; ss < cursor.getCount(); ss++) {

                                cursor.moveToPosition(ss);
                                String d;
                                // The first match starts a new line and later ones are appended
                                // after ", ", e.g. day 3 then day 17 give "3 <weekday>, 17
                                // <weekday>" when the helper adds the weekday column after a
                                // space.
                                if (girl.equals("")) {
                                    d = StringUtils.appendCursorColumnEncoded(cursor, "day", StringUtils.newBuilderFrom(""), " ", "weekday");
                                } else {
                                    d = StringUtils.appendCursorColumnEncoded(cursor, "day", StringUtils.newBuilderFrom(girl).append(", "), " ", "weekday");
                                }

                                girl = d;

                            }
                            // The joined line is routed to one of the ten text views by the
                            // entry's name. The two chaturthi entries use equality, so the plain
                            // one and the longer one each go only to their own view. When a query
                            // finds no rows, its view keeps the text from the layout.
                            if (CalendarUtils.tamilTithis[a].contains("அமாவாசை")) {
                                txt1.setText(girl);
                            } else if (CalendarUtils.tamilTithis[a].contains("பௌர்ணமி")) {
                                txt2.setText(girl);
                            } else if (CalendarUtils.tamilTithis[a].contains("கிருத்திகை")) {
                                txt3.setText(girl);
                            } else if (CalendarUtils.tamilTithis[a].contains("திருவோணம்")) {
                                txt4.setText(girl);
                            } else if (CalendarUtils.tamilTithis[a].contains("ஏகாதசி")) {
                                txt5.setText(girl);
                            } else if (CalendarUtils.tamilTithis[a].contains("சஷ்டி")) {
                                txt6.setText(girl);
                            } else if (CalendarUtils.tamilTithis[a].equals("சங்கடஹர சதுர்த்தி")) {
                                txt7.setText(girl);
                            } else if (CalendarUtils.tamilTithis[a].contains("சிவராத்திரி")) {
                                txt8.setText(girl);
                            } else if (CalendarUtils.tamilTithis[a].contains("பிரதோஷம்")) {
                                txt9.setText(girl);
                            } else if (CalendarUtils.tamilTithis[a].equals("சதுர்த்தி")) {
                                txt10.setText(girl);
                            }


                        }

                        cursor.close();

                    }


                    mainLayout.addView(f_view);

                    String ayy = monthName;
                    String amm = StringUtils.newBuilderFrom("").append(year).toString();

                    // Auspicious days of the month come from moogurtham_table joined to main_table
                    // on date; the section is added only when at least one such day exists.
                    Cursor c = dbHelper.rawQuery2("SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='" + ayy + "' AND w.year='" + amm + "'");

                    if (c.getCount() != 0) {

                        LayoutInflater li8 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View f_view8 = li8.inflate(R.layout.head_lay, null);
                        TextView head8 = f_view8.findViewById(R.id.head_txt);
                        head8.setText("சுபமுகூர்த்த தினங்கள்");

                        LinearLayout child8 = f_view8.findViewById(R.id.child_lay);
                        LinearLayout star_lay = f_view8.findViewById(R.id.star_lay);
                        // Set to 1 when any row has valrpirai "1", which decides whether the star
                        // legend below the list is shown.
                        int s_s = 0;


                        for (int cc = 0; cc < c.getCount(); cc++) {

                            c.moveToPosition(cc);

                            LayoutInflater li8c = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View f_view8c = li8c.inflate(R.layout.child_lay2, null);
                            TextView txt8c = f_view8c.findViewById(R.id.chid_txt);
                            View view1 = f_view8c.findViewById(R.id.line);
                            TextView star_txt = f_view8c.findViewById(R.id.iconn);

                            view1.setVisibility(View.GONE);
                            String rpirai = c.getString(c.getColumnIndex("valrpirai"));
                            if (rpirai.equals("1")) {
                                s_s = 1;
                                star_txt.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE rather than GONE keeps the star's space, so lines with
                                // and without a star stay aligned.
                                star_txt.setVisibility(View.INVISIBLE);
                            }

                            // The line starts with the Gregorian month name, the day, " - " and
                            // the Tamil month name, then the tam_day and weekday columns are added
                            // by appendCursorColumnEncoded with " - " between them.
                            String m = (StringUtils.appendCursorColumnEncoded(c, "tam_day", StringUtils.newBuilderFrom(TamilCalendarLabels.getGregorianMonthName(c.getString(c.getColumnIndex("month")))).append(" ").append(c.getString(c.getColumnIndex("day"))).append(" - ").append(TamilCalendarLabels.getTamilMonthName(c.getString(c.getColumnIndex("tam_month")))).append(" "), " - ", "weekday"));
                            txt8c.setText(m);
                            child8.addView(f_view8c);

                        }
                        // The legend is hidden first and shown again only if some row set s_s, so
                        // it appears at most once per section.
                        star_lay.setVisibility(View.GONE);
                        if (s_s == 1) {
                            star_lay.setVisibility(View.VISIBLE);
                        }

                        c.close();
                        contentLayout.addView(f_view8);

                    }
                    String month = monthName;
                    String yearText = StringUtils.newBuilderFrom("").append(year).toString();

                    LayoutInflater li2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View f_view2 = li2.inflate(R.layout.other_viratha_lay, null);

                    TextView head2, txt2_1, txt2_2, txt2_3, txt2_4;
                    LinearLayout lay4 = f_view2.findViewById(R.id.lay4);
                    head2 = f_view2.findViewById(R.id.head_txt);

                    txt2_1 = f_view2.findViewById(R.id.txt1);
                    txt2_2 = f_view2.findViewById(R.id.txt2);
                    txt2_3 = f_view2.findViewById(R.id.txt3);
                    txt2_4 = f_view2.findViewById(R.id.txt4);
                    head2.setText("மற்ற தினங்கள்");

                    // All virathaday rows for the month are read once and sorted into four lines
                    // by name; ashtami matches by substring, the other three only by exact name.
                    String engQuery = "SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '" + month + "' AND w.year= '" + yearText + "'";
                    Cursor cursor = dbHelper.rawQuery2(engQuery);


                    // With no rows the four text views keep their layout text, but the section is
                    // still added below.
                    if (cursor.getCount() != 0) {
                        String ashtami = "", navami = "", karinal = "", dasami = "";
                        for (int cs = 0; cs < cursor.getCount(); cs++) {

                            cursor.moveToPosition(cs);
                            String viratham = TamilCalendarLabels.getViraThamName(cursor.getString(cursor.getColumnIndex("viratham")));

                            if (viratham.contains("அஷ்டமி")) {
                                if (ashtami.equals("")) {
                                    ashtami = StringUtils.appendCursorColumnEncoded(cursor, "day", StringUtils.newBuilderFrom(""), " ", "weekday");
                                } else {
                                    ashtami = StringUtils.appendCursorColumnEncoded(cursor, "day", StringUtils.newBuilderFrom(ashtami).append(", "), " ", "weekday");
                                }


                            }
                            if (viratham.equals("நவமி")) {

                                String d;
                                if (navami.equals("")) {
                                    d = StringUtils.appendCursorColumnEncoded(cursor, "day", StringUtils.newBuilderFrom(""), " ", "weekday");
                                } else {
                                    d = StringUtils.appendCursorColumnEncoded(cursor, "day", StringUtils.newBuilderFrom(navami).append(", "), " ", "weekday");
                                }

                                navami = d;


                            }
                            if (viratham.equals("கரிநாள்")) {

                                String k;
                                if (karinal.equals("")) {
                                    k = StringUtils.appendCursorColumnEncoded(cursor, "day", StringUtils.newBuilderFrom(""), " ", "weekday");
                                } else {
                                    k = StringUtils.appendCursorColumnEncoded(cursor, "day", StringUtils.newBuilderFrom(karinal).append(", "), " ", "weekday");
                                }

                                karinal = k;

                            }
                            if (viratham.equals("தசமி")) {

                                String ds;
                                if (dasami.equals("")) {
                                    ds = StringUtils.appendCursorColumnEncoded(cursor, "day", StringUtils.newBuilderFrom(""), " ", "weekday");
                                } else {
                                    ds = StringUtils.appendCursorColumnEncoded(cursor, "day", StringUtils.newBuilderFrom(dasami).append(", "), " ", "weekday");
                                }

                                dasami = ds;

                            }
                        }
                        View vv = f_view2.findViewById(R.id.line3);
                        // The fourth row and its divider are hidden when no dasami day exists this
                        // month; the other three rows stay visible even when empty.
                        if (dasami.length() == 0) {
                            lay4.setVisibility(View.GONE);
                            vv.setVisibility(View.GONE);
                        }
                        txt2_1.setText(ashtami);
                        txt2_2.setText(navami);
                        txt2_3.setText(karinal);
                        txt2_4.setText(dasami);


                    }
                    cursor.close();

                    contentLayout.addView(f_view2);

                    // Four festival sections are appended in this fixed order after the other-days
                    // section, each only if it has rows.
                    addFestivalSection("hindu_fes", monthName, StringUtils.newBuilderFrom("").append(year).toString());
                    addFestivalSection("muslim_fes", monthName, StringUtils.newBuilderFrom("").append(year).toString());
                    addFestivalSection("chirs_fes", monthName, StringUtils.newBuilderFrom("").append(year).toString());
                    addFestivalSection("gov_holiday", monthName, StringUtils.newBuilderFrom("").append(year).toString());
                    // Filling the grid comes last, after all sections, so the loading text stays
                    // until the whole page is built.
                    loadMonthData();
                }


            }
        }, 1);

        // The ad container starts hidden without a network; refresh decides later whether it is
        // filled or hidden.
        adContainer = (LinearLayout) view.findViewById(R.id.native_banner_ad_container);
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        imageSlider = view.findViewById(R.id.imageSlider);


        return view;
    }

    /**
     * Fills the day grid for monthName and year: one query reads every day row joined with
     * main_table2, per-day lookups add fasting, auspicious and note flags, and the arrays are
     * padded with blank cells to 35 or 42 cells before being passed to PlainGridAdapter. Also
     * called from onResume after a long press. When the month has no rows, the titles' Tamil half
     * and the grid are left as they were.
     */
    public void loadMonthData() {

        String sqlQuery = "select a.*,b.* from main_table a,main_table2 b  where a.year = '" + year + "' AND a.month = '" + monthName + "' AND a.date = b.date";

        Cursor cursor = dbHelper.rawQuery2(sqlQuery);

        int itemCount = cursor.getCount();

        // The English title is set before the row count is checked, so it shows even for a month
        // with no rows.
        englishTitle.setText(TamilCalendarLabels.getGregorianMonthName("" + monthName) + " - " + year);


        if (itemCount != 0) {
            days = new String[itemCount];
            dates = new String[itemCount];
            weekdays = new String[itemCount];
            tamilDays = new String[itemCount];
            leaveFlags = new String[itemCount];
            auspiciousFlags = new String[itemCount];
            virathaFlags = new String[itemCount];
            virathaNames = new String[itemCount];
            noteFlags = new String[itemCount];


            // The first row's weekday is taken as the weekday of day one, which relies on the
            // query returning the days in date order.
            firstWeekday = StringUtils.readCursorString(cursor, "weekday");

            String tamMonth = "";
            Cursor virathaCursor = null;

            for (int cc = 0; cc < itemCount; cc++) {
                cursor.moveToPosition(cc);
                days[cc] = cursor.getString(cursor.getColumnIndex("day"));
                weekdays[cc] = cursor.getString(cursor.getColumnIndex("weekday"));
                dates[cc] = cursor.getString(cursor.getColumnIndex("date"));
                tamilDays[cc] = cursor.getString(cursor.getColumnIndex("tam_day"));

                // Tamil month title, joined with " - " when the month spans two Tamil months
                if (!tamMonth.contains("-")) {
                    // Builds the Tamil month title from the rows: e.g. a month whose first rows
                    // map to name A and later rows to name B gives "A - B"; once the title
                    // contains "-" no later row changes it.
                    if (tamMonth.equals("")) {
                        tamMonth = TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")));
                    } else if (!tamMonth.equals(TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month"))))) {
                        tamMonth = tamMonth + " - " + TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")));
                    }
                }

                // Queried once per day; an exception is ignored, leaving that day's entries as
                // they stood, and the finally block closes the cursor either way.
                try {
                    virathaCursor = dbHelper.rawQuery2("select  viratham from virathaday where date = '" + dates[cc] + "'");

                    // In this branch auspiciousFlags[cc] is not written, so it keeps the null the
                    // new array started with.
                    if (virathaCursor.getCount() == 0) {
                        virathaFlags[cc] = "0";
                        virathaNames[cc] = "";
                    } else {
                        String virathaFlag = "0";
                        String auspiciousFlag = "0";
                        String virathaName = "";
                        // Any row named as auspicious sets auspiciousFlag to "1"; rows matching
                        // the listed names are passed over; each other row sets virathaFlag to "1"
                        // and becomes virathaName, so with two such rows the later one wins.
                        for (int a = 0; a < virathaCursor.getCount(); a++) {
                            virathaCursor.moveToPosition(a);

                            String vv = TamilCalendarLabels.getViraThamName(virathaCursor.getString(virathaCursor.getColumnIndex("viratham")));
                            if (vv.equals("சுபமுகூர்த்தம்")) {

                                auspiciousFlag = "1";

                            } else if (vv.equals("கரிநாள்") || vv.contains("அஷ்டமி") || vv.equals("நவமி") || vv.equals("தசமி") || vv.equals("கிரிவலம்") || vv.equals("திருவாதிரை") || vv.equals("சந்திர தரிசனம்") || vv.equals("சந்திர தரிசனம்") || virathaName.contains("அமாவாசை") || virathaName.equals("பௌர்ணமி")) {

                            } else {
                                virathaName = TamilCalendarLabels.getViraThamName(virathaCursor.getString(virathaCursor.getColumnIndex("viratham")));
                                virathaFlag = "1";
                            }

                        }
                        virathaFlags[cc] = virathaFlag;
                        auspiciousFlags[cc] = auspiciousFlag;
                        virathaNames[cc] = virathaName;
                    }
                } catch (Exception e) {

                } finally {

                    if (virathaCursor != null) {

                        virathaCursor.close();
                    }
                }
                // leave_flag is read as an int and stored as text, e.g. 1 becomes "1".
                leaveFlags[cc] = "" + cursor.getInt(cursor.getColumnIndex("leave_flag"));
                Cursor note_cursor = null;


                try {
                    // Note flags come from the notes database, looked up by the converted date;
                    // only the first matching note is read.
                    note_cursor = database.rawQuery("select isremaind,isclose from notes  where date = '" + CalendarUtils.convertDateFormat("" + dates[cc]) + "'", null);
                    // "0" means no note; otherwise the value is isremaind followed by "1", e.g.
                    // isremaind 1 gives "11" and isremaind 0 gives "01".
                    if (note_cursor.getCount() == 0) {
                        noteFlags[cc] = "" + 0;
                    } else {
                        note_cursor.moveToFirst();
                        // isremaind value followed by "1" marks a day with a note
                        noteFlags[cc] = note_cursor.getInt(0) + "1";
                    }
                } catch (Exception e) {

                } finally {
                    if (note_cursor != null) {
                        note_cursor.close();
                    }
                }


            }


            cursor.close();
            if (virathaCursor != null) {
                virathaCursor.close();
            }

            tamilTitle.setText(tamMonth);


            // Leading blanks up to the first weekday, trailing blanks to fill 5 or 6 full weeks
            if (CalendarUtils.parseWeekdayIndex(firstWeekday) != 0) {
                // Leading blanks equal the weekday index of day one, then trailing blanks make
                // whole weeks. For example index 3 with 31 days gives 34 cells, so 1 blank is
                // added for 35; index 5 with 31 days gives 36, so 6 are added for 42; exactly 35
                // cells adds none.
                String[] tamdays = CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), days);
                int rem = 0;

                if (tamdays.length < 35) {
                    rem = 35 - tamdays.length;
                    tamdays = CalendarUtils.concatStringArrays(tamdays, CalendarUtils.createEmptyStrings(rem));
                } else if (tamdays.length > 35) {
                    rem = 42 - tamdays.length;
                    tamdays = CalendarUtils.concatStringArrays(tamdays, CalendarUtils.createEmptyStrings(rem));
                }

                // Every other array gets the same leading and trailing blanks, so cell i in each
                // array still refers to the same day as cell i in the padded day array.
                String[] gregorianDates = CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), dates), CalendarUtils.createEmptyStrings(rem));
                String[] event_val_tam = CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), tamilDays), CalendarUtils.createEmptyStrings(rem));
                String[] event_val = CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), leaveFlags), CalendarUtils.createEmptyStrings(rem));
                String[] hindu_fes = CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), auspiciousFlags), CalendarUtils.createEmptyStrings(rem));
                String[] muslim_fes = CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), virathaFlags), CalendarUtils.createEmptyStrings(rem));
                String[] chirstian_fes = CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), virathaNames), CalendarUtils.createEmptyStrings(rem));
                String[] government_fes = CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), noteFlags), CalendarUtils.createEmptyStrings(rem));
                String[] weekdas = CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(firstWeekday)), weekdays), CalendarUtils.createEmptyStrings(rem));

                // The adapter takes the nine padded arrays positionally in this order: days,
                // dates, Tamil days, leave, auspicious, fasting flag, fasting name, note flag,
                // weekday; the local names do not match their contents, so the order is what
                // matters.
                PlainGridAdapter ii = new PlainGridAdapter(getActivity(), tamdays, gregorianDates, event_val_tam, event_val, hindu_fes, muslim_fes, chirstian_fes, government_fes, weekdas);

                dayGrid.setAdapter(ii);


            } else {
                // Day one falls in the first column, so only trailing blanks are needed, e.g. 28
                // days gives rem 7 and 35 cells, and 30 days gives rem 5.
                int rem = 0;
                String[] tamdays = days;
                if (tamdays.length < 35) {
                    rem = 35 - tamdays.length;
                    tamdays = CalendarUtils.concatStringArrays(tamdays, CalendarUtils.createEmptyStrings(rem));
                } else if (tamdays.length > 35) {
                    rem = 42 - tamdays.length;
                    tamdays = CalendarUtils.concatStringArrays(tamdays, CalendarUtils.createEmptyStrings(rem));
                }

                // The same rem is appended to each array to keep them the same length as the
                // padded day array.
                String[] g = CalendarUtils.concatStringArrays(dates, CalendarUtils.createEmptyStrings(rem));
                String[] et = CalendarUtils.concatStringArrays(tamilDays, CalendarUtils.createEmptyStrings(rem));
                String[] event_val = CalendarUtils.concatStringArrays(leaveFlags, CalendarUtils.createEmptyStrings(rem));
                String[] auspic = CalendarUtils.concatStringArrays(auspiciousFlags, CalendarUtils.createEmptyStrings(rem));
                String[] viratham_values = CalendarUtils.concatStringArrays(virathaFlags, CalendarUtils.createEmptyStrings(rem));
                String[] viratham_names = CalendarUtils.concatStringArrays(virathaNames, CalendarUtils.createEmptyStrings(rem));
                String[] note_flags = CalendarUtils.concatStringArrays(noteFlags, CalendarUtils.createEmptyStrings(rem));
                String[] weekdays_s = CalendarUtils.concatStringArrays(weekdays, CalendarUtils.createEmptyStrings(rem));


                PlainGridAdapter ii = new PlainGridAdapter(getActivity(), tamdays, g, et, event_val, auspic, viratham_values, viratham_names, note_flags, weekdays_s);
                dayGrid.setAdapter(ii);

            }

        }
        // Hidden whether or not the month had rows, so an empty month shows no loading text.
        loadingText.setVisibility(View.GONE);
    }

    /**
     * After a long press sent the user to the notes screens, returning reloads the grid so new or
     * removed notes change the note flags; the other sections are not rebuilt here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (longClicked == 1) {
            loadMonthData();
        }
    }

    /**
     * Closes the notes database opened in onCreateView; a later onCreateView reopens it because it
     * checks isOpen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handle is kept while the page view is recreated and is closed here.
        if (database != null) {
            database.close();
        }
    }
}
