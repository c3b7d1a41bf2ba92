/*
 * Builds one parameter array of the title, the current date and time, and the thirteen counts,
 * then runs either an INSERT or an UPDATE on the eltazo table of the app-private myDB database.
 * The database handle is opened in onCreate and closed in onDestroy, so save works only between
 * the two. Values are bound by position, so the COLUMNS order must agree with the extras numbering
 * and with the statement text.
 */
package eltazo;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/**
 * Saves a cash tally under a title. The thirteen counts arrive as the extras ext1 (2000 notes) to
 * ext13 (1 coins), in the order of the eltazo columns. The "cash_id" preference says which row:
 * "no" adds a new row, any other value is the id of the saved row to update. After saving, the
 * saved list opens.
 */
public class add_Activity extends AppCompatActivity {
    /**
     * Index i is read from extra "ext"+(i+1) and bound to placeholder i+4. The INSERT literal
     * holds sixteen placeholders (3 + 13), so adding a column here also means adding a "?" there.
     */
    public static final String[] COLUMNS = {"n_tt", "n_ot", "n_fh", "n_th", "n_oh", "n_f", "n_t", "n_ten", "n_five",
            "c_t", "c_f", "c_two", "c_one"};
    public PreferenceStore prefs;
    public SQLiteDatabase database;
    public EditText titleEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_add_lay);
        prefs = new PreferenceStore();
        // One handle per screen; save writes through it and onDestroy closes it.
        database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("ரொக்க எண்ணிக்கை");
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        titleEdit = findViewById(R.id.edit_title);
        Button saveButton = findViewById(R.id.save_but);
        saveButton.setBackgroundColor(CalendarUtils.getThemeColor(this));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void save() {
        // Trimmed first, so a title of only spaces counts as empty and nothing is written.
        String title = titleEdit.getText().toString().trim();
        if (title.length() == 0) {
            CalendarUtils.showCenteredToast(this, "தலைப்பை பதிவிடவும்");
            return;
        }
        Date now = new Date();
        // Locale.US keeps the digits and the AM/PM marker in ASCII whatever the device language;
        // the pattern puts day, then month, then a four-digit year.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now);
        String time = new SimpleDateFormat("hh:mm a", Locale.US).format(now);
        // Layout is [title, date, time, count1 … count13], sixteen entries in the same order as
        // the INSERT placeholders.
        Object[] values = new Object[COLUMNS.length + 3];
        values[0] = title;
        values[1] = date;
        values[2] = time;
        for (int i = 0; i < COLUMNS.length; i++) {
            String count = getIntent().getStringExtra("ext" + (i + 1));
            // A missing extra is stored as an empty string, not as SQL NULL.
            values[i + 3] = count == null ? "" : count;
        }
        String cashId = prefs.getString2(this, "cash_id");
        // A preference that was never set (null) is treated like "no", so a new row is added.
        if (cashId == null || cashId.equals("no")) {
            database.execSQL("INSERT INTO eltazo (title,date,time," + String.join(",", COLUMNS)
                    + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", values);
        } else {
            // The WHERE id=? placeholder comes last, so the id is appended after the sixteen SET
            // values, giving seventeen bound values.
            Object[] withId = new Object[values.length + 1];
            System.arraycopy(values, 0, withId, 0, values.length);
            withId[values.length] = cashId;
            // join puts "=?," only between names, and the trailing "=?" completes the last one:
            // "n_tt=?,n_ot=?,…,c_one=?".
            database.execSQL("UPDATE eltazo SET title=?,date=?,time=?," + String.join("=?,", COLUMNS)
                    + "=? WHERE id=?", withId);
        }
        CalendarUtils.showCenteredToast(this, "சேமிக்கப்பட்டது");
        startActivity(new Intent(this, CashList_Fragment.class));
        // Finishing after starting the list means Back from the list does not return to this
        // filled-in form.
        finish();
    }

    @Override
    protected void onDestroy() {
        // After this close, save can no longer run against the handle.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen, and the call still falls through to super for its
            // return value.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
