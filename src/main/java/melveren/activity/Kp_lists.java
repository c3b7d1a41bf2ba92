/*
 * Shows a one-column list of entries read from a local SQLite database, choosing the table and
 * columns by matching the toolbar title, which comes from the stored string "fess_title". The
 * activity's titles and contents lists are filled in step by loadItems, so index i of one belongs
 * to index i of the other. The adapter holds the same titles list object, so refilling it and
 * calling notifyDataSetChanged changes what is shown. When the stored int "DB_MOVE_palan_1" is 0,
 * a background task first runs a database copy under a progress dialog and then loads the items on
 * the UI thread. Otherwise the items load directly in onCreate. Row taps go to separate listener
 * classes, which receive the adapter and the row position.
 */
package melveren.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.database.DatabaseHelper;
import app.database.ui.DatabaseCopyRunnable;
import app.database.ui.ListItemClickListener;
import app.database.ui.NavigationClickListener;

import app.util.StringUtils;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class Kp_lists extends AppCompatActivity {

    public Toolbar toolbar;
    public AppBarLayout appBar;
    /**
     * Display text for each row, and the same list object the adapter reads as its items.
     */
    public ArrayList<String> titles = new ArrayList<>();
    /**
     * Second value for each row, kept at the same index as its entry in titles; this class fills
     * it but does not read it.
     */
    public ArrayList<String> contents = new ArrayList<>();
    public ListAdapter adapter;
    public RecyclerView recyclerView;

    public LinearLayout adsLayout;
    public DatabaseHelper dbHelper;
    public PreferenceStore prefs;
    /**
     * Most recent query cursor, also stored in dbHelper.cursor. It stays null until a query branch
     * of loadItems runs, and onDestroy closes it.
     */
    public Cursor cursor;

    public String htmlContent = "<meta charset=\"UTF-8\"><b><div align=justify>\n" +
            "<font color=#0000000 size=3></font>\n" +
            "<font color=green size=4><center>\u0bae\u0b9a\u0bcd\u0b9a \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd</center><br><br></font>\n" +
            "\n" +
            "<font color=green>&#x2728;</font> \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0 \u0bae\u0bc1\u0bb1\u0bc8\u0b95\u0bb3\u0bbf\u0bb2\u0bcd \u0ba8\u0bae\u0ba4\u0bc1 \u0b89\u0b9f\u0bb2\u0bbf\u0bb2\u0bcd \u0bae\u0b9a\u0bcd\u0b9a\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bcb\u0ba9\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b87\u0b9f\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b85\u0b9f\u0bbf\u0baa\u0bcd\u0baa\u0b9f\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bc8 \u0b9a\u0bca\u0bb2\u0bcd\u0bb2\u0bbf \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0bb1\u0bbe\u0bb0\u0bcd\u0b95\u0bb3\u0bcd. \u0b87\u0ba4\u0bc1 \u0b95\u0bbe\u0bb2\u0bae\u0bcd\u0b95\u0bbe\u0bb2\u0bae\u0bbe\u0b95 \u0ba8\u0b9f\u0bc8\u0bae\u0bc1\u0bb1\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd. \u0baa\u0bca\u0ba4\u0bc1\u0bb5\u0bbe\u0b95 \u0b9a\u0bbf\u0bb2\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0ba4\u0bbf\u0b9f\u0bc0\u0bb0\u0bcd \u0b85\u0ba4\u0bbf\u0bb0\u0bcd\u0bb7\u0bcd\u0b9f\u0bae\u0bcd, \u0baa\u0ba4\u0bb5\u0bbf, \u0b9a\u0bca\u0ba4\u0bcd\u0ba4\u0bc1 \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bc8, \u0b86\u0b9f\u0bae\u0bcd\u0baa\u0bb0 \u0bb5\u0bbe\u0bb4\u0bcd\u0b95\u0bcd\u0b95\u0bc8 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd \u0baa\u0bcb\u0ba4\u0bc1 \u0b85\u0bb5\u0bb0\u0bcd\u0b95\u0bb3\u0bc8 \u0bae\u0b9a\u0bcd\u0b9a\u0b95\u0bcd\u0b95\u0bbe\u0bb0\u0ba9\u0bcd \u0b8e\u0ba9\u0bcd\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bb3\u0bcd.<br><br>\n" +
            "\n" +
            "<font color=green>&#x2728;</font> \u0baa\u0bbf\u0bb1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd\u0baa\u0bcb\u0ba4\u0bc7 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0bae\u0b9a\u0bcd\u0b9a\u0bae\u0bcd \u0b9a\u0bbf\u0bb1\u0bc1\u0baa\u0bc1\u0bb3\u0bcd\u0bb3\u0bbf, \u0b95\u0b9f\u0bc1\u0b95\u0bb3\u0bb5\u0bc1, \u0bae\u0bbf\u0bb3\u0b95\u0bb3\u0bb5\u0bc1 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b85\u0ba4\u0bc8\u0bb5\u0bbf\u0b9f \u0baa\u0bc6\u0bb0\u0bbf\u0ba4\u0bbe\u0b95\u0b95\u0bcd\u0b95\u0bc2\u0b9f \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd. \u0b87\u0bb5\u0bc8 \u0bae\u0bb1\u0bc8\u0baf\u0bbe\u0ba4\u0bc1 \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bbe\u0bb2\u0bcd \u0b85\u0b99\u0bcd\u0b95 \u0b85\u0b9f\u0bc8\u0baf\u0bbe\u0bb3\u0bae\u0bbe\u0b95 \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bbf\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1.<br><br>\n" +
            "\n" +
            "<font color=green>&#x2728;</font> \u0b87\u0ba8\u0bcd\u0ba4 \u0bae\u0b9a\u0bcd\u0b9a\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0bbf\u0bb2\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b86\u0bb0\u0bae\u0bcd\u0baa \u0b95\u0bbe\u0bb2\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0b87\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bc7 \u0ba8\u0bb1\u0bcd\u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bc8\u0baf\u0bc1\u0bae\u0bcd, \u0baf\u0bcb\u0b95\u0b99\u0bcd\u0b95\u0bb3\u0bc8\u0baf\u0bc1\u0bae\u0bcd \u0b95\u0bca\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd.<br><br>\n" +
            "\n" +
            "<font color=green>&#x2728;</font> \u0b86\u0ba3\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bc6\u0ba3\u0bcd\u0b95\u0bb3\u0bcd \u0b85\u0bb5\u0bb0\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0b89\u0b9f\u0bb2\u0bbf\u0bb2\u0bcd \u0bb5\u0bb2\u0ba4\u0bc1 \u0b87\u0b9f\u0ba4\u0bc1 \u0baa\u0b95\u0bcd\u0b95\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0b8e\u0ba4\u0bcd\u0ba4\u0ba9\u0bc8 \u0bae\u0b9a\u0bcd\u0b9a\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b89\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bc8 \u0b85\u0bb1\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb5\u0ba4\u0bc1 \u0ba8\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1. \u0b86\u0ba3\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bb5\u0bb2\u0ba4\u0bc1 \u0baa\u0b95\u0bcd\u0b95\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bc1\u0bae\u0bcd, \u0baa\u0bc6\u0ba3\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b87\u0b9f\u0ba4\u0bc1 \u0baa\u0bbe\u0b95\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0bae\u0b9a\u0bcd\u0b9a\u0bae\u0bcd \u0b87\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0ba4\u0bc1\u0bae\u0bcd \u0baf\u0bcb\u0b95\u0bae\u0bcd \u0ba4\u0bb0\u0bc1\u0bae\u0bcd.</font></div></b><br><hr><br>";

    /**
     * Initializes the activity and its components.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_story);


        // Must exist before the title is read a few lines below.
        prefs = new PreferenceStore();
        toolbar = findViewById(R.id.app_bar);
        appBar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The title set here is the key that loadItems and onBindViewHolder later compare against.
        // If the stored text matches none of their fixed strings, no branch runs and the list
        // stays empty. It is set on both the toolbar and the support action bar so that
        // toolbar.getTitle() returns this same text.
        toolbar.setTitle(StringUtils.newBuilderFrom("").append(prefs.readString(this, "fess_title")).toString());
        getSupportActionBar().setTitle(StringUtils.newBuilderFrom("").append(prefs.readString(this, "fess_title")).toString());
        // Both bars take the same theme color so the header looks like one block.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // The helper must exist before loadItems queries it in either start path.
        dbHelper = new DatabaseHelper(this);
        recyclerView = findViewById(R.id.list);
        // The adapter is given the titles list itself, not a copy, so later clears and adds in
        // loadItems are seen by it.
        adapter = new ListAdapter(Kp_lists.this, titles);

        int numberOfColumns = 1;
        // A grid with one column lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
        recyclerView.setAdapter(adapter);

        adsLayout = findViewById(R.id.ads_lay);
        // The ad container from the shared layout stays hidden on this screen.
        adsLayout.setVisibility(View.GONE);

        // On the direct path, loadItems fills the list before the first layout pass, so no refresh
        // call is needed. The task path instead calls notifyDataSetChanged in onPostExecute,
        // because by then the adapter is already showing the empty list.
        if (prefs.readInt(this, "DB_MOVE_palan_1") == 0) {
            new DatabaseCopyTask().execute();
        } else {
            loadItems();
        }

    }

    /**
     * Closes the list cursor when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        // The cursor is still null if no query branch ran, for example for the fixed-items title,
        // an unmatched title, or when the screen closes before the copy task finishes.
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }

    /**
     * Handles back button press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles options menu item selection.
     *
     * @param item the selected menu item
     * @return the result of the superclass handler
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate. The item is still passed to the
        // superclass, and that result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads items based on the selected toolbar title and adds them to the lists.
     */
    public void loadItems() {
        // Each branch compares the full toolbar title for exact equality and then clears both
        // lists before adding rows, so a reload replaces the old rows instead of appending to
        // them. The queries run on the calling thread, which is the UI thread in both call paths.
        if (toolbar.getTitle().toString().equals("\u0b95\u0bbe\u0b95\u0bae\u0bcd \u0b95\u0bb0\u0bc8\u0baf\u0bc1\u0bae\u0bcd \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd")) {
            // Reads every row of table kaka, using the title column for display and the content
            // column for contents.
            cursor = dbHelper.cursor = dbHelper.getReadableDatabase().rawQuery("select * from kaka", null);
            titles.clear();
            contents.clear();
            // Rows are visited by position from 0 to getCount()-1. An empty table leaves both
            // lists empty, and a 3-row result adds 3 entries to each list in cursor order.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // The column name passed here picks which field becomes the row's display text.
                StringUtils.addCursorToList(cursor, "title", titles);
                contents.add(cursor.getString(cursor.getColumnIndex("content")));
            }
        }
        else if (toolbar.getTitle().toString().equals("\u0bb5\u0bbf\u0bb3\u0b95\u0bcd\u0b95\u0bc1 \u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd")) {
            // Same pattern as the branch above, but for table vilaku.
            cursor = dbHelper.cursor = dbHelper.getReadableDatabase().rawQuery("select * from vilaku", null);
            titles.clear();
            contents.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                StringUtils.addCursorToList(cursor, "title", titles);
                contents.add(cursor.getString(cursor.getColumnIndex("content")));
            }
        }
        else if (toolbar.getTitle().toString().equals("\u0bae\u0b9a\u0bcd\u0b9a \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd")) {
            // Only the distinct title values of mp are read, so contents receives the same text as
            // titles. For example, 40 rows that share 3 title values produce 3 list rows.
            cursor = dbHelper.cursor = dbHelper.getReadableDatabase().rawQuery("select distinct title from mp", null);
            titles.clear();
            contents.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                StringUtils.addCursorToList(cursor, "title", titles);
                contents.add(cursor.getString(cursor.getColumnIndex("title")));
            }
        }
        else if (toolbar.getTitle().toString().equals("\u0b86\u0ba3\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0bae\u0b9a\u0bcd\u0b9a \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd")) {
            // The SQL literal is the same fixed string this branch matched. Display text comes
            // from the pakam column, and contents from the contant column.
            cursor = dbHelper.cursor = dbHelper.getReadableDatabase().rawQuery("select * from  mp where title = '\u0b86\u0ba3\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0bae\u0b9a\u0bcd\u0b9a \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd'", null);
            titles.clear();
            contents.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                StringUtils.addCursorToList(cursor, "pakam", titles);
                contents.add(cursor.getString(cursor.getColumnIndex("contant")));
            }
        }
        else if (toolbar.getTitle().toString().equals("\u0baa\u0bc6\u0ba3\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0bae\u0b9a\u0bcd\u0b9a \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd")) {
            // Same as the branch above, but filtered by the other fixed title string.
            cursor = dbHelper.cursor = dbHelper.getReadableDatabase().rawQuery("select * from mp where title = '\u0baa\u0bc6\u0ba3\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0bae\u0b9a\u0bcd\u0b9a \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd'", null);
            titles.clear();
            contents.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                StringUtils.addCursorToList(cursor, "pakam", titles);
                contents.add(cursor.getString(cursor.getColumnIndex("contant")));
            }
        }
        else if (toolbar.getTitle().toString().equals("\u0ba4\u0bbe\u0bb0\u0bbe \u0baa\u0bb2\u0ba9\u0bcd")) {
            // This branch queries nothing and leaves the cursor field as it was. It adds three
            // fixed rows, each with contents text identical to its title.
            titles.clear();
            contents.clear();
            titles.add("\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0ba4\u0bbe\u0bb0\u0bbe \u0baa\u0bb2\u0ba9\u0bc8 \u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95");
            contents.add("\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0ba4\u0bbe\u0bb0\u0bbe \u0baa\u0bb2\u0ba9\u0bc8 \u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95");
            titles.add("\u0ba4\u0bbe\u0bb0\u0bbe \u0baa\u0bb2\u0ba9\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bcd \u0b8e\u0ba9\u0bcd\u0ba9 ?");
            contents.add("\u0ba4\u0bbe\u0bb0\u0bbe \u0baa\u0bb2\u0ba9\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bcd \u0b8e\u0ba9\u0bcd\u0ba9 ?");
            titles.add("\u0ba4\u0bbe\u0bb0\u0bbe \u0baa\u0bb2\u0ba9\u0bcd \u0b85\u0b9f\u0bcd\u0b9f\u0bb5\u0ba3\u0bc8");
            contents.add("\u0ba4\u0bbe\u0bb0\u0bbe \u0baa\u0bb2\u0ba9\u0bcd \u0b85\u0b9f\u0bcd\u0b9f\u0bb5\u0ba3\u0bc8");
        }
    }

    /**
     * ListAdapter class for displaying the list of items in the RecyclerView.
     */
    public class ListAdapter extends RecyclerView.Adapter {
        /** The screen this adapter belongs to, as the row listeners reach it. */
        public final Kp_lists activity = Kp_lists.this;


        /**
         * For this screen, this is the activity's titles list. getItemCount and onBindViewHolder
         * both read from it.
         */
        public ArrayList<String> items;
        public Context context;

        public ListAdapter(Context context, ArrayList<String> items) {
            this.items = items;
            this.context = context;
        }

        /**
         * Inflates the layout for the item view.
         * @param parent the parent view group
         * @param viewType the view type of the item
         * @return the view holder for the item
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, whatever the view type.
            View view = StringUtils.inflateView(parent, R.layout.kanavu_design_page2, parent, false);
            return new ItemHolder(view);
        }

        /**
         * Binds the data to the item view.
         * @param holder the view holder for the item
         * @param position the position of the item
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only returns ItemHolder instances, so this cast holds for every
            // row.
            ItemHolder itemHolder = (ItemHolder) holder;
            // The row text is taken directly from the item at this position.
            StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), items.get(position), itemHolder.titleView);
            // The position is captured when the row is bound and passed to the listener along with
            // this adapter.
            itemHolder.titleView.setOnClickListener(new NavigationClickListener(this, position));
            // The substring check is true for the three titles whose loadItems branches query
            // table mp, and false for the other three. When it is false, this method leaves the
            // image's visibility unchanged.
            if (toolbar.getTitle().toString().contains("\u0bae\u0b9a\u0bcd\u0b9a \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd")) {
                itemHolder.imageView.setVisibility(View.VISIBLE);
                if (items.get(position).equals("\u0bae\u0b9a\u0bcd\u0b9a \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd")) {
                    // The drawable is picked by exact row text. Text that matches none of these
                    // six strings leaves the image view's current drawable in place.
                    itemHolder.imageView.setImageResource(R.drawable.msas);
                }
                else if (items.get(position).equals("\u0b86\u0ba3\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0bae\u0b9a\u0bcd\u0b9a \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd")) {
                    itemHolder.imageView.setImageResource(R.drawable.msasthiram);
                }
                else if (items.get(position).equals("\u0baa\u0bc6\u0ba3\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0bae\u0b9a\u0bcd\u0b9a \u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd")) {
                    itemHolder.imageView.setImageResource(R.drawable.f_thalai);
                }
                else if (items.get(position).equals("\u0ba4\u0bb2\u0bc8")) {
                    itemHolder.imageView.setImageResource(R.drawable.m_thalai);
                }
                else if (items.get(position).equals("\u0b89\u0b9f\u0bb2\u0bcd")) {
                    itemHolder.imageView.setImageResource(R.drawable.f_udal);
                }
                else if (items.get(position).equals("\u0b95\u0bbe\u0bb2\u0bcd")) {
                    itemHolder.imageView.setImageResource(R.drawable.f_kal);
                }
            }
            // The image gets its own listener class, separate from the title's, with the same
            // captured position.
            itemHolder.imageView.setOnClickListener(new ListItemClickListener(this, position));
        }

        /**
         * ViewHolder for a list item.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {

            /**
             * The title of the item.
             */
            public TextView titleView;

            /**
             * The image of the item.
             */
            public ImageView imageView;

            /**
             * Initializes the ItemHolder.
             * @param itemView the view for the item
             */
            public ItemHolder(View itemView) {
                super(itemView);
                // Both child views are looked up once when the holder is built, not on each bind.
                this.titleView = itemView.findViewById(R.id.txt_tit);
                this.imageView = itemView.findViewById(R.id.imgg);
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the titles list, so it changes only after loadItems refills that
            // list and the adapter is notified.
            return this.items.size();
        }

        /**
         * Gives every position its own view type.
         */
        @Override
        public int getItemViewType(int position) {
            // Because each position returns a different type, a holder built for one position is
            // never rebound to another. onCreateViewHolder therefore runs once per row: with 5
            // rows, the types are 0 to 4 and 5 holders are created.
            return position;
        }
    }

    /**
     * Task run on first launch, before the items are loaded.
     */
    public class DatabaseCopyTask extends AsyncTask<String, Void, String> {
        /** The screen this task belongs to, as the copier it posts reaches it. */
        public final Kp_lists activity = Kp_lists.this;


        /**
         * Called before the task is executed.
         * Displays a progress dialog.
         */
        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground starts. The dialog is later dismissed
            // through the static CalendarUtils.progressDialog field, not through a reference kept
            // by this task.
            CalendarUtils.createProgressDialog(Kp_lists.this,
                    "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd  ...",
                    Boolean.FALSE).show();
        }

        /**
         * The task executed in the background.
         * Runs the copy on the background thread.
         */
        @Override
        public String doInBackground(String... strings) {
            // The copy runs here and finishes before onPostExecute loads the items.
            new DatabaseCopyRunnable(this).run();
            // The result is unused, since onPostExecute ignores its argument.
            return null;
        }

        /**
         * Called after the task is executed.
         * Dismisses the progress dialog and loads the items.
         */
        @Override
        public void onPostExecute(String strings) {
            // Runs on the UI thread after the copy has returned, so loadItems queries the copied
            // data.
            CalendarUtils.progressDialog.dismiss();
            loadItems();
            // The adapter was attached with an empty list in onCreate. Without this call, the rows
            // just added to titles would not be drawn.
            adapter.notifyDataSetChanged();
        }
    }
}
