/*
 * Volley success callback for adding an interest on a row of the match list. For each entry with
 * status "success" it shows the filled star and a confirmation toast, and it stores "1" at this
 * row's index in both the fragment's and the adapter's interest lists. The star controls are made
 * clickable again on every path.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import app.toast.MaterialToast;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.StringUtils;
import com.android.volley.Response;

public final class MatchInterestAddListener implements Response.Listener {
    public final Mat_Match_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    /**
     * Row index into Mat_Matched_profile.intrest and Mat_Match_Adapter.l_intrest. Both lists must
     * still cover it when the reply arrives.
     */
    public final int position;

    public MatchInterestAddListener(Mat_Match_Adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        StringUtils.printAndDismissDialog("rrrr ", (String) response,System.out, this.progressDialog);
        try {
            JSONArray jSONArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                // The two interest lists are parallel copies, so both get "1" together. A reply
                // with two success entries repeats the writes and shows the toast twice.
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    this.holder.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeDurationToast(Mat_Match_Adapter.context, "Added Successfully", 0).show();
                    Mat_Matched_profile.intrest.set(this.position, "1");
                    Mat_Match_Adapter.l_intrest.set(this.position, "1");
                    this.holder.intrest.setClickable(true);
                    this.holder.line_intrest.setClickable(true);
                }
            }
            // Released even when no entry says "success", so a refused request does not leave the
            // star stuck unclickable.
            this.holder.intrest.setClickable(true);
            this.holder.line_intrest.setClickable(true);
        } catch (JSONException exception) {
            StringUtils.printJsonException("rrrr error", exception,System.out);
            this.holder.intrest.setClickable(true);
            this.holder.line_intrest.setClickable(true);
        }
    }
}
