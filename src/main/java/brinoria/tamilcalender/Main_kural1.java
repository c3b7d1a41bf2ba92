/*
 * Shows one KuralFragment tab page for each distinct adhikarm_tamil value whose iyal_tamil equals
 * the stored "iyal" preference. onCreate runs that query, fills the shared fragments and
 * pageTitles lists that AdhikarmPagerAdapter reads, and opens the page whose name matches the
 * stored "adhikarm" preference. There is no database setup step and the year spinner is hidden.
 * Back and Up simply finish.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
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
import app.callbacks.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import kural.Set_daily_kural;

import app.calendar2.KuralFragment;

public class Main_kural1 extends AppCompatActivity {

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
        // The stored iyal value both titles the screen and filters the query below.
        toolbar.setTitle("" + prefs.getString2(Main_kural1.this, "iyal"));
        getSupportActionBar().setTitle("" + prefs.getString2(Main_kural1.this, "iyal"));

        ((AppCompatSpinner) findViewById(R.id.spin_year)).setVisibility(View.GONE);

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        viewPager = this.findViewById(R.id.viewpager);
        // The lists are cleared before the query fills them, so each row yields exactly one page.
        fragments.clear();
        pageTitles.clear();
        // Single quotes are doubled so the stored value stays inside the SQL string literal
        Cursor adhkarams = kuralDbHelper.queryDatabase("SELECT DISTINCT adhikarm_tamil FROM kural where iyal_tamil = '" + String.valueOf(prefs.getString2(this, "iyal")).replace("'", "''") + "' order by id");
        // index stays 0 when no row equals the stored adhikarm, so the first page opens. DISTINCT
        // keeps the names unique, so at most one row can match.
        int index = 0;
        if (adhkarams.getCount() != 0) {

            for (int i = 0; i < adhkarams.getCount(); i++) {
                adhkarams.moveToPosition(i);

                // Comparing against "" + value means a null column value is compared as the text
                // "null".
                if (prefs.getString2(this, "adhikarm").equals("" + adhkarams.getString(0))) {
                    index = i;
                }

                Fragment fragment = new KuralFragment();
                Bundle args = new Bundle();
                args.putString("title", adhkarams.getString(0));

                fragment.setArguments(args);
                fragments.add(fragment);
                pageTitles.add(adhkarams.getString(0));
            }


        }
        // Closed here because every value the pages need has already been copied into the lists
        // and fragment arguments.
        adhkarams.close();


        viewPager.setAdapter(new AdhikarmPagerAdapter(getSupportFragmentManager(), 1));
        // This call must follow setAdapter so the chosen page exists. For example, a match at row
        // 2 opens the third tab.
        viewPager.setCurrentItem(index);
        // The tabs are linked after the page is selected, so they start on the same position as
        // the pager.
        tabLayout.setupWithViewPager(viewPager);

        // Sets the same flag that the other kural screen writes when it opens.
        prefs.putInt2(this, "Main_kural_go", 1);

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_kural1.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Main_kural1.this));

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

    @Override
    public void onResume() {
        super.onResume();
        LinearLayout adsLay = (LinearLayout) findViewById(R.id.ads_lay);
        // Hidden on every resume, because this screen loads no ads.
        adsLay.setVisibility(View.GONE);
    }

    /**
     * Pages and titles are read live from the activity's lists, which onCreate fills once before
     * setting this adapter.
     */
    public class AdhikarmPagerAdapter extends FragmentPagerAdapter {

        public AdhikarmPagerAdapter(FragmentManager fm, int behavior) {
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dropping the saved bundle, fragment state included, makes a recreated activity query and
        // build its pages afresh.
        outState.clear();
    }

}
