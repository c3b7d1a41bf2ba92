/*
 * On a send click in the notes dialog, checks that the note field is not empty and that the
 * network is available. It then opens a progress dialog and queues a request built by
 * Mat_Intrest_Activity$12. A success reply goes to FavoriteResponseListener, which gets the
 * progress dialog, the input and the notes dialog; a failure goes to ProgressErrorListener, which
 * cancels the progress dialog. If either check fails, a toast is shown instead and nothing is
 * sent.
 */
package app.matrimony.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import brinoria.matrimony_lib.Mat_Intrest_Activity;
import brinoria.matrimony_lib.Mat_Intrest_Activity$12;
import brinoria.matrimony_lib.Mat_Utils;

public final class NotesSendClickListener
implements View.OnClickListener {
    public final Mat_Intrest_Activity activity;
    public final TextInputEditText notesInput;
    public final Dialog dialog;
    /**
     * An extra string passed to the request object together with the input field.
     */
    public final String notes;

    public NotesSendClickListener(Mat_Intrest_Activity mat_Intrest_Activity, TextInputEditText textInputEditText, Dialog dialog, String string) {
        this.activity = mat_Intrest_Activity;
        this.notesInput = textInputEditText;
        this.dialog = dialog;
        this.notes = string;
    }

    @Override
    public final void onClick(View view) {
        Mat_Intrest_Activity mat_Intrest_Activity = this.activity;
        TextInputEditText textInputEditText = this.notesInput;
        Dialog dialog = this.dialog;
        String string = this.notes;
        String message;
        // Only the empty string is rejected, so a note made only of spaces passes.
        if (!textInputEditText.getText().toString().equals("")) {
            if (Mat_Utils.isNetworkAvailable(mat_Intrest_Activity)) {
                ProgressDialog progressDialog = ProgressDialog.show(mat_Intrest_Activity, null, "Loading Please Wait");
                // Cancelable, so the user can close the progress dialog with the back key while
                // the request is still running.
                progressDialog.setCancelable(true);
                p.a.d.o_2 requestQueue = g.v.s_2.N(mat_Intrest_Activity);
                p.a.d.n_2 request = new Mat_Intrest_Activity$12(mat_Intrest_Activity, 1, Mat_Utils.URL,
                        new FavoriteResponseListener(mat_Intrest_Activity, progressDialog, textInputEditText, dialog),
                        new ProgressErrorListener(progressDialog), string, textInputEditText);
                request.setRetryPolicy(new p.a.d.f_2(0, 1, 1.0f));
                requestQueue.a(request);
                return;
            }
            message = "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
        } else {
            message = "Enter your Notes";
        }
        x0.a_2.d(mat_Intrest_Activity, message, 0, null, false).show();
    }
}
