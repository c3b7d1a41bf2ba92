/*
 * Shows the converter tabs for the category saved under the "fess_title" preference by
 * UnitActivity. onCreate reads that key repeatedly to set the title and tab mode, fill a
 * ConvertPagerAdapter with one titled fragment per unit kind, and then set tab icons by position.
 * Each fragment receives its tab title as a "title" argument. Swiping pages hides the soft
 * keyboard. Back and home both finish the screen, and clearing the saved state keeps old fragments
 * from being restored.
 */
package unitconverter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.converter.ConverterFragment;
import app.converter.InterestFragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

public class covertActivity extends AppCompatActivity {

    // Tab icons per category
    public int[] basicIcons = {
            R.drawable.t_length,
            R.drawable.t_area,
            R.drawable.t_weight,
            R.drawable.t_volume,
            R.drawable.angleconversion
    };

    public int[] livingIcons = {
            R.drawable.t_time,
            R.drawable.t_speed,
            R.drawable.t_interest,
            R.drawable.t_temp,
            R.drawable.cookingconversion
    };

    /**
     * Quantity has four entries, one fewer than Basic and Living, matching its four fragments.
     */
    public int[] quantityIcons = {
            R.drawable.t_fuel,
            R.drawable.t_binary,
            R.drawable.t_blood,
            R.drawable.t_data
    };

    /**
     * Science has six entries, matching its six fragments.
     */
    public int[] scienceIcons = {
            R.drawable.t_work,
            R.drawable.t_density,
            R.drawable.t_pressure,
            R.drawable.t_current,
            R.drawable.powerconversion,
            R.drawable.forceconversion
    };


