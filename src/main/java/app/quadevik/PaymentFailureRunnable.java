/*
 * Runnable for a WebDetails.PaymentFailureTask that dismisses the shared
 * QuadeVikUtils.progressDialog and shows a failure toast in the task's webDetails context.
 */
package app.quadevik;

import android.widget.Toast;

import com.brinoria.mirelia.WebDetails;

import java.util.Objects;

public final class PaymentFailureRunnable implements Runnable {
    public final WebDetails.PaymentFailureTask owner;

    public PaymentFailureRunnable(WebDetails.PaymentFailureTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebDetails.PaymentFailureTask owner = this.owner;
        Objects.requireNonNull(owner);
        System.out.println("onPostExecute");
        // Any exception from dismissing, such as one from a null static dialog, is printed, and
        // the toast is still shown.
        try {
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toast.makeText(owner.webDetails, "Your transaction is failure... Please try again", Toast.LENGTH_SHORT).show();
    }
}
