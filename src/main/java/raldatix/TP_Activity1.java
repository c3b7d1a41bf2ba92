/*
 * Lets the user pick a star entry and an optional name for each of two people, then stores those
 * choices in preferences and opens porutham_view. onCreate reads every rasi/star row into two
 * label arrays and binds them to the two spinners. The Next click handler stops while either
 * spinner is on its prompt entry. Otherwise it splits the chosen labels back into rasi and star,
 * saves them with the names, looks up each pair's id in rasi_star, and saves both ids under
 * "porutham".
 */
package raldatix;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarDbHelper;

import app.util.StringUtils;
import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;

public class TP_Activity1 extends BaseActivity {


    /**
     * Spinner labels: index 0 holds a fixed prompt and index i+1 holds table row i as "rasi -
     * star", so a spinner position is also the array index of its label.
     */
    public String[] ladiStars;
    public String[] genStars;

    public EditText genNameInput, ladiNameInput;
    public PreferenceStore prefs;
    public CalendarDbHelper db;

    public Spinner ladiStarSpinner, genStarSpinner;
    public LinearLayout adsLayout;

    public FirebaseAnalytics analytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tp2);

        prefs = new PreferenceStore();
        analytics=FirebaseAnalytics.getInstance(this);

        db=new CalendarDbHelper(this);

        adsLayout=findViewById(R.id.ads_lay);

        genNameInput=findViewById(R.id.namee1);
        ladiNameInput=findViewById(R.id.namee);

        ladiStarSpinner=findViewById(R.id.ladi_star);
        genStarSpinner=findViewById(R.id.gen_star);

        Cursor cursor;
        SQLiteDatabase DB_finish = db.getReadableDatabase();
        cursor = DB_finish.rawQuery("select  rasi,star from rasi_star", null);

        // The helper's cursor field is set to this same cursor, so the count check below reads the
        // same rows.
        db.cursor = cursor;

        // One slot more than the row count leaves room for the prompt at index 0; for example 3
        // rows give arrays of length 4, filled at indices 1 to 3.
        int len = 1+cursor.getCount();
        // The arrays are only created when the table returned at least one row.
        if (db.cursor.getCount() != 0) {
            ladiStars = new String[len];
            genStars = new String[len];
            ladiStars[0]="\u0bae\u0ba3\u0bae\u0b95\u0bb3\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd";
            genStars[0]="\u0bae\u0ba3\u0bae\u0b95\u0ba9\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd";
            for (int a = 0; a < cursor.getCount(); a++) {
                cursor.moveToPosition(a);
                ladiStars[a+1] = cursor.getString(0) + " - " + cursor.getString(1);
                genStars[a+1] = cursor.getString(0) + " - " + cursor.getString(1);
            }
        }

        // The labels are copied out as plain strings, so the cursor can be closed before the
        // adapters are built.
        cursor.close();

        // One adapter variable is reused; each spinner gets its own adapter over its own array
        // with the same item layout.
        ArrayAdapter<String> daysAdapter = new ArrayAdapter<>(this, R.layout.spinitem, ladiStars);
        ladiStarSpinner.setAdapter(daysAdapter);

        daysAdapter = new ArrayAdapter<>(this, R.layout.spinitem, genStars);
        genStarSpinner.setAdapter(daysAdapter);

        TextView nextBtn=findViewById(R.id.nextbutt1);
        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Position 0 is the prompt entry, so a toast is shown and nothing is saved or
                // opened until both spinners point at a real row.
                if(ladiStarSpinner.getSelectedItemPosition()==0){
                    CalendarUtils.showToast(TP_Activity1.this, "\u0bae\u0ba3\u0bae\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");
                }else if(genStarSpinner.getSelectedItemPosition()==0){
                    CalendarUtils.showToast(TP_Activity1.this, "\u0bae\u0ba3\u0bae\u0b95\u0ba9\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");
                }else {
                    String ladi_name, gen_name;
                    // An empty name field is stored as "-" rather than an empty string.
                    if(StringUtils.editTextLength(ladiNameInput)==0)
                        ladi_name = "-";
                    else
                        ladi_name = ladiNameInput.getText().toString();

                    // Splitting on " - " undoes the label built in onCreate; "X - Y" gives ["X",
                    // "Y"], which become the stored rasi and star.
                    String[] ladiStar = ladiStars[ladiStarSpinner.getSelectedItemPosition()].split("\\ - ");
                    prefs.putString(TP_Activity1.this,"ladi_name",ladi_name);
                    prefs.putString(TP_Activity1.this,"ladi_rasi",ladiStar[0]);
                    prefs.putString(TP_Activity1.this,"ladi_star",ladiStar[1]);

                    if(StringUtils.editTextLength(genNameInput)==0)
                        gen_name = "-";
                    else
                        gen_name = genNameInput.getText().toString();

                    String[] genStar = ladiStars[genStarSpinner.getSelectedItemPosition()].split("\\ - ");
                    prefs.putString(TP_Activity1.this,"gen_name",gen_name);
                    prefs.putString(TP_Activity1.this,"gen_rasi",genStar[0]);
                    prefs.putString(TP_Activity1.this,"gen_star",genStar[1]);


                    // The id is looked up from the values just written to preferences; when no row
                    // matches, id1 stays an empty string.
                    Cursor cursor=db.rawQuery2( "select  id from rasi_star where rasi = '" + prefs.getString(TP_Activity1.this,"ladi_rasi") + "'and star = '" + prefs.getString(TP_Activity1.this,"ladi_star") + "'");

                    String id1= "";
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        id1 =  cursor.getInt(0)+"";
                    }
                    cursor.close();

                    cursor=db.rawQuery2("select  id from rasi_star where rasi = '" + prefs.getString(TP_Activity1.this,"gen_rasi") + "'and star = '" + prefs.getString(TP_Activity1.this,"gen_star") + "'");

                    String id2="";
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        id2 = cursor.getInt(0)+"";
                    }
                    cursor.close();

                    // Both ids are joined with a dot, so ids 3 and 7 give "3.7"; an unmatched side
                    // leaves its part empty, as in ".7".
                    prefs.putString(TP_Activity1.this,"porutham", id1+"."+id2);

                    Intent in = new Intent(TP_Activity1.this, porutham_view.class);
                    startActivity(in);

                }
            }
        });


        // The ads container is hidden on every creation of this screen.
        adsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // When "Main_Daily_Click" is 0 the screen just closes. Any other value also reopens
        // Main_open_new after this screen finishes.
        if (prefs.getInt(TP_Activity1.this,"Main_Daily_Click") == 0) {
            finish();
        } else {
            Intent intent = new Intent(TP_Activity1.this, Main_open_new.class);
            // Finishing first and then starting Main_open_new replaces this screen instead of
            // leaving it underneath.
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen logs another screen_view with a
        // fixed screen name and the runtime class name.
        Bundle map = StringUtils.newBundle("screen_name","TC_Porutham_Matching");
        map.putString( "screen_class" ,getClass().getSimpleName());
        analytics.logEvent("screen_view", map);

    }
}
