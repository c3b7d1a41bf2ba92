/*
 * Submits a note entered in a dialog. An empty input field or no network ends in a short toast.
 * Otherwise a progress dialog is shown, and a request built by Mat_Sixth_full_view_fragment$12 is
 * queued with separate success and error listeners.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputEditText;

import app.network.RequestQueueProvider;
import app.toast.MaterialToast;

import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment$12;
import brinoria.matrimony_lib.Mat_Utils;

public final class NotesSubmitClickListener implements View.OnClickListener {
    public final Mat_Sixth_full_view_fragment fragment;
    public final Dialog dialog;
    /**
     * Text supplied when the listener is built, passed into the request alongside the input field.
     */
    public final String notes;

    public NotesSubmitClickListener(Mat_Sixth_full_view_fragment mat_sixth_full_view, TextInputEditText et_msg, Dialog dialog, String str) {
        this.fragment = mat_sixth_full_view;
        this.notesInput = et_msg;
        this.dialog = dialog;
        this.notes = str;
    }

    public final TextInputEditText notesInput;

    @Override
    public final void onClick(View view) {
        Context context;

        String str;
        // Checked first, so an empty field gives "Enter your Notes" even when offline.
        if (!notesInput.getText().toString().equals("")) {
            if (Mat_Utils.isNetworkAvailable(fragment.context)) {
                ProgressDialog show = ProgressDialog.show(fragment.context, null, "Loading Please Wait");
                // The user can cancel the loading dialog, for example with the back key.
                show.setCancelable(true);
                final Mat_Sixth_full_view_fragment mat_one2one_notes = this.fragment;
                RequestQueue queue = RequestQueueProvider.getRequestQueue(mat_one2one_notes.context);
                // The DefaultRetryPolicy arguments are an initial timeout of 0 ms, one retry and a
                // backoff multiplier of 1.0.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, 1.0f);
                // Method code 1 is Volley's POST. The same progress dialog goes to both listeners,
                // and the response listener also gets the input field and the notes dialog.
                Request<?> request = new Mat_Sixth_full_view_fragment$12(mat_one2one_notes, 1, Mat_Utils.URL, new FavoriteResponseListener(mat_one2one_notes, show, notesInput, dialog), new SixthFullViewErrorListener(show), notes, notesInput);
                request.setRetryPolicy(retryPolicy);
                queue.add(request);
                // Returning here skips the toast at the end, which only the two failure paths
                // reach.
                return;
            }
            context = this.fragment.context;
            str = "இணைய இணைப்பை சரிபார்க்கவும்";
        } else {
            context = this.fragment.context;
            str = "Enter your Notes";
        }
        MaterialToast.makeText(context, str, 0).show();
    }
}