    /**
     * Created in onCreate; it reads the category key that UnitActivity writes.
     */
    public PreferenceStore prefs;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ViewPager viewPager;
    public TabLayout tabLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.covert_main);


        this.prefs = new PreferenceStore();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(this, "fess_title")).toString());

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(StringUtils.newBuilderFrom("").append(prefs.getString2(this, "fess_title")).toString());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tabLayout = (TabLayout) findViewById(R.id.tabs);


        // Theming
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        tabLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // Quantity has few tabs, so they stay fixed; the other categories scroll
        if (prefs.getString2(this, "fess_title").equals("Quantity")) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Fragments are added to the adapter before it is set on the ViewPager, so getCount
        // already reflects the full category when paging starts.
        ConvertPagerAdapter adapter = new ConvertPagerAdapter(getSupportFragmentManager(), 1);// behavior 1: only the current fragment is resumed



        // Fragments for the chosen category
        if (prefs.getString2(this, "fess_title").equals("Basic")) {

            adapter.addFragment(new ConverterFragment(), "Length");
            adapter.addFragment(new ConverterFragment(), "Area");
            adapter.addFragment(new ConverterFragment(), "Weight");
            adapter.addFragment(new ConverterFragment(), "Volume");
            adapter.addFragment(new ConverterFragment(), "Angle");

        } else if (prefs.getString2(this, "fess_title").equals("Living")) {

            adapter.addFragment(new ConverterFragment(), "Time");
            adapter.addFragment(new ConverterFragment(), "Speed");
            // Living's third tab uses InterestFragment instead of ConverterFragment, and gets its
            // "title" argument in the same way.
            adapter.addFragment(new InterestFragment(), "Interest");
            adapter.addFragment(new ConverterFragment(), "Temp");
            adapter.addFragment(new ConverterFragment(), "Cooking");

        } else if (prefs.getString2(this, "fess_title").equals("Quantity")) {

            adapter.addFragment(new ConverterFragment(), "Fuel");
            adapter.addFragment(new ConverterFragment(), "Binary");
            adapter.addFragment(new ConverterFragment(), "Blood");
            adapter.addFragment(new ConverterFragment(), "Data");

        } else if (prefs.getString2(this, "fess_title").equals("Science")) {

            adapter.addFragment(new ConverterFragment(), "Work");
            adapter.addFragment(new ConverterFragment(), "Density");
            adapter.addFragment(new ConverterFragment(), "Pressure");
            adapter.addFragment(new ConverterFragment(), "Current");
            adapter.addFragment(new ConverterFragment(), "Power");
            adapter.addFragment(new ConverterFragment(), "Force");
        }


        viewPager.setAdapter(adapter);

        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, so the tabs
        // exist only after this call.
        tabLayout.setupWithViewPager(viewPager);


        // Tab icons for the chosen category
        if (prefs.getString2(this, "fess_title").equals("Basic")) {

            // getTabAt returns null for an index past the last tab. Any change to a category's
            // fragment list needs a matching change here and in its icon array.
            tabLayout.getTabAt(0).setIcon(basicIcons[0]);
            tabLayout.getTabAt(1).setIcon(basicIcons[1]);
            tabLayout.getTabAt(2).setIcon(basicIcons[2]);
            tabLayout.getTabAt(3).setIcon(basicIcons[3]);
            tabLayout.getTabAt(4).setIcon(basicIcons[4]);

        } else if (prefs.getString2(this, "fess_title").equals("Living")) {

            tabLayout.getTabAt(0).setIcon(livingIcons[0]);
            tabLayout.getTabAt(1).setIcon(livingIcons[1]);
            tabLayout.getTabAt(2).setIcon(livingIcons[2]);
            tabLayout.getTabAt(3).setIcon(livingIcons[3]);
            tabLayout.getTabAt(4).setIcon(livingIcons[4]);


        } else if (prefs.getString2(this, "fess_title").equals("Quantity")) {

            tabLayout.getTabAt(0).setIcon(quantityIcons[0]);
            tabLayout.getTabAt(1).setIcon(quantityIcons[1]);
            tabLayout.getTabAt(2).setIcon(quantityIcons[2]);
            tabLayout.getTabAt(3).setIcon(quantityIcons[3]);


        } else if (prefs.getString2(this, "fess_title").equals("Science")) {

            tabLayout.getTabAt(0).setIcon(scienceIcons[0]);
            tabLayout.getTabAt(1).setIcon(scienceIcons[1]);
            tabLayout.getTabAt(2).setIcon(scienceIcons[2]);
            tabLayout.getTabAt(3).setIcon(scienceIcons[3]);
            tabLayout.getTabAt(4).setIcon(scienceIcons[4]);
            tabLayout.getTabAt(5).setIcon(scienceIcons[5]);

        }


        // Hide the keyboard while the pages are swiped
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // onPageScrolled fires repeatedly during a swipe, so the hide request is issued
                // many times per page change; flag 0 sets no extra hide options.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Inner pager adapter that keeps fragments and titles in two parallel lists, so index i of one
     * always pairs with index i of the other.
     */
    public class ConvertPagerAdapter extends FragmentPagerAdapter {


        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public ConvertPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }


        // Adds a tab fragment and passes its title as argument
        public void addFragment(Fragment fragment, String title) {
            // Each fragment gets its tab title as the "title" argument, so one fragment class can
            // serve several unit kinds. For example, the Basic category adds five
            // ConverterFragment instances titled Length through Angle.
            Bundle args = new Bundle();
            args.putString("title", title);
            fragment.setArguments(args);
            fragments.add(fragment);
            // Adding to both lists together keeps getItem and getPageTitle aligned for every
            // position.
            titles.add(title);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored at that position, so each page is the fragment added in
            // that slot.
            return fragments.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the screen directly and returns true, so the superclass never handles
            // it.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        if (item.getItemId() == android.R.id.home) {
            // Only the home button finishes the screen; other items fall through to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();

        // This event sends only the class name, without the screen_name that UnitActivity adds.
        Bundle params = new Bundle();
        params.putString("screen_class", getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", params);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super drops the fragment and pager state it saved. A recreated
        // activity therefore builds fresh fragments from the preference instead of restoring the
        // old ones.
        outState.clear();
    }
}
