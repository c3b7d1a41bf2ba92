/*
 * Processes the server reply for the fourth full-view pager page. The progress dialog is given to
 * a logging helper before parsing. For each JSON array element whose status is "already fav", a
 * non-empty typed note is stored on the fragment and the note dialog is closed. The four fields
 * are fixed at construction and only read afterwards.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public final class FourthFavResponseListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final Dialog noteDialog;
    public final TextInputEditText noteInput;
    public final Mat_Fourth_full_view_fragment fragment;

    public FourthFavResponseListener(Mat_Fourth_full_view_fragment mat_Fourth_full_view_fragment, ProgressDialog progressDialog, TextInputEditText textInputEditText, Dialog noteDialog) {
        this.fragment = mat_Fourth_full_view_fragment;
        this.dialog = progressDialog;
        this.noteInput = textInputEditText;
        this.noteDialog = noteDialog;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object result) {
        Mat_Fourth_full_view_fragment mat_Fourth_full_view_fragment = this.fragment;
        ProgressDialog progressDialog = this.dialog;
        AppCompatEditText appCompatEditText = this.noteInput;
        Dialog dialog = this.noteDialog;
        String response = (String) result;
        Objects.requireNonNull(mat_Fourth_full_view_fragment);
        app.util.StringUtils.printAndDismissDialog("rrrr ", response, System.out, progressDialog);
        try {
            // A reply that is not a JSON array, or an element with no string "status", goes to the
            // catch, so the note dialog is never closed.
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                // Other statuses do nothing. Repeated "already fav" elements just repeat the same
                // note copy and dismiss.
                if (jSONArray.getJSONObject(i).getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    // An empty note leaves note_message and the note views unchanged. A non-empty
                    // note is stored and both views are made visible.
                    if (appCompatEditText.getText().length() != 0) {
                        mat_Fourth_full_view_fragment.note_message = appCompatEditText.getText().toString();
                        mat_Fourth_full_view_fragment.notes.setVisibility(View.VISIBLE);
                        mat_Fourth_full_view_fragment.notes_view.setVisibility(View.VISIBLE);
                    }
                    // The note dialog is dismissed whether or not any note text was entered.
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            // The error is only logged, and the fragment's note state is left unchanged.
            app.util.StringUtils.printException("rrrr error", e, System.out);
        }
    }
}
