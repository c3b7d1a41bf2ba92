/*
 * Builds the compatibility summary for a groom and bride stored in preferences. Names, rasi and
 * star come straight from preference keys, and the display language follows "mat_lang". One row of
 * the local "porutham" table, keyed by the "porutham" preference, supplies two things. The first
 * is a grade code, which PoruthamMarkLabels turns into a localized word. The second is a digit
 * string whose digits are summed into a total out of 12 for the text and the rating bar. A
 * preference flag decides whether the name section is visible.
 */
package brinoria.matrimony_lib.porutham;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import text.TextCleaner;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;


import app.callbacks.CalendarDbHelper;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;

public final class Mat_porutham extends AppCompatActivity {

    public CalendarDbHelper dbHelper;
    public Mat_SharedPreference prefs;
    /**
     * These views are bound in onCreate and reused across the whole method.
     */
    TextView gen_name, ladi_name, gen_star, ladi_satr, mark, but_ok;
    RatingBar ratee;
    /**
     * The per-item digit string from the table's title column stays "" when no row matches, so the
     * total becomes 0.
     */
    public String marks = "";
    public int totalMark;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        prefs = new Mat_SharedPreference();
        dbHelper = new CalendarDbHelper(this);
        setContentView(R.layout.mat_porutham);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.po_porutham);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        gen_name = findViewById(R.id.gen_name);
        TextView value = findViewById(R.id.value);

        ladi_name = findViewById(R.id.ladi_name);
        gen_star = findViewById(R.id.gen_star);
        ladi_satr = findViewById(R.id.ladi_satr);
        mark = findViewById(R.id.mark);
        ratee = findViewById(R.id.ratee);
        ratee.setOnTouchListener(fl.TouchLockListener.INSTANCE);
        but_ok = findViewById(R.id.but_ok);

        // Only the exact, case-sensitive value "ta" picks the Tamil prefixes; a null or any other
        // value falls back to English.
        if (kotlin.text.StringsKt.equals(prefs.getString(this, "mat_lang"), "ta", false)) {
            gen_name.setText("மணமகன் : " + prefs.getString(this, "gen_name"));
            ladi_name.setText("மணமகள் : " + prefs.getString(this, "ladi_name"));
        } else {
            gen_name.setText("Groom's : " + prefs.getString(this, "gen_name"));
            ladi_name.setText("Bride's : " + prefs.getString(this, "ladi_name"));
        }


        // The result reads as "rasi - star", joined from two separate preference keys.
        gen_star.setText(prefs.getString(this, "gen_rasi") + " - " + prefs.getString(this, "gen_star"));
        ladi_satr.setText(prefs.getString(this, "ladi_rasi") + " - " + prefs.getString(this, "ladi_star"));

        // Columns are selected in the order mark then title, so index 0 is the grade code and
        // index 1 is the digit string read below.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select  mark,title from porutham where nid = ?",
                new String[]{String.valueOf(prefs.getString(this, "porutham"))});

        // With no matching row, the grade label for "0" is shown and marks keeps its empty
        // default.
        if (cursor.getCount() != 0) {

            // Only the first matching row is used; any further rows are ignored.
            cursor.moveToFirst();
            value.setText("" + PoruthamMarkLabels.markLabel(this, cursor.getString(0)));
            marks = TextCleaner.clean(cursor.getString(1));

        } else {

            value.setText("" + PoruthamMarkLabels.markLabel(this, "0"));

        }
        // The cursor is closed only after both columns have been read.
        cursor.close();

        totalMark = 0;
        // This loop sums the digit characters. For example, "110101011011" adds eight ones, so the
        // screen shows "8/12" and 8 stars. A non-digit character makes parseInt throw.
        for (int index = 0, i; index < marks.length(); index++) {
            // i holds the running total from before this digit.
            i = totalMark;
            totalMark = i + Integer.parseInt(String.valueOf(marks.charAt(index)));

        }

        mark.setText(totalMark + "/12");

        ratee.setRating(totalMark);

        but_ok.setOnClickListener(new s7.ViewClickListener(this, value, 10));


        LinearLayout liner = findViewById(R.id.name_lay);

        // A stored value of 0 shows the name block; any other value hides it with GONE, so it
        // takes no space.
        if (prefs.getInt(this, "clickkk") == 0) {
            liner.setVisibility(View.VISIBLE);
        } else {
            liner.setVisibility(View.GONE);
        }

    }

    @Override
    public final boolean onKeyDown(int i, @NotNull KeyEvent event) {
        // The back key is consumed after finish(), so the default back handling never runs.
        if (i == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(i, event);
    }

    @Override
    public final boolean onOptionsItemSelected(@NotNull MenuItem menuItem) {
        // Home calls finish() but still passes the event on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * This nested helper maps a grade code from the porutham table to a localized word.
     */
    public static final class PoruthamMarkLabels {

        /**
         * Codes "0" through "4" each map to their own string resource, passed through
         * TextCleaner.clean. Null or any other code returns "", so callers always get a non-null
         * string.
         */
        @NonNull
        public static String markLabel(Context context, String value) {
            if (value != null) {
                switch (value) {
                    case "0":
                        return TextCleaner.clean(context.getResources().getString(R.string.no));
                    case "1":
                        return TextCleaner.clean(context.getResources().getString(R.string.mathimam));
                    case "2":
                        return TextCleaner.clean(context.getResources().getString(R.string.uthamam));
                    case "3":
                        return TextCleaner.clean(context.getResources().getString(R.string.unnatham));
                    case "4":
                        return TextCleaner.clean(context.getResources().getString(R.string.adi_unnatham));
                    default:
                        return "";
                }
            }
            return "";
        }
    }

}
