/*
 * Lists the notes stored for the date in the notes_date preference and opens Notes_Fragment for a
 * tapped note or for a new one. onCreate opens myDB1 and makes sure the notes table exists.
 * onResume runs after it and again on each return to this screen, re-querying the rows and
 * rebuilding the parallel arrays that feed NotifyItemAdapter. Taps hand a row's date and id to the
 * next screen through the notes_date and notes_id preferences rather than intent extras.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarDbHelper;
import app.callbacks.NotifyItemAdapter;

public class Notes_List extends AppCompatActivity {

    /**
     * Parallel arrays indexed by list position and rebuilt on every onResume; id and date are read
     * by the item click handler, the rest go to the adapter.
     */
    public int[] id, remind, save;
    public String[] day, des, date, time;
    public ListView lvPicker;
    public PreferenceStore prefs;
    public String table_name = "notes";
    public SQLiteDatabase db;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onResume() {
        super.onResume();

        Bundle b = new Bundle();
        b.putString("screen_name", "TC_Ramind_list_atsame");
        b.putString("screen_class", getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", b);

        // Selects notes whose date text equals notes_date; the orderings cast day, month and year
        // to integers because they are stored as text, where "10" would sort before "9".
        Cursor show = db.rawQuery("SELECT * FROM (" + "SELECT * FROM (" + "SELECT * FROM " + table_name + " ORDER BY cast (day as integer)" + ") ORDER BY cast (month as integer) " + ") where date = ? ORDER BY cast (year as integer) ", new String[]{"" + prefs.getString2(Notes_List.this, "notes_date")});
        // With no rows the list is hidden and the arrays keep whatever the previous pass left.
        if (show.getCount() != 0) {
            lvPicker.setVisibility(View.VISIBLE);
            id = new int[show.getCount()];
            day = new String[show.getCount()];
            des = new String[show.getCount()];
            remind = new int[show.getCount()];
            time = new String[show.getCount()];
            date = new String[show.getCount()];
            save = new int[show.getCount()];
            for (int i = 0; i < show.getCount(); i++) {
                show.moveToPosition(i);
                id[i] = show.getInt(show.getColumnIndex("id"));
                // The shown date joins day and month, each passed through padTwoDigits, with the
                // year as stored, separated by slashes.
                day[i] = CalendarUtils.padTwoDigits(show.getString(show.getColumnIndex("day")))+"/"+CalendarUtils.padTwoDigits(show.getString(show.getColumnIndex("month")))+"/"+show.getString(show.getColumnIndex("year"));
                des[i] = show.getString(show.getColumnIndex("des"));
                remind[i] = show.getInt(show.getColumnIndex("isremaind"));
                // Time was saved as hour:minute, possibly unpadded like "9:5"; splitting on the
                // colon and parsing gives 9 and 5 for the 12-hour formatter.
                String time_blank[] = show.getString(show.getColumnIndex("time")).split("\\:");

                int hour = Integer.parseInt(time_blank[0]);
                int min = Integer.parseInt(time_blank[1]);
                time[i] = CalendarUtils.formatTime12h(hour,min);
                date[i] = show.getString(show.getColumnIndex("date"));
                save[i] = show.getInt(show.getColumnIndex("isclose"));
            }

            NotifyItemAdapter notify_Adapter = new NotifyItemAdapter(Notes_List.this, des, day, time, remind, save);
            lvPicker.setAdapter(notify_Adapter);
        } else {
            lvPicker.setVisibility(View.GONE);
        }
        show.close();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.notes_list);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        prefs = new PreferenceStore();

        new CalendarDbHelper(this);

        db = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);

        db.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        TextView add_new = (TextView) findViewById(R.id.add_new);
        LinearLayout txt_lay = (LinearLayout) findViewById(R.id.txt_lay);
        CardView add_card = (CardView) findViewById(R.id.add_card);

        txt_lay.setBackgroundColor(CalendarUtils.getThemeColor(Notes_List.this));
        add_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Notes_List.this));

        add_new.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Writes notes_date back with its own value and sets notes_id to "0" before
                // opening Notes_Fragment, whereas a row tap stores the row's real id.
                prefs.putString2(Notes_List.this, "notes_date", prefs.getString2(Notes_List.this, "notes_date") + "");
                prefs.putString2(Notes_List.this, "notes_id", "0");
                Intent i = new Intent(Notes_List.this, Notes_Fragment.class);
                startActivity(i);
            }
        });
        lvPicker = (ListView) findViewById(R.id.list);
        lvPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int id1, long arg3) {
                // id1 is the tapped position, used to index the arrays from the latest onResume,
                // which match the adapter set in that same pass.
                prefs.putString2(Notes_List.this, "notes_date", date[id1]+"");
                prefs.putString2(Notes_List.this, "notes_id", id[id1]+"");
                Intent i = new Intent(Notes_List.this, Notes_Fragment.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the open in onCreate; onResume queries db, so nothing may use it after this.
        db.close();
        super.onDestroy();
    }
}
