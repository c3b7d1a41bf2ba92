/*
 * Lists results in one column for the section named by the stored "fess_title" preference. That
 * title selects one of three modes: rows of the palli_vilum table in three columns, a fixed list
 * of seven weekdays whose rows react to clicks, or the psv rows whose day equals the title. When
 * the "DB_MOVE_palan_1" preference is 0, a background task first runs PalliDbCopier behind a
 * progress dialog and only then loads. Otherwise loading happens directly in onCreate. loadData
 * fills the shared lists names, name2 and name3, and the adapter binds row i from index i of each.
 */
package melveren.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.database.DatabaseHelper;
import app.database.ui.PalliDbCopier;
import app.database.ui.PalliItemClickListener;
import app.util.StringUtils;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class palli_lists extends AppCompatActivity {
    /**
     * The cursor is replaced on each load and closed before loadData returns, so it is never valid
     * outside that method.
     */
    public Cursor cursor;
    public PalliAdapter adapter;
    public PreferenceStore prefs;
    public DatabaseHelper dbHelper;
    /**
     * The adapter holds this same list object. loadData must therefore change it in place with
     * clear and add; assigning a new list would leave the adapter showing the old one.
     */
    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<String> name2 = new ArrayList<String>();
    public ArrayList<String> name3 = new ArrayList<String>();
    public RecyclerView recyclerView;
    public TextView text1, text2, text3;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    public LinearLayout ads;
    public FirebaseAnalytics analytics;

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread. The copy therefore happens off the UI thread, and the list is loaded only after it
     * finishes.
     */
    public class LoadDataTask extends AsyncTask<String, String, String> {
        /** The screen this task belongs to, as the copier it posts reaches it. */
        public final palli_lists activity = palli_lists.this;

        @Override

        public void onPreExecute() {
            CalendarUtils.showProgressDialog(palli_lists.this,
                    "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();

        }

        @Override
        public String doInBackground(String... params) {
            // The copier receives the task, runs synchronously on the worker thread and finishes
            // before the task returns.
            new PalliDbCopier(this).run();
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            CalendarUtils.progressDialog.dismiss();
            // Loading waits until after the copy so the queries see the copied tables.
            // notifyDataSetChanged is needed because the lists are filled after the adapter is
            // attached.
            loadData();
            adapter.notifyDataSetChanged();
        }
    }


    public void loadData() {
        if (prefs.getString2(palli_lists.this,
                "fess_title").equals("பல்லி விழும் பலன்கள்")) {
            SQLiteDatabase readableDb = this.dbHelper.getReadableDatabase();
            this.dbHelper.cursor = readableDb.rawQuery("select * from palli_vilum", null);
            this.cursor = this.dbHelper.cursor;
            this.names.clear();
            this.name2.clear();
            this.name3.clear();
            // For each row, "pakam" goes to names, "right" to name2 and "left" to name3. All three
            // lists grow together, so they keep the same length that onBindViewHolder relies on.
            for (int i = 0; i < this.cursor.getCount(); i++) {
                this.cursor.moveToPosition(i);
                StringUtils.addCursorToList(this.cursor,
                        "pakam", this.names);
                StringUtils.addCursorToList(this.cursor, "left", this.name3);
                this.name2.add(this.cursor.getString(this.cursor.getColumnIndex("right")));
            }
            this.cursor.close();
        } else if (prefs.getString2(palli_lists.this,
                "fess_title").equals("பல்லி சொல்லும் பலன்கள்")) {
            // In weekday mode only names is filled, with seven fixed day names; the second and
            // third header columns are hidden.
            this.text1.setText("கிழமை");
            this.text2.setVisibility(View.GONE);
            this.text3.setVisibility(View.GONE);
            this.names.add("ஞாயிறு");
            this.names.add("திங்கள்");
            this.names.add("செவ்வாய்");
            this.names.add("புதன்");
            this.names.add("வியாழன்");
            this.names.add("வெள்ளி");
            this.names.add("சனி");
        } else {
            // In direction mode the title becomes the day filter. For example, a title a'b
            // produces select * from psv where day = 'a''b'.
            this.text1.setText("திசைகள்");
            this.text2.setText("பலன்கள்");
            this.text3.setVisibility(View.GONE);
            // the title is placed inside a quoted SQL literal, so its quotes are doubled
            this.cursor = this.dbHelper.query(StringUtils.
                    newBuilderFrom("select * from psv where day = '").
                    append(prefs.getString2(palli_lists.this,
                            "fess_title").replace("'", "''")).append("'").
                    toString());
            this.names.clear();
            this.name2.clear();
            this.name3.clear();
            // Each row adds "thisai" to names and "palan" to name2; name3 stays empty, and the
            // binder leaves the third column hidden in this mode.
            for (int i2 = 0; i2 < this.cursor.getCount(); i2++) {
                this.cursor.moveToPosition(i2);
                StringUtils.addCursorToList(this.cursor, "thisai", this.names);
                this.name2.add(this.cursor.getString(this.cursor.getColumnIndex("palan")));
            }
            this.cursor.close();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_palli);
        prefs = new PreferenceStore();
        analytics = FirebaseAnalytics.getInstance(this);
        toolbar =  findViewById(R.id.app_bar);
        appBar =  findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.toolbar.setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(palli_lists.this,
                "fess_title")).toString());
        getSupportActionBar().setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(palli_lists.this,
                "fess_title")).toString());
        this.toolbar.setBackgroundColor(CalendarUtils.getThemeColor(palli_lists.this));
        this.appBar.setBackgroundColor(CalendarUtils.getThemeColor(palli_lists.this));
        this.dbHelper = new DatabaseHelper(this);
        this.text1 =  findViewById(R.id.pakam1);
        this.text2 =  findViewById(R.id.left1);
        this.text3 =  findViewById(R.id.right1);
        this.recyclerView =  findViewById(R.id.list);
        // The adapter gets names by reference, so the rows reflect whatever loadData puts into it.
        this.adapter = new PalliAdapter(this, this.names);
        // A grid with a span count of 1 lays the rows out as a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        this.recyclerView.setAdapter(this.adapter);
        ads =  (LinearLayout) findViewById(R.id.ads_lay);
        ads.setVisibility(View.GONE);
        if (prefs.getInt2(palli_lists.this,
                "DB_MOVE_palan_1") == 0) {
            new LoadDataTask().execute(new String[0]);
        } else {
            loadData();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Other keys get the default handling, while back
        // closes the screen and returns true to consume the event.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        if (!this.toolbar.getTitle().toString().equals("பல்லி விழும் பலன்கள்")) {
            this.toolbar.getTitle().toString().equals("பல்லி சொல்லும் பலன்கள்");
        }
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up button closes the screen, and the event is still passed to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            if (!this.toolbar.getTitle().toString().equals("பல்லி விழும் பலன்கள்")) {
                this.toolbar.getTitle().toString().equals("பல்லி சொல்லும் பலன்கள்");
            }
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public class PalliAdapter extends RecyclerView.Adapter {
        /** The screen this adapter belongs to, as the row listeners reach it. */
        public final palli_lists activity = palli_lists.this;

        public Context context;
        public ArrayList<String> items;

        @Override
        public int getItemViewType(int i) {
            return i;
        }
        public PalliAdapter( Context context, ArrayList<String> arrayList) {
            this.items = arrayList;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = StringUtils.
                    inflateView(viewGroup, R.layout.activity_design2, viewGroup, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // The mode is read from preferences again for each bound row. Both name2 and name3 are
            // indexed by i, so in this mode they must be at least as long as items.
            if (prefs.getString2(palli_lists.this,
                    "fess_title").equals("பல்லி விழும் பலன்கள்")) {
                StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), this.items.get(i), itemHolder.text1);
                StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), name2.get(i), itemHolder.text2);
                StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), name3.get(i), itemHolder.text3);
            } else if (prefs.getString2(palli_lists.this,
                    "fess_title").equals("பல்லி சொல்லும் பலன்கள்")) {
                StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), this.items.get(i), itemHolder.text1);
                itemHolder.text2.setVisibility(View.GONE);
                itemHolder.text3.setVisibility(View.GONE);
                // Only weekday rows get a click listener, built from this adapter and the row
                // position.
                itemHolder.text1.setOnClickListener(
                        new PalliItemClickListener(this, i));
            } else {
                StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), this.items.get(i), itemHolder.text1);
                StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), name2.get(i), itemHolder.text2);
                itemHolder.text3.setVisibility(View.GONE);
            }
        }

        /**
         * Holds the three text views of one row, looked up once when the row view is created.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {
            public TextView text1, text2, text3;
            public ItemHolder(View view) {
                super(view);
                this.text1 =  (TextView) this.itemView.findViewById(R.id.txt1);
                this.text2 =  (TextView) this.itemView.findViewById(R.id.txt2);
                this.text3 =  (TextView) this.itemView.findViewById(R.id.txt3);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs a "screen_view" event with a fixed screen name and this class's simple
        // name.
        Bundle bundle = StringUtils.newBundle("screen_name", "TC_PALLI_PALAN");
        bundle.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);
    }

    @Override
    public void onDestroy() {
        // The database helper opened in onCreate is closed before the superclass tears the screen
        // down.
        this.dbHelper.close();
        super.onDestroy();
    }
}
