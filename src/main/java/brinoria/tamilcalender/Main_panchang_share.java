/*
 * Builds a read-only daily panchang page for one date: the string stored under the preference key
 * str_value_viratha. onCreate binds every TextView, then queries main_table, krakakalam, kalangal,
 * gowri_neram, main_table1, yogam_karanam and rasi_table through CalendarDbHelper. Each of these
 * is keyed by that date, or by the weekday and year read from the main_table row. Most coded
 * values pass through TamilCalendarLabels before they are shown; times and some names are shown as
 * stored. Last, the kocharam content for the date is put into a RichEditor1 web view, and each
 * finished page load posts a PageLoadedRunnable to the UI thread with the main layout.
 */
package brinoria.tamilcalender;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;



import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import app.util.StringUtils;
import androidx.appcompat.app.AppCompatActivity;

import j2.PageLoadedRunnable;

/**
 * All work happens once in onCreate; there are no other lifecycle overrides, so the page is filled
 * once each time the activity is created.
 */
public class Main_panchang_share extends AppCompatActivity {

    /**
     * Web view that holds the kocharam content. It is filled by CalendarUtils.showKocharamInEditor
     * and watched by the WebViewClient set at the end of onCreate.
     */
    public RichEditor1 kocharamEditor;
    /**
     * Preference access. Every lookup passes this activity as context, and most date queries read
     * str_value_viratha afresh instead of reusing one local value.
     */
    public PreferenceStore prefs;
    /**
     * Runs every query on this page; each cursor it returns is closed after its block has read it.
     */
    public CalendarDbHelper dbHelper;

    public static final int ZERO_VALUE = 0;

    /**
     * The timeText, mTimeText and eTimeText fields form twelve numbered rows filled from the
     * krakakalam join. rasiText1 to rasiText12 take the twelve rasi_table columns in query order.
     * The other fields each show a single value for the date.
     */
    public TextView dateText, tamMonthText, tamYearText, weekText, monthText, sunriseText, thithiText, timeText1, timeText2, timeText3, timeText4, timeText5, timeText6,
            timeText7, timeText8, timeText9, timeText10, timeText11, timeText12, eTimeText1, eTimeText2, eTimeText3, eTimeText4, eTimeText5, eTimeText6,
            eTimeText7, eTimeText8, eTimeText9, eTimeText10, eTimeText11, eTimeText12, mTimeText1, mTimeText2, mTimeText3, mTimeText4, mTimeText5, mTimeText6,
            mTimeText7, mTimeText8, mTimeText9, mTimeText10, mTimeText11, mTimeText12, rasiText1, rasiText2, rasiText3, rasiText4, rasiText5, rasiText6,
            rasiText7, rasiText8, rasiText9, rasiText10, rasiText11, rasiText12, chandranText, starText, yogamText, karanamText, neram2Text, gowriNeram2Text,
            emakandamText, kulikaiText, laknamText, parikaramText, raguText, neram1Text, gowriNeram1Text, soolamText;

