/*
 * Runs after a successful purchase. It closes the shared progress dialog and, if it is showing,
 * the payment dialog. It then adds the product id to the comma-separated "purchased_book"
 * preference and switches the details screen to its owned state.
 */
package app.quadevik;

import android.app.Dialog;
import android.view.View;

import com.brinoria.mirelia.WebDetailsSingle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class PurchaseUpdateRunnable2 implements Runnable {
    public final WebDetailsSingle.PurchaseSuccessTask holder;

    public PurchaseUpdateRunnable2(WebDetailsSingle.PurchaseSuccessTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        WebDetailsSingle.PurchaseSuccessTask holder = this.holder;
        Objects.requireNonNull(holder);
        System.out.println("onPostExecute");

        try {
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Dialog paymentDialog = holder.activity.paymentDialog;
        // The null check covers the flow where the purchase went through MainActivity and no
        // payment dialog was ever created on this screen.
        if (paymentDialog != null && paymentDialog.isShowing()) {
            holder.activity.paymentDialog.dismiss();
        }

        WebDetailsSingle activity = holder.activity;
        String purchased;
        // The first purchase stores the id alone, and later ones are appended after a comma, so
        // "12" then becomes "12,34". A repeated id is appended again.
        if (activity.prefs.getString3(activity, "purchased_book").equals("")) {
            purchased = activity.productId;
        } else {
            purchased = activity.prefs.getString3(activity, "purchased_book") + "," + activity.productId;
        }
        activity.prefs.putString3(activity, "purchased_book", purchased);

        String[] purchasedIds = activity.prefs.getString3(activity, "purchased_book").split(",");
        // For an id without a comma, this check passes, because the id was just written to the
        // list.
        if (new ArrayList<>(Arrays.asList(purchasedIds)).indexOf(activity.productId) > -1) {
            String pdfPath2 = activity.pdfPath1;
            // A non-empty second PDF path gives two labels, "View PDF1" and "View PDF2". Otherwise
            // the button reads "View PDF", which BuyOrViewClickListener2 treats as a download
            // request.
            if (pdfPath2 != null && !pdfPath2.equals("")) {
                activity.actionButton.setText("View PDF1");
                activity.actionLabel.setText("View PDF2");
                activity.actionLabel.setVisibility(View.VISIBLE);
            } else {
                activity.actionButton.setText("View PDF");
            }

            // Both sample views are hidden once the book is owned.
            activity.sampleView1.setVisibility(View.GONE);
            activity.sampleView.setVisibility(View.GONE);
        }
    }
}
