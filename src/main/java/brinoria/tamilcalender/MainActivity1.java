/*
 * Runs the main calendar screen: a two-page pager with synced tabs, a banner ad, a share chooser,
 * and a set of public methods that each build and show one full-screen dialog. Most dialogs read
 * the bundled calendar data through DataBaseHelper.getQry, walk the returned Cursor row by row and
 * either build a TableLayout by hand or fill a String[][] for a TableFixHeaders adapter, closing
 * every cursor afterwards. onCreate sets up the state the other methods share: db, year_val, the
 * static pager and the static PreferenceStore. It must therefore run before any dialog method is
 * called. The PreferenceStore keys tab_flag, intro, AM_click and share_flag carry choices between
 * launches and to the activities started from here. send_feedback posts a multipart form
 * synchronously on the calling thread.
 */
package brinoria.tamilcalender;

import adapters.MatrixTableAdapter;
import adapters.MatrixTableAdapter2;
import adapters.MatrixTableAdapter3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import brinoria.localads_lib.MultipartUtility;
import app.callbacks.PreferenceStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the pager and all dialog builders; every dialog is created with MainActivity1.this as its
 * context, so it belongs to the instance that opened it.
 */
public class MainActivity1 extends AppCompatActivity {


    LinearLayout ads_lay;
    public static LinearLayout add;
    SQLiteDatabase myDB;

    /**
     * Static and public, so it is shared across instances and reassigned by every onCreate; it
     * refers to the pager of the most recently created activity.
     */
    public static ViewPager mPager;
    TabLayout mTabLayout;
    /**
     * Static, recreated in each onCreate and read by the anonymous listeners below; every read and
     * write passes an explicit Context.
     */
    static PreferenceStore sharedPreference;

    public static AdView adView;
    /**
     * Source of every calendar query in this class; each getQry result is a Cursor that the caller
     * closes once its rows have been copied into views or arrays.
     */
    DataBaseHelper db;
    TabPagerAdapter mAdapter;
    CustomDrawerAdapter adapter;
    List<DrawerItem> dataList;
    /**
     * Starts at 2016 and is raised to the device's current year in onCreate. It appears in dialog
     * titles and in the year filter of the mugurtham, festival, fasting-day and others queries;
     * vasthu_dialog does not filter by it.
     */
    int year_val = 2016;
    /**
     * Set to 1 only when the activity is launched with a type extra of "dn" or "alm".
     */
    int back_flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        // permitAll lifts the StrictMode thread policy for the main thread, so disk and network
        // work on it, such as the blocking request in send_feedback, raises no StrictMode
        // violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        sharedPreference = new PreferenceStore();
        db = new DataBaseHelper(this);

        // A private database separate from the one behind DataBaseHelper; it is created on first
        // use and reopened on later launches.
        myDB = this.openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        String tablenew = "noti_cal";
        // IF NOT EXISTS keeps this statement harmless on every launch after the first; new rows
        // get isshow = 0 unless a value is given.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + tablenew
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");


        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mPager = (ViewPager) findViewById(R.id.view_pager);

        dataList = new ArrayList<DrawerItem>();
        adapter = new CustomDrawerAdapter(this, R.layout.custom_drawer_item,
                dataList);


