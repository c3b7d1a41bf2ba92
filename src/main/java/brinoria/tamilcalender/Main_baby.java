/*
 * Shows a tabbed screen of baby-name lists. onCreate styles the toolbar with the theme color and a
 * stored title, and hides the year picker and ad area of the shared layout. setupViewPager then
 * builds one BabyNamesFragment per fixed label. BabyPagerAdapter reads the activity's fragments
 * and titles lists by position, so both lists are filled in matching order before the adapter is
 * set and the tabs are bound.
 */
package brinoria.tamilcalender;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.calendar2.BabyNamesFragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Main_baby extends AppCompatActivity {
    /**
     * Parallel to titles: index i holds the page whose tab label is titles[i], and
     * BabyPagerAdapter looks up both by the same position.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public TabLayout tabs;

    public ViewPager viewPager;

    public Toolbar toolbar;
    public AppBarLayout appBar;
    public PreferenceStore prefs;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reuses the festival layout, so its year spinner and ad container exist here too and are
        // hidden below because this screen uses neither.
        setContentView(R.layout.activity_festival);

        prefs = new PreferenceStore();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.app_bar);
        appBar = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Toolbar and action bar both show the string stored under fess_title, the same key the
        // festival screen reads for its title.
        toolbar.setTitle("" + prefs.getString2(this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString2(this, "fess_title"));


        AppCompatSpinner yearSpin = findViewById(R.id.spin_year);
        yearSpin.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        yearSpin.setVisibility(View.GONE);
        setupViewPager(viewPager);
        viewPager.setCurrentItem(0);

        tabs = findViewById(R.id.tabs);
        // Bound after the adapter is set, so the tab strip is built from getPageTitle with one tab
        // per label.
        tabs.setupWithViewPager(viewPager);
        LinearLayout ads_lay = findViewById(R.id.ads_lay);
        ads_lay.setVisibility(View.GONE);

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_baby.this));
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(Main_baby.this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // The up arrow closes the activity, but the item is still passed to super and its
            // return value is what the method returns.
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        // Logs a screen view on every resume, not only on first creation, naming the screen with a
        // TC_ prefix.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_" + Main_baby.class.getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empties the bundle after the framework has filled it, so a recreated activity receives
        // no saved fragment or view state and onCreate rebuilds all pages from scratch.
        outState.clear();


    }

    private void setupViewPager(ViewPager viewPager) {
        // Cleared first so a repeated call starts from empty lists instead of appending a second
        // set of five pages.
        fragments.clear();
        titles.clear();
        String[] monthList = {"தமிழ்", "வடமொழி", "ஆங்கிலம்", "முஸ்லிம்", "கிறிஸ்துவர்"};
        for (int i = 0; i < monthList.length; i++) {
            BabyNamesFragment item = new BabyNamesFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its label under the key title, and the same string becomes
            // its tab text.
            bundle.putString("title", monthList[i]);
            item.setArguments(bundle);
            fragments.add(item);
            titles.add(monthList[i]);
        }

        // 1: only the current fragment is resumed
        BabyPagerAdapter adapter = new BabyPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(adapter);
    }

    /**
     * Inner class so it can read the outer activity's lists; count, pages and titles all come from
     * them by position.
     */
    public class BabyPagerAdapter extends FragmentPagerAdapter {
        public BabyPagerAdapter(FragmentManager fm, int b) {
            super(fm, b);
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
            return titles.get(position);
        }
    }
}
