/*
 * Volley success callback for a request sent from the second full view together with a note typed
 * into a dialog. It passes the reply and the progress dialog to StringUtils.printAndDismissDialog
 * before parsing, then reads the reply as a JSON array. For each row whose status is already fav,
 * it copies a non-empty note into the fragment, shows the fragment's note views, and dismisses the
 * input dialog.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Fragments.Mat_Second_full_view_fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;

import com.android.volley.Response;

public final class SecondFullViewResponseListener implements Response.Listener<String> {
    public final Mat_Second_full_view_fragment fragment;
    public final ProgressDialog progressDialog;
    public final TextInputEditText editText;
    public final Dialog dialog;

    public SecondFullViewResponseListener(Mat_Second_full_view_fragment fragment, ProgressDialog progressDialog, TextInputEditText editText, Dialog dialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        Mat_Second_full_view_fragment fragment = this.fragment;
        ProgressDialog progressDialog = this.progressDialog;
        TextInputEditText edittext = this.editText;
        Dialog dialog = this.dialog;

        StringUtils.printAndDismissDialog("rrrr ", response, System.out, progressDialog);

        try {
            JSONArray jsonarray = new JSONArray(response);
            System.out.println("Date_value:" + jsonarray.length());
            System.out.println("Date_value:" + jsonarray.length());
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // Only the exact status already fav triggers the update; with any other status the
                // dialog stays open and the note is not stored.
                if (jsonobject.getString("status").equals("already fav")) {

                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    // An empty field leaves note_message and the note views untouched, but the
                    // dialog is still dismissed below.
                    if (edittext.getText().length() != 0) {

                        fragment.note_message = edittext.getText().toString();
                        fragment.notes.setVisibility(View.VISIBLE);
                        fragment.notes_view.setVisibility(View.VISIBLE);
                    }
                    dialog.dismiss();
                }
            }

        } catch (JSONException e) {
            // A parse error or missing status key is only logged, and the input dialog stays open.
            StringUtils.printJsonException("rrrr error", e, System.out);
        }
    }
}
