/*
 * Shows a single-column list of entries for one topic, whose name is read from the preference key
 * "fess_title". onCreate picks one of two app bars based on that name and builds the adapter over
 * the keys and contents lists. It then fills them, either directly through loadList or, when the
 * integer preference "DB_MOVE_palan_1" is 0, by starting a LoaderThread that reports to a
 * UiHandler on the current looper. loadList maps each known topic name to a database query or a
 * fixed set of rows, refills both lists and notifies the adapter. The options menu offers one item
 * that stores a new topic name and opens JothidamActivity.
 */
package melveren.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.r_2;
import androidx.recyclerview.widget.GridLayoutManager;

import c10.DatabaseHelper;

import d10.LoaderThread;
import d10.UiHandler;

import e10.WordListAdapter;

import j4.HtmlFactory;

import java.util.ArrayList;

import jothidamQa.JothidamActivity;

import kq.Intrinsics;

import my.Constants;
import my.PrefsHelper;

import brinoria.tamilcalender.R;

import qy.KpAlphabetBinding;

import zv.ClickListener;

public final class KpLists extends AppCompatActivity {

    /**
     * View binding for the layout, assigned first thing in onCreate; read it through getBinding,
     * which throws if it is still unset.
     */
    public KpAlphabetBinding binding;
    /**
     * Created in onCreate and used for every read and write of the "fess_title" preference and the
     * load flag.
     */
    public PrefsHelper prefsHelper;
    public DatabaseHelper databaseHelper;

    /**
     * Built in onCreate over the topic name and the two lists below; read it through
     * getListAdapter.
     */
    public WordListAdapter listAdapter;
    /**
     * Last query result from loadList. It stays null for the topic that uses fixed rows, and it is
     * closed before each reload and in onDestroy.
     */
    public Cursor cursor;

    /**
     * Parallel lists: index i of keys and index i of contents describe the same row, so every
     * branch of loadList clears and appends to both together.
     */
    public final ArrayList<String> keys = new ArrayList<>();
    public final ArrayList<String> contents = new ArrayList<>();

    /**
     * Topic name captured once in onCreate. Later changes to the preference do not update it until
     * the activity is created again.
     */
    public String fessTitle = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = KpAlphabetBinding.inflate(getLayoutInflater());
        setContentView(getBinding().root);

        this.prefsHelper = new PrefsHelper();
        PrefsHelper prefs = this.prefsHelper;
        this.fessTitle = prefs.getString(this, "fess_title");

