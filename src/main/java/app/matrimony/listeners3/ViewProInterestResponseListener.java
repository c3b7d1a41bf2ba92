/*
 * Success callback for an add-interest request from the viewed-profiles list. The response string
 * is parsed as a JSON array of objects that each carry "status". Each "success" element sets the
 * filled-star icon, shows "Added Successfully", and writes "1" at position into
 * Mat_Viewed_profile.intrest and the adapter's l_intrest so both lists agree. The interest views
 * are made clickable again on every path inside the try.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewProInterestResponseListener
        implements
        Response.Listener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    @Override
	public final void onResponse(Object result) {
        Mat_View_pro_adapter.MovieHolder holder = this.holder;
        ProgressDialog pd = this.dialog;
        int position = this.position;
        // This cast happens before the try, so a non-String result throws ClassCastException
        // instead of reaching the JSONException handler.
        String response = (String) result;
        {
            // Only this helper receives the dialog, and it runs before parsing, so the dialog's
            // handling doesn't depend on the body being valid JSON.
            StringUtils.printAndDismissDialog("rrrr ", response, System.out, pd);
            try {
                JSONArray jsonarray = new JSONArray(response);
                System.out.println("Date_value:" + jsonarray.length());
                System.out.println("Date_value:" + jsonarray.length());

                // Example: "[{"status":"success"}]" at position 1 sets index 1 of both lists to
                // "1"; an empty array or a non-success status leaves them untouched, and multiple
                // success elements show the toast more than once.
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String status = jsonobject.getString("status");
                    if (status.equals("success")) {
                        holder.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "Added Successfully", 0).show();
                        Mat_Viewed_profile.intrest.set(position, "1");
                        Mat_View_pro_adapter.l_intrest.set(position, "1");
                        holder.intrest.setClickable(true);
                        holder.line_intrest.setClickable(true);
                    }
                }
                holder.intrest.setClickable(true);
                holder.line_intrest.setClickable(true);
            } catch (JSONException e) {
                // Reached for a non-array body, a non-object element or a missing "status" key;
                // the views are still re-enabled so the row remains usable.
                StringUtils.printJsonException("rrrr error", e, System.out);
                holder.intrest.setClickable(true);
                holder.line_intrest.setClickable(true);
            }
        }
    }

    public ViewProInterestResponseListener(Mat_View_pro_adapter.MovieHolder holder, ProgressDialog dialog, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }
}
