/*
 * Volley success callback for blocking a profile from the interest activity. It parses the reply
 * as a JSON array. For each element whose status is success it dismisses the progress dialog,
 * shows a confirmation toast and finishes the activity. Any other status leaves the activity open
 * with no message.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Mat_Intrest_Activity;

import org.json.JSONArray;
import org.json.JSONException;

public final class ProfileBlockResponseListener implements com.android.volley.Response.Listener
{
    public final Mat_Intrest_Activity activity;
    public final ProgressDialog progressDialog;

    public ProfileBlockResponseListener(Mat_Intrest_Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(Object result) {
        final Mat_Intrest_Activity activity = this.activity;
        final ProgressDialog progressDialog = this.progressDialog;
        final String response = (String) result;
        System.out.println("rrrr " + response);
        try {
            JSONArray registration = new JSONArray(response);
            System.out.println("Date_value:" + registration.length());
            System.out.println("Date_value:" + registration.length());
            for (int i = 0; i < registration.length(); i++) {
                if (registration.getJSONObject(i).getString("status").equals("success")) {
                    progressDialog.dismiss();
                    app.toast.MaterialToast.makeColoredToast(activity, "Profile Blocked Successfully", 0, null, false).show();
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        } finally {
            progressDialog.dismiss();
        }
    }
}
