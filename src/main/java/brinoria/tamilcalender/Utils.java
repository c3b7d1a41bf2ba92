package brinoria.tamilcalender;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Helpers of the old drawer calendars (MainActivity with its day sheet DFragment, and the
 * month and day pages Month_Fragment and Daily_Fragment): the month and
 * weekday names as its asset database stores them, the festival columns' headings and the
 * fasting days whose icons it shows (the same texts that the screen's own drawer and icon list
 * hold), and the bamini font that those texts are written in.
 */
public final class Utils {

    private Utils() {}

    /** Ad unit of the day sheet's interstitial (a placeholder: ads never load here). */
    public static final String ins_click = "YOUR_AD_UNIT_ID";

    /** The month names as main_table's month column holds them, January first. */
    public static final String[] tam_months = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /** The weekday names as the weekday columns hold them, Sunday first. */
    public static final String[] tam_weeks = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
            "Friday", "Saturday"};

    /** The fasting days that the month lists, as virathaday's viratham column holds them (set_icon's names). */
    public static final String[] tam_viratham = {"mkhthir", "ngsHzkp", "fpUj;jpif", "Vfhjrp", "r~;b",
            "rq;fl`u", "rptuhj;jpup", "gpuNjh~k;", "rJHj;jp"};

    /** Ad unit of the tabbed calendar's banner (a placeholder: ads never load here). */
    public static final String ban_id = "YOUR_AD_UNIT_ID";

    /** The month names that the tabbed calendar's month spinner shows, in tam_months' order. */
    public static final String[] tam_months1 = tam_months;

    private static Typeface bamini;

    /** Shows the view's text in the bamini font that the calendar's texts are written in. */
    public static void settypeface(Context context, TextView view) {
        if (bamini == null) {
            bamini = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "baamini.ttf");
        }
        view.setTypeface(bamini);
    }

    /** The name of a month given as Calendar.MONTH (0 is January). */
    public static String get_month(int month) {
        return tam_months[month];
    }

    /** The number (1 to 12) of a month given by name; 0 for a name that is no month. */
    public static int get_month_num(String month) {
        for (int i = 0; i < tam_months.length; i++) {
            if (tam_months[i].equals(month)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The place (0 for Sunday) of a weekday given by name; 0 for a name that is no weekday. */
    public static int get_weekday(String weekday) {
        for (int i = 0; i < tam_weeks.length; i++) {
            if (tam_weeks[i].equals(weekday)) {
                return i;
            }
        }
        return 0;
    }

    /** The heading of a festival column of main_table, as the drawer names the same list. */
    public static String engtobamini(String column) {
        switch (column) {
            case "hindu_fes":
                return ",e;Jf;fs;\u00a0gz;biffs;";
            case "chirs_fes":
                return "fpwp];jt\u00a0gz;biffs;";
            case "muslim_fes":
                return "K];yPk;fs;\u00a0gz;biffs;";
            case "gov_holiday":
                return "murhq;f\u00a0tpLKiw\u00a0ehl;fs;";
            default:
                return column;
        }
    }

    /** One flag per month (January first): 1 for the given Calendar.MONTH, 0 for the others. */
    public static int[] curmonth_flag(int month) {
        int[] flags = new int[tam_months.length];
        flags[month] = 1;
        return flags;
    }

    /** A day number as two digits ("5" becomes "05"). */
    public static String pad(String day) {
        return day.length() == 1 ? "0" + day : day;
    }

    /** The name of the first Google account on the device, or "" when none is visible. */
    public static String email_get(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : "";
    }

    /** The device's maker and model, as feedback reports it. */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
