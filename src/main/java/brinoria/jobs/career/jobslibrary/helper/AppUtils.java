package brinoria.jobs.career.jobslibrary.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import app.callbacks.CalendarUtils;

/**
 * The jobs library's small helpers: network state, dates, device id, the cache-clearing date, a
 * random hour for the daily notifications, HTML in a WebView and a centred toast.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return CalendarUtils.isNetworkConnected(context);
    }

    /** Today as yyyy-MM-dd. */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    public static int versioncode_get(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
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
}
