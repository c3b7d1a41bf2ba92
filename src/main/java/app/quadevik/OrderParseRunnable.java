/*
 * Parses an order reply, saves its order id and last id on the owner's activity, starts payment
 * for the given amount, and then closes the shared progress dialog.
 */
package app.quadevik;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderParseRunnable implements Runnable {
    public final MainMessageHandler owner;
    public final String[] responseArray;
    public final String amount;

    public OrderParseRunnable(MainMessageHandler owner, String[] responseArray, String amount) {
        this.owner = owner;
        this.responseArray = responseArray;
        this.amount = amount;
    }

    @Override
    public final void run() {

        Objects.requireNonNull(owner);
        System.out.println("onPostExecute");
        try {
            // responseArray[0] must hold a JSON array whose first object has ORDER_ID and last_id;
            // on any parse error or missing key, Amount_pay_fun_old is skipped and only the stack
            // trace is printed.
            JSONArray jsonArray = new JSONArray(responseArray[0]);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            owner.activity.orderId = jsonObject.getString("ORDER_ID");
            owner.activity.lastId = jsonObject.getString("last_id");
            owner.activity.Amount_pay_fun_old(amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs in its own try, so the dialog is dismissed even after a parse failure, and a null
        // dialog is only logged.
        try {
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
