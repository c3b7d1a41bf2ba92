/*
 * Shows a single list screen. onCreate sets up the same layout, database table, title and theme
 * colours as sytaria_main, adds two tabs but hides the tab bar, and puts a SytariaListFragment in
 * the container through loadFragment. The tab listener would only call loadFragment again, and the
 * home arrow finishes the screen.
 */
package sytaria;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.listeners2.SytariaListFragment;

import app.util.StringUtils;

import brinoria.tamilcalender.R;

/**
 * Second list screen opened from the fav menu item; it reuses sytaria_lay and the same database
 * table as sytaria_main.
 */
public class sytaria_main1 extends AppCompatActivity {
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public FrameLayout container;
    public TabLayout tabLayout;
    public PreferenceStore prefs = new PreferenceStore();
    /**
     * Used in onCreate only to create the table and closed there; onDestroy closes it if it is
     * still open.
     */
    public SQLiteDatabase database;

    /**
     * Every call puts a new SytariaListFragment in the container; the tab index is never used.
     */
    public void loadFragment() {
        // Clears plain child views first. The replace then swaps out any fragment already in the
        // container, and an exception is printed and swallowed.
        container.removeAllViews();
        try {
            SytariaListFragment usersFragment = new SytariaListFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentManager_1 = fragmentManager.beginTransaction();
            fragmentManager_1.replace(R.id.container, usersFragment);
            fragmentManager_1.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(brinoria.tamilcalender.R.layout.sytaria_lay);
        // Same file and table definition as sytaria_main; keep both statements identical.
        database = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id VARCHAR,types VARCHAR);");
        database.close();
        toolbar = (Toolbar) findViewById(brinoria.tamilcalender.R.id.app_bar);
        appBarLayout = findViewById(brinoria.tamilcalender.R.id.app_bar_lay);
        // The toolbar becomes the action bar so the home arrow reaches onOptionsItemSelected.
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The title comes from the same "fess_title" preference that sytaria_main uses.
        toolbar.setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(sytaria_main1.this, "fess_title")).toString());
        getSupportActionBar().setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(sytaria_main1.this, "fess_title")).toString());

        tabLayout = (TabLayout) findViewById(brinoria.tamilcalender.R.id.tabs);
        container = (FrameLayout) findViewById(R.id.container);
        StringUtils.addNamedTab(tabLayout, "தகவல்கள்");
        StringUtils.addNamedTab(tabLayout, "எனது பக்கம்");
        // The tab bar is hidden, so the list comes from the direct loadFragment call below rather
        // than from a tab selection.
        tabLayout.setVisibility(View.GONE);
        loadFragment();
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadFragment();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(listener);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu is inflated in this class, so home is the only item this method handles; super
        // still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The checks let this run whether or not onCreate already closed the handle.
        if (database != null && database.isOpen()) {
            database.close();
        }
        super.onDestroy();
    }
}
