/*
 * Shows a two-tab screen whose pages come from a NotifyFragment and a VasthuFragment. onCreate
 * fills the parallel `fragments` and `pageTitles` lists, and the inner TabPagerAdapter reads both
 * by position. The toolbar title is read from the "fess_title" preference. The search action
 * writes that same key before starting Jothidam_Activity. Both the hardware back key and the
 * toolbar home button read "Main_Daily_Click" to decide whether Main_open_new is opened after this
 * screen closes.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.calendar2.NotifyFragment;
import app.calendar2.VasthuFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import jothidamQa.Jothidam_Activity;

public class Main_vasthunew extends AppCompatActivity {

    public PreferenceStore preferences;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public FirebaseAnalytics analytics;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout adsLayout;

    /**
     * Parallel to `pageTitles`: entry i of each list describes the same tab, so both must be added
     * in the same order and stay the same size for the adapter to index them.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> pageTitles = new ArrayList<>();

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
        getSupportActionBar().setHomeButtonEnabled(true);
        // Concatenating with "" turns the stored value into a String for the title; a null value
        // would appear as the text "null".
        toolbar.setTitle("" + preferences.getString2(this, "fess_title"));
        getSupportActionBar().setTitle("" + preferences.getString2(this, "fess_title"));

        AppCompatSpinner spn = findViewById(R.id.spin_year);
        // The shared activity_festival layout carries a year spinner that this screen does not
        // use, so it is hidden.
        spn.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        // Starting from empty lists keeps the two lists aligned before the two pages are appended
        // below.
        fragments.clear();
        pageTitles.clear();

        // Each fragment gets its tab label through the "title" argument, and the same string goes
        // into `pageTitles` so the tab text matches what the fragment receives.
        Fragment fragment1 = new NotifyFragment();
        Bundle args1 = new Bundle();
        args1.putString("title", "தகவல்கள்");
        fragment1.setArguments(args1);
        fragments.add(fragment1);
        pageTitles.add("தகவல்கள்");

        Fragment fragment2 = new VasthuFragment();
        Bundle args2 = new Bundle();
        args2.putString("title", "நாட்கள்");
        fragment2.setArguments(args2);
        fragments.add(fragment2);
        pageTitles.add("நாட்கள்");

        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page reaches the resumed state.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), 1));
        tabLayout = findViewById(R.id.tabs);
        // Creates one tab per adapter page, taking each label from getPageTitle, so it must run
        // after the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        adsLayout = findViewById(R.id.ads_lay);
        adsLayout.setVisibility(View.GONE);

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    @Override
    public void onBackPressed() {
        // The superclass handling runs first. The preference check below then decides whether
        // Main_open_new is started as this screen finishes.
        super.onBackPressed();
        // A value of 0 only closes this screen. Any other value closes it and opens Main_open_new in
        // its place.
        if (preferences.getInt2(this, "Main_Daily_Click") == 0) {
            finish();
        } else {
            Intent intent = new Intent(Main_vasthunew.this, Main_open_new.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar menu resource is shared, so the six items this screen does not handle are
        // hidden. Items such as info and search remain.
        getMenuInflater().inflate(R.menu.toolbar, menu);
        MenuItem backup = menu.findItem(R.id.action_backup);
        MenuItem all = menu.findItem(R.id.action_all);
        MenuItem no = menu.findItem(R.id.action_no);
        MenuItem save = menu.findItem(R.id.action_save);
        MenuItem refresh = menu.findItem(R.id.action_refresh);
        MenuItem delete = menu.findItem(R.id.action_delete);

        backup.setVisible(false);
        all.setVisible(false);
        no.setVisible(false);
        save.setVisible(false);
        refresh.setVisible(false);
        delete.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Mirrors onBackPressed so the up button and the back key lead to the same place. There is
        // no early return, so control continues to the later id checks and the superclass call.
        if (item.getItemId() == android.R.id.home) {
            if (preferences.getInt2(this, "Main_Daily_Click") == 0) {
                finish();
            } else {
                Intent intent = new Intent(Main_vasthunew.this, Main_open_new.class);
                finish();
                startActivity(intent);
            }

        }
        if (item.getItemId() == R.id.action_info) {
            // A fresh dialog is built on every info tap. Its cards and header take the current
            // theme color, the header text is hidden, and the send button only dismisses the
            // dialog.
            Dialog builder = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            builder.setContentView(R.layout.info_dia);
            Button changeLanguage = builder.findViewById(R.id.btnSend);
            TextView txtmsg = builder.findViewById(R.id.textt);
            CardView cancel_card = builder.findViewById(R.id.cancel_card);
            CardView ok_card = builder.findViewById(R.id.ok_card);
            TextView textView1 = builder.findViewById(R.id.textView1);
            cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
            ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
            textView1.setBackgroundColor(CalendarUtils.getThemeColor(this));
            textView1.setVisibility(View.GONE);
            txtmsg.setText("திரு கே ராமநாதன் அவர்களின் நேரடி பயிற்சி பெற்ற, தமிழகம் முழுவதும் உள்ள வாஸ்து ஆலோசகர்கள் இணைந்து மங்களம் கட்டிட ஆலோசனை மையம் வாயிலாக நமது சுடர் செயலி மூலமாக தங்களது படைப்புகளை வழங்குகிறார்கள்.");
            changeLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });

            // Skips showing the dialog while the activity is finishing, because it would otherwise
            // open a window for an activity that is going away.
            if (!isFinishing()) {
                builder.show();
            }

        }
        if (item.getItemId() == R.id.action_search) {
            // The title is stored before the network check, so it changes even when no connection
            // exists and Jothidam_Activity is not started.
            preferences.putString2(this, "fess_title", "ஜோதிட தேடல்");
            if (CalendarUtils.isNetworkConnected(this)) {
                startActivity(new Intent(this, Jothidam_Activity.class));
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Logs a screen-view event on every resume under a fixed screen name, with the activity's
        // simple class name as the screen class.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Vasthu");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drop the saved state so nothing is restored on recreation
        outState.clear();
    }

    /**
     * A non-static inner class, so it reads the activity's lists directly; the page count and
     * titles always follow whatever those lists hold.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // ViewPager asks only for positions below getCount, so the index stays within the
            // list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

    }
}
