/*
 * Lets the user pick a star from a spinner filled from the stars table, shows the four starting
 * letters and the English letters stored for that star, and, when a letter is tapped, asks for a
 * gender and opens Main_baby. On first run (DB_MOVE_baby is 0) CopyDbTask copies the database in
 * the background behind a progress dialog and then calls loadStars; on later runs loadStars runs
 * straight away. The adapter items and the stars array share indexes, with a prompt at index 0,
 * and the selection listener relies on that alignment. An ad is added below unless the add_remove
 * preference is set.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.BabyNamesAdListener;
import app.callbacks.DatabaseCopyRunnable2;
import app.callbacks.BabyUniDatabaseHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TextFormatter;

public class Main_Baby_Names extends AppCompatActivity {
    public PreferenceStore prefs;
    public BabyUniDatabaseHelper database;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    public ArrayAdapter adapter;
    public AppCompatSpinner spinner;

    // Raw star names, index-aligned with the spinner items, used for the lookup query
    public String[] stars;
    /**
     * The first four views receive the four letters split out of the firstletter column, in order,
     * and englishTextView receives the englishletter column.
     */
    public TextView firstLetterTextView, secondLetterTextView, thirdLetterTextView, fourthLetterTextView, englishTextView;
    public LinearLayout adView;

    /**
     * Builds two parallel arrays from the same stars table: one of display text, passed through
     * TextFormatter.format, for the spinner, and one of raw values kept in stars for the lookup
     * query. A table of N rows gives two arrays of N + 1 entries, so a spinner position maps
     * straight to a stars index.
     */
    public void loadStars() {

        Cursor cursor = database.getReadableDatabase().rawQuery("select * from stars", null);
        // The open cursor is also stored on the helper's cursor field, and the same is done with
        // the second query below.
        database.cursor = cursor;

        String From [] = new String[cursor.getCount() + 1];

        From[0] = "நட்சத்திரத்தை தேர்வு செய்க";
        for (int i = 0; i < cursor.getCount(); ) {

            cursor.moveToPosition(i);

            // The index is raised before the store, so cursor row 0 lands in slot 1 and slot 0
            // keeps the prompt; for example, row 4 goes to From[5].
            i++;

            From[i] = TextFormatter.format(0, cursor.getString(cursor.getColumnIndex("stars")));

        }

        // The adapter takes the formatted array, so the spinner shows formatted names, while the
        // query later uses the raw names from From2.
        adapter = new ArrayAdapter(Main_Baby_Names.this, android.R.layout.simple_spinner_dropdown_item, From);

        cursor.close();
        // A second pass over the same rows collects the names without formatting, because the
        // lookup compares against the stored column value.
        cursor = database.getReadableDatabase().rawQuery("select * from stars", null);
        database.cursor = cursor;

        String From2[] = new String[cursor.getCount() + 1];

        From2[0] = "நட்சத்திரத்தை தேர்வு செய்க";
        for (int i = 0; i < cursor.getCount(); ) {

            cursor.moveToPosition(i);

            i++;

            From2[i] = cursor.getString(cursor.getColumnIndex("stars"));

        }

        cursor.close();

        stars = From2;

        // The adapter is set only after stars is filled, so by the time the spinner can report a
        // selection, stars[i] exists for every position.
        spinner.setAdapter(adapter);



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_baby__names);

        prefs = new PreferenceStore();

        database = new BabyUniDatabaseHelper(this);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        appBar = (AppBarLayout) findViewById(R.id.app_bar_lay);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setTitle(prefs.getString2(Main_Baby_Names.this,"fess_title")+"");
        getSupportActionBar().setTitle(prefs.getString2(Main_Baby_Names.this,"fess_title")+"");

        spinner = (AppCompatSpinner) findViewById(R.id.spin_satr);

        // A stored value of 0, which includes a fresh install, takes the copy path; loadStars then
        // runs from CopyDbTask.onPostExecute instead of here.
        if (prefs.getInt2(Main_Baby_Names.this, "DB_MOVE_baby") == 0) {
            new CopyDbTask().execute();
        }
        else{
            loadStars();
        }


        firstLetterTextView = (TextView) findViewById(R.id.viewfirst);
        secondLetterTextView = (TextView) findViewById(R.id.viewfirst1);
        thirdLetterTextView = (TextView) findViewById(R.id.viewfirst2);
        fourthLetterTextView = (TextView) findViewById(R.id.viewfirst3);
        englishTextView = (TextView) findViewById(R.id.viewenglish);
        adView = (LinearLayout) findViewById(R.id.ads_lay);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_Baby_Names.this));
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(Main_Baby_Names.this));

        // Sets a flag in preferences that this screen has been opened, on every creation.
        prefs.putInt2(Main_Baby_Names.this,"Main_Baby_Names_go",1);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // Position 0 is the prompt and has no row, so it only clears the five views.
                if (i != 0)

                {

                    // Looks up the row using the raw name at the same index as the selected item.
                    Cursor cursor = database.queryDatabase("select firstletter,englishletter from stars where stars='" + stars[i] + "' ");
                    System.out.println("select firstletter,englishletter from stars where stars='" + stars[i] + "' ");
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();

                        String firstLetterText = cursor.getString(0);
                        // The English letters are stored separated by '>' and shown with ', '
                        // between them, so "a>b>c>d" is displayed as "a, b, c, d".
                        String englishLetterText = (cursor.getString(1)).replaceAll(">", ", ");



                        // The firstletter value must hold at least four '>'-separated parts,
                        // because indexes 0 to 3 are read below, one for each letter view.
                        String[] firstLetter = firstLetterText.split("\\>");

                        firstLetterTextView.setText(TextFormatter.format(0, firstLetter[0])+"");
                        secondLetterTextView.setText(TextFormatter.format(0, firstLetter[1])+"");
                        thirdLetterTextView.setText(TextFormatter.format(0, firstLetter[2])+"");
                        fourthLetterTextView.setText(TextFormatter.format(0, firstLetter[3])+"");
                        englishTextView.setText(""+englishLetterText);

                    } else {

                        // When no row matches the raw name, the views are cleared so that letters
                        // from an earlier star are not left on screen.
                        firstLetterTextView.setText("");
                        secondLetterTextView.setText("");
                        thirdLetterTextView.setText("");
                        fourthLetterTextView.setText("");
                        englishTextView.setText("");

                    }
                    cursor.close();

                } else {


                    firstLetterTextView.setText("");
                    secondLetterTextView.setText("");
                    thirdLetterTextView.setText("");
                    fourthLetterTextView.setText("");
                    englishTextView.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Each letter view's click handler reads the text back from the view; an empty view means
        // no star has been chosen yet, so a toast is shown instead of the dialog.
        firstLetterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String first = firstLetterTextView.getText().toString();
                // Spaces are stripped first, so text made only of spaces counts as empty.
                first = first.replaceAll(" ", "");

                if (first.equals("")) {

                    CalendarUtils.showCenteredToast(Main_Baby_Names.this, "முதலில் நட்சத்திரத்தை தேர்வு செய்யவும்");

                } else {
                    showGenderDialog(first);


                }
            }
        });

        secondLetterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String second = secondLetterTextView.getText().toString();
                second = second.replaceAll(" ", "");

                if (second.equals("")) {

                    CalendarUtils.showCenteredToast(Main_Baby_Names.this, "முதலில் நட்சத்திரத்தை தேர்வு செய்யவும்");

                } else {
                    showGenderDialog(second);

                }
            }
        });

        thirdLetterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String third = thirdLetterTextView.getText().toString();
                third = third.replaceAll(" ", "");

                if (third.equals("")) {

                    CalendarUtils.showCenteredToast(Main_Baby_Names.this, "முதலில் நட்சத்திரத்தை தேர்வு செய்யவும்");

                } else {
                    // A lone '=' gets a leading space before it is passed on, which puts back a
                    // space that the stripping above removed.
                    if (third.equals("=")) {
                        third = " " + third;
                    }
                    showGenderDialog(third);

                }

            }
        });

        fourthLetterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String fourth = fourthLetterTextView.getText().toString();
                fourth = fourth.replaceAll(" ", "");

                if (fourth.equals("")) {

                    CalendarUtils.showCenteredToast(Main_Baby_Names.this, "முதலில் நட்சத்திரத்தை தேர்வு செய்யவும்");

                } else {
                    showGenderDialog(fourth);


                }
            }
        });

  // When add_remove is false, a rectangle ad 250 high is added to the ads_lay container and loaded
  // with BabyNamesAdListener; otherwise the container is hidden so it takes no space.
  if (!prefs.getBoolean2(Main_Baby_Names.this, "add_remove")) {



            AdView adView1 = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

            // Add the ad view to your activity layout
adView.addView(adView1);

             // Request an ad
             AdView.AdViewLoadConfig loadAdConfig =
            adView1.buildLoadAdConfig().withAdListener(
                    new BabyNamesAdListener(Main_Baby_Names.this)).build();
            adView1.loadAd(loadAdConfig);


        }else {
adView.setVisibility(View.GONE);
        }




    }

    /**
     * Opens a full-screen translucent dialog with two cards. Either card dismisses the dialog,
     * writes the chosen letter under "letter" and its gender label under "catt" in preferences,
     * and then starts Main_baby. The letter is passed on as received, spaces already stripped by
     * the click handlers.
     */
    public void showGenderDialog(String letter) {

        final Dialog dialog = new Dialog(Main_Baby_Names.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.fragment_name);

      CardView cardMale = (CardView) dialog.findViewById(R.id.card_male);
       CardView cardFemale = (CardView) dialog.findViewById(R.id.card_female);

        cardMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              dialog.dismiss();

                // Both preference values are written before startActivity, so they are stored by
                // the time Main_baby is launched.
                prefs.putString2(Main_Baby_Names.this,"letter",letter);
                prefs.putString2(Main_Baby_Names.this,"catt","ஆண்");

                Intent intent = new Intent(Main_Baby_Names.this, Main_baby.class);

                startActivity(intent);

            }
        });
        cardFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
                prefs.putString2(Main_Baby_Names.this,"letter",letter);
                prefs.putString2(Main_Baby_Names.this,"catt","பெண்");

                Intent intent = new Intent(Main_Baby_Names.this, Main_baby.class);

                startActivity(intent);


            }
        });

        dialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up button is handled here; it closes this screen, and every item is
        // still passed to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Copies the database off the main thread. onPreExecute shows the shared progress dialog from
     * CalendarUtils, and onPostExecute dismisses that same dialog before filling the spinner, so
     * the two calls must stay paired.
     */
    public class CopyDbTask extends AsyncTask<String, Void, String> {
        /**
         * Exposes the enclosing activity as a field on the task; the task itself is what is handed
         * to DatabaseCopyRunnable2.
         */
        public final Main_Baby_Names activity = Main_Baby_Names.this;

        @Override
        public String doInBackground(final String... params) {
            // The copy runs here and finishes before onPostExecute fills the spinner.
            new DatabaseCopyRunnable2(this).run();
            return null;
        }


        @Override
        public void onPostExecute(final String msg) {
            // dismiss the progress dialog, then fill the spinner
            CalendarUtils.progressDialog.dismiss();
           loadStars();

        }

        @Override
        public void onPreExecute() {
            // The false argument is passed to showProgressDialog along with the loading message,
            // and the returned dialog is shown before doInBackground starts.
            CalendarUtils.showProgressDialog(Main_Baby_Names.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }
    }
}
