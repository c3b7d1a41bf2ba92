/*
 * Shows one month of a Tamil calendar as a fragment. It builds a day grid with per-day markers,
 * plus lists of fasting days, auspicious days, other observances and festival holidays, all read
 * from the calendar tables behind CalendarDbHelper; per-day note state comes from a private notes
 * database. onCreateView binds the views, parses the "title" argument into monthName and year,
 * then posts a runnable that fills the side lists and ends by calling loadMonth. loadMonth builds
 * parallel per-day arrays, pads them to 35 or 42 cells and hands them to DayGridAdapter2. Tapping
 * a day records it in PreferenceStore and opens the day screen; long-pressing opens the notes
 * screens and sets longPressed, so onResume rebuilds the grid with fresh note flags.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.calendar.adapters.DayGridAdapter2;
import app.calendar.adapters.HeadGridAdapter;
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

public class MonthFragment4 extends Fragment implements Refreshable {

    /**
     * Helper for the calendar tables (main_table, main_table2, virathaday, moogurtham_table);
     * every query on them in this class goes through its rawQuery2, and the caller closes the
     * returned Cursor.
     */
    public CalendarDbHelper dbHelper;

    /**
     * Called through Refreshable and does nothing while the fragment is detached. It uses
     * adContainer without a null check, so onCreateView must have run first. A stored "add_remove"
     * of false shows the native ad through Temp_month_1, and true hides the container. The banner
     * slider loads only with a network connection and is hidden otherwise; both branches skip the
     * slider while it is still null.
     */
    @Override
    public void refresh() {

        if (getActivity() != null) {

            prefs = new PreferenceStore();

            if (prefs.getBoolean2(getActivity(), "add_remove") == false) {
                Temp_month_1.showNativeAd(adContainer);
            } else {
                adContainer.setVisibility(View.GONE);
            }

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

    public LinearLayout adContainer;
    /**
     * Seven labels for the header row, given to HeadGridAdapter in onCreateView; loadMonth places
     * day one after as many blank cells as parseWeekdayIndex returns, so an offset of zero puts it
     * under the first label.
     */
    public String[] weekLabels = {"ஞா", "தி", "செ", "பு", "வி", "வெ", "ச"};
    public ExpandableHeightGridView dayGrid;
    /**
     * Replaced in loadMonth by the weekday of the month's first row, before it is used to count
     * the leading blank cells.
     */
    public String weekday = "Sunday";
    /**
     * Parallel per-day arrays filled by loadMonth with one entry per row of the month query, so
     * index f in every array describes the same date.
     */
    public String[] days, dates, weekdays, tamilDays;
    /**
     * Per-day markers in the same order: leaveFlags from leave_flag, specialFlags "1" for an
     * auspicious-day entry, virathaFlags and virathaNames for a fasting day, and noteFlags from
     * the notes table.
     */
    public String[] leaveFlags, specialFlags, virathaFlags, virathaNames, noteFlags;

    /**
     * mainLayout receives the fasting-day card; listLayout receives the auspicious, other-day and
     * festival sections.
     */
    public LinearLayout mainLayout, listLayout;
    public TextView loadText;
    public SliderView imageSlider;
    public ImageView backdrop;
    public TextView engTitle;
    public TextView tamTitle;
    /**
     * monthName and year come from the "title" argument and are written into the SQL text of every
     * month query.
     */
    public String monthName = "";
    public int year = 0;
    // set to 1 once a day was long-pressed; onResume then reloads the month grid
    public int longPressed = 0;
    /**
     * Handle on the private notes database; opened in onCreateView, queried by the long-press
     * listener and by loadMonth, and closed in onDestroy.
     */
    public SQLiteDatabase database;
    public PreferenceStore prefs;

    /**
     * Inflates the layout, opens the notes store, binds views and listeners, and posts the slow
     * section building. The "title" argument must exist and contain a comma, or the split and
     * parse below throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.temp_month_4, container, false);
        Bundle args = getArguments();
        dbHelper = new CalendarDbHelper(getActivity());
        prefs = new PreferenceStore();
        // User notes live in this private "myDB1" database, which is separate from the calendar
        // tables read through dbHelper.
        if (database == null || !database.isOpen()) {
            // Opened only when there is no open handle, so a view recreated on the same fragment
            // reuses the existing one.
            database = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        }
        // Creating the table here, before any listener or loadMonth runs, lets their notes queries
        // succeed on a first launch with an empty database.
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
        Calendar calendar = Calendar.getInstance();
        engTitle = (TextView) root.findViewById(R.id.engg_txt);
        tamTitle = (TextView) root.findViewById(R.id.tam_txt);
        backdrop = (ImageView) root.findViewById(R.id.backdrop);
        mainLayout = (LinearLayout) root.findViewById(brinoria.localads_lib.R.id.main_lay);
        listLayout = (LinearLayout) root.findViewById(R.id.main_lay1);
        loadText = (TextView) root.findViewById(R.id.load_txt);
        ExpandableHeightGridView headGrid = (ExpandableHeightGridView) root.findViewById(R.id.gridView_day);
        dayGrid = (ExpandableHeightGridView) root.findViewById(R.id.gridView1);
        dayGrid.setExpanded(true);
        HeadGridAdapter adapter = new HeadGridAdapter(getActivity(), weekLabels);
        headGrid.setAdapter(adapter);

        // Splits on a literal comma: the first part is the month key used in the SQL, and the
        // second must parse as an int. For "X,2020", monthName is "X" and year is 2020; a missing
        // second part throws ArrayIndexOutOfBoundsException, and a non-numeric one throws
        // NumberFormatException.
        String[] temp = args.getString("title").split("\\,");

        monthName = temp[0];
        year = Integer.parseInt(temp[1]);
        // Years 2018 to 2021 each have their own backdrop; every other year, earlier or later,
        // falls back to the 2017 image.
        if (year == 2021) {
            backdrop.setImageResource(R.drawable.m_2021);
        } else if (year == 2020) {
            backdrop.setImageResource(R.drawable.m_2020);
        } else if (year == 2019) {
            backdrop.setImageResource(R.drawable.m_2019);
        } else if (year == 2018) {
            backdrop.setImageResource(R.drawable.m_2018);
        } else {
            backdrop.setImageResource(R.drawable.m_2017);
        }


        Button pre_but = (Button) root.findViewById(R.id.pre_but);
        Button next_but = (Button) root.findViewById(R.id.nxt_but);

        // Both buttons move the static Temp_month_1.viewPager one page from its current item, so
        // the hosting screen must have set that pager before a button is pressed.
        pre_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Temp_month_1.viewPager.setCurrentItem(Temp_month_1.viewPager.getCurrentItem() - 1);
            }
        });

        next_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Temp_month_1.viewPager.setCurrentItem(Temp_month_1.viewPager.getCurrentItem() + 1);
            }
        });


        // Returning true consumes the long press, so the item click listener does not also fire
        // for the same touch.
        dayGrid.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                // Set before the tag check, so even a long press on a blank cell makes the next
                // onResume reload the grid.
                longPressed = 1;
                TextView day = (TextView) view.findViewById(R.id.date_txt);

                // Cells tagged "no" carry no date and are ignored. Any other tag is a date, which
                // CalendarUtils.convertDateFormat turns into the key matched against notes.date.
                if (day.getTag().toString().equals("no")) {

                } else {
                    Intent it;
                    String query = "select id from notes where date = ?";

                    Cursor c2 = database.rawQuery(query, new String[]{"" + CalendarUtils.convertDateFormat(day.getTag().toString())});

                    // With no note for that date, the date and notes_id "0" are stored and
                    // Notes_Fragment opens to write a new one. Otherwise only the date is stored
                    // and Notes_List opens. The preferences are written before startActivity is
                    // called.
                    if (c2.getCount() == 0) {

                        prefs.putString2(getActivity(), "notes_date", "" + CalendarUtils.convertDateFormat(day.getTag().toString()));
                        prefs.putString2(getActivity(), "notes_id", "0");
                        it = new Intent(getActivity(), Notes_Fragment.class);
                    } else {
                        prefs.putString2(getActivity(), "notes_date", "" + CalendarUtils.convertDateFormat(day.getTag().toString()));
                        it = new Intent(getActivity(), Notes_List.class);
                    }
                    // The cursor is used only for its row count and is closed before the next
                    // screen starts.
                    c2.close();
                    startActivity(it);
                }
                return true;
            }
        });

        // A plain tap on a dated cell sets click_val and month_click to 1 and click_date1 to the
        // raw tag, unconverted unlike the notes key. It calls CalendarUtils.findDateIndex with the
        // helper and that tag, ignoring any result, then opens Temp_date_2.
        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                TextView day = (TextView) view.findViewById(R.id.date_txt);

                if (day.getTag().toString().equals("no")) {

                } else {
                    prefs.putInt2(getActivity(), "click_val", 1);
                    prefs.putString2(getActivity(), "click_date1", "" + day.getTag().toString());

                    CalendarUtils.findDateIndex(dbHelper, day.getTag().toString());

                    prefs.putInt2(getActivity(), "month_click", 1);
                    Intent it = new Intent(getActivity(), Temp_date_2.class);
                    startActivity(it);
                }

            }
        });



        // A Handler built here posts to this thread's looper, so the 1 ms delay defers the section
        // building and loadMonth until after onCreateView has returned. The runnable does nothing
        // once longPressed is 1.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (longPressed == 0) {
                    // Clearing both containers first keeps a repeated run from stacking duplicate
                    // cards.
                    mainLayout.removeAllViews();
                    listLayout.removeAllViews();
                    /******************* Viratha Thinam ******************************************/
                    String monthName1 = monthName;
                    String year1 = "" + year;
                    String query2 = "";
                    Cursor c2;

                    LayoutInflater inflater1 = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View firstView = inflater1.inflate(R.layout.viratha_lay, null);

                    TextView head = (TextView) firstView
                            .findViewById(R.id.head_txt);
                    TextView empty_txt = (TextView) firstView
                            .findViewById(R.id.txt1);
                    TextView lakshmi_txt = (TextView) firstView
                            .findViewById(R.id.txt2);
                    TextView kiriuthika_txt = (TextView) firstView
                            .findViewById(R.id.txt3);
                    TextView thiruvothsavam_txt = (TextView) firstView
                            .findViewById(R.id.txt4);
                    TextView Eagadahi_txt = (TextView) firstView
                            .findViewById(R.id.txt5);
                    TextView Sasti_txt = (TextView) firstView
                            .findViewById(R.id.txt6);
                    TextView Sackadaram_txt = (TextView) firstView
                            .findViewById(R.id.txt7);
                    TextView Sivaratthiri_txt = (TextView) firstView
                            .findViewById(R.id.txt8);
                    TextView Pirathosanam_txt = (TextView) firstView
                            .findViewById(R.id.txt9);
                    TextView Saturthi_txt = (TextView) firstView
                            .findViewById(R.id.txt10);

                    head.setText("விரத தினங்கள்");

                    // One query per entry of CalendarUtils.tamilTithis. It joins main_table to
                    // virathaday on date, restricted to this month and to the entry's condition
                    // from TamilCalendarLabels.getViraThamSqlFilter.
                    for (int i = 0; i < CalendarUtils.tamilTithis.length; i++) {
                        query2 = "select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND" +
                                " a.month= '"
                                + monthName1
                                + "' AND a.year= '"
                                + year1
                                + "' AND " + TamilCalendarLabels.getViraThamSqlFilter(CalendarUtils.tamilTithis[i]);
                        c2 = dbHelper.rawQuery2(query2);
                        if (c2.getCount() != 0) {
                            // Matching days are joined as "day weekday" pairs separated by ", ".
                            // Rows with day 5 and day 20 give "5 A, 20 B", where A and B are what
                            // getWeekdayName returns for their weekday values.
                            String t = "";
                            for (int j = 0; j < c2.getCount(); j++) {
                                c2.moveToPosition(j);

                                if (t.equals("")) {
                                    t = t + c2.getString(c2.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(c2.getString(c2.getColumnIndex("weekday")));
                                } else {
                                    t = t + ", " + c2.getString(c2.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(c2.getString(c2.getColumnIndex("weekday")));

                                }
                            }
                            // The first matching branch wins, so the order matters. The two equals
                            // tests match whole names because one of those names contains the
                            // other, so a contains test would send both to one field. Entries with
                            // no rows, or matching no branch, leave the layout's text untouched.
                            if (CalendarUtils.tamilTithis[i].contains("அமாவாசை")) {
                                empty_txt.setText(t);
                            } else if (CalendarUtils.tamilTithis[i].contains("பௌர்ணமி")) {
                                lakshmi_txt.setText(t);
                            } else if (CalendarUtils.tamilTithis[i].contains("கிருத்திகை")) {
                                kiriuthika_txt.setText(t);
                            } else if (CalendarUtils.tamilTithis[i].contains("திருவோணம்")) {
                                thiruvothsavam_txt.setText(t);
                            } else if (CalendarUtils.tamilTithis[i].contains("ஏகாதசி")) {
                                Eagadahi_txt.setText(t);
                            } else if (CalendarUtils.tamilTithis[i].contains("சஷ்டி")) {
                                Sasti_txt.setText(t);
                            } else if (CalendarUtils.tamilTithis[i].equals("சங்கடஹர சதுர்த்தி")) {
                                Sackadaram_txt.setText(t);
                            } else if (CalendarUtils.tamilTithis[i].contains("சிவராத்திரி")) {
                                Sivaratthiri_txt.setText(t);
                            } else if (CalendarUtils.tamilTithis[i].contains("பிரதோஷம்")) {
                                Pirathosanam_txt.setText(t);
                            } else if (CalendarUtils.tamilTithis[i].equals("சதுர்த்தி")) {
                                Saturthi_txt.setText(t);
                            }
                        }
                        // Closed inside the loop because c2 is reassigned on every pass.
                        c2.close();
                    }

                    // The fasting card is the only one placed in mainLayout; every later section
                    // goes into listLayout.
                    mainLayout.addView(firstView);

                    /*************************** Subamuhurtham days ********************************************/
                    String month1 = monthName;
                    String year2 = "" + year;

                    // Every auspicious date of the month, joined from moogurtham_table. The
                    // section below is built only when this returns rows, and the cursor is closed
                    // either way.
                    Cursor c = dbHelper.rawQuery2("SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='" + month1 + "' AND w.year='" + year2 + "'");

                    if (c.getCount() != 0) {

                        LayoutInflater inflater2 = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View viewPoornami = inflater2.inflate(R.layout.head_lay, null);

                        TextView head_txt = (TextView) viewPoornami
                                .findViewById(R.id.head_txt);
                        head_txt.setText("சுபமுகூர்த்த தினங்கள்");


                        LinearLayout child_lay = (LinearLayout) viewPoornami
                                .findViewById(R.id.child_lay);
                        child_lay.setBackgroundColor(Color.WHITE);

                        LinearLayout star = (LinearLayout) viewPoornami
                                .findViewById(R.id.star_lay);

                        viewPoornami.setBackgroundColor(Color.WHITE);
                        // ch records whether any row had valrpirai "1"; the star legend is hidden
                        // first and shown only in that case.
                        boolean ch = false;
                        for (int i = 0; i < c.getCount(); i++) {
                            c.moveToPosition(i);

                            LayoutInflater inflater3 = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View notes = inflater3.inflate(R.layout.child_lay2, null);
                            TextView chid_txt = (TextView) notes
                                    .findViewById(R.id.chid_txt);
                            // This white text colour is replaced by black a few lines below, so
                            // the rows end up black.
                            chid_txt.setTextColor(Color.WHITE);
                            View line = notes.findViewById(brinoria.matrimony_lib.R.id.line);
                            TextView icon = (TextView) notes.findViewById(R.id.iconn);

                            line.setVisibility(View.GONE);
                            chid_txt.setTextColor(Color.BLACK);
                            // A valrpirai of "1" shows the row's icon. Any other value hides it
                            // with INVISIBLE, not GONE, so the icon keeps its space and the row
                            // text stays aligned.
                            if (c.getString(c.getColumnIndex("valrpirai")).equals("1")) {
                                icon.setVisibility(View.VISIBLE);
                                ch = true;
                            } else {
                                icon.setVisibility(View.INVISIBLE);
                            }

                            // Each row reads "<Gregorian month> <day> - <Tamil month> <Tamil day>
                            // - <weekday>", with each name mapped through TamilCalendarLabels.
                            chid_txt.setText(""
                                    + TamilCalendarLabels.getGregorianMonthName(c.getString(c.getColumnIndex("month")))
                                    + " "
                                    + c.getString(c.getColumnIndex("day"))
                                    + " - "
                                    + TamilCalendarLabels.getTamilMonthName(c.getString(c.getColumnIndex("tam_month")))
                                    + " "
                                    + c.getString(c.getColumnIndex("tam_day"))
                                    + " - "
                                    + TamilCalendarLabels.getWeekdayName(c.getString(c.getColumnIndex("weekday"))) + "");

                            child_lay.addView(notes);
                        }
                        star.setVisibility(View.GONE);

                        if (ch == true) {
                            star.setVisibility(View.VISIBLE);
                        }


                        listLayout.addView(viewPoornami);
                    }
                    c.close();

                    /************************** others Viratha Thinam **********************************************/
                    LayoutInflater inflater4 = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    String monthName3 = monthName;
                    String year3 = "" + year;
                    String query3 = "";
                    Cursor c3;
                    View others = inflater4.inflate(R.layout.other_viratha_lay, null);

                    TextView others_head = (TextView) others
                            .findViewById(R.id.head_txt);
                    TextView masi_txt = (TextView) others
                            .findViewById(R.id.txt1);
                    TextView tamil_txt = (TextView) others
                            .findViewById(R.id.txt2);
                    TextView vaikasi_txt = (TextView) others
                            .findViewById(R.id.txt3);
                    TextView aawani_txt = (TextView) others
                            .findViewById(R.id.txt4);
                    LinearLayout lay4 = (LinearLayout) others
                            .findViewById(R.id.lay4);
                    others_head.setText("மற்ற தினங்கள்");

                    // One query of every virathaday entry in the month; each row is sorted into
                    // the four buckets below by its mapped name.
                    query3 = "SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE " +
                            "w.date=b.date AND w.month= '" + monthName3 + "' AND w.year= '" + year3 + "'";

                    c3 = dbHelper.rawQuery2(query3);
                    if (c3.getCount() != 0) {
                        String t = "", quarter_txt = "", vinayagar_txt = "", muruga_txt = "";
                        for (int j = 0; j < c3.getCount(); j++) {
                            c3.moveToPosition(j);

                            // Names containing அஷ்டமி go to quarter_txt (shown in txt1), exactly
                            // நவமி to vinayagar_txt (txt2), exactly கரிநாள் to muruga_txt (txt3),
                            // and exactly தசமி to t (txt4). Rows matching none are skipped, and
                            // each bucket is joined the same way as the fasting lines.
                            String val = TamilCalendarLabels.getViraThamName(c3.getString(c3.getColumnIndex("viratham")));
                            if (val.contains("அஷ்டமி")) {
                                if (quarter_txt.equals("")) {
                                    quarter_txt = quarter_txt + c3.getString(c3.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(c3.getString(c3.getColumnIndex("weekday")));
                                } else {
                                    quarter_txt = quarter_txt + ", " + c3.getString(c3.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(c3.getString(c3.getColumnIndex("weekday")));

                                }
                            }
                            if (val.equals("நவமி")) {
                                if (vinayagar_txt.equals("")) {
                                    vinayagar_txt = vinayagar_txt + c3.getString(c3.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(c3.getString(c3.getColumnIndex("weekday")));
                                } else {
                                    vinayagar_txt = vinayagar_txt + ", " + c3.getString(c3.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(c3.getString(c3.getColumnIndex("weekday")));

                                }
                            }
                            if (val.equals("கரிநாள்")) {
                                if (muruga_txt.equals("")) {
                                    muruga_txt = muruga_txt + c3.getString(c3.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(c3.getString(c3.getColumnIndex("weekday")));
                                } else {
                                    muruga_txt = muruga_txt + ", " + c3.getString(c3.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(c3.getString(c3.getColumnIndex("weekday")));

                                }
                            }
                            if (val.equals("தசமி")) {
                                if (t.equals("")) {
                                    t = t + c3.getString(c3.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(c3.getString(c3.getColumnIndex("weekday")));
                                } else {
                                    t = t + ", " + c3.getString(c3.getColumnIndex("day")) + " "
                                            + TamilCalendarLabels.getWeekdayName(c3.getString(c3.getColumnIndex("weekday")));

                                }
                            }
                        }

                        // When the fourth bucket is empty, its row lay4 and divider line3 are
                        // hidden; the first three rows stay even when empty. If the month has no
                        // entries at all, this block is skipped and all four rows keep their
                        // layout text.
                        View line = others.findViewById(brinoria.diya_library.R.id.line3);
                        if (t.length() == 0) {
                            lay4.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }
                        masi_txt.setText(quarter_txt);
                        tamil_txt.setText(vinayagar_txt);
                        vaikasi_txt.setText(muruga_txt);
                        aawani_txt.setText(t);

                    }
                    c3.close();

                    // The other-days card is added whether or not the query found rows.
                    listLayout.addView(others);


                    // Hindu holiday

                    addFestivals("hindu_fes", monthName, year + "");
                    // Muslim holiday
                    addFestivals("muslim_fes",
                            monthName, year + "");
                    // Christ holiday
                    addFestivals("chirs_fes",
                            monthName, year + "");
                    // National holiday
                    addFestivals("gov_holiday",
                            monthName, year + "");

                    // The grid is filled after all the sections, in the same run; loadMonth also
                    // hides the loading text.
                    loadMonth();
                }

            }
        }, 1);

        // Visibility here depends only on connectivity at creation; refresh later chooses between
        // the native ad and hiding it by the add_remove preference.
        adContainer = (LinearLayout) root.findViewById(R.id.native_banner_ad_container);
        if (!CalendarUtils.isNetworkConnected(getActivity())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Bound last; imageSlider stays null until here, which refresh checks for.
        imageSlider = (SliderView) root.findViewById(R.id.imageSlider);

        return root;
    }

    /**
     * The table parameter names a column of main_table2 and is also the key for the card title;
     * rows whose value is "-" are excluded. The method builds a head_lay card titled by
     * CalendarUtils.translateHolidayKey(table), with one child_lay row per holiday. It appends the
     * card to listLayout only when the month has at least one holiday, so cards appear in call
     * order.
     */
    public void addFestivals(String table, String monthName, String year) {
        String query = "select a.day,b." + table + " from main_table a,main_table2 b where b." + table + " != '-' AND a.year = '"
                + year + "' AND a.month = '" + monthName
                + "' AND a.date = b.date";

        Cursor c = dbHelper.rawQuery2(query);
        if (c.getCount() != 0) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.head_lay, null);

            TextView head = (TextView) view.findViewById(R.id.head_txt);
            head.setText(CalendarUtils.translateHolidayKey(table));

            LinearLayout lay1 = (LinearLayout) view.findViewById(R.id.child_lay);
            lay1.setBackgroundColor(Color.WHITE);
            for (int s = 0; s < c.getCount(); s++) {
                c.moveToPosition(s);
                LayoutInflater inflater1 = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View notes = inflater1.inflate(R.layout.child_lay, null);
                TextView chid_txt = (TextView) notes
                        .findViewById(R.id.chid_txt);
                chid_txt.setTextColor(Color.BLACK);
                // The day number and holiday name are separated by three spaces.
                chid_txt.setText(c.getString(c.getColumnIndex("day")) + ""
                        + "   "
                        + c.getString(c.getColumnIndex(table)));
                lay1.addView(notes);
            }
            listLayout.addView(view);
        }
        c.close();

    }

    /**
     * After a long press opened a notes screen, returning here reloads the grid so noteFlags
     * reflect notes added or removed. longPressed is never reset, so every later resume reloads as
     * well.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (longPressed == 1) {
            loadMonth();
        }

    }

    /**
     * Closes the notes database opened in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (database != null) {
            database.close();
        }
    }

    /**
     * Reads every date of the month with both main tables joined, so k is the number of days
     * found. For each day it fills the parallel arrays, running one virathaday query and one notes
     * query. It then pads the arrays so day one falls under its weekday column and the total is 35
     * or 42 cells, and sets a new DayGridAdapter2. With no rows, only the English title is set and
     * the grid keeps its previous adapter; loadText is hidden in both cases.
     */
    public void loadMonth() {

        Cursor c = dbHelper
                .rawQuery2("select a.*,b.* from main_table a,main_table2 b  where " +
                        "a.year = '" + year
                        + "' AND a.month = '" + monthName
                        + "' AND a.date = b.date");

        int k = c.getCount();
        engTitle.setText(TamilCalendarLabels.getGregorianMonthName("" + monthName) + " - " + year);
        if (k != 0) {

            days = new String[k];
            dates = new String[k];
            weekdays = new String[k];
            tamilDays = new String[k];
            leaveFlags = new String[k];
            specialFlags = new String[k];
            virathaFlags = new String[k];
            virathaNames = new String[k];
            noteFlags = new String[k];
            c.moveToFirst();
            // Only the first row's weekday decides placement. The query has no ORDER BY, so the
            // day order in the grid is the order the tables return.
            weekday = c.getString(c.getColumnIndex("weekday"));
            Cursor c2 = null;
            String tam_month = "";
            for (int f = 0; f < k; f++) {
                c.moveToPosition(f);

                days[f] = c.getString(c.getColumnIndex("day"));
                weekdays[f] = c.getString(c.getColumnIndex("weekday"));
                dates[f] = c.getString(c.getColumnIndex("date"));
                tamilDays[f] = c.getString(c.getColumnIndex("tam_day"));

                // Collects the Tamil month names the Gregorian month spans. The first row sets the
                // name, the first different name is appended after " - ", and once the text
                // contains "-" later rows are ignored; a month starting in A and switching to B
                // gives "A - B".
                if (!tam_month.contains("-")) {
                    if (tam_month.equals("")) {
                        tam_month = TamilCalendarLabels.getTamilMonthName(c.getString(c
                                .getColumnIndex("tam_month")));
                    } else if (!tam_month.equals(TamilCalendarLabels.getTamilMonthName(c.getString(c
                            .getColumnIndex("tam_month"))))) {
                        tam_month = tam_month
                                + " - "
                                + TamilCalendarLabels.getTamilMonthName(c.getString(c
                                .getColumnIndex("tam_month")));
                    }
                }

                /******************** Viratham ***************************/
                try {

                    // One query per day; with no rows, the viratham flag is "0" and the name is
                    // empty, and specialFlags is written only when rows exist.
                    c2 = dbHelper.rawQuery2("select  viratham from virathaday where date = '" + dates[f] + "'");

                    if (c2.getCount() == 0) {
                        virathaFlags[f] = "0";
                        virathaNames[f] = "";
                    } else {
                        String vflag = "0";
                        String sflag = "0";
                        String vnames = "";
                        for (int i = 0; i < c2.getCount(); i++) {
                            c2.moveToPosition(i);
                            String val = TamilCalendarLabels.getViraThamName(c2.getString(c2.getColumnIndex("viratham")));

                            // An auspicious-day entry sets specialFlags to "1". Any name outside
                            // the listed exclusions sets virathaFlags to "1" and replaces vnames,
                            // so the last qualifying name wins. Once vnames holds a name
                            // containing அமாவாசை or equal to பௌர்ணமி, later names no longer
                            // replace it.
                            if (val.equals("சுபமுகூர்த்தம்")) {
                                sflag = "1";
                            } else {
                                if (val.equals("கரிநாள்") || val.contains("அஷ்டமி") || val.equals("நவமி") || val.equals("தசமி")
                                        || val.equals("கிரிவலம்") || val.equals("திருவாதிரை")
                                        || val.equals("சந்திர தரிசனம்")
                                        || val.equals("சந்திர தரிசனம்") || vnames.contains("அமாவாசை") || vnames.equals("பௌர்ணமி")) {
                                } else {
                                    vnames = TamilCalendarLabels.getViraThamName(c2.getString(c2.getColumnIndex("viratham")));
                                    vflag = "1";
                                }
                            }

                        }
                        virathaFlags[f] = vflag;
                        specialFlags[f] = sflag;
                        virathaNames[f] = vnames;

                    }
                } catch (Exception e) {

                } finally {
                    // Each per-day cursor is closed here; an exception while reading leaves that
                    // day's entries as they were, and the loop goes on to the next day.
                    if (c2 != null) {
                        c2.close();
                    }
                }
                /********************************************************/

                /******************** Leave ***************************/
                leaveFlags[f] = c.getInt(c.getColumnIndex("leave_flag")) + "";

                /******************** notes ***************************/
                Cursor c3 = null;
                try {

                    // Notes are matched on the converted date, the same key the long-press
                    // listener uses, and only the first matching row is read.
                    c3 = database.rawQuery("select isremaind,isclose from notes " +
                            " where " +
                            "date = ?", new String[]{"" + CalendarUtils.convertDateFormat(dates[f] + "")});
                    if (c3.getCount() == 0) {
                        noteFlags[f] = "0";
                    } else {
                        c3.moveToFirst();
                        // The flag is isremaind followed by "1": an isremaind of 1 gives "11" and
                        // 0 gives "01", while a day with no note gets "0", which keeps a plain
                        // note apart from no note.
                        noteFlags[f] = c3.getInt(0) + "" + "1";
                    }
                } catch (Exception e) {

                } finally {
                    if (c3 != null) {
                        c3.close();
                    }
                }
                /******************************************************/
            }

            c.close();
            if (c2 != null) {
                c2.close();
            }

            // The Tamil title shows the month span collected in the loop.
            tamTitle.setText(tam_month);

            DayGridAdapter2 dayAdapter;

            // The offset from parseWeekdayIndex is the number of blank cells placed before day
            // one; zero takes the branch without leading padding.
            if (CalendarUtils.parseWeekdayIndex(weekday) != 0) {

                String days2[] = CalendarUtils.concatStringArrays(
                        CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)),
                        days);
                // Trailing blanks q bring the total to 35 when it is under 35 and to 42 when it is
                // over; exactly 35 adds none. Offset 3 with 30 days gives 33 cells and q = 2,
                // total 35; offset 6 with 31 days gives 37 cells and q = 5, total 42.
                int q = 0;
                if (days2.length < 35) {
                    q = 35 - days2.length;
                    days2 = CalendarUtils.concatStringArrays(days2,
                            CalendarUtils.createEmptyStrings(q));
                } else if (days2.length > 35) {
                    q = 42 - days2.length;
                    days2 = CalendarUtils.concatStringArrays(days2,
                            CalendarUtils.createEmptyStrings(q));
                }

                // Each of the other arrays gets the same leading and trailing blanks as days2, so
                // all nine arrays given to DayGridAdapter2 have equal length and line up cell by
                // cell.
                String dates2[] = CalendarUtils.concatStringArrays(
                        CalendarUtils.concatStringArrays(
                                CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)),
                                dates),
                        CalendarUtils.createEmptyStrings(q));

                String tamDays2[] = CalendarUtils.concatStringArrays(
                        CalendarUtils.concatStringArrays(
                                CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)),
                                tamilDays),
                        CalendarUtils.createEmptyStrings(q));
                String leave2[] = CalendarUtils.concatStringArrays(
                        CalendarUtils.concatStringArrays(
                                CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)),
                                leaveFlags),
                        CalendarUtils.createEmptyStrings(q));
                String special2[] = CalendarUtils.concatStringArrays(
                        CalendarUtils.concatStringArrays(
                                CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)),
                                specialFlags),
                        CalendarUtils.createEmptyStrings(q));
                String viratham2[] = CalendarUtils.concatStringArrays(
                        CalendarUtils.concatStringArrays(
                                CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)),
                                virathaFlags),
                        CalendarUtils.createEmptyStrings(q));
                String names2[] = CalendarUtils.concatStringArrays(
                        CalendarUtils.concatStringArrays(
                                CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)),
                                virathaNames),
                        CalendarUtils.createEmptyStrings(q));
                String notes2[] = CalendarUtils.concatStringArrays(
                        CalendarUtils.concatStringArrays(
                                CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)),
                                noteFlags),
                        CalendarUtils.createEmptyStrings(q));
                String weekdays2[] = CalendarUtils.concatStringArrays(
                        CalendarUtils.concatStringArrays(
                                CalendarUtils.createEmptyStrings(CalendarUtils.parseWeekdayIndex(weekday)),
                                weekdays),
                        CalendarUtils.createEmptyStrings(q));

                dayAdapter = new DayGridAdapter2(getActivity(),
                        days2, dates2, tamDays2, leave2,
                        special2, viratham2, names2, notes2, weekdays2
                );

            } else {
                // Day one sits in the first column, so only trailing blanks are added: 28 days
                // gives q = 7 and 35 cells, and 31 days gives q = 4.
                String days2[] = days;
                int q = 0;
                if (days2.length < 35) {
                    q = 35 - days2.length;
                    days2 = CalendarUtils.concatStringArrays(days2,
                            CalendarUtils.createEmptyStrings(q));
                } else if (days2.length > 35) {
                    q = 42 - days2.length;
                    days2 = CalendarUtils.concatStringArrays(days2,
                            CalendarUtils.createEmptyStrings(q));
                }

                dayAdapter = new DayGridAdapter2(getActivity(),
                        days2,
                        CalendarUtils.concatStringArrays(dates,
                                CalendarUtils.createEmptyStrings(q)),
                        CalendarUtils.concatStringArrays(tamilDays,
                                CalendarUtils.createEmptyStrings(q)),
                        CalendarUtils.concatStringArrays(leaveFlags,
                                CalendarUtils.createEmptyStrings(q)),
                        CalendarUtils.concatStringArrays(specialFlags,
                                CalendarUtils.createEmptyStrings(q)),
                        CalendarUtils.concatStringArrays(virathaFlags,
                                CalendarUtils.createEmptyStrings(q)),
                        CalendarUtils.concatStringArrays(virathaNames,
                                CalendarUtils.createEmptyStrings(q)),
                        CalendarUtils.concatStringArrays(noteFlags,
                                CalendarUtils.createEmptyStrings(q)),
                        CalendarUtils.concatStringArrays(weekdays,
                                CalendarUtils.createEmptyStrings(q)));

            }
            // A new adapter replaces the previous one on each reload, which is how onResume brings
            // in fresh note flags.
            dayGrid.setAdapter(dayAdapter);

        }
        loadText.setVisibility(View.GONE);

    }
}
