/*
 * Lets the user pick a birth star and a second star from two spinners that list the 27 stars after
 * a placeholder entry, then shows which of nine taras the second star falls in, with its
 * description. Both spinner listeners read the shared spin_array and the other spinner's current
 * choice, and call showResult only when neither spinner is on the placeholder. On start a bundled
 * chart page is loaded into the WebView. Today's star is read from the database into star_txt,
 * either straight away or after DbMoveTask has finished its background copy.
 */
package melveren.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import base.BaseActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarDbHelper;

import java.util.ArrayList;
import java.util.Calendar;

import app.database.ui.TharapalngalDbCopier;

import brinoria.tamilcalender.R;

public class Tharapalngal_kanakida extends BaseActivity {


    /**
     * Created in onCreate before any query runs; loadTodayEntry reads through it with rawQuery2.
     */
    public CalendarDbHelper db;
    /**
     * Both spinners share spin_array, so position 0 is the placeholder and position n is the nth
     * star; the positions passed to showResult therefore run from 1 to 27.
     */
    public AppCompatSpinner janma_natchathiram, indriya_natchathiram;
    public TextView txt_title, txt_discription, star_txt;
    public WebView web_view;
    public Toolbar app_bar;
    public AppBarLayout app_bar_lay;
    public PreferenceStore pref;
    /**
     * The placeholder at index 0 is matched by its exact string in the listeners, and the star
     * order is what showResult counts along, so reordering entries changes every result.
     */
    public ArrayList<String> spin_array = new ArrayList<>();
    /**
     * Index of the other spinner's choice, recomputed by a scan of spin_array just before each
     * showResult call and not read anywhere else.
     */
    public int indriya_natchathira = 0;
    public int janma_natchathira = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tharapalngal_kanakida);

        pref = new PreferenceStore();

        app_bar = findViewById(R.id.app_bar);
        app_bar_lay = findViewById(R.id.app_bar_lay);
        setSupportActionBar(app_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        app_bar.setTitle("" + pref.getString2(Tharapalngal_kanakida.this, "fess_title"));
        getSupportActionBar().setTitle("" + pref.getString2(Tharapalngal_kanakida.this, "fess_title"));
        // The same theme colour goes on both the toolbar and its surrounding AppBarLayout so the
        // whole bar matches.
        app_bar.setBackgroundColor(CalendarUtils.getThemeColor(Tharapalngal_kanakida.this));
        app_bar_lay.setBackgroundColor(CalendarUtils.getThemeColor(Tharapalngal_kanakida.this));


        // Placeholder entry; the listeners treat a spinner showing this text as having no star
        // chosen.
        spin_array.add("தேர்ந்தெடுக்கவும்");
        // The 27 stars follow in fixed order, so a star's position here is its number in the tara
        // count.
        spin_array.add("அசுவினி");
        spin_array.add("பரணி");
        spin_array.add("கார்த்திகை");
        spin_array.add("ரோகிணி");
        spin_array.add("மிருகசீரிடம்");
        spin_array.add("திருவாதிரை");
        spin_array.add("புனர்பூசம்");
        spin_array.add("பூசம்");
        spin_array.add("ஆயில்யம்");
        spin_array.add("மகம்");
        spin_array.add("பூரம்");
        spin_array.add("உத்திரம்");
        spin_array.add("அஸ்தம்");
        spin_array.add("சித்திரை");
        spin_array.add("சுவாதி");
        spin_array.add("விசாகம்");
        spin_array.add("அனுஷம்");
        spin_array.add("கேட்டை");
        spin_array.add("மூலம்");
        spin_array.add("பூராடம்");
        spin_array.add("உத்திராடம்");
        spin_array.add("திருவோணம்");
        spin_array.add("அவிட்டம்");
        spin_array.add("சதயம்");
        spin_array.add("பூரட்டாதி");
        spin_array.add("உத்திரட்டாதி");
        spin_array.add("ரேவதி");

        db = new CalendarDbHelper(Tharapalngal_kanakida.this);

        janma_natchathiram = findViewById(R.id.janma_natchathiram);
        indriya_natchathiram = findViewById(R.id.indriya_natchathiram);
        txt_title = findViewById(R.id.txt_title);
        txt_discription = findViewById(R.id.txt_discription);
        star_txt = findViewById(R.id.star_txt);

        web_view = findViewById(brinoria.localads_lib.R.id.web_view);

        // Loads a page packaged in the app's assets; returning true from onLongClick consumes the
        // long press, so the WebView does not start its own long-press handling.
        web_view.loadUrl("file:///android_asset/tharapalan_attavanai.html");
        web_view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // Each spinner gets its own adapter, but both are backed by the same spin_array.
        ArrayAdapter<String> ArrayAdapter = new ArrayAdapter<String>(Tharapalngal_kanakida.this, R.layout.spinner, spin_array);
        janma_natchathiram.setAdapter(ArrayAdapter);

        ArrayAdapter<String> ArrayAdapter2 = new ArrayAdapter<String>(Tharapalngal_kanakida.this, R.layout.spinner, spin_array);
        indriya_natchathiram.setAdapter(ArrayAdapter2);

        janma_natchathiram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // A real birth star is chosen; a result is shown only if the other spinner also
                // holds a real star.
                if (!janma_natchathiram.getSelectedItem().equals("தேர்ந்தெடுக்கவும்")) {

                    if (!indriya_natchathiram.getSelectedItem().equals("தேர்ந்தெடுக்கவும்")) {

                        // Reset before counting, because the field keeps its value from the
                        // previous call. The loop stops at the first entry equal to the other
                        // spinner's text; since all entries differ, this equals that spinner's
                        // position, for example 2 for the second star.
                        indriya_natchathira = 0;

                        for (String item : spin_array) {
                            if (item.equals(indriya_natchathiram.getSelectedItem().toString())) {
                                break;
                            }
                            indriya_natchathira++;
                        }
                        // This spinner's position i is the birth star; returning here keeps the
                        // result from being cleared below.
                        showResult(Tharapalngal_kanakida.this, i, indriya_natchathira);
                        return;
                    }

                } else {
                    // With no birth star chosen, the other spinner is put back on the placeholder
                    // too, so no result can stand without a birth star.
                    indriya_natchathiram.setSelection(0);
                }

                // Reached whenever either spinner is on the placeholder, wiping any earlier
                // result.
                txt_title.setText("");
                txt_discription.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        indriya_natchathiram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!indriya_natchathiram.getSelectedItem().equals("தேர்ந்தெடுக்கவும்")) {

                    if (!janma_natchathiram.getSelectedItem().equals("தேர்ந்தெடுக்கவும்")) {

                        // Same scan as in the birth-star listener, now finding the birth star's
                        // position; this spinner's position i becomes the second star.
                        janma_natchathira = 0;

                        for (String item : spin_array) {
                            if (item.equals(janma_natchathiram.getSelectedItem().toString())) {
                                break;
                            }
                            janma_natchathira++;
                        }
                        showResult(Tharapalngal_kanakida.this, janma_natchathira, i);
                        return;
                    } else {
                        // A second star was chosen before any birth star, so the user is asked to
                        // pick the birth star and this spinner returns to the placeholder.
                        CalendarUtils.showCenteredToast(Tharapalngal_kanakida.this, "ஜென்ம நட்சத்திரத்தை தேர்வு செய்க ");
                        indriya_natchathiram.setSelection(0);
                    }

                }

                // Clears the result whenever the call did not end in showResult.
                txt_title.setText("");
                txt_discription.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The flag key joins a fixed prefix with the app's version code, so the check is made per
        // version code. A stored 0 runs DbMoveTask, which calls loadTodayEntry itself when done;
        // otherwise today's star is read at once.
        if (pref.getInt2(Tharapalngal_kanakida.this, "DB_MOVE_neww" + CalendarUtils.getVersionCode(Tharapalngal_kanakida.this)) == 0) {
            new DbMoveTask().execute();
        } else {
            loadTodayEntry();
        }
    }

    public void loadTodayEntry() {
        CalendarDbHelper helper = db;
        StringBuilder sb = new StringBuilder("");
        // Builds a query of the form select star from main_table1 where date = 'day-month-year',
        // with the date part taken from today's Calendar values.
        sb.append("select star from main_table1 where");
        sb.append(" date");
        sb.append(" = ");
        sb.append("'");
        StringBuilder sb2 = new StringBuilder("");
        Calendar instance = Calendar.getInstance();
        int month = instance.get(Calendar.MONTH);
        int year = instance.get(Calendar.YEAR);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("");
        sb3.append(day);
        StringBuilder sb4 = new StringBuilder(sb3.toString());
        sb4.append("-");
        sb4.append("");
        // Calendar.MONTH counts from zero, so one is added to get the usual month number.
        sb4.append(month + 1);
        // Only the day-month part goes through CalendarUtils.padTwoDigits; the year is appended
        // after it. Day 5 with month index 2 passes "5-3".
        sb2.append(CalendarUtils.padTwoDigits(sb4.toString()));
        sb2.append("-");
        sb2.append(year);
        sb.append(sb2.toString());
        sb.append("'");

        Cursor qur = helper.rawQuery2(sb.toString());

        // With no row for today star_txt keeps its current text; otherwise column 0 of the first
        // row is shown.
        if (qur.getCount() != 0) {
            qur.moveToFirst();

            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append(qur.getString(0));
            star_txt.setText(stringBuilder.toString());
        }
        // The cursor is closed on both paths.
        qur.close();
    }

    public class DbMoveTask extends AsyncTask<String, String, String> {
        /** The screen this task belongs to, as the copier it posts reaches it. */
        public final Tharapalngal_kanakida activity = Tharapalngal_kanakida.this;

        public DbMoveTask() {
        }

        @Override
        public String doInBackground(String... parms) {
            // The copy runs here and finishes before onPostExecute calls loadTodayEntry, which
            // reads the table.
            new TharapalngalDbCopier(DbMoveTask.this).run();
            return null;
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground starts, so the wait message is up during
            // the whole copy.
            CalendarUtils.showProgressDialog(Tharapalngal_kanakida.this,
                    "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        public void onPostExecute(String result) {
            // Dismisses the dialog held in CalendarUtils.progressDialog, then reads today's star
            // now that the copy has finished.
            CalendarUtils.progressDialog.dismiss();
            loadTodayEntry();
        }
    }


    // Counts from the birth star to the other star (wrapping after 27) and reduces it to a tara of 1..9.
    public static void showResult(Tharapalngal_kanakida activity, int my_natch, int today_natch) {
        int FinalResult = 0;
        System.out.println("######======= my_natch " + my_natch);
        System.out.println("######======= today_natch " + today_natch);

        // Forward case: the count includes both stars. Birth 1 and other 5 give 5; birth 1 and
        // other 12 give 12, and 12 % 9 is 3; a count of 18 leaves remainder 0, which is turned
        // into 9 so the result stays in 1..9.
        if (my_natch < today_natch) {
            int temp_result = today_natch - my_natch + 1;
            if (temp_result > 9) {
                FinalResult = temp_result;
                if (temp_result > 9) {

                    FinalResult = temp_result % 9;

                    if (FinalResult < 0) {
                        FinalResult = (FinalResult % 9) + 9;
                    }
                    if (FinalResult == 0) {
                        FinalResult = 9;
                    }
                }
            } else {
                FinalResult = temp_result;
            }

            System.out.println("######======= FinalResult=" + FinalResult);

        } else if (my_natch > today_natch) {
            // Wrap case: count from the birth star up to star 27, then on from star 1. Birth 20
            // and other 3 give (27 - 20 + 1) + 3 = 11, and 11 % 9 is 2. Birth 27 and other 26 give
            // 27, remainder 0, so 9.
            int temp_result = ((27 - my_natch) + 1) + today_natch;
            if (temp_result <= 9) {
                FinalResult = temp_result;
            } else if (temp_result > 9) {

                FinalResult = temp_result % 9;

                if (FinalResult > 0) {

                } else if (FinalResult < 0) {
                    FinalResult = (temp_result % 9) + 9;
                } else if (FinalResult == 0) {
                    FinalResult = 9;
                }

            }
            System.out.println("######=======-- temp_result" + temp_result);
            System.out.println("######=======-- FinalResult= " + FinalResult);
        } else if (my_natch == today_natch) {
            // The same star on both spinners is always tara 1.
            FinalResult = 1;
            System.out.println("######=======-- FinalResult=" + FinalResult);

        }

        // The bare number is shown first and then replaced by the matching tara name for each
        // value from 1 to 9.
        activity.txt_title.setText("" + FinalResult + "");

        if (("" + FinalResult).equals("1")) {
            activity.txt_title.setText("1) ஜென்ம தாரை");
        } else if (("" + FinalResult).equals("2")) {
            activity.txt_title.setText("2) சம்பத்து தாரை");
        } else if (("" + FinalResult).equals("3")) {
            activity.txt_title.setText("3) விபத்து தாரை");
        } else if (("" + FinalResult).equals("4")) {
            activity.txt_title.setText("4) சேமத் தாரை");
        } else if (("" + FinalResult).equals("5")) {
            activity.txt_title.setText("5) பிரத்தயக்கு தாரை");
        } else if (("" + FinalResult).equals("6")) {
            activity.txt_title.setText("6) சாதக தாரை");
        } else if (("" + FinalResult).equals("7")) {
            activity.txt_title.setText("7) வதை தாரை");
        } else if (("" + FinalResult).equals("8")) {
            activity.txt_title.setText("8) மைத்திர தாரை");
        } else if (("" + FinalResult).equals("9")) {
            activity.txt_title.setText("9) பரம மைத்திர தாரை");
        }

        // The description follows the same pattern: the number first, then the text for that tara.
        activity.txt_discription.setText("" + FinalResult);

        if (("" + FinalResult).equals("1")) {
            activity.txt_discription.setText("மனக்குழப்பம் மற்றும் பதற்றத்தை தரும்.");
        } else if (("" + FinalResult).equals("2")) {
            activity.txt_discription.setText("பொருள்வரவு, காரிய சித்தி, சுபகாரியம் தொடர்பான செயல்களை மேற்கொள்ளலாம்.");
        } else if (("" + FinalResult).equals("3")) {
            activity.txt_discription.setText("கோபத்தால் காரிய இழப்பு, வாய்ப்புகள் தவறுதல் போன்றவை உண்டாகும்.");
        } else if (("" + FinalResult).equals("4")) {
            activity.txt_discription.setText("ஆரோக்கியம் மற்றும் மகிழ்ச்சியான நாள்.");
        } else if (("" + FinalResult).equals("5")) {
            activity.txt_discription.setText("சிக்கல்கள், கவனச்சிதறல், வீண் அலைச்சல் போன்றவை உண்டாகும்.");
        } else if (("" + FinalResult).equals("6")) {
            activity.txt_discription.setText("எண்ணம் ஈடேறுதல், முயற்சிகள் பலிதமாகுதல் மற்றும் செயல்களுக்கு சாதகமான வாய்ப்புகள் ஏற்படும்.");
        } else if (("" + FinalResult).equals("7")) {
            activity.txt_discription.setText("உடலில் சோர்வு, மனதில் இனம் புரியாத கவலைகள், பணிகளில் நாட்டமில்லாமல் இருப்பது போன்றவை உண்டாகும்.");
        } else if (("" + FinalResult).equals("8")) {
            activity.txt_discription.setText("தெய்வகாரியம் செய்தல், புதிய முயற்சி, புதிய செயல்கள் செய்யலாம்.");
        } else if (("" + FinalResult).equals("9")) {
            activity.txt_discription.setText("அனைத்து சுபச்செயல்களுக்கும் உகந்தது.");
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The toolbar's home/up button closes this screen; the superclass handler is still called
        // afterwards for every item.
        switch (item.getItemId()) {

            case android.R.id.home:

                finish();

                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
