package melveren.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.database.ui.MainDbCopier;
import app.util.StringUtils;

import brinoria.tamilcalender.R;

/**
 * The "other palans" menu: each tapped row stores its tag as "fess_title" and opens the screen
 * that lists it (dreams, lizard omens, or the Kp_lists pages that pick their table by that title).
 */
public class Main_Activitys extends AppCompatActivity {

    public PreferenceStore prefs = new PreferenceStore();

    public void click_fun(View view) {
        String title = view.getTag().toString();
        prefs.putString2(Main_Activitys.this, "fess_title", title);
        Intent i;
        if (StringUtils.viewTagEquals(view, "கனவு பலன்கள்")) {
            i = new Intent(Main_Activitys.this, Main_kanavu.class);
        } else if (title.startsWith("பல்லி")) {
            i = new Intent(Main_Activitys.this, palli_lists.class);
        } else {
            i = new Intent(Main_Activitys.this, Kp_lists.class);
        }
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_palans);

        AppBarLayout app_bar_lay = findViewById(R.id.app_bar_lay);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("" + prefs.getString2(Main_Activitys.this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString2(Main_Activitys.this, "fess_title"));
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_Activitys.this));
        app_bar_lay.setBackgroundColor(CalendarUtils.getThemeColor(Main_Activitys.this));

        // palli.db is copied from the assets once; the screens opened from here then find the
        // flag set and read it directly.
        if (prefs.getInt2(Main_Activitys.this, "DB_MOVE_palan_1") == 0) {
            new DbMoveTask().execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class DbMoveTask extends AsyncTask<String, Void, String> {
        /** The screen this task belongs to, as the copier it posts reaches it. */
        public final Main_Activitys activity = Main_Activitys.this;

        @Override
        public void onPreExecute() {
            CalendarUtils.showProgressDialog(Main_Activitys.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        public String doInBackground(String... strings) {
            new MainDbCopier(this).run();
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            CalendarUtils.progressDialog.dismiss();
        }
    }
}
