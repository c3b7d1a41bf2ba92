/*
 * Fetches the report reasons on a background thread and applies the reply on the main thread. The
 * worker posts the feedbackmaster request and hands the response to a main-looper Handler. There
 * both report lists are cleared, each JSON row's id and options become a map, and the dialog shows
 * only after every row has parsed.
 */
package b;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.JsonHttpClient;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;

/** The report icon: the report reasons (feedbackmaster) are fetched, then the report dialog lists them. */
public class ReportClickListener implements View.OnClickListener {
    final GroceryShopSingleView activity;

    public ReportClickListener(GroceryShopSingleView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return;
        }
        // Bound to the main looper, so the list edits and the dialog below run on the UI thread,
        // not on the worker.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<HashMap<String, String>> params = new ArrayList<>();
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "feedbackmaster");
            params.add(map);
            String response = new JsonHttpClient().makeServiceCall("https://api.example/calendar/services/grocery_store/api/data.php", params);
            handler.post(() -> {
                // Clearing comes before parsing, so earlier reasons never linger. A row missing id
                // or options stops parsing, shows the toast and skips the dialog, leaving any rows
                // already added.
                activity.getReportItems().clear();
                activity.getReportFlags().clear();
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject row = array.getJSONObject(i);
                        HashMap<String, Object> item = new HashMap<>();
                        item.put("id", row.getString("id"));
                        item.put("options", row.getString("options"));
                        activity.getReportItems().add(item);
                    }
                    activity.showReportDialog();
                } catch (Exception e) {
                    AppUtils.showToast(activity, "Something went wrong. Please try after some time");
                }
            });
        }).start();
    }
}
