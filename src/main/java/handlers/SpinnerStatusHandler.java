/*
 * Applies a server reply, held in the Message's obj as JSON array text, to one of two screens.
 * Which screen depends on the constructor used, because run branches on whether orderList is set.
 * Both paths close the shared loading dialog, parse the array, fill the screen's list and then
 * refresh its views. A parse error is printed, and the rows read before it are kept.
 */
package handlers;

import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

import brinoria.grocery.stores.library.activity.GroceryCommonOrderlist;
import brinoria.grocery.stores.library.activity.GroceryHomePage;
import models.MaligaiModel;
import brinoria.grocery.stores.library.activity.GroceryPaymentHistory;

/**
 * Two replies as they came back. A page of the seller's payments (payment_history): each payment
 * becomes a row and the next page starts after them; with none at all the empty layout shows. Or
 * the order statuses of the order list (get_spinner_status): they fill its status picker, the
 * first is shown and its orders are loaded.
 */
public class SpinnerStatusHandler implements Runnable {
    final Message message;
    GroceryPaymentHistory activity;
    GroceryCommonOrderlist orderList;

    public SpinnerStatusHandler(Message message, GroceryPaymentHistory activity) {
        this.message = message;
        this.activity = activity;
    }

    public SpinnerStatusHandler(Message message, GroceryCommonOrderlist orderList) {
        this.message = message;
        this.orderList = orderList;
    }

    @Override
    public void run() {
        // The dialog is static on GroceryHomePage, so this closes it no matter which request
        // showed it.
        if (GroceryHomePage.loadingDialog.isShowing()) {
            GroceryHomePage.loadingDialog.dismiss();
        }
        if (orderList != null) {
            statuses();
            return;
        }
        activity.swipe_refresh_layout.setRefreshing(false);
        activity.setLoading(0);
        try {
            // Concatenating with "" turns a null obj into the text "null". JSONArray rejects that
            // text, so control reaches the catch with nothing added.
            JSONArray array = new JSONArray("" + message.obj);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                // A row whose status is "No Data", in any letter case, ends the loop, and the rest
                // of the array is not read.
                if (row.optString("status").equalsIgnoreCase("No Data")) {
                    break;
                }
                HashMap<String, Object> payment = new HashMap<>();
                // optString gives an empty string for a missing field instead of throwing.
                for (String field : new String[]{"plan_name", "payment_start_date", "payment_end_date", "validity", "paid_amt", "invoice_url"}) {
                    payment.put(field, row.optString(field));
                }
                activity.arrayListPaymentHistory.add(payment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.setTotalCount(activity.arrayListPaymentHistory.size());
        // The offset equals the count of rows held, so the next page starts after them. For
        // example, 20 rows held gives offset 20.
        activity.setOffset(activity.arrayListPaymentHistory.size());
        activity.empty_lay.setVisibility(activity.arrayListPaymentHistory.isEmpty() ? View.VISIBLE : View.GONE);
        activity.getPaymentHistoryAdapter().notifyDataSetChanged();
    }

    void statuses() {
        // Clearing first makes a repeated reply replace the statuses instead of adding to them.
        orderList.getMaligaiModels().clear();
        try {
            JSONArray array = new JSONArray("" + message.obj);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                // getString throws on a missing id, status or color, which keeps only the statuses
                // before that row.
                orderList.getMaligaiModels().add(new MaligaiModel(row.getString("id"), row.getString("status"), row.getString("color")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no statuses, the current status stays as it was, yet the order list still loads.
        if (!orderList.getMaligaiModels().isEmpty()) {
            orderList.setStatus(orderList.getMaligaiModels().get(0).id);
            orderList.orderSpinnerText.setText(orderList.getMaligaiModels().get(0).title);
        }
        orderList.loadOrderList();
    }
}
