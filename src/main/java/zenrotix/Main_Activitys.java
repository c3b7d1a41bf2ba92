/*
 * Menu screen for four fixed categories. A tap stores a title string under fess_title and an id
 * under CategoryID in PreferenceStore, and lisst_Fragment reads those same two keys to pick its
 * rows. onCreate themes the toolbar. When the integer preference DB_MOVE_oline_data_info reads 0,
 * it starts CopyDatabaseTask. That task shows a progress dialog on the UI thread, runs
 * DatabaseCopyRunnable on the AsyncTask worker thread, then dismisses the dialog.
 */
package zenrotix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.util.StringUtils;

import database.DatabaseCopyRunnable;

import brinoria.tamilcalender.R;

public class Main_Activitys extends AppCompatActivity {

    public PreferenceStore Pstore = new PreferenceStore();

    // Stores the chosen category and its title, then opens the list screen.
    public void click_fun(View view) {

        // When the tag matches none of the four ids, neither key is written, yet the list screen
        // below still opens with whatever category was saved earlier.
        if (StringUtils.viewTagEquals(view, "1")) {
            Pstore.putString2(Main_Activitys.this, "fess_title", "ஆன்லைனில் பதிவு செய்யும் முறைகள்");
            Pstore.putString2(Main_Activitys.this, "CategoryID", "1");
        } else if (StringUtils.viewTagEquals(view, "2")) {
            Pstore.putString2(Main_Activitys.this, "fess_title", "புதிய கணக்கை திறக்கும் முறைகள்");
            Pstore.putString2(Main_Activitys.this, "CategoryID", "2");
        } else if (StringUtils.viewTagEquals(view, "3")) {
            Pstore.putString2(Main_Activitys.this, "fess_title", "பயணச்சீட்டு முன்பதிவு");
            Pstore.putString2(Main_Activitys.this, "CategoryID", "3");
        } else if (StringUtils.viewTagEquals(view, "4")) {
            Pstore.putString2(Main_Activitys.this, "fess_title", "கட்டணம் செலுத்தும் முறைகள்");
            Pstore.putString2(Main_Activitys.this, "CategoryID", "4");
        }
        Intent i = new Intent(Main_Activitys.this, lisst_Fragment.class);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activitys);

        AppBarLayout app_bar_lay = findViewById(R.id.app_bar_lay);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The "" prefix turns a null preference into the text "null" instead of throwing, and the
        // title is set again on the action bar below.
        toolbar.setTitle("" + Pstore.getString2(Main_Activitys.this,"fess_title"));
        getSupportActionBar().setTitle(StringUtils.newBuilderFrom("").append(Pstore.getString2(Main_Activitys.this, "fess_title")).toString());

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_Activitys.this));
        app_bar_lay.setBackgroundColor(CalendarUtils.getThemeColor(Main_Activitys.this));


        // Only a stored 0 starts the copy; onCreate itself never writes this key, so the copy runs
        // again on every creation until some other code stores a non-zero value.
        if (Pstore.getInt2(getApplicationContext(), "DB_MOVE_oline_data_info") == 0){
            new CopyDatabaseTask().execute();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * doInBackground runs the copy itself on the background thread.
     */
    public class CopyDatabaseTask extends AsyncTask<String, Void, String> {
        /**
         * Public handle to the enclosing activity; DatabaseCopyRunnable is given the task itself
         * and can reach the activity through this field.
         */
        public final Main_Activitys mainActivity = Main_Activitys.this;

        @Override
        public void onPreExecute() {
            // The dialog is later closed through the static CalendarUtils.progressDialog field,
            // not through the instance returned here.
            CalendarUtils.showProgressDialog(Main_Activitys.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        public String doInBackground(String... strings) {

            // run() is called directly, so the copy runs synchronously on the AsyncTask worker
            // thread and no extra thread is started.
            new DatabaseCopyRunnable(CopyDatabaseTask.this).run();

            return null;
        }

        @Override
        public void onPostExecute(String page_name) {
            // Runs on the UI thread once doInBackground returns; its null result is ignored.
            CalendarUtils.progressDialog.dismiss();

        }

    }
}
