/*
 * Lists reminder notes kept in the "notes" table of the private SQLite database "myDB1". onCreate
 * opens or creates the database and table and wires up the toolbar, list and add button. onResume
 * runs after onCreate and again on each return from an editor, re-querying every row into parallel
 * arrays and binding a fresh NotifyItemAdapter. Tapping a row saves its stored date and id to
 * preferences and opens Notes_Fragment; the add button saves today's date and opens
 * Notes_Fragment1. The database is closed in onDestroy.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarDbHelper;
import app.callbacks.NotifyItemAdapter;

import java.util.Calendar;

public class NotsList_Fragment extends AppCompatActivity {
    public SQLiteDatabase myDb;
    /**
     * Parallel arrays: index i of each describes the same row in query order, and all are rebuilt
     * on each resume.
     */
    public int[] ids, isRemind, isClosed;
    public String[] disDates, storDates, descripts, times;
    public ExpandableHeightListview listView;
    public RelativeLayout txtNoNotification;
    public FloatingActionButton addButton;
    public String table_name = "notes";
    public FirebaseAnalytics mFirebaseAnalytics;
    public PreferenceStore prefs;
    public LinearLayout ads_layout;

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Remainder_list");
        bundle.putString("screen_class", this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);

        String order;
        // The date columns are VARCHAR, so they are cast to integers; as text, "10" would sort
        // before "9".
        order = table_name + " ORDER BY cast (year as integer), cast (month as integer), cast (day as integer)";
        Cursor c = myDb.rawQuery("SELECT * FROM " + order, null);

        // With no rows, the empty-state view replaces the list and the ads layout is hidden.
        if (c.getCount() == 0) {
            txtNoNotification.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ads_layout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            txtNoNotification.setVisibility(View.GONE);
            ids = new int[c.getCount()];
            disDates = new String[c.getCount()];
            descripts = new String[c.getCount()];
            isRemind = new int[c.getCount()];
            times = new String[c.getCount()];
            storDates = new String[c.getCount()];
            isClosed = new int[c.getCount()];

            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                ids[i] = c.getInt(c.getColumnIndex("id"));
                // Display date is day/month/year, with day and month passed through
                // CalendarUtils.padTwoDigits.
                disDates[i] = CalendarUtils.padTwoDigits(c.getString(c.getColumnIndex("day"))) + "/" + CalendarUtils.padTwoDigits(c.getString(c.getColumnIndex("month"))) + "/" + c.getString(c.getColumnIndex("year"));
                descripts[i] = c.getString(c.getColumnIndex("des"));
                isRemind[i] = c.getInt(c.getColumnIndex("isremaind"));
                // Time is stored as "hours:minutes". A value without a colon or with non-numeric
                // parts throws here and stops the resume.
                String[] tim = c.getString(c.getColumnIndex("time")).split("\\:");
                int hrs = Integer.parseInt(tim[0]);
                int min = Integer.parseInt(tim[1]);
                times[i] = CalendarUtils.formatTime12h(hrs, min);
                storDates[i] = c.getString(c.getColumnIndex("date"));
                isClosed[i] = c.getInt(c.getColumnIndex("isclose"));
            }

            // The adapter gets only the display arrays; ids and storDates stay here for the click
            // handler.
            NotifyItemAdapter nia = new NotifyItemAdapter(this, descripts, disDates, times, isRemind, isClosed);
            listView.setAdapter(nia);
        }
        // The cursor is closed only after every row has been copied into the arrays.
        c.close();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.noti_view1);
        // When shown as a dialog-style window, touches outside do not finish the activity.
        this.setFinishOnTouchOutside(false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        prefs = new PreferenceStore();
        new CalendarDbHelper(this);
        // The handle stays open for the activity's lifetime, since onResume queries it repeatedly.
        myDb = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);
        // id is auto-assigned; date, time and day/month/year are text, while isremaind and isclose
        // are integer flags.
        myDb.execSQL("CREATE TABLE IF NOT EXISTS " + table_name + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        ads_layout = (LinearLayout) findViewById(R.id.ads_lay);
        txtNoNotification = (RelativeLayout) findViewById(R.id.txtNoNotification);
        listView = (ExpandableHeightListview) findViewById(R.id.listView1);
        listView.setExpanded(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("நினைவூட்டல்");
        getSupportActionBar().setTitle("நினைவூட்டல்");
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        addButton = (FloatingActionButton) findViewById(R.id.fab);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the arrays from the latest onResume. The row is handed to the
                // editor through preferences rather than intent extras.
                prefs.putString2(NotsList_Fragment.this, "notes_date", "" + storDates[position]);
                prefs.putString2(NotsList_Fragment.this, "notes_id",  "" + ids[position]);
                Intent s = new Intent(NotsList_Fragment.this, Notes_Fragment.class);
                startActivity(s);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so one is added before saving.
                int mon = c.get(Calendar.MONTH) + 1;
                int yr = c.get(Calendar.YEAR);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // Only "notes_date" is written here, so "notes_id" keeps whatever value was last
                // stored.
                prefs.putString2(NotsList_Fragment.this, "notes_date", "" + "" + CalendarUtils.padTwoDigits(day + "" + "-" + (mon)) + "-" + yr);

                Intent s = new Intent(NotsList_Fragment.this, Notes_Fragment1.class);
                startActivity(s);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Closed here rather than in onPause, because onResume reuses the handle after each
        // return.
        if (myDb != null) {
            myDb.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this screen and then still falls through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
