/*
 * Runnable for a WebDetails.PurchaseTask that shows a completed purchase. It dismisses the shared
 * progress dialog and the webDetails dialog, and adds webDetails.productId to the comma-separated
 * "purchased_book" preference. It then reads that list back and, when the id is in it, relabels
 * the action buttons for viewing the PDF and hides both sample buttons.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.WebDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class PurchaseUpdateRunnable implements Runnable {
    public final WebDetails.PurchaseTask owner;

    public PurchaseUpdateRunnable(WebDetails.PurchaseTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebDetails.PurchaseTask owner = this.owner;
        Objects.requireNonNull(owner);
        System.out.println("onPostExecute");
        // Any exception from dismissing the static dialog is printed, and the rest of the update
        // still runs.
        try {
            QuadeVikUtils.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (owner.webDetails.dialog != null) {
            if (owner.webDetails.dialog.isShowing()) {
                owner.webDetails.dialog.dismiss();
            }
        }

        // Append the book id to the comma separated list of purchased books
        if (owner.webDetails.prefs.getString3(owner.webDetails, "purchased_book").equals("")) {
            // An empty list becomes just the id, e.g. "" to "12". Otherwise the id is appended,
            // e.g. "12" to "12,15". An id already present is appended again.
            owner.webDetails.prefs.putString3(owner.webDetails, "purchased_book", owner.webDetails.productId);
        } else {
            owner.webDetails.prefs.putString3(owner.webDetails, "purchased_book", owner.webDetails.prefs.getString3(owner.webDetails, "purchased_book") + "," + owner.webDetails.productId);

        }

        String std_nos = owner.webDetails.prefs.getString3(owner.webDetails, "purchased_book");
        String[] separated = std_nos.split(",");
        List<String> list = new ArrayList<>(Arrays.asList(separated));

        // Matching is on whole entries after the split, so id "5" is not found inside "15".
        if (list.indexOf(owner.webDetails.productId) > -1) {
            // A non-empty pdfPath1 gives two actions, View PDF1 and View PDF2. A null or empty one
            // keeps a single View PDF action.
            if (owner.webDetails.pdfPath1 != null) {
                if (!owner.webDetails.pdfPath1.equals("")) {
                    owner.webDetails.actionText.setText("View PDF1");
                    owner.webDetails.actionText1.setText("View PDF2");
                    owner.webDetails.actionText1.setVisibility(View.VISIBLE);
                } else {
                    owner.webDetails.actionText.setText("View PDF");
                }
            } else {
                owner.webDetails.actionText.setText("View PDF");
            }
            owner.webDetails.sampleButton.setVisibility(View.GONE);
            owner.webDetails.sampleButton1.setVisibility(View.GONE);
        }

    }
}
