package handlers;

import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

import brinoria.grocery.stores.library.activity.GroceryHomePage;
import brinoria.grocery.stores.library.activity.GroceryPaymentHistory;

/**
 * A page of the seller's payments (payment_history) as it came back: each payment becomes a row
 * and the next page starts after them; with none at all the empty layout shows.
 */
public class SpinnerStatusHandler implements Runnable {
    final Message message;
    final GroceryPaymentHistory activity;

    public SpinnerStatusHandler(Message message, GroceryPaymentHistory activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (GroceryHomePage.loadingDialog.isShowing()) {
            GroceryHomePage.loadingDialog.dismiss();
        }
        activity.swipe_refresh_layout.setRefreshing(false);
        activity.setLoading(0);
        try {
            JSONArray array = new JSONArray("" + message.obj);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                if (row.optString("status").equalsIgnoreCase("No Data")) {
                    break;
                }
                HashMap<String, Object> payment = new HashMap<>();
                for (String field : new String[]{"plan_name", "payment_start_date", "payment_end_date", "validity", "paid_amt", "invoice_url"}) {
                    payment.put(field, row.optString(field));
                }
                activity.arrayListPaymentHistory.add(payment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.setTotalCount(activity.arrayListPaymentHistory.size());
        activity.setOffset(activity.arrayListPaymentHistory.size());
        activity.empty_lay.setVisibility(activity.arrayListPaymentHistory.isEmpty() ? View.VISIBLE : View.GONE);
        activity.getPaymentHistoryAdapter().notifyDataSetChanged();
    }
}
