/*
 * Runnable that dismisses the shared progress dialog and shows a short failure toast, using the
 * handler's owner as the toast's context.
 */
package app.quadevik;

import android.widget.Toast;

import com.brinoria.mirelia.MainProductView;

public final class PaymentFailureTask implements Runnable {
    public final MainProductView.PaymentFailureHandler task;

    @Override
    public final void run() {
        final MainProductView.PaymentFailureHandler handler = task;

        System.out.println("onPostExecute");
        try {
            // progressDialog is a static field, and any exception from dismissing it is only
            // printed, so the toast below still shows.
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toast.makeText(handler.owner, "Your transaction is failure... Please try again", Toast.LENGTH_SHORT).show();
    }

    public PaymentFailureTask(MainProductView.PaymentFailureHandler task2) {
        this.task = task2;
    }
}
