package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

import app.callbacks.CalendarUtils;

/**
 * The placement search's helpers: the network check, a centred toast and a one-off information
 * dialog of HTML text.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return CalendarUtils.isNetworkConnected(context);
    }

    public static void MY_TOAST_CENTER(Context context, String message, int duration) {
        CommonUtils.INSTANCE.MY_TOAST_CENTER(context, message, duration);
    }
    public static void showInfoDialog(Activity activity, String html) {
        WebView view = new WebView(activity);
        view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setView(view).setPositiveButton("OK", null).show();
        }
    }
}
