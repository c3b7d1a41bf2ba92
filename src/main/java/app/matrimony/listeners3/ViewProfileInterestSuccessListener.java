/*
 * Processes the reply to an add-interest request from Mat_View_pro_adapter's list. The JSON
 * array's objects are checked in turn. Each object whose status is "success" switches the row's
 * icon to the filled star, shows a toast, and writes "1" at position in Mat_Viewed_profile.intrest
 * and Mat_View_pro_adapter.l_intrest. The interest views are made clickable again after the loop,
 * including for an empty array, and on a JSONException.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Listener for adding interest successfully.
 */
public final class ViewProfileInterestSuccessListener implements Response.Listener {
    public final Mat_View_pro_adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    /**
     * Must index the same row in both lists; set() throws IndexOutOfBoundsException if either list
     * is shorter when the reply arrives.
     */
    public final int position;

    public ViewProfileInterestSuccessListener(Mat_View_pro_adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes a String response; anything else throws ClassCastException before
        // parsing.
        String jsonString = (String) response;
        StringUtils.printAndDismissDialog("rrrr ", jsonString,
                System.out, progressDialog);

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.getString("status").equals("success")) {
                    holder.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeDurationToast(Mat_View_pro_adapter.context, "Added Successfully", Toast.LENGTH_SHORT).show();
                    Mat_Viewed_profile.intrest.set(position, "1");
                    Mat_View_pro_adapter.l_intrest.set(position, "1");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                }
            }
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr error", e,
                    System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
    }
}