        // The lamp topic uses the plain app bar with a plain-text title. Every other topic uses
        // the second bar, where the title is prefixed with a "<b>" tag and passed through
        // HtmlFactory.
        if (Intrinsics.areEqual(this.fessTitle, "விளக்கு ஏற்றும் பலன்கள்")) {
            getBinding().plainAppBar.setVisibility(View.VISIBLE);
            getBinding().appBar.setVisibility(View.GONE);
            setSupportActionBar(getBinding().plainToolbar);
            ActionBar supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.o(true);
            ActionBar supportActionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar2);
            supportActionBar2.p(true);
            KpAlphabetBinding binding = getBinding();
            PrefsHelper prefs2 = this.prefsHelper;
            Intrinsics.checkNotNull(prefs2);
            binding.plainToolbar.setTitle(prefs2.getString(this, "fess_title"));
            ActionBar supportActionBar3 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar3);
            PrefsHelper prefs3 = this.prefsHelper;
            Intrinsics.checkNotNull(prefs3);
            supportActionBar3.w(prefs3.getString(this, "fess_title"));
        } else {
            getBinding().plainAppBar.setVisibility(View.GONE);
            getBinding().appBar.setVisibility(View.VISIBLE);
            setSupportActionBar(getBinding().toolbar);
            ActionBar supportActionBar4 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar4);
            supportActionBar4.o(true);
            ActionBar supportActionBar5 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar5);
            supportActionBar5.p(true);
            KpAlphabetBinding binding2 = getBinding();
            PrefsHelper prefs4 = this.prefsHelper;
            Intrinsics.checkNotNull(prefs4);
            Spanned fromHtml = HtmlFactory.Impl.fromHtml("<b>".concat(prefs4.getString(this, "fess_title")), 0);
            binding2.toolbar.setTitle(fromHtml);
            PrefsHelper prefs5 = this.prefsHelper;
            Intrinsics.checkNotNull(prefs5);
            HtmlFactory.Impl.fromHtml("<b>".concat(prefs5.getString(this, "fess_title")), 0);
            ActionBar supportActionBar6 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar6);
            PrefsHelper prefs6 = this.prefsHelper;
            Intrinsics.checkNotNull(prefs6);
            supportActionBar6.w(HtmlFactory.Impl.fromHtml("<b>".concat(prefs6.getString(this, "fess_title")), 0));
        }

        // The database helper and adapter must exist before loadList runs below, because loadList
        // queries through one and notifies the other.
        this.databaseHelper = new DatabaseHelper(this);
        this.listAdapter = new WordListAdapter(this, this.fessTitle, this.keys, this.contents);

        KpAlphabetBinding binding3 = getBinding();
        // A span count of 1 gives a single-column grid, so rows stack like a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        binding3.recyclerView.setLayoutManager(gridLayoutManager);

        KpAlphabetBinding binding4 = getBinding();
        WordListAdapter wordListAdapter = getListAdapter();
        binding4.recyclerView.setAdapter(wordListAdapter);
        getBinding().extraView.setVisibility(View.GONE);

        PrefsHelper prefs7 = this.prefsHelper;
        Intrinsics.checkNotNull(prefs7);
        String title = prefs7.getString(this, "fess_title");

        // This topic's rows are hard-coded in loadList and never touch the database, so it skips
        // the load-flag check.
        if (Intrinsics.areEqual(title, "தாரா பலன்")) {
            PrefsHelper prefs8 = this.prefsHelper;
            Intrinsics.checkNotNull(prefs8);
            loadList(prefs8.getString(this, "fess_title"));
        } else {
            PrefsHelper prefs8 = this.prefsHelper;
            Intrinsics.checkNotNull(prefs8);
            // A flag value of 0 routes loading through the background thread and handler instead
            // of calling loadList here.
            if (prefs8.getInt(this, "DB_MOVE_palan_1") == 0) {
                // Show a loading dialog while the loader thread runs and reports to the handler
                Constants.createLoadingDialog(this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
                // The handler is bound to the looper of the thread running onCreate; checkNotNull
                // throws if that thread has no looper.
                Looper myLooper = Looper.myLooper();
                Intrinsics.checkNotNull(myLooper);
                new LoaderThread(this, new UiHandler(this, myLooper)).start();
            } else {
                PrefsHelper prefs9 = this.prefsHelper;
                Intrinsics.checkNotNull(prefs9);
                loadList(prefs9.getString(this, "fess_title"));
            }
        }

        KpAlphabetBinding binding7 = getBinding();
        ClickListener clickListener = new ClickListener(this, 27);
        binding7.actionView.setOnClickListener(clickListener);
    }

    /**
     * Refills keys and contents for the topic named by str. A switch on str.hashCode() picks a
     * case, and each case re-checks equals, so a different string with the same hash falls through
     * to break. An unknown name leaves both lists and the adapter unchanged, but the old cursor is
     * still closed.
     */
    public final void loadList(final String str) {
        // Closing the previous result first keeps only one cursor open at a time, since the field
        // is about to be replaced.
        if (this.cursor != null) {
            this.cursor.close();
        }

        switch (str.hashCode()) {
            case -2138780121:
                if (str.equals("ஆண்களுக்கான மச்ச பலன்கள்")) {
                    this.cursor = this.databaseHelper.query("select * from  mp where title = 'ஆண்களுக்கான மச்ச பலன்கள்'");
                    this.keys.clear();
                    this.contents.clear();
                    // Rows are copied by absolute position from 0 to getCount() - 1. An empty
                    // result leaves both lists empty, and the adapter is still notified, so it
                    // shows no rows.
                    for (int i = 0; i < this.cursor.getCount(); i++) {
                        this.cursor.moveToPosition(i);
                        // For the two gender-filtered queries on mp, the key comes from column
                        // "pakam" and the text from column "contant". A missing column makes
                        // getColumnIndexOrThrow throw.
                        this.keys.add(this.cursor.getString(this.cursor.getColumnIndexOrThrow("pakam")));
                        this.contents.add(this.cursor.getString(this.cursor.getColumnIndexOrThrow("contant")));
                    }
                    getListAdapter().notifyDataSetChanged();
                    return;
                }
                break;
            case -1149704564:
                if (str.equals("காகம் கரையும் பலன்கள்")) {
                    this.cursor = this.databaseHelper.query("select * from kaka");
                    this.keys.clear();
                    this.contents.clear();
                    for (int i = 0; i < this.cursor.getCount(); i++) {
                        this.cursor.moveToPosition(i);
                        this.keys.add(this.cursor.getString(this.cursor.getColumnIndexOrThrow("title")));
                        this.contents.add(this.cursor.getString(this.cursor.getColumnIndexOrThrow("content")));
                    }
                    getListAdapter().notifyDataSetChanged();
                    return;
                }
                break;
            case -885816388:
                if (str.equals("மச்ச பலன்கள்")) {
                    // The general topic lists each distinct title in mp once. That title fills
                    // both key and content, so two rows with the same title yield one entry.
                    this.cursor = this.databaseHelper.query("select distinct title from mp");
                    this.keys.clear();
                    this.contents.clear();
                    for (int i = 0; i < this.cursor.getCount(); i++) {
                        this.cursor.moveToPosition(i);
                        this.keys.add(this.cursor.getString(this.cursor.getColumnIndexOrThrow("title")));
                        this.contents.add(this.cursor.getString(this.cursor.getColumnIndexOrThrow("title")));
                    }
                    getListAdapter().notifyDataSetChanged();
                    break;
                }
                break;
            case 105043332:
                if (str.equals("தாரா பலன்")) {
                    // No cursor is opened here, so the cursor field still holds the closed cursor
                    // from any earlier load.
                    this.keys.clear();
                    this.contents.clear();
                    // The first entry is added directly to both lists; r_2.i then receives both
                    // lists and further strings.
                    this.keys.add("இன்றைய தாரா பலனை பார்க்க");
                    this.contents.add("இன்றைய தாரா பலனை பார்க்க");
                    this.keys.add("தாரா பலன் என்றால் என்ன ?");
                    r_2.i(this.contents, "தாரா பலன் என்றால் என்ன ?",
                            this.keys,
                            "தாரா பலன் அட்டவணை",
                            "தாரா பலன் அட்டவணை");
                    getListAdapter().notifyDataSetChanged();
                    return;
                }
                break;
            case 1369975434:
                if (str.equals("விளக்கு ஏற்றும் பலன்கள்")) {
                    this.cursor = this.databaseHelper.query("select * from vilaku");
                    this.keys.clear();
                    this.contents.clear();
                    for (int i = 0; i < this.cursor.getCount(); i++) {
                        this.cursor.moveToPosition(i);
                        this.keys.add(this.cursor.getString(this.cursor.getColumnIndexOrThrow("title")));
                        this.contents.add(this.cursor.getString(this.cursor.getColumnIndexOrThrow("content")));
                    }
                    getListAdapter().notifyDataSetChanged();
                    return;
                }
                break;
            case 1548399505:
                if (str.equals("பெண்களுக்கான மச்ச பலன்கள்")) {
                    this.cursor = this.databaseHelper.query("select * from mp where title = 'பெண்களுக்கான மச்ச பலன்கள்'");
                    this.keys.clear();
                    this.contents.clear();
                    for (int i = 0; i < this.cursor.getCount(); i++) {
                        this.cursor.moveToPosition(i);
                        this.keys.add(this.cursor.getString(this.cursor.getColumnIndexOrThrow("pakam")));
                        this.contents.add(this.cursor.getString(this.cursor.getColumnIndexOrThrow("contant")));
                    }
                    getListAdapter().notifyDataSetChanged();
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releases the last query result before the activity is torn down; the null check covers
     * topics that never queried.
     */
    @Override
    public void onDestroy() {
        if (this.cursor != null) {
            this.cursor.close();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem findItem = menu.findItem(R.id.action_share);
        if (Intrinsics.areEqual(this.fessTitle, "விளக்கு ஏற்றும் பலன்கள்")) {
            findItem.setVisible(false);
        }
        findItem.setTitle("Search");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // The home (up) button just finishes this activity and does not change any preference.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        } else if (menuItem.getItemId() == R.id.action_share) {
            // Before opening the search screen, the stored topic is replaced and the stored search
            // text is cleared. The stored values change even when no network is found and nothing
            // opens.
            PrefsHelper prefs = this.prefsHelper;
            if (prefs != null) {
                prefs.putString(this, "fess_title", "ஜோதிட தேடல்");
            }
            PrefsHelper prefs2 = this.prefsHelper;
            if (prefs2 != null) {
                prefs2.putString(this, "Noti_Search_txt", "");
            }
            // Without a network, only a toast is shown and the activity stays open.
            if (Constants.isNetworkAvailable(this)) {
                startActivity(new Intent(this, JothidamActivity.class));
            } else {
                Constants.showToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Fails with an uninitialized-property exception when called before onCreate assigns binding;
     * the trailing throw null is never reached.
     */
    public final KpAlphabetBinding getBinding() {
        KpAlphabetBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Same guard as getBinding, for an adapter that only exists after onCreate builds it.
     */
    public final WordListAdapter getListAdapter() {
        WordListAdapter wordListAdapter = this.listAdapter;
        if (wordListAdapter != null) {
            return wordListAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        throw null;
    }
}
