/*
 * Shows one KuralListFragment tab page for each distinct pal_tamil value in the kural table. When
 * the DB_MOVE_kural preference is 0, onCreate starts DbCopyTask, which shows a progress dialog,
 * runs KuralDbInitTask off the main thread, and only then builds the pages. Otherwise the pages
 * are built at once. loadFragments fills the shared fragments and pageTitles lists that
 * KuralPagerAdapter reads, and the tabs are linked only after an adapter exists.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.CalendarUtils;
import app.callbacks.KuralDatabaseHelper;
import app.callbacks.KuralDbInitTask;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import kural.Set_daily_kural;

import app.calendar2.KuralListFragment;

public class Main_kural extends AppCompatActivity {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> pageTitles = new ArrayList<>();
    public PreferenceStore prefs;
    public Toolbar toolbar;
    public TabLayout tabLayout;

    public ViewPager viewPager;
    public KuralDatabaseHelper kuralDbHelper;
    public AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_festival);

        prefs = new PreferenceStore();
        kuralDbHelper = new KuralDatabaseHelper(this);
        toolbar = this.findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("" + prefs.getString2(Main_kural.this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString2(Main_kural.this, "fess_title"));

        ((AppCompatSpinner) findViewById(R.id.spin_year)).setVisibility(View.GONE);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = this.findViewById(R.id.viewpager);

        // loadFragments queries the kural table, so when the flag is 0 the pages wait for the
        // database task. This class reads the flag but never writes it.
        if (prefs.getInt2(this, "DB_MOVE_kural") == 0) {
            new DbCopyTask().execute();
        } else {
            loadFragments(viewPager);
            tabLayout.setupWithViewPager(viewPager);
        }

        // Written on every open, whichever branch ran above.
        prefs.putInt2(this, "Main_kural_go", 1);

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_kural.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Main_kural.this));

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.kural_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itmeid = item.getItemId();
        if (itmeid == android.R.id.home) {
            // Up finishes the screen, and the menu action below opens Set_daily_kural. Both cases
            // still fall through to super.
            finish();
        }

        if (item.getItemId() == R.id.action_noti) {

            Intent share = new Intent(this, Set_daily_kural.class);
            startActivity(share);

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Rebuilds the page lists from the database, one page per distinct pal_tamil in the order the
     * rows come back. Each value is used both as the fragment's "title" argument and as its tab
     * text. An empty result leaves both lists empty, so the pager has no pages. The cursor stays
     * open and is stored on the helper's cursor field.
     */
    public final void loadFragments(ViewPager viewPager) {
        fragments.clear();
        pageTitles.clear();
        KuralDatabaseHelper kuralDbHelper = this.kuralDbHelper;
        Cursor adhkarams = kuralDbHelper.getReadableDatabase().rawQuery("SELECT DISTINCT pal_tamil FROM kural order by id", null);
        kuralDbHelper.cursor = adhkarams;
        if (adhkarams.getCount() != 0) {

            // moveToPosition(i) before each read keeps row i, fragment i and title i aligned.
            for (int i = 0; i < adhkarams.getCount(); i++) {
                adhkarams.moveToPosition(i);
                Fragment fragment = new KuralListFragment();
                Bundle args = new Bundle();
                args.putString("title", adhkarams.getString(0));

                fragment.setArguments(args);

                fragments.add(fragment);
                pageTitles.add(adhkarams.getString(0));
            }


        }

        // A new adapter is set on each call, with behavior 1 so that only the visible page is
        // resumed.
        viewPager.setAdapter(new KuralPagerAdapter(getSupportFragmentManager(), 1));
    }

    /**
     * Its count, pages and titles all come from the activity's shared lists filled by
     * loadFragments.
     */
    public class KuralPagerAdapter extends FragmentPagerAdapter {

        public KuralPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LinearLayout adsLay = (LinearLayout) findViewById(R.id.ads_lay);
        // The shared layout's ad area is hidden on every resume, because this screen loads no ads
        // into it.
        adsLay.setVisibility(View.GONE);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops saved fragment state, so recreation rebuilds the pages
        // through onCreate.
        outState.clear();
    }

    /**
     * Runs the database step with a progress dialog. onPreExecute shows the dialog on the main
     * thread, doInBackground does the work, and onPostExecute removes the dialog and builds the
     * pages.
     */
    public class DbCopyTask extends AsyncTask<String, Void, String> {
        /**
         * The enclosing activity, kept on the task that is handed to KuralDbInitTask.
         */
        public final Main_kural activity = Main_kural.this;

        @Override
        public String doInBackground(String... params) {

            // The runnable runs here, on the background thread, before doInBackground returns,
            // so it has finished before onPostExecute runs.
            new KuralDbInitTask(DbCopyTask.this).run();
            return null;
        }

        @Override
        public void onPostExecute(final String result) {
            // This runs on the main thread after the background work, so the pager and tabs can be
            // touched here.
            CalendarUtils.progressDialog.dismiss();
            loadFragments(viewPager);
            tabLayout.setupWithViewPager(viewPager);
        }

        @Override
        public void onPreExecute() {
            CalendarUtils.showProgressDialog(Main_kural.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }
    }
}
