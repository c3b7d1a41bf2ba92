/*
 * Submits notes typed into a dialog on Mat_Third_full_view_fragment. A click first checks that the
 * input is not empty and that Mat_Utils.isNetworkAvailable reports a connection; if either check
 * fails it shows a toast through x0.a_2.c and sends nothing. Otherwise it shows a cancelable
 * progress dialog, builds the request in getStringRequest, sets an f_2 retry policy on it and
 * passes it to the queue from s_2.N. The reply goes to FavoriteCheckResponseListener with the
 * progress dialog, the input and the dialog, and errors go to ProgressErrorListener2.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import g.v.s_2;

import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment$12;
import brinoria.matrimony_lib.Mat_Utils;

import p.a.d.f_2;
import p.a.d.n_2;
import p.a.d.o_2;
import p.a.d.p_2;

public final class NotesSubmitListener implements View.OnClickListener {
    public final Mat_Third_full_view_fragment fragment;
    public final TextInputEditText notesInput;
    public final Dialog dialog;
    /**
     * Passed unchanged to the request object together with notesInput; only the text currently in
     * notesInput is checked before sending.
     */
    public final String notes;

    public NotesSubmitListener(Mat_Third_full_view_fragment fragment, TextInputEditText notesInput, Dialog dialog, String notes) {
        this.fragment = fragment;
        this.notesInput = notesInput;
        this.dialog = dialog;
        this.notes = notes;
    }

    @Override
    public final void onClick(View view) {
        Mat_Third_full_view_fragment fragment = this.fragment;
        TextInputEditText notesInput = this.notesInput;
        Dialog dialog = this.dialog;
        String notes = this.notes;

        // Only an exactly empty string is rejected, so text made only of spaces passes this check.
        if (!notesInput.getText().toString().equals("")) {
            if (Mat_Utils.isNetworkAvailable(fragment.context)) {
                ProgressDialog progressDialog = ProgressDialog.show(fragment.context, null, "Loading Please Wait");
                progressDialog.setCancelable(true);
                o_2 queue = s_2.N(fragment.context);

                n_2 stringRequest = getStringRequest(fragment, notes, notesInput, dialog, progressDialog);

                stringRequest.setRetryPolicy(
                        new f_2(0, 1, 1.0F)
                );
                queue.a(stringRequest);
            } else {
                x0.a_2.c(fragment.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }
        } else {
            x0.a_2.c(fragment.context, "Enter your Notes", 0).show();
        }
    }

    /**
     * Runs only after both checks in onClick pass, so no request object is built for an empty note
     * or without a connection.
     */
    private n_2 getStringRequest(Mat_Third_full_view_fragment fragment, String notes, TextInputEditText notesInput, Dialog dialog, ProgressDialog progressDialog) {
        p_2.b_2 responseListener = new FavoriteCheckResponseListener(fragment, progressDialog, notesInput, dialog);

        ProgressErrorListener2 progressErrorListener2 = new ProgressErrorListener2(progressDialog);
        return new Mat_Third_full_view_fragment$12(fragment, 1, Mat_Utils.URL, responseListener, progressErrorListener2, notes, notesInput);
    }
}
