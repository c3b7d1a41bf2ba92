/*
 * Handles the order-creation response. It parses the first object of the JSON array in
 * response[0], stores its ORDER_ID and last_id in preferences, and starts the UPI payment for that
 * order and productId. If parsing fails, it shows a try-again toast instead. The shared progress
 * dialog is dismissed either way.
 */
package app.quadevik;

import android.app.Dialog;
import android.content.Context;

import com.brinoria.mirelia.MainProductView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderRunnable implements Runnable {
    public final String[] response;
    public final PrefsHelper prefs;
    public final Context context;
    public final Dialog dialog;
    public final String productId;

    public OrderRunnable(String[] response, PrefsHelper prefs, Context context, Dialog dialog, String productId) {
        this.response = response;
        this.prefs = prefs;
        this.context = context;
        this.dialog = dialog;
        this.productId = productId;
    }

    @Override
    public final void run() {
        String[] response = this.response;
        PrefsHelper prefs = this.prefs;
        Context context = this.context;
        String productId = this.productId;
        System.out.println("onPostExecute");

        try {
            // The response must be a JSON array whose first element holds both keys, for example
            // [{"ORDER_ID":"17","last_id":"5"}]. An empty array or a missing key throws
            // JSONException and skips the payment.
            JSONObject order = new JSONArray(response[0]).getJSONObject(0);
            // ORDER_ID and last_id are both stored before the payment starts, so later code can
            // read them from preferences.
            prefs.putString3(context, "order_id", order.getString("ORDER_ID"));
            prefs.putString3(context, "last_id", order.getString("last_id"));
            MainProductView.startUpiPayment(context, "" + order.getString("ORDER_ID"), productId);
        } catch (JSONException e) {
            e.printStackTrace();
            QuadeVikUtils.showToast(context, context.getResources().getString(brinoria.tamilcalender.R.string.try_again_pdf));
        }
        // Kept in its own try so the dialog is closed whether parsing worked or not. A null
        // progressDialog throws here, and that exception is caught and logged.
        try {
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
