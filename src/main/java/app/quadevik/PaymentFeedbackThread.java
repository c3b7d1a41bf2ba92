/*
 * Background thread that posts one payment record to the server and then signals a handler. It
 * builds a single parameter map from saved prefs, holding the campaign with a "_UPI" suffix, the
 * product id and the phone number. It stores the reply in results[0] and then sends empty message
 * 0 whether or not the post succeeded.
 */
package app.quadevik;

import app.callbacks.JsonHttpClient;
import android.os.Handler;

import com.brinoria.mirelia.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentFeedbackThread extends Thread {
    public final MainActivity activity;
    public final String[] results;
    public final Handler handler;

    public PaymentFeedbackThread(MainActivity activity, String[] results, Handler handler) {
        this.activity = activity;
        this.results = results;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            System.out.println("feedback_update_thread starts");

            JsonHttpClient httpPoster = new JsonHttpClient();

            ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("action", "payment");
            // The saved campaign gets "_UPI" appended, so "spring" is sent as "spring_UPI".
            map.put("campaign", activity.prefs.getString3(activity, "campaign") + "_UPI");
            // Appending "" turns a null preference into the text "null" rather than a null map
            // value.
            map.put("productid", activity.prefs.getString3(activity, "PDR_STORE_BUY_product_id") + "");
            map.put("phonenumber", activity.prefs.getString3(activity, "mobile_no") + "");
            params.add(map);

            // results is the caller's array, so the reply is readable there once message 0
            // arrives; if post throws, results[0] keeps its earlier value and the exception is
            // ignored.
            results[0] = httpPoster.post("https://www.store.example/mirelia/paytm/pgRedirect_gpay.php", params);
            System.out.println("feedback_update_thread ends " + results[0]);
        } catch (Exception e) {
        }
        // Notify the handler whether or not the request succeeded
        handler.sendEmptyMessage(0);
    }
}
