/*
 * Volley response callback for the report screen. It closes the progress dialog first, then parses
 * the response as a JSON array. For each entry it adds one RadioButton to the activity's
 * mRgAllButtons group, using the entry's id as the view id and its options text as the label. The
 * activity itself is set as the click handler of every added button.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.widget.RadioButton;

import brinoria.matrimony_lib.Mat_Report_Profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportOptionsResponseListener implements com.android.volley.Response.Listener {
    public final Mat_Report_Profile activity;
    public final ProgressDialog progressDialog;

    public ReportOptionsResponseListener(Mat_Report_Profile activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        System.out.println("rrrr " + response);
        // Cancelling before parsing closes the dialog even when the JSON is malformed and no
        // buttons get added.
        progressDialog.cancel();
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RadioButton rdbtn = new RadioButton(activity);
                rdbtn.setId(jsonObject.getInt("id"));
                rdbtn.setText(jsonObject.getString("options"));
                rdbtn.setOnClickListener(activity);
                activity.mRgAllButtons.addView(rdbtn);
            }
        } catch (JSONException e) {
            System.out.println("rrrr error" + e);
        }
    }
}
