/*
 * Builds a one-page panchang summary for a single date taken from the preference store. It fills a
 * PanchangShareBinding layout from several database tables, embeds a KocharamBinding block, then
 * posts a PageLoadedRunnable on the root view. onCreate does all the work in a fixed order. The
 * stored date string keys the main_table, gowri_neram, main_table1, yogam_karanam, rasi_table and
 * kocharam queries. The weekday from the main_table row keys the krakakalam and kalangal queries,
 * so those two are skipped when no main_table row matches. Each getter throws
 * UninitializedPropertyAccessException while its field is still null, so none may be called before
 * onCreate assigns it.
 */
package brinoria.tamilcalender;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import databinding.KocharamBinding;
import databinding.PanchangShareBinding;

import java.util.regex.Pattern;

import kotlin.UninitializedPropertyAccessException;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

import j2.PageLoadedRunnable;

public final class MainPanchangShare extends AppCompatActivity {
    public static final int STABILITY;
    /**
     * Created in onCreate before the first preference read; getSharedPreference throws while it is
     * null.
     */
    public PreferenceStore sharedPreference;
    /**
     * Created in onCreate with this activity as context; every query below goes through getDb,
     * which throws while this is null.
     */
    public CalendarDbHelper db;
    /**
     * Layout for the whole page; it is assigned first in onCreate because every later step writes
     * into it.
     */
    public PanchangShareBinding binding;
    /**
     * Inflated on its own and then added into kocharamContainer, so its rows and header views
     * become part of the page.
     */
    public KocharamBinding bindingKocharam;

    static {
        STABILITY = 0;
    }

