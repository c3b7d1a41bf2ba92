/*
 * Volley response handler for a note dialog on the sixth full-view screen. It first hands the raw
 * reply and the progress dialog to StringUtils, then parses the reply as a JSON array. For each
 * element whose status is exactly 'already fav', any text typed into the input field becomes the
 * fragment's note_message, the notes and notes_view views are shown, and the dialog is dismissed.
 * Elements with any other status are ignored, and a parse failure is only printed.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.StringUtils;
import com.android.volley.Response;

public final class FavoriteResponseListener implements Response.Listener {
    public final Mat_Sixth_full_view_fragment fragment;
    public final ProgressDialog progressDialog;
    public final TextInputEditText inputText;
    public final Dialog dialog;

    public FavoriteResponseListener(Mat_Sixth_full_view_fragment fragment, ProgressDialog progressDialog, TextInputEditText inputText, Dialog dialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.inputText = inputText;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        // This call comes before parsing, so it happens even when the reply is not a valid JSON
        // array.
        StringUtils.printAndDismissDialog("rrrr ", response, System.out, progressDialog);
        try {
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    // If the field is empty, the earlier note_message and the notes views stay as
                    // they were, but the dialog is still dismissed.
                    if (inputText.getText().length() != 0) {
                        fragment.note_message = inputText.getText().toString();
                        fragment.notes.setVisibility(View.VISIBLE);
                        fragment.notes_view.setVisibility(View.VISIBLE);
                    }
                    // This runs once per matching element. With two 'already fav' elements,
                    // dismiss is called twice on the same dialog.
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            StringUtils.printException("rrrr error", e, System.out);
        }
    }
}
