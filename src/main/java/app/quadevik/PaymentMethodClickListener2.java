package app.quadevik;

import android.view.View;
import android.widget.Toast;

import com.brinoria.mirelia.WebDetailsSingle;

import java.net.URLEncoder;
import java.util.Objects;

import app.util.StringUtils;

public final /* synthetic */ class PaymentMethodClickListener2 implements View.OnClickListener {
    public final /* synthetic */ WebDetailsSingle details;
    public final /* synthetic */ View[] paymentButtons;

    @Override
    public final void onClick(View view) {
        WebDetailsSingle details = this.details;
        View[] paymentButtons = this.paymentButtons;
        Objects.requireNonNull(details);
        String s;
        // Slot 0 holds the chosen payment view. Null means nothing was picked yet, and only a
        // prompt is shown.
        if (paymentButtons[0] != null) {
            // A view tagged other_payment goes to the web payment page, not to a direct method.
            if (StringUtils.tagEquals(paymentButtons[0], "other_payment")) {
                if (QuadeVikUtils.isNetworkAvailable(details)) {
                    try {
                        // The mobile number is URL-encoded as UTF-8. The "" prefix turns a missing
                        // number into the text "null" before encoding.
                        details.paymentUrl = details.paymentUrl + "&phonenumber=" + URLEncoder.encode("" + details.prefs.getString3(details, "mobile_no"), "UTF-8") + "&campaign=" + details.prefs.getString3(details, "campaign");
                    } catch (Exception e) {
                        // the URL stays unchanged if the parameters cannot be added
                    }
                    details.payment_web(details.paymentUrl, details.paymentTitle);
                    details.paymentDialog.dismiss();
                    return;
                }
            } else if (QuadeVikUtils.isNetworkAvailable(details)) {
                // Any other tag is passed on as the method name.
                details.payWithMethod("" + paymentButtons[0].getTag().toString());
                return;
            }
            // Reached only when the network check failed in either branch.
            s = "Sorry, You have no internet access";
        } else {
            s = "Please select Any One Payment Method";
        }
        Toast.makeText(details, s, Toast.LENGTH_SHORT).show();
    }

    public /* synthetic */ PaymentMethodClickListener2(WebDetailsSingle details, View[] paymentButtons) {
        this.details = details;
        this.paymentButtons = paymentButtons;
    }
}