        // FragmentStatePagerAdapter saves and destroys fragments that leave the pager's retained
        // range and recreates them from getItem when they come back.
        mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.view_pager);
        mPager.setAdapter(mAdapter);

        // Tabs are added in the same order as the pager pages: the first tab matches page 0
        // (Daily_Fragment) and the second matches page 1 (Month_Fragment).
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(MainActivity1.this, "நாள் காட்டி")));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(MainActivity1.this, "மாத காட்டி")));

        // The two listeners mirror each other: a swipe selects the matching tab, and a tab tap
        // moves the pager to the same index.
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager));

        Calendar cal = Calendar.getInstance();
        // Example: a clock reading 2024 gives year_val 2024; a clock reading 2015 leaves the
        // default 2016, so queries never ask for a year before 2016.
        if (cal.get(Calendar.YEAR) >= 2016) {
            year_val = cal.get(Calendar.YEAR);
        }
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        // The ad view is added to ads_lay at once, but adds makes the layout visible only after an
        // ad loads.
        adds(ads_lay);
        Bundle extras = getIntent().getExtras();
        // Extras are null on a plain launch, which only prints a marker; a launch with extras goes
        // through the type checks below.
        if (extras != null) {

            String title = extras.getString("title");
            String typee = extras.getString("type");
            int idd = extras.getInt("alarm_id");
            System.out.println("TYPE" +typee);
            // The two empty ifs only call equals: if either extra is missing, the call throws
            // NullPointerException and the catch sets both strings to "". Example: type "dn" with
            // no title passes the first check, fails on the second, and both become "", so neither
            // branch below runs.
            try {
                if(typee.equals("s")) {
                }
                if(title.equals("s")){
                }
            }catch (Exception e){
                title = "";
                typee ="";
            }

             // The "dn" launch writes tab_flag 0 so the restore at the end of onCreate also lands
             // on page 0. It stores the title as an int under AM_click; the title must be a
             // decimal integer, or parseInt throws out of onCreate.
             if (typee.equals("dn")) {
                 back_flag = 1;
                 sharedPreference.putInt(getApplicationContext(), "tab_flag", 0);
                 sharedPreference.putInt(getApplicationContext(), "AM_click", Integer.parseInt(title));

                 mPager.setCurrentItem(0);

            }
            else if (typee.equals("alm")) {
                back_flag = 1;

                 Intent i = new Intent(this, NotesView_Activity.class);
                 i.putExtra("alarm_id", idd);
                 startActivity(i);
                 }
             } else {
                System.out.println("NOOOOOO");
                }

        // Reopens whichever page index was last saved under tab_flag; the "dn" branch above forces
        // it to 0.
        mPager.setCurrentItem(sharedPreference.getInt(getApplicationContext(), "tab_flag"));


        // ViewPager keeps this single listener apart from the ones added with
        // addOnPageChangeListener, so the TabLayout sync set up earlier keeps working.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the left-hand page of a scroll, so this fires whenever
                // page 1 is the left visible page. Whichever of the three callbacks fires first
                // writes intro = 1, so first_time runs once until that preference is cleared.
                if(position == 1) {
                    if(sharedPreference.getInt(getApplicationContext(),"intro") == 0){
                        sharedPreference.putInt(getApplicationContext(),"intro",1);
                        first_time();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if(position == 1) {
                    if(sharedPreference.getInt(getApplicationContext(),"intro") == 0){
                        sharedPreference.putInt(getApplicationContext(),"intro",1);
                        first_time();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so starting a drag on either page
                // can also show the intro the first time.
                if(state == 1) {
                    if(sharedPreference.getInt(getApplicationContext(),"intro") == 0){
                        sharedPreference.putInt(getApplicationContext(),"intro",1);
                        first_time();
                    }
                }
            }
        });

        // Opens a two-item chooser; the chosen index is handed on through preferences, not through
        // the Intent.
        Button share_but = (Button) findViewById(R.id.share_but);
        share_but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity1.this);

                // The two items sit at indexes 0 and 1, and those indexes are what the click
                // handler receives as which.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                        MainActivity1.this,
                        android.R.layout.select_dialog_singlechoice);
                arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is stored as a string, "0" or "1", under share_flag before
                        // Date_Sahre_Activity is started.
                        sharedPreference.putString(MainActivity1.this,"share_flag",""+which);
                        Intent i = new Intent(MainActivity1.this,Date_Sahre_Activity.class);
                        startActivity(i);
                    }
                });

                builderSingle.show();

                        }

        });

    }

    /**
     * Shows a one-button alert with the month-view instructions; the button only dismisses it, and
     * nothing is stored here (the intro flag is written by the caller).
     */
    public void first_time(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                MainActivity1.this);
        alertDialogBuilder
                .setMessage("மாதக்காட்டியில் உள்ள ஒரு தேதியினை ஒரு தடவை கிளிக் செய்தால்,  அந்த தேதிக்கான அனைத்து தகவல்களையும் அறியலாம் மற்றும் மாதக்காட்டியில் உள்ள ஒரு தேதியின் மேல் Long Press செய்தால் அந்த தேதியில் உங்கள் குறிப்புகளையும் (Notes), நினைவூட்டல்களையும் (Reminder) பதிவு செய்து கொள்ளலாம்.");
        alertDialogBuilder
                .setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows a full-screen dialog with a month spinner; each selection reruns the mugurtham query
     * for that month and year_val and rebuilds the table below the spinner.
     */
    public void moogurtha_dialog1() {
        final Dialog moogurtha_dialog = new Dialog(MainActivity1.this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        moogurtha_dialog.setContentView(R.layout.moogurtha_dia3);
        moogurtha_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        TextView tit_txt = (TextView) moogurtha_dialog
                .findViewById(R.id.tit_txt);

        final LinearLayout view_lay = (LinearLayout) moogurtha_dialog
                .findViewById(R.id.view_lay);

        Utils.settypeface(MainActivity1.this, tit_txt);
        tit_txt.setText("  " + year_val + "  சுபமுகூர்த்த தினங்கள்");

        final Spinner spinn = (Spinner) moogurtha_dialog
                .findViewById(R.id.spinn);
        // The spinner displays Utils.tam_months1, but the query uses Utils.tam_months at the same
        // position, so the two arrays must line up index by index.
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                MainActivity1.this, R.layout.spin_item,
                Utils.tam_months1);

        Calendar cal = Calendar.getInstance();
        spinn.setAdapter(dataAdapter);
        // Calendar.MONTH is 0-based (January = 0), so the spinner opens on the current month.
        // Spinner reports its selection to the listener once it is laid out, so that month's table
        // is built without a tap.
        spinn.setSelection(cal.get(Calendar.MONTH));

        spinn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // Clears the previous month's table first; without this, each selection would
                // stack another table under the old one.
                view_lay.removeAllViews();
                // Joins each date in main_table with its mugurtham row on the shared date column
                // and keeps the chosen month of year_val; both values are spliced into the SQL
                // text between single quotes.
                Cursor c = db
                        .getQry("SELECT w.day ,w.month , w.tam_month, w.tam_day, w.weekday,b.thethi, b.star, b.yokam, b.time, b.lakknam FROM main_table w,"
                                + "moogurtham_table b WHERE w.month = '"
                                + Utils.tam_months[pos]
                                + "' AND w.date=b.date AND w.year= '" + year_val + "'");
                // An empty result leaves view_lay empty, because it was cleared above.
                if (c.getCount() != 0) {


                    // One header row is built per selection with eight cells whose order must
                    // match the eight data cells added per cursor row below.
                    TableLayout tb = new TableLayout(MainActivity1.this);
                    TableRow tr1 = new TableRow(MainActivity1.this);

                    final TextView txt1 = new TextView(MainActivity1.this);
                    final TextView txt3 = new TextView(MainActivity1.this);
                    final TextView txt5 = new TextView(MainActivity1.this);
                    final TextView txt6 = new TextView(MainActivity1.this);
                    final TextView txt7 = new TextView(MainActivity1.this);
                    final TextView txt8 = new TextView(MainActivity1.this);
                    final TextView txt9 = new TextView(MainActivity1.this);
                    final TextView txt10 = new TextView(MainActivity1.this);

                    txt1.setTextAppearance(MainActivity1.this,
                            android.R.style.TextAppearance_Medium);
                    txt3.setTextAppearance(MainActivity1.this,
                            android.R.style.TextAppearance_Medium);
                    txt5.setTextAppearance(MainActivity1.this,
                            android.R.style.TextAppearance_Medium);
                    txt6.setTextAppearance(MainActivity1.this,
                            android.R.style.TextAppearance_Medium);
                    txt7.setTextAppearance(MainActivity1.this,
                            android.R.style.TextAppearance_Medium);
                    txt8.setTextAppearance(MainActivity1.this,
                            android.R.style.TextAppearance_Medium);
                    txt9.setTextAppearance(MainActivity1.this,
                            android.R.style.TextAppearance_Medium);
                    txt10.setTextAppearance(MainActivity1.this,
                            android.R.style.TextAppearance_Medium);


                    txt1.setBackgroundResource(R.drawable.item_table1_header);
                    txt3.setBackgroundResource(R.drawable.item_table1_header);
                    txt5.setBackgroundResource(R.drawable.item_table1_header);
                    txt6.setBackgroundResource(R.drawable.item_table1_header);
                    txt7.setBackgroundResource(R.drawable.item_table1_header);
                    txt8.setBackgroundResource(R.drawable.item_table1_header);
                    txt9.setBackgroundResource(R.drawable.item_table1_header);
                    txt10.setBackgroundResource(R.drawable.item_table1_header);


                    txt1.setTextColor(Color.BLACK);
                    txt3.setTextColor(Color.BLACK);
                    txt5.setTextColor(Color.BLACK);
                    txt6.setTextColor(Color.BLACK);
                    txt7.setTextColor(Color.BLACK);
                    txt8.setTextColor(Color.BLACK);
                    txt9.setTextColor(Color.BLACK);
                    txt10.setTextColor(Color.BLACK);

                    txt1.setPadding(10, 10, 10, 10);
                    txt3.setPadding(10, 10, 10, 10);
                    txt5.setPadding(10, 10, 10, 10);
                    txt6.setPadding(10, 10, 10, 10);
                    txt7.setPadding(10, 10, 10, 10);
                    txt8.setPadding(10, 10, 10, 10);
                    txt9.setPadding(10, 10, 10, 10);
                    txt10.setPadding((10), 10, 10, 10);

                    txt1.setText("ஆ மாதம்"); // month
                    txt3.setText("தமி மாதம்"); // tamil months
                    txt5.setText("கிழமை"); // week names
                    txt6.setText("திதி");
                    txt7.setText("நட்சத்திரம்");
                    txt8.setText("யோகம்");
                    txt9.setText("நேரம்");
                    txt10.setText("லக்கனம்");


                    tr1.addView(txt1);
                    tr1.addView(txt3);
                    tr1.addView(txt5);
                    tr1.addView(txt6);
                    tr1.addView(txt7);
                    tr1.addView(txt8);
                    tr1.addView(txt9);
                    tr1.addView(txt10);

                    tb.addView(tr1);

                    // Each cursor row becomes one table row. Example: month "M", day "5",
                    // tam_month "T", tam_day "21" produce the first two cells "M  5" and "T  21",
                    // joined by two spaces.
                    for (int j = 0; j < c.getCount(); j++) {
                        c.moveToPosition(j);
                        TableRow tr = new TableRow(MainActivity1.this);

                        TextView txt11 = new TextView(MainActivity1.this);
                        TextView txt31 = new TextView(MainActivity1.this);
                        TextView txt51 = new TextView(MainActivity1.this);
                        TextView txt61 = new TextView(MainActivity1.this);
                        TextView txt71 = new TextView(MainActivity1.this);
                        TextView txt81 = new TextView(MainActivity1.this);
                        TextView txt91 = new TextView(MainActivity1.this);
                        TextView txt101 = new TextView(MainActivity1.this);

                        txt11.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                        txt31.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                        txt51.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                        txt61.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                        txt71.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                        txt81.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                        txt91.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                        txt101.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);

                        txt11.setBackgroundResource(R.drawable.item_table1);
                        txt31.setBackgroundResource(R.drawable.item_table1);
                        txt51.setBackgroundResource(R.drawable.item_table1);
                        txt61.setBackgroundResource(R.drawable.item_table1);
                        txt71.setBackgroundResource(R.drawable.item_table1);
                        txt81.setBackgroundResource(R.drawable.item_table1);
                        txt91.setBackgroundResource(R.drawable.item_table1);
                        txt101.setBackgroundResource(R.drawable.item_table1);

                        txt11.setTextColor(Color.WHITE);
                        txt31.setTextColor(Color.WHITE);
                        txt51.setTextColor(Color.WHITE);
                        txt61.setTextColor(Color.WHITE);
                        txt71.setTextColor(Color.WHITE);
                        txt81.setTextColor(Color.WHITE);
                        txt91.setTextColor(Color.WHITE);
                        txt101.setTextColor(Color.WHITE);

                        txt11.setPadding(10, 10, 10, 10);
                        txt31.setPadding(10, 10, 10, 10);
                        txt51.setPadding(10, 10, 10, 10);
                        txt61.setPadding(10, 10, 10, 10);
                        txt71.setPadding(10, 10, 10, 10);
                        txt81.setPadding(10, 10, 10, 10);
                        txt91.setPadding(10, 10, 10, 10);
                        txt101.setPadding(10, 10, 10, 10);

                        Utils.settypeface(MainActivity1.this, txt11);
                        Utils.settypeface(MainActivity1.this, txt31);
                        Utils.settypeface(MainActivity1.this, txt51);
                        Utils.settypeface(MainActivity1.this, txt61);
                        Utils.settypeface(MainActivity1.this, txt71);
                        Utils.settypeface(MainActivity1.this, txt81);
                        Utils.settypeface(MainActivity1.this, txt91);
                        Utils.settypeface(MainActivity1.this, txt101);

                        // Columns are looked up by their bare names, since the join returns them
                        // without table prefixes.
                        txt11.setText(c.getString(c.getColumnIndex("month")) + "  " + c.getString(c.getColumnIndex("day")));

                        txt31.setText(c.getString(c.getColumnIndex("tam_month")) + "  " + c.getString(c.getColumnIndex("tam_day")));

                        // Concatenating with "" turns a null column value into the text "null"
                        // instead of passing null to setText.
                        txt51.setText("" + (c.getString(c.getColumnIndex("weekday"))));

                        txt61.setText("" + (c.getString(c.getColumnIndex("thethi"))));

                        txt71.setText("" + (c.getString(c.getColumnIndex("star"))));

                        txt81.setText("" + (c.getString(c.getColumnIndex("yokam"))));

                        txt91.setText("" + (c.getString(c.getColumnIndex("time"))));

                        txt101.setText("" + (c.getString(c.getColumnIndex("lakknam"))));

                        tr.addView(txt11);
                        tr.addView(txt31);
                        tr.addView(txt51);
                        tr.addView(txt61);
                        tr.addView(txt71);
                        tr.addView(txt81);
                        tr.addView(txt91);
                        tr.addView(txt101);

                        tb.addView(tr);
                    }

                    view_lay.addView(tb);

                }
                // The cursor is closed on both paths, after all rows are copied into views.
                c.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        moogurtha_dialog.show();
    }

    /**
     * Shows a yearly overview with one block per month, each holding a grid of the mugurtham day
     * numbers and their valrpirai values; the click_ok button opens the detailed
     * moogurtha_dialog1.
     */
    public void moogurtha_dialog() {
        final Dialog moogurtha_dialog = new Dialog(MainActivity1.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        moogurtha_dialog.setContentView(R.layout.moogurtha_dia);
        moogurtha_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        Button click_ok = (Button) moogurtha_dialog
                .findViewById(R.id.click_ok);
        TextView tit_txt = (TextView) moogurtha_dialog
                .findViewById(R.id.tit_txt);
        LinearLayout view_lay = (LinearLayout) moogurtha_dialog
                .findViewById(R.id.view_lay);

        Utils.settypeface(MainActivity1.this, tit_txt);

        // Blocks are appended to view_lay in the order of Utils.tam_months, one inflated block per
        // entry.
        for (int j = 0; j < Utils.tam_months.length; j++) {
            LayoutInflater view = (LayoutInflater) MainActivity1.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with a null root means the block's root layout_* attributes are not
            // applied, and view_lay's default layout params are used when it is added.
            View main = view.inflate(R.layout.mugrtha_grid, null);
            TextView head_txt = (TextView) main.findViewById(R.id.month_txt);

            ExpandableHeightGridView date_grid = (ExpandableHeightGridView) main.findViewById(R.id.date_grid);
            date_grid.setExpanded(true);

            Utils.settypeface(MainActivity1.this, head_txt);
            head_txt.setText("  " + Utils.tam_months[j]);

            // Per-month query joining main_table to moogurtham_table on date, limited to this
            // month of year_val.
            Cursor c = db
                    .getQry("SELECT w.day,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='"
                            + Utils.tam_months[j] + "' AND w.year='" + year_val + "'");

            if (c.getCount() != 0) {
                // Both arrays are sized to the row count and filled at the same index. Example:
                // three rows give date_str and flag_str of length 3, with date_str[i] and
                // flag_str[i] taken from row i.
                String[] date_str = new String[c.getCount()];
                String[] flag_str = new String[c.getCount()];
                System.out.println("" + c.getCount());
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    date_str[i] = c.getString(c.getColumnIndex("day"));
                    flag_str[i] = c.getString(c.getColumnIndex("valrpirai"));
                }
                CustomGrid_moogurtha customGrid1 = new CustomGrid_moogurtha(
                        MainActivity1.this, date_str, flag_str);
                // A month with no rows gets no adapter, so its block shows only the heading.
                date_grid.setAdapter(customGrid1);
            }
            c.close();

            click_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    moogurtha_dialog1();
                }
            });
            // The block is added whether or not its month had rows.
            view_lay.addView(main);
        }


        moogurtha_dialog.show();
    }

    /**
     * Lists every date of year_val whose value in the given column of main_table1 is not '-'.
     * column is spliced into the SQL unquoted, so it must be an existing column name. title is
     * shown after the year in the heading.
     */
    public void festivel_dia(String title, String column) {
        final Dialog festivel_dia = new Dialog(MainActivity1.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        festivel_dia.setContentView(R.layout.leave_dia);
        festivel_dia.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        TextView tit_txt = (TextView) festivel_dia
                .findViewById(R.id.tit_txt);
        LinearLayout view_lay = (LinearLayout) festivel_dia
                .findViewById(R.id.view_lay);

        Utils.settypeface(MainActivity1.this, tit_txt);

        tit_txt.setText("  " + year_val + " " + title);

        // A single TableLayout collects the rows of every month in turn.
        TableLayout tb = new TableLayout(MainActivity1.this);

        // One query per month; months with rows add to tb in month order.
        for (int m = 0; m < Utils.tam_months.length; m++) {
            Cursor c = db
                    .getQry("select a.day,weekday,a.tam_month,a.tam_day, b."
                            + column + " from main_table a,main_table1 b where a.month = '" + Utils.tam_months[m] + "' AND b." + column + " != '-' AND a.year = '" + year_val + "' AND a.date = b.date");

            if (c.getCount() != 0) {
                // tb is added to view_lay again after every month that has rows, and a View can
                // have only one parent. Clearing view_lay first detaches the previous attachment,
                // which would otherwise make addView throw IllegalStateException. It also removes
                // anything the layout placed in view_lay.
                view_lay.removeAllViews();
                System.out.println("" + c.getCount());
                for (int j = 0; j < c.getCount(); j++) {
                    c.moveToPosition(j);
                    TableRow tr = new TableRow(MainActivity1.this);
                    TextView txt1 = new TextView(MainActivity1.this);
                    TextView txt2 = new TextView(MainActivity1.this);

                    // Lets the value cell fill the full row height beside the five-line date cell.
                    txt2.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.MATCH_PARENT));
                    txt2.setGravity(Gravity.LEFT | Gravity.CENTER);

                    txt1.setTextAppearance(MainActivity1.this,
                            android.R.style.TextAppearance_Medium);

                    txt2.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);

                    txt1.setBackgroundResource(R.drawable.item_table1_header);

                    txt2.setBackgroundResource(R.drawable.item_table1);

                    txt1.setTextColor(Color.BLACK);

                    txt2.setTextColor(Color.WHITE);

                    txt1.setPadding(5, 5, 5, 5);

                    txt2.setPadding(5, 5, 5, 5);

                    // The date cell has five lines: month name, padded day, Tamil month, padded
                    // Tamil day and weekday, each separated by a newline.
                    txt1.setText(Utils.tam_months[m]
                            + "\n" + Utils.pad("" + c.getString(c.getColumnIndex("day")))
                            + "\n" + c.getString(c.getColumnIndex("tam_month"))
                            + "\n" + Utils.pad("" + c.getString(c.getColumnIndex("tam_day")))
                            +"\n"+ c.getString(c.getColumnIndex("weekday")));

                    // The value cell reads the same column the caller passed in, so the label and
                    // the filter always refer to one column.
                    txt2.setText("" + c.getString(c.getColumnIndex(column)));

                    tr.addView(txt1);
                    tr.addView(txt2);

                    tb.addView(tr);

                }
                // Runs only for months with rows; if no month has any, view_lay keeps whatever the
                // layout gave it and tb is never shown.
                view_lay.addView(tb);
            }
            c.close();
        }

        festivel_dia.show();
    }

    /**
     * Builds a month-by-observance matrix for year_val: for each month it gathers the days of ten
     * named fasting observances into comma-separated lists and shows them in a TableFixHeaders
     * through MatrixTableAdapter2, along with flags computed from the current month.
     */
    public void viratha_dialog() {
        final Dialog viratha_dialog = new Dialog(MainActivity1.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        viratha_dialog.setContentView(R.layout.moogurtha_dia2);
        viratha_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        TextView tit_txt = (TextView) viratha_dialog.findViewById(R.id.tit_txt);
        Utils.settypeface(MainActivity1.this, tit_txt);
        tit_txt.setText(year_val+ "ம்" +"\u00A0" + "வருடத்திய" +  "\u00A0" + "விரத" +  "\u00A0" + "தினங்கள்");


        // Keyed by the month index j into Utils.tam_months; an entry is stored only when that
        // month's query returns rows.
        Map<Integer, String[]> map1 = new HashMap<Integer, String[]>();

        for (int j = 0; j < Utils.tam_months.length; j++) {
            // Uses the same join on date and the same month and year filter as the other per-month
            // queries, but against virathaday.
            Cursor c = db
                    .getQry("SELECT w.day,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '"
                            + Utils.tam_months[j]
                            + "' AND w.year= '" + year_val + "'");

            if (c.getCount() != 0) {
                String txt1 = "";
                String txt2 = "";
                String txt3 = "";
                String txt4 = "";
                String txt5 = "";
                String txt6 = "";
                String txt7 = "";
                String txt8 = "";
                String txt9 = "";

                String txt10 = "";
                // Collect the days of each fasting type as a comma separated list
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    String strr = c.getString(c.getColumnIndex("viratham"));
                    // Each row's viratham text is compared with ten literals; the literals differ,
                    // so a row fills at most one list, and a row matching none is dropped.
                    // Example: rows (2, A), (16, B), (30, A) give txt1 = "2,30" and txt2 = "16".
                    if(strr.equals("அமாவாசை")){
                        if(txt1.equals("")) {
                            txt1 = c.getString(c.getColumnIndex("day"));
                        }else {
                            txt1 = txt1 +","+ c.getString(c.getColumnIndex("day"));
                        }
                    }
                    if(strr.equals("பௌர்ணமி")){
                        if(txt2.equals("")) {
                            txt2= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt2 = txt2 +","+ c.getString(c.getColumnIndex("day"));
                        }
                    }
                    if(strr.equals("கிருத்திகை")){
                        if(txt3.equals("")) {
                            txt3= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt3 = txt3 +","+c.getString(c.getColumnIndex("day"));
                        }
                    }
                    if(strr.equals("சங்கடஹர சதுர்த்தி")){
                        if(txt4.equals("")) {
                            txt4= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt4 = txt4 +","+ c.getString(c.getColumnIndex("day"));
                        }
                    }
                    if(strr.equals("சஷ்டி")){
                        if(txt5.equals("")) {
                            txt5= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt5 = txt5 +","+c.getString(c.getColumnIndex("day"));
                        }
                    }
                    if(strr.equals("ஏகாதசி")){
                        if(txt6.equals("")) {
                            txt6= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt6 = txt6 +","+c.getString(c.getColumnIndex("day"));
                        }
                    }
                    if(strr.equals("சதுர்த்தி")){
                        if(txt7.equals("")) {
                            txt7= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt7 = txt7 +","+ c.getString(c.getColumnIndex("day"));
                        }
                    }
                    if(strr.equals("சிவராத்திரி")){
                        if(txt8.equals("")) {
                            txt8= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt8 = txt8 +","+c.getString(c.getColumnIndex("day"));
                        }
                    }
                    if(strr.equals("திருவோணம்")){
                        if(txt9.equals("")) {
                            txt9= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt9 = txt9 +","+c.getString(c.getColumnIndex("day"));
                        }
                    }  if(strr.equals("பிரதோஷம்")){
                        if(txt10.equals("")) {
                            txt10= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt10 = txt10 +","+c.getString(c.getColumnIndex("day"));
                        }
                    }
                }

                // Eleven cells: index 0 is the month name and indexes 1 to 10 follow head_str's
                // order from position 1. Every cell is prefixed with a space, so a month without
                // that observance shows " ".
                String[] sunday_str1 = new String[11];
                sunday_str1[0]=" " + Utils.tam_months[j];
                sunday_str1[1]=" " + txt1;
                sunday_str1[2]=" " + txt2;
                sunday_str1[3]=" " + txt3;
                sunday_str1[4]=" " + txt4;
                sunday_str1[5]=" " + txt5;
                sunday_str1[6]=" " + txt6;
                sunday_str1[7]=" " + txt7;
                sunday_str1[8]=" " + txt8;
                sunday_str1[9]=" " + txt9;
                sunday_str1[10]=" " + txt10;
                map1.put(j, sunday_str1);
            }
            c.close();
        }

        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH is 0-based; the int[] built from it is passed to the adapter together
        // with the rows.
        int[] monthgh = Utils.curmonth_flag(cal.get(Calendar.MONTH));

        // The column order here must match the order txt1 to txt10 are filled above, or days land
        // under the wrong observance.
        String[] head_str = {"மாதங்கள்", "அமாவாசை" ,"பௌர்ணமி" ,"கிருத்திகை" ,"சங்கடஹர சதுர்த்தி" ,"சஷ்டி" ,"ஏகாதசி" ,"சதுர்த்தி" ,"சிவராத்திரி" ,"திருவோணம்" , "பிரதோஷம்"};
        TableFixHeaders tableFixHeaders = (TableFixHeaders) viratha_dialog.findViewById(R.id.table);
        // Row 0 is the header, and rows 1 to 12 are the map entries for month indexes 0 to 11 in
        // that order.
        final MatrixTableAdapter2<String> matrixTableAdapter = new MatrixTableAdapter2<String>(MainActivity1.this,monthgh, new String[][]{
                head_str,
                map1.get(0),
                map1.get(1),
                map1.get(2),
                map1.get(3),
                map1.get(4),
                map1.get(5),
                map1.get(6),
                map1.get(7),
                map1.get(8),
                map1.get(9),
                map1.get(10),
                map1.get(11),
        });
        tableFixHeaders.setAdapter(matrixTableAdapter);

        viratha_dialog.show();
    }

    /**
     * Builds a weekday-by-time table from the panchangam table, pairing each day row with a later
     * non-day row in the same column, under a header built from the distinct time values.
     */
    public void panchagam_dialog() {
        final Dialog panchagam_dialog = new Dialog(MainActivity1.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        panchagam_dialog.setContentView(R.layout.moogurtha_dia2);
        panchagam_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        TextView tit_txt = (TextView) panchagam_dialog.findViewById(R.id.tit_txt);
        Utils.settypeface(MainActivity1.this, tit_txt);
        tit_txt.setText(" கௌரி" + "\u00A0" + "பஞ்சாங்கம்");



        Map<Integer, String[]> map1 = new HashMap<Integer, String[]>();

        // One query per weekday name in Utils.tam_weeks; the results are stored under the
        // weekday's index j.
        for (int j = 0; j < Utils.tam_weeks.length; j++) {
            Cursor c = db
                    .getQry("SELECT neram,parikaram FROM panchangam where weekday='"
                            + Utils.tam_weeks[j] + "'");

            if (c.getCount() != 0) {
                String txt1 = "";
                String txt2 = "";
                String txt3 = "";
                String txt4 = "";
                String txt5 = "";
                String txt6 = "";
                String txt7 = "";
                String txt8 = "";
                String txt9 = "";
                // Day rows fill the next empty column; other rows append to the next column without a line break
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    String strr = c.getString(c.getColumnIndex("neram"));
                    // A row whose neram equals the first literal sets txt1 to that label once and
                    // fills the first empty slot among txt2 to txt9. Any other row appends "\n "
                    // plus its neram to txt1 once, and "\n " plus its value to the first slot that
                    // has no newline yet. Example: rows D:a, D:b, N:x, N:y give txt2 = "a\n x" and
                    // txt3 = "b\n y". If a non-day row comes first, its slot gets a leading
                    // newline and later day rows skip that slot, so the row order decides the
                    // pairing.
                    if(strr.equals("பகல்")){
                        if(txt1.equals("")){
                            txt1 = strr;
                        }
                        if(txt2.equals("")){
                            txt2 = c.getString(c.getColumnIndex("parikaram"));
                        }else if(txt3.equals("")) {
                            txt3 = c.getString(c.getColumnIndex("parikaram"));
                        }else if(txt4.equals("")) {
                            txt4 = c.getString(c.getColumnIndex("parikaram"));
                        }else if(txt5.equals("")) {
                            txt5 = c.getString(c.getColumnIndex("parikaram"));
                        }else if(txt6.equals("")) {
                            txt6 = c.getString(c.getColumnIndex("parikaram"));
                        }else if(txt7.equals("")) {
                            txt7 = c.getString(c.getColumnIndex("parikaram"));
                        }else if(txt8.equals("")) {
                            txt8 = c.getString(c.getColumnIndex("parikaram"));
                        }else if(txt9.equals("")) {
                            // At most eight day values fit (txt2 to txt9); later day rows are
                            // dropped, and the same limit holds for the other rows below.
                            txt9 = c.getString(c.getColumnIndex("parikaram"));
                        }
                    }else {
                        if(!txt1.contains("\n")){
                            txt1 = txt1+"\n "+strr;
                        }
                        if(!txt2.contains("\n")){
                            txt2 = txt2+"\n "+c.getString(c.getColumnIndex("parikaram"));
                        }else if(!txt3.contains("\n")) {
                            txt3 = txt3+"\n "+c.getString(c.getColumnIndex("parikaram"));
                        }else if(!txt4.contains("\n")) {
                            txt4 = txt4+"\n "+c.getString(c.getColumnIndex("parikaram"));
                        }else if(!txt5.contains("\n")) {
                            txt5 = txt5+"\n "+c.getString(c.getColumnIndex("parikaram"));
                        }else if(!txt6.contains("\n")) {
                            txt6 = txt6+"\n "+c.getString(c.getColumnIndex("parikaram"));
                        }else if(!txt7.contains("\n")) {
                            txt7 = txt7+"\n "+c.getString(c.getColumnIndex("parikaram"));
                        }else if(!txt8.contains("\n")) {
                            txt8 = txt8+"\n "+c.getString(c.getColumnIndex("parikaram"));
                        }else if(!txt9.contains("\n")) {
                            txt9 = txt9+"\n "+c.getString(c.getColumnIndex("parikaram"));
                        }
                    }

                }

                // Ten cells per weekday: the name, the neram label cell, then eight paired value
                // cells.
                String[] sunday_str1 = new String[10];
                sunday_str1[0]=Utils.tam_weeks[j];
                sunday_str1[1]=txt1;
                sunday_str1[2]=txt2;
                sunday_str1[3]=txt3;
                sunday_str1[4]=txt4;
                sunday_str1[5]=txt5;
                sunday_str1[6]=txt6;
                sunday_str1[7]=txt7;
                sunday_str1[8]=txt8;
                sunday_str1[9]=txt9;
                map1.put(j, sunday_str1);
            }
            c.close();
        }

        // Stays zero-length if the table has no time values, which leaves the header row empty.
        String[] strrr = new String[0];

        // The header is two fixed labels followed by each distinct time value. Example: eight
        // distinct times give a header of ten cells, the same width as the weekday rows.
        Cursor c1 = db.getQry("select distinct(time) from panchangam");
        if (c1.getCount() != 0) {

            strrr = new String[c1.getCount() + 2];
            strrr[0] = "கிழமை";
            strrr[1] = "நேரம்";

            for (int i = 0; i < c1.getCount(); i++) {
                c1.moveToPosition(i);
                System.out.println("count --- "
                        + c1.getCount());
                strrr[i + 2] = c1.getString(c1
                        .getColumnIndex("time"));
            }
        }



        c1.close();
        TableFixHeaders tableFixHeaders = (TableFixHeaders) panchagam_dialog.findViewById(R.id.table);
        // Row 0 is the header and rows 1 to 7 are the map entries for weekday indexes 0 to 6.
        final MatrixTableAdapter<String> matrixTableAdapter = new MatrixTableAdapter<String>(MainActivity1.this, new String[][]{
                strrr,
                map1.get(0),
                map1.get(1),
                map1.get(2),
                map1.get(3),
                map1.get(4),
                map1.get(5),
                map1.get(6),
        });
        tableFixHeaders.setAdapter(matrixTableAdapter);

        panchagam_dialog.show();

    }

    /**
     * Builds one row per weekday from the kalangal table: the weekday name followed by its ragu,
     * kuligai, emakandam, soolam and parikaram values.
     */
    public void kalangal_dialog() {
        final Dialog kalangal_dialog = new Dialog(MainActivity1.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        kalangal_dialog.setContentView(R.layout.moogurtha_dia2);
        kalangal_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        TextView tit_txt = (TextView) kalangal_dialog.findViewById(R.id.tit_txt);
        Utils.settypeface(MainActivity1.this, tit_txt);
        tit_txt.setText("இராகு,"+"\u00A0"+"குளிகை,"+"\u00A0"+"எமகண்டம்"+"\u00A0"+"முதலிய"+"\u00A0"+"காலங்கள்");



        Map<Integer, String[]> map1 = new HashMap<Integer, String[]>();

        for (int j = 0; j < Utils.tam_weeks.length; j++) {
            Cursor c = db
                    .getQry("SELECT ragu,kuligai,emakandam,soolam,parikaram FROM kalangal where weekday='"
                            + Utils.tam_weeks[j] + "'");

            if (c.getCount() != 0) {
                // Every row of a weekday is put under the same key j, so when a weekday has
                // several rows only the last one remains.
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    String[] sunday_str1 = {Utils.tam_weeks[j], c.getString(c
                            .getColumnIndex("ragu")), c.getString(c
                            .getColumnIndex("kuligai")), c.getString(c
                            .getColumnIndex("emakandam")), c.getString(c
                            .getColumnIndex("soolam")), c.getString(c
                            .getColumnIndex("parikaram"))};

                    map1.put(j, sunday_str1);

                }
            }
            c.close();
        }


        // Header order matches the cell order of each weekday row: name, then the five queried
        // columns.
        String[] head_str = {"கிழமை"," இராகு","குளிகை","எமகண்டம்","சூலம்","பரிகாரம்"};
        TableFixHeaders tableFixHeaders = (TableFixHeaders) kalangal_dialog.findViewById(R.id.table);
        final MatrixTableAdapter<String> matrixTableAdapter = new MatrixTableAdapter<String>(MainActivity1.this, new String[][]{
                head_str,
                map1.get(0),
                map1.get(1),
                map1.get(2),
                map1.get(3),
                map1.get(4),
                map1.get(5),
                map1.get(6),
        });
        tableFixHeaders.setAdapter(matrixTableAdapter);

        kalangal_dialog.show();

    }

    /**
     * Builds a weekday-by-time table from krakakalam using the same day/non-day pairing as
     * panchagam_dialog, but with twelve value slots and seven separate row arrays instead of a
     * map.
     */
    public void krakakalam_dialog() {
        final Dialog krakakalam_dialog = new Dialog(MainActivity1.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        krakakalam_dialog.setContentView(R.layout.moogurtha_dia2);
        krakakalam_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        TextView tit_txt = (TextView) krakakalam_dialog.findViewById(R.id.tit_txt);
        Utils.settypeface(MainActivity1.this, tit_txt);
        tit_txt.setText("கிரக" + "\u00A0" + "ஓரைகளின்" + "\u00A0" + "காலம்");

        // These seven arrays stay zero-length for any weekday whose query returns no rows.
        String[] sunday_str1 = new String[0];
        String[] sunday_str2 = new String[0];
        String[] sunday_str3 = new String[0];
        String[] sunday_str4 = new String[0];
        String[] sunday_str5 = new String[0];
        String[] sunday_str6 = new String[0];
        String[] sunday_str7 = new String[0];

        for (int j = 0; j < Utils.tam_weeks.length; j++) {
            Cursor c = db
                    .getQry("SELECT neram,yokam FROM krakakalam where weekday='"
                            + Utils.tam_weeks[j] + "'");

            if (c.getCount() != 0) {
                String txt1 = "";
                String txt2 = "";
                String txt3 = "";
                String txt4 = "";
                String txt5 = "";
                String txt6 = "";
                String txt7 = "";
                String txt8 = "";
                String txt9 = "";
                String txt10 = "";
                String txt11 = "";
                String txt12 = "";
                String txt13 = "";


                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    String strr = c.getString(c.getColumnIndex("neram"));
                    // Same pairing rule as in panchagam_dialog, with slots txt2 to txt13: a day
                    // row fills the first empty slot, and any other row appends "\n " plus its
                    // value to the first slot without a newline, so at most twelve day values fit.
                    if(strr.equals("பகல்")){
                        if(txt1.equals("")){
                            txt1 = strr;
                        }
                        if(txt2.equals("")){
                            txt2 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt3.equals("")) {
                            txt3 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt4.equals("")) {
                            txt4 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt5.equals("")) {
                            txt5 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt6.equals("")) {
                            txt6 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt7.equals("")) {
                            txt7 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt8.equals("")) {
                            txt8 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt9.equals("")) {
                            txt9 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt10.equals("")) {
                            txt10 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt11.equals("")) {
                            txt11 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt12.equals("")) {
                            txt12 = c.getString(c.getColumnIndex("yokam"));
                        }else if(txt13.equals("")) {
                            txt13 = c.getString(c.getColumnIndex("yokam"));
                        }
                    }else {
                        if(!txt1.contains("\n")){
                            txt1 = txt1+"\n "+strr;
                        }
                        if(!txt2.contains("\n")){
                            txt2 = txt2+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt3.contains("\n")) {
                            txt3 = txt3+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt4.contains("\n")) {
                            txt4 = txt4+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt5.contains("\n")) {
                            txt5 = txt5+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt6.contains("\n")) {
                            txt6 = txt6+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt7.contains("\n")) {
                            txt7 = txt7+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt8.contains("\n")) {
                            txt8 = txt8+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt9.contains("\n")) {
                            txt9 = txt9+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt10.contains("\n")) {
                            txt10 = txt10+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt11.contains("\n")) {
                            txt11 = txt11+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt12.contains("\n")) {
                            txt12 = txt12+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }else if(!txt13.contains("\n")) {
                            txt13 = txt13+"\n "+c.getString(c.getColumnIndex("yokam"));
                        }
                    }

                }

                // j picks which of the seven arrays receives this weekday's fourteen cells; a j
                // above 6 fills none of them.
                if (j == 0) {
                    sunday_str1 = new String[14];
                    sunday_str1[0] = Utils.tam_weeks[j];
                    sunday_str1[1] = txt1;
                    sunday_str1[2] = txt2;
                    sunday_str1[3] = txt3;
                    sunday_str1[4] = txt4;
                    sunday_str1[5] = txt5;
                    sunday_str1[6] = txt6;
                    sunday_str1[7] = txt7;
                    sunday_str1[8] = txt8;
                    sunday_str1[9] = txt9;
                    sunday_str1[10] = txt10;
                    sunday_str1[11] = txt11;
                    sunday_str1[12] = txt12;
                    sunday_str1[13] = txt13;

                } else if (j == 1) {
                    sunday_str2 = new String[14];
                    sunday_str2[0] = Utils.tam_weeks[j];
                    sunday_str2[1] = txt1;
                    sunday_str2[2] = txt2;
                    sunday_str2[3] = txt3;
                    sunday_str2[4] = txt4;
                    sunday_str2[5] = txt5;
                    sunday_str2[6] = txt6;
                    sunday_str2[7] = txt7;
                    sunday_str2[8] = txt8;
                    sunday_str2[9] = txt9;
                    sunday_str2[10] = txt10;
                    sunday_str2[11] = txt11;
                    sunday_str2[12] = txt12;
                    sunday_str2[13] = txt13;

                } else if (j == 2) {
                    sunday_str3 = new String[14];
                    sunday_str3[0] = Utils.tam_weeks[j];
                    sunday_str3[1] = txt1;
                    sunday_str3[2] = txt2;
                    sunday_str3[3] = txt3;
                    sunday_str3[4] = txt4;
                    sunday_str3[5] = txt5;
                    sunday_str3[6] = txt6;
                    sunday_str3[7] = txt7;
                    sunday_str3[8] = txt8;
                    sunday_str3[9] = txt9;
                    sunday_str3[10] = txt10;
                    sunday_str3[11] = txt11;
                    sunday_str3[12] = txt12;
                    sunday_str3[13] = txt13;

                } else if (j == 3) {
                    sunday_str4 = new String[14];
                    sunday_str4[0] = Utils.tam_weeks[j];
                    sunday_str4[1] = txt1;
                    sunday_str4[2] = txt2;
                    sunday_str4[3] = txt3;
                    sunday_str4[4] = txt4;
                    sunday_str4[5] = txt5;
                    sunday_str4[6] = txt6;
                    sunday_str4[7] = txt7;
                    sunday_str4[8] = txt8;
                    sunday_str4[9] = txt9;
                    sunday_str4[10] = txt10;
                    sunday_str4[11] = txt11;
                    sunday_str4[12] = txt12;
                    sunday_str4[13] = txt13;
                } else if (j == 4) {
                    sunday_str5 = new String[14];
                    sunday_str5[0] = Utils.tam_weeks[j];
                    sunday_str5[1] = txt1;
                    sunday_str5[2] = txt2;
                    sunday_str5[3] = txt3;
                    sunday_str5[4] = txt4;
                    sunday_str5[5] = txt5;
                    sunday_str5[6] = txt6;
                    sunday_str5[7] = txt7;
                    sunday_str5[8] = txt8;
                    sunday_str5[9] = txt9;
                    sunday_str5[10] = txt10;
                    sunday_str5[11] = txt11;
                    sunday_str5[12] = txt12;
                    sunday_str5[13] = txt13;
                } else if (j == 5) {
                    sunday_str6 = new String[14];
                    sunday_str6[0] = Utils.tam_weeks[j];
                    sunday_str6[1] = txt1;
                    sunday_str6[2] = txt2;
                    sunday_str6[3] = txt3;
                    sunday_str6[4] = txt4;
                    sunday_str6[5] = txt5;
                    sunday_str6[6] = txt6;
                    sunday_str6[7] = txt7;
                    sunday_str6[8] = txt8;
                    sunday_str6[9] = txt9;
                    sunday_str6[10] = txt10;
                    sunday_str6[11] = txt11;
                    sunday_str6[12] = txt12;
                    sunday_str6[13] = txt13;
                } else if (j == 6) {
                    sunday_str7 = new String[14];
                    sunday_str7[0] = Utils.tam_weeks[j];
                    sunday_str7[1] = txt1;
                    sunday_str7[2] = txt2;
                    sunday_str7[3] = txt3;
                    sunday_str7[4] = txt4;
                    sunday_str7[5] = txt5;
                    sunday_str7[6] = txt6;
                    sunday_str7[7] = txt7;
                    sunday_str7[8] = txt8;
                    sunday_str7[9] = txt9;
                    sunday_str7[10] = txt10;
                    sunday_str7[11] = txt11;
                    sunday_str7[12] = txt12;
                    sunday_str7[13] = txt13;
                }

            }
            c.close();
        }

        String[] strrr = new String[0];

        // Header width is the number of distinct times plus two. Example: twelve distinct times
        // give fourteen cells, matching the fourteen-cell weekday rows.
        Cursor c1 = db.getQry("select distinct(time) from krakakalam");
        if (c1.getCount() != 0) {

            strrr = new String[c1.getCount() + 2];
            strrr[0] = "கிழமை";
            strrr[1] = "நேரம்";

            for (int i = 0; i < c1.getCount(); i++) {
                c1.moveToPosition(i);
                System.out.println("count --- "
                        + c1.getCount());
                strrr[i + 2] = c1.getString(c1
                        .getColumnIndex("time"));
            }
        }

        c1.close();
        TableFixHeaders tableFixHeaders = (TableFixHeaders) krakakalam_dialog.findViewById(R.id.table);
        // Rows are the header followed by the weekday arrays in weekday index order 0 to 6.
        final MatrixTableAdapter<String> matrixTableAdapter = new MatrixTableAdapter<String>(MainActivity1.this, new String[][]{
                strrr,
                sunday_str1,
                sunday_str2,
                sunday_str3,
                sunday_str4,
                sunday_str5,
                sunday_str6,
                sunday_str7,
        });
        tableFixHeaders.setAdapter(matrixTableAdapter);

        krakakalam_dialog.show();

    }

    /**
     * Shows every vasthu entry joined to its main_table date as a seven-column TableLayout with no
     * header row; the query has no year filter, while the title shows year_val.
     */
    public void vasthu_dialog() {
        final Dialog vasthu_dialog = new Dialog(MainActivity1.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        vasthu_dialog.setContentView(R.layout.moogurtha_dia1);
        vasthu_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        TextView tit_txt = (TextView) vasthu_dialog.findViewById(R.id.tit_txt);
        LinearLayout view_lay = (LinearLayout) vasthu_dialog.findViewById(R.id.view_lay);
        Utils.settypeface(MainActivity1.this, tit_txt);
        tit_txt.setText(year_val + "\u00A0" + "வருடத்திய" + "\u00A0" + "வாஸ்து" + "\u00A0" + "நாட்கள்");

        TableLayout tb = new TableLayout(MainActivity1.this);

        // Joins on a.date = b.day, so vasthu's day column must hold values in the same form as
        // main_table's date column.
        Cursor c = db.getQry("SELECT a.day,a.month,a.tam_month,tam_day,date,weekday,b.neram,time from main_table a,vasthu b where a.date = b.day");


        // With no rows, the empty table is still added and the dialog still opens.
        if (c.getCount() != 0) {

            for (int j = 0; j < c.getCount(); j++) {
                c.moveToPosition(j);

                TableRow tr = new TableRow(MainActivity1.this);
                TextView txt = new TextView(MainActivity1.this);
                TextView txt1 = new TextView(MainActivity1.this);
                TextView txt2 = new TextView(MainActivity1.this);
                TextView txt3 = new TextView(MainActivity1.this);
                TextView txt4 = new TextView(MainActivity1.this);
                TextView txt5 = new TextView(MainActivity1.this);
                TextView txt6 = new TextView(MainActivity1.this);

                txt.setPadding(5, 5, 5, 5);
                txt1.setPadding(5, 5, 5, 5);
                txt2.setPadding(5, 5, 5, 5);
                txt3.setPadding(5, 5, 5, 5);
                txt4.setPadding(5, 5, 5, 5);
                txt5.setPadding(5, 5, 5, 5);
                txt6.setPadding(5, 5, 5, 5);

                txt.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                txt1.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                txt2.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                txt3.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                txt4.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                txt5.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);
                txt6.setTextAppearance(MainActivity1.this, android.R.style.TextAppearance_Medium);

                txt.setBackgroundResource(R.drawable.item_table1);
                txt1.setBackgroundResource(R.drawable.item_table1);
                txt2.setBackgroundResource(R.drawable.item_table1);
                txt3.setBackgroundResource(R.drawable.item_table1);
                txt4.setBackgroundResource(R.drawable.item_table1);
                txt5.setBackgroundResource(R.drawable.item_table1);
                txt6.setBackgroundResource(R.drawable.item_table1);


                txt.setTextColor(Color.WHITE);
                txt1.setTextColor(Color.WHITE);
                txt2.setTextColor(Color.WHITE);
                txt3.setTextColor(Color.WHITE);
                txt4.setTextColor(Color.WHITE);
                txt5.setTextColor(Color.WHITE);
                txt6.setTextColor(Color.WHITE);

                Utils.settypeface(MainActivity1.this, txt);
                Utils.settypeface(MainActivity1.this, txt1);
                Utils.settypeface(MainActivity1.this, txt2);
                Utils.settypeface(MainActivity1.this, txt3);
                Utils.settypeface(MainActivity1.this, txt4);
                Utils.settypeface(MainActivity1.this, txt5);
                Utils.settypeface(MainActivity1.this, txt6);


                // Cell order in each row: month, day, Tamil month, Tamil day, weekday, neram,
                // time.
                txt.setText(c.getString(c.getColumnIndex("month")));
                txt1.setText(c.getString(c.getColumnIndex("day")));
                txt2.setText(c.getString(c.getColumnIndex("tam_month")));
                txt3.setText(c.getString(c.getColumnIndex("tam_day")));
                txt4.setText(c.getString(c.getColumnIndex("weekday")));
                txt5.setText(c.getString(c.getColumnIndex("neram")));
                txt6.setText(c.getString(c.getColumnIndex("time")));


                tr.addView(txt);
                tr.addView(txt1);
                tr.addView(txt2);
                tr.addView(txt3);
                tr.addView(txt4);
                tr.addView(txt5);
                tr.addView(txt6);

                tb.addView(tr);

            }
        }
        view_lay.addView(tb);

        c.close();
        vasthu_dialog.show();
    }

    /**
     * Works like viratha_dialog, but gathers only three observances per month of year_val and
     * shows them through MatrixTableAdapter3 with the current-month flags.
     */
    public void others_dialog() {
        final Dialog others_dialog = new Dialog(MainActivity1.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        others_dialog.setContentView(R.layout.moogurtha_dia2);
        others_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        TextView tit_txt = (TextView) others_dialog.findViewById(R.id.tit_txt);
        Utils.settypeface(MainActivity1.this, tit_txt);
        tit_txt.setText("கரி" + "\u00A0" + "நாட்கள்," + "\u00A0" + "அஷ்டமி" + "\u00A0" + "மற்றும்" + "\u00A0" + "நவமி");


        Map<Integer, String[]> map1 = new HashMap<Integer, String[]>();

        for (int j = 0; j < Utils.tam_months.length; j++) {
            Cursor c = db
                    .getQry("SELECT w.day,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '"
                            + Utils.tam_months[j]
                            + "' AND w.year= '" + year_val + "'");

            if (c.getCount() != 0) {
                String txt1 = "";
                String txt2 = "";
                String txt3 = "";

                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    String strr = c.getString(c.getColumnIndex("viratham"));
                    // The three literals differ, so a row fills at most one list. Example: rows
                    // (8, A), (9, N), (23, A) give txt1 = "8,23" and txt2 = "9".
                    if(strr.equals("அஷ்டமி")){
                        if(txt1.equals("")) {
                            txt1 = c.getString(c.getColumnIndex("day"));
                        }else {
                            txt1 = txt1 +","+ c.getString(c.getColumnIndex("day"));
                        }
                    }

                    if(strr.equals("நவமி")){
                        if(txt2.equals("")) {
                            txt2= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt2 = txt2 +","+ c.getString(c.getColumnIndex("day"));
                        }
                    }
                    if(strr.equals("கரிநாள்")){
                        if(txt3.equals("")) {
                            txt3= c.getString(c.getColumnIndex("day"));
                        }else {
                            txt3 = txt3 +","+c.getString(c.getColumnIndex("day"));
                        }
                    }
                }

                // Four cells aligned with head_str: the month name, then the three lists, each
                // prefixed with a space.
                String[] sunday_str1 = new String[4];
                sunday_str1[0]=" " + Utils.tam_months[j];
                sunday_str1[1]=" " + txt1;
                sunday_str1[2]=" " + txt2;
                sunday_str1[3]=" " + txt3;
                map1.put(j, sunday_str1);
            }
            c.close();
        }

        Calendar cal = Calendar.getInstance();

        int[] monthgh = Utils.curmonth_flag(cal.get(Calendar.MONTH));

        String[] head_str = {"மாதம்", "அஷ்டமி" ,"நவமி" ,"கரி\u00A0நாட்கள்"};


        TableFixHeaders tableFixHeaders = (TableFixHeaders) others_dialog.findViewById(R.id.table);
        // Row 0 is the header and rows 1 to 12 are the map entries for month indexes 0 to 11.
        final MatrixTableAdapter3<String> matrixTableAdapter = new MatrixTableAdapter3<String>(MainActivity1.this,monthgh, new String[][]{
                head_str,
                map1.get(0),
                map1.get(1),
                map1.get(2),
                map1.get(3),
                map1.get(4),
                map1.get(5),
                map1.get(6),
                map1.get(7),
                map1.get(8),
                map1.get(9),
                map1.get(10),
                map1.get(11),

        });
        tableFixHeaders.setAdapter(matrixTableAdapter);

        others_dialog.show();
    }

    /**
     * Inflates the custom tab layout and sets its title text; the view is returned unattached so
     * setCustomView can host it.
     */
    private static View createTabView(final Context context, final String tabText) {
        // attachToRoot false with a null root returns the inflated view itself without adding it
        // to any parent.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom, null,false);
        TextView   tv   = (TextView) view.findViewById(R.id.tabTitleText);
        tv.setText(tabText);
        return view;
    }

    /**
     * Shows a fixed three-column table built from literals; no database query is made.
     */
    public void pallipalan_dialog() {
        final Dialog pallipalan_dialog = new Dialog(MainActivity1.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pallipalan_dialog.setContentView(R.layout.moogurtha_dia2);
        pallipalan_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        TextView tit_txt = (TextView) pallipalan_dialog.findViewById(R.id.tit_txt);
        Utils.settypeface(MainActivity1.this, tit_txt);
        tit_txt.setText("பல்லி விழும் பலன்");



        String[] head_str = {"பாகம்","இடது பக்கம்","வலது பக்கம்"};
        TableFixHeaders tableFixHeaders = (TableFixHeaders) pallipalan_dialog.findViewById(R.id.table);
        // The header is followed by sixteen body rows, each with three cells in the header's
        // order.
        final MatrixTableAdapter<String> matrixTableAdapter = new MatrixTableAdapter<String>(MainActivity1.this, new String[][]{
                head_str,
                {"தலை","துன்பம்","கலகம்"},
                {"நெற்றி","கீர்த்தி","லக்ஷ்மிகரம்"},
                {"வயிறு","மகிழ்ச்சி","தானியம்"},
                {"முதுகு","கவலை","நஷ்டம்"},
                {"கண்","பயம்","சுகம்"},
                {"தோல்","வெற்றி","வெற்றி"},
                {"பிருஷ்டம்","செல்வம்","சுகம்"},
                {"கபாலம்","வரவு","வரவு"},
                {"கணுக்கால்","பயணம்","செலவு"},
                {"மூக்கு","கவலை","வியாதி"},
                {"மணிக்கட்டு","கீர்த்தி","பீடை"},
                {"தொடை","சஞ்சலம்","பிதா அரிஷ்டம்"},
                {"நகம்","நஷ்டம்","செலவு"},
                {"காது","லாபம்","ஆயுள்"},
                {"மார்பு","சுகம்","லாபம்"},
                {"கழுத்து","வெற்றி","பகை"},
        });
        tableFixHeaders.setAdapter(matrixTableAdapter);

        pallipalan_dialog.show();
    }

    /**
     * Adds a banner ad to the given layout and requests one ad; the layout is made visible only
     * when an ad actually loads.
     */
    public void adds(final LinearLayout layout) {
        final AdView adView = new AdView(this);
        adView.setAdUnitId(Utils.ban_id);
        adView.setAdSize(AdSize.SMART_BANNER);

        // The view is added before loading starts, so a loaded ad shows up without any further
        // layout change.
        layout.addView(adView);
        // Only onAdLoaded is overridden, so a failed load leaves the layout's visibility as it
        // was.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        // loadAd returns at once; the result arrives later through the listener above.
        adView.loadAd(request);
    }

    /**
     * Sends feedback as a multipart form POST and blocks until the server answers, so it waits on
     * whatever thread calls it.
     */
    public void send_feedback(String feedback) {
        String requestURL = "http://www.appmaker.example/apps/appfeedback.php";
        try {
            MultipartUtility multipart = new MultipartUtility(requestURL, "UTF-8");
            // The text is URL-encoded before it is placed in a multipart field, so the server
            // receives the encoded form. Example: "hi there" is sent as "hi+there".
            String finalString = URLEncoder.encode(feedback, "UTF-8");
            multipart.addFormField("type", "Tamil_Calendar");
            multipart.addFormField("feedback", finalString);
            // Besides the feedback, the form sends a fixed app type, the email from
            // Utils.email_get, the version code and the device model.
            multipart.addFormField("email", Utils.email_get(MainActivity1.this));
            multipart.addFormField("vcode", "" + AppUtils.versioncode_get(MainActivity1.this));
            multipart.addFormField("model", Utils.getDeviceName());
            // finish waits for the server's reply; the response is only printed.
            String response = multipart.finish();
            System.out.println("response : " + response);
        } catch (IOException ex) {
            System.err.println(ex);
        }
    }

    /**
     * Shows the given URL in a WebView dialog with a title and an ad slot; links tapped inside the
     * page open outside the dialog.
     */
    public void web_dia(String title, String url) {
        final Dialog web_dia = new Dialog(MainActivity1.this, android.R.style.Theme_Translucent_NoTitleBar);
        web_dia.setContentView(R.layout.stdia);
        TextView titletxt = (TextView) web_dia.findViewById(R.id.title);
        Button share = (Button) web_dia.findViewById(R.id.share);
        WebView webView1 = (WebView) web_dia.findViewById(R.id.webView1);
        titletxt.setText(title);
        LinearLayout addview = (LinearLayout) web_dia.findViewById(R.id.addview);
        banner.AdBannerLoader.load(MainActivity1.this, addview);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // The share button from the layout is hidden in this dialog.
        share.setVisibility(View.GONE);
        // JavaScript is enabled so scripted pages run inside the dialog.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.loadUrl(url);


        // Consume long presses on the page
        webView1.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View p1) {
                // Returning true marks the long press as handled, so the WebView's default
                // long-press behaviour does not run.
                return true;
            }
        });
        webView1.setWebViewClient(new WebViewClient() {
            // Load errors are ignored, so a failed page leaves the dialog as it is.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped in the page is sent to an external ACTION_VIEW handler, and
                // returning true stops the WebView from loading it itself. The first loadUrl call
                // does not pass through this method.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(android.net.Uri.parse(url));
                startActivity(i);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A progress dialog is shown each time a page starts loading.
                AppUtils.mProgress(MainActivity1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", true).show();
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any exception from dismissing the progress dialog is caught and ignored, so
                // finishing a page never throws from here.
                try {
                    AppUtils.mProgress.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }
        });

        web_dia.show();
    }

    /**
     * Maps pager positions to fragments: 0 is the daily view and 1 is the month view.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Any index other than 0 or 1 would return null, but getCount limits the pager to
            // those two.
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = new Daily_Fragment();
                    break;

                case 1:
                    fragment = new Month_Fragment();
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tabs added in onCreate so tabs and pages keep
            // matching indexes.
            return 2;
        }
    }


}
