/*
 * Tallies cash by denomination. The user types a count for each of nine note values (2000 down to
 * 5) and four coin values (10, 5, 2 and 1) on a custom number pad. Each count field has its own
 * text watcher, which turns the count into that row's amount, stores both in shared long fields,
 * and then calls refreshNoteTotals or refreshCoinTotals. Those methods rebuild the grand total,
 * its spelled-out form and the note or coin count from the shared fields, not from the text on
 * screen. An options menu shows or hides rows through a checkbox dialog, shares a JPEG snapshot of
 * the tally layout, and opens a list screen, while a separate button hands the raw counts to
 * another activity.
 */
package eltazo;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.util.Locale;

import android.inputmethodservice.KeyboardView;
import brinoria.tamilcalender.R;

import eltazo.ui.CustomKeyboardController;
import eltazo.ui.NumberToWords;
import eltazo.ui.MainCashPermissionListener;

/**
 * A single activity holds all tally state in public fields. The listeners created in onCreate and
 * onOptionsItemSelected read and write these fields directly instead of passing values between
 * each other.
 */
public class Main_cash extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy. Between those two points it stays open, but no
     * query in this class reads or writes rows through it.
     */
    public SQLiteDatabase database;

    /**
     * Display labels. There is one label per row for that row's formatted amount, calTotal for the
     * grand total of notes and coins, noteTotal and coinTotal for piece counts, and amountInWords
     * for the grand total spelled out.
     */
    public TextView
            twoThousandTotal, oneThousandTotal, fiveHundredTotal, twoHundredTotal, oneHundredTotal,
            fiftyTotal, twentyTotal, tenTotal, fiveTotal, calTotal, noteTotal, amountInWords, coinTotal,
            coinTenTotal, coinFiveTotal, coinTwoTotal, coinOneTotal;

    /**
     * Per-denomination state written by the text watchers. Each Qty field holds the parsed count
     * and each Amount field holds that count times the face value; for example, fiveHundredQty 4
     * gives fiveHundredAmount 2000. The refresh methods sum these fields rather than reading the
     * labels.
     */
    public long
            twoThousandAmount = 0, oneThousandAmount = 0, fiveHundredAmount = 0, twoHundredAmount = 0, oneHundredAmount = 0,
            fiftyAmount = 0, twentyAmount = 0, tenAmount = 0, fiveAmount = 0, coinTenAmount = 0,
            coinFiveAmount = 0, coinTwoAmount = 0, coinOneAmount = 0,
            twoThousandQty = 0, oneThousandQty = 0, fiveHundredQty = 0, twoHundredQty = 0, oneHundredQty = 0,
            fiftyQty = 0, twentyQty = 0, tenQty = 0, fiveQty = 0, coinTenQty = 0,
            coinFiveQty = 0, coinTwoQty = 0, coinOneQty = 0;

    /**
     * Count inputs, one per denomination. Each is bound to the custom number pad and watched, so
     * any text change recomputes its row.
     */
    public EditText twoThousandCount, oneThousandCount, fiveHundredCount, twoHundredCount, oneHundredCount,
            fiftyCount, twentyCount, tenCount, fiveCount, coinTenCount,
            coinFiveCount, coinTwoCount, coinOneCount;

    /**
     * shareLayout is the view drawn into the shared image. The info dialog shows each row layout
     * or sets it GONE, and the clear handler also uses row visibility to pick which field receives
     * focus.
     */
    public LinearLayout shareLayout, rowTwoThousand, rowOneThousand, rowFiveHundred, rowTwoHundred, rowOneHundred,
            rowFifty, rowTwenty, rowTen, rowFive, rowCoinTen, rowCoinFive, rowCoinTwo, rowCoinOne;

    /**
     * Holds small persisted values. Here it stores the cash_id flag and the permission state,
     * which takes the values 0, 1 or 2.
     */
    public PreferenceStore prefs;

    /**
     * These are looked up inside infoDialog each time the info menu item is chosen, so they stay
     * null until that dialog has been opened once.
     */
    public CheckBox twoThousandCheck, oneThousandCheck, fiveHundredCheck, twoHundredCheck, oneHundredCheck,
            fiftyCheck, twentyCheck, tenCheck, fiveCheck, coinTenCheck,
            coinFiveCheck, coinTwoCheck, coinOneCheck;
    /**
     * Button with id btnsave. Its click handler clears every count and total; it stores nothing.
     */
    public Button saveButton;

    /**
     * Built once in onCreate and reused. Each time it opens, its checkboxes are re-synced from the
     * current row visibility.
     */
    public Dialog infoDialog;
    /**
     * Wraps the on-screen number pad. onKeyDown reads its keyboardView visibility to decide what
     * Back does.
     */
    public CustomKeyboardController keyboardHelper;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public KeyboardView keyboard;
    /**
     * Obtained in onCreate, which always runs before onResume, so it is set by the time onResume
     * logs the screen_view event.
     */
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen in this order: open the database, set up the toolbar and number
        // pad, look up every view, attach one text watcher per count field, and set the two button
        // handlers.
        super.onCreate(savedInstanceState);
        // Default VM policy, so file:// URIs can be handed to the share intent
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // setContentView has to run before every findViewById below; otherwise those lookups find
        // no views.
        setContentView(R.layout.activity_cash);
        analytics = FirebaseAnalytics.getInstance(this);
        // MODE_PRIVATE keeps the database file in the app's own storage. The handle stays open
        // until onDestroy.
        database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // Because of IF NOT EXISTS, the table is created only when it is missing. It holds an id
        // key, title, date and time, then nine n_ columns and four c_ columns, which is the same
        // split as the nine note rows and four coin rows. Every value column is VARCHAR, so any
        // counts stored there would be text.
        database.execSQL("CREATE TABLE IF NOT EXISTS eltazo (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +

                "title VARCHAR,date VARCHAR,time VARCHAR," +

                "n_tt VARCHAR,n_ot VARCHAR,n_fh VARCHAR,n_th VARCHAR,n_oh VARCHAR,n_f VARCHAR,n_t VARCHAR,n_ten VARCHAR, n_five VARCHAR," +

                "c_t VARCHAR,c_f VARCHAR,c_two VARCHAR,c_one VARCHAR" + ");");


        // A new PreferenceStore is created for each activity instance. Each read and write passes
        // this activity in as the context.
        prefs = new PreferenceStore();
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        keyboard = findViewById(R.id.keyboard);
        // setSupportActionBar has to come before the getSupportActionBar calls that follow,
        // because those calls configure this toolbar as the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The same fixed title string is set on the toolbar and then on the action bar.
        toolbar.setTitle("\u0bb0\u0bca\u0b95\u0bcd\u0b95 \u0b8e\u0ba3\u0bcd\u0ba3\u0bbf\u0b95\u0bcd\u0b95\u0bc8");
        getSupportActionBar().setTitle("\u0bb0\u0bca\u0b95\u0bcd\u0b95 \u0b8e\u0ba3\u0bcd\u0ba3\u0bbf\u0b95\u0bcd\u0b95\u0bc8");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Binds all thirteen count fields to the pad defined by R.xml.number_pad. A field left out
        // of this list would not be bound to that pad.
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


        // Row amount labels. The view ids keep their layout spellings.
        twoThousandTotal = findViewById(R.id.twothousandtxt);
        oneThousandTotal = findViewById(R.id.onethousandtxt);
        fiveHundredTotal = findViewById(R.id.fivehundereddtxt);
        twoHundredTotal = findViewById(R.id.twohunderedtxt);
        oneHundredTotal = findViewById(R.id.onehunderedtxt);

        fiftyTotal = findViewById(R.id.fiftytxt);
        twentyTotal = findViewById(R.id.twentytxt);
        tenTotal = findViewById(R.id.tentxt);
        fiveTotal = findViewById(R.id.fivetxt);
        // calTotal shows the grand total of notes and coins together, and noteTotal shows how many
        // notes were entered.
        calTotal = findViewById(R.id.caltotaltxt);
        noteTotal = findViewById(R.id.notetotaltxt);

        // Coin amount labels, followed by coinTotal, which shows how many coins were entered.
        coinTenTotal = findViewById(R.id.ctentxt);
        coinFiveTotal = findViewById(R.id.cfivetxt);
        coinTwoTotal = findViewById(R.id.ctwotxt);
        coinOneTotal = findViewById(R.id.conetxt);
        coinTotal = findViewById(R.id.cointotaltxt);

        // The view with id caltotaltxt1 shows the grand total in words rather than as a number.
        amountInWords = findViewById(R.id.caltotaltxt1);

        shareLayout = findViewById(R.id.share_lay);

        // Row containers in display order, from the 2000 note down to the 1 coin. The ids are
        // layout names and do not follow that order's wording.
        rowTwoThousand = findViewById(R.id.only);
        rowOneThousand = findViewById(R.id.toly);
        rowFiveHundred = findViewById(R.id.thly);
        rowTwoHundred = findViewById(R.id.foly);
        rowOneHundred = findViewById(R.id.fily);
        rowFifty = findViewById(R.id.sily);
        rowTwenty = findViewById(R.id.sely);
        rowTen = findViewById(R.id.eily);
        rowFive = findViewById(R.id.nily);
        rowCoinTen = findViewById(R.id.tenly);
        rowCoinFive = findViewById(R.id.Elvely);
        rowCoinTwo = findViewById(R.id.twelly);
        rowCoinOne = findViewById(R.id.thrily);

        // These are the same views bound to the number pad above, looked up again here by id.
        twoThousandCount = findViewById(R.id.twothousandet);
        oneThousandCount = findViewById(R.id.onethousandet);
        fiveHundredCount = findViewById(R.id.fivehundereddet);
        twoHundredCount = findViewById(R.id.twohundereddet);
        oneHundredCount = findViewById(R.id.onehundereddet);

        fiftyCount = findViewById(R.id.fiftyet);
        twentyCount = findViewById(R.id.twentyet);
        tenCount = findViewById(R.id.tenet);
        fiveCount = findViewById(R.id.fiveet);

        coinTenCount = findViewById(R.id.ctenet);
        coinFiveCount = findViewById(R.id.cfiveet);
        coinTwoCount = findViewById(R.id.ctwoet);
        coinOneCount = findViewById(R.id.coneet);

        // Dialog holding the thirteen denomination checkboxes, inflated from R.layout.spinner_cash
        // with a minimum-width light dialog theme.
        infoDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        infoDialog.setContentView(R.layout.spinner_cash);

        // The clear button. Its click handler is attached after the watchers.
        saveButton = findViewById(R.id.btnsave);

        if (calTotal.getText().toString().equals(" ") && !calTotal.getText().toString().equals(0)) {
            System.out.println("s9==== :false");
        } else {
            System.out.println("s9==== :true");
        }


        // Every count watcher follows the same pattern. Non-empty text is parsed as the count,
        // multiplied by the face value and shown with US digit grouping, so 12 notes of 2000 give
        // 24000, shown as "24,000". Empty text sets the count and amount to 0 and shows "0". The
        // totals are rebuilt after either branch. Text that is not a plain int, such as a count
        // above 2147483647, throws inside the try; the toast appears, the totals are not
        // refreshed, and the previous count and amount remain.
        twoThousandCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        // The parsed int goes into a long field, so the product with 2000 is
                        // computed in long.
                        twoThousandQty = (int) Integer.valueOf(s);
                        twoThousandAmount = twoThousandQty * 2000;
                        // Prints the new amount to standard output.
                        System.out.println("dzbvhk" + twoThousandAmount);
                        twoThousandTotal.setText(NumberFormat.getInstance(Locale.US).format(twoThousandAmount));
                    } else {
                        // Integer.toString(0) gives "0", the same text the other watchers get from
                        // format(0L).
                        twoThousandTotal.setText(Integer.toString(0));
                        twoThousandAmount = 0;
                        twoThousandQty = 0;
                    }
                    // Note watchers refresh noteTotal along with the grand total and the words.
                    refreshNoteTotals();
                } catch (Exception e) {
                    // Reached when parsing fails. State is left as it was before this edit.
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            // beforeTextChanged and afterTextChanged are empty in every watcher; all of the work
            // happens in onTextChanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern with a face value of 1000: 7 notes give 7000, shown as "7,000".
        oneThousandCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        oneThousandQty = Integer.parseInt(s);
                        oneThousandAmount = oneThousandQty * 1000;
                        oneThousandTotal.setText(NumberFormat.getInstance(Locale.US).format(oneThousandAmount));
                    } else {
                        oneThousandTotal.setText(Integer.toString(0));
                        oneThousandAmount = 0;
                        oneThousandQty = 0;
                    }
                    refreshNoteTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern with 500: 3 notes give 1500, shown as "1,500".
        fiveHundredCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        fiveHundredQty = Integer.parseInt(s);
                        fiveHundredAmount = fiveHundredQty * 500;
                        fiveHundredTotal.setText(NumberFormat.getInstance(Locale.US).format(fiveHundredAmount));
                    } else {
                        fiveHundredTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        fiveHundredAmount = 0;
                        fiveHundredQty = 0;
                    }
                    refreshNoteTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern with 200: 4 notes give 800.
        twoHundredCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        twoHundredQty = Integer.parseInt(s);
                        twoHundredAmount = twoHundredQty * 200;
                        twoHundredTotal.setText(NumberFormat.getInstance(Locale.US).format(twoHundredAmount));
                    } else {
                        twoHundredTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        twoHundredAmount = 0;
                        twoHundredQty = 0;
                    }
                    refreshNoteTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern with 100: 25 notes give 2500, shown as "2,500".
        oneHundredCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        oneHundredQty = Integer.parseInt(s);
                        oneHundredAmount = oneHundredQty * 100;
                        oneHundredTotal.setText(NumberFormat.getInstance(Locale.US).format(oneHundredAmount));
                    } else {
                        oneHundredTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        oneHundredAmount = 0;
                        oneHundredQty = 0;
                        // Only this watcher's empty branch also writes the sum into calTotal
                        // directly. refreshNoteTotals then writes the same sum again and also
                        // updates the words and the note count.
                        calTotal.setText(NumberFormat.getInstance(Locale.US).format(
                                twoThousandAmount + oneThousandAmount +
                                        fiveHundredAmount + twoHundredAmount +
                                        oneHundredAmount + fiftyAmount +
                                        twentyAmount + tenAmount + fiveAmount +
                                        coinTenAmount + coinFiveAmount +
                                        coinTwoAmount + coinOneAmount));
                    }
                    refreshNoteTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern with 50: 9 notes give 450.
        fiftyCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        fiftyQty = Integer.parseInt(s);
                        fiftyAmount = fiftyQty * 50;
                        fiftyTotal.setText(NumberFormat.getInstance(Locale.US).format(fiftyAmount));
                    } else {
                        fiftyTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        fiftyAmount = 0;
                        fiftyQty = 0;
                    }
                    refreshNoteTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern with 20: 15 notes give 300.
        twentyCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        twentyQty = Integer.parseInt(s);
                        twentyAmount = twentyQty * 20;
                        twentyTotal.setText(NumberFormat.getInstance(Locale.US).format(twentyAmount));
                    } else {
                        twentyTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        twentyAmount = 0;
                        twentyQty = 0;
                    }
                    refreshNoteTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern with a face value of 10 for the note row; the coin row of 10 below has its
        // own fields.
        tenCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        tenQty = Integer.parseInt(s);
                        tenAmount = tenQty * 10;
                        tenTotal.setText(NumberFormat.getInstance(Locale.US).format(tenAmount));
                    } else {
                        tenTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        tenAmount = 0;
                        tenQty = 0;
                    }
                    refreshNoteTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern with 5: 8 notes give 40.
        fiveCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        fiveQty = Integer.parseInt(s);
                        fiveAmount = fiveQty * 5;
                        fiveTotal.setText(NumberFormat.getInstance(Locale.US).format(fiveAmount));
                    } else {
                        fiveTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        fiveAmount = 0;
                        fiveQty = 0;
                    }
                    refreshNoteTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Coin watchers follow the note pattern but call refreshCoinTotals, so coinTotal updates
        // and noteTotal keeps its last text. For the 10 coin, 6 coins give 60.
        coinTenCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        coinTenQty = Integer.parseInt(s);
                        coinTenAmount = coinTenQty * 10;
                        coinTenTotal.setText(NumberFormat.getInstance(Locale.US).format(coinTenAmount));
                    } else {
                        coinTenTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        coinTenAmount = 0;
                        coinTenQty = 0;
                    }
                    refreshCoinTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same coin pattern with 5: 11 coins give 55.
        coinFiveCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        coinFiveQty = Integer.parseInt(s);
                        coinFiveAmount = coinFiveQty * 5;
                        coinFiveTotal.setText(NumberFormat.getInstance(Locale.US).format(coinFiveAmount));
                    } else {
                        coinFiveTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        coinFiveAmount = 0;
                        coinFiveQty = 0;
                    }
                    refreshCoinTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same coin pattern with 2: 13 coins give 26.
        coinTwoCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        coinTwoQty = Integer.parseInt(s);
                        coinTwoAmount = coinTwoQty * 2;
                        coinTwoTotal.setText(NumberFormat.getInstance(Locale.US).format(coinTwoAmount));
                    } else {
                        coinTwoTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        coinTwoAmount = 0;
                        coinTwoQty = 0;
                    }
                    refreshCoinTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same coin pattern with 1.
        coinOneCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String s = cs.toString();
                try {
                    if (s.length() != 0) {
                        coinOneQty = Integer.parseInt(s);
                        // Multiplying by 1 keeps the amount equal to the count.
                        coinOneAmount = coinOneQty * 1;
                        coinOneTotal.setText(NumberFormat.getInstance(Locale.US).format(coinOneAmount));
                    } else {
                        coinOneTotal.setText(NumberFormat.getInstance(Locale.US).format(0L));
                        coinOneAmount = 0;
                        coinOneQty = 0;
                    }
                    refreshCoinTotals();
                } catch (Exception e) {
                    Toast.makeText(Main_cash.this, "Fields is empty Or Invalid Number",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            // Clears the tally. The labels are blanked first, but clearing each count field then
            // fires that field's watcher with empty text. The watcher shows "0" in the row's
            // label, zeroes its count and amount, and refreshes the totals, so the labels end up
            // showing zeros. The four coin rows are reset this way, even though their fields are
            // not zeroed explicitly below.
            public void onClick(View v) {

                twoThousandTotal.setText("");
                oneThousandTotal.setText("");
                fiveHundredTotal.setText("");
                twoHundredTotal.setText("");
                oneHundredTotal.setText("");

                fiftyTotal.setText("");
                twentyTotal.setText("");
                tenTotal.setText("");
                fiveTotal.setText("");
                calTotal.setText("");
                noteTotal.setText("");

                coinTenTotal.setText("");
                coinFiveTotal.setText("");
                coinTwoTotal.setText("");
                coinOneTotal.setText("");
                coinTotal.setText("");

                // Each setText here triggers that field's watcher, so the totals are recomputed
                // thirteen times during one clear.
                twoThousandCount.setText("");
                oneThousandCount.setText("");
                fiveHundredCount.setText("");
                twoHundredCount.setText("");
                oneHundredCount.setText("");

                fiftyCount.setText("");
                twentyCount.setText("");
                tenCount.setText("");
                fiveCount.setText("");

                coinTenCount.setText("");
                coinFiveCount.setText("");
                coinTwoCount.setText("");
                coinOneCount.setText("");

                // The watchers have already zeroed these note fields, so assigning 0 again leaves
                // the state unchanged.
                twoThousandAmount = 0;
                oneThousandAmount = 0;
                fiveHundredAmount = 0;
                twoHundredAmount = 0;
                oneHundredAmount = 0;
                fiftyAmount = 0;
                twentyAmount = 0;
                tenAmount = 0;
                fiveAmount = 0;

                twoThousandQty = 0;
                oneThousandQty = 0;
                fiveHundredQty = 0;
                twoHundredQty = 0;
                oneHundredQty = 0;
                fiftyQty = 0;
                twentyQty = 0;
                tenQty = 0;
                fiveQty = 0;
                // Focus goes to the count field of the first row whose visibility is VISIBLE. They
                // are checked from the highest note down to the 1 coin.
                if (rowTwoThousand.getVisibility() == View.VISIBLE) {
                    twoThousandCount.requestFocus();
                } else if (rowOneThousand.getVisibility() == View.VISIBLE) {
                    oneThousandCount.requestFocus();
                } else if (rowFiveHundred.getVisibility() == View.VISIBLE) {
                    fiveHundredCount.requestFocus();
                } else if (rowTwoHundred.getVisibility() == View.VISIBLE) {
                    twoHundredCount.requestFocus();
                } else if (rowOneHundred.getVisibility() == View.VISIBLE) {
                    oneHundredCount.requestFocus();
                } else if (rowFifty.getVisibility() == View.VISIBLE) {
                    fiftyCount.requestFocus();
                } else if (rowTwenty.getVisibility() == View.VISIBLE) {
                    twentyCount.requestFocus();
                } else if (rowTen.getVisibility() == View.VISIBLE) {
                    tenCount.requestFocus();
                } else if (rowFive.getVisibility() == View.VISIBLE) {
                    fiveCount.requestFocus();
                } else if (rowCoinTen.getVisibility() == View.VISIBLE) {
                    coinTenCount.requestFocus();
                } else if (rowCoinFive.getVisibility() == View.VISIBLE) {
                    coinFiveCount.requestFocus();
                } else if (rowCoinTwo.getVisibility() == View.VISIBLE) {
                    coinTwoCount.requestFocus();
                } else if (rowCoinOne.getVisibility() == View.VISIBLE) {
                    // If no row is visible, focus is left where it was.
                    coinOneCount.requestFocus();
                }
            }
        });

        // The toolbar, the app bar and the number pad all take the colour returned by
        // CalendarUtils.getThemeColor.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
        keyboard.setBackgroundColor(CalendarUtils.getThemeColor(this));
        // A second button, separate from btnsave. It passes the current counts on to add_Activity.
        Button save_but = findViewById(R.id.save_but);
        save_but.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // A field counts as filled when its text has any character, so a row containing
                // "0" passes this check. Only when all thirteen fields are empty does the
                // fixed-message toast appear and nothing get started.
                if (twoThousandCount.getText().toString().length() <= 0
                        && oneThousandCount.getText().toString().length() <= 0
                        && fiveHundredCount.getText().toString().length() <= 0
                        && twoHundredCount.getText().toString().length() <= 0
                        && oneHundredCount.getText().toString().length() <= 0
                        && fiftyCount.getText().toString().length() <= 0
                        && twentyCount.getText().toString().length() <= 0
                        && tenCount.getText().toString().length() <= 0
                        && fiveCount.getText().toString().length() <= 0
                        && coinTenCount.getText().toString().length() <= 0
                        && coinFiveCount.getText().toString().length() <= 0
                        && coinTwoCount.getText().toString().length() <= 0
                        && coinOneCount.getText().toString().length() <= 0) {
                    CalendarUtils.showToast(Main_cash.this, "\u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0baa\u0ba4\u0bbf\u0bb5\u0bbf\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bb5\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8");
                } else {
                    // Stores "no" under cash_id before add_Activity starts.
                    prefs.putString2(Main_cash.this, "cash_id", "no");
                    Intent i = new Intent(Main_cash.this, add_Activity.class);
                    // Extras ext1 to ext13 carry the raw count text in row order, 2000 note first
                    // and 1 coin last. Empty fields are passed as empty strings, and the "" prefix
                    // leaves each string unchanged. Hidden rows were cleared when they were
                    // hidden, so they arrive empty.
                    i.putExtra("ext1", "" + twoThousandCount.getText().toString());
                    i.putExtra("ext2", "" + oneThousandCount.getText().toString());
                    i.putExtra("ext3", "" + fiveHundredCount.getText().toString());
                    i.putExtra("ext4", "" + twoHundredCount.getText().toString());
                    i.putExtra("ext5", "" + oneHundredCount.getText().toString());
                    i.putExtra("ext6", "" + fiftyCount.getText().toString());
                    i.putExtra("ext7", "" + twentyCount.getText().toString());
                    i.putExtra("ext8", "" + tenCount.getText().toString());
                    i.putExtra("ext9", "" + fiveCount.getText().toString());
                    i.putExtra("ext10", "" + coinTenCount.getText().toString());
                    i.putExtra("ext11", "" + coinFiveCount.getText().toString());
                    i.putExtra("ext12", "" + coinTwoCount.getText().toString());
                    i.putExtra("ext13", "" + coinOneCount.getText().toString());
                    startActivity(i);
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                boolean keyboardShown = keyboardHelper.keyboardView.getVisibility() == View.VISIBLE;
                if (keyboardShown) {
                    keyboardHelper.hideKeyboard();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_save) {
            startActivity(new Intent(Main_cash.this, CashList_Fragment.class));
        } else if (item.getItemId() == R.id.action_share) {
            // Runtime permission checks start at API 23. Older versions share immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // Without write storage permission, a custom dialog appears instead of the share.
                // Its OK button is handled by MainCashPermissionListener, which receives this
                // activity and the dialog.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    final Dialog perdialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    perdialog.setContentView(R.layout.permission_dialog_layout);
                    TextView txtfd = perdialog.findViewById(R.id.txtfd);
                    txtfd.setBackgroundColor(CalendarUtils.getThemeColor(this));
                    TextView txt = perdialog.findViewById(R.id.txt);
                    TextView ok = perdialog.findViewById(R.id.permission_ok);

                    // The message depends on the stored permission state. A value of 2, saved in
                    // onRequestPermissionsResult when the user denied and no rationale would be
                    // shown, picks the first fixed string; any other value picks the second.
                    txt.setText(prefs.getInt2(this, "permission") == 2 ? "\u0b87\u0ba8\u0bcd\u0ba4 \u0ba4\u0b95\u0bb5\u0bb2\u0bc8 \u0baa\u0b95\u0bbf\u0bb0 settings \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 storage permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd" : "\u0b87\u0ba8\u0bcd\u0ba4 \u0ba4\u0b95\u0bb5\u0bb2\u0bc8 \u0baa\u0b95\u0bbf\u0bb0 \u0baa\u0bbf\u0ba9\u0bcd\u0bb5\u0bb0\u0bc1\u0bae\u0bcd \u0b85\u0ba9\u0bc1\u0bae\u0ba4\u0bbf\u0b95\u0bb3\u0bc8 (Permission) \u0b85\u0ba9\u0bc1\u0bae\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");

                    ok.setOnClickListener(new MainCashPermissionListener(this, perdialog));
                    perdialog.show();
                } else {
                    shareScreenshot(shareLayout);
                }
            } else {
                shareScreenshot(shareLayout);
            }
        } else if (item.getItemId() == R.id.action_info) {
            // The dialog is shown first. Its checkboxes are then looked up and preset, so each box
            // starts checked exactly when its row is VISIBLE.
            infoDialog.show();
            twoThousandCheck = infoDialog.findViewById(R.id.checkbox);
            oneThousandCheck = infoDialog.findViewById(R.id.checkbox1);
            fiveHundredCheck = infoDialog.findViewById(R.id.checkbox2);
            twoHundredCheck = infoDialog.findViewById(R.id.checkbox3);
            oneHundredCheck = infoDialog.findViewById(R.id.checkbox4);
            fiftyCheck = infoDialog.findViewById(R.id.checkbox5);
            twentyCheck = infoDialog.findViewById(R.id.checkbox6);
            tenCheck = infoDialog.findViewById(R.id.checkbox7);
            fiveCheck = infoDialog.findViewById(R.id.checkbox8);

            coinTenCheck = infoDialog.findViewById(R.id.checkbox9);
            coinFiveCheck = infoDialog.findViewById(R.id.checkbox10);
            coinTwoCheck = infoDialog.findViewById(R.id.checkbox11);
            coinOneCheck = infoDialog.findViewById(R.id.checkbox12);

            // A row that is INVISIBLE or GONE leaves its box unchecked.
            if (rowTwoThousand.getVisibility() == View.VISIBLE) {
                twoThousandCheck.setChecked(true);
            } else {
                twoThousandCheck.setChecked(false);
            }

            if (rowOneThousand.getVisibility() == View.VISIBLE) {
                oneThousandCheck.setChecked(true);
            } else {
                oneThousandCheck.setChecked(false);
            }

            if (rowFiveHundred.getVisibility() == View.VISIBLE) {
                fiveHundredCheck.setChecked(true);
            } else {
                fiveHundredCheck.setChecked(false);
            }

            if (rowTwoHundred.getVisibility() == View.VISIBLE) {
                twoHundredCheck.setChecked(true);
            } else {
                twoHundredCheck.setChecked(false);
            }

            if (rowOneHundred.getVisibility() == View.VISIBLE) {
                oneHundredCheck.setChecked(true);
            } else {
                oneHundredCheck.setChecked(false);
            }

            if (rowFifty.getVisibility() == View.VISIBLE) {
                fiftyCheck.setChecked(true);
            } else {
                fiftyCheck.setChecked(false);
            }

            if (rowTwenty.getVisibility() == View.VISIBLE) {
                twentyCheck.setChecked(true);
            } else {
                twentyCheck.setChecked(false);
            }

            if (rowTen.getVisibility() == View.VISIBLE) {
                tenCheck.setChecked(true);
            } else {
                tenCheck.setChecked(false);
            }

            if (rowFive.getVisibility() == View.VISIBLE) {
                fiveCheck.setChecked(true);
            } else {
                fiveCheck.setChecked(false);
            }

            if (rowCoinTen.getVisibility() == View.VISIBLE) {
                coinTenCheck.setChecked(true);
            } else {
                coinTenCheck.setChecked(false);
            }

            if (rowCoinFive.getVisibility() == View.VISIBLE) {
                coinFiveCheck.setChecked(true);
            } else {
                coinFiveCheck.setChecked(false);
            }

            if (rowCoinTwo.getVisibility() == View.VISIBLE) {
                coinTwoCheck.setChecked(true);
            } else {
                coinTwoCheck.setChecked(false);
            }

            if (rowCoinOne.getVisibility() == View.VISIBLE) {
                coinOneCheck.setChecked(true);
            } else {
                coinOneCheck.setChecked(false);
            }

            // The save and cancel buttons get fresh listeners each time the dialog opens,
            // replacing the earlier ones.
            Button save = infoDialog.findViewById(R.id.save);
            Button cancel = infoDialog.findViewById(R.id.cancel);

            // This listener is also set on every opening. Whether the dialog closes through save
            // or cancel, the grand total, the words, the note count and the coin count are all
            // rebuilt from the current fields.
            infoDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    refreshNoteTotals();
                    refreshCoinTotals();
                }
            });

            save.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // At least one box must be checked. With none checked, the fixed-message toast
                    // is shown and the dialog stays open.
                    if (!twoThousandCheck.isChecked() && !oneThousandCheck.isChecked() && !fiveHundredCheck.isChecked()
                            && !twoHundredCheck.isChecked() && !oneHundredCheck.isChecked() && !fiftyCheck.isChecked()
                            && !twentyCheck.isChecked() && !tenCheck.isChecked() && !fiveCheck.isChecked()
                            && !coinTenCheck.isChecked() && !coinFiveCheck.isChecked() && !coinTwoCheck.isChecked()
                            && !coinOneCheck.isChecked()) {
                        CalendarUtils.showToast(Main_cash.this, "\u0b8f\u0ba4\u0bc7\u0ba9\u0bc1\u0bae\u0bcd \u0b92\u0ba9\u0bcd\u0bb1\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");
                    } else {
                        // All note rows are made visible first, and each unchecked row is then set
                        // GONE. A row hidden earlier therefore reappears if its box is checked
                        // now.
                        rowTwoThousand.setVisibility(View.VISIBLE);
                        rowOneThousand.setVisibility(View.VISIBLE);
                        rowFiveHundred.setVisibility(View.VISIBLE);
                        rowTwoHundred.setVisibility(View.VISIBLE);
                        rowOneHundred.setVisibility(View.VISIBLE);
                        rowFifty.setVisibility(View.VISIBLE);
                        rowTwenty.setVisibility(View.VISIBLE);
                        rowTen.setVisibility(View.VISIBLE);
                        rowFive.setVisibility(View.VISIBLE);

                        if (twoThousandCheck.isChecked()) {
                            twoThousandCheck.setChecked(true);
                            rowTwoThousand.setVisibility(View.VISIBLE);
                        } else {
                            // For an unchecked row, clearing the count fires its watcher, which
                            // zeroes the count and amount and shows "0"; the label is then
                            // blanked. A hidden row therefore adds nothing to the totals.
                            twoThousandCheck.setChecked(false);
                            rowTwoThousand.setVisibility(View.GONE);
                            twoThousandCount.setText("");
                            twoThousandTotal.setText("");
                        }

                        if (oneThousandCheck.isChecked()) {
                            oneThousandCheck.setChecked(true);
                            rowOneThousand.setVisibility(View.VISIBLE);
                        } else {
                            oneThousandCheck.setChecked(false);
                            rowOneThousand.setVisibility(View.GONE);
                            oneThousandCount.setText("");
                            oneThousandTotal.setText("");
                        }

                        if (fiveHundredCheck.isChecked()) {
                            fiveHundredCheck.setChecked(true);
                            rowFiveHundred.setVisibility(View.VISIBLE);
                        } else {
                            fiveHundredCheck.setChecked(false);
                            rowFiveHundred.setVisibility(View.GONE);
                            fiveHundredCount.setText("");
                            fiveHundredTotal.setText("");
                        }

                        if (twoHundredCheck.isChecked()) {
                            twoHundredCheck.setChecked(true);
                            rowTwoHundred.setVisibility(View.VISIBLE);
                        } else {
                            twoHundredCheck.setChecked(false);
                            rowTwoHundred.setVisibility(View.GONE);
                            twoHundredCount.setText("");
                            twoHundredTotal.setText("");
                        }

                        if (oneHundredCheck.isChecked()) {
                            oneHundredCheck.setChecked(true);
                            rowOneHundred.setVisibility(View.VISIBLE);
                        } else {
                            oneHundredCheck.setChecked(false);
                            rowOneHundred.setVisibility(View.GONE);
                            oneHundredCount.setText("");
                            oneHundredTotal.setText("");
                        }

                        if (fiftyCheck.isChecked()) {
                            fiftyCheck.setChecked(true);
                            rowFifty.setVisibility(View.VISIBLE);
                        } else {
                            fiftyCheck.setChecked(false);
                            rowFifty.setVisibility(View.GONE);
                            fiftyCount.setText("");
                            fiftyTotal.setText("");
                        }

                        if (twentyCheck.isChecked()) {
                            twentyCheck.setChecked(true);
                            rowTwenty.setVisibility(View.VISIBLE);
                        } else {
                            twentyCheck.setChecked(false);
                            rowTwenty.setVisibility(View.GONE);
                            twentyCount.setText("");
                            twentyTotal.setText("");
                        }

                        if (tenCheck.isChecked()) {
                            tenCheck.setChecked(true);
                            rowTen.setVisibility(View.VISIBLE);
                        } else {
                            tenCheck.setChecked(false);
                            rowTen.setVisibility(View.GONE);
                            tenCount.setText("");
                            tenTotal.setText("");
                        }

                        if (fiveCheck.isChecked()) {
                            fiveCheck.setChecked(true);
                            rowFive.setVisibility(View.VISIBLE);
                        } else {
                            fiveCheck.setChecked(false);
                            rowFive.setVisibility(View.GONE);
                            fiveCount.setText("");
                            fiveTotal.setText("");
                        }

                        // The coin rows get the same show-then-hide treatment as the note rows.
                        rowCoinTen.setVisibility(View.VISIBLE);
                        rowCoinFive.setVisibility(View.VISIBLE);
                        rowCoinTwo.setVisibility(View.VISIBLE);
                        rowCoinOne.setVisibility(View.VISIBLE);

                        if (coinTenCheck.isChecked()) {
                            coinTenCheck.setChecked(true);
                            rowCoinTen.setVisibility(View.VISIBLE);
                        } else {
                            coinTenCheck.setChecked(false);
                            rowCoinTen.setVisibility(View.GONE);
                            coinTenCount.setText("");
                            coinTenTotal.setText("");
                        }

                        if (coinFiveCheck.isChecked()) {
                            coinFiveCheck.setChecked(true);
                            rowCoinFive.setVisibility(View.VISIBLE);
                        } else {
                            coinFiveCheck.setChecked(false);
                            rowCoinFive.setVisibility(View.GONE);
                            coinFiveCount.setText("");
                            coinFiveTotal.setText("");
                        }

                        if (coinTwoCheck.isChecked()) {
                            coinTwoCheck.setChecked(true);
                            rowCoinTwo.setVisibility(View.VISIBLE);
                        } else {
                            coinTwoCheck.setChecked(false);
                            rowCoinTwo.setVisibility(View.GONE);
                            coinTwoCount.setText("");
                            coinTwoTotal.setText("");
                        }

                        if (coinOneCheck.isChecked()) {
                            coinOneCheck.setChecked(true);
                            rowCoinOne.setVisibility(View.VISIBLE);
                        } else {
                            coinOneCheck.setChecked(false);
                            rowCoinOne.setVisibility(View.GONE);
                            coinOneCount.setText("");
                            coinOneTotal.setText("");
                        }
                        // Dismissing fires the dismiss listener, so the totals are refreshed once,
                        // after every row has been updated.
                        infoDialog.dismiss();
                    }
                }
            });

            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog without touching any row. Checkbox changes are
                    // discarded in effect, because the next opening presets the boxes from row
                    // visibility again.
                    infoDialog.dismiss();
                }
            });

        }
        // The item goes to the superclass for every id, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    // Spells out the amount, dropping a trailing " and"
    public final String amountToWords(int n) {
        // NumberToWords produces the text. Only its last four characters are checked, and only
        // when the text is longer than four characters. For example, "ten and" becomes "ten",
        // while a text of exactly " and" is returned unchanged.
        String word = NumberToWords.numberToWords(n);
        if (word.length() > 4) {
            if (word.substring(word.length() - 4).equals(" and"))
                return word.substring(0, word.length() - 4);
        }
        return word;

    }

    /**
     * Shows a progress dialog, then draws the given layout into a bitmap, writes it as a JPEG, and
     * opens a share chooser. The drawing and writing run in a Runnable posted 10 ms later on the
     * view's thread, not inline after the dialog's show call.
     */
    public void shareScreenshot(final LinearLayout shareLayout) {

        CalendarUtils.createProgressDialog(this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd  ...", false).show();

        shareLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The bitmap matches the layout's current width and height in pixels, at 4 bytes
                // per pixel in ARGB_8888. A 1080 × 3000 layout therefore takes about 13 MB.
                Bitmap bitmap = Bitmap.createBitmap(
                        shareLayout.getWidth(), shareLayout
                                .getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // draw paints the layout and its children onto the canvas backed by the bitmap.
                shareLayout.draw(canvas);
                // Images go into a fixed subfolder under the external storage root, which mkdirs
                // creates along with its parents on first use.
                String extr = Environment.getExternalStorageDirectory().toString();
                File mFolder = new File(extr + "/Example/Tamil Calendar");
                if (!mFolder.exists()) {
                    mFolder.mkdirs();
                }
                // The file name is fixed and any earlier file is deleted first, so each share
                // overwrites the previous image.
                String s = "Image-cash.jpg";
                File f = new File(mFolder, s);
                if (f.exists()) {
                    f.delete();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(f);
                    // JPEG at quality 90 out of 100. JPEG does not store the bitmap's alpha
                    // channel.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                    if (f.exists()) {

                        Uri photoURI = Uri.fromFile(f);
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.setType("image/*");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        // The subject and body are fixed strings sent along with the image.
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Example \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf");

                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "\u0bb5\u0b99\u0bcd\u0b95\u0bbf \u0baa\u0bcb\u0ba9\u0bcd\u0bb1 \u0baa\u0ba3 \u0baa\u0bb0\u0bbf\u0bb5\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0ba9\u0bc8 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bc1\u0bae\u0bcd \u0b87\u0b9f\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0bb2\u0bcd \u0bb0\u0bca\u0b95\u0bcd\u0b95\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b8e\u0ba3\u0bcd\u0ba3\u0bbf\u0b95\u0bcd\u0b95\u0bc8\u0baf\u0bc8 \u0b8e\u0bb3\u0bbf\u0ba4\u0bbe\u0b95 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf \u0baa\u0bb1\u0bcd\u0bb1\u0bbf\u0baf(Tamil Calendar) \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bc8 \u0b87\u0bb2\u0bb5\u0b9a\u0bae\u0bbe\u0b95 \u0baa\u0bc6\u0bb1 \u0b95\u0bc0\u0bb4\u0bcd\u0b95\u0bcd\u0b95\u0ba3\u0bcd\u0b9f \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd\nhttps://app.example/cash-tally");
                        startActivity(Intent.createChooser(sharingIntent, "Share"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Main_cash.this, "Unable to share the image",
                            Toast.LENGTH_SHORT).show();
                }
                // Runs on both the success and failure paths and dismisses the dialog held in
                // CalendarUtils.progressDialog.
                CalendarUtils.progressDialog.dismiss();
            }
        }, 10);

    }

    /**
     * Rebuilds calTotal, the words and noteTotal from the shared fields. For example, 3 notes of
     * 2000 and 4 of 500 give amounts 6000 and 2000, so calTotal shows "8,000", the words come from
     * amountToWords(8000), and noteTotal shows "7". Coins add to calTotal and the words but not to
     * noteTotal.
     */
    public void refreshNoteTotals() {
        calTotal.setText(NumberFormat.getInstance(Locale.US).format(twoThousandAmount + oneThousandAmount
                + fiveHundredAmount + twoHundredAmount + oneHundredAmount + fiftyAmount
                + twentyAmount + tenAmount + fiveAmount + coinTenAmount + coinFiveAmount
                + coinTwoAmount + coinOneAmount));
        // calTot is the same sum as above, cast to int because amountToWords takes an int.
        int calTot = (int) twoThousandAmount + (int) oneThousandAmount + (int) fiveHundredAmount + (int) twoHundredAmount + (int) oneHundredAmount + (int) fiftyAmount
                + (int) twentyAmount + (int) tenAmount + (int) fiveAmount + (int) coinTenAmount + (int) coinFiveAmount + (int) coinTwoAmount + (int) coinOneAmount;
        // When amountToWords returns non-empty text, " Only" is appended; an empty result is shown
        // as it is.
        amountInWords.setText(amountToWords(calTot).length() != 0 ? (amountToWords(calTot) + " Only") : (amountToWords(calTot) + ""));

        // Counts notes only, the nine note quantities, with US grouping, so 1500 notes show as
        // "1,500".
        noteTotal.setText(NumberFormat.getInstance(Locale.US).format(twoThousandQty + oneThousandQty
                + fiveHundredQty + twoHundredQty + oneHundredQty + fiftyQty
                + twentyQty + tenQty + fiveQty));
    }

    /**
     * Writes the same grand total and words as refreshNoteTotals, then sets coinTotal to the
     * number of coins; noteTotal keeps its last text. For example, 2 coins of 10 and 5 of 1 give
     * calTotal "25" and coinTotal "7".
     */
    public void refreshCoinTotals() {
        calTotal.setText(NumberFormat.getInstance(Locale.US).format(twoThousandAmount + oneThousandAmount +
                fiveHundredAmount + twoHundredAmount + oneHundredAmount + fiftyAmount + twentyAmount +
                tenAmount + fiveAmount + coinTenAmount + coinFiveAmount +
                coinTwoAmount + coinOneAmount));
        int calTot = (int) twoThousandAmount + (int) oneThousandAmount
                + (int) fiveHundredAmount + (int) twoHundredAmount
                + (int) oneHundredAmount + (int) fiftyAmount
                + (int) twentyAmount + (int) tenAmount + (int) fiveAmount +
                (int) coinTenAmount + (int) coinFiveAmount + (int) coinTwoAmount +
                (int) coinOneAmount;
        amountInWords.setText(amountToWords(calTot).length() != 0 ? (amountToWords(calTot) + " Only") : (amountToWords(calTot) + ""));

        // Sums the four coin quantities and formats them with US grouping.
        coinTotal.setText(NumberFormat.getInstance(Locale.US).format(coinTenQty + coinFiveQty + coinTwoQty + coinOneQty));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.set_menu, menu);
        // R.menu.set_menu supplies the action_save, action_share and action_info items that
        // onOptionsItemSelected handles.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 153 is handled. A grant stores 1 and shares at once. A denial stores 2
        // when no rationale would be shown, or 0 when a rationale would be shown and the denied
        // permission is write storage. An empty result array changes nothing.
        switch (requestCode) {
            case 153:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefs.putInt2(this, "permission", 1);
                    shareScreenshot(shareLayout);
                    // Permission was denied or request was cancelled
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    // The check looks only at the first requested permission and its result.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        prefs.putInt2(this, "permission", 2);
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        prefs.putInt2(this, "permission", 0);
                    }

                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Logs a screen_view analytics event on every resume, with a fixed screen_name and this
        // class's simple name as screen_class.
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Main_eltaZo");
        bundle.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);
    }

    @Override
    protected void onDestroy() {
        // Closes the database handle opened in onCreate before the superclass teardown. The null
        // check covers a handle that was never assigned.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }
}
