/*
 * Shows the detailed compatibility breakdown for one match. It takes a label, a total mark and a
 * digit code from the launching intent. It fills the header text and the rating bar, then turns
 * each digit of the code into one of twelve per-item scores. A list adapter receives those scores
 * with Tamil or English names and descriptions, chosen by the saved "mat_lang" preference. The
 * back key and the toolbar home button both close the screen.
 */
package brinoria.matrimony_lib.porutham;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cy.PoruthamAdapter;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;


import fl.TouchLockListener;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;
import zw.PoruthamLabels;

public final class Mat_mellum_viparam extends AppCompatActivity {

    public Mat_SharedPreference prefs;

    public String value = "", poruthamCode = "";
    public int markValue;

    @Override

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE blocks screenshots and screen recording and blanks this screen in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.mat_porutham_melum);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.po_porutham);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        prefs = new Mat_SharedPreference();

        // With no extras the fields keep "" and 0, so the digit loop below runs zero times and
        // every score stays 0.
        if (getIntent().getExtras() != null) {
            value = getIntent().getExtras().getString("value");
            markValue = getIntent().getExtras().getInt("mark_value");
            poruthamCode = getIntent().getExtras().getString("str_porutahm");
        }
        // There is one slot per item in the twelve-item scheme, and Java starts each slot at 0.
        // The code must hold at most twelve characters; slots past its length stay 0.
        int[] poruthamValue = new int[12];

        TextView mark, valueT;
        RatingBar ratee;
        ListView listView;

        mark = findViewById(R.id.mark);
        valueT = findViewById(R.id.value);
        ratee = findViewById(R.id.ratee);
        listView = findViewById(R.id.list);

        valueT.setText(value);
        // The mark is shown as a fraction, so a mark of 9 shows "9/12". The same raw number drives
        // the stars below.
        mark.setText(markValue + "/12");
        ratee.setRating(markValue);
        ratee.setOnTouchListener(TouchLockListener.INSTANCE);


        // Each digit of the code is the score of one porutham
        for (int index = 0; index < poruthamCode.length(); index++) {
            // Each character is parsed on its own, so "21030" gives scores 2, 1, 0, 3, 0. A
            // non-digit character makes parseInt throw NumberFormatException.
            poruthamValue[index] = Integer.parseInt(String.valueOf(poruthamCode.charAt(index)));
        }


        // StringsKt.equals is null-safe and, with false, case-sensitive. A missing preference or
        // any value other than exactly "ta" selects the English labels.
        if (kotlin.text.StringsKt.equals(prefs.getString(this, "mat_lang"), "ta", false)) {

            listView.setAdapter(new PoruthamAdapter(this, PoruthamLabels.taNames, PoruthamLabels.taDescs, poruthamValue));

        } else {

            listView.setAdapter(new PoruthamAdapter(this, PoruthamLabels.enNames, PoruthamLabels.enDescs, poruthamValue));

        }


    }

    @Override
    public final boolean onKeyDown(int i, @NotNull KeyEvent event) {
        // Returning true consumes the back key after finish(), so the superclass never handles it.
        if (i == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(i, event);
    }

    @Override
    public final boolean onOptionsItemSelected(@NotNull MenuItem menuItem) {
        // Home is not consumed here; the call still falls through to the superclass after
        // finish().
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
