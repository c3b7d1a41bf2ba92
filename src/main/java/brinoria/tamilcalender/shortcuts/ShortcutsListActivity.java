/*
 * Builds a four-column grid of shortcuts from shown rows of the helper's btn_iem table, minus
 * excluded titles, and lets the user search and open one. onCreate binds the views, then registers
 * the click and search listeners, then loads the data, then attaches the first adapter. Each row
 * becomes a string map in shortcutItems; its is_shown and hide flags come from any match in
 * home_button_saved in the local myDB1 database. The search field rebuilds the adapter on every
 * change from the same map objects. A tap starts ShortcutOpenActivity with the item's image name,
 * title and list position.
 */
package brinoria.tamilcalender.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shortcutgrid.ShortcutClickListener;
import shortcutgrid.ShortcutsAdapter;

import cursorutil.CursorReader;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.callbacks.CalendarDbHelper;

import brinoria.tamilcalender.R;

public final class ShortcutsListActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Local database myDB1, opened in onCreate and closed in onDestroy; it is read only for the
     * per-title saved flags in home_button_saved.
     */
    public SQLiteDatabase database;
    public EditText searchEdit;
    public TextView textWarning;
    public Toolbar toolbar;
    public CardView toastCard;
    public RecyclerView dragList;
    /**
     * One map per accepted shortcut, with keys position, id, cat_id, title, search_key, img1,
     * img2, is_shown and hide, all held as strings; filtered lists reuse these same map objects.
     */
    public final ArrayList<HashMap<String, String>> shortcutItems = new ArrayList<>();
    /**
     * Runs the btn_iem query that supplies the rows; it is separate from the myDB1 database field.
     */
    public CalendarDbHelper dbHelper;

    /**
     * Closes the screen; passing 0 for both animations turns off the exit transition.
     */
    private static void onNavigationClick(ShortcutsListActivity shortcutsListActivity, View view) {
        shortcutsListActivity.finish();
        shortcutsListActivity.overridePendingTransition(0, 0);
    }

    /**
     * Hides the toast card. It throws if called before onCreate assigns the card.
     */
    private static void onCloseCardClick(ShortcutsListActivity shortcutsListActivity, View view) {
        CardView cardView = shortcutsListActivity.toastCard;
        if (cardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toastCrd");
            throw null;
        }
        cardView.setVisibility(View.GONE);
    }

    /**
     * Turns one row into a map and appends it to shortcutItems unless the title is blocked. Every
     * argument is stored as given except img1, which is renamed first.
     */
    public final void addShortcut(String id, String catId, String title, String searchKey, String img1, String img2, String isShown, String hide) {
        // Titles that are never offered as shortcuts
        String[] blockedTitles = {"Feedback",
                "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0ba8\u0bcd\u0ba4\u0bc7\u0b95\u0bae\u0bcd / \u0b95\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1",
                "Share", "Rateus",
                "\u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba8\u0bc0\u0b95\u0bcd\u0b95",
                "\u0b85\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd", "Tracker",
                "\u0b9a\u0b95\u0bcd\u0b95\u0bb0\u0bae\u0bcd", "New Theme / Old Theme"};
        // The bound 9 is the length of blockedTitles. Keep it in step if titles are added or removed.
        // Matching is exact and case-sensitive.
        for (int i = 0; i < 9; i++) {
            if (Intrinsics.areEqual(blockedTitles[i], title)) {
                return;
            }
        }
        HashMap hashMap = new HashMap();
        // The position is the list size before the add, so it equals the map's index in
        // shortcutItems. Blocked titles return before this line, so the first accepted item gets
        // "0", the next "1", with no gaps.
        hashMap.put("position", String.valueOf(this.shortcutItems.size()));
        hashMap.put("id", id);
        hashMap.put("cat_id", catId);
        hashMap.put("title", title);
        hashMap.put("search_key", searchKey);
        // Four literal, case-sensitive replacements run in turn, each on the result of the one
        // before and on any occurrence. For example, "cash_book" becomes "cash_book_shortcut" and
        // "market" becomes "icon_market".
        hashMap.put("img1", StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(img1, "market", "icon_market", false), "petrol_prize", "petrol_prize_shortcut", false), "cash_book", "cash_book_shortcut", false), "tally_icon", "tally_icon_shortcut", false));
        hashMap.put("img2", img2);
        hashMap.put("is_shown", isShown);
        hashMap.put("hide", hide);
        this.shortcutItems.add(hashMap);
    }

    /**
     * Returns the grid view, or throws UninitializedPropertyAccessException if onCreate has not
     * assigned it yet; the search listener reads the view through this getter.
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
     * Same rule as getDragList: the warning text view must be assigned by onCreate before this is
     * called.
     */
    public final TextView getTextWarning() {
        TextView textView = this.textWarning;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("textWarning");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_shortcuts_list);
        FirebaseAnalytics.getInstance(this);
        this.dbHelper = new CalendarDbHelper(this);
        // Mode 0 is Context.MODE_PRIVATE, so the database file belongs to this app only.
        SQLiteDatabase openOrCreateDatabase = openOrCreateDatabase("myDB1", 0, null);
        Intrinsics.checkNotNullExpressionValue(openOrCreateDatabase, "openOrCreateDatabase(\"myDB1\", 0, null)");
        this.database = openOrCreateDatabase;
        View toolbarView = findViewById(R.id.app_bar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.app_bar)");
        this.toolbar = (Toolbar) toolbarView;
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
        View dragListView = findViewById(R.id.drag_list);
        Intrinsics.checkNotNullExpressionValue(dragListView, "findViewById(R.id.drag_list)");
        this.dragList = (RecyclerView) dragListView;
        View toastCardView = findViewById(R.id.toast_crd);
        Intrinsics.checkNotNullExpressionValue(toastCardView, "findViewById(R.id.toast_crd)");
        this.toastCard = (CardView) toastCardView;
        View textWarningView = findViewById(R.id.textWarning);
        Intrinsics.checkNotNullExpressionValue(textWarningView, "findViewById(R.id.textWarning)");
        this.textWarning = (TextView) textWarningView;
        View searchEditView = findViewById(R.id.search_edit);
        Intrinsics.checkNotNullExpressionValue(searchEditView, "findViewById(R.id.search_edit)");
        this.searchEdit = (EditText) searchEditView;
        // The nested null checks end in the throws at the bottom of the method. Each view was just
        // checked as non-null, so in practice control always reaches the final return.
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            setSupportActionBar(toolbar2);
            ActionBar supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar2);
            supportActionBar2.setHomeButtonEnabled(true);
            Toolbar toolbar3 = this.toolbar;
            if (toolbar3 != null) {
                // The bold HTML title is set on both the toolbar and the action bar, so either one
                // shows it bold.
                toolbar3.setTitle((CharSequence) HtmlCompat.fromHtml("<b>Create Shortcuts</b>", 0));
                ActionBar supportActionBar3 = getSupportActionBar();
                Intrinsics.checkNotNull(supportActionBar3);
                supportActionBar3.setTitle(HtmlCompat.fromHtml("<b>Create Shortcuts</b>", 0));
                CardView cardView = this.toastCard;
                if (cardView != null) {
                    cardView.setVisibility(View.GONE);
                    // This message is shown only by the search listener, when the query or the
                    // list gives no items.
                    getTextWarning().setText("\u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bc7\u0b9f\u0bbf\u0baf \u0bb5\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bc8 Shortcuts \u0baa\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bb2\u0bbf\u0bb2\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.");
                    Toolbar toolbar4 = this.toolbar;
                    if (toolbar4 != null) {
                        toolbar4.setNavigationOnClickListener(view -> onNavigationClick(this, view));
                        ((ImageView) findViewById(R.id.close_card)).setOnClickListener(view -> onCloseCardClick(this, view));
                        // Handles a grid tap: it logs three fields, then opens
                        // ShortcutOpenActivity for any item whose title is not empty.
                        ShortcutClickListener clickListener = new ShortcutClickListener() {
                            @Override
                            public final void onShortcutClick(HashMap<String, String> map) {
                                ShortcutsListActivity shortcutsListActivity = ShortcutsListActivity.this;
                                shortcutsListActivity.getClass();
                                PrintStream out = System.out;
                                out.println("ShortcutOpenActivity : " + map.get("img1"));
                                out.println("ShortcutOpenActivity : " + map.get("title"));
                                out.println("ShortcutOpenActivity : " + map.get("position"));
                                String title = map.get("title");
                                // A map with no title key makes this throw, so every item needs a
                                // title.
                                Intrinsics.checkNotNull(title);
                                if (title.length() > 0) {
                                    Intent intent = new Intent(shortcutsListActivity, ShortcutOpenActivity.class);
                                    StringBuilder sb2 = new StringBuilder();
                                    // StringBuilder.append of null adds the text "null", so a
                                    // missing img1 or position reaches the target as the string
                                    // "null", not as a null extra.
                                    sb2.append(map.get("img1"));
                                    intent.putExtra("img1", sb2.toString());
                                    StringBuilder sb3 = new StringBuilder();
                                    sb3.append(map.get("title"));
                                    intent.putExtra("title", sb3.toString());
                                    StringBuilder sb4 = new StringBuilder();
                                    sb4.append(map.get("position"));
                                    // The position goes out under the key "idd". Because it was
                                    // fixed in addShortcut, a tap in a filtered list still sends
                                    // the item's index in the full list.
                                    intent.putExtra("idd", sb4.toString());
                                    // The target starts a new task and this screen's task is cleared.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    shortcutsListActivity.startActivity(intent);
                                }
                            }
                        };
                        EditText editText = this.searchEdit;
                        if (editText != null) {
                            // Only onTextChanged does any work; the other two callbacks just check
                            // that their argument is not null.
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public final void afterTextChanged(Editable s) {
                                    Intrinsics.checkNotNullParameter(s, "s");
                                }

                                @Override
                                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    Intrinsics.checkNotNullParameter(s, "s");
                                }

                                @Override
                                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                                    Intrinsics.checkNotNullParameter(s, "s");
                                    // Trimming only decides whether to filter. An input made only
                                    // of spaces counts as empty and shows the full list.
                                    int length = StringsKt.trim((CharSequence) s.toString()).toString().length();
                                    ShortcutsListActivity activity = ShortcutsListActivity.this;
                                    if (length > 0) {
                                        // Filtering always runs over the full shortcutItems, never
                                        // over the result of the previous keystroke.
                                        ArrayList<HashMap<String, String>> filteredItems = new ArrayList<>();
                                        filteredItems.clear();
                                        int size = activity.shortcutItems.size();
                                        for (int i = 0; i < size; i++) {
                                            String searchKey = String.valueOf(activity.shortcutItems.get(i).get("search_key"));
                                            Locale locale = Locale.ROOT;
                                            String lowerKey = searchKey.toLowerCase(locale);
                                            Intrinsics.checkNotNullExpressionValue(lowerKey, "toLowerCase(...)");
                                            // The query used for matching is not trimmed. For
                                            // example, the input " rd" has trimmed length 2, so it
                                            // filters, but it matches only keys that contain " rd"
                                            // with the space. Locale.ROOT keeps the lowercasing
                                            // the same in every device locale.
                                            String lowerQuery = s.toString().toLowerCase(locale);
                                            Intrinsics.checkNotNullExpressionValue(lowerQuery, "toLowerCase(...)");
                                            // This is a substring match. String.valueOf turns a
                                            // missing search_key into "null", so such an item
                                            // matches queries like "ul".
                                            if (StringsKt.contains(lowerKey, lowerQuery, false)) {
                                                filteredItems.add(activity.shortcutItems.get(i));
                                            }
                                        }
                                        // With no matches, the grid is hidden but keeps its old
                                        // adapter; the warning is shown in its place.
                                        if (filteredItems.size() == 0) {
                                            activity.getTextWarning().setVisibility(View.VISIBLE);
                                            activity.getDragList().setVisibility(View.GONE);
                                        } else {
                                            // A new adapter is built on every matching keystroke
                                            // instead of updating the old one.
                                            ShortcutsAdapter adapter = new ShortcutsAdapter(filteredItems, activity, clickListener);
                                            activity.getDragList().setAdapter(adapter);
                                            activity.getTextWarning().setVisibility(View.GONE);
                                            activity.getDragList().setVisibility(View.VISIBLE);
                                        }
                                    } else if (activity.shortcutItems.size() == 0) {
                                        activity.getTextWarning().setVisibility(View.VISIBLE);
                                        activity.getDragList().setVisibility(View.GONE);
                                    } else {
                                        ShortcutsAdapter adapter = new ShortcutsAdapter(activity.shortcutItems, activity, clickListener);
                                        activity.getDragList().setAdapter(adapter);
                                        activity.getTextWarning().setVisibility(View.GONE);
                                        activity.getDragList().setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            getDragList().setVerticalScrollBarEnabled(true);
                            // The grid has four columns, so items fill rows of four.
                            getDragList().setLayoutManager(new GridLayoutManager((Context) this, 4));
                            // The list starts empty here so that positions given by addShortcut
                            // begin at 0.
                            this.shortcutItems.clear();
                            CalendarDbHelper databaseHelper = this.dbHelper;
                            if (databaseHelper != null) {
                                // GROUP BY title gives one row per title, so duplicate titles in
                                // btn_iem produce only one shortcut. Only rows with is_shown = 1
                                // are read.
                                Cursor cursor = databaseHelper.query("select title, id, cat_id, search_key, img1,img2 from btn_iem where is_shown = 1 GROUP by title order by id asc");
                                if (cursor.getCount() != 0) {
                                    int count = cursor.getCount();
                                    for (int i = 0; i < count; i++) {
                                        cursor.moveToPosition(i);
                                        // Eleven more titles are skipped here, on top of those in
                                        // addShortcut. Each comparison is exact and
                                        // case-sensitive, including any trailing space.
                                        if (!cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("\u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bb0\u0bcd / \u0b86\u0ba9\u0bcd\u0bae\u0bbf\u0b95 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd ")
                                                && !cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("\u0b9c\u0bbe\u0ba4\u0b95\u0bae\u0bcd \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bc0\u0b9f")
                                                && !cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("\u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd")
                                                && !cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("\u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b95\u0ba3\u0bbf\u0ba4\u0bcd\u0ba4\u0bb2\u0bcd")
                                                && !cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("\u0b9c\u0bbe\u0ba4\u0b95\u0bae\u0bcd \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f")
                                                && !cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("RD Calculator")
                                                && !cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("Price Per KG Calculator")
                                                && !cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("Om Sound")
                                                && !cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("\u0b89\u0bb3\u0bcd\u0bb3\u0bc2\u0bb0\u0bcd \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd")
                                                && !cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("\u0b9a\u0bc1\u0baf\u0bb5\u0bbf\u0bb5\u0bb0\u0bae\u0bcd")
                                                && !cursor.getString(cursor.getColumnIndexOrThrow("title")).equals("\u0bae\u0ba3\u0bbf\u0baf\u0bcb\u0b9a\u0bc8")) {
                                            SQLiteDatabase myDatabase = this.database;
                                            if (myDatabase != null) {
                                                // The title is passed as a bound argument, so titles
                                                // with quotes need no escaping.
                                                Cursor savedCursor = myDatabase.rawQuery("select  DISTINCT title, id, cat_id, img1,img2,hide from home_button_saved where title=?", new String[]{cursor.getString(cursor.getColumnIndexOrThrow("title"))});
                                                if (savedCursor.getCount() != 0) {
                                                    // If several saved rows share the title, only the
                                                    // first one's hide value is used; id, image names
                                                    // and the other fields still come from the btn_iem
                                                    // row.
                                                    savedCursor.moveToFirst();
                                                    String string = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                                                    Intrinsics.checkNotNullExpressionValue(string, "c.getString(c.getColumnIndexOrThrow(\"id\"))");
                                                    String catId = CursorReader.readString(cursor, "cat_id", "c.getString(c.getColumnIndexOrThrow(\"cat_id\"))");
                                                    String title = CursorReader.readString(cursor, "title", "c.getString(c.getColumnIndexOrThrow(\"title\"))");
                                                    String searchKey = CursorReader.readString(cursor, "search_key", "c.getString(c.getColumnIndexOrThrow(\"search_key\"))");
                                                    String img1 = CursorReader.readString(cursor, "img1", "c.getString(c.getColumnIndexOrThrow(\"img1\"))");
                                                    String img2 = CursorReader.readString(cursor, "img2", "c.getString(c.getColumnIndexOrThrow(\"img2\"))");
                                                    addShortcut(string, catId, title, searchKey, img1, img2, "1", CursorReader.readString(savedCursor, "hide", "c1.getString(c1.getColumnIndexOrThrow(\"hide\"))"));
                                                } else {
                                                    // A title with no saved row is still added, with
                                                    // is_shown and hide both "0".
                                                    addShortcut(CursorReader.readString(cursor, "id", "c.getString(c.getColumnIndexOrThrow(\"id\"))"), CursorReader.readString(cursor, "cat_id", "c.getString(c.getColumnIndexOrThrow(\"cat_id\"))"), CursorReader.readString(cursor, "title", "c.getString(c.getColumnIndexOrThrow(\"title\"))"), CursorReader.readString(cursor, "search_key", "c.getString(c.getColumnIndexOrThrow(\"search_key\"))"), CursorReader.readString(cursor, "img1", "c.getString(c.getColumnIndexOrThrow(\"img1\"))"), CursorReader.readString(cursor, "img2", "c.getString(c.getColumnIndexOrThrow(\"img2\"))"), "0", "0");
                                                }
                                                // Each lookup cursor is closed within the same loop
                                                // turn, so at most one is open at a time.
                                                savedCursor.close();
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("myDB1");
                                                throw null;
                                            }
                                        }
                                    }
                                }
                                cursor.close();
                                // This first adapter shows the full list before anything is typed;
                                // the return skips the throws that follow.
                                ShortcutsAdapter shortcutsAdapter = new ShortcutsAdapter(this.shortcutItems, this, clickListener);
                                getDragList().setAdapter(shortcutsAdapter);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("db");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("searchEdit");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toastCrd");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
        throw null;
    }

    @Override
    protected void onDestroy() {
        // The database is closed only when onCreate got far enough to open it.
        if (this.database != null) {
            this.database.close();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "InstanceState");
        super.onSaveInstanceState(bundle);
        // Clearing the bundle after super has written to it drops the saved view state. A
        // recreated screen starts with an empty search box and rebuilds its list from the
        // databases.
        bundle.clear();
    }
}
