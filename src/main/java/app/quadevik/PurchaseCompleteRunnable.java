/*
 * Completes a successful purchase. It closes the shared progress dialog and, if showing, the
 * activity's dialog. It then appends the product id saved under PDR_STORE_BUY_product_id to the
 * comma-separated "purchased_book" list, saves "onload" and tab position 1, and finishes the
 * activity.
 */
package app.quadevik;

import com.brinoria.mirelia.MainActivity.PurchaseTask;

import java.util.Objects;

public final class PurchaseCompleteRunnable implements Runnable {
    public final PurchaseTask purchaseTask;

    public PurchaseCompleteRunnable(PurchaseTask purchaseTask) {
        this.purchaseTask = purchaseTask;
    }

    @Override
    public final void run() {

        Objects.requireNonNull(purchaseTask);
        System.out.println("onPostExecute");
        try {
            // In its own try, so a null progress dialog cannot stop the bookkeeping below.
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (purchaseTask.activity.dialog != null && purchaseTask.activity.dialog.isShowing()) {
            purchaseTask.activity.dialog.dismiss();
        }

        // Add the bought product to the comma separated list of purchased books
        if (purchaseTask.activity.prefs.getString3(purchaseTask.activity, "purchased_book").equals("")) {
            // With an empty list the id is stored alone, e.g. "15", with no leading comma.
            purchaseTask.activity.prefs.putString3(purchaseTask.activity, "purchased_book", purchaseTask.activity.prefs.getString3(purchaseTask.activity, "PDR_STORE_BUY_product_id"));
        } else {
            // For example a list "12" plus product "15" gives "12,15"; buying the same product
            // again adds it a second time.
            purchaseTask.activity.prefs.putString3(purchaseTask.activity, "purchased_book", purchaseTask.activity.prefs.getString3(purchaseTask.activity, "purchased_book") + "," + purchaseTask.activity.prefs.getString3(purchaseTask.activity, "PDR_STORE_BUY_product_id"));
        }
        purchaseTask.activity.prefs.putString3(purchaseTask.activity, "but_click_load", "onload");
        purchaseTask.activity.prefs.putInt3(purchaseTask.activity, "tabs_pos_but_click", 1);
        // Called after every pref write, so the saved values are already in place when the
        // activity closes.
        purchaseTask.activity.finish();
    }
}
