/*
 * Shows today's Tamil calendar page from a local SQLite database and hands the user back to
 * Main_open_new when closed. onCreate binds every view, wires the close, back and history
 * controls, and shows a timed splash dialog. It then either copies the database once per app
 * version code through LoadDatabaseTask, or goes straight to loadDayInfo. loadDayInfo looks up
 * today's row and fans out to showWeekdayDetails, showRasiTable, the virathaday rows and
 * loadDayDetails, which append rows to virathaLayout and fill the text views. The close button
 * slides off while the scroll view is touched, and longPressRunnable on the shared handler brings
 * it back.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.AnimatorEndListener;
import app.callbacks.ButtonHideAnimatorListener;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.DailyDismissRunnable;
import app.callbacks.DismissDialogRunnable3;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.io.IOException;
import java.util.Calendar;

/**
 * Every view field is assigned in onCreate before any query method runs, so loadDayInfo and its
 * helpers must not be called before setContentView and the findViewById calls have finished.
 */
public class Main_Daily extends AppCompatActivity {
    public TextView titleText, tamDateText, weekDayText, dateText, festivalText;
    public TextView neram1Text, neram2Text;
    public TextView quoteText;
    public TextView raguText, kuligaiText, soolamText, parikaramText, emakandamText;
    public TextView rasi1Text, rasi2Text, rasi3Text, rasi4Text, rasi5Text, rasi6Text,
            rasi7Text, rasi8Text, rasi9Text, rasi10Text, rasi11Text, rasi12Text;
    public TextView thitiText, starText, yokamText, chanthranText;
    public FirebaseAnalytics analytics;
    public LinearLayout virathaLayout;
    public AppCompatButton closeButton;
    public ScrollView scrollView;
    public CalendarDbHelper dbHelper;
    public PreferenceStore prefs;
    /**
     * A single Handler is shared by the scroll touch listener, the initial post in onCreate and
     * onDestroy. This lets removeCallbacks cancel any pending slide-in of the close button. It is
     * built on the thread that creates the activity, so its runnables run on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Slides the close button back into view. It is posted 5000 ms after onCreate and again after
     * each ACTION_UP on the scroll view, not on a real long press.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() { Log.i("Long", "Long press!");
            final Button btn=closeButton;
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
            int width = btn.getWidth();
            int from = -params.rightMargin;
            btn.setVisibility(View.VISIBLE);
            // Makes the button visible, then animates translationX to minus rightMargin over 200
            // ms. For example, with a 16 px right margin it ends 16 px left of its laid-out
            // position, undoing the hide offset set in the touch listener.
            btn.animate()
                    .setStartDelay(0)
                    .setDuration(200)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationX(-params.rightMargin)
                    .setListener(new AnimatorEndListener(Main_Daily.this))
                    .start();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
            // This helper serves every query in loadDayInfo, showWeekdayDetails, loadDayDetails
            // and showRasiTable. LoadDatabaseTask opens its own separate instance for the copy.
            dbHelper = new CalendarDbHelper(Main_Daily.this);

        analytics = FirebaseAnalytics.getInstance(this);
        prefs = new PreferenceStore();

        virathaLayout = findViewById(R.id.viratha_lay);
        titleText = findViewById(R.id.txt1);
        tamDateText = findViewById(R.id.tam_date);
        weekDayText = findViewById(R.id.week_day);
        dateText = findViewById(R.id.datee);
        festivalText = findViewById(R.id.fess_txt);
        neram1Text = findViewById(R.id.neram1_txt);
        neram2Text = findViewById(R.id.neram2_txt);
        quoteText = findViewById(R.id.quote);
        raguText = findViewById(R.id.ragu_txt);
        kuligaiText = findViewById(R.id.kuliaki_txt);
        emakandamText = findViewById(R.id.emakandam_txt);
        parikaramText = findViewById(R.id.parikaram_txt1);
        soolamText = findViewById(R.id.soolam_txt1);
        /*** Rasi*/
        rasi1Text = findViewById(R.id.rasi_txt1);
        rasi2Text = findViewById(R.id.rasi_txt2);
        rasi3Text = findViewById(R.id.rasi_txt3);
        rasi4Text = findViewById(R.id.rasi_txt4);
        rasi5Text = findViewById(R.id.rasi_txt5);
        rasi6Text = findViewById(R.id.rasi_txt6);
        rasi7Text = findViewById(R.id.rasi_txt7);
        rasi8Text = findViewById(R.id.rasi_txt8);
        rasi9Text = findViewById(R.id.rasi_txt9);
        rasi10Text = findViewById(R.id.rasi_txt10);
        rasi11Text = findViewById(R.id.rasi_txt11);
        rasi12Text = findViewById(R.id.rasi_txt12);
        thitiText = findViewById(R.id.txt12);
        starText = findViewById(R.id.txt22);
        yokamText = findViewById(R.id.txt32);
        chanthranText = findViewById(R.id.txt42);
        closeButton = findViewById(R.id.btn_close1);
        scrollView = findViewById(R.id.scrool);
        TextView hisButton = findViewById(R.id.his_but);
        ImageView closeImage = findViewById(R.id.btn_close);
        LinearLayout mAdView=findViewById(R.id.ads_lay);
// Both close controls behave the same way: they finish this activity and start Main_open_new, so
// this screen is not left on the back stack.
closeButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Main_Daily.this, Main_open_new.class);
        finish();
        startActivity(intent);
    }
});
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Daily.this, Main_open_new.class);
                finish();
                startActivity(intent);
            }
        });

        // Main_Daily_Click is set to 1 before the connectivity check, so it is stored even when
        // offline. Only when a network is present are eve_select reset to 0 and event_dateeee
        // emptied before MainEvent opens; otherwise a centred toast appears and the user stays
        // here.
        hisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.putInt2(Main_Daily.this, "Main_Daily_Click", 1);
                if (CalendarUtils.isNetworkConnected(Main_Daily.this)) {
                    prefs.putInt2(Main_Daily.this, "eve_select", 0);
                    prefs.putString2(Main_Daily.this, "event_dateeee", "");
                    Intent intent = new Intent(Main_Daily.this, MainEvent.class);
                    finish();
                    startActivity(intent);
                } else {
                    CalendarUtils.showCenteredToast(Main_Daily.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // Slide the close button out while scrolling; it comes back 5 seconds after the touch ends
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch event, including down and move, restarts the hide animation. The
                // target offset is width minus rightMargin: a 120 px wide button with a 16 px
                // margin moves 104 px right.
                AppCompatButton btn=closeButton;
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
                btn.animate()
                        .setStartDelay(0)
                        .setDuration(200)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .translationX(btn.getWidth() - params.rightMargin)
                        .setListener(new ButtonHideAnimatorListener(Main_Daily.this,btn))
                        .start();
                // Cancels any pending slide-in first, so at most one longPressRunnable is queued.
                // Only ACTION_UP posts it again, so the button returns 5 seconds after the last
                // finger lift.
                handler.removeCallbacks(longPressRunnable);
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                    Log.i("Long", "Long press!111");
                    handler.postDelayed(longPressRunnable, 5000);
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
        // The first post makes the close button slide in 5 seconds after creation, even if the
        // user never touches the scroll view.
        handler.postDelayed(longPressRunnable,5000);

        // The key is "open" plus today's date from getDateAfterDays(0). The first launch of each
        // day reads 0, stores 1 and takes this branch with the open_lay dialog. Later launches
        // that day take the else branch with the shorter open_lay1 dialog.
        if (prefs.getInt2(Main_Daily.this, "open" + CalendarUtils.getDateAfterDays(0)) == 0) {
            prefs.putInt2(Main_Daily.this, "open" + CalendarUtils.getDateAfterDays(0), 1);
            // A Dialog needs a live activity window, so nothing is shown once the activity is
            // finishing.
            if (!isFinishing()) {

                prefs.putInt2(Main_Daily.this, "OPEN_SHORTCUTS", 1);
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.open_lay);
                dialog.setCanceledOnTouchOutside(false);
                // With both cancel paths disabled, neither back nor an outside touch closes the
                // splash. Only the runnable posted below acts on it after the delay.
                dialog.setCancelable(false);
                RelativeLayout relativeLayout = dialog.findViewById(R.id.layy);

                // open_or_eixt picks one of four backgrounds for values 0 to 3. Any other value
                // leaves whatever background open_lay itself defines.
                if (prefs.getInt2(this, "open_or_eixt") == 0) {
                    relativeLayout.setBackgroundResource(R.drawable.opennn);
                } else if (prefs.getInt2(this, "open_or_eixt") == 1) {
                    relativeLayout.setBackgroundResource(R.drawable.opennn1);
                } else if (prefs.getInt2(this, "open_or_eixt") == 2) {
                    relativeLayout.setBackgroundResource(R.drawable.exittt2);
                } else if (prefs.getInt2(this, "open_or_eixt") == 3) {
                    relativeLayout.setBackgroundResource(R.drawable.exittt3);
                }
                // This uses a fresh Handler rather than the handler field, so onDestroy's
                // removeCallbacks does not cancel this 5000 ms post.
                new Handler().postDelayed(new DailyDismissRunnable(Main_Daily.this,dialog), 5000);
                dialog.show();
            }

        } else {
            if (!isFinishing()) {
                prefs.putInt2(Main_Daily.this, "OPEN_SHORTCUTS", 1);
                final Dialog dialog1 = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog1.setContentView(R.layout.open_lay1);
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.setCancelable(false);
                // Later opens of the same day get a 2000 ms splash with no background choice, also
                // posted on its own Handler.
                new Handler().postDelayed(new DismissDialogRunnable3(Main_Daily.this,dialog1), 2000);
                dialog1.show();
            }
        }


        // The copy flag is keyed by version code: version 42 reads "DB_MOVE_neww42", so each new
        // version code reads 0 once and reruns the copy. On that path loadDayInfo waits for
        // onPostExecute, so no query runs before the copy ends.
        if (prefs.getInt2(Main_Daily.this, "DB_MOVE_neww" + CalendarUtils.getVersionCode(Main_Daily.this)) == 0) {
            new LoadDatabaseTask().execute();
        } else {
            loadDayInfo();
        }
    }

    /**
     * Builds the date key used by main_table, main_table1 and main_table2, with no zero padding
     * and a 1-based month. For example, day 5 with Calendar.MONTH 2 gives "5-3-" followed by the
     * four-digit year.
     */
    public String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        int mon = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(day);
        sb.append("-");
        sb.append(mon + 1);
        sb.append("-");
        sb.append(year);
        return sb.toString();
    }

    /**
     * Does the database copy off the UI thread. createDatabase runs first, and an IOException is
     * turned into an Error. A SQLException from the open sequence is logged and rethrown, so a
     * failure in either step escapes doInBackground.
     */
    public class LoadDatabaseTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
        }
        @Override
        public String doInBackground(String... param) {
            CalendarDbHelper myDbHelper = new CalendarDbHelper(Main_Daily.this);
            try {
                myDbHelper.createDatabase();
            } catch (IOException ioe) {
                Log.e("DataAdapter", ioe.getMessage() + "  UnableToCreateDatabase");
                throw new Error("UnableToCreateDatabase");
            }
            // The open, close and get calls run in sequence on the freshly created copy. The two
            // preference flags below are written only if this whole block completes, so a failed
            // run leaves the version flag at 0 and the copy is tried again on the next launch.
            try {
                myDbHelper.openDatabase();
                myDbHelper.close();
                myDbHelper.getReadableDatabase();
                myDbHelper.getWritableDatabase();
            } catch (SQLException sqle) {
                Log.e("DataAdapter", "open >>" + sqle.toString());
                throw sqle;
            }
            myDbHelper.close();
            prefs.putInt2(Main_Daily.this, "DB_MOVE_neww" + CalendarUtils.getVersionCode(Main_Daily.this), 1);
            prefs.putInt2(Main_Daily.this, "DB_MOVE_YES", 1);
            return null;
        }
        @Override
        public void onPostExecute(String s) {
            loadDayInfo();
        }
    }

    /**
     * Column indexes follow the select list: 1 month, 3 tam_month, 4 tam_year, 5 weekday, 6
     * tam_day, 7 and 8 the two neram values, 9 date. If there is no row for today, the method
     * returns with every view unchanged. Any exception is printed and swallowed, and the finally
     * block closes main_cursor on every path.
     */
    public void loadDayInfo() {
        Cursor main_cursor = null;
        try {
            main_cursor = dbHelper.rawQuery2("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + getTodayDate() + "'");
            Cursor day_type_cursor = null;

            if (main_cursor.getCount() != 0) {
                main_cursor.moveToFirst();
                titleText.setText(TamilCalendarLabels.getGregorianMonthName(main_cursor.getString(1)) + " - " + main_cursor.getString(4));
                tamDateText.setText(TamilCalendarLabels.getTamilMonthName(main_cursor.getString(3)) + " - " + main_cursor.getString(6));
                weekDayText.setText(TamilCalendarLabels.getWeekdayName(main_cursor.getString(5)));
                dateText.setText(main_cursor.getString(9));
                // showWeekdayDetails gets the raw weekday value, not the label, because the
                // kalangal table is keyed by it. showRasiTable gets column 9, the date value from
                // main_table.
                showWeekdayDetails(main_cursor.getString(5));
                showRasiTable(main_cursor.getString(9));
                neram1Text.setText(main_cursor.getString(7));
                neram2Text.setText(main_cursor.getString(8));
            } else {
                // This early return skips the virathaday rows and loadDayDetails, but the outer
                // finally still closes main_cursor.
                return;
            }
            // The inner try keeps a failure in the virathaday lookup from skipping loadDayDetails
            // below.
            try {
                StringBuilder day_type_cursor_sb = new StringBuilder();
                day_type_cursor_sb.append("Select viratham,time from virathaday where date = '");
                day_type_cursor_sb.append(main_cursor.getString(9));
                day_type_cursor_sb.append("'");
                day_type_cursor = dbHelper.rawQuery2(day_type_cursor_sb.toString());
                if (day_type_cursor.getCount() != 0) {
                    for (int i = 0; i < day_type_cursor.getCount(); i++) {
                        day_type_cursor.moveToPosition(i);
                        // Each virathaday row becomes a list item in query order, except rows
                        // whose label is one of the three excluded names. These rows are added
                        // before the pirai and day_type rows from loadDayDetails.
                        if (!(TamilCalendarLabels.getViraThamName(day_type_cursor.getString(0)).equals("கரிநாள்") || TamilCalendarLabels.getViraThamName(day_type_cursor.getString(0)).equals("நவமி") || TamilCalendarLabels.getViraThamName(day_type_cursor.getString(0)).equals("அஷ்டமி"))) {
                            addViraththaItem(TamilCalendarLabels.getViraThamName(day_type_cursor.getString(0)));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (day_type_cursor != null) {
                    day_type_cursor.close();
                }
            }

            // loadDayDetails queries by getTodayDate() again instead of reusing column 9 from
            // main_cursor.
            loadDayDetails();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (main_cursor != null) {
                main_cursor.close();
            }
        }
    }

    /**
     * Fills ragu, kuligai and emakandam as stored. Soolam and parikaram get a Tamil heading line
     * followed by a label mapped from the stored value. With no matching weekday row, those five
     * views keep their previous text.
     */
    public void showWeekdayDetails(String day) {
        Cursor cursor = dbHelper.rawQuery2("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + day + "'");
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            raguText.setText(cursor.getString(0));
            kuligaiText.setText(cursor.getString(1));
            emakandamText.setText(cursor.getString(2));
            soolamText.setText("சூலம்\n" + TamilCalendarLabels.getCompassDirectionName(cursor.getString(3)));
            parikaramText.setText("பரிகாரம்\n" + TamilCalendarLabels.getAbhishekamItemName(cursor.getString(4)));
        }
        cursor.close();
    }

    /**
     * Runs two independent lookups for today. The main_table1 row sets the thiti, star, yokam and
     * chanthran texts and adds a pirai row plus a day_type row. The main_table2 row sets the quote
     * and festival line. A missing row in either table leaves its views untouched.
     */
    public void loadDayDetails() {
        Cursor dt_cursor = dbHelper.rawQuery2("select day_type,thiti,star,yokam,chanthran,pirai from main_table1 where date = '" + getTodayDate() + "'");
        if (dt_cursor.getCount() != 0) {
            dt_cursor.moveToFirst();

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This row is inflated now but added to virathaLayout only at the end of the block, so
            // it lands after the pirai row added by addViraththaItem.
            final View addView = inflater.inflate(R.layout.viratha_items, null);
            ImageView image = addView.findViewById(R.id.imgg);
            TextView text = addView.findViewById(R.id.txtt);
            String img;
            // A pirai value of "1" adds the waning row and "2" adds the waxing row; any other
            // value adds no pirai row.
            if ((dt_cursor.getString(5).equals("1"))) {
                img = "தேய்பிறை";
                addViraththaItem(img);
            } else if ((dt_cursor.getString(5).equals("2"))) {
                img = "வளர்பிறை";
                addViraththaItem(img);
            }
            thitiText.setText("" + dt_cursor.getString(dt_cursor.getColumnIndex("thiti")));
            starText.setText("" + dt_cursor.getString(dt_cursor.getColumnIndex("star")));
            yokamText.setText("" + dt_cursor.getString(dt_cursor.getColumnIndex("yokam")));
            // A comma-separated chanthran value is split, each part trimmed and mapped, and the
            // parts are joined with ", ". For example, "a, b" becomes the labels for "a" and "b".
            // A single value is mapped without trimming.
            if (dt_cursor.getString(dt_cursor.getColumnIndex("chanthran")).contains(",")) {
                String[] split = dt_cursor.getString(dt_cursor.getColumnIndex("chanthran")).split("\\,");
                String s = "";
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        s = TamilCalendarLabels.getNakshatraName("" + split[i].trim());
                    } else {
                        s = s + ", " + TamilCalendarLabels.getNakshatraName("" + split[i].trim());
                    }
                }
                chanthranText.setText(s);
            } else {
                chanthranText.setText(TamilCalendarLabels.getNakshatraName("" + dt_cursor.getString(dt_cursor.getColumnIndex("chanthran"))));
            }
            String dran = dt_cursor.getString(0);
            // The day_type label sets both the icon and the text of the row inflated above. If
            // setMoonImage finds no matching label, only its icon is hidden.
            setMoonImage(image, TamilCalendarLabels.getDirectionNokkuName(dran));
            text.setText("" + TamilCalendarLabels.getDirectionNokkuName(dran));
            virathaLayout.addView(addView);
        }
        dt_cursor.close();

        // Columns are fetched by name here because the query selects all columns.
        Cursor pa_cursor = dbHelper.rawQuery2("select * from main_table2 where date = '" + getTodayDate() + "'");
        if (pa_cursor.getCount() != 0) {
            pa_cursor.moveToFirst();
            // Every hyphen is removed from the festival fields, so a field holding only "-" counts
            // as empty. Non-empty parts are joined with ", " in the order Hindu, Muslim,
            // Christian, important day. For example, "A", "-", "B", "-" gives "A, B".
            String hindufestival = pa_cursor.getString(pa_cursor.getColumnIndex("hindu_fes")).replace("-", "");
            String mgesfesti = pa_cursor.getString(pa_cursor.getColumnIndex("muslim_fes")).replace("-", "");
            String chiristfesti = pa_cursor.getString(pa_cursor.getColumnIndex("chirs_fes")).replace("-", "");
            String festivalStr = hindufestival.equals("") ? "" : hindufestival;
            if (!mgesfesti.equals("")) {
                if (!festivalStr.equals("")) festivalStr = festivalStr + ", " + mgesfesti;
                else festivalStr = festivalStr + mgesfesti;
            }
            if (!chiristfesti.equals("")) {
                if (!festivalStr.equals("")) festivalStr = festivalStr + ", " + chiristfesti;
                else festivalStr = festivalStr + chiristfesti;
            }
            String impDay = pa_cursor.getString(pa_cursor.getColumnIndex("importantday")).replace("-", "");
            if (!impDay.equals("")) {
                if (!festivalStr.equals("")) festivalStr = festivalStr + ", " + impDay;
                else festivalStr = festivalStr + impDay;
            }
            // The quote is set whenever a main_table2 row exists. The festival line is shown only
            // when at least one part is non-empty and is hidden with GONE otherwise.
            quoteText.setText(pa_cursor.getString(pa_cursor.getColumnIndex("quote")));
            if (!festivalStr.equals("")) {
                festivalText.setText("" + festivalStr);
                festivalText.setVisibility(View.VISIBLE);
            } else {
                festivalText.setVisibility(View.GONE);
            }
        }
        pa_cursor.close();
    }

    /**
     * The twelve selected columns map in order onto rasi1Text to rasi12Text. The caller passes the
     * date value from main_table, not a Tamil date.
     */
    public void showRasiTable(String tamdate) {
        Cursor cursor = dbHelper.rawQuery2("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '" + tamdate + "'");
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            rasi1Text.setText(cursor.getString(0));
            rasi2Text.setText(cursor.getString(1));
            rasi3Text.setText(cursor.getString(2));
            rasi4Text.setText(cursor.getString(3));
            rasi5Text.setText(cursor.getString(4));
            rasi6Text.setText(cursor.getString(5));
            rasi7Text.setText(cursor.getString(6));
            rasi8Text.setText(cursor.getString(7));
            rasi9Text.setText(cursor.getString(8));
            rasi10Text.setText(cursor.getString(9));
            rasi11Text.setText(cursor.getString(10));
            rasi12Text.setText(cursor.getString(11));
        }
        cursor.close();
    }

    /**
     * The first matching test wins, and some tests use contains while others need an exact match.
     * For example, "சங்கடஹர சதுர்த்தி" is caught by its own exact test before the exact
     * "சதுர்த்தி" test. Text that matches nothing hides the image with GONE while the caller still
     * shows the text.
     */
    public void setMoonImage(ImageView itemImage, String strText) {
        if (strText.contains("அமாவாசை"))
            itemImage.setImageResource(R.drawable.blackmoon);
        else if (strText.contains("பௌர்ணமி"))
            itemImage.setImageResource(R.drawable.fullmoon);
        else if (strText.contains("கிருத்திகை") || strText.contains("கார்த்திகை"))
            itemImage.setImageResource(R.drawable.karthigai);
        else if (strText.contains("ஏகாதசி"))
            itemImage.setImageResource(R.drawable.ekadasi);
        else if (strText.contains("சஷ்டி"))
            itemImage.setImageResource(R.drawable.shasti);
        else if (strText.equals("சங்கடஹர சதுர்த்தி"))
            itemImage.setImageResource(R.drawable.sankataharachaturti);
        else if (strText.contains("சிவராத்திரி"))
            itemImage.setImageResource(R.drawable.shivaratri);
        else if (strText.contains("பிரதோஷம்"))
            itemImage.setImageResource(R.drawable.pirathoosam);
        else if (strText.equals("சதுர்த்தி"))
            itemImage.setImageResource(R.drawable.chaturthi);
        else if (strText.equals("சம நோக்கு நாள்"))
            itemImage.setImageResource(R.drawable.icon);
        else if (strText.equals("மேல் நோக்கு நாள்"))
            itemImage.setImageResource(R.drawable.icon1);
        else if (strText.equals("கீழ் நோக்கு நாள்"))
            itemImage.setImageResource(R.drawable.icon2);
        else if (strText.contains("திருவோணம்"))
            itemImage.setImageResource(R.drawable.thiruvona);
        else if (strText.contains("சுபமுகூர்த்தம்"))
            itemImage.setImageResource(R.drawable.subamuhurtham);
        else if (strText.equals("வளர்பிறை")) {
            itemImage.setImageResource(R.drawable.pirai_1);
        }
        else if (strText.equals("தேய்பிறை")) {
            itemImage.setImageResource(R.drawable.pirai_2);
        }
        else
            itemImage.setVisibility(View.GONE);
    }

    /**
     * Each call inflates a new row and appends it, and nothing here clears virathaLayout, so rows
     * build up in call order. Inflating with a null parent means the row's XML root layout params
     * are not applied, and the LinearLayout gives it default params.
     */
    public void addViraththaItem(String img) {
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        final View addView = inflater.inflate(R.layout.viratha_items, null);
        ImageView image = addView.findViewById(R.id.imgg);
        TextView text = addView.findViewById(R.id.txtt);
        setMoonImage(image, img);
        text.setText("" + img);
        virathaLayout.addView(addView);
    }

    /**
     * super.onBackPressed finishes this activity. Main_open_new is started in its place, as with both
     * close controls.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Main_Daily.this, Main_open_new.class);
        finish();
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Logs a screen_view with a fixed screen_name on every resume, not just the first, so
        // returning to this screen counts again.
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_OFFLINE_NOT_MORN");
        bundle.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);
    }

    @Override
    public void onDestroy() {
        // Removes any queued longPressRunnable so the close-button animation does not run after
        // the activity is destroyed.
        handler.removeCallbacks(longPressRunnable);
        super.onDestroy();
    }
}
