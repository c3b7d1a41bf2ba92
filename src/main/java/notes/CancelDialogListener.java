/*
 * Dialog button handler that cancels the dialog it was clicked in; the activity argument is
 * ignored.
 */
package notes;

import android.content.DialogInterface;

import notes.Note_Activity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(Note_Activity note_Activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
