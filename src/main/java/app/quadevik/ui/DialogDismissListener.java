package app.quadevik.ui;

import android.view.View;

/**
 * Dismisses whichever dialog the adapter holds at click time. The adapter's dialog field is
 * replaced each time a payment dialog is built.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final PdfListAdapter owner;

    // Dismisses the current dialog when the associated button is clicked.
    @Override
    public final void onClick(View view) {
        owner.dialog.dismiss(); // Dismiss the dialog referenced in the owner adapter
    }

    // Holds a reference to the owner adapter for dismissing its dialog.
    public DialogDismissListener(PdfListAdapter owner) {
        this.owner = owner;
    }
}
