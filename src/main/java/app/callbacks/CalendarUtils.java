package app.callbacks;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared static helpers of the calendar screens: dates in the main_table form ("d-M-yyyy",
 * unpadded), Tamil names, toasts and dialogs, network and device checks, notes. Written from the
 * way its callers use it.
 */
public class CalendarUtils {

    /**
     * The dialog that showProgressDialog made last; the screens dismiss it through this field.
     */
    public static ProgressDialog progressDialog;
    /**
     * The dialog that createProgressDialog made last.
     */
    public static ProgressDialog loadingDialog;
    public static Dialog downloadDialog;
    public static TextView downloadStateView;

    public static final String groceryDataUrl = "https://api.example/calendar/services/grocery_store/api/data.php";
    public static final String groceryTermsUrl = "https://api.example/calendar/services/grocery_store/terms_conditions.php";
    /**
     * The marriage-service plan page; the caller appends the user id, "&st=" and "&sid=".
     */
    public static final String viewPlanUrl = "https://api.example/calendar/services/marriage_service/plan.php?userid=";

    /**
     * The fasting-day kinds of the month sheets, in the order of their text rows;
     * TamilCalendarLabels.getViraThamSqlFilter turns each into its virathaday condition.
     */
    public static final String[] tamilTithis = {"அமாவாசை", "பௌர்ணமி", "கிருத்திகை", "திருவோணம்", "ஏகாதசி",
            "சஷ்டி", "சங்கடஹர சதுர்த்தி", "சிவராத்திரி", "பிரதோஷம்", "சதுர்த்தி"};
    /**
     * The Gregorian months in Tamil, January first: the labels of TamilCalendarLabels
     * .getGregorianMonthName, which getGregorianMonthNumber reads back.
     */
    public static final String[] tamilMonths = {"ஜனவரி", "பிப்ரவரி", "மார்ச்", "ஏப்ரல்", "மே", "ஜூன்", "ஜூலை",
            "ஆகஸ்ட்", "செப்டம்பர்", "அக்டோபர்", "நவம்பர்", "டிசம்பர்"};
    /**
     * The weekdays in Tamil, Sunday first: the labels of TamilCalendarLabels.getWeekdayName.
     */
    public static final String[] tamilWeekdays = {"ஞாயிறு", "திங்கள்", "செவ்வாய்", "புதன்", "வியாழன்", "வெள்ளி", "சனி"};
    /**
     * The twelve poruthams, in the order of the digits of the porutham table's title column.
     */
    public static final String[] poruthamNames = {"தினப் பொருத்தம்", "கணப் பொருத்தம்", "மகேந்திரப் பொருத்தம்",
            "ஸ்திரீ தீர்க்கப் பொருத்தம்", "யோனிப் பொருத்தம்", "ராசிப் பொருத்தம்", "ராசி அதிபதி பொருத்தம்",
            "வசியப் பொருத்தம்", "ரஜ்ஜுப் பொருத்தம்", "வேதைப் பொருத்தம்", "நாடிப் பொருத்தம்", "விருட்சப் பொருத்தம்"};
    public static final String[] poruthamDetails = {"ஆரோக்கியமும் நீண்ட ஆயுளும்", "குணங்களின் ஒற்றுமை",
            "புத்திர பாக்கியம்", "செல்வமும் நலமும்", "தாம்பத்திய ஒற்றுமை", "வம்ச விருத்தி", "ராசி அதிபதிகளின் நட்பு",
            "கணவன் மனைவி அன்யோன்யம்", "மாங்கல்ய பலம்", "துன்பங்கள் நீங்குதல்", "உடல் நலம்", "சந்ததி விருத்தி"};

    /**
     * The rasi_table column of each rasi, in the order of TamilCalendarLabels.getZodiacSignName.
     */
    static final String[] RASI_TAMIL = {"மேஷம்", "ரிஷபம்", "மிதுனம்", "கடகம்", "சிம்மம்", "கன்னி", "துலாம்",
            "விருச்சிகம்", "தனுசு", "மகரம்", "கும்பம்", "மீனம்"};
    static final String[] RASI_COLUMNS = {"mesam", "risibam", "mithunam", "kadakam", "simmam", "kanni", "thulam",
            "viruchakam", "dhanusu", "makaram", "kumbam", "meenam"};

