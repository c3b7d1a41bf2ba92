/*
 * Runs once an order request from a WebDetails.OrderHandler completes. It parses the response as a
 * JSON array and stores ORDER_ID and last_id from its first object on the WebDetails screen. It
 * then starts the amount payment for the given payment type, and in every case it dismisses the
 * shared progress dialog.
 */
package app.quadevik;

import com.brinoria.mirelia.WebDetails;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final /* synthetic */ class PostExecuteRunnable implements Runnable {
    public final /* synthetic */ String paymentType;
    public final /* synthetic */ WebDetails.OrderHandler webTask;
    public final /* synthetic */ String[] responses;

    @Override
    public final void run() {
        WebDetails.OrderHandler webTask = this.webTask;
        String[] responses = this.responses;
        String paymentType = this.paymentType;
        Objects.requireNonNull(webTask);
        System.out.println("onPostExecute");
        // A null response skips parsing and payment, but the progress dialog is still dismissed
        // below.
        if (responses[0] != null) {
            try {
                JSONArray jSONArray = new JSONArray(responses[0]);
                // An empty array or a missing key throws JSONException, which is only printed.
                // Fields set before the failure keep their new values, and the payment is not
                // started.
                JSONObject jSONObject = jSONArray.getJSONObject(0);
                webTask.webDetails.orderId = jSONObject.getString("ORDER_ID");
                webTask.webDetails.lastId = jSONObject.getString("last_id");
                webTask.webDetails.Amount_pay_fun_old(paymentType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Any failure here, such as the shared dialog being null, is caught and printed so the
        // runnable ends normally.
        try {
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public /* synthetic */ PostExecuteRunnable(WebDetails.OrderHandler webTask, String[] responses, String paymentType) {
        this.webTask = webTask;
        this.responses = responses;
        this.paymentType = paymentType;
    }
}
