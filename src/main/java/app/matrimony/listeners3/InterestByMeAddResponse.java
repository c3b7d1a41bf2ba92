/*
 * Volley success callback for adding an interest from a row of the interest-by-me list. After
 * passing the body and progress dialog to StringUtils, it parses the body as a JSON array. For
 * each "success" element it switches the icon to the filled star, shows a toast and writes "1" at
 * this position in both the fragment's and the adapter's interest lists. Unlike the filter
 * variant, no other fragment's lists are touched.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;

import com.android.volley.Response;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.toast.MaterialToast;
import app.util.StringUtils;

public final class InterestByMeAddResponse implements Response.Listener<String> {
    public final Mat_Interest_by_me_Adapter.MovieHolder holder;
    public final ProgressDialog dialog;
    public final int position;

    public InterestByMeAddResponse(Mat_Interest_by_me_Adapter.MovieHolder movieHolder, ProgressDialog progressDialog, int position) {
        this.holder = movieHolder;
        this.dialog = progressDialog;
        this.position = position;
    }

    @Override
    public final void onResponse(String response) {
        StringUtils.printAndDismissDialog("rrrr ", response, System.out, dialog);
        try {
            // A body that is not a JSON array throws JSONException, so the catch only restores the
            // views; an empty array leaves both lists unchanged.
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            System.out.println("Date_value:" + array.length());
            for (int j = 0; j < array.length(); j++) {
                // Elements without a "status" key also throw. Any status other than "success" is
                // skipped.
                if (array.getJSONObject(j).getString("status").equals("success")) {
                    holder.intrest.setBackgroundResource(R.drawable.mat_ic_fav_star);
                    MaterialToast.makeDurationToast(Mat_Interest_by_me_Adapter.context, "Added Successfully", 0).show();
                    // position must be within both lists, which are kept parallel by index, or set
                    // throws IndexOutOfBoundsException.
                    Mat_Interest_by_me_profile.intrest.set(position, "1");
                    Mat_Interest_by_me_Adapter.l_intrest.set(position, "1");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                }
            }
            // These calls run whether or not any element succeeded, so the row is always usable
            // again once parsing finishes.
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            StringUtils.printException("rrrr error", e, System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
    }
}
