package app.quadevik.ui;

import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
    public final PdfListAdapter owner;

    // Closes the owner's dialog when the corresponding button is clicked.
    @Override
    public final void onClick(View view) {
        owner.dialog.dismiss(); // Dismiss the dialog referenced by the adapter
    }

    // Holds a reference to the owner adapter for managing its dialog.
    public DialogCloseListener(PdfListAdapter owner) {
        this.owner = owner;
    }
}
