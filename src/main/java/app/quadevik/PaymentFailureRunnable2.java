/*
 * Ends a failed payment by closing the shared progress dialog and showing a short failure toast on
 * the failure task's activity.
 */
package app.quadevik;

import android.widget.Toast;

import com.brinoria.mirelia.MainActivity.FailureTask;

import java.util.Objects;

public final class PaymentFailureRunnable2 implements Runnable {
    public final FailureTask failureTask;

    public PaymentFailureRunnable2(FailureTask failureTask) {
        this.failureTask = failureTask;
    }

    @Override
    public final void run() {

        Objects.requireNonNull(failureTask);
        System.out.println("onPostExecute");
        try {
            // Wrapped so a null or already closed dialog cannot stop the toast below.
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(failureTask.activity, "Your transaction is failure... Please try again", Toast.LENGTH_SHORT).show();

    }
}
