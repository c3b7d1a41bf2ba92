/*
 * Shows a screen with one tab per entry in tabNames, each backed by an AlphabetFragment that
 * receives its tab name as the "title" argument. onCreate wires the toolbar, tab strip and theme
 * colour, then builds the pager at once, or, while the preference DB_MOVE_palan_1 reads 0, first
 * runs DatabaseCopyTask, which shows a loading dialog, runs KanavuDbCopier off the main thread and
 * builds the pager in onPostExecute. setupViewPager fills the shared fragments and titles lists,
 * which TabPagerAdapter then reads by index. Each resume logs a screen-view event.
 */
package melveren.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.alphabet.AlphabetFragment;
import app.database.ui.KanavuDbCopier;

import brinoria.tamilcalender.R;

public class Main_kanavu extends AppCompatActivity {

    public Toolbar toolbar;
    public PreferenceStore preferences;
    public ViewPager viewPager;
    public FirebaseAnalytics analytics;
    public LinearLayout adsLayout;
    public TabLayout tabLayout;
    public AppBarLayout appBarLayout;

    /**
     * Filled by setupViewPager and read live by TabPagerAdapter; index i here matches index i in
     * titles.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public String[] tabNames = {"வகைகள்", "எழுத்து வாரியாக"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);

        preferences = new PreferenceStore();
        new CalendarDbHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setTitle("" + preferences.getString(this, "fess_title"));
        getSupportActionBar().setTitle("" + preferences.getString(this, "fess_title"));

        AppCompatSpinner spin = (AppCompatSpinner) findViewById(R.id.spin_year);
        spin.setVisibility(View.GONE);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab strip is linked before any adapter exists; its tabs appear from getPageTitle
        // once setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);

        // set the theme
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        adsLayout = findViewById(R.id.ads_lay);
        adsLayout.setVisibility(View.GONE);

        // Copy the database first if it has not been moved yet
        if (preferences.getInt(this, "DB_MOVE_palan_1") == 0) {
            new DatabaseCopyTask().execute(new String[0]);
        } else {
            setupViewPager(viewPager);
        }

    }

    public final void setupViewPager(ViewPager viewPager) {

        // Clearing first keeps a second call from doubling the tabs; with two tab names the lists
        // always end at size two.
        fragments.clear();
        titles.clear();
        for (int i = 0; i < tabNames.length; i++) {
            Fragment fragment = new AlphabetFragment();
            Bundle args = new Bundle();
            args.putString("title", tabNames[i]);
            fragment.setArguments(args);
            fragments.add(fragment);
            titles.add(tabNames[i]);
        }

        // Behavior 1 lets only the visible page's fragment reach the resumed state, while
        // neighbouring pages stay started.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
        // The lists must already be filled here, since the adapter reads them instead of copying
        // them.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the fragment manager reuses these objects rather
            // than creating new ones per position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish even after the default back handling, so this screen closes rather than
        // staying in the back stack.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Records a fixed screen name plus the runtime class name each time the screen returns to
        // the foreground.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_KANAVU_PALAN");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super has saved state, so a recreated activity gets an empty bundle and
        // onCreate rebuilds the tabs afresh.
        outState.clear();
    }

    public class DatabaseCopyTask extends AsyncTask<String, Void, String> {
        /** The screen this task belongs to, as the copier it posts reaches it. */
        public final Main_kanavu activity = Main_kanavu.this;


        @Override
        public void onPreExecute() {
            // Passing false makes the dialog non-cancelable, so the user waits until the copy
            // ends.
            CalendarUtils.showProgressDialog(Main_kanavu.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        public String doInBackground(String[] params) {
            // The copier runs here on the background thread and finishes before onPostExecute
            // sets up the tabs.
            new KanavuDbCopier(this).run();
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Closes the loading dialog before building the tabs; this runs on the main thread
            // after doInBackground returns.
            CalendarUtils.progressDialog.dismiss();
            setupViewPager(viewPager);
        }
    }
}
