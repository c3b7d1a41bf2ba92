/*
 * Parses a feedback reply as a JSON array. When this handler was built for the SH_REPORT action,
 * it shows a fixed toast once for each entry whose status is success. A malformed reply is printed
 * and otherwise ignored.
 */
package app.jobslist;

import android.util.Log;

import app.common.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

import p.a.d.p_2;

public class FeedbackResponseHandler implements p_2.b_2 {

    public final JobDetailFragment fragment;
    public final String action;

    public FeedbackResponseHandler(JobDetailFragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onResponse(Object response) {
        String s = (String) response;
        try {
            JSONArray array = new JSONArray(s);
            for (int i = 0; i < array.length(); i++) {
                String status = array.getJSONObject(i).getString("status");
                if (action.equals("SH_REPORT") && status.equals("success")) {
                    AppUtils.showToast(fragment.getActivity(),
                            "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1 \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1, \u0ba8\u0ba9\u0bcd\u0bb1\u0bbf");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try block, so the raw reply is logged whether or not parsing
        // succeeded.
        Log.e("response", "" + s);
    }
}
