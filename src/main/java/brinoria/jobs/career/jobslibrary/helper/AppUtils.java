package brinoria.jobs.career.jobslibrary.helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callbacks.CalendarUtils;
import brinoria.jobs.career.jobslibrary.R;

/**
 * The jobs library's small helpers: network state, dates, device id, the cache-clearing date, a
 * random hour for the daily notifications, HTML in a WebView, a centred toast, the loading
 * dialog (mProgress), links in a custom tab, the share dialog and analytics events.
 */
public final class AppUtils {
    /** The loading dialog that mProgress(...) makes; its caller shows and dismisses it. */
    public static ProgressDialog mProgress;
    /** The share dialog that shareDialog(...) makes; its caller shows it. */
    public static Dialog shareDialog;

    /**
     * Titles of the daily job notifications, by the shuffled value that DailyNotifyReceiver draws:
     * bmnewArray2 for a registered employee (values 0 to 15), bmnewArray for others (0 to 11).
     */
    public static final String[] bmnewArray2 = {
            "Your saved jobs", "Jobs near your home town", "Latest jobs today", "New jobs posted today",
            "Jobs that match your profile", "Jobs picked for you", "Jobs picked for you", "Jobs for your skills",
            "Jobs near your home town", "Jobs for your qualification", "Jobs picked for you", "Jobs for your skills",
            "Jobs in your preferred districts", "Latest jobs today", "More jobs picked for you", "New jobs posted today"};
    public static final String[] bmnewArray = {
            "Your saved jobs", "Jobs near you", "Latest jobs today", "New jobs posted today",
            "Jobs that may suit you", "Jobs picked for you", "Jobs near you", "Jobs for your skills",
            "Jobs in your districts", "Latest jobs today", "More jobs for you", "New jobs posted today"};

    private AppUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return CalendarUtils.isNetworkConnected(context);
    }

    /** Today as yyyy-MM-dd. */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    public static void hideSoftKeyboard(android.app.Activity activity, android.view.View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int versioncode_get(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The file's bytes, or none when it cannot be read. */
    public static byte[] fileToByteArray(String path) {
        try {
            return java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static String getAndroidId(Context context) {
        return CalendarUtils.getAndroidId(context);
    }

    /** Whether the cache's clearing date ("clr_chace", stored by date_put) has come. */
    public static Boolean clr_chace(Context context) {
        return CalendarUtils.shouldClearCache(context);
    }

    /** Stores under key the date that falls days from today. */
    public static void date_put(Context context, String key, int days) {
        CalendarUtils.storeFutureDate(context, key, days);
    }

    public static void deleteCache(Context context) {
        CalendarUtils.clearCache(context);
    }

    /** A random whole number from min to max, both included. */
    public static int numberShuffle(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }

    /** Shows the HTML text in the WebView. */
    public static void webview(Context context, String html, WebView webView) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** A toast in the middle of the screen; duration 1 is long, anything else short. */
    public static void toast_center(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static ProgressDialog mProgress(Context context, String message, boolean cancelable) {
        mProgress = new ProgressDialog(context);
        mProgress.setMessage(message);
        mProgress.setCancelable(cancelable);
        return mProgress;
    }

    /** A day or month number as two digits: 5 gives "05". */
    public static String s2d(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** The picture at path, scaled down by powers of two to about 1024 px on its longer side. */
    public static android.graphics.Bitmap compressImage(Context context, String path) {
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1024) {
            sample *= 2;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = sample;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /** Opens a web link in a custom tab. */
    public static void custom_tabs(Context context, String url) {
        new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url));
    }

    /** A dialog with the text to share and a button that hands it to the share sheet. */
    public static void shareDialog(Context context, String text) {
        shareDialog = new Dialog(context);
        shareDialog.setContentView(R.layout.jobs_lib_share_dialog);
        ((TextView) shareDialog.findViewById(R.id.share_text)).setText(text);
        shareDialog.findViewById(R.id.share_btn).setOnClickListener(v -> {
            shareDialog.dismiss();
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(send, "Share via"));
        });
    }

    /** Records a screen's event in the app's analytics. */
    public static void Fire_Base_Analytic(Context context, String event) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen", event);
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The video id of a YouTube link (watch?v=, youtu.be/, embed/); "" when there is none. */
    public static String getVideoIdFromUrl(String url) {
        if (url == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("(?:v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{6,})").matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** Logs an SQL statement that a screen ran on the library's database. */
    public static void PQ(String query) {
        AppLogger.Companion.log("PQ", query);
    }
}