    /**
     * Loads synchronously on the main thread. Views are bound first because every later step
     * writes into them. Each table's cursor is closed before the next opens, except that
     * krakakalam and kalangal are queried while the main_table cursor is still open, since they
     * need its weekday and year.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing id, and the later setText or setVisibility call would then throw.
        setContentView(R.layout.fragment_panjang);
        prefs = new PreferenceStore();
        dbHelper = new CalendarDbHelper(Main_panchang_share.this);
        dateText = (TextView) findViewById(R.id.date_txt);
        weekText = (TextView) findViewById(R.id.week_txt);
        monthText = (TextView) findViewById(R.id.month_txt);
        tamYearText = (TextView) findViewById(R.id.tam_year_txt);
        tamMonthText = (TextView) findViewById(R.id.tam_month_txt);
        sunriseText = (TextView) findViewById(R.id.sunrise_txt);
        thithiText = (TextView) findViewById(R.id.thithi_txt);
        starText = (TextView) findViewById(R.id.star_txt);
        yogamText = (TextView) findViewById(R.id.yogam_txt);
        karanamText = (TextView) findViewById(R.id.karanam_txt);
        chandranText = (TextView) findViewById(R.id.chandran_txt);

        neram1Text = (TextView) findViewById(R.id.neram1_txt);
        neram2Text = (TextView) findViewById(R.id.neram2_txt);
        gowriNeram1Text = (TextView) findViewById(R.id.g_neram1_txt);
        gowriNeram2Text = (TextView) findViewById(R.id.g_neram2_txt);
        raguText = (TextView) findViewById(R.id.ragu_txt);
        kulikaiText = (TextView) findViewById(R.id.kulikai_txt);
        emakandamText = (TextView) findViewById(R.id.emakandam_txt);
        laknamText = (TextView) findViewById(R.id.laknam_txt);
        soolamText = (TextView) findViewById(R.id.soolam_txt1);
        parikaramText = (TextView) findViewById(R.id.parikaram_txt1);
        timeText1 = (TextView) findViewById(R.id.time_txt1);
        timeText2 = (TextView) findViewById(R.id.time_txt2);
        timeText3 = (TextView) findViewById(R.id.time_txt3);
        timeText4 = (TextView) findViewById(R.id.time_txt4);
        timeText5 = (TextView) findViewById(R.id.time_txt5);
        timeText6 = (TextView) findViewById(R.id.time_txt6);
        timeText7 = (TextView) findViewById(R.id.time_txt7);
        timeText8 = (TextView) findViewById(R.id.time_txt8);
        timeText9 = (TextView) findViewById(R.id.time_txt9);
        timeText10 = (TextView) findViewById(R.id.time_txt10);
        timeText11 = (TextView) findViewById(R.id.time_txt11);
        timeText12 = (TextView) findViewById(R.id.time_txt12);
        eTimeText1 = (TextView) findViewById(R.id.e_time_txt1);
        eTimeText2 = (TextView) findViewById(R.id.e_time_txt2);
        eTimeText3 = (TextView) findViewById(R.id.e_time_txt3);
        eTimeText4 = (TextView) findViewById(R.id.e_time_txt4);
        eTimeText5 = (TextView) findViewById(R.id.e_time_txt5);
        eTimeText6 = (TextView) findViewById(R.id.e_time_txt6);
        eTimeText7 = (TextView) findViewById(R.id.e_time_txt7);
        eTimeText8 = (TextView) findViewById(R.id.e_time_txt8);
        eTimeText9 = (TextView) findViewById(R.id.e_time_txt9);
        eTimeText10 = (TextView) findViewById(R.id.e_time_txt10);
        eTimeText11 = (TextView) findViewById(R.id.e_time_txt11);
        eTimeText12 = (TextView) findViewById(R.id.e_time_txt12);
        mTimeText1 = (TextView) findViewById(R.id.m_time_txt1);
        mTimeText2 = (TextView) findViewById(R.id.m_time_txt2);
        mTimeText3 = (TextView) findViewById(R.id.m_time_txt3);
        mTimeText4 = (TextView) findViewById(R.id.m_time_txt4);
        mTimeText5 = (TextView) findViewById(R.id.m_time_txt5);
        mTimeText6 = (TextView) findViewById(R.id.m_time_txt6);
        mTimeText7 = (TextView) findViewById(R.id.m_time_txt7);
        mTimeText8 = (TextView) findViewById(R.id.m_time_txt8);
        mTimeText9 = (TextView) findViewById(R.id.m_time_txt9);
        mTimeText10 = (TextView) findViewById(R.id.m_time_txt10);
        mTimeText11 = (TextView) findViewById(R.id.m_time_txt11);
        mTimeText12 = (TextView) findViewById(R.id.m_time_txt12);
        rasiText1 = (TextView) findViewById(R.id.rasi_txt1);
        rasiText2 = (TextView) findViewById(R.id.rasi_txt2);
        rasiText3 = (TextView) findViewById(R.id.rasi_txt3);
        rasiText4 = (TextView) findViewById(R.id.rasi_txt4);
        rasiText5 = (TextView) findViewById(R.id.rasi_txt5);
        rasiText6 = (TextView) findViewById(R.id.rasi_txt6);
        rasiText7 = (TextView) findViewById(R.id.rasi_txt7);
        rasiText8 = (TextView) findViewById(R.id.rasi_txt8);
        rasiText9 = (TextView) findViewById(R.id.rasi_txt9);
        rasiText10 = (TextView) findViewById(R.id.rasi_txt10);
        rasiText11 = (TextView) findViewById(R.id.rasi_txt11);
        rasiText12 = (TextView) findViewById(R.id.rasi_txt12);

        // These views are kept as locals because they are only configured inside onCreate;
        // mainLayout is also captured by the web client below.
        TextView title = (TextView) findViewById(R.id.titt_txt);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_lay);
        LinearLayout rasiLayout = (LinearLayout) findViewById(R.id.rasi_lay);
        Button bf = (Button) findViewById(R.id.pre_but);
        Button af = (Button) findViewById(R.id.nxt_but);

        // Both buttons and the rasi layout are hidden on this page.
        af.setVisibility(View.GONE);
        bf.setVisibility(View.GONE);
        rasiLayout.setVisibility(View.GONE);

        kocharamEditor = (RichEditor1) findViewById(R.id.kocharam);

        title.setVisibility(View.VISIBLE);
        // The title background follows the theme colour from CalendarUtils, and its text comes
        // from the fess_title preference.
        title.setBackgroundColor(CalendarUtils.getThemeColor(Main_panchang_share.this));
        title.setText(prefs.getString(Main_panchang_share.this, "fess_title"));
        // The same str_value_viratha value is shown as the date and used as the key of every date
        // query below. It must match the tables' date column exactly; a mismatch raises no error
        // and just leaves those fields at their layout text.
        dateText.setText(prefs.getString(Main_panchang_share.this, "str_value_viratha"));


        // Only the first matching row is used. With no row for the date, the weekday, month, Tamil
        // date, nalla neram, the twelve krakakalam rows, the kalangal times and laknam all stay
        // untouched, because the later queries need this row's weekday and year.
        Cursor mainCursor = dbHelper.rawQuery("select * from main_table where date = '" + prefs.getString(Main_panchang_share.this, "str_value_viratha") + "'");
        if (mainCursor.getCount() != 0) {
            mainCursor.moveToFirst();
            // The weekday and month codes are turned into display names by TamilCalendarLabels;
            // tam_year is shown as stored.
            weekText.setText(TamilCalendarLabels.getWeekdayName(mainCursor.getString(mainCursor.getColumnIndex("weekday"))));
            monthText.setText(TamilCalendarLabels.getGregorianMonthName(mainCursor.getString(mainCursor.getColumnIndex("month"))));
            tamYearText.setText(mainCursor.getString(mainCursor.getColumnIndex("tam_year")));
            // Tamil month name and day are joined by one space; for a tam_day of 5 the text ends
            // in " 5".
            tamMonthText.setText(TamilCalendarLabels.getTamilMonthName(mainCursor.getString(mainCursor.getColumnIndex("tam_month"))) + " " + mainCursor.getString(mainCursor.getColumnIndex("tam_day")));
            // The morning and evening nalla neram columns are shown exactly as stored.
            neram1Text.setText(mainCursor.getString(mainCursor.getColumnIndex("nallanerem_m")));
            neram2Text.setText(mainCursor.getString(mainCursor.getColumnIndex("nallanerem_e")));
            // laknam stays empty when the column holds "-". Otherwise it becomes the sign name, a
            // fixed Tamil label and laknam_time, separated by single spaces. Its length decides
            // visibility further down.
            String laknam = "";
            if (!mainCursor.getString(mainCursor.getColumnIndex("laknam")).equals("-")) {
                laknam = TamilCalendarLabels.getZodiacSignName(mainCursor.getString(mainCursor.getColumnIndex("laknam"))) + " " + "லக்னம் இருப்பு" + " " + mainCursor.getString(mainCursor.getColumnIndex("laknam_time"));
            }
            // The weekday and year strings go verbatim into the krakakalam and kalangal queries,
            // so they must match those tables' stored values.
            String week = mainCursor.getString(mainCursor.getColumnIndex("weekday"));
            String year = mainCursor.getString(mainCursor.getColumnIndex("year"));
            // Self-join of krakakalam. Rows with neram '1' and neram '2' for the same weekday and
            // year are paired on equal time. Each result row carries one time, yokam from the
            // neram '1' row and yokam1 from the neram '2' row. A time that appears under only one
            // neram yields no row.
            Cursor yokamCursor = dbHelper.rawQuery("SELECT p." + "time" + " , p." + "neram" + ",p." + "yokam" + ",p1." + "neram as neram1 " + ",p1." + "yokam as yokam1 " + "FROM krakakalam p, krakakalam p1 WHERE p.time = p1.time AND p.weekday='" + week + "'  AND p.year= '" + year + "' AND p1.weekday='" + week + "'  AND p1.year= '" + year + "' AND  p.neram = '1' AND p1.neram = '2'");
            if (yokamCursor.getCount() != 0) {
                // Result row i fills slot i+1. Rows past the twelfth are ignored, and slots with
                // no row keep their layout text; for example three rows fill slots 1 to 3 only.
                for (int i = 0; i < yokamCursor.getCount(); i++) {
                    yokamCursor.moveToPosition(i);
                    if (i == 0) {
                        timeText1.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        // yokam from neram '1' goes to the m view and yokam1 from neram '2' to the
                        // e view of the same slot, both mapped through getPlanetName.
                        mTimeText1.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText1.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 1) {
                        timeText2.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText2.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText2.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 2) {
                        timeText3.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText3.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText3.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 3) {
                        timeText4.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText4.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText4.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 4) {
                        timeText5.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText5.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText5.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 5) {
                        timeText6.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText6.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText6.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 6) {
                        timeText7.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText7.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText7.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 7) {
                        timeText8.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText8.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText8.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 8) {
                        timeText9.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText9.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText9.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 9) {
                        timeText10.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText10.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText10.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 10) {
                        timeText11.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText11.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText11.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    } else if (i == 11) {
                        timeText12.setText(yokamCursor.getString(yokamCursor.getColumnIndex("time")));
                        mTimeText12.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam"))));
                        eTimeText12.setText(TamilCalendarLabels.getPlanetName(yokamCursor.getString(yokamCursor.getColumnIndex("yokam1"))));
                    }
                }
            }
            // Closed before kalangal is opened; the main_table cursor stays open for the next
            // query.
            yokamCursor.close();
            // Same weekday and year as week and year above, read again from the still-open
            // main_table cursor.
            String week2 = mainCursor.getString(mainCursor.getColumnIndex("weekday"));
            String year2 = mainCursor.getString(mainCursor.getColumnIndex("year"));
            // Columns are read by position, so getString(0) to getString(4) depend on the order
            // ragu, kuligai, emakandam, soolam, parikaram in this select list.
            Cursor kalangalCursor = dbHelper.rawQuery("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + week2 + "' and year = '" + year2 + "'");
            if (kalangalCursor.getCount() != 0) {
                kalangalCursor.moveToFirst();
                // The ragu, kuligai and emakandam times are shown as stored, with no label
                // mapping.
                raguText.setText(kalangalCursor.getString(0));
                kulikaiText.setText(kalangalCursor.getString(1));
                emakandamText.setText(kalangalCursor.getString(2));
                // The soolam and parikaram codes are mapped to names and prefixed with fixed Tamil
                // labels and a dash.
                soolamText.setText(new StringBuilder().append("சூலம் - ").append(TamilCalendarLabels.getCompassDirectionName(kalangalCursor.getString(3))).toString());
                parikaramText.setText(new StringBuilder().append("பரிகாரம் - ").append(TamilCalendarLabels.getAbhishekamItemName(kalangalCursor.getString(4))).toString());
                // laknam is shown only when longer than two characters; the empty string from the
                // "-" case never is. This check sits inside the kalangal branch, so without a
                // kalangal row the laknam view keeps its layout state.
                if (laknam.length() > 2) StringUtils.setTextConcat("", laknam, laknamText);
                else laknamText.setVisibility(View.GONE);
            }
            kalangalCursor.close();
        }
        // Closed only after both dependent queries have read weekday and year from it.
        mainCursor.close();
        // gowri_neram does not depend on main_table, so sunrise and the two gowri times fill even
        // when main_table has no row.
        Cursor gowriCursor = dbHelper.rawQuery("select * from gowri_neram where date = '" + prefs.getString(Main_panchang_share.this, "str_value_viratha") + "'");
        if (gowriCursor.getCount() != 0) {
            gowriCursor.moveToFirst();
            sunriseText.setText(gowriCursor.getString(gowriCursor.getColumnIndex("sooriya_r")));
            gowriNeram1Text.setText(gowriCursor.getString(gowriCursor.getColumnIndex("gowri_m")));
            gowriNeram2Text.setText(gowriCursor.getString(gowriCursor.getColumnIndex("gowri_e")));
        }
        gowriCursor.close();
        // This local copy of the date key is used only by the main_table1 query.
        String date = prefs.getString(Main_panchang_share.this, "str_value_viratha");
        Cursor mainTable1Cursor = dbHelper.rawQuery("select * from main_table1 where date = '" + date + "'");
        if (mainTable1Cursor.getCount() != 0) {
            mainTable1Cursor.moveToFirst();
            // Thithi and star are shown as stored.
            thithiText.setText(mainTable1Cursor.getString(mainTable1Cursor.getColumnIndex("thiti")));
            String star = mainTable1Cursor.getString(mainTable1Cursor.getColumnIndex("star"));
            starText.setText(star);
            String chandran = "";
            // chanthran may hold several codes separated by commas. Each is trimmed, mapped
            // through getNakshatraName, and the names are joined with ", ". For "a, b" the text is
            // name(a) + ", " + name(b). A value without a comma is mapped whole, with no trim.
            if (mainTable1Cursor.getString(mainTable1Cursor.getColumnIndex("chanthran")).contains(",")) {
                String[] towng = mainTable1Cursor.getString(mainTable1Cursor.getColumnIndex("chanthran")).split(",");
                for (int i = 0; i < towng.length; i++) {
                    if (i == 0) {
                        // Appending to an empty builder just yields the trimmed part. The first
                        // part starts the text, and each later part is added after a comma and a
                        // space.
                        chandran = TamilCalendarLabels.getNakshatraName(new StringBuilder().append("").append(towng[i].trim()).toString());
                    } else {
                        StringBuilder joined = new StringBuilder(chandran).append(", ");
                        chandran = joined.append(TamilCalendarLabels.getNakshatraName(new StringBuilder().append("").append(towng[i].trim()).toString())).toString();
                    }
                }
            } else {
                chandran = TamilCalendarLabels.getNakshatraName(new StringBuilder().append("").append(mainTable1Cursor.getString(mainTable1Cursor.getColumnIndex("chanthran"))).toString());
            }
            chandranText.setText(chandran);
        }
        mainTable1Cursor.close();
        Cursor yogamCursor = dbHelper.rawQuery("select * from yogam_karanam where date = '" + prefs.getString(Main_panchang_share.this, "str_value_viratha") + "'");
        if (yogamCursor.getCount() != 0) {
            yogamCursor.moveToFirst();
            // Yogam and karanam are shown as stored, with no label mapping.
            yogamText.setText(yogamCursor.getString(yogamCursor.getColumnIndex("yogam")));
            karanamText.setText(yogamCursor.getString(yogamCursor.getColumnIndex("karanam")));
        }

        yogamCursor.close();
        // Columns are read by index 0 to 11 in this select order, so rasiText1 shows mesam and
        // rasiText12 shows meenam; reordering the list moves values between views.
        Cursor rasiCursor = dbHelper.rawQuery("Select " + "mesam" + "," + "risibam" + "," + "mithunam" + "," + "kadakam" + "," + "simmam" + "," + "kanni" + "," + "thulam" + "," + "viruchakam" + "," + "dhanusu" + "," + "makaram" + "," + "kumbam" + "," + "meenam" + " from rasi_table where date = '" + prefs.getString(Main_panchang_share.this, "str_value_viratha") + "'");
        if (rasiCursor.getCount() != 0) {
            rasiCursor.moveToFirst();
            rasiText1.setText(rasiCursor.getString(0));
            rasiText2.setText(rasiCursor.getString(1));
            rasiText3.setText(rasiCursor.getString(2));
            rasiText4.setText(rasiCursor.getString(3));
            rasiText5.setText(rasiCursor.getString(4));
            rasiText6.setText(rasiCursor.getString(5));
            rasiText7.setText(rasiCursor.getString(6));
            rasiText8.setText(rasiCursor.getString(7));
            rasiText9.setText(rasiCursor.getString(8));
            rasiText10.setText(rasiCursor.getString(9));
            rasiText11.setText(rasiCursor.getString(10));
            rasiText12.setText(rasiCursor.getString(11));
        }

        rasiCursor.close();
        // Kocharam content for the same date goes into the editor, with the colour string #FFB401
        // passed through to CalendarUtils.
        CalendarUtils.showKocharamInEditor(dbHelper, kocharamEditor, prefs.getString(Main_panchang_share.this, "str_value_viratha"), "#FFB401");
        // Replaces the editor's web client so that page events are handled here.
        kocharamEditor.setWebViewClient(new WebViewClient() {
            // Load errors are ignored, leaving whatever the editor already shows.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Returning true stops the web view from following any URL, so links inside the
            // content do nothing when tapped.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Here this is the WebViewClient, not the activity. The runnable gets it together with
            // mainLayout, a local captured by the anonymous class, and one is posted to the UI
            // thread for every finished page load.
            public void onPageFinished(WebView view, String url) {
                runOnUiThread(new PageLoadedRunnable(this, mainLayout));
                super.onPageFinished(view, url);
            }
        });
    }
}
