/*
 * Handles the server's reply to a favourite request from the filter list. It closes the progress
 * dialog, parses the body as a JSON array, and dismisses the given Dialog if any entry's status
 * reads "already fav".
 */
package app.matrimony.listeners3;

import android.app.Dialog;
import android.app.ProgressDialog;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public final class FilterFavResponseListener implements Response.Listener {
    public final Dialog dialog;
    public final ProgressDialog progressDialog;

    public FilterFavResponseListener(ProgressDialog progressDialog, Dialog dialog) {
        this.progressDialog = progressDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Object response) {
        Dialog dialog = this.dialog;
        Mat_SharedPreference sp = Mat_Filter_Adapter.sp;
        System.out.println("rrrr " + ((String) response));
        // The progress dialog closes before parsing, so it goes away even when the body is not
        // valid JSON.
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                // A missing "status" key throws JSONException and ends the loop in the catch, and
                // for any other status the Dialog stays open.
                if (jsonArray.getJSONObject(i).getString("status").equals("already fav")) {
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }
}
