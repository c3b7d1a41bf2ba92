/*
 * Handles the tap that submits a note from a dialog on the blocked-profile full view. If the input
 * field's text is the empty string, the user sees an "Enter your Notes" prompt. If the network
 * check fails, a short warning is shown. Otherwise a cancelable progress dialog appears, and a
 * request built from the fragment, Mat_Utils.URL, the notes value and the input field is passed to
 * the object returned by s_2.N. The progress dialog, input and dialog go on to
 * BlockedFavResponseListener, and the progress dialog also goes to ProgressErrorListener3, so any
 * later work on them happens in those listeners.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import g.v.s_2;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment$8;
import brinoria.matrimony_lib.Mat_Utils;

import p.a.d.f_2;
import p.a.d.n_2;

public final class BlockedFullViewSendNoteClickListener implements View.OnClickListener {
    public final Mat_Blocked_full_view_fragment fragment;
    public final TextInputEditText noteInput;
    public final Dialog dialog;
    public final String notes;

    @Override
    public final void onClick(View view) {
        Mat_Blocked_full_view_fragment fragment = this.fragment;
        TextInputEditText noteInput = this.noteInput;
        Dialog dialog = this.dialog;
        String notes = this.notes;

                // Only the exact empty string is refused; text made only of spaces passes this
                // check and is sent.
                if (!noteInput.getText().toString().equals("")) {
                    if (Mat_Utils.isNetworkAvailable(fragment.context)) {
                        ProgressDialog progressDialog = ProgressDialog.show(fragment.context, null, "Loading Please Wait");
                        progressDialog.setCancelable(true);
                        p.a.d.o_2 requestQueue = s_2.N(fragment.context);
                        n_2 stringRequest = new Mat_Blocked_full_view_fragment$8(fragment, 1, Mat_Utils.URL, new BlockedFavResponseListener(fragment, progressDialog, noteInput, dialog), new ProgressErrorListener3(progressDialog), notes, noteInput);
                        stringRequest.setRetryPolicy(new f_2(0, 1, 1.0f));
                        requestQueue.a(stringRequest);
                    } else {
                        x0.a_2.c(fragment.context, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    x0.a_2.c(fragment.context, "Enter your Notes", Toast.LENGTH_SHORT).show();
                }


    }

    /**
     * notes is fixed when the listener is created, while the input's text is read again on each
     * click.
     */
    public BlockedFullViewSendNoteClickListener(Mat_Blocked_full_view_fragment fragment, TextInputEditText noteInput, Dialog dialog, String notes) {
        this.fragment = fragment;
        this.noteInput = noteInput;
        this.dialog = dialog;
        this.notes = notes;
    }
}
