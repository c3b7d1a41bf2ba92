/*
 * Handles the reply to an add-interest request from the interest list. The reply must be a JSON
 * array of status objects. On a "success" element the row's star icon is set, a toast confirms,
 * and the position's entry is set to "1" in both Mat_Interest_profile.intrest and
 * Mat_Interest_Adapter.l_intrest, so the screen list and the adapter agree. The row's two interest
 * views are then made clickable again.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

import app.toast.MaterialToast;
import app.util.StringUtils;

public final class InterestResponseListener implements Response.Listener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    public final int position;

    public InterestResponseListener(Mat_Interest_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int position) {
        this.holder = movieHolder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object result) {
        // Volley delivers the request's parsed type, and this cast requires it to be a String.
        String response = (String) result;
        StringUtils.printAndDismissDialog("rrrr ", response, System.out, this.progressDialog);
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    this.holder.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeDurationToast(Mat_Interest_Adapter.context, "Added Successfully", 0).show();
                    Mat_Interest_profile.intrest.set(this.position, "1");
                    Mat_Interest_Adapter.l_intrest.set(this.position, "1");
                    this.holder.intrest.setClickable(true);
                    this.holder.line_intrest.setClickable(true);
                }
            }
            // Runs even when no element reports success, such as an empty array, so the row does
            // not stay locked.
            this.holder.intrest.setClickable(true);
            this.holder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr error", e, System.out);
            // A malformed reply, or an element missing "status", ends up here and still unlocks
            // the row.
            this.holder.intrest.setClickable(true);
            this.holder.line_intrest.setClickable(true);
        }
    }
}
