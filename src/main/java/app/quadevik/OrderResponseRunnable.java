/*
 * Parses an order-creation response and closes the shared progress dialog. A JSON array text is
 * read from slot 0 of the responses array, and ORDER_ID and last_id are copied from its first
 * object into the screen reached through the handler. Payment then starts with the stored payment
 * mode. The progress dialog is dismissed even when the response is null or fails to parse.
 */
package app.quadevik;

import com.brinoria.mirelia.WebDetailsSingle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderResponseRunnable implements Runnable {
    public final WebDetailsSingle.MessageHandler task;
    public final String[] responses;
    public final String paymentMode;

    public OrderResponseRunnable(WebDetailsSingle.MessageHandler task, String[] responses, String paymentMode) {
        this.task = task;
        this.responses = responses;
        this.paymentMode = paymentMode;
    }

    @Override
    public final void run() {
        WebDetailsSingle.MessageHandler task = this.task;
        String[] responses = this.responses;
        String paymentMode = this.paymentMode;
        System.out.println("onPostExecute");
        if (responses[0] != null) {
            try {
                JSONArray jsonArray = new JSONArray(responses[0]);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                task.webDetailsSingle.orderId = jsonObject.getString("ORDER_ID");
                task.webDetailsSingle.lastId = jsonObject.getString("last_id");
                // Runs only after both ids are stored. A missing key makes getString throw, which
                // skips the payment step but not the dialog dismissal below.
                task.webDetailsSingle.Amount_pay_fun_old(paymentMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
