package app.quadevik.ui;

import android.view.View;
import android.widget.Toast;

import com.brinoria.mirelia.MainProductView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.quadevik.QuadeVikUtils;
import app.util.StringUtils;

/**
 * Handles payment button click actions.
 * Validates selection, network, and initiates payment flow based on user choice.
 */
public final class PaymentButtonListener implements View.OnClickListener {
    // --- Listener Fields ---
    public final PdfListAdapter owner; // Reference to the adapter (outer class instance)
    /**
     * This slot is filled by the option listeners and is read at click time, so it holds the
     * option chosen last.
     */
    public final View[] paymentViews;  // Array holding the selected payment View(s)
    public final int position;         // Position of the item in the adapter's data list

    // --- Listener Constructor ---
    // Initializes the listener with the adapter, selected payment views, and item position.
    public PaymentButtonListener(PdfListAdapter ownerAdapter, View[] selectedViews, int itemPosition) {
        owner = ownerAdapter;
        paymentViews = selectedViews;
        position = itemPosition;
    }

    // --- Click Event Handling Logic ---
    // Validates payment method selection and network state, then proceeds.
    // Handles "Other Payment" via URL or other methods via sendPaymentUpdate.
    // Shows toasts for validation errors.
    @Override
    public final void onClick(View ignoredView) {
        PdfListAdapter instance = owner;
        View[] variable = paymentViews;
        int position = this.position;

        // A null slot means no payment option has been clicked yet.
        if (variable[0] != null) {
            // The selected view's tag picks the flow. Any tag other than "other_payment" is passed
            // to sendPaymentUpdate as is.
            if (StringUtils.viewTagEquals(variable[0], "other_payment")) {
                // Handle "Other Payment" option (load URL after network check)
                if (QuadeVikUtils.isNetworkAvailable(instance.context)) {
                    String paymentUrl = "";
                    try {
                        // Each value is URL-encoded except campaign, which is appended as stored.
                        // For example, a mobile_no of "98 76" becomes "98+76". The "" + prefix
                        // turns a null value into "null".
                        paymentUrl = "phonenumber=" + URLEncoder.encode("" + instance.prefs.getString3(instance.context, "mobile_no"), "UTF-8") +
                                "&action=" + URLEncoder.encode("payment", "UTF-8") +
                                "&productid=" + URLEncoder.encode("" + instance.items.get(position).get("id"), "UTF-8") +
                                "&campaign=" + instance.prefs.getString3(instance.context, "campaign");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Pass the encoded params and productId to open the payment URL
                    instance.openPaymentUrl(paymentUrl, StringUtils.newBuilderFrom("").append(instance.items.get(position).get("id")).toString());
                    instance.dialog.dismiss(); // Dismiss payment dialog after opening URL
                } else {
                    Toast.makeText(instance.context, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Save purchase details for the other payment methods
                instance.prefs.putString3(instance.context, "PDR_STORE_BUY_product_id", StringUtils.appendMapValue(instance.items.get(position), "id", StringUtils.newBuilderFrom("")));
                instance.prefs.putString3(instance.context, "PDR_STORE_BUY_dis_amount", StringUtils.appendMapValue(instance.items.get(position), "discount_amount", StringUtils.newBuilderFrom("")));
                instance.prefs.putString3(instance.context, "PDR_STORE_BUY_title", StringUtils.appendMapValue(instance.items.get(position), "title", StringUtils.newBuilderFrom("")));

                if (QuadeVikUtils.isNetworkAvailable(instance.context)) {
                    MainProductView.sendPaymentUpdate(instance.context, instance.dialog, variable[0].getTag().toString());
                } else {
                    Toast.makeText(instance.context, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // No payment method selected
            Toast.makeText(instance.context, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
        }
    }
}
