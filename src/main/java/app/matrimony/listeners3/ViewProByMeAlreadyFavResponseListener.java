/*
 * Handles the reply to a favourite request and closes the stored dialog when the server reports
 * the profile as already a favourite. The progress dialog goes to the print helper first. Then,
 * for each JSON array element whose status is "already fav", the matched screen's fav list is
 * printed and the stored dialog dismissed.
 */
package app.matrimony.listeners3;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.android.volley.Response;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

import org.json.JSONArray;
import org.json.JSONException;

public final class ViewProByMeAlreadyFavResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final Dialog dialog;

    @Override
    public final void onResponse(Object response) {
        ProgressDialog progressDialog = this.progressDialog;
        Dialog dialog = this.dialog;
        String json = (String) response;
        Mat_SharedPreference sp = Mat_View_pro_by_me_adapter.sp;
        app.util.StringUtils.printAndDismissDialog("rrrr ", json, System.out, progressDialog);
        try {
            JSONArray array = new JSONArray(json);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                // Any other status, an empty array or a parse failure leaves the dialog open; a
                // failure is only logged.
                if (array.getJSONObject(i).getString("status").equals("already fav")) {
                    System.out.println("------ fav ww " + Mat_Matched_profile.fav);
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            app.util.StringUtils.printException("rrrr error", e, System.out);
        }
    }

    public ViewProByMeAlreadyFavResponseListener(ProgressDialog progressDialog, Dialog dialog) {
        this.progressDialog = progressDialog;
        this.dialog = dialog;
    }
}
