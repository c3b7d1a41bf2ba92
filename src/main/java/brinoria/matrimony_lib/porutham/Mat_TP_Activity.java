/*
 * Sets up a screen for pairing a bride's star with a groom's star. It reads the label columns of
 * rasi_star for the chosen language and builds two "rasi - star" arrays, identical except for
 * their placeholder at index 0. These arrays feed the bride and groom spinners. A
 * SpinnerTouchListener is attached to the groom spinner, and a NextButtonListener with the
 * constant 14 is attached to the next button. The two name fields and the spinners are exposed as
 * public fields.
 */
package brinoria.matrimony_lib.porutham;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.CalendarDbHelper;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;

import listeners.NextButtonListener;


import touch.SpinnerTouchListener;

public final class Mat_TP_Activity extends AppCompatActivity {
    /**
     * name_edt1 is bound to namee1 and name_edt2 to namee.
     */
    public EditText name_edt1, name_edt2;
    public Mat_SharedPreference prefs;
    public CalendarDbHelper db;
    /**
     * Both arrays have length count+1. rasi_star starts with the bride placeholder and rasi_star1
     * starts with the groom placeholder.
     */
    public String[] rasi_star, rasi_star1;
    public String rasi_db = "";
    public String star_db = "";
    /**
     * ladi_star_spinner shows rasi_star (bride), and gen_star_spinner shows rasi_star1 (groom).
     */
    public Spinner ladi_star_spinner, gen_star_spinner;

    public final String[] getRasi_star() {
        return this.rasi_star;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.mat_porutham_parka);
        this.prefs = new Mat_SharedPreference();
        this.db = new CalendarDbHelper(this);

        this.name_edt1 = (EditText) this.findViewById(R.id.namee1);
        this.name_edt2 = (EditText) this.findViewById(R.id.namee);
        this.ladi_star_spinner = (Spinner) this.findViewById(R.id.ladi_star);
        this.gen_star_spinner = (Spinner) this.findViewById(R.id.gen_star);
        View viewById0 = this.findViewById(R.id.toolbar);
        Toolbar matItemToolbar = (Toolbar) viewById0;
        matItemToolbar.setTitle(R.string.po_porutham);
        this.setSupportActionBar(matItemToolbar);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        Spinner genStarSpinner = this.gen_star_spinner;
        // Only the groom spinner gets the touch listener.
        genStarSpinner.setOnTouchListener(new SpinnerTouchListener(this));
        Mat_SharedPreference preferences = this.prefs;
        String lang = preferences.getString(this, "mat_lang");
        if (kotlin.text.StringsKt.equals(lang, "ta", false)) {
            this.rasi_db = "rasi";
            this.star_db = "star";
        } else {
            this.rasi_db = "eng_rasi";
            this.star_db = "eng_star";
        }

        CalendarDbHelper database = this.db;
        // Only two columns are selected, so getString(0) and getString(1) are the rasi and star;
        // in English this reads "select eng_rasi,eng_star from rasi_star".
        Cursor c = database.rawQuery("select " + this.rasi_db + "," + this.star_db + " from rasi_star");
        if (c.getCount() != 0) {
            // one extra slot for the placeholder entry
            String[] array = new String[c.getCount() + 1];
            this.rasi_star = array;
            array = new String[c.getCount() + 1];
            this.rasi_star1 = array;
            String language = this.prefs.getString(this, "mat_lang");
            if (kotlin.text.StringsKt.equals(language, "ta", false)) {
                this.getRasi_star()[0] = "மணமகள் நட்சத்திரம்";
                array = this.rasi_star1;
                array[0] = "மணமகன் நட்சத்திரம்";
            } else {
                this.getRasi_star()[0] = "Bride's Star";
                array = this.rasi_star1;
                array[0] = "Groom's Star";
            }

            int count = c.getCount();

            for (int i = 0; i < count; ++i) {
                c.moveToPosition(i);
                String rasi = c.getString(0);
                String separator = " - ";
                String star = c.getString(1);
                // A row with rasi A and star B gives "A - B" at index i+1 in both arrays.
                this.getRasi_star()[i + 1] = rasi + separator + star;
                array = this.rasi_star1;
                rasi = c.getString(0);
                star = c.getString(1);
                array[i + 1] = rasi + separator + star;
            }
        }

        c.close();
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.mat_spinitem, this.getRasi_star());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner ladiSpinner = this.ladi_star_spinner;
        // The bride spinner is null-checked before use, while the groom spinner below is not.
        if (ladiSpinner != null) {
            ladiSpinner.setAdapter(adapter);
        }

        // A separate adapter lets each spinner show its own placeholder at position 0.
        adapter = new ArrayAdapter(this, R.layout.mat_spinitem, this.rasi_star1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner genSpinner = this.gen_star_spinner;
        genSpinner.setAdapter(adapter);
        View viewById1 = this.findViewById(R.id.nextbutt1);
        TextView nextButton = (TextView) viewById1;
        // The next button's listener is given this activity and the constant 14.
        nextButton.setOnClickListener(new NextButtonListener(this, 14));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; the screen finishes and the event is consumed.
        if (keyCode == 4) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
