/*
 * Reports a failed purchase. It dismisses the shared progress dialog, catching and logging any
 * exception such as one from a null dialog, then shows a short toast on the task's activity saying
 * the transaction failed.
 */
package app.quadevik;

import android.widget.Toast;

import com.brinoria.mirelia.WebDetailsSingle;

import java.util.Objects;

public final class PaymentFailureRunnable3 implements Runnable {
    public final WebDetailsSingle.PurchaseFailureTask holder;

    public PaymentFailureRunnable3(WebDetailsSingle.PurchaseFailureTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        WebDetailsSingle.PurchaseFailureTask holder = this.holder;
        Objects.requireNonNull(holder);
        System.out.println("onPostExecute");

        // Because the exception is caught here, the failure toast below is shown even when
        // dismissing fails.
        try {
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toast toast = Toast.makeText(holder.activity, "Your transaction is failure... Please try again",
                Toast.LENGTH_SHORT);
        toast.show();
    }
}
