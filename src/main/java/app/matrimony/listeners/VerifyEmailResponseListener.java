/*
 * Handles the reply to a verify-email request from the profile screen. For every entry it makes
 * verify_mail clickable again, and for each entry whose status is "success" it also shows a toast.
 * After the loop it closes the progress dialog. A reply that does not parse also re-enables the
 * view and closes the dialog.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import brinoria.matrimony_lib.Mat_My_Profile;

import org.json.JSONArray;
import org.json.JSONException;

public final class VerifyEmailResponseListener
implements com.android.volley.Response.Listener {
    public final ProgressDialog progress;
    public final Mat_My_Profile activity;

    public VerifyEmailResponseListener(Mat_My_Profile mat_My_Profile, ProgressDialog progressDialog) {
        this.activity = mat_My_Profile;
        this.progress = progressDialog;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_My_Profile mat_My_Profile = this.activity;
        ProgressDialog progressDialog = this.progress;
        String response = (String) result;
        System.out.println("rrrrr" + response);
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jSONArray = new JSONArray(response);
            // An empty array skips both the loop and the dismissal, so the progress dialog stays
            // open and verify_mail keeps its current clickable state.
            if (jSONArray.length() != 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    // Each "success" entry shows its own toast, so two such entries show two
                    // toasts.
                    if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                        mat_My_Profile.verify_mail.setClickable(true);
                        Toast.makeText(mat_My_Profile, "Verification email sent. Please check your email.", Toast.LENGTH_SHORT).show();
                    } else {
                        mat_My_Profile.verify_mail.setClickable(true);
                    }
                }
                progressDialog.dismiss();
            }
        } catch (JSONException jSONException) {
            System.out.println("rrrrr -- error" + jSONException);
            mat_My_Profile.verify_mail.setClickable(true);
            progressDialog.dismiss();
        }
    }
}
