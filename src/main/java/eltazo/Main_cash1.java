/*
 * Runs a cash-count screen: the user types how many notes or coins of each of thirteen face values
 * they hold (2000 down to 5 for notes, 10 down to 1 for coins), and the screen shows each amount,
 * a grand total in digits and in words, and separate note and coin counts. On start it can refill
 * the fields from a row of the local SQLite table chosen by the "cash_id" preference. Each field's
 * TextWatcher updates that denomination's count and total fields and then calls
 * recalculateNoteTotals or recalculateCoinTotals, which rebuild the summary views from all
 * thirteen totals. The Update button hands the raw field texts to add_Activity and uses the static
 * finishOnResume flag to close this screen when the user comes back. The share menu item renders
 * shareLayout to a JPEG and sends it, asking for storage permission first where needed.
 */
package eltazo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.util.Locale;

import android.inputmethodservice.KeyboardView;
import brinoria.tamilcalender.R;

import app.util.StringUtils;

import eltazo.ui.CustomKeyboardController;
import eltazo.ui.MainCash1PermissionListener;
import eltazo.ui.NumberToWords;

/**
 * Activity for counting cash by denomination. The per-denomination count and total fields are the
 * shared state between the watchers, the restore step in onCreate and the two recalculation
 * methods, so every path that changes a count must also update the matching total.
 */
public class Main_cash1 extends AppCompatActivity {
    /**
     * Process-wide flag, shared by every instance of this activity. The Update button sets it to 1
     * before opening add_Activity, and onResume closes this screen and resets it to 0 once the
     * user returns.
     */
    public static int finishOnResume;
    /**
     * Custom on-screen keyboard view that takes the place of the system keyboard for the count
     * fields. It is tinted with the theme colour in onCreate.
     */
    public KeyboardView keyboardView;
    public Toolbar appToolbar;
    public AppBarLayout appBarLayout;
    /**
     * shareLayout is the area that gets rendered to an image when sharing. detailLayout is made
     * visible in onCreate.
     */
    public LinearLayout shareLayout, detailLayout;
    /**
     * Preference store that supplies the row id to restore ("cash_id") and the outcome of the last
     * storage permission request ("permission").
     */
    public PreferenceStore prefs;
    /**
     * Handle to the private "myDB" database, opened in onCreate and used only there to read the
     * saved row.
     */
    public SQLiteDatabase database;
    /**
     * Money value per denomination, always the count times the face value, for example 3 notes of
     * 2000 give 6000. The fields are long, so the product itself cannot overflow for any count
     * that parses as an int.
     */
    public long oneThousandTotal = 0, fiveTotal = 0, twoThousandTotal = 0, fiveHundredTotal = 0, twoHundredTotal = 0, oneHundredTotal = 0, fiftyTotal = 0, twentyTotal = 0, tenTotal = 0,
            coinTenTotal = 0, coinFiveTotal = 0, coinTwoTotal = 0, coinOneTotal = 0;
    /**
     * Number of pieces per denomination as last parsed from its field. recalculateNoteTotals adds
     * up the nine note counts and recalculateCoinTotals adds up the four coin counts.
     */
    public long twoThousandCount = 0, oneThousandCount = 0, fiveHundredCount = 0, twoHundredCount = 0, oneHundredCount = 0, fiftyCount = 0, twentyCount = 0, tenCount = 0, fiveCount = 0,
            coinTenCount = 0, coinFiveCount = 0, coinTwoCount = 0, coinOneCount = 0;
    /**
     * Count input fields, one per denomination, in the same order as the database columns and the
     * ext1 to ext13 extras.
     */
    public EditText twoThousandEt, oneThousandEt, fiveHundredEt, twoHundredEt, oneHundredEt, fiftyEt, twentyEt, tenEt, fiveEt, coinTenEt, coinFiveEt, coinTwoEt, coinOneEt;
    /**
     * Display views: one per denomination showing its formatted amount, plus the grand total in
     * digits (calTotalTxt) and in words (calTotalWordsTxt), the note piece count (noteTotalTxt)
     * and the coin piece count (coinTotalTxt).
     */
    public TextView twoThousandTxt, oneThousandTxt, fiveHundredTxt, twoHundredTxt, oneHundredTxt, fiftyTxt, twentyTxt, tenTxt, fiveTxt, calTotalTxt, calTotalWordsTxt, noteTotalTxt, coinTenTxt, coinFiveTxt,
            coinTwoTxt, coinOneTxt, coinTotalTxt;
    public Button saveButton;
    /**
     * Links the thirteen count fields to the custom keyboard. onKeyDown reads its keyboardView to
     * decide whether Back hides the keyboard or closes the screen.
     */
    public CustomKeyboardController keyboardHelper;

