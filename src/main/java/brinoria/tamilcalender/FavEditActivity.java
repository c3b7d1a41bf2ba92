/*
 * Shows the app's home buttons as a four-column grid so the user can choose favourites, search
 * them by key, and reset their saved choices. onCreate opens two stores: a CalendarDbHelper for
 * the btn_iem button table and the "myDB1" database that holds home_button_saved. It then binds
 * the views and listeners, and calls loadFavorites last. loadFavorites merges each shown button
 * with any saved row into the shared items list through addItem, then hands that list to a
 * FavoriteAdapter that receives this activity as its ItemChangeListener. The search watcher and
 * the Reset dialog both rebuild the adapter from the same items list.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import b.CloseClickListener;

import clicks.ClearClickListener;

import cursorutil.CursorReader;

import en.NavigationClickListener;

import helpers.FavoriteAdapter;
import helpers.ItemChangeListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class FavEditActivity extends AppCompatActivity implements ItemChangeListener {
    public FirebaseAnalytics analytics;
    /**
     * Handle on "myDB1", used for home_button_saved reads and deletes; db below answers the
     * btn_iem query instead.
     */
    public SQLiteDatabase database;
    /**
     * Shared backing list: loadFavorites fills it, updateItems overwrites entries by their
     * "position" key, and the search filter reads it. Each map's "position" equals its index
     * because entries are only appended after a clear.
     */
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    /**
     * Used here only to set the FAV_APP_EXIT flag after a reset.
     */
    public final PreferenceStore dragHelper = new PreferenceStore();
    public static final int DEFAULT_INDEX = 0;

    public TextView textWarning;
    public EditText searchEdit;

 
    public AppBarLayout appBarLayout;
    public CalendarDbHelper db;

    public CardView toastCrd;
    public Toolbar toolbar;
    public RecyclerView dragList;

    public final void addItem(String id, String catId, String title, String searchKey, String img1, String img2, String isShown, String hide) {
        // Entries with these titles are never offered in the favourites list
        String[] excludedTitles = {"Feedback", "உங்கள் சந்தேகம் / கருத்து", "Share", "Rateus", "விளம்பரத்தை நீக்க", "அமைப்புகள்", "New Theme / Old Theme"};
        // The match is exact and case-sensitive, so a title differing only in case or spacing is
        // still added.
        for (String excluded : excludedTitles) {
            if (Intrinsics.areEqual(excluded, title)) {
                return;
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The position is taken before the add, so the first accepted entry gets "0" and the next
        // "1". Excluded titles return earlier and use up no position, which keeps positions equal
        // to list indexes.
        hashMap.put("position", String.valueOf(this.items.size()));
        hashMap.put("id", id);
        hashMap.put("cat_id", catId);
        hashMap.put("title", title);
        hashMap.put("search_key", searchKey);
        hashMap.put("img1", img1);
        hashMap.put("img2", img2);
        hashMap.put("is_shown", isShown);
        hashMap.put("hide", hide);
        this.items.add(hashMap);
    }

  
    /**
     * Throws instead of returning null if called before onCreate assigns the grid view.
     */
    public final RecyclerView getDragList() {
        RecyclerView recyclerView = this.dragList;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dragList");
        throw null;
    }

  
    /**
     * Same guard as getDragList; the error message names the database file rather than the field.
     */
    public final SQLiteDatabase getDatabase() {
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase != null) {
            return sQLiteDatabase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("myDB1");
        throw null;
    }

    public final void loadFavorites() {
        // Clearing first restarts positions at 0; without it, a reload would append duplicates
        // with positions past the old entries.
        this.items.clear();

    
        CalendarDbHelper databaseHelper = this.db;
        if (databaseHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        // Only rows with is_shown = 1 are read; GROUP by title collapses rows sharing a title into
        // one, ordered by ascending id.
        Cursor c = databaseHelper.query(
                "select title, id, cat_id, search_key, img1,img2 from btn_iem where is_shown = 1 GROUP by title order by id asc");
        if (c.getCount() != 0) {
            int count = c.getCount();
            for (int i = 0; i < count; i++) {
                // Visits each grouped row in turn; the inner query below runs once per row.
                c.moveToPosition(i);
                // Saved state of the same button, if the user has stored one
                Cursor cursor = getDatabase().rawQuery("select  DISTINCT title, id, cat_id, img1,img2,hide from home_button_saved where title=?", new String[]{String.valueOf(c.getString(c.getColumnIndexOrThrow("title")))});
                // A saved row marks the entry as chosen. Only its hide column is taken, and the
                // other fields still come from the btn_iem row.
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    String string = c.getString(c.getColumnIndexOrThrow("id"));
                    Intrinsics.checkNotNullExpressionValue(string, "c.getString(c.getColumnIndexOrThrow(\"id\"))");
                    String string2 = CursorReader.readString(c, "cat_id", "c.getString(c.getColumnIndexOrThrow(\"cat_id\"))");
                    String string3 = CursorReader.readString(c, "title", "c.getString(c.getColumnIndexOrThrow(\"title\"))");
                    String string4 = CursorReader.readString(c, "search_key", "c.getString(c.getColumnIndexOrThrow(\"search_key\"))");
                    String string5 = CursorReader.readString(c, "img1", "c.getString(c.getColumnIndexOrThrow(\"img1\"))");
                    String string6 = CursorReader.readString(c, "img2", "c.getString(c.getColumnIndexOrThrow(\"img2\"))");
                    String string7 = CursorReader.readString(cursor, "hide", "c1.getString(c1.getColumnIndexOrThrow(\"hide\"))");
                    // For example, a title with a saved row whose hide is "1" becomes a map with
                    // is_shown "1" and hide "1".
                    addItem(string, string2, string3, string4, string5, string6, "1", string7);
                } else {
                    String string8 = CursorReader.readString(c, "id", "c.getString(c.getColumnIndexOrThrow(\"id\"))");
                    String string9 = CursorReader.readString(c, "cat_id", "c.getString(c.getColumnIndexOrThrow(\"cat_id\"))");
                    String string10 = CursorReader.readString(c, "title", "c.getString(c.getColumnIndexOrThrow(\"title\"))");
                    String string11 = CursorReader.readString(c, "search_key", "c.getString(c.getColumnIndexOrThrow(\"search_key\"))");
                    String string12 = CursorReader.readString(c, "img1", "c.getString(c.getColumnIndexOrThrow(\"img1\"))");
                    String string13 = CursorReader.readString(c, "img2", "c.getString(c.getColumnIndexOrThrow(\"img2\"))");
                    // Without a saved row, the entry is listed as not chosen, with is_shown and
                    // hide both "0".
                    addItem(string8, string9, string10, string11, string12, string13, "0", "0");
                }
                // The per-row cursor is closed inside the loop, so no more than one stays open at
                // a time.
                cursor.close();
            }
        }
        c.close();

     
        // A fresh adapter is built over the full list on every load, which also replaces any
        // filtered adapter set by the search box.
        FavoriteAdapter itemAdapter = new FavoriteAdapter(this.items, this, "FAV_EDIT", this);
        getDragList().setAdapter(itemAdapter);
    }

    // Writes edited entries back to the positions they were listed at
    @Override
    public final void updateItems(ArrayList<HashMap<String, String>> details) {
        Intrinsics.checkNotNullParameter(details, "details");
        int size = details.size();
        for (int i = 0; i < size; i++) {
            // A missing "position" fails checkNotNull, and a number outside the list size makes
            // set throw. For example, a detail with position "3" replaces items[3]. Entries from a
            // filtered view still carry their full-list position, so writes land in the right
            // place.
            String valueOf = details.get(i).get("position");
            Intrinsics.checkNotNull(valueOf);
            this.items.set(Integer.parseInt(valueOf), details.get(i));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_edit);
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(this)");
        this.analytics = instance;
        this.db = new CalendarDbHelper(this);
        // Mode 0 is Context.MODE_PRIVATE; the file is created if it does not exist yet.
        SQLiteDatabase openOrCreateDatabase = openOrCreateDatabase("myDB1", 0, null);
        Intrinsics.checkNotNullExpressionValue(openOrCreateDatabase, "openOrCreateDatabase(\"myDB1\", 0, null)");
        this.database = openOrCreateDatabase;

        View the_view = findViewById(R.id.app_bar);
        Intrinsics.checkNotNullExpressionValue(the_view, "findViewById(R.id.app_bar)");
        this.toolbar = (Toolbar) the_view;
        // Unlike the other views this one is not null-checked here; the check happens when its
        // colour is set.
        this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
        View the_view2 = findViewById(R.id.drag_list);
        Intrinsics.checkNotNullExpressionValue(the_view2, "findViewById(R.id.drag_list)");
        this.dragList = (RecyclerView) the_view2;
        View the_view3 = findViewById(R.id.toast_crd);
        Intrinsics.checkNotNullExpressionValue(the_view3, "findViewById(R.id.toast_crd)");
        this.toastCrd = (CardView) the_view3;
        View the_view4 = findViewById(R.id.textWarning);
        Intrinsics.checkNotNullExpressionValue(the_view4, "findViewById(R.id.textWarning)");
        this.textWarning = (TextView) the_view4;
        View the_view5 = findViewById(R.id.search_edit);
        Intrinsics.checkNotNullExpressionValue(the_view5, "findViewById(R.id.search_edit)");
        this.searchEdit = (EditText) the_view5;
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        // Must run before the getSupportActionBar calls below, which would otherwise return null
        // and fail checkNotNull.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar2 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar2);
        supportActionBar2.setHomeButtonEnabled(true);
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        // The same title goes on both the toolbar and the action bar so either one shows it.
        toolbar2.setTitle("விருப்பமான பட்டியலை உருவாக்க");
        ActionBar supportActionBar3 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar3);
        supportActionBar3.setTitle("விருப்பமான பட்டியலை உருவாக்க");
        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        // The toolbar and its surrounding app bar are given the same theme colour so they match.
        toolbar3.setBackgroundColor(CalendarUtils.getThemeColor(this));
        AppBarLayout appBarLayout = this.appBarLayout;
        Intrinsics.checkNotNull(appBarLayout);
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        Toolbar toolbar4 = this.toolbar;
        if (toolbar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        toolbar4.setNavigationOnClickListener(new NavigationClickListener(this));
        ((CardView) findViewById(R.id.close_card)).setOnClickListener(v -> finish());
        TextView textView = this.searchEdit;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchEdit");
            throw null;
        }
        // Only onTextChanged acts; the other two callbacks just check their argument.
        textView.addTextChangedListener(new TextWatcher() { 
            @Override
            public final void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            // Filters the list by search key; shows the warning when nothing matches
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                // Input that is only whitespace counts as empty and restores the full list.
                // Non-blank input is matched untrimmed, so leading spaces must also appear in the
                // key.
                if (StringsKt.trim((CharSequence) String.valueOf(s)).toString().length() > 0) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.clear();
                    int size = FavEditActivity.this.items.size();
                    for (int i = 0; i < size; i++) {
                        // Both sides are lower-cased with Locale.ROOT, so the match ignores case.
                        // For example, the query "PAL" matches a key "Rasi Palan".
                        String lowerCase = String.valueOf(FavEditActivity.this.items.get(i).get("search_key")).toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                        String lowerCase2 = String.valueOf(s).toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                        if (StringsKt.contains(lowerCase, lowerCase2, false)) {
                            arrayList.add(FavEditActivity.this.items.get(i));
                        }
                    }
                    if (arrayList.size() == 0) {
                        TextView warningView = FavEditActivity.this.textWarning;
                        if (warningView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textWarning");
                            throw null;
                        }
                        // With no matches, the warning replaces the grid.
                        warningView.setVisibility(View.VISIBLE);
                        FavEditActivity.this.getDragList().setVisibility(View.GONE);
                        return;
                    }

                    // The filtered list holds the same map objects as items, so edits made in it
                    // reach the full list through updateItems.
                    FavoriteAdapter itemAdapter = new FavoriteAdapter(arrayList, FavEditActivity.this, "FAV_EDIT", FavEditActivity.this);
                    FavEditActivity.this.getDragList().setAdapter(itemAdapter);
                    TextView warningView = FavEditActivity.this.textWarning;
                    if (warningView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("textWarning");
                        throw null;
                    }
                    warningView.setVisibility(View.GONE);
                    FavEditActivity.this.getDragList().setVisibility(View.VISIBLE);
                    return;
                }
         
                // With an empty query and nothing loaded, the warning is shown instead of an empty
                // grid.
                if (FavEditActivity.this.items.size() == 0) {
                    TextView warningView = FavEditActivity.this.textWarning;
                    if (warningView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("textWarning");
                        throw null;
                    }
                    warningView.setVisibility(View.VISIBLE);
                    FavEditActivity.this.getDragList().setVisibility(View.GONE);
                    return;
                }

                // With a cleared query, the grid goes back to the full list and the warning is
                // hidden.
                FavoriteAdapter itemAdapter2 = new FavoriteAdapter(FavEditActivity.this.items, FavEditActivity.this, "FAV_EDIT", FavEditActivity.this);
                FavEditActivity.this.getDragList().setAdapter(itemAdapter2);
                TextView warningView = FavEditActivity.this.textWarning;
                if (warningView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textWarning");
                    throw null;
                }
                warningView.setVisibility(View.GONE);
                FavEditActivity.this.getDragList().setVisibility(View.VISIBLE);
            }
        });
        getDragList().setVerticalScrollBarEnabled(true);
        // Four columns per row.
        getDragList().setLayoutManager(new GridLayoutManager(this, 4));

        View view = this.toastCrd;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toastCrd");
            throw null;
        }
        view.setOnClickListener(new ClearClickListener(this));
        // Must come last: it needs db, database and dragList already assigned, or the getters
        // throw.
        loadFavorites();
    }
 
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflater = getMenuInflater();
        int menu_id = R.menu.toolbar_menu_home_fav;
        menuInflater.inflate(menu_id, menu);
        // The info action is hidden, and the refresh action is relabelled "Reset" so it starts the
        // reset dialog handled below.
        MenuItem findItem = menu.findItem(R.id.action_info);
        menu.findItem(R.id.action_refresh).setTitle("Reset");
        findItem.setVisible(false);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.action_refresh) {
            // The dialog is reused with custom content; both action cards are made visible before
            // it is shown.
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // Colour 0 is fully transparent, so only the layout's own card shapes are visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.new_info_dialog);
            TextView tv_title = (TextView) dialog.findViewById(R.id.textTitle);
            TextView tv_content = (TextView) dialog.findViewById(R.id.textContent);
            TextView tv_ok = (TextView) dialog.findViewById(R.id.textView1);
            TextView tv_cancel = (TextView) dialog.findViewById(R.id.textView2);
            CardView card1 = (CardView) dialog.findViewById(R.id.card1);
            CardView card2 = (CardView) dialog.findViewById(R.id.card2);
            card1.setVisibility(View.VISIBLE);
            card2.setVisibility(View.VISIBLE);
   
            tv_title.setText("அறிவிப்பு");
            tv_content.setText("விருப்பமான பட்டியலை Reset செய்ய வேண்டுமா?");
            tv_ok.setText("ஆம்");
            tv_cancel.setText("இல்லை");
            tv_ok.setOnClickListener(v -> {
                // every saved button is dropped; the list screen reloads when it comes back
                getDatabase().execSQL("DELETE FROM home_button_saved");
                // Runs after the delete, so the flag is set only once the saved rows are gone.
                dragHelper.putBoolean(this, "FAV_APP_EXIT", true);
                // After the delete, every reloaded entry has is_shown "0" and hide "0".
                loadFavorites();
                dialog.dismiss();
            });
            tv_cancel.setOnClickListener(new CloseClickListener(dialog, 8));
            dialog.show();
        }
        // Falls through to the superclass for every item, including Reset, so the up button is
        // still handled there.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Closes the "myDB1" handle opened in onCreate before the activity is torn down; the null
        // check covers an onCreate that failed before opening it.
        if (this.database != null) {
            this.database.close();
        }
        super.onDestroy();
    }
}
