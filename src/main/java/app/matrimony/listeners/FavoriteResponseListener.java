/*
 * Volley success callback for the favourite request on Mat_Intrest_Activity. It closes the
 * progress dialog first, then parses the body as a JSON array and checks each element's status.
 * For an "already fav" entry it copies a non-empty note from the input into the activity, reveals
 * the note views and dismisses the dialog. Parse failures are only printed, and the dialog stays
 * open.
 */
package app.matrimony.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;
import com.google.android.material.textfield.TextInputEditText;

import brinoria.matrimony_lib.Mat_Intrest_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * On an "already fav" status keeps the typed note, shows the note views and closes the dialog.
 */
public final class FavoriteResponseListener implements Response.Listener {
    public final Mat_Intrest_Activity activity;
    public final ProgressDialog progress;
    public final TextInputEditText noteInput;
    public final Dialog dialog;
    public FavoriteResponseListener(Mat_Intrest_Activity activity, ProgressDialog progress, TextInputEditText noteInput, Dialog dialog) {
        this.activity = activity; this.progress = progress; this.noteInput = noteInput; this.dialog = dialog;
    }

    @Override public void onResponse(Object result) {
        // The request must deliver a String body; any other type makes this cast throw.
        String response = (String) result;
        System.out.println("rrrr " + response);
        progress.dismiss();
        try {
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String id = json.getString("status");
                if (id.equals("already fav")) {
                    // An empty note leaves note_message and the note views untouched, but the
                    // dialog below still closes.
                    if (noteInput.getText().length() != 0) {
                        activity.note_message = noteInput.getText().toString();
                        activity.notes.setVisibility(View.VISIBLE);
                        activity.notes_view.setVisibility(View.VISIBLE);
                    }
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }
}
