/*
 * Handles the server reply after a note is saved from the third full-view fragment. The reply is
 * parsed as a JSON array of status objects. For each element whose status is "already fav", any
 * text typed into the dialog's field is copied to the fragment's note_message, the notes views are
 * shown, and the note dialog is dismissed. The progress dialog is passed to
 * StringUtils.printAndDismissDialog before any parsing happens.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

import app.util.StringUtils;

public final class FavoriteCheckResponseListener implements Response.Listener<String> {
    public final Mat_Third_full_view_fragment fragment;
    public final TextInputEditText editText;
    public final Dialog dialog;
    public final ProgressDialog progressDialog;

    public FavoriteCheckResponseListener(Mat_Third_full_view_fragment mat_Third_full_view_fragment, ProgressDialog progressDialog, TextInputEditText textInputEditText, Dialog dialog) {
        this.fragment = mat_Third_full_view_fragment;
        this.progressDialog = progressDialog;
        this.editText = textInputEditText;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String str) {
        StringUtils.printAndDismissDialog("rrrr ", str, System.out, this.progressDialog);
        // A parse failure, a reply that is not an array, or an element without a "status" key
        // throws JSONException. These are only logged, so the note dialog stays open.
        try {
            JSONArray jSONArray = new JSONArray(str);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                if (jSONArray.getJSONObject(i).getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    // An empty field leaves note_message and both notes views unchanged, but the
                    // dialog is still dismissed.
                    if (this.editText.getText().length() != 0) {
                        this.fragment.note_message = this.editText.getText().toString();
                        this.fragment.notes.setVisibility(View.VISIBLE);
                        this.fragment.notes_view.setVisibility(View.VISIBLE);
                    }
                    this.dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr error", e, System.out);
        }
    }
}
