/*
 * Dialog button handler that finishes the delete-accounts activity whichever button was pressed;
 * it ignores both the dialog argument and the which value.
 */
package app.matrimony.listeners;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Delete_accounts;

public final class FinishDialogClickListener implements DialogInterface.OnClickListener
{
    public final Mat_Delete_accounts activity;

    public FinishDialogClickListener(Mat_Delete_accounts activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Mat_Delete_accounts activity = this.activity;
        activity.finish();
    }
}
