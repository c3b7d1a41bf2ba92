/*
 * Lets the user pick one star from the rasi_star table and a radio choice, stores them, then opens
 * Star_porutham_list. onCreate reads every rasi_star row into two parallel arrays whose index 0 is
 * a prompt, so spinner position N maps to starNames[N] and starIds[N]. The Next click writes the
 * rasi, the star and the id under keys that Star_porutham_list reads back. Back navigation depends
 * on the Main_Daily_Click value, and each resume logs a screen view.
 */
package raldatix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;

public class Star_porutham extends AppCompatActivity {
    public Spinner starSpinner;

    public CalendarDbHelper database;
    public FirebaseAnalytics analytics;
    public PreferenceStore prefs;
    /**
     * Parallel arrays, one slot longer than the row count: slot 0 is the prompt, and slot i+1
     * holds the "rasi - star" label and the id of cursor row i.
     */
    public String[] starNames, starIds;

    public LinearLayout adsLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_porutham);
        prefs = new PreferenceStore();
        analytics = FirebaseAnalytics.getInstance(this);
        database = new CalendarDbHelper(this);

        starSpinner = findViewById(R.id.gen_star);
        adsLayout = findViewById(R.id.ads_lay);


        // Every row is loaded. The cursor is kept on the helper's field and closed once the loop
        // has copied it.
        database.cursor = database.getReadableDatabase().rawQuery("select * from rasi_star", null);
        if (database.cursor.getCount() != 0) {
            starNames = new String[database.cursor.getCount() + 1];
            starIds = new String[database.cursor.getCount() + 1];

            // index 0 holds the "please select" prompt
            starNames[0] = "தேர்வு செய்க";
            starIds[0] = "தேர்வு செய்க";

            for (int i = 0; i < database.cursor.getCount(); i++) {
                database.cursor.moveToPosition(i);
                // The label is built as rasi + " - " + star, so rasi "A" and star "B" give "A -
                // B". The click handler splits on that same separator to get the two parts back.
                starNames[i + 1] = database.cursor.getString(database.cursor.getColumnIndex("rasi")) + " - " + database.cursor.getString(database.cursor.getColumnIndex("star"));
                starIds[i + 1] = database.cursor.getString(database.cursor.getColumnIndex("id"));

            }
        }

        database.cursor.close();

        ArrayAdapter dataAdapter = new ArrayAdapter<>(this,
                R.layout.spinitem, starNames);
        starSpinner.setAdapter(dataAdapter);

        final AppCompatRadioButton radio1 = findViewById(R.id.rbk1);
        final AppCompatRadioButton radio2 = findViewById(R.id.rbk2);
        TextView nextbutt1 = findViewById(R.id.nextbutt1);
        nextbutt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Position 0 is the prompt, so the user is asked to choose a star instead of
                // moving on.
                if (starSpinner.getSelectedItemPosition() == 0) {
                    CalendarUtils.showCenteredToast(Star_porutham.this, "நட்சத்திரத்தைத் தேர்வு செய்யவும்");
                } else {
                    // Splits the label back into [rasi, star]. The regex "\\ - " matches the
                    // literal " - ".
                    String[] get_rasi = starNames[starSpinner.getSelectedItemPosition()].split("\\ - ");
                    // radio_val 1 is stored both for rbk1 and when neither button is checked, so
                    // only rbk2 yields 2. Star_porutham_list treats 1 as the chosen star being the
                    // woman's and 2 as it being the man's.
                    if (radio1.isChecked()) {
                        prefs.putInt2(Star_porutham.this, "radio_val", 1);
                    } else if (radio2.isChecked()) {
                        prefs.putInt2(Star_porutham.this, "radio_val", 2);
                    } else {
                        prefs.putInt2(Star_porutham.this, "radio_val", 1);
                    }

                    prefs.putString2(Star_porutham.this, "rasiii", get_rasi[0]);
                    prefs.putString2(Star_porutham.this, "starr", get_rasi[1]);
                    // The id at the same spinner position as the label lets the list screen find
                    // this star inside porutham.nid.
                    prefs.putString2(Star_porutham.this, "rasi_id", starIds[starSpinner.getSelectedItemPosition()]);
                    Intent nextpage = new Intent(Star_porutham.this, Star_porutham_list.class);
                    startActivity(nextpage);
                }

            }
        });


        // Ads are hidden on this screen unconditionally.
        adsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero closes this screen only. Any other value also reopens Main_open_new.
        if (prefs.getInt2(Star_porutham.this, "Main_Daily_Click") == 0) {
            finish();
        } else {
            Intent intent = new Intent(Star_porutham.this, Main_open_new.class);
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Screen name and class are sent as a SCREEN_VIEW event on every resume, not only on the
        // first create.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Porutham_Star");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

}
