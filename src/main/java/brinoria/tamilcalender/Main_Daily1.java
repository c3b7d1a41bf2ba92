/*
 * Shows calendar details for the day after today, read from a bundled SQLite database through
 * CalendarDbHelper, plus a random shortcut button that opens other screens. onCreate binds the
 * views, wires the listeners and shows a full-screen intro dialog. It then either starts
 * DbCopyTask, whose onPostExecute calls loadDayDetails, or calls loadDayDetails directly when this
 * version code's copy flag is already set. loadDayDetails queries several tables by a d-M-yyyy
 * date string from getTomorrowDate, fills the TextViews, and appends icon-and-label rows to
 * virathaLayout through addViratha and setMoonImage. The close button slides out while the scroll
 * view is touched, and longPressRunnable brings it back through the shared handler, which
 * onDestroy clears.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.DailyAnimatorListener;
import app.callbacks.DelayedDismissRunnable;
import app.callbacks.DismissDialogRunnable4;
import app.callbacks.HideButtonOnAnimationEnd;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import melveren.activity.Main_Activitys;


/**
 * View references are assigned once in onCreate and written by loadDayDetails, so loadDayDetails
 * must not run before onCreate has looked them up.
 */
public class Main_Daily1 extends AppCompatActivity {
    /**
     * Used both for one-shot flags (a per-day open flag and a per-version database copy flag) and
     * for passing titles and a year to the next screen before it starts.
     */
    public PreferenceStore prefs;
    public FirebaseAnalytics analytics;
    public AppCompatButton closeButton;
    public ScrollView scrollView;
    public TextView quote, starText, weekDayText, monthText, tipText, thitiText, parikaramText, soolamText;
    public TextView emakandamText, festivalText, neram1Text, neram2Text, kuligaiText, tamDateText, chanthranText;
    public TextView yokamText, dateText, raguText;
    public LinearLayout virathaLayout;
    public CalendarDbHelper dbAdapter;
    /**
     * Created while the activity is constructed on the main thread, so longPressRunnable runs
     * there and may touch views. The touch listener, onCreate and onDestroy all use this one
     * instance, so any of them can cancel a pending run by removing the same runnable.
     */
    public final Handler handler = new Handler();
    /**
     * Labels for the shortcut button. onCreate picks one at random, and the click handler maps the
     * shown label back to a destination.
     */
    public String[] tips = {"பல்லி விழும் பலனை பார்க்க", "கனவு பலனை பார்க்க", "மச்ச பலனை பார்க்க", "இந்த வார ராசி பலனை பார்க்க", "இந்த மாத ராசி பலனை பார்க்க",
            "கரி நாட்கள்,அஷ்டமி,நவமி பார்க்க", "விரத தினங்களை பார்க்க", "முந்தைய பதிவுகளை பார்க்க", "வடிவங்களை மாற்றி பார்க்க"};
    /**
     * Posted 5 seconds after onCreate and again after each finger release on the scroll view.
     * Every touch cancels any pending run, and the run itself slides the close button back in.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("Long", "Long press!");

            // Slide the close button back into view
            Button button = closeButton;
            // The target is translationX = -rightMargin. For example, rightMargin 16 px ends at
            // translationX -16, which is 16 px left of the button's laid-out position, not 0.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            int buttonWidth = button.getWidth();
            int hiddenXValue = layoutParams.rightMargin;

            // The button is made visible before the animation starts, so the slide-in shows from
            // its first frame.
            button.setVisibility(View.VISIBLE);

            // setListener replaces any listener left on the view's animator from a slide-out, so
            // only DailyAnimatorListener gets this animation's callbacks.
            button.animate()
                    .setStartDelay(0)
                    .setDuration(200)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationX(-hiddenXValue)
                    .setListener(new DailyAnimatorListener(Main_Daily1.this))
                    .start();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily1);
        // The helper is created here but queried only in loadDayDetails. When a copy is needed,
        // that call waits until DbCopyTask finishes.
        dbAdapter = new CalendarDbHelper(this);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = new PreferenceStore();
        virathaLayout = (LinearLayout) findViewById(R.id.viratha_lay);
        tipText = (TextView) findViewById(R.id.txt1);
        ImageView homeButton = (ImageView) findViewById(R.id.btn_close);
        tamDateText = (TextView) findViewById(R.id.tam_date);
        weekDayText = (TextView) findViewById(R.id.week_day);
        monthText = (TextView) findViewById(R.id.monthh);
        dateText = (TextView) findViewById(R.id.datee);
        festivalText = (TextView) findViewById(R.id.fess_txt);
        neram1Text = (TextView) findViewById(R.id.neram1_txt);
        neram2Text = (TextView) findViewById(R.id.neram2_txt);
        quote = (TextView) findViewById(R.id.quote);
        raguText = (TextView) findViewById(R.id.ragu_txt);
        kuligaiText = (TextView) findViewById(R.id.kuliaki_txt);
        emakandamText = (TextView) findViewById(R.id.emakandam_txt);
        parikaramText = (TextView) findViewById(R.id.parikaram_txt1);
        soolamText = (TextView) findViewById(R.id.soolam_txt1);
        thitiText = (TextView) findViewById(R.id.txt12);
        starText = (TextView) findViewById(R.id.txt22);
        yokamText = (TextView) findViewById(R.id.txt32);
        chanthranText = (TextView) findViewById(R.id.txt42);

        // closeButton must be bound before the listeners below and the first posting of
        // longPressRunnable use it.
        closeButton = findViewById(R.id.btn_close1);

        TextView hisButton = findViewById(R.id.his_but);


        LinearLayout ad_lay = (LinearLayout) findViewById(R.id.ads_lay);


        scrollView = findViewById(R.id.scrool);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_home = new Intent(Main_Daily1.this, Main_open_new.class);
                // Calling finish() first does not stop startActivity from running. The pair
                // replaces this screen with Main_open_new instead of stacking it.
                finish();
                startActivity(int_home);
            }
        });

        // The top image button behaves like closeButton: it replaces this screen with
        // Main_open_new.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_home = new Intent(Main_Daily1.this, Main_open_new.class);
                finish();
                startActivity(int_home);
            }
        });


        // Called for every touch event, including each ACTION_MOVE. While a finger is down, the
        // slide-out animation restarts and the pending show is cancelled again and again.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Slide the close button off to the right while the user scrolls
                AppCompatButton button = closeButton;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
                int buttonWidth = button.getWidth();
                // Example: width 120 px and rightMargin 16 px give translationX 104, which moves
                // the button 104 px right of its layout position.
                int hiddenXValue = buttonWidth - layoutParams.rightMargin;

                button.animate()
                        .setStartDelay(0)
                        .setDuration(200)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .translationX(hiddenXValue)
                        .setListener(new HideButtonOnAnimationEnd(Main_Daily1.this, button))
                        .start();

                // Cancelling on every event means only the last release counts, so the 5-second
                // countdown restarts from the final ACTION_UP.
                handler.removeCallbacks(longPressRunnable);

                // Only ACTION_UP posts the runnable again. A gesture that ends in ACTION_CANCEL
                // posts nothing, so the button comes back only after a later touch is released.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    Log.i("Long", "Long press!111");

                    // Bring the button back 5 seconds after the touch is released
                    handler.postDelayed(longPressRunnable, 5000);
                }

                return false; // Return false to allow the scroll view to continue scrolling
            }
        });

        // Show the close button again after a delay
        handler.postDelayed(longPressRunnable, 5000); // 5 seconds in milliseconds

        Random rand = new Random();
        // nextInt(tips.length) returns any index of tips. The chosen string is what the click handler
        // compares with equals, so tip texts and the branch literals must stay
        // character-for-character identical.
        int n = rand.nextInt(tips.length);
        hisButton.setText("" + tips[n]);

        hisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // set preference for Main daily Page
                prefs.putInt2(Main_Daily1.this, "Main_Daily_Click", 1);

                // Every branch below sits behind this connectivity check. The inner
                // isNetworkConnected calls in some branches test again and show the same toast if
                // it fails.
                if (CalendarUtils.isNetworkConnected(Main_Daily1.this)) {

                    Intent int_home = null;
                    // The first three labels lead to the same screen with the same preference
                    // values; the label changes only what the user reads on the button.
                    if (hisButton.getText().toString().equals("பல்லி விழும் பலனை பார்க்க")) {

                        // share_show and fess_title are written before startActivity, so they are
                        // already stored when the next screen opens.
                        prefs.putInt2(Main_Daily1.this, "share_show", 1);
                        prefs.putString2(Main_Daily1.this, "fess_title", "மற்ற பலன்கள்");
                        int_home = new Intent(Main_Daily1.this, Main_Activitys.class);
                        finish();
                        startActivity(int_home);

                    } else if (hisButton.getText().toString().equals("கனவு பலனை பார்க்க")) {

                        prefs.putInt2(Main_Daily1.this, "share_show", 1);
                        prefs.putString2(Main_Daily1.this, "fess_title", "மற்ற பலன்கள்");
                        int_home = new Intent(Main_Daily1.this, Main_Activitys.class);
                        finish();
                        startActivity(int_home);

                    } else if (hisButton.getText().toString().equals("மச்ச பலனை பார்க்க")) {

                        prefs.putInt2(Main_Daily1.this, "share_show", 1);
                        prefs.putString2(Main_Daily1.this, "fess_title", "மற்ற பலன்கள்");
                        int_home = new Intent(Main_Daily1.this, Main_Activitys.class);
                        finish();
                        startActivity(int_home);

                    } else if (hisButton.getText().toString().equals("இந்த வார ராசி பலனை பார்க்க")) {

                        if (CalendarUtils.isNetworkConnected(Main_Daily1.this)) {
                            prefs.putString2(Main_Daily1.this, "fess_title", "வார ராசிபலன்");
                            int_home = new Intent(Main_Daily1.this, Main_palan.class);
                            // This title is written both to preferences and to the intent extra
                            // under the same key.
                            int_home.putExtra("fess_title", "வார ராசிபலன்");
                            finish();
                            startActivity(int_home);
                        } else {
                            CalendarUtils.showCenteredToast(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                        }

                    } else if (hisButton.getText().toString().equals("இந்த மாத ராசி பலனை பார்க்க")) {

                        if (CalendarUtils.isNetworkConnected(Main_Daily1.this)) {
                            prefs.putString2(Main_Daily1.this, "fess_title", "மாத ராசிபலன்");
                            int_home = new Intent(Main_Daily1.this, Main_palan.class);
                            int_home.putExtra("fess_title", "மாத ராசிபலன்");
                            finish();
                            startActivity(int_home);
                        } else {
                            CalendarUtils.showCenteredToast(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                        }

                    } else if (hisButton.getText().toString().equals("கரி நாட்கள்,அஷ்டமி,நவமி பார்க்க")) {

                        prefs.putString2(Main_Daily1.this, "fess_title", "கரி\u00a0நாட்கள்,\u00a0அஷ்டமி\u00a0மற்றும்\u00a0நவமி");
                        Calendar c = Calendar.getInstance();
                        int yearr = c.get(Calendar.YEAR);
                        int_home = new Intent(Main_Daily1.this, Main_others.class);
                        // The current year goes in as text built by concatenating with an empty
                        // string, next to the title written above.
                        prefs.putString2(Main_Daily1.this, "fess_year", "" + yearr);
                        finish();
                        startActivity(int_home);

                    } else if (hisButton.getText().toString().equals("விரத தினங்களை பார்க்க")) {

                        prefs.putString2(Main_Daily1.this, "fess_title", "விரத\u00a0தினங்கள்");
                        Calendar c = Calendar.getInstance();
                        int yearr = c.get(Calendar.YEAR);
                        int_home = new Intent(Main_Daily1.this, Main_viratha.class);
                        prefs.putString2(Main_Daily1.this, "fess_year", "" + yearr);
                        finish();
                        startActivity(int_home);

                    } else if (hisButton.getText().toString().equals("முந்தைய பதிவுகளை பார்க்க")) {

                        if (CalendarUtils.isNetworkConnected(Main_Daily1.this)) {
                            int_home = new Intent(Main_Daily1.this, old_noti.class);
                            finish();
                            startActivity(int_home);
                        } else {
                            CalendarUtils.showCenteredToast(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                        }

                    } else if (hisButton.getText().toString().equals("வடிவங்களை மாற்றி பார்க்க")) {

                        int_home = new Intent(Main_Daily1.this, Main_Theme.class);
                        finish();
                        startActivity(int_home);

                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });


        // The key is "open" plus today's date from getDateAfterDays(0). The first launch on each
        // calendar day gets the 5-second dialog, and later launches that day get the 2-second one.
        if (prefs.getInt2(Main_Daily1.this, "open" + CalendarUtils.getDateAfterDays(0)) == 0) {

            // The flag is written before the dialog is shown, so a second onCreate on the same
            // day, for example after the activity is recreated, takes the short path.
            prefs.putInt2(Main_Daily1.this, "open" + CalendarUtils.getDateAfterDays(0), 1);

            // Skips the dialog when the activity is already finishing, so no window is added for a
            // screen that is going away.
            if (!isFinishing()) {
                prefs.putInt2(Main_Daily1.this, "OPEN_SHORTCUTS", 1);
                final Dialog shortcut = new Dialog(Main_Daily1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                shortcut.setContentView(R.layout.open_lay);
                shortcut.setCanceledOnTouchOutside(false);
                shortcut.setCancelable(false);
                RelativeLayout relativeLayout = (RelativeLayout) shortcut.findViewById(R.id.layy);
                // open_or_eixt selects one of four backgrounds. Any value outside 0 to 3 leaves
                // the background defined in the layout.
                if (prefs.getInt2(Main_Daily1.this, "open_or_eixt") == 0) {
                    relativeLayout.setBackgroundResource(R.drawable.opennn);
                } else if (prefs.getInt2(Main_Daily1.this, "open_or_eixt") == 1) {
                    relativeLayout.setBackgroundResource(R.drawable.opennn1);
                } else if (prefs.getInt2(Main_Daily1.this, "open_or_eixt") == 2) {
                    relativeLayout.setBackgroundResource(R.drawable.exittt2);
                } else if (prefs.getInt2(Main_Daily1.this, "open_or_eixt") == 3) {
                    relativeLayout.setBackgroundResource(R.drawable.exittt3);
                }
                // With back presses and outside touches disabled, the dialog stays until code ends
                // it; this runnable (5 s) and the one in the other branch (2 s) receive it for
                // that. A new Handler is used rather than the field, so onDestroy's
                // removeCallbacks does not cancel it.
                new Handler().postDelayed(new DelayedDismissRunnable(this, shortcut), 5000);
                shortcut.show();
            }

        } else {
            if (!isFinishing()) {

                prefs.putInt2(Main_Daily1.this, "OPEN_SHORTCUTS", 1);
                final Dialog shortcut = new Dialog(Main_Daily1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                shortcut.setContentView(R.layout.open_lay1);
                shortcut.setCanceledOnTouchOutside(false);
                shortcut.setCancelable(false);
                new Handler().postDelayed(new DismissDialogRunnable4(this, shortcut), 2000);
                shortcut.show();
            }
        }

        // Copy the bundled database once per app version before reading from it
        if (prefs.getInt2(Main_Daily1.this, "DB_MOVE_neww" + CalendarUtils.getVersionCode(Main_Daily1.this)) == 0) {
            // The flag key includes the version code, so each new version code reads 0 and copies
            // again. loadDayDetails then runs from onPostExecute on the main thread instead of
            // here.
            new DbCopyTask().execute();
        } else {
            loadDayDetails();
        }


    }

    /**
     * Reads five tables, each keyed by a text value: main_table, main_table1 and main_table2 by
     * the date string, kalangal by weekday code, and virathaday by the date column of the
     * main_table row. Everything is nested inside the main_table row check, so a date with no row
     * changes no view and adds nothing to virathaLayout. Every query runs on the calling thread.
     */
    public void loadDayDetails() {
        String tomorrowDate = getTomorrowDate();
        // The date is placed inside quotes in the SQL text, so it must match the stored format
        // exactly: day 5 of month 3 is "5-3-" plus the year, with no leading zeros.
        Cursor cursor = dbAdapter.rawQuery2("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + tomorrowDate + "'");
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            // Select-list indexes are day 0, month 1, year 2, tam_month 3, tam_year 4, weekday 5,
            // tam_day 6, the two nallanerem columns 7 and 8, and date 9. Index 4 puts the Tamil
            // year into tipText.
            tipText.setText(cursor.getString(4));
            // Joins the mapped Tamil month name (index 3) and the Tamil day (index 6) with " - ".
            tamDateText.setText(TamilCalendarLabels.getTamilMonthName(cursor.getString(3)) + " - " + cursor.getString(6));
            weekDayText.setText(TamilCalendarLabels.getWeekdayName(cursor.getString(5)));
            dateText.setText(cursor.getString(9));
            monthText.setText("" + TamilCalendarLabels.getGregorianMonthName(cursor.getString(1)));


            // The weekday code from column 5 selects the fixed daily periods, and only the first
            // matching row is read.
            Cursor kalangalCursor = dbAdapter.rawQuery2("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + cursor.getString(5) + "'");
            if (kalangalCursor.getCount() != 0) {
                kalangalCursor.moveToFirst();
                raguText.setText(kalangalCursor.getString(0));
                kuligaiText.setText(kalangalCursor.getString(1));
                emakandamText.setText(kalangalCursor.getString(2));
                // The soolam and parikaram columns hold codes that TamilCalendarLabels turns into
                // names, each shown below its heading word on its own line.
                soolamText.setText("சூலம்\n" + TamilCalendarLabels.getCompassDirectionName(kalangalCursor.getString(3)));

                parikaramText.setText("பரிகாரம்\n" + TamilCalendarLabels.getAbhishekamItemName(kalangalCursor.getString(4)));
            }
            kalangalCursor.close();

            neram1Text.setText(cursor.getString(7));
            neram2Text.setText(cursor.getString(8));

            // Uses the row's own date column (index 9), which equals the computed string because
            // the row was selected by it.
            Cursor virathaCursor = dbAdapter.rawQuery2("Select viratham,time from virathaday where date = '" + cursor.getString(9) + "'");
            if (virathaCursor.getCount() != 0) {
                for (int i = 0; i < virathaCursor.getCount(); i++) {
                    virathaCursor.moveToPosition(i);
                    // Entries whose mapped name is கரிநாள், நவமி or அஷ்டமி are skipped, and every
                    // other mapped name gets its own row in cursor order. Each entry's name is
                    // looked up up to four times.
                    if (!TamilCalendarLabels.getViraThamName(virathaCursor.getString(0)).equals("கரிநாள்") &&
                            !TamilCalendarLabels.getViraThamName(virathaCursor.getString(0)).equals("நவமி") &&
                            !TamilCalendarLabels.getViraThamName(virathaCursor.getString(0)).equals("அஷ்டமி")) {
                        addViratha(TamilCalendarLabels.getViraThamName(virathaCursor.getString(0)));
                    }
                }
            }
            virathaCursor.close();


            // Its row adds a moon-phase row when pirai is 1 or 2, then one more row for day_type,
            // and fills the thiti, star, yokam and chanthran fields.
            Cursor tomorrowCursor = dbAdapter.rawQuery2("select day_type,thiti,star,yokam,chanthran,pirai from main_table1 where date = '" + getTomorrowDate() + "'");

            if (tomorrowCursor.getCount() != 0) {

                tomorrowCursor.moveToFirst();

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Built like an addViratha row, but both its icon and label come from the mapped
                // day_type. It is appended after the phase row.
                View view = inflater.inflate(R.layout.viratha_items, null);
                ImageView txtMasa = (ImageView) view.findViewById(R.id.imgg);
                TextView antyTit = (TextView) view.findViewById(R.id.txtt);


                String vrtText = "";

                // pirai "1" maps to தேய்பிறை and "2" to வளர்பிறை; any other value adds no phase
                // row. vrtText is not read after this block.
                if (tomorrowCursor.getString(5).equals("1")) {
                    vrtText = "தேய்பிறை";
                    addViratha(vrtText);
                } else if (tomorrowCursor.getString(5).equals("2")) {
                    vrtText = "வளர்பிறை";
                    addViratha(vrtText);
                }

                thitiText.setText("" + tomorrowCursor.getString(tomorrowCursor.getColumnIndex("thiti")));
                starText.setText("" + tomorrowCursor.getString(tomorrowCursor.getColumnIndex("star")));
                yokamText.setText("" + tomorrowCursor.getString(tomorrowCursor.getColumnIndex("yokam")));

                // chanthran may hold several codes separated by commas. Each code is trimmed,
                // mapped and rejoined with ", ". Example: "3, 4" splits into "3" and " 4", trims
                // to "3" and "4", and gives name(3) + ", " + name(4).
                if (tomorrowCursor.getString(tomorrowCursor.getColumnIndex("chanthran")).contains(",")) {

                    String chanthiran = "";
                    String ss[] = tomorrowCursor.getString(tomorrowCursor.getColumnIndex("chanthran")).split("\\,");
                    for (int j = 0; j < ss.length; j++) {
                        if (j == 0) {
                            chanthiran = TamilCalendarLabels.getNakshatraName("" + ss[j].trim());
                        } else {
                            chanthiran = chanthiran + ", " + TamilCalendarLabels.getNakshatraName("" + ss[j].trim());
                        }
                    }

                    chanthranText.setText(chanthiran);
                } else {
                    chanthranText.setText(TamilCalendarLabels.getNakshatraName("" + tomorrowCursor.getString(tomorrowCursor.getColumnIndex("chanthran"))));
                }

                // setMoonImage picks the icon from the mapped name. A name with no match hides the
                // image, but the label is still set.
                setMoonImage(txtMasa, TamilCalendarLabels.getDirectionNokkuName(tomorrowCursor.getString(0)));
                antyTit.setText("" + TamilCalendarLabels.getDirectionNokkuName(tomorrowCursor.getString(0)));
                virathaLayout.addView(view);
            }
            tomorrowCursor.close();


            // select * is used, so columns are looked up by name. Every "-" is removed from each
            // text column, not just a lone one, so a column stored as "-" alone counts as empty.
            Cursor tomorrowEventsCursor = dbAdapter.rawQuery2("select * from main_table2 where date = '" + getTomorrowDate() + "'");

            if (tomorrowEventsCursor.getCount() != 0) {

                tomorrowEventsCursor.moveToFirst();
                String fess_hindu = tomorrowEventsCursor.getString(tomorrowEventsCursor.getColumnIndex("hindu_fes")).replace("-", "");
                String fess_muslim = tomorrowEventsCursor.getString(tomorrowEventsCursor.getColumnIndex("muslim_fes")).replace("-", "");
                String fess_chris = tomorrowEventsCursor.getString(tomorrowEventsCursor.getColumnIndex("chirs_fes")).replace("-", "");

                // Nonempty parts are joined in the order hindu, muslim, christian, important day,
                // with ", " only between parts. Example: empty hindu, "A" muslim, empty christian
                // and "B" important day give "A, B".
                String finalfes = "";

                if (!fess_hindu.equals("")) {
                    finalfes = finalfes + fess_hindu;
                }

                if (!fess_muslim.equals("")) {
                    if (!finalfes.equals("")) {
                        finalfes = finalfes + ", ";
                    }
                    finalfes = finalfes + fess_muslim;
                }

                if (!fess_chris.equals("")) {
                    if (!finalfes.equals("")) {
                        finalfes = finalfes + ", ";
                    }
                    finalfes = finalfes + fess_chris;
                }

                String fess_Importantday = tomorrowEventsCursor.getString(tomorrowEventsCursor.getColumnIndex("importantday")).replace("-", "");

                if (!fess_Importantday.equals("")) {
                    if (!finalfes.equals("")) {
                        finalfes = finalfes + ", ";
                    }
                    finalfes = finalfes + fess_Importantday + "";
                }

                // The quote is set whether or not any festival text is present.
                quote.setText(tomorrowEventsCursor.getString(tomorrowEventsCursor.getColumnIndex("quote")));

                // When every part is empty, the festival line is hidden (GONE) instead of shown
                // blank.
                if (!finalfes.equals("")) {
                    festivalText.setText("" + finalfes);
                    festivalText.setVisibility(View.VISIBLE);
                } else {
                    festivalText.setVisibility(View.GONE);
                }

            }
            tomorrowEventsCursor.close();
        }
        cursor.close();

    }

    // Tomorrow's date in the d-M-yyyy form used by the database tables
    public String getTomorrowDate() {

        Calendar cal = Calendar.getInstance();
        int dayOfMonth;

        // Calendar.add rolls over into the next month and year, so adding one day to the last day
        // of a year gives day 1, month 1 of the following year.
        cal.add(Calendar.DATE, 1);

        // Despite its name, dayOfMonth holds the zero-based month (January is 0), which is why 1
        // is added when the string is built.
        dayOfMonth = cal.get(Calendar.MONTH);

        int years = cal.get(Calendar.YEAR);
        int daterr = cal.get(Calendar.DATE);

        String date = "";
        // Nothing is zero-padded: day 7 of month 3 gives "7-3-" followed by the four-digit year.
        date = "" + daterr + "-" + (dayOfMonth + 1) + "-" + years;
        return date;

    }

    /**
     * Tests run in a fixed order and the first match wins, mixing contains and equals. A name
     * containing both அமாவாசை and பிரதோஷம் gets the new-moon image because that test comes first.
     * A match never sets the view visible; an unmatched name hides it with GONE.
     */
    public void setMoonImage(ImageView moonImage, String day) {

        if (day.contains("அமாவாசை")) {
            moonImage.setImageResource(R.drawable.blackmoon);
        }
        else if (day.contains("பௌர்ணமி")) {
            moonImage.setImageResource(R.drawable.fullmoon);
        }
        else if (day.contains("கிருத்திகை") || day.contains("கார்த்திகை")) {
            moonImage.setImageResource(R.drawable.karthigai);
        }
        else if (day.contains("ஏகாதசி")) {
            moonImage.setImageResource(R.drawable.ekadasi);
        }
        else if (day.contains("சஷ்டி")) {
            moonImage.setImageResource(R.drawable.shasti);
        }
        else if (day.equals("சங்கடஹர சதுர்த்தி")) {
            moonImage.setImageResource(R.drawable.sankataharachaturti);
        }

        else if (day.contains("சிவராத்திரி")) {
            moonImage.setImageResource(R.drawable.shivaratri);
        }
        else if (day.contains("பிரதோஷம்")) {
            moonImage.setImageResource(R.drawable.pirathoosam);
        }
        else if (day.equals("சதுர்த்தி")) {
            moonImage.setImageResource(R.drawable.chaturthi);
        }
        else if (day.equals("சம நோக்கு நாள்")) {
            moonImage.setImageResource(R.drawable.icon);
        }

        else if (day.equals("மேல் நோக்கு நாள்")) {
            moonImage.setImageResource(R.drawable.icon1);
        }

        else if (day.equals("கீழ் நோக்கு நாள்")) {
            moonImage.setImageResource(R.drawable.icon2);
        }
        else if (day.contains("திருவோணம்")) {
            moonImage.setImageResource(R.drawable.thiruvona);
        }
        else if (day.contains("சுபமுகூர்த்தம்")) {
            moonImage.setImageResource(R.drawable.subamuhurtham);
        }
        else if (day.equals("வளர்பிறை")) {
            moonImage.setImageResource(R.drawable.pirai_1);
        }
        else if (day.equals("தேய்பிறை")) {
            moonImage.setImageResource(R.drawable.pirai_2);
        }

        else {
            moonImage.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates a new row each call with no parent and appends it to the end of virathaLayout, so
     * rows appear in the order addViratha and loadDayDetails add them.
     */
    public void addViratha(String virathaName) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.viratha_items, null);
        ImageView txtMasa = (ImageView) view.findViewById(R.id.imgg);
        TextView antyTit = (TextView) view.findViewById(R.id.txtt);

        setMoonImage(txtMasa, virathaName);
        antyTit.setText("" + virathaName);
        virathaLayout.addView(view);


    }

    /**
     * super already finishes the activity. Main_open_new is then started, so back always leads to
     * Main_open_new.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent int_open = new Intent(Main_Daily1.this, Main_open_new.class);
        finish();
        startActivity(int_open);
    }

    /**
     * Runs the copy off the main thread. The completion flags are written only after create and
     * open succeed, so a thrown exception skips them and the copy is attempted again on the next
     * onCreate.
     */
    public class DbCopyTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            CalendarDbHelper dbHelper = new CalendarDbHelper(Main_Daily1.this);
            try {
                dbHelper.createDatabase();
            } catch (IOException ioe) {
                Log.e("DataAdapter", ioe.toString() + "  UnableToCreateDatabase");
                throw new Error("UnableToCreateDatabase");
            }
            try {
                // Opens and closes the database, then requests readable and writable handles in
                // that order. The returned handles are not kept, and the helper is closed just
                // after.
                dbHelper.openDatabase();
                dbHelper.close();
                dbHelper.getReadableDatabase();
                dbHelper.getWritableDatabase();

            } catch (SQLException sqle) {
                Log.e("DataAdapter", "open >>" + sqle.toString());
                throw sqle;
            }
            dbHelper.close();
            // Marks this version's copy as done, using the same key onCreate checks.
            prefs.putInt2(Main_Daily1.this, "DB_MOVE_neww" + CalendarUtils.getVersionCode(Main_Daily1.this), 1);
            prefs.putInt2(Main_Daily1.this, "DB_MOVE_YES", 1);
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns, so loadDayDetails updates the
            // views from there.
            loadDayDetails();
        }

        @Override
        public void onPreExecute() {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event on every resume, including returns from other screens, not only
        // on the first open.
        Bundle bd = new Bundle();
        bd.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_OFFLINE_NOT_EVE");
        bd.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bd);

    }

    @Override
    public void onDestroy() {
        // Removes any pending close-button show so it cannot run after the activity is destroyed.
        // The dialog runnables were posted to other Handlers and stay queued.
        handler.removeCallbacks(longPressRunnable);
        super.onDestroy();
    }


}