    /**
     * Returns the binding, or throws UninitializedPropertyAccessException when it is still null,
     * which holds for any call made before onCreate reaches the inflate step.
     */
    public final PanchangShareBinding getBinding() {
        PanchangShareBinding shareBinding = binding;
        if (shareBinding != null) {
            return shareBinding;
        }
        throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = PanchangShareBinding.inflate(getLayoutInflater(), null);
        // binding was assigned on the previous line, so getBinding cannot throw here; the content
        // view is the same binding that every later step writes into.
        setContentView(getBinding().root);
        // The store and the helper must exist before any getSharedPreference or getDb call below,
        // or those getters throw.
        this.sharedPreference = new PreferenceStore();
        this.db = new CalendarDbHelper(this);
        // Inflated without being attached anywhere; it joins the page only later, when its root is
        // added to kocharamContainer.
        this.bindingKocharam = KocharamBinding.inflate(getLayoutInflater());
        // On this page the three hidden views are always gone and the title is always shown,
        // whatever the layout defaults are.
        getBinding().hiddenView1.setVisibility(View.GONE);
        getBinding().hiddenView2.setVisibility(View.GONE);
        getBinding().hiddenView3.setVisibility(View.GONE);
        getBinding().titleText.setVisibility(View.VISIBLE);
        // The date string is shown as stored, and the same string is the exact-match key for every
        // date query below.
        getBinding().titleText.setText(getSharedPreference().getString(this, "fess_title"));
        getBinding().dateText.setText(getSharedPreference().getString(this, "str_value_viratha"));
        // The stored date sits between single quotes in the SQL text, so only a row whose date
        // equals that exact string matches. Only the first matching row is read. With no match,
        // every view filled from this row keeps its layout value, as do the hora table and the
        // kalangal views.
        Cursor c = getDb().selectSql("select * from main_table where date = '" + getSharedPreference().getString(this, "str_value_viratha") + "'");
        if (c.getCount() != 0) {
            c.moveToFirst();
            PanchangShareBinding bind = getBinding();
            bind.weekdayText.setText(TamilCalendarLabels.getWeekdayName(c.getString(c.getColumnIndexOrThrow("weekday"))));
            PanchangShareBinding bind2 = getBinding();
            bind2.monthText.setText(TamilCalendarLabels.getGregorianMonthName(c.getString(c.getColumnIndexOrThrow("month"))));
            PanchangShareBinding bind3 = getBinding();
            bind3.tamilYearText.setText(c.getString(c.getColumnIndexOrThrow("tam_year")));
            PanchangShareBinding bind4 = getBinding();
            bind4.tamilMonthDayText.setText(TamilCalendarLabels.getTamilMonthName(c.getString(c.getColumnIndexOrThrow("tam_month"))) + ' ' + c.getString(c.getColumnIndexOrThrow("tam_day")));
            getBinding().goodTimeMorningText.setText(c.getString(c.getColumnIndexOrThrow("nallanerem_m")));
            // Month name, '-', weekday name: month "M" and weekday "W" give "M-W". The Tamil date
            // below is year, '-', month name, a space, then day: "Y", "T", "5" give "Y-T 5".
            String englishDate = new StringBuilder().append(TamilCalendarLabels.getGregorianMonthName(c.getString(c.getColumnIndexOrThrow("month")))).append('-').append(TamilCalendarLabels.getWeekdayName(c.getString(c.getColumnIndexOrThrow("weekday")))).toString();
            getBinding().englishDateText.setText(englishDate);
            String tamilDate = new StringBuilder().append(c.getString(c.getColumnIndexOrThrow("tam_year"))).append('-').append(TamilCalendarLabels.getTamilMonthName(c.getString(c.getColumnIndexOrThrow("tam_month")))).append(' ').append(c.getString(c.getColumnIndexOrThrow("tam_day"))).toString();
            getBinding().tamilDateText.setText(tamilDate);
            getBinding().goodTimeEveningText.setText(c.getString(c.getColumnIndexOrThrow("nallanerem_e")));
            String msg;
            // A laknam value of exactly "-" means there is no entry, and msg stays empty.
            // Otherwise msg is the zodiac name, the fixed Tamil text and laknam_time.
            if (!"-".equals(c.getString(c.getColumnIndexOrThrow("laknam")))) {
                msg = TamilCalendarLabels.getZodiacSignName(c.getString(c.getColumnIndexOrThrow("laknam"))) + " லக்னம் இருப்பு " + c.getString(c.getColumnIndexOrThrow("laknam_time"));
            } else {
                msg = "";
            }
            String weekday = c.getString(c.getColumnIndexOrThrow("weekday"));
            // The self-join pairs the row with neram '1' (read as yokam) and the row with neram
            // '2' (read as yokam1) for the same weekday and time. There is no ORDER BY, so the
            // database's row order decides which table line each pair fills.
            String format = "SELECT p.time , p.neram,p.yokam,p1.neram as neram1 ,p1.yokam as yokam1 FROM krakakalam p, krakakalam p1 WHERE p.time = p1.time AND p.weekday='" + weekday + "'  AND p1.weekday='" + weekday + "' AND  p.neram = '1' AND p1.neram = '2'";
            Cursor cursor = getDb().selectSql(format);
            if (cursor.getCount() != 0) {
                int count = cursor.getCount();
                int index = 0;
                // Each row fills one line of the hora table
                while (index < count) {
                    cursor.moveToPosition(index);
                    switch (index) {
                        case 0:
                            getBinding().timeText1.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText1.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText1.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 1:
                            getBinding().timeText2.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText2.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText2.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 2:
                            getBinding().timeText3.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText3.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText3.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 3:
                            getBinding().timeText4.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText4.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText4.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 4:
                            getBinding().timeText5.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText5.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText5.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 5:
                            getBinding().timeText6.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText6.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText6.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 6:
                            getBinding().timeText7.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText7.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText7.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 7:
                            getBinding().timeText8.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText8.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText8.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 8:
                            getBinding().timeText9.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText9.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText9.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 9:
                            getBinding().timeText10.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText10.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText10.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 10:
                            getBinding().timeText11.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText11.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText11.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        case 11:
                            getBinding().timeText12.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                            getBinding().yokamText12.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam"))));
                            getBinding().nextYokamText12.setText(TamilCalendarLabels.getPlanetName(cursor.getString(cursor.getColumnIndexOrThrow("yokam1"))));
                            break;
                        default:
                            break;
                    }
                    index++;
                }
            }
            // Opened and closed only inside the main_table branch, so it is never touched when
            // that query found no row.
            cursor.close();
            // Columns are read by position 0 to 4, which follows the select list; reordering that
            // list moves the values into other views.
            Cursor qry = getDb().selectSql("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + c.getString(c.getColumnIndexOrThrow("weekday")) + "'");
            if (qry.getCount() != 0) {
                qry.moveToFirst();
                getBinding().raguText.setText(qry.getString(0));
                getBinding().kuligaiText.setText(qry.getString(1));
                getBinding().emakandamText.setText(qry.getString(2));
                // The soolam and parikaram codes go through label lookups and get fixed Tamil
                // prefixes; ragu, kuligai and emakandam are shown as stored.
                getBinding().soolamText.setText("சூலம் - ".concat(TamilCalendarLabels.getCompassDirectionName(qry.getString(3))));
                getBinding().parikaramText.setText("பரிகாரம் - ".concat(TamilCalendarLabels.getAbhishekamItemName(qry.getString(4))));
                // msg is either empty or holds the fixed text, so length above two means a laknam
                // entry exists. laknamText is set or hidden only here, so with no kalangal row it
                // keeps its layout content.
                if (msg.length() > 2) {
                    getBinding().laknamText.setText(msg);
                } else {
                    getBinding().laknamText.setVisibility(View.GONE);
                }
            }
            qry.close();
        }
        c.close();
        // Sunrise and gowri times do not depend on main_table; a missing row only leaves these
        // three views untouched.
        Cursor cy = getDb().selectSql("select * from gowri_neram where date = '" + getSharedPreference().getString(this, "str_value_viratha") + "'");
        if (cy.getCount() != 0) {
            cy.moveToFirst();
            getBinding().sunriseText.setText(cy.getString(cy.getColumnIndexOrThrow("sooriya_r")));
            getBinding().gowriMorningText.setText(cy.getString(cy.getColumnIndexOrThrow("gowri_m")));
            getBinding().gowriEveningText.setText(cy.getString(cy.getColumnIndexOrThrow("gowri_e")));
        }
        cy.close();
        // The date is held in e because it feeds both this query and CalendarUtils.getDayInfo,
        // which also takes the helper.
        String e = getSharedPreference().getString(this, "str_value_viratha");
        Cursor cv = getDb().selectSql("select * from main_table1 where date = '" + e + "'");
        if (cv.getCount() != 0) {
            cv.moveToFirst();
            getBinding().thithiText.setText(cv.getString(cv.getColumnIndexOrThrow("thiti")));
            getBinding().dayInfoText.setText(CalendarUtils.getDayInfo(getDb(), e));
            String chanthran = cv.getString(cv.getColumnIndexOrThrow("chanthran"));
            String msg9;
            // Without a comma, the whole column value goes to TamilCalendarLabels.getNakshatraName as one entry.
            if (chanthran.contains(",")) {
                String m = cv.getString(cv.getColumnIndexOrThrow("chanthran"));
                // Split keeps trailing empty parts
                String[] array = m.trim().split(",", -1);
                String cha = "";
                // Each part is trimmed and passed to TamilCalendarLabels.getNakshatraName, then the parts are joined with ", ".
                // "x , y," gives three parts, "x", "y" and an empty one, and all three are joined.
                for (int i = 0; i < array.length; i++) {
                    if (i == 0) {
                        cha = TamilCalendarLabels.getNakshatraName("" + array[i].trim());
                    } else {
                        cha = cha + ", " + TamilCalendarLabels.getNakshatraName("" + array[i].trim());
                    }
                }
                msg9 = cha;
            } else {
                // No trimming is applied on this path, unlike the per-part trim in the comma
                // branch.
                msg9 = TamilCalendarLabels.getNakshatraName("" + cv.getString(cv.getColumnIndexOrThrow("chanthran")));
            }
            getBinding().chanthranText.setText(msg9);
        }
        cv.close();
        // yogam and karanam are shown as stored, with no label lookup.
        Cursor qur = getDb().selectSql("select * from yogam_karanam where date = '" + getSharedPreference().getString(this, "str_value_viratha") + "'");
        if (qur.getCount() != 0) {
            qur.moveToFirst();
            getBinding().yogamText.setText(qur.getString(qur.getColumnIndexOrThrow("yogam")));
            getBinding().karanamText.setText(qur.getString(qur.getColumnIndexOrThrow("karanam")));
        }
        qur.close();
        // The explicit column list fixes positions 0 to 11 as mesam through meenam, and they map
        // in order to rasiText1 through rasiText12.
        Cursor cv21 = getDb().selectSql("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '" + getSharedPreference().getString(this, "str_value_viratha") + "'");
        if (cv21.getCount() != 0) {
            cv21.moveToFirst();
            getBinding().rasiText1.setText(cv21.getString(0));
            getBinding().rasiText2.setText(cv21.getString(1));
            getBinding().rasiText3.setText(cv21.getString(2));
            getBinding().rasiText4.setText(cv21.getString(3));
            getBinding().rasiText5.setText(cv21.getString(4));
            getBinding().rasiText6.setText(cv21.getString(5));
            getBinding().rasiText7.setText(cv21.getString(6));
            getBinding().rasiText8.setText(cv21.getString(7));
            getBinding().rasiText9.setText(cv21.getString(8));
            getBinding().rasiText10.setText(cv21.getString(9));
            getBinding().rasiText11.setText(cv21.getString(10));
            getBinding().rasiText12.setText(cv21.getString(11));
        }
        cv21.close();
        // The share layout shows only when the stored value equals "1"; any other value, including
        // null, hides it.
        if ("1".equals(getSharedPreference().getString(this, "panjang_share_val"))) {
            getBinding().shareLayout.setVisibility(View.VISIBLE);
        } else {
            getBinding().shareLayout.setVisibility(View.GONE);
        }
        PanchangShareBinding shareBinding = getBinding();
        // The same null check as in getBinding, repeated for each read of bindingKocharam.
        KocharamBinding kocharam = this.bindingKocharam;
        if (kocharam == null) {
            throw new UninitializedPropertyAccessException("lateinit property bindingKocharam has not been initialized");
        }
        // The view is added before the kocharam query runs, so it is in the page even when the
        // container is hidden below for lack of a row.
        shareBinding.kocharamContainer.addView(kocharam.root);
        String date = getSharedPreference().getString(this, "str_value_viratha");
        KocharamBinding kocharamView = this.bindingKocharam;
        if (kocharamView == null) {
            throw new UninitializedPropertyAccessException("lateinit property bindingKocharam has not been initialized");
        }
        // Columns are read by position from select *, so they follow the table's column order.
        // Positions 1 to 12 feed the sign rows, positions 13 to 19 feed the detail text, and
        // position 0 is never read.
        Cursor cv3 = getDb().selectSql("select * from kocharam  where date = '" + date + "'");
        if (cv3.getCount() == 0) {
            getBinding().kocharamContainer.setVisibility(View.GONE);
        } else {
            cv3.moveToFirst();
            getBinding().kocharamContainer.setVisibility(View.VISIBLE);
            cv3.moveToFirst();
            // Commas become spaces and dashes are removed
            String msg59 = cv3.getString(1);
            // For example, "a,b-c" becomes "a bc". The same two replacements are applied to each
            // of the twelve sign columns.
            String m2 = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg59).replaceAll(" ")).replaceAll("");
            String msg61 = cv3.getString(2);
            String tiru = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg61).replaceAll(" ")).replaceAll("");
            String msg62 = cv3.getString(3);
            String ku = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg62).replaceAll(" ")).replaceAll("");
            String msg64 = cv3.getString(4);
            String si = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg64).replaceAll(" ")).replaceAll("");
            String msg65 = cv3.getString(5);
            String ka = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg65).replaceAll(" ")).replaceAll("");
            String msg67 = cv3.getString(6);
            String thu = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg67).replaceAll(" ")).replaceAll("");
            String msg68 = cv3.getString(7);
            String vi = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg68).replaceAll(" ")).replaceAll("");
            String msg70 = cv3.getString(8);
            Pattern patt9 = Pattern.compile(",");
            String msg71 = patt9.matcher(msg70).replaceAll(" ");
            // The same comma and dash replacement as the lines around it, written as separate
            // steps.
            String dhanusu = Pattern.compile("-").matcher(msg71).replaceAll("");
            String msg72 = cv3.getString(9);
            String ma = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg72).replaceAll(" ")).replaceAll("");
            String msg73 = cv3.getString(10);
            String kumbam = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg73).replaceAll(" ")).replaceAll("");
            String msg75 = cv3.getString(11);
            String mi = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg75).replaceAll(" ")).replaceAll("");
            String msg76 = cv3.getString(12);
            String me = Pattern.compile("-").matcher(Pattern.compile(",").matcher(msg76).replaceAll(" ")).replaceAll("");
            // Each detail column adds its text plus a newline only when it is longer than two
            // characters. A value such as "ab" or "-" adds nothing.
            String ch = cv3.getString(13).length() > 2 ? cv3.getString(13) + "\n" : "";
            String ka2 = cv3.getString(14).length() > 2 ? cv3.getString(14) + "\n" : "";
            String ra = cv3.getString(15).length() > 2 ? cv3.getString(15) + "\n" : "";
            String hu = cv3.getString(16).length() > 2 ? cv3.getString(16) + "\n" : "";
            String sa = cv3.getString(17).length() > 2 ? cv3.getString(17) + "\n" : "";
            String msg1;
            if (cv3.getString(18).length() > 2) {
                msg1 = cv3.getString(18) + "\n";
            } else {
                msg1 = "";
            }
            String ke;
            if (cv3.getString(19).length() > 2) {
                ke = cv3.getString(19) + "\n";
            } else {
                ke = "";
            }
            // The kept detail lines are joined in column order 13 to 19. When at least one is
            // kept, the text ends with a newline; when none is kept, it is empty.
            String f22 = ch + ka2 + ra + hu + sa + msg1 + ke;
            // Sign column i, for i from 1 to 12, goes to rasiText i, whatever the local variable
            // names suggest.
            kocharamView.rasiText1.setText(m2);
            kocharamView.rasiText2.setText(tiru);
            kocharamView.rasiText3.setText(ku);
            kocharamView.rasiText4.setText(si);
            kocharamView.rasiText5.setText(ka);
            kocharamView.rasiText6.setText(thu);
            kocharamView.rasiText7.setText(vi);
            kocharamView.rasiText8.setText(dhanusu);
            kocharamView.rasiText9.setText(ma);
            kocharamView.rasiText10.setText(kumbam);
            kocharamView.rasiText11.setText(mi);
            kocharamView.rasiText12.setText(me);
            kocharamView.detailsText.setText(f22);
        }
        cv3.close();
        KocharamBinding kocharamColors = this.bindingKocharam;
        if (kocharamColors == null) {
            throw new UninitializedPropertyAccessException("lateinit property bindingKocharam has not been initialized");
        }
        // parseColor of a six-digit hex string gives an opaque color. All five header views get
        // that same color, even when the kocharam container is hidden.
        int col = Color.parseColor("#FFB401");
        kocharamColors.headerView1.setBackgroundColor(col);
        kocharamColors.headerView2.setBackgroundColor(Color.parseColor("#FFB401"));
        kocharamColors.headerView3.setBackgroundColor(Color.parseColor("#FFB401"));
        kocharamColors.headerView4.setBackgroundColor(Color.parseColor("#FFB401"));
        kocharamColors.headerView5.setBackgroundColor(Color.parseColor("#FFB401"));
        // The page is drawn into an image and shared once it has been laid out (as
        // Main_panchang_share does); the screen then closes.
        getBinding().root.post(new PageLoadedRunnable(null, (LinearLayout) getBinding().root));
    }

    /**
     * Returns the helper, or throws UninitializedPropertyAccessException when onCreate has not yet
     * created it.
     */
    public final CalendarDbHelper getDb() {
        CalendarDbHelper dataBase = this.db;
        if (dataBase != null) {
            return dataBase;
        }
        throw new UninitializedPropertyAccessException("lateinit property db has not been initialized");
    }

    /**
     * Returns the preference store, or throws UninitializedPropertyAccessException when onCreate
     * has not yet created it.
     */
    public final PreferenceStore getSharedPreference() {
        PreferenceStore preference = this.sharedPreference;
        if (preference != null) {
            return preference;
        }
        throw new UninitializedPropertyAccessException("lateinit property sharedPreference has not been initialized");
    }

}
