/*
 * Validates the payment dialog's choice and starts payment for it. With no row chosen it shows a
 * toast asking for one, and with no network it shows a no-internet toast. A row tagged
 * other_payment takes the web route: the mobile number and campaign are added to the payment URL,
 * payment_web is called and the dialog is dismissed. Every other row passes its tag text to
 * startPayment.
 */
package app.quadevik;

import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

import com.brinoria.mirelia.WebDetails;

import java.net.URLEncoder;

public final class PaymentConfirmListener implements View.OnClickListener {
    public final WebDetails details;
    public final View[] selectedPayment;

    public PaymentConfirmListener(WebDetails details, View[] selectedPayment) {
        this.details = details;
        this.selectedPayment = selectedPayment;
    }

    @Override
    public final void onClick(View view) {
        WebDetails details = this.details;
        View[] selectedPayment = this.selectedPayment;
        if (selectedPayment[0] != null) {
         if(StringUtils.viewTagEquals(selectedPayment[0],"other_payment")){

            if (QuadeVikUtils.isNetworkAvailable(details)) {

                String paymentUrl = details.paymentUrl;
                try {
                    // The number is encoded as UTF-8. If this throws, the URL stays as it was.
                    paymentUrl = paymentUrl + "&phonenumber=" +
                            URLEncoder.encode("" + details.prefs.getString3(details, "mobile_no"), "UTF-8")
                            + "&campaign=" + details.prefs.getString3(details, "campaign");
                } catch (Exception ignored) {
                }
                details.paymentUrl = paymentUrl;
              details.payment_web(details.paymentUrl, details.paymentExtra);
                details.dialog.dismiss();
				return;
            }

         }else{
			 if (QuadeVikUtils.isNetworkAvailable(details)) {
					details.startPayment("" + selectedPayment[0].getTag().toString());
					return;
            }
		}

		// Reached only when a network check failed, since both successful branches return.
		Toast.makeText(details,
                "Sorry, You have no internet access",
                Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(details,
                    "Please select Any One Payment Method",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
