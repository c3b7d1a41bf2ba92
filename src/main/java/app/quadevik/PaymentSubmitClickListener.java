/*
 * Submits the payment choice made in the payment dialog, reading the chosen row from the shared
 * paymentViews slot. With nothing chosen it shows a prompt to pick a method. With no network it
 * shows a no-internet toast. A row tagged "other_payment" opens the web payment with the phone
 * number and campaign added to paymentUrl, then closes the dialog. Any other row starts the
 * payment using its tag text.
 */
package app.quadevik;

import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

import com.brinoria.mirelia.WebDetailsSingle;

import java.net.URLEncoder;
import java.util.Objects;

public final class PaymentSubmitClickListener implements View.OnClickListener {
    public final WebDetailsSingle webDetails;
    public final View[] paymentViews;

    public PaymentSubmitClickListener(WebDetailsSingle details, View[] views) {
        this.webDetails = details;
        this.paymentViews = views;
    }

    @Override
    public final void onClick(View view) {
        WebDetailsSingle details = this.webDetails;
        View[] paymentViews = this.paymentViews;
        Objects.requireNonNull(details);
        String message;
        if (paymentViews[0] != null) {
            if (StringUtils.viewTagEquals(paymentViews[0], "other_payment")) {
                if (QuadeVikUtils.isNetworkAvailable(details)) {
                    try {
                        // Only the phone number is URL-encoded; if building the string throws,
                        // paymentUrl keeps its earlier value and the web payment still opens.
                        details.paymentUrl = details.paymentUrl + "&phonenumber=" + URLEncoder.encode("" + details.prefs.getString3(details, "mobile_no"), "UTF-8") + "&campaign=" + details.prefs.getString3(details, "campaign");
                    } catch (Exception ignored) {
                    }
                    details.payment_web(details.paymentUrl, details.productId);
                    details.paymentDialog.dismiss();
                    return;
                }
            } else if (QuadeVikUtils.isNetworkAvailable(details)) {
                details.startPayment("" + paymentViews[0].getTag().toString());
                return;
            }
            message = "Sorry, You have no internet access";
        } else {
            message = "Please select Any One Payment Method";
        }
        Toast.makeText(details, message, Toast.LENGTH_SHORT).show();
    }
}
