package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import brinoria.tamilnadu.market.rates.library.R;

/**
 * The word games' and the placement search's helpers: the network check, the one progress dialog
 * the download screens share, a centred toast and a one-off information dialog of HTML text; the
 * market rates library's: its theme colour, messages, progress dialogs, strings by name.
 */
public final class AppUtils {
    /** The progress dialog shown last; the task it waits on closes it. */
    public static ProgressDialog progressDialog;

    private AppUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }

    /** Builds the progress dialog with this message; the caller shows it. */
    public static ProgressDialog showProgressDialog(Context context, String message, Boolean cancelable) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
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
    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.tn_market_rates_theme);
    }

    /** The theme colour as #rrggbb, for the HTML tables. */
    public static String getThemeColorCode(Context context) {
        return String.format("#%06X", 0xFFFFFF & getThemeColor(context));
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Dialog createProgressDialog(Context context, String message, boolean cancelable) {
        return showProgressDialog(context, message, cancelable);
    }

    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        return showProgressDialog(context, message, cancelable);
    }

    /** Closes the progress dialog shown last, if it is up. */
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static String getStringResource(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static String getResourceString(Context context, String name) {
        return getStringResource(context, name);
    }
}
