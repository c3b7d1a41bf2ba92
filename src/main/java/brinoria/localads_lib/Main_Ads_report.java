package brinoria.localads_lib;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import g.b.c.i_2;
import g.n.b.a_2;
import g.n.b.q_2;

import brinoria.localads_lib.Fragment.Fragment_Normal_report;
import brinoria.localads_lib.Fragment.Fragment_app_report;

public class Main_Ads_report extends i_2 {
    public FrameLayout container;
    public SharedPreference sharedPreference;
    public Toolbar mToolbar;
    public AppBarLayout app_bar_lay;
    private TabLayout tabLayout;

    public void frag_set(int pos) {
        container.removeAllViews();
        try {
            a_2 fragmentTransaction;
            if (pos == 0) {
                Fragment fr = new Fragment_Normal_report();
                q_2 fm = getSupportFragmentManager();
                // drop the fragment currently in the container before replacing it
                a_2 removeTransaction = new a_2(fm);
                removeTransaction.h(getSupportFragmentManager().H(R.id.container));
                removeTransaction.e();
                fragmentTransaction = new a_2(
                        getSupportFragmentManager());
                fragmentTransaction
                        .i(R.id.container, fr, fr.toString());
            } else if (pos == 1) {
                Fragment fm = new Fragment_app_report();
                fragmentTransaction = new a_2(
                        getSupportFragmentManager());
                fragmentTransaction.b(R.id.container, fm);
            } else {
                Fragment fm = new Fragment_Normal_report();
                fragmentTransaction = new a_2(
                        getSupportFragmentManager());
                fragmentTransaction.b(R.id.container, fm);
            }
            fragmentTransaction.e();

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
        getSupportActionBar().m(true);
        getSupportActionBar().n(true);
        mToolbar.setTitle("Reports");
        getSupportActionBar().s("Reports");
        tabLayout = findViewById(R.id.tabs);
        container = findViewById(R.id.container);
        tabLayout.setVisibility(View.GONE);
        TabLayout.g_2 normal = tabLayout.i();
        normal.d("Normal");
        tabLayout.a(normal);
        TabLayout.g_2 application = tabLayout.i();
        application.d("Application");
        tabLayout.a(application);
        frag_set(-1);
        TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
            @Override
            public void onTabSelected(TabLayout.g_2 tab) {
                frag_set(tab.d);
            }

            @Override
            public void onTabUnselected(TabLayout.g_2 tab) {

            }

            @Override
            public void onTabReselected(TabLayout.g_2 tab) {

            }
        };
        // register the tab listener only once
        if (!tabLayout.I.contains(tabSelectedListener)) {
            tabLayout.I.add(tabSelectedListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
