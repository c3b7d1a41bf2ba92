/*
 * Success callback for an add-interest request from the favourites list. The response string is
 * parsed as a JSON array of objects that each carry a "status" key. Each element whose status is
 * "success" switches the row's icon to the filled star, shows a toast, and writes "1" at position
 * into both Mat_Favirates_profile.intrest and the adapter's l_intrest, keeping the two lists in
 * step. Whatever the outcome, the interest views end up clickable again.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavInterestResponseListener
        implements
        Response.Listener {
    public final Mat_Fav_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    @Override
	public final void onResponse(Object result) {
        Mat_Fav_Adapter.MovieHolder holder = this.holder;
        ProgressDialog pd = this.dialog;
        int position = this.position;
        // The cast sits outside the try block, so a non-String result throws ClassCastException
        // instead of reaching the JSONException handler.
        String response = (String) result;
        {
            // The dialog is handed only to this helper, so whatever closing it gets happens here,
            // before the body is parsed.
            StringUtils.printAndDismissDialog("rrrr ", response, System.out, pd);
            try {
                JSONArray jsonarray = new JSONArray(response);
                System.out.println("Date_value:" + jsonarray.length());
                System.out.println("Date_value:" + jsonarray.length());

                // Example: "[{"status":"success"}]" with position 2 sets index 2 of both lists to
                // "1"; "[]" or a non-success status changes only the clickable state below, and
                // several success elements repeat the toast.
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String status = jsonobject.getString("status");
                    if (status.equals("success")) {
                        holder.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                        MaterialToast.makeDurationToast(Mat_Fav_Adapter.context, "Added Successfully", 0).show();
                        Mat_Favirates_profile.intrest.set(position, "1");
                        Mat_Fav_Adapter.l_intrest.set(position, "1");
                        holder.intrest.setClickable(true);
                        holder.line_intrest.setClickable(true);
                    }
                }
                holder.intrest.setClickable(true);
                holder.line_intrest.setClickable(true);
            } catch (JSONException e) {
                StringUtils.printJsonException("rrrr error", e, System.out);
                holder.intrest.setClickable(true);
                holder.line_intrest.setClickable(true);
            }
        }
    }

    public FavInterestResponseListener(Mat_Fav_Adapter.MovieHolder holder, ProgressDialog dialog, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }
}
