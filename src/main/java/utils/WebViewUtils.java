package utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The employer plans page's helpers: the screens it opened, its loading dialog, its toasts, and
 * a payment's answer handed back to the page's script.
 */
public final class WebViewUtils {
    public static final List<Activity> activities = new ArrayList<>();
    public static ProgressDialog loader;

    private WebViewUtils() {
    }

    public static void showLoader(Activity activity) {
        dismissLoader();
        if (!activity.isFinishing()) {
            loader = new ProgressDialog(activity);
            loader.setMessage("Loading...");
            loader.setCancelable(true);
            loader.show();
        }
    }

    public static void dismissLoader() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        loader = null;
    }

    /** A short (0) or long (1) toast. */
    public static void showToast(int length, Context context, String message) {
        Toast.makeText(context, message == null ? "" : message, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * A payment's answer to the page (the page's payment_response function): the answers given
     * (null for a payment that did not go through) and the page it was made on.
     */
    public static void sendResponse(Activity activity, ArrayList<String> response, WebView webView, String currentUrl) {
        JSONArray answers = new JSONArray();
        for (String item : response) {
            answers.put(item == null ? org.json.JSONObject.NULL : item);
        }
        webView.evaluateJavascript("payment_response(" + answers + ", " + org.json.JSONObject.quote(currentUrl) + ")", null);
    }
}
