/*
 * Submit handler for the note dialog on the match full-view fragment. It checks that the note
 * field is not empty and the network is reachable. It then shows a cancelable progress dialog and
 * sends a Mat_Match_full_view_fragment$12 request to Mat_Utils.URL. The success handler gets the
 * progress dialog, note field and note dialog, and the error handler gets the same progress
 * dialog, so either outcome can close it.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import g.v.s_2;

import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment$12;
import brinoria.matrimony_lib.Mat_Utils;

import p.a.d.f_2;
import p.a.d.o_2;

public final class MatchNoteSubmitListener implements View.OnClickListener {
    public final Mat_Match_full_view_fragment fragment;
    public final TextInputEditText notesInput;
    public final Dialog dialog;
    public final String notes;

    public MatchNoteSubmitListener(Mat_Match_full_view_fragment fragment, TextInputEditText notesInput, Dialog dialog, String notes) {
        this.fragment = fragment;
        this.notesInput = notesInput;
        this.dialog = dialog;
        this.notes = notes;
    }

    @Override
    public final void onClick(View v) {
        Mat_Match_full_view_fragment f = fragment;
        TextInputEditText notes = notesInput;
        Dialog dialog = this.dialog;
        String notes2 = this.notes;
        // Only an exactly empty string is rejected, so a note made of spaces passes.
        if (notes.getText().toString().equals("")) {
            x0.a_2.c(f.context, "Enter your Notes", 0).show();
            return;
        }
        if (!Mat_Utils.isNetworkAvailable(f.context)) {
            x0.a_2.c(f.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            return;
        }
        // Created only after both checks pass, so an early return never leaves a spinner open.
        ProgressDialog progressDialog = ProgressDialog.show(f.context, null, "Loading Please Wait");
        // The user may close the spinner while waiting. Nothing here cancels the request when that
        // happens.
        progressDialog.setCancelable(true);
        o_2 queue = s_2.N(f.context);
        // The request receives both the stored notes string and the live note field.
        Mat_Match_full_view_fragment$12 request = new Mat_Match_full_view_fragment$12(f, 1, Mat_Utils.URL, new AlreadyFavResponseListener(f, progressDialog, notes, dialog), new MatchProgressErrorListener(progressDialog), notes2, notes);
        request.setRetryPolicy(new f_2(0, 1, 1.0f));
        queue.a(request);
    }
}
