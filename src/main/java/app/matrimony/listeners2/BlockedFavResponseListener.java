/*
 * Handles the server reply to a favourite request made from the blocked-profile full view. It
 * closes the progress dialog, reads the reply as a JSON array and, for an "already fav" entry,
 * copies the typed note into the fragment, reveals its two note views and closes the note dialog.
 * All four collaborators are given to the constructor and used only inside onResponse.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class BlockedFavResponseListener implements Response.Listener {
    public final Mat_Blocked_full_view_fragment fragment;
    public final ProgressDialog progressDialog;
    public final TextInputEditText notesInput;
    public final Dialog dialog;

    public BlockedFavResponseListener(Mat_Blocked_full_view_fragment fragment, ProgressDialog progressDialog, TextInputEditText notesInput, Dialog dialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.notesInput = notesInput;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Blocked_full_view_fragment f = fragment;
        ProgressDialog progressDialog = this.progressDialog;
        AppCompatEditText notes = notesInput;
        Dialog dialog = this.dialog;
        String response = (String) result;
        System.out.println("rrrr " + response);
        // Dismissed before parsing, so the spinner closes even when the reply is not valid JSON.
        progressDialog.dismiss();
        try {
            JSONArray res = new JSONArray(response);
            System.out.println("Date_value:" + res.length());
            System.out.println("Date_value:" + res.length());
            // Entries with any other status are skipped, so if none says "already fav" the note
            // dialog stays open. An entry without "status" throws and ends the loop in the catch
            // below.
            for (int i = 0; i < res.length(); i++) {
                JSONObject js = res.getJSONObject(i);
                if (js.getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    // An empty note leaves note_message and the views as they were, but the dialog
                    // still closes. For example, [{"status":"already fav"}] with the note "hi"
                    // sets note_message to "hi" and shows both views.
                    if (notes.getText().length() != 0) {
                        f.note_message = notes.getText().toString();
                        f.notes.setVisibility(View.VISIBLE);
                        f.notes_view.setVisibility(View.VISIBLE);
                    }
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }
}
