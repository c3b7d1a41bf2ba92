/*
 * Runs after a successful purchase. It closes the progress and loading dialogs and appends the
 * product id saved under PDR_STORE_BUY_product_id to the comma-separated purchased_book
 * preference. It then refreshes the book list adapter if one exists.
 */
package app.quadevik;

import com.brinoria.mirelia.MainProductView;

public final class PurchaseSuccessTask implements Runnable {
    public final MainProductView.PurchaseSuccessHandler task;

    @Override
    public final void run() {
        final MainProductView.PurchaseSuccessHandler handler = task;

        System.out.println("onPostExecute success");
        try {
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (MainProductView.loadingDialog != null && MainProductView.loadingDialog.isShowing()) {
            MainProductView.loadingDialog.dismiss();
        }

        // An empty list stores the id alone; otherwise the id is joined with a comma, so a stored
        // "12" plus id 15 becomes "12,15".
        if (handler.owner.prefs.getString3(handler.owner, "purchased_book").equals("")) {
            PrefsHelper prefs = handler.owner.prefs;
            MainProductView owner = handler.owner;
            prefs.putString3(owner, "purchased_book", prefs.getString3(owner, "PDR_STORE_BUY_product_id"));
        } else {
            PrefsHelper prefs = handler.owner.prefs;
            MainProductView owner = handler.owner;
            String purchased = handler.owner.prefs.getString3(handler.owner, "purchased_book");
            prefs.putString3(owner, "purchased_book", purchased + "," + handler.owner.prefs.getString3(handler.owner, "PDR_STORE_BUY_product_id"));
        }

        MainProductView view = handler.owner;
        view.prefs.getString3(view, "purchased_book").split(",");
        // bookAdapter is static and may be null, in which case the refresh is skipped.
        if (PdfBookListFragment.bookAdapter != null) {
            PdfBookListFragment.bookAdapter.notifyDataSetChanged();
        }

    }

    public PurchaseSuccessTask(MainProductView.PurchaseSuccessHandler task2) {
        this.task = task2;
    }
}
