/*
 * Shows a "Reports" screen with an up arrow and a two-tab TabLayout that stays hidden. frag_set
 * puts a report fragment into the container: at creation it is called with -1, which adds
 * Fragment_Normal_report. Selecting tab 0 removes the current fragment and replaces it with a
 * fresh normal report, and tab 1 adds Fragment_app_report. Pressing the up arrow finishes the
 * activity.
 */
package brinoria.localads_lib;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import brinoria.localads_lib.Fragment.Fragment_Normal_report;
import brinoria.localads_lib.Fragment.Fragment_app_report;

public class Main_Ads_report extends AppCompatActivity {
    public FrameLayout container;
    public SharedPreference sharedPreference;
    public Toolbar mToolbar;
    public AppBarLayout app_bar_lay;
    private TabLayout tabLayout;

    /**
     * Clears the container's views and then branches on pos. 0 removes the fragment found in the
     * container and replaces it; 1 adds the app report on top; any other value adds a normal
     * report. Exceptions are only printed, so a failed transaction leaves the container empty.
     */
    public void frag_set(int pos) {
        container.removeAllViews();
        try {
            FragmentTransaction fragmentTransaction;
            if (pos == 0) {
                Fragment fr = new Fragment_Normal_report();
                FragmentManager fm = getSupportFragmentManager();
                // drop the fragment currently in the container before replacing it
                FragmentTransaction removeTransaction = fm.beginTransaction();
                removeTransaction.remove(getSupportFragmentManager().findFragmentById(R.id.container));
                removeTransaction.commit();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The fragment's toString() is used as its tag.
                fragmentTransaction
                        .replace(R.id.container, fr, fr.toString());
            } else if (pos == 1) {
                Fragment fm = new Fragment_app_report();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.container, fm);
            } else {
                Fragment fm = new Fragment_Normal_report();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.container, fm);
            }
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_ads_report);
        sharedPreference = new SharedPreference();
        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("Reports");
        getSupportActionBar().setTitle("Reports");
        tabLayout = findViewById(R.id.tabs);
        container = findViewById(R.id.container);
        // The tabs are still built and wired, but hidden, so the user cannot switch tabs and only
        // the initial frag_set(-1) content is shown.
        tabLayout.setVisibility(View.GONE);
        TabLayout.Tab normal = tabLayout.newTab();
        normal.setText("Normal");
        tabLayout.addTab(normal);
        TabLayout.Tab application = tabLayout.newTab();
        application.setText("Application");
        tabLayout.addTab(application);
        // Called before the listener is registered, so adding the first tab, which selects it,
        // does not also trigger frag_set(0).
        frag_set(-1);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                frag_set(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it closes the screen, and the
        // call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
