/*
 * Handles the Volley response to a profile report for Mat_Report_Profile. The body is printed and
 * parsed as a JSON array. Any element with status "success" shows a success toast, clears the
 * report form's text field and radio selection, and finishes the activity. Other statuses give no
 * feedback, and a parse error is only printed.
 */
package app.matrimony.listeners;

import android.widget.Toast;

import app.util.StringUtils;
import brinoria.matrimony_lib.Mat_Report_Profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportProfileResponseListener implements com.android.volley.Response.Listener {

    public final Mat_Report_Profile activity;

    public ReportProfileResponseListener(Mat_Report_Profile activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Report_Profile activity = this.activity;
        String response = (String) result;
        StringUtils.printConcat("rrrr ", response, System.out);

        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj = jsonArray.getJSONObject(i);
                // Each success element repeats the toast and the finish() call; finish() only
                // requests closing, so the loop keeps running.
                if (jobj.getString("status").equals("success")) {
                    app.toast.MaterialToast.makeColoredToast(activity, "Report sent Successfully", Toast.LENGTH_SHORT, null, false).show();
                    activity.mEtNumOfRadioBtns.setText("");
                    activity.mRgAllButtons.clearCheck();
                    activity.finish();
                }
            }

        } catch (JSONException e) {
            StringUtils.printJsonException("rrrr error", e, System.out);
        }
    }
}
