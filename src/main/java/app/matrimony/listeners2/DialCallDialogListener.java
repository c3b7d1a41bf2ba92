/*
 * Dialog button handler on the step-one fragment that opens the dialer with a fixed number and
 * then closes the dialog.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;

public final class DialCallDialogListener implements DialogInterface.OnClickListener {
    public final Mat_Step_one_fragment fragment;

    public DialCallDialogListener(Mat_Step_one_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface icon, int yesbtn) {
        Mat_Step_one_fragment tmp = this.fragment;
        // DIAL only pre-fills the number, so the user still confirms the call.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:5550100199"));
        tmp.startActivity(intent);
        // The button index is ignored, so any dialog button wired to this listener dials. The
        // dialog is closed after the dialer is launched.
        icon.dismiss();
    }
}
