/*
 * Lists stars that match a star chosen earlier, ranked by score. Preferences supply the language,
 * radio_val (1 or 2), rasi_id, and the display strings rasiii/starr. Rows are taken from the
 * porutham table whose dotted nid starts or ends with rasi_id, excluding mark 0 and sorted by
 * value then mark, both descending. Each nid is split, the id on the other side is looked up in
 * rasi_star to build a label, and that label is paired with the row's value in a PorothamAdapter
 * list. The main cursor is a field so that onDestroy can close it.
 */
package brinoria.matrimony_lib.porutham;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.callbacks.CalendarDbHelper;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;

import handlers.RowClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public final class Mat_Star_porutham_list<LayoutInflater> extends AppCompatActivity {
    public Mat_SharedPreference prefs;
    public CalendarDbHelper db;
    /**
     * mark and title are parallel with one entry per porutham row: title holds the matched star's
     * label and mark holds its value column. Neither array has a placeholder slot.
     */
    public String[] mark;
    public String[] title;
    public Cursor c;
    /**
     * rasi_db and star_db hold the rasi_star column names for the chosen language and are used in
     * the per-row label lookup.
     */
    public String rasi_db = "";
    public String star_db = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.mat_activity_star_porutham_list);

        View viewById0 = this.findViewById(R.id.toolbar);
        Toolbar toolbar_top = (Toolbar) viewById0;
        toolbar_top.setTitle(R.string.po_star);
        this.setSupportActionBar(toolbar_top);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.prefs = new Mat_SharedPreference();
        this.db = new CalendarDbHelper(this);
        View listViewById = this.findViewById(R.id.list);
        ListView listView = (ListView) listViewById;
        View txtViewById = this.findViewById(R.id.txt);
        String lang;
        String rasi;
        String star;
        TextView textView = (TextView) txtViewById;
        lang = this.prefs.getString(this, "mat_lang");
        if (kotlin.text.StringsKt.equals(lang, "ta", false)) {
            this.rasi_db = "rasi";
            this.star_db = "star";
        } else {
            this.rasi_db = "eng_rasi";
            this.star_db = "eng_star";
        }

        // radio_val 1: male stars matching the chosen female star, 2: the other way round
        int radioVal = this.prefs.getInt(this, "radio_val");
        if (radioVal == 1) {
            lang = this.prefs.getString(this, "mat_lang");
            if (kotlin.text.StringsKt.equals(lang, "ta", false)) {
                rasi = this.prefs.getString(this, "rasiii");
                star = this.prefs.getString(this, "starr");
                textView.setText("(" + rasi + " - " + star + ") பெண் நட்சத்திரத்திற்கு பொருந்தும் ஆண் நட்சத்திரங்கள்");
            } else {
                rasi = this.prefs.getString(this, "rasiii");
                star = this.prefs.getString(this, "starr");
                textView.setText("(" + rasi + " - " + star + ") Matching male star based on female star");
            }

            CalendarDbHelper database = this.db;
            String rasiId = this.prefs.getString(this, "rasi_id");
            // LIKE 'id.%' keeps rows whose nid starts with rasi_id and a dot, e.g. rasi_id 5
            // matches "5.12" but not "15.12". The casts sort numerically, so values 10, 9 and 10
            // come out as 10, 10, 9, with ties broken by the higher mark.
            this.c = database.rawQuery("select nid,value from porutham where  nid like  '" + rasiId
                    + ".%' and mark != '0' order by cast (value as integer) desc, cast (mark as integer) desc");
        } else {
            if (this.prefs.getInt(this, "radio_val") == 2) {
                lang = this.prefs.getString(this, "mat_lang");
                if (kotlin.text.StringsKt.equals(lang, "ta", false)) {
                    rasi = this.prefs.getString(this, "rasiii");
                    star = this.prefs.getString(this, "starr");
                    textView.setText("(" + rasi + " - " + star + ") ஆண் நட்சத்திரத்திற்கு பொருந்தும் பெண் நட்சத்திரங்கள்");
                } else {
                    rasi = this.prefs.getString(this, "rasiii");
                    star = this.prefs.getString(this, "starr");
                    textView.setText("(" + rasi + " - " + star + ") Matching female star based on male star");
                }

                CalendarDbHelper database = this.db;
                String rasiId = this.prefs.getString(this, "rasi_id");
                // LIKE '%.id' keeps rows whose nid ends with a dot and rasi_id, e.g. "3.5" for
                // rasi_id 5, so the chosen star is the second part here.
                this.c = database.rawQuery("select nid,value from porutham where  nid like  '%." + rasiId
                        + "' and mark != '0' order by cast (value as integer) desc, cast (mark as integer) desc");
            }
        }

        Cursor cursor = this.c;
        if (cursor.getCount() != 0) {
            this.title = new String[this.c.getCount()];
            this.mark = new String[this.c.getCount()];
            int count = this.c.getCount();

            for (int i = 0; i < count; ++i) {
                this.c.moveToPosition(i);
                String nid = this.c.getString(this.c.getColumnIndexOrThrow("nid"));

                // split nid on "." and drop trailing empty parts
                Matcher matcher = Pattern.compile("\\.").matcher(nid);
                List<String> parts = new ArrayList<>(10);
                int start = 0;
                while (matcher.find()) {
                    parts.add(nid.substring(start, matcher.start()));
                    start = matcher.end();
                }
                parts.add(nid.substring(start));
                int size = parts.size();
                while (size > 0 && parts.get(size - 1).length() == 0) {
                    size--;
                }
                String[] ids = parts.subList(0, size).toArray(new String[0]);

                if (this.prefs.getInt(this, "radio_val") == 1) {
                    // With radio_val 1 the first part of nid was fixed by the query, so ids[1] is
                    // the matched star's id.
                    Cursor starCursor = this.db.rawQuery("select * from rasi_star where id = '" + ids[1] + "'");
                    if (starCursor.getCount() != 0) {
                        starCursor.moveToFirst();
                        // If no rasi_star row matches, title[i] stays null, and getView then
                        // renders it through String.valueOf as the text "null".
                        this.title[i] = starCursor.getString(starCursor.getColumnIndexOrThrow(this.rasi_db)) + " - "
                                + starCursor.getString(starCursor.getColumnIndexOrThrow(this.star_db));
                    }

                    // Each lookup cursor is closed inside the loop, one per porutham row.
                    starCursor.close();
                } else if (this.prefs.getInt(this, "radio_val") == 2) {
                    // With radio_val 2 the last part of nid was fixed, so ids[0] is the matched
                    // star's id.
                    Cursor starCursor = this.db.rawQuery("select * from rasi_star where id = '" + ids[0] + "'");
                    if (starCursor.getCount() != 0) {
                        starCursor.moveToFirst();
                        this.title[i] = starCursor.getString(starCursor.getColumnIndexOrThrow(this.rasi_db)) + " - "
                                + starCursor.getString(starCursor.getColumnIndexOrThrow(this.star_db));
                    }

                    starCursor.close();
                }

                // The value is read from the main cursor whether or not the label lookup found a
                // row.
                this.mark[i] = this.c.getString(this.c.getColumnIndexOrThrow("value"));
            }

            // The adapter's row count follows the length of title.
            PorothamAdapter adapter = new PorothamAdapter(this, this.title, this.mark);
            listView.setAdapter(adapter);
        }
    }


    @Override
    protected void onDestroy() {
        // The guard skips a cursor that was never created or is already closed.
        if (this.c != null && !this.c.isClosed()) {
            this.c.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; finishing and returning true consumes it.
        if (keyCode == 4) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Renders one row per title entry; title backs the base ArrayAdapter for its count, and mark
     * is read at the same position.
     */
    public final class PorothamAdapter extends ArrayAdapter<String> {
        public final Activity context;
        public final String[] mark;
        public final String[] title;

        public PorothamAdapter(Activity context, String[] title, String[] mark) {
            super(context, R.layout.mat_porutham_lisitem, title);
            this.context = context;
            this.title = title;
            this.mark = mark;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            android.view.LayoutInflater inflater = this.context.getLayoutInflater();
            // A new row is inflated on every call rather than reusing the passed view; with a null
            // root the attach flag has no effect and the inflated root is returned.
            View rowView = inflater.inflate(R.layout.mat_list_item, (ViewGroup) null, true);
            View viewById0 = rowView.findViewById(R.id.title);
            TextView titleView = (TextView) viewById0;
            View viewById1 = rowView.findViewById(R.id.mark);
            TextView markView = (TextView) viewById1;
            View viewById2 = rowView.findViewById(R.id.nextbutt);
            CardView card = (CardView) viewById2;
            titleView.setText(String.valueOf(this.title[position]));
            // For example, a mark of "9" is shown as "9/12".
            markView.setText(String.valueOf(this.mark[position]) + "/12");
            // The card click handler gets the activity, this adapter, the row's title view and the
            // constant 4.
            card.setOnClickListener(new RowClickListener(Mat_Star_porutham_list.this, this, titleView, 4));

            return rowView;
        }
    }
}
