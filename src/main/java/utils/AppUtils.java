package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.WebView;

/**
 * The word games' and the placement search's helpers: the network check, the one progress dialog
 * the download screens share, a centred toast and a one-off information dialog of HTML text.
 */
public final class AppUtils {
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
}