    /**
     * A single character gets a leading "0" ("7" gives "07"); longer text is returned as it is.
     */
    public static String padTwoDigits(String value) {
        if (value.length() == 1) {
            return "0" + value;
        }
        return value;
    }

    // ---- toasts and dialogs

    public static void showCenteredToast(Context context, String message) {
        Toast toast = Toast.makeText(context, "" + message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, String message) {
        showCenteredToast(context, message);
    }

    public static void toast(Context context, String message) {
        showCenteredToast(context, message);
    }

    public static void toastview(Context context, String message) {
        showCenteredToast(context, message);
    }

    /**
     * Makes the loading dialog and keeps it in progressDialog; the caller shows it and later
     * dismisses it through the field.
     */
    public static ProgressDialog showProgressDialog(Context context, String message, Boolean cancelable) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    /**
     * As showProgressDialog; the dialog is kept in progressDialog (which the callers dismiss) and
     * in loadingDialog.
     */
    public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        loadingDialog = showProgressDialog(context, message, cancelable);
        return loadingDialog;
    }

    /**
     * A dialog with the message and an OK button that closes it; the caller shows it.
     */
    public static Dialog showTryAgainDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .create();
    }

    // ---- environment

    /**
     * The theme colour stored under "color_codee" in the "pref" file (the one that Main_Theme
     * writes); "#CC004C" until one is chosen.
     */
    public static int getThemeColor(Context context) {
        String color = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("color_codee", "");
        if (color == null || color.length() == 0) {
            color = "#CC004C";
        }
        return Color.parseColor(color);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Digits of any script (Tamil, Devanagari, ...) become ASCII digits, and spaces go, so the
     * text parses as a number.
     */
    public static String normalizeDigits(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                out.append((char) ('0' + Character.digit(c, 10)));
            } else if (!Character.isWhitespace(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** The download's progress dialog (a bar in kilobytes), kept in progressDialog. */
    public static ProgressDialog createProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /** A failed download: its half-written files go and the user is told. */
    public static void handleDownloadError(Context context) {
        deleteTree(new File(context.getFilesDir(), "Acme/Tamil Calendar/.partial"));
        showToast(context, "Download failed. Check the internet connection and try again.");
    }

    /** Until the app has been rated ("ratecheckval"), leaving the app asks for a rating. */
    public static boolean shouldAskRating(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("ratecheckval", 0) == 0;
    }

    /** Whether the cache's clearing date ("clr_chace", set by storeFutureDate) has come. */
    public static boolean shouldClearCache(Context context) {
        return isStoredDateDue(context, "clr_chace");
    }

    /**
     * A notice under key shows when its date has come, times times in a row, and then waits
     * days more (the next date is stored under key).
     */
    public static boolean shouldShow(Context context, String key, int days, int times) {
        if (!isStoredDateDue(context, key)) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int shown = prefs.getInt(key + "_shown", 0) + 1;
        if (shown >= times) {
            shown = 0;
            storeFutureDate(context, key, days);
        }
        prefs.edit().putInt(key + "_shown", shown).commit();
        return true;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Deletes the files under the app's cache folder.
     */
    public static void clearCache(Context context) {
        deleteTree(context.getCacheDir());
    }

    static boolean deleteTree(File file) {
        if (file == null) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }

    /**
     * Stores the date that falls days from today (main_table form) under key; isConfigUpdateDue
     * reads "config_check" back.
     */
    public static void storeFutureDate(Context context, String key, int days) {
        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putString(key, getDateAfterDays(days));
        editor.commit();
    }

    /**
     * True when no "config_check" date is stored yet or when today has reached it.
     */
    public static boolean isConfigUpdateDue(Context context) {
        return isStoredDateDue(context, "config_check");
    }

    /** True when no date is stored under key yet or when today has reached it. */
    static boolean isStoredDateDue(Context context, String key) {
        String stored = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString(key, "");
        if (stored == null || stored.length() == 0) {
            return true;
        }
        try {
            Date due = new SimpleDateFormat("d-M-yyyy", Locale.ENGLISH).parse(stored);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return !today.getTime().before(due);
        } catch (ParseException e) {
            return true;
        }
    }

    // ---- dates

    /**
     * The date days from today in the main_table form, e.g. "5-1-2027".
     */
    public static String getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
    }

    /**
     * A main_table date ("5-1-2027") in the notes form ("5/1/2027").
     */
    public static String convertDateFormat(String date) {
        return date.replace("-", "/");
    }

    /**
     * "2027-01-05" gives "05-01-2027": the dash-separated parts in reverse order.
     */
    public static String reverseDashDate(String date) {
        String[] parts = date.split("-");
        StringBuilder builder = new StringBuilder();
        for (int i = parts.length - 1; i >= 0; i--) {
            builder.append(parts[i]);
            if (i > 0) {
                builder.append("-");
            }
        }
        return builder.toString();
    }

    public static String reverseDash_date(String date) {
        return reverseDashDate(date);
    }

    /**
     * "2027-01-05 10:30:00" gives "05-01-2027": the time after the space is dropped.
     */
    public static String reverseSpacedDate(String date) {
        String day = date.trim();
        int space = day.indexOf(' ');
        if (space >= 0) {
            day = day.substring(0, space);
        }
        return reverseDashDate(day);
    }

    /**
     * A month or day number of a date key, two digits ("3" gives "03").
     */
    public static String formatDatePart(String value) {
        return padTwoDigits(value);
    }

    /**
     * The main_table weekday code ("1" Sunday to "7" Saturday) as the number of blank cells before
     * the first day in a Sunday-first grid; any other text counts as Sunday.
     */
    public static int parseWeekdayIndex(String weekday) {
        String code = weekday == null ? "" : weekday.trim();
        if (code.length() == 1 && code.charAt(0) >= '1' && code.charAt(0) <= '7') {
            return code.charAt(0) - '1';
        }
        return 0;
    }

    public static int indexOfDay(String weekday) {
        return parseWeekdayIndex(weekday);
    }

    /**
     * hour 0 to 23 and minute as "hh : mm a", e.g. 14, 5 give "02 : 05 PM" and 0, 0 give
     * "12 : 00 AM".
     */
    public static String formatTime12h(int hour, int minute) {
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.ENGLISH, "%02d : %02d %s", hour12, minute, hour < 12 ? "AM" : "PM");
    }

    /**
     * The distinct years of main_table, in ascending order, for the year spinners.
     */
    public static String[] loadYears(CalendarDbHelper db) {
        Cursor cursor = db.rawQuery2("select distinct year from main_table order by year");
        String[] years = new String[cursor.getCount()];
        for (int i = 0; i < years.length; i++) {
            cursor.moveToPosition(i);
            years[i] = cursor.getString(0);
        }
        cursor.close();
        return years;
    }

    /**
     * The position of date among main_table's rows in date order (the day pager's page), or -1.
     */
    public static int findDateIndex(CalendarDbHelper db, String date) {
        Cursor cursor = db.rawQuery2("select date from main_table order by cast(year as integer), cast(month as integer), cast(day as integer)");
        int index = -1;
        for (int i = 0; cursor.moveToPosition(i); i++) {
            if (cursor.getString(0).equals(date)) {
                index = i;
                break;
            }
        }
        cursor.close();
        return index;
    }

    public static int saveSelectedDate(CalendarDbHelper db, String date) {
        return findDateIndex(db, date);
    }

    /**
     * The fasting days of the date, by name, joined with ", " ("" when there are none).
     */
    public static String getDayInfo(CalendarDbHelper db, String date) {
        Cursor cursor = db.getReadableDatabase().rawQuery("select viratham from virathaday where date = ?", new String[]{date});
        StringBuilder builder = new StringBuilder();
        while (cursor.moveToNext()) {
            String name = TamilCalendarLabels.getViraThamName("" + cursor.getString(0));
            if (name.length() != 0) {
                if (builder.length() != 0) {
                    builder.append(", ");
                }
                builder.append(name);
            }
        }
        cursor.close();
        return builder.toString();
    }

    // ---- calendar texts

    /**
     * The rasi_table column of a Tamil rasi name, e.g. "மேஷம்" gives "mesam"; "" for any other text.
     */
    public static String getRasiEnglishName(String rasi) {
        for (int i = 0; i < RASI_TAMIL.length; i++) {
            if (RASI_TAMIL[i].equals(rasi)) {
                return RASI_COLUMNS[i];
            }
        }
        return "";
    }

    /**
     * The heading of a main_table2 festival column; other text comes back unchanged.
     */
    public static String translateHolidayKey(String key) {
        if (key.equals("hindu_fes")) {
            return "இந்து பண்டிகைகள்";
        } else if (key.equals("muslim_fes")) {
            return "முஸ்லிம் பண்டிகைகள்";
        } else if (key.equals("chirs_fes")) {
            return "கிறிஸ்தவ பண்டிகைகள்";
        } else if (key.equals("gov_holiday")) {
            return "அரசு விடுமுறைகள்";
        }
        return key;
    }

    /**
     * The label of a porutham table mark, on the matrimony star match's scale: "1" middling, "2" good,
     * "3" very good, "4" best, anything else none.
     */
    public static String getRatingLabel(String mark) {
        if ("1".equals(mark)) {
            return "மத்திமம்";
        } else if ("2".equals(mark)) {
            return "உத்தமம்";
        } else if ("3".equals(mark)) {
            return "உன்னதம்";
        } else if ("4".equals(mark)) {
            return "அதி உன்னதம்";
        }
        return "பொருத்தம் இல்லை";
    }

    /**
     * Draws the kocharam (planet positions) row of the date title as a twelve-box chart in the
     * editor, in the given colour; the editor is hidden when the date has no row. Columns 1 to 12
     * of the kocharam table are the boxes of mesam to meenam, 13 to 19 the notes below them.
     */
    public static void showKocharamInEditor(CalendarDbHelper db, WebView editor, String title, String color) {
        Cursor cursor = db.getReadableDatabase().rawQuery("select * from kocharam where date = ?", new String[]{"" + title});
        if (!cursor.moveToFirst()) {
            cursor.close();
            editor.setVisibility(View.GONE);
            return;
        }
        String[] boxes = new String[12];
        for (int i = 0; i < 12; i++) {
            String value = cursor.getColumnCount() > i + 1 && cursor.getString(i + 1) != null ? cursor.getString(i + 1) : "";
            boxes[i] = value.replace(",", " ").replace("-", "");
        }
        StringBuilder notes = new StringBuilder();
        for (int i = 13; i < cursor.getColumnCount() && i <= 19; i++) {
            String value = cursor.getString(i);
            if (value != null && value.length() > 2) {
                notes.append(value).append("<br>");
            }
        }
        cursor.close();
        // South Indian layout: meenam, mesam, risibam, mithunam on top; kadakam and simmam down the
        // right; kanni to dhanusu along the bottom from the right; makaram and kumbam up the left.
        String cell = "<td style=\"border:1px solid " + color + ";width:25%;height:48px;text-align:center\">";
        StringBuilder html = new StringBuilder("<html><body style=\"margin:0\"><table style=\"width:100%;border-collapse:collapse\">");
        html.append("<tr>").append(cell).append(boxes[11]).append("</td>").append(cell).append(boxes[0]).append("</td>")
                .append(cell).append(boxes[1]).append("</td>").append(cell).append(boxes[2]).append("</td></tr>");
        html.append("<tr>").append(cell).append(boxes[10]).append("</td><td colspan=\"2\" rowspan=\"2\" style=\"text-align:center;color:")
                .append(color).append("\">கோசாரம்<br>").append(title).append("</td>").append(cell).append(boxes[3]).append("</td></tr>");
        html.append("<tr>").append(cell).append(boxes[9]).append("</td>").append(cell).append(boxes[4]).append("</td></tr>");
        html.append("<tr>").append(cell).append(boxes[8]).append("</td>").append(cell).append(boxes[7]).append("</td>")
                .append(cell).append(boxes[6]).append("</td>").append(cell).append(boxes[5]).append("</td></tr>");
        html.append("</table>").append(notes).append("</body></html>");
        editor.setVisibility(View.VISIBLE);
        editor.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    /**
     * The parts of text from each open up to the next close, delimiters included; null when there
     * is none.
     */
    public static String[] extractBetween(String text, String open, String close) {
        Matcher matcher = Pattern.compile(Pattern.quote(open) + "(.*?)" + Pattern.quote(close), Pattern.DOTALL).matcher(text);
        ArrayList<String> parts = new ArrayList<>();
        while (matcher.find()) {
            parts.add(matcher.group());
        }
        return parts.isEmpty() ? null : parts.toArray(new String[0]);
    }

    // ---- arrays for the month grids

    public static String[] createEmptyStrings(int count) {
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            strings[i] = "";
        }
        return strings;
    }

    public static int[] createEmptyInts(int count) {
        return new int[count];
    }

    public static String[] concatStringArrays(String[] first, String[] second) {
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static int[] concatIntArrays(int[] first, int[] second) {
        int[] result = new int[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    // ---- links, sharing and ads

    public static void openCustomTab(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void customTab(Context context, String url) {
        openCustomTab(context, url);
    }

    /**
     * Offers text to the apps that take shared text.
     */
    public static void shareCalendarLink(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "Share via");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void shareText(Context context, String text) {
        shareCalendarLink(context, text);
    }

    /**
     * Ad stand-in: no ad network is reached in this build, so the banner place stays hidden.
     */
    public static void loadGoogleAdBanner(Activity activity, LinearLayout layout) {
        layout.setVisibility(View.GONE);
    }

    /**
     * Ad stand-in, as loadGoogleAdBanner.
     */
    public static void loadFacebookAdBanner(Activity activity, LinearLayout layout, String placementId) {
        layout.setVisibility(View.GONE);
    }

    // ---- download progress texts

    /**
     * bytes as "512 B", "1.5 KB" or "2.3 MB".
     */
    public static String formatFileSize(int bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.1f KB", bytes / 1024.0);
        }
        return String.format(Locale.ENGLISH, "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    public static String formatSpeed(int bytesPerSecond) {
        return formatFileSize(bytesPerSecond) + "/s";
    }

    // ---- notes (the notes table of myDB)

    public static void insertNote(SQLiteDatabase db, String des, String date, String time, String day, String month, String year, String isremaind) {
        ContentValues values = new ContentValues();
        values.put("des", des);
        values.put("date", date);
        values.put("time", time);
        values.put("day", day);
        values.put("month", month);
        values.put("year", year);
        values.put("isremaind", isremaind);
        values.put("isclose", 0);
        db.insert("notes", null, values);
    }

    /** A whole notes row, as the old notes table's rows move over. */
    public static void insertNote(SQLiteDatabase db, String title, String des, String date, String time, String day, String month, String year,
                                  String isremaind, String cate, String remaindType, String advTime, String advDay, String advMonth, String advYear, String isclose) {
        db.execSQL("INSERT INTO notes (title,des,date,time,day,month,year,isremaind,cate,remaind_type,adv_time,adv_day,adv_month,adv_year,isclose) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{title, des, date, time, day, month, year, isremaind, cate, remaindType, advTime, advDay, advMonth, advYear, isclose});
    }

    public static void updateNote(SQLiteDatabase db, String des, String id, String time, String day, String month, String year, String isremaind, String date) {
        ContentValues values = new ContentValues();
        values.put("des", des);
        values.put("date", date);
        values.put("time", time);
        values.put("day", day);
        values.put("month", month);
        values.put("year", year);
        values.put("isremaind", isremaind);
        db.update("notes", values, "id = ?", new String[]{id});
    }

    /**
     * The id of the last note saved with this date, time and text, or 0.
     */
    public static int findNoteId(Context context, SQLiteDatabase db, String date, String time, String des) {
        Cursor cursor = db.rawQuery("select id from notes where date = ? and time = ? and des = ? order by id desc",
                new String[]{date, time, des});
        int id = 0;
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }

    /**
     * The callers call this for its preferences helper and keep using their own.
     */
    public static PreferenceStore getPrefsHelper(PreferenceStore prefs) {
        return prefs;
    }
}
