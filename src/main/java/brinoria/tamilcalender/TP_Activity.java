/*
 * Builds a form with two name fields and two rasi/star spinner pairs, gen and ladi, filled from
 * the rasi_star table through CalendarDbHelper. Choosing a rasi re-queries that table and replaces
 * the matching star spinner's list, so a star can only be chosen after its rasi. On the OK button
 * the inputs are checked in a fixed order, each chosen pair is turned into a rasi_star id, and the
 * names, rasi, star and joined ids are written to PreferenceStore before porutham_view is started.
 * The ad banner is reloaded on every resume.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import raldatix.porutham_view;

public class TP_Activity extends AppCompatActivity {
    Spinner gen_rasi, gen_star, ladi_rasi, ladi_star;
    /**
     * Each spinner list holds a fixed prompt at index 0 followed by database values; rasi_str_ban
     * lines up with rasi spinner positions, while star_str_ban and star_str_ban1 leave out the
     * prompt, so star position p reads index p - 1.
     */
    String[] rasi_str, star_str, star_str1, rasi_str_ban, star_str_ban, star_str_ban1;
    CalendarDbHelper db;
    EditText gen_name, ladi_name;
    LinearLayout ads_lay;
    PreferenceStore sharedPreference;
    int gen_rasi_val = 0;
    int gen_star_val = 0;
    int ladi_rasi_val = 0;
    int ladi_star_val = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp);
        sharedPreference = new PreferenceStore();
        db = new CalendarDbHelper(this);

        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        gen_name = (EditText) findViewById(R.id.gen_name);
        ladi_name = (EditText) findViewById(R.id.ladi_name);
        gen_rasi = (Spinner) findViewById(R.id.gen_rasi);
        gen_star = (Spinner) findViewById(R.id.gen_star);
        ladi_rasi = (Spinner) findViewById(R.id.ladi_rasi);
        ladi_star = (Spinner) findViewById(R.id.ladi_star);
        Button but_ok = (Button) findViewById(R.id.but_ok);

        // The arrays are only built when the query returns rows; both rasi arrays get the same
        // values, so a rasi spinner position indexes rasi_str_ban directly, e.g. position 3 is the
        // third distinct rasi.
        Cursor c = db.getQry("select distinct rasi from rasi_star");
        if (c.getCount() != 0) {
            rasi_str = new String[c.getCount() + 1];
            rasi_str_ban = new String[c.getCount() + 1];
            rasi_str[0] = "தேர்வு செய்க";
            rasi_str_ban[0] = "தேர்வு செய்க";
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                rasi_str[i + 1] = c.getString(0);
                rasi_str_ban[i + 1] = c.getString(0);
            }
        }
        c.close();

        // Until a rasi is chosen, both star spinners show only the prompt entry.
        star_str = new String[1];
        star_str[0] = "தேர்வு செய்க";

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinitem, rasi_str);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spinitem, rasi_str);
        gen_rasi.setAdapter(adapter);
        ladi_rasi.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.spinitem, star_str);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, R.layout.spinitem, star_str);
        gen_star.setAdapter(adapter2);
        ladi_star.setAdapter(adapter3);

        gen_rasi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 looks up the prompt text itself as a rasi.
                Cursor c = db.getQry("select  star from rasi_star where rasi = '" + rasi_str_ban[i] + "'");
                if (c.getCount() != 0) {
                    star_str = new String[c.getCount() + 1];
                    star_str[0] = "தேர்வு செய்க";
                    // star_str_ban keeps only the database stars, one shorter than star_str, which
                    // is why the OK handler subtracts one from the star spinner position.
                    star_str_ban = new String[c.getCount()];

                    for (int x = 0; x < c.getCount(); x++) {
                        c.moveToPosition(x);
                        star_str[x + 1] = c.getString(0);
                        star_str_ban[x] = c.getString(0);
                    }
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, star_str);
                    gen_star.setAdapter(adapter2);
                } else {
                    // With no matching stars the gen star spinner falls back to the prompt alone,
                    // and position 0 is rejected by the OK checks.
                    star_str = new String[1];
                    star_str[0] = "தேர்வு செய்க";
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, star_str);
                    gen_star.setAdapter(adapter2);
                }
                c.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ladi_rasi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same lookup as the gen rasi listener, but it fills star_str1 and star_str_ban1,
                // so the ladi and gen star lists are kept apart.
                Cursor c = db.getQry("select  star from rasi_star where rasi = '" + rasi_str_ban[i] + "'");
                if (c.getCount() != 0) {
                    star_str1 = new String[c.getCount() + 1];
                    star_str_ban1 = new String[c.getCount()];
                    star_str1[0] = "தேர்வு செய்க";
                    for (int x = 0; x < c.getCount(); x++) {
                        c.moveToPosition(x);
                        star_str1[x + 1] = c.getString(0);
                        star_str_ban1[x] = c.getString(0);
                    }
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, star_str1);
                    ladi_star.setAdapter(adapter2);
                } else {
                    star_str = new String[1];
                    star_str[0] = "தேர்வு செய்க";
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, star_str);
                    ladi_star.setAdapter(adapter2);
                }
                c.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        but_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Checks run ladi name, rasi, star, then gen name, rasi, star; the first failing
                // one shows a centered toast and nothing is saved. A spinner left at position 0
                // counts as not chosen.
                if (ladi_name.getText().toString().length() == 0) {

                    CalendarUtils.showCenteredToast(TP_Activity.this, "மணமகளின் பெயரை பதிவு செய்யவும்"
                    );

                } else if (ladi_rasi.getSelectedItemPosition() == 0) {

                    CalendarUtils.showCenteredToast(TP_Activity.this, "மணமகளின் ராசியைத் தேர்வு செய்யவும்"
                    );

                } else if (ladi_star.getSelectedItemPosition() == 0) {

                    CalendarUtils.showCenteredToast(TP_Activity.this, "மணமகளின் நட்சத்திரத்தைத் தேர்வு செய்யவும்"
                    );

                } else if (gen_name.getText().toString().length() == 0) {

                    CalendarUtils.showCenteredToast(TP_Activity.this, "மணமகனின் பெயரை பதிவு செய்யவும்"
                    );

                } else if (gen_rasi.getSelectedItemPosition() == 0) {

                    CalendarUtils.showCenteredToast(TP_Activity.this, "மணமகனின் ராசியைத் தேர்வு செய்யவும்"
                    );

                } else if (gen_star.getSelectedItemPosition() == 0) {

                    CalendarUtils.showCenteredToast(TP_Activity.this, "மணமகனின் நட்சத்திரத்தைத் தேர்வு செய்யவும்"
                    );

                } else {
                    // Both ids start as "0" and stay "0" when no rasi_star row matches the chosen
                    // pair.
                    String gen_select_star = "0", ladi_select_start = "0";
                    // The star name is read at spinner position minus one to skip the prompt; e.g.
                    // gen star position 2 reads star_str_ban[1], the second star of the chosen
                    // rasi. Only the first returned id is used.
                    Cursor c = db.getQry("select  id from rasi_star where rasi = '" + rasi_str_ban[gen_rasi.getSelectedItemPosition()] + "'and star" +
                            " = '" + star_str_ban[gen_star.getSelectedItemPosition() - 1] + "'");
                    if (c.getCount() != 0) {
                        c.moveToFirst();
                        gen_select_star = c.getInt(0)+"";
                    }
                    c.close();
                    // The ladi lookup reads star_str_ban1, the array filled by the ladi rasi
                    // listener.
                    c = db.getQry("select  id from rasi_star where rasi = '" + rasi_str_ban[ladi_rasi.getSelectedItemPosition()] + "'and star" +
                            " = '" + star_str_ban1[ladi_star.getSelectedItemPosition() - 1] + "'");
                    if (c.getCount() != 0) {
                        c.moveToFirst();
                        ladi_select_start = c.getInt(0)+"";
                    }
                    c.close();
                    // The two ids are joined as text, ladi first, not added; ids 3 and 12 give
                    // "312", and an unmatched side leaves "0" in its place.
                    String porutham =ladi_select_start+gen_select_star;
                    // Values go into PreferenceStore under fixed keys; nothing is put into the
                    // Intent extras before porutham_view is started.
                    sharedPreference.putString(TP_Activity.this,"porutham",porutham);
                    sharedPreference.putString(TP_Activity.this,"gen_name",gen_name.getText().toString());
                    sharedPreference.putString(TP_Activity.this,"ladi_name",ladi_name.getText().toString());
                    sharedPreference.putString(TP_Activity.this,"gen_rasi",rasi_str_ban[gen_rasi.getSelectedItemPosition()]);
                    sharedPreference.putString(TP_Activity.this,"ladi_rasi",rasi_str_ban[ladi_rasi.getSelectedItemPosition()]);
                    sharedPreference.putString(TP_Activity.this,"gen_star",star_str_ban[gen_star.getSelectedItemPosition() - 1]);
                    sharedPreference.putString(TP_Activity.this,"ladi_star",star_str_ban1[ladi_star.getSelectedItemPosition() - 1]);
                    Intent i = new Intent(TP_Activity.this,porutham_view.class);
                    startActivity(i);
                }


            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume rather than once in onCreate, so the banner in ads_lay is
        // requested again each time the activity comes back to the front.
        CalendarUtils.loadGoogleAdBanner(this, ads_lay);

    }
}