    /**
     * Builds the screen in a fixed order: it prepares the database and toolbar, binds the fields
     * to the keyboard, looks up the views, refills saved counts, attaches the watchers and then
     * wires up the buttons. The restore step must run before the watchers are attached, because
     * setting the text at that point does not trigger any recalculation. That is why the restore
     * block computes every total by hand and then calls both recalculation methods itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default VM policy so the shared image can be passed as a file:// URI
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_cash);
        // Creates the table if it does not exist, so the select below works on a first run. The
        // schema has one VARCHAR column per denomination, plus title, date and time.
        database = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS eltazo (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,date VARCHAR,time VARCHAR,n_tt VARCHAR,n_ot VARCHAR,n_fh VARCHAR,n_th VARCHAR,n_oh VARCHAR,n_f VARCHAR,n_t VARCHAR,n_ten VARCHAR, n_five VARCHAR,c_t VARCHAR,c_f VARCHAR,c_two VARCHAR,c_one VARCHAR);");
        // The store is created before the query below, which reads the "cash_id" row id from it.
        prefs = new PreferenceStore();
        appToolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        keyboardView = findViewById(R.id.keyboard);
        // The toolbar becomes the action bar so that the share menu and the home/up arrow from
        // onOptionsItemSelected appear on it.
        setSupportActionBar(appToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        appToolbar.setTitle("ரொக்க எண்ணிக்கை");
        getSupportActionBar().setTitle("ரொக்க எண்ணிக்கை");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Uses the number_pad keyboard layout. Each bindEditText call below attaches one count
        // field by its view id, covering all thirteen denominations.
        keyboardHelper = new CustomKeyboardController(this, R.id.keyboard, R.xml.number_pad);
        keyboardHelper.bindEditText(R.id.twothousandet);
        keyboardHelper.bindEditText(R.id.onethousandet);
        keyboardHelper.bindEditText(R.id.fivehundereddet);
        keyboardHelper.bindEditText(R.id.twohundereddet);
        keyboardHelper.bindEditText(R.id.onehundereddet);
        keyboardHelper.bindEditText(R.id.fiftyet);
        keyboardHelper.bindEditText(R.id.twentyet);
        keyboardHelper.bindEditText(R.id.tenet);
        keyboardHelper.bindEditText(R.id.fiveet);
        keyboardHelper.bindEditText(R.id.ctenet);
        keyboardHelper.bindEditText(R.id.cfiveet);
        keyboardHelper.bindEditText(R.id.ctwoet);
        keyboardHelper.bindEditText(R.id.coneet);
        twoThousandTxt = findViewById(R.id.twothousandtxt);
        oneThousandTxt = findViewById(R.id.onethousandtxt);
        fiveHundredTxt = findViewById(R.id.fivehundereddtxt);
        twoHundredTxt = findViewById(R.id.twohunderedtxt);
        oneHundredTxt = findViewById(R.id.onehunderedtxt);
        fiftyTxt = findViewById(R.id.fiftytxt);
        twentyTxt = findViewById(R.id.twentytxt);
        tenTxt = findViewById(R.id.tentxt);
        fiveTxt = findViewById(R.id.fivetxt);
        calTotalTxt = findViewById(R.id.caltotaltxt);
        noteTotalTxt = findViewById(R.id.notetotaltxt);
        coinTenTxt = findViewById(R.id.ctentxt);
        coinFiveTxt = findViewById(R.id.cfivetxt);
        coinTwoTxt = findViewById(R.id.ctwotxt);
        coinOneTxt = findViewById(R.id.conetxt);
        coinTotalTxt = findViewById(R.id.cointotaltxt);
        calTotalWordsTxt = findViewById(R.id.caltotaltxt1);
        shareLayout = findViewById(R.id.share_lay);
        // Looked up and held only as locals; nothing else in this class refers to them again.
        LinearLayout oneOnlyLayout = findViewById(R.id.only);
        detailLayout = findViewById(R.id.toly);
        LinearLayout hundredLayout = findViewById(R.id.thly);
        LinearLayout fiftyLayout = findViewById(R.id.foly);
        LinearLayout twentyLayout = findViewById(R.id.fily);
        LinearLayout tenLayout = findViewById(R.id.sily);
        LinearLayout fiveLayout = findViewById(R.id.sely);
        LinearLayout coinTenLayout = findViewById(R.id.eily);
        LinearLayout coinOneLayout = findViewById(R.id.nily);
        LinearLayout elliventh = findViewById(R.id.tenly);
        LinearLayout twelvelly = findViewById(R.id.Elvely);
        LinearLayout twl = findViewById(R.id.twelly);
        LinearLayout twrl = findViewById(R.id.thrily);
        // These are the same views that were bound to the keyboard above, now kept in fields so
        // the watchers and buttons can reach them.
        twoThousandEt = findViewById(R.id.twothousandet);
        oneThousandEt = findViewById(R.id.onethousandet);
        fiveHundredEt = findViewById(R.id.fivehundereddet);
        twoHundredEt = findViewById(R.id.twohundereddet);
        oneHundredEt = findViewById(R.id.onehundereddet);
        fiftyEt = findViewById(R.id.fiftyet);
        twentyEt = findViewById(R.id.twentyet);
        tenEt = findViewById(R.id.tenet);
        fiveEt = findViewById(R.id.fiveet);
        coinTenEt = findViewById(R.id.ctenet);
        coinFiveEt = findViewById(R.id.cfiveet);
        coinTwoEt = findViewById(R.id.ctwoet);
        coinOneEt = findViewById(R.id.coneet);
        saveButton = findViewById(R.id.btnsave);
        detailLayout.setVisibility(View.VISIBLE);
        // Loads the saved count row whose id matches the "cash_id" preference. If no row matches,
        // getCount is 0, the fields stay empty and all totals stay at their starting value of 0.
        final Cursor mm = database.rawQuery("Select * from eltazo where id = ?", new String[]{String.valueOf(prefs.getString2(Main_cash1.this, "cash_id"))});
        if (mm.getCount() != 0) {
            // Only the first matching row is used. Since id is the primary key, there is at most
            // one.
            mm.moveToFirst();
            // Each column is copied as text into its field. The mapping is n_tt to 2000, n_ot to
            // 1000, n_fh to 500, n_th to 200, n_oh to 100, n_f to 50, n_t to 20, n_ten to 10,
            // n_five to 5, and c_t, c_f, c_two and c_one to the 10, 5, 2 and 1 coins.
            twoThousandEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("n_tt"))).toString());
            oneThousandEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("n_ot"))).toString());
            fiveHundredEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("n_fh"))).toString());
            twoHundredEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("n_th"))).toString());
            oneHundredEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("n_oh"))).toString());
            fiftyEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("n_f"))).toString());
            twentyEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("n_t"))).toString());
            tenEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("n_ten"))).toString());
            fiveEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("n_five"))).toString());
            coinTenEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("c_t"))).toString());
            coinFiveEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("c_f"))).toString());
            coinTwoEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("c_two"))).toString());
            coinOneEt.setText(StringUtils.newBuilderFrom("").append(mm.getString(mm.getColumnIndex("c_one"))).toString());
            // An empty field is skipped, so its count, total and display view keep their starting
            // state. For a saved value of "3", the count becomes 3, the total becomes 6000, and
            // Locale.US formatting shows "6,000".
            if (StringUtils.editTextLength(twoThousandEt) > 0) {
                // Parsing is not inside a try here, so text that does not parse as an int throws
                // an exception from onCreate. The watchers, by contrast, catch that case and show
                // a toast.
                twoThousandCount = Integer.valueOf(twoThousandEt.getText().toString());
                twoThousandTotal = twoThousandCount * 2000;
                // The US locale is fixed so that amounts are always grouped with commas, whatever
                // the device language.
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(twoThousandTotal);
                twoThousandTxt.setText(output);
            }
            if (StringUtils.editTextLength(oneThousandEt) > 0) {
                oneThousandCount = StringUtils.parseEditInt(oneThousandEt);
                oneThousandTotal = oneThousandCount * 1000;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(oneThousandTotal);
                oneThousandTxt.setText(output);
            }
            if (StringUtils.editTextLength(fiveHundredEt) > 0) {
                fiveHundredCount = StringUtils.parseEditInt(fiveHundredEt);
                fiveHundredTotal = fiveHundredCount * 500;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(fiveHundredTotal);
                fiveHundredTxt.setText(output);
            }
            if (StringUtils.editTextLength(twoHundredEt) > 0) {
                twoHundredCount = StringUtils.parseEditInt(twoHundredEt);
                twoHundredTotal = twoHundredCount * 200;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(twoHundredTotal);
                twoHundredTxt.setText(output);
            }
            if (StringUtils.editTextLength(oneHundredEt) > 0) {
                oneHundredCount = StringUtils.parseEditInt(oneHundredEt);
                oneHundredTotal = oneHundredCount * 100;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(oneHundredTotal);
                oneHundredTxt.setText(output);
            }
            if (StringUtils.editTextLength(fiftyEt) > 0) {
                fiftyCount = StringUtils.parseEditInt(fiftyEt);
                fiftyTotal = fiftyCount * 50;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(fiftyTotal);
                fiftyTxt.setText(output);
            }
            if (StringUtils.editTextLength(twentyEt) > 0) {
                twentyCount = StringUtils.parseEditInt(twentyEt);
                twentyTotal = twentyCount * 20;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(twentyTotal);
                twentyTxt.setText(output);
            }
            if (StringUtils.editTextLength(tenEt) > 0) {
                tenCount = StringUtils.parseEditInt(tenEt);
                tenTotal = tenCount * 10;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(tenTotal);
                tenTxt.setText(output);
            }
            if (StringUtils.editTextLength(fiveEt) > 0) {
                fiveCount = StringUtils.parseEditInt(fiveEt);
                fiveTotal = fiveCount * 5;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(fiveTotal);
                fiveTxt.setText(output);
            }
            // Coin amounts use the same count-times-face-value rule as the notes. For example, 7
            // coins of 10 show "70".
            if (StringUtils.editTextLength(coinTenEt) > 0) {
                coinTenCount = StringUtils.parseEditInt(coinTenEt);
                coinTenTotal = coinTenCount * 10;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(coinTenTotal);
                coinTenTxt.setText(output);
            }
            if (StringUtils.editTextLength(coinFiveEt) > 0) {
                coinFiveCount = StringUtils.parseEditInt(coinFiveEt);
                coinFiveTotal = coinFiveCount * 5;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(coinFiveTotal);
                coinFiveTxt.setText(output);
            }
            if (StringUtils.editTextLength(coinTwoEt) > 0) {
                coinTwoCount = StringUtils.parseEditInt(coinTwoEt);
                coinTwoTotal = coinTwoCount * 2;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(coinTwoTotal);
                coinTwoTxt.setText(output);
            }
            if (StringUtils.editTextLength(coinOneEt) > 0) {
                coinOneCount = StringUtils.parseEditInt(coinOneEt);
                // Multiplying by 1 keeps this coin step in the same form as the others. The total
                // always equals the count.
                coinOneTotal = coinOneCount * 1;
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                String output = format.format(coinOneTotal);
                coinOneTxt.setText(output);
            }
            // Both methods are called because one updates the note count and the other the coin
            // count. Each also rewrites the grand total and its words from all thirteen totals.
            recalculateNoteTotals();
            recalculateCoinTotals();
        }
        // The cursor is closed after all of its values have been copied into the fields.
        mm.close();
        // Builds a text from whether the grand-total view equals a single space, and prints it to
        // standard output. Nothing else reads it.
        String s9 = StringUtils.textEquals(calTotalTxt, " ") && !calTotalTxt.getText().toString().equals(0) ? "s9==== :false" : "s9==== :true";
        System.out.println(s9);
        // Watcher for the 2000 field. It runs on every edit, including edits made by the custom
        // keyboard and the field clearing done by the reset button.
        twoThousandEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The new full text of the field, not just the characters that changed.
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        // Text that is not a whole number, or does not fit in an int (over
                        // 2,147,483,647), throws an exception. The catch below then shows a toast,
                        // and the count and total keep their previous values, so the summary views
                        // still show the last good count.
                        twoThousandCount = Integer.valueOf(number);
                        twoThousandTotal = twoThousandCount * 2000;
                        // Prints the new total to standard output for debugging; it has no effect
                        // on the screen.
                        System.out.println("dzbvhk" + twoThousandTotal);
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(twoThousandTotal);
                        twoThousandTxt.setText(output);
                        // The summary is recalculated only after the new total has been stored,
                        // because it reads the field value and not the text.
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty field counts as zero. The display shows "0" and both fields are
                    // reset before the summary is rebuilt, so deleting the last digit removes that
                    // denomination from the grand total.
                    twoThousandTxt.setText(Integer.toString(0));
                    try {
                        twoThousandTotal = 0;
                        twoThousandCount = 0;
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 1000 field. It follows the same rules as the 2000 watcher: a number
        // updates the count, total and display and then the note summary; empty input resets to
        // zero; invalid input shows a toast and keeps the old values.
        oneThousandEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        // parseInt and valueOf accept the same input here. A value such as "12"
                        // gives a count of 12 and a total of 12000, shown as "12,000".
                        oneThousandCount = Integer.parseInt(number);
                        oneThousandTotal = oneThousandCount * 1000;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(oneThousandTotal);
                        oneThousandTxt.setText(output);
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    oneThousandTxt.setText(Integer.toString(0));
                    try {
                        oneThousandTotal = 0;
                        oneThousandCount = 0;
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 500 field. For example, 4 notes give 2000, shown as "2,000".
        fiveHundredEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        fiveHundredCount = Integer.parseInt(number);
                        fiveHundredTotal = fiveHundredCount * 500;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(fiveHundredTotal);
                        fiveHundredTxt.setText(output);
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For the empty case this and the later watchers call the shared helper, with
                    // the same locale as the non-empty path, to show 0 in the display view.
                    StringUtils.setFormattedNumber(Locale.US, 0, fiveHundredTxt);
                    try {
                        fiveHundredTotal = 0;
                        fiveHundredCount = 0;
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 200 field. Like the other note watchers it calls recalculateNoteTotals,
        // because the note count includes this denomination.
        twoHundredEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        twoHundredCount = Integer.parseInt(number);
                        twoHundredTotal = twoHundredCount * 200;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(twoHundredTotal);
                        twoHundredTxt.setText(output);
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringUtils.setFormattedNumber(Locale.US, 0, twoHundredTxt);
                    try {
                        twoHundredTotal = 0;
                        twoHundredCount = 0;
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 100 field, following the same parse, multiply, format and recalculate
        // steps as the other note fields.
        oneHundredEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        oneHundredCount = Integer.parseInt(number);
                        oneHundredTotal = oneHundredCount * 100;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(oneHundredTotal);
                        oneHundredTxt.setText(output);
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringUtils.setFormattedNumber(Locale.US, 0, oneHundredTxt);
                    try {
                        oneHundredTotal = 0;
                        oneHundredCount = 0;
                        recalculateNoteTotals();
                        // Writes the same grand total that recalculateNoteTotals has just set,
                        // computed from the same thirteen totals.
                        calTotalTxt.setText(NumberFormat.getInstance(Locale.US).format(twoThousandTotal + oneThousandTotal + fiveHundredTotal + twoHundredTotal + oneHundredTotal + fiftyTotal + twentyTotal + tenTotal + fiveTotal + coinTenTotal + coinFiveTotal + coinTwoTotal + coinOneTotal));
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 50 field. For example, 9 notes give 450.
        fiftyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        fiftyCount = Integer.parseInt(number);
                        fiftyTotal = fiftyCount * 50;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(fiftyTotal);
                        fiftyTxt.setText(output);
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringUtils.setFormattedNumber(Locale.US, 0, fiftyTxt);
                    try {
                        fiftyTotal = 0;
                        fiftyCount = 0;
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 20 field. For example, 15 notes give 300.
        twentyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        twentyCount = Integer.parseInt(number);
                        twentyTotal = twentyCount * 20;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(twentyTotal);
                        twentyTxt.setText(output);
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringUtils.setFormattedNumber(Locale.US, 0, twentyTxt);
                    try {
                        twentyTotal = 0;
                        twentyCount = 0;
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 10 note field. It is separate from the 10 coin field, which has its own
        // count and is summed into the coin count instead.
        tenEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        tenCount = Integer.parseInt(number);
                        tenTotal = tenCount * 10;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(tenTotal);
                        tenTxt.setText(output);
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringUtils.setFormattedNumber(Locale.US, 0, tenTxt);
                    try {
                        tenTotal = 0;
                        tenCount = 0;
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 5 note field, which is likewise separate from the 5 coin field.
        fiveEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        fiveCount = Integer.parseInt(number);
                        fiveTotal = fiveCount * 5;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(fiveTotal);
                        fiveTxt.setText(output);
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringUtils.setFormattedNumber(Locale.US, 0, fiveTxt);
                    try {
                        fiveTotal = 0;
                        fiveCount = 0;
                        recalculateNoteTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 10 coin field. Coin watchers call recalculateCoinTotals, so the coin
        // piece count changes while the note piece count does not. Both methods update the grand
        // total.
        coinTenEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        coinTenCount = Integer.parseInt(number);
                        coinTenTotal = coinTenCount * 10;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(coinTenTotal);
                        coinTenTxt.setText(output);
                        // Recalculated only after coinTenTotal has been stored, for the same
                        // reason as in the note watchers.
                        recalculateCoinTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringUtils.setFormattedNumber(Locale.US, 0, coinTenTxt);
                    try {
                        coinTenTotal = 0;
                        coinTenCount = 0;
                        recalculateCoinTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 5 coin field. For example, 11 coins give 55.
        coinFiveEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        coinFiveCount = Integer.parseInt(number);
                        coinFiveTotal = coinFiveCount * 5;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(coinFiveTotal);
                        coinFiveTxt.setText(output);
                        recalculateCoinTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringUtils.setFormattedNumber(Locale.US, 0, coinFiveTxt);
                    try {
                        coinFiveTotal = 0;
                        coinFiveCount = 0;
                        recalculateCoinTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 2 coin field. For example, 25 coins give 50.
        coinTwoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        coinTwoCount = Integer.parseInt(number);


                        coinTwoTotal = coinTwoCount * 2;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(coinTwoTotal);
                        coinTwoTxt.setText(output);
                        recalculateCoinTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringUtils.setFormattedNumber(Locale.US, 0, coinTwoTxt);
                    try {
                        coinTwoTotal = 0;
                        coinTwoCount = 0;
                        recalculateCoinTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Watcher for the 1 coin field. The total always equals the count, for example 40 coins
        // give 40.
        coinOneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String number = charSequence.toString();
                if (number.length() != 0) {
                    try {
                        coinOneCount = Integer.parseInt(number);
                        coinOneTotal = coinOneCount * 1;
                        NumberFormat format = NumberFormat.getInstance(Locale.US);
                        String output = format.format(coinOneTotal);
                        coinOneTxt.setText(output);
                        recalculateCoinTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringUtils.setFormattedNumber(Locale.US, 0, coinOneTxt);
                    try {
                        coinOneTotal = 0;
                        coinOneCount = 0;
                        recalculateCoinTotals();
                    } catch (Exception e) {
                        Toast.makeText(Main_cash1.this, "Fields is empty Or Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The reset button. It blanks every display view and every count field, then moves the
        // focus to the first visible field.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The display views are blanked first. For each count field below that held
                // digits, clearing it runs that field's watcher, which zeroes its count and total,
                // writes 0 back into its display view and rebuilds the summary. So those views end
                // up showing 0 rather than staying blank.
                twoThousandTxt.setText("");
                oneThousandTxt.setText("");
                fiveHundredTxt.setText("");
                twoHundredTxt.setText("");
                oneHundredTxt.setText("");
                fiftyTxt.setText("");
                twentyTxt.setText("");
                tenTxt.setText("");
                fiveTxt.setText("");
                calTotalTxt.setText("");
                noteTotalTxt.setText("");
                coinTenTxt.setText("");
                coinFiveTxt.setText("");
                coinTwoTxt.setText("");
                coinOneTxt.setText("");
                coinTotalTxt.setText("");
                // Clearing goes from the largest note to the smallest coin. The summary views are
                // rewritten by each watcher that fires, so the final summary reflects all fields
                // being empty.
                twoThousandEt.setText("");
                oneThousandEt.setText("");
                fiveHundredEt.setText("");
                twoHundredEt.setText("");
                oneHundredEt.setText("");
                fiftyEt.setText("");
                twentyEt.setText("");
                tenEt.setText("");
                fiveEt.setText("");
                coinTenEt.setText("");
                coinFiveEt.setText("");
                coinTwoEt.setText("");
                coinOneEt.setText("");
                // The note counts and totals are zeroed directly here as well. The coin counts and
                // totals change only through their watchers.
                twoThousandTotal = 0;
                oneThousandTotal = 0;
                fiveHundredTotal = 0;
                twoHundredTotal = 0;
                oneHundredTotal = 0;
                fiftyTotal = 0;
                twentyTotal = 0;
                tenTotal = 0;
                fiveTotal = 0;
                twoThousandCount = 0;
                oneThousandCount = 0;
                fiveHundredCount = 0;
                twoHundredCount = 0;
                oneHundredCount = 0;
                fiftyCount = 0;
                twentyCount = 0;
                tenCount = 0;
                fiveCount = 0;
                // Focus goes to the first visible count field in denomination order, from 2000
                // down to the 1 coin. If none is visible, the focus does not move.
                if (twoThousandEt.getVisibility() == View.VISIBLE) {
                    twoThousandEt.requestFocus();
                } else if (oneThousandEt.getVisibility() == View.VISIBLE) {
                    oneThousandEt.requestFocus();
                } else if (fiveHundredEt.getVisibility() == View.VISIBLE) {
                    fiveHundredEt.requestFocus();
                } else if (twoHundredEt.getVisibility() == View.VISIBLE) {
                    twoHundredEt.requestFocus();
                } else if (oneHundredEt.getVisibility() == View.VISIBLE) {
                    oneHundredEt.requestFocus();
                } else if (fiftyEt.getVisibility() == View.VISIBLE) {
                    fiftyEt.requestFocus();
                } else if (twentyEt.getVisibility() == View.VISIBLE) {
                    twentyEt.requestFocus();
                } else if (tenEt.getVisibility() == View.VISIBLE) {
                    tenEt.requestFocus();
                } else if (fiveEt.getVisibility() == View.VISIBLE) {
                    fiveEt.requestFocus();
                } else if (coinTenEt.getVisibility() == View.VISIBLE) {
                    coinTenEt.requestFocus();
                } else if (coinFiveEt.getVisibility() == View.VISIBLE) {
                    coinFiveEt.requestFocus();
                } else if (coinTwoEt.getVisibility() == View.VISIBLE) {
                    coinTwoEt.requestFocus();
                } else if (coinOneEt.getVisibility() == View.VISIBLE) {
                    coinOneEt.requestFocus();
                }
            }
        });
        // The toolbar, app bar and keyboard all take the same theme colour from CalendarUtils.
        appToolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_cash1.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Main_cash1.this));
        keyboardView.setBackgroundColor(CalendarUtils.getThemeColor(Main_cash1.this));
        // A second button, relabelled "Update", that passes the current counts on to add_Activity.
        Button appsButton = findViewById(R.id.save_but);
        appsButton.setText("Update");
        appsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When all thirteen fields are empty there is nothing to pass on, so a centred
                // toast is shown and no activity is started.
                if (StringUtils.editTextLength(twoThousandEt) <= 0 && StringUtils.editTextLength(oneThousandEt) <= 0 && StringUtils.editTextLength(fiveHundredEt) <= 0 && StringUtils.editTextLength(twoHundredEt) <= 0 && StringUtils.editTextLength(oneHundredEt) <= 0 && StringUtils.editTextLength(fiftyEt) <= 0 && StringUtils.editTextLength(twentyEt) <= 0 && StringUtils.editTextLength(tenEt) <= 0 && StringUtils.editTextLength(fiveEt) <= 0 && StringUtils.editTextLength(coinTenEt) <= 0 && StringUtils.editTextLength(coinFiveEt) <= 0 && StringUtils.editTextLength(coinTwoEt) <= 0 && StringUtils.editTextLength(coinOneEt) <= 0) {
                    CalendarUtils.showCenteredToast(Main_cash1.this, "தகவல் ஏதும் பதிவிடப்படவில்லை");
                } else {
                    // Set before startActivity, so that when this screen resumes after
                    // add_Activity, onResume sees the flag and closes it.
                    finishOnResume = 1;
                    // The extras ext1 to ext13 carry the raw text of the fields in denomination
                    // order, ext1 for 2000 and ext13 for the 1 coin. Empty fields are sent as
                    // empty text, not as 0.
                    Intent mm = new Intent(Main_cash1.this, add_Activity.class);
                    mm.putExtra("ext1", StringUtils.newBuilderFrom("").append(twoThousandEt.getText().toString()).toString());
                    mm.putExtra("ext2", StringUtils.newBuilderFrom("").append(oneThousandEt.getText().toString()).toString());
                    mm.putExtra("ext3", StringUtils.newBuilderFrom("").append(fiveHundredEt.getText().toString()).toString());
                    mm.putExtra("ext4", StringUtils.newBuilderFrom("").append(twoHundredEt.getText().toString()).toString());
                    mm.putExtra("ext5", StringUtils.newBuilderFrom("").append(oneHundredEt.getText().toString()).toString());
                    mm.putExtra("ext6", StringUtils.newBuilderFrom("").append(fiftyEt.getText().toString()).toString());
                    mm.putExtra("ext7", StringUtils.newBuilderFrom("").append(twentyEt.getText().toString()).toString());
                    mm.putExtra("ext8", StringUtils.newBuilderFrom("").append(tenEt.getText().toString()).toString());
                    mm.putExtra("ext9", StringUtils.newBuilderFrom("").append(fiveEt.getText().toString()).toString());
                    mm.putExtra("ext10", StringUtils.newBuilderFrom("").append(coinTenEt.getText().toString()).toString());
                    mm.putExtra("ext11", StringUtils.newBuilderFrom("").append(coinFiveEt.getText().toString()).toString());
                    mm.putExtra("ext12", StringUtils.newBuilderFrom("").append(coinTwoEt.getText().toString()).toString());
                    mm.putExtra("ext13", StringUtils.newBuilderFrom("").append(coinOneEt.getText().toString()).toString());
                    startActivity(mm);
                }
            }
        });
    }


    /**
     * Handles the hardware Back key. If the custom keyboard is showing, Back only hides it;
     * otherwise the screen closes. Either way the key is consumed. Other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Checks the keyboard helper's own view. Visibility is the only test, so a
                // keyboard that is INVISIBLE counts as hidden, the same as GONE.
                boolean isKeyboardVisible = keyboardHelper.keyboardView.getVisibility() == View.VISIBLE;
                if (isKeyboardVisible) {
                    keyboardHelper.hideKeyboard();
                } else {
                    finish();
                }
                // Returning true stops the framework from also handling Back, which would close
                // the screen even while the keyboard was showing.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Handles the home/up arrow and the share item. The home case calls finish but then still
     * reaches the share check and the super call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_share) {
            // Storage permission only needs checking at run time from API level 23 (M) onward. On
            // older devices, or when it has already been granted, the layout is shared straight
            // away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareLayoutAsImage(shareLayout);
            } else {
                // Without permission, the screen shows its own explanation dialog first instead of
                // sharing.
                final Dialog dialog = new Dialog(Main_cash1.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView txt = dialog.findViewById(R.id.txtfd);
                txt.setBackgroundColor(CalendarUtils.getThemeColor(Main_cash1.this));
                final TextView mActionOk = dialog.findViewById(R.id.permission_ok);
                final TextView txt_content = dialog.findViewById(R.id.txt);
                // A stored value of 2 is what onRequestPermissionsResult saves after a denial with
                // no rationale to show. In that case the dialog text points the user to the system
                // settings; any other value gets the plain request text.
                txt_content.setText(prefs.getInt2(Main_cash1.this, "permission") == 2 ? "இந்த தகவலை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்" : "இந்த தகவலை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                // The OK button's behaviour comes from MainCash1PermissionListener, which is given
                // this activity and the dialog.
                mActionOk.setOnClickListener(new MainCash1PermissionListener(Main_cash1.this, dialog));
                dialog.show();
            }
        }
        // The super call runs for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Turns an amount into English words with NumberToWords. If the words end in " and", those
     * last four characters are removed through substringTrimmed. Otherwise, or when the text is
     * four characters or shorter, it is returned unchanged.
     */
    public final String amountInWords(int number) {
        String words = NumberToWords.numberToWords(number);
        // Drop a trailing " and" left over by the conversion
        return words.length() > 4 && words.substring(words.length() - 4).equals(" and") ? StringUtils.substringTrimmed(words, 4, 0) : words;
    }
    /**
     * Renders the given layout into a bitmap, saves it as a JPEG on external storage, and opens
     * the system share chooser for it. A progress dialog is shown for the whole time.
     */
    public void shareLayoutAsImage(final LinearLayout lay) {
        // The dialog is shown before the work is posted. The finally-style dismiss at the end of
        // run removes it through CalendarUtils.progressDialog.
        CalendarUtils.showProgressDialog(Main_cash1.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        // The rendering runs on the view's thread 10 ms later, after this call has returned.
        lay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bitmap takes the layout's current size on screen, so the layout must already
                // be measured and laid out. The ARGB_8888 format has 4 bytes per pixel.
                Bitmap bm = Bitmap.createBitmap(lay.getWidth(), lay.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                lay.draw(canvas);
                // Files go under the root of external storage. mkdirs creates any missing folders
                // and does nothing if they already exist.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(StringUtils.concatTwoStrings(root, "/Veltrix/Tamil Calendar"));
                myDir.mkdirs();
                // A fixed file name is used, so each share replaces the previous image instead of
                // adding another file.
                File file = new File(myDir, "Image-cash" + ".jpg");
                if (file.exists())
                    file.delete();
                try {
                    // JPEG quality 90 out of 100. The stream is flushed and closed before the file
                    // is checked and shared, so the whole image is on disk by then.
                    FileOutputStream out = new FileOutputStream(file);
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    // The chooser is opened only if the file exists after writing.
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Veltrix தமிழ் நாட்காட்டி");
                        intent.putExtra(Intent.EXTRA_TEXT, "வங்கி போன்ற பண பரிவர்த்தனை செய்யும் இடங்களில் ரொக்கங்களின் எண்ணிக்கையை எளிதாக கணக்கிடவும் மற்றும் நாட்காட்டி பற்றிய(Tamil Calendar) தகவல்களை இலவசமாக பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்\nhttps://app.example/get");
                        // The chooser lets the user pick the receiving app each time. The subject
                        // and text extras go with the image.
                        startActivity(Intent.createChooser(intent, "Share"));
                    }
                } catch (Exception e) {
                    // Any failure in writing or sharing is logged and shown as a short toast. The
                    // progress dialog is still dismissed after the catch.
                    e.printStackTrace();
                    Toast.makeText(Main_cash1.this, "Unable to share the image", Toast.LENGTH_SHORT).show();
                }
                CalendarUtils.progressDialog.dismiss();
            }
        }, 10);
    }

    /**
     * Rebuilds the summary after a note field changes. It writes the grand total of all thirteen
     * totals in digits and in words, then the number of note pieces across the nine note
     * denominations.
     */
    public void recalculateNoteTotals() {
        // Coin totals are part of the grand total even though this is the note path, so the grand
        // total is correct whichever type of field changed. Example: 3×2000, 2×500 and 4×1 coin
        // give 6000 + 1000 + 4 = 7004, shown as "7,004".
        calTotalTxt.setText(NumberFormat.getInstance(Locale.US).format(twoThousandTotal + oneThousandTotal + fiveHundredTotal + twoHundredTotal + oneHundredTotal + fiftyTotal + twentyTotal + tenTotal + fiveTotal + coinTenTotal + coinFiveTotal + coinTwoTotal + coinOneTotal));
        // The same sum is narrowed to int because amountInWords takes an int.
        int res = (int) (twoThousandTotal + oneThousandTotal + fiveHundredTotal + twoHundredTotal + oneHundredTotal + fiftyTotal + twentyTotal + tenTotal + fiveTotal + coinTenTotal + coinFiveTotal + coinTwoTotal + coinOneTotal);
        // " Only" is added only when the word text is non-empty. For 7004 that gives the converted
        // words followed by " Only"; an empty result leaves the label empty.
        if (amountInWords(res).length() != 0) {
            calTotalWordsTxt.setText(amountInWords(res) + " Only");
        } else {
            calTotalWordsTxt.setText(amountInWords(res) + "");
        }
        // Counts pieces, not money. In the example above, 3 + 2 gives a note count of 5, and the 4
        // coins are left out.
        noteTotalTxt.setText(NumberFormat.getInstance(Locale.US).format(twoThousandCount + oneThousandCount + fiveHundredCount + twoHundredCount + oneHundredCount + fiftyCount + twentyCount + tenCount + fiveCount));
    }
    /**
     * Coin counterpart of recalculateNoteTotals. It writes the same grand total and words, then
     * the number of coin pieces across the four coin denominations. In the example above that
     * count is 4.
     */
    public void recalculateCoinTotals() {
        calTotalTxt.setText(NumberFormat.getInstance(Locale.US).format(twoThousandTotal + oneThousandTotal + fiveHundredTotal + twoHundredTotal + oneHundredTotal + fiftyTotal + twentyTotal + tenTotal + fiveTotal + coinTenTotal + coinFiveTotal + coinTwoTotal + coinOneTotal));
        int res = (int) (twoThousandTotal + oneThousandTotal + fiveHundredTotal + twoHundredTotal + oneHundredTotal + fiftyTotal + twentyTotal + tenTotal + fiveTotal + coinTenTotal + coinFiveTotal + coinTwoTotal + coinOneTotal);
        if (amountInWords(res).length() != 0) {
            calTotalWordsTxt.setText(amountInWords(res) + " Only");
        } else {
            calTotalWordsTxt.setText(amountInWords(res) + "");
        }
        // Only the four coin counts are summed here. Note counts are never included.
        coinTotalTxt.setText(NumberFormat.getInstance(Locale.US).format(coinTenCount + coinFiveCount + coinTwoCount + coinOneCount));
    }

    /**
     * Inflates the menu that holds the share item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Saves the outcome of the storage permission request in the "permission" preference, which
     * decides the wording of the next explanation dialog. It shares at once when permission is
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 153 is handled; results for any other code are ignored.
            case 153: {
                // An empty result array, as when the request is cancelled, matches neither branch
                // and stores nothing. Only the first permission in the result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Stores 1 and then shares straight away, so the user does not have to tap
                    // share again.
                    prefs.putInt2(Main_cash1.this, "permission", 1);
                    shareLayoutAsImage(shareLayout);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Denied with no rationale to show means the system will not ask again.
                    // Storing 2 makes the next dialog point the user to the settings.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        prefs.putInt2(Main_cash1.this, "permission", 2);
                    } else {
                        // Denied but asking is still allowed: 0 is stored, but only when the first
                        // permission is the storage write permission.
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                            prefs.putInt2(Main_cash1.this, "permission", 0);
                        }
                    }
                }
            }
            break;
        }
    }
    /**
     * Closes this screen when it comes back after the Update button has opened add_Activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before finish, so a later instance of this screen does not close
        // itself as soon as it opens.
        if (finishOnResume == 1) {
            finishOnResume = 0;
            finish();
        }
    }
}
