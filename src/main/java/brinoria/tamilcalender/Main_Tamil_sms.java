/*
 * Sets up the SMS category screen: a toolbar titled from the fess_title preference and coloured
 * with the theme colour, and a GridLayoutConfig fragment in the container. When DB_MOVE_sms is 0,
 * CopyDbTask copies the database behind a progress dialog and adds the content in onPostExecute;
 * otherwise the fragment is added directly, but only if the container is still empty. Every
 * onResume logs a screen-view event to Firebase Analytics.
 */
package brinoria.tamilcalender;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.ContainerFragmentRunnable;
import app.callbacks.DatabaseCopyRunnable;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilSmsDatabaseHelper;
import app.sms.GridLayoutConfig;

/**
 * Hosts the category grid (GridLayoutConfig) in R.id.container. On first run the database is copied first and the fragment
 * is added afterwards.
 */
public class Main_Tamil_sms extends AppCompatActivity {


    public static final int DEFAULT_FLAG = 0;

    public AppBarLayout appBar;
    public Toolbar toolbar;
    public PreferenceStore prefs;
    public FirebaseAnalytics mAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tms);

        prefs = new PreferenceStore();
        mAnalytics = FirebaseAnalytics.getInstance(this);


        TamilSmsDatabaseHelper dbHelper = new TamilSmsDatabaseHelper(Main_Tamil_sms.this);


        toolbar = (Toolbar) findViewById(R.id.app_bar);
        appBar = (AppBarLayout) findViewById(R.id.app_bar_lay);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The title is read from the same fess_title key used by the baby names screen, and
        // appending "" turns a null into the text "null" instead of passing null.
        toolbar.setTitle(prefs.getString2(Main_Tamil_sms.this, "fess_title") + "");
        getSupportActionBar().setTitle(prefs.getString2(Main_Tamil_sms.this, "fess_title") + "");
        // A stored value of 0, which includes a fresh install, takes the copy path, where the
        // fragment is added later by ContainerFragmentRunnable rather than by this branch.
        if (prefs.getInt2(Main_Tamil_sms.this, "DB_MOVE_sms") == 0) {
            new CopyDbTask().execute();
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            GridLayoutConfig fragment = new GridLayoutConfig();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }


        // Sets a flag in preferences that this screen has been opened, on every creation.
        prefs.putInt2(Main_Tamil_sms.this, "Main_Tamil_sms_go", 1);


        LinearLayout adView = (LinearLayout) findViewById(R.id.ads_lay);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_Tamil_sms.this));
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(Main_Tamil_sms.this));

    }


    /**
     * Menu item click functions
     *
     * @param item Menu Item
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up button is handled; it closes this screen, and every item is still passed to
        // the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a progress dialog while the database runnable runs, then shows the content.
     */
    public class CopyDbTask extends AsyncTask<String, Void, String> {
        /**
         * Exposes the enclosing activity as a field on the task; the task itself is what is handed
         * to DatabaseCopyRunnable and ContainerFragmentRunnable.
         */
        public final Main_Tamil_sms activity = Main_Tamil_sms.this;

        @Override
        public String doInBackground(final String... params) {
            // The copy runs here and finishes before onPostExecute shows the content.
            new DatabaseCopyRunnable(this).run();
            return null;
        }

        @Override
        public void onPostExecute(final String msg) {
            // dismiss the progress dialog
            CalendarUtils.progressDialog.dismiss();
            // onPostExecute already runs on the main thread, so runOnUiThread runs the runnable at
            // once rather than posting it for later.
            runOnUiThread(new ContainerFragmentRunnable(this));
        }

        @Override
        public void onPreExecute() {
            // The false argument is passed along with the loading message, and the dialog is
            // stored where onPostExecute can dismiss it through CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(Main_Tamil_sms.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The event records a fixed screen name together with this class's simple name,
        // "Main_Tamil_sms", as the screen class, and is sent again each time the screen resumes.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Main_Tamil_sms");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());

        mAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }


}
