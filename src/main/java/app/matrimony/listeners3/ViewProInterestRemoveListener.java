/*
 * Volley success callback for removing an interest on a viewed-profile row. For a "success" entry
 * it switches the icon to the empty star, shows a toast, and writes "0" at this row's index into
 * both the fragment's and the adapter's interest lists. The star controls are re-enabled on every
 * path.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import app.toast.MaterialToast;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.StringUtils;
import com.android.volley.Response;

public final class ViewProInterestRemoveListener implements Response.Listener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    /**
     * Row index into Mat_Viewed_profile.intrest and Mat_View_pro_adapter.l_intrest, which must
     * both still hold that index when the reply arrives.
     */
    public final int position;

    public ViewProInterestRemoveListener(Mat_View_pro_adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        // Unlike the add listeners, this one hands the progress dialog to
        // StringUtils.printAndCancel.
        StringUtils.printAndCancel("rrrr ", (String) response,System.out, this.progressDialog);
        try {
            JSONArray jSONArray = new JSONArray((String) response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                if (jSONArray.getJSONObject(i).getString("status").equals("success")) {
                    this.holder.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "Removed from Interest", 0).show();
                    // "0" is the not-interested value, the counterpart of the "1" stored when an
                    // interest is added. Both parallel lists must change together.
                    Mat_Viewed_profile.intrest.set(this.position, "0");
                    Mat_View_pro_adapter.l_intrest.set(this.position, "0");
                    this.holder.intrest.setClickable(true);
                    this.holder.line_intrest.setClickable(true);
                }
            }
            // Released even when the server reply lacks "success", so the star remains usable.
            this.holder.intrest.setClickable(true);
            this.holder.line_intrest.setClickable(true);
        } catch (JSONException exception) {
            StringUtils.printJsonException("rrrr error", exception,System.out);
            this.holder.intrest.setClickable(true);
            this.holder.line_intrest.setClickable(true);
        }
    }
}
