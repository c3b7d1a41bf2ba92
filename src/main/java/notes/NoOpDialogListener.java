/*
 * Dialog click handler with an empty callback; the activity passed in is ignored, so clicking runs
 * no code of its own.
 */
package notes;

import android.content.DialogInterface;

import notes.Note_Activity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(Note_Activity activity) {
        //No-OP
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //No-OP
    }
}
