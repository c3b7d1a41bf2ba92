/*
 * Builds a star picker screen. It reads every row of the rasi_star table and fills a spinner with
 * "rasi - star" labels, in Tamil or English depending on the saved "mat_lang" preference. It also
 * keeps a parallel array of row ids. The groom and bride radio buttons are handed to a
 * NextClickListener on the next button, and the window is marked secure. Back, either from the
 * toolbar arrow or the back key, closes the screen.
 */
package brinoria.matrimony_lib.porutham;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.CalendarDbHelper;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;


import ui.NextClickListener;

public final class Mat_Star_porutham extends AppCompatActivity {
    /**
     * Parallel arrays: index 0 holds the placeholder text in both, and index i+1 holds the label
     * and id of cursor row i, so a spinner position maps straight to an id.
     */
    public String[] rasi_star, rasi_id;
    public Mat_SharedPreference prefs;
    public Spinner gen_star_spinner;
    public CalendarDbHelper db;

    public final String[] getRasi_star() {
        return this.rasi_star;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mat_Star_porutham mat_activity_star_porutham = this;
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.mat_activity_star_porutham);

        View viewById0 = this.findViewById(R.id.toolbar);
        Toolbar toolbar_top = (Toolbar) viewById0;
        toolbar_top.setTitle(R.string.po_star);
        this.setSupportActionBar(toolbar_top);
        ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar is used without a null check because setSupportActionBar has just
        // installed the toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.prefs = new Mat_SharedPreference();
        this.db = new CalendarDbHelper(mat_activity_star_porutham);
        this.gen_star_spinner = (Spinner) this.findViewById(R.id.gen_star);
        CalendarDbHelper database = this.db;
        // The whole table is read once, and rows are copied in cursor order.
        Cursor c = database.rawQuery("select * from rasi_star");
        if (c.getCount() != 0) {
            // one extra slot for the "Select" placeholder
            String[] array = new String[c.getCount() + 1];
            this.rasi_star = array;
            array = new String[c.getCount() + 1];
            this.rasi_id = array;
            Mat_SharedPreference preferences = this.prefs;
            String lang = preferences.getString(mat_activity_star_porutham, "mat_lang");
            // StringsKt.equals with ignoreCase false is a null-safe, case-sensitive compare, so
            // only exactly "ta" selects Tamil and anything else, including null, falls to English.
            if (kotlin.text.StringsKt.equals(lang, "ta", false)) {
                this.getRasi_star()[0] = "தேர்வு செய்க";
                array = this.rasi_id;
                array[0] = "தேர்வு செய்க";
            } else {
                this.getRasi_star()[0] = "Select";
                array = this.rasi_id;
                array[0] = "Select";
            }

            int count = c.getCount();

            for (int i = 0; i < count; ++i) {
                c.moveToPosition(i);
                Mat_SharedPreference rowPrefs = this.prefs;
                // The language preference is read again on each row; it gives the same answer as
                // the check above unless the stored value changes.
                String language = rowPrefs.getString(mat_activity_star_porutham, "mat_lang");
                String value;
                if (kotlin.text.StringsKt.equals(language, "ta", false)) {
                    array = this.getRasi_star();
                    value = c.getString(c.getColumnIndexOrThrow("rasi"));
                    // For example, a row whose rasi is A and star is B becomes "A - B" at index
                    // i+1.
                    array[i + 1] = value + " - " + c.getString(c.getColumnIndexOrThrow("star"));
                } else {
                    array = this.getRasi_star();
                    value = c.getString(c.getColumnIndexOrThrow("eng_rasi"));
                    array[i + 1] = value + " - " + c.getString(c.getColumnIndexOrThrow("eng_star"));
                }

                array = this.rasi_id;
                value = c.getString(c.getColumnIndexOrThrow("id"));
                // The id column is stored at the same index as its label, keeping the two arrays
                // aligned.
                array[i + 1] = value;
            }
        }

        // The cursor can be closed here because every needed value has already been copied into
        // the arrays.
        c.close();

        // The spinner shows rasi_star, so position 0 is the placeholder and position p is cursor
        // row p-1.
        ArrayAdapter adapter = new ArrayAdapter(mat_activity_star_porutham, R.layout.mat_spinitem, this.getRasi_star());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = this.gen_star_spinner;
        spinner.setAdapter(adapter);
        View viewById1 = this.findViewById(R.id.rbk1);
        AppCompatRadioButton radio_groom = (AppCompatRadioButton) viewById1;
        View viewById2 = this.findViewById(R.id.rbk2);
        AppCompatRadioButton radio_bride = (AppCompatRadioButton) viewById2;
        View viewById3 = this.findViewById(R.id.nextbutt1);
        TextView txt_star = (TextView) viewById3;
        // The listener receives both radio buttons along with the constant 4.
        txt_star.setOnClickListener(
                new NextClickListener(mat_activity_star_porutham, radio_groom, radio_bride, 4));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes the activity, and the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; finishing and returning true consumes the event.
        if (keyCode == 4) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
