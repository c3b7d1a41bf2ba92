/*
 * Processes the reply to a remove-interest request from the interests list and deletes the row
 * from the list's data. The reply is parsed as a JSON array. For each object whose status is
 * "success", the row's icon reverts to the plain star, a toast confirms, and "0" is written at
 * position in both intrest lists. Index position is then removed from all eight of
 * Mat_Interest_profile's lists before its adapter is notified. If the adapter's l_id list is left
 * as the single entry "no", the fragment swaps to its no-data view and empties every list.
 */
package app.matrimony.listeners3;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.toast.MaterialToast;
import app.util.StringUtils;
import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Listener for removing interest successfully.
 */
public final class InterestRemoveSuccessListener implements Response.Listener {
    public final Mat_Interest_Adapter.MovieHolder holder;
    public final ProgressDialog progressDialog;
    /**
     * Index of the row in Mat_Interest_profile's lists and in Mat_Interest_Adapter.l_intrest;
     * remove() throws IndexOutOfBoundsException if a list is already shorter.
     */
    public final int position;

    public InterestRemoveSuccessListener(Mat_Interest_Adapter.MovieHolder holder, ProgressDialog progressDialog, int position) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public void onResponse(Object response) {
        String jsonString = (String) response;
        StringUtils.printAndCancel("rrrr ", jsonString,
                System.out, progressDialog);

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.getString("status").equals("success")) {
                    holder.intrest.setBackgroundResource(R.drawable.mat_ic_star);
                    MaterialToast.makeDurationToast(Mat_Interest_Adapter.context, "Removed from Interest", Toast.LENGTH_SHORT).show();
                    Mat_Interest_profile.intrest.set(position, "0");
                    Mat_Interest_Adapter.l_intrest.set(position, "0");
                    holder.intrest.setClickable(true);
                    holder.line_intrest.setClickable(true);
                    // The eight lists are removed at the same index in one pass so that entry i in
                    // each still describes the same profile; skipping one would shift it out of
                    // line with the others.
                    Mat_Interest_profile.name.remove(position);
                    Mat_Interest_profile.suc_suc.remove(position);
                    Mat_Interest_profile.show_id.remove(position);
                    Mat_Interest_profile.text.remove(position);
                    Mat_Interest_profile.image.remove(position);
                    Mat_Interest_profile.fav.remove(position);
                    Mat_Interest_profile.id_2.remove(position);
                    Mat_Interest_profile.intrest.remove(position);
                    Mat_Interest_profile.adapter.notifyDataChanged();
                    // get(0) is evaluated before size(), so l_id must be non-empty here; the test
                    // passes only when l_id is exactly ["no"].
                    if (Mat_Interest_Adapter.l_id.get(0).equals("no") && Mat_Interest_Adapter.l_id.size() == 1) {
                        Mat_Interest_profile.no_data_found.setVisibility(View.VISIBLE);
                        Mat_Interest_profile.match_list.setVisibility(View.GONE);
                        Mat_Interest_profile.resend.setText("\n\n\u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b8f\u0ba4\u0bc1\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
                        Mat_Interest_profile.retry.setVisibility(View.INVISIBLE);
                        // The lists are cleared and the adapter notified again so the hidden list
                        // holds no leftover rows.
                        Mat_Interest_profile.name.clear();
                        Mat_Interest_profile.suc_suc.clear();
                        Mat_Interest_profile.show_id.clear();
                        Mat_Interest_profile.text.clear();
                        Mat_Interest_profile.image.clear();
                        Mat_Interest_profile.fav.clear();
                        Mat_Interest_profile.id_2.clear();
                        Mat_Interest_profile.intrest.clear();
                        Mat_Interest_profile.adapter.notifyDataChanged();
                        Mat_Interest_profile.adapter.setMoreDataAvailable(true);
                    }
                }
            }
            // Reached after the loop for any status values, including an empty array, so the views
            // are re-enabled even when nothing succeeded.
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        } catch (JSONException e) {
            // A parse error or a missing "status" key ends here; rows already removed by earlier
            // iterations stay removed.
            StringUtils.printJsonException("rrrr error", e,
                    System.out);
            holder.intrest.setClickable(true);
            holder.line_intrest.setClickable(true);
        }
    }
}
