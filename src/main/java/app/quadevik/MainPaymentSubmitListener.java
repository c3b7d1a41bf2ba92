package app.quadevik;

import android.view.View;
import android.widget.Toast;

import com.brinoria.mirelia.MainActivity;
import com.brinoria.mirelia.MainProductView;

import java.net.URLEncoder;

import app.util.StringUtils;

/**
 * The pay button of the payment dialog that MainActivity shows after the OTP check. The
 * "other_payment" rows open the store's payment page with the reader's number; a UPI row's tag
 * (the UPI app) asks the store for an order and pays through that app.
 */
public final class MainPaymentSubmitListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View[] selectedPayment;

    public MainPaymentSubmitListener(MainActivity activity, View[] selectedPayment) {
        this.activity = activity;
        this.selectedPayment = selectedPayment;
    }

    @Override
    public final void onClick(View view) {
        if (selectedPayment[0] == null) {
            Toast.makeText(activity, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
        } else if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.viewTagEquals(selectedPayment[0], "other_payment")) {
            String post = "";
            try {
                post = "phonenumber=" + URLEncoder.encode("" + activity.prefs.getString3(activity, "mobile_no"), "UTF-8")
                        + "&action=" + URLEncoder.encode("payment", "UTF-8")
                        + "&productid=" + URLEncoder.encode("" + activity.prefs.getString3(activity, "PDR_STORE_BUY_product_id"), "UTF-8")
                        + "&campaign=" + URLEncoder.encode("" + activity.prefs.getString3(activity, "campaign"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.dialog.dismiss();
            activity.startPaymentWebview(post);
        } else {
            MainProductView.sendPaymentUpdate(activity, activity.dialog, selectedPayment[0].getTag().toString());
        }
    }
}
