/*
 * Builds the choices on the account-deletion screen from a server reply. Each JSON object becomes
 * a RadioButton whose view id is its "id" and whose label is its "options" text, and the button is
 * added to the activity's mRgAllButtons group. The activity is set as each button's click
 * listener, so it can tell which option was picked from the view id. The progress dialog is
 * cancelled before parsing, so it closes whether or not the reply parses.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.widget.RadioButton;
import android.widget.Toast;

import brinoria.matrimony_lib.Mat_Delete_accounts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RadioOptionsResponseListener
implements com.android.volley.Response.Listener {
    public final Mat_Delete_accounts activity;
    public final ProgressDialog progress;

    public RadioOptionsResponseListener(Mat_Delete_accounts mat_Delete_accounts, ProgressDialog progressDialog) {
        this.activity = mat_Delete_accounts;
        this.progress = progressDialog;
    }

    @Override
    public final void onResponse(Object result) {
        Mat_Delete_accounts mat_Delete_accounts = this.activity;
        ProgressDialog progressDialog = this.progress;
        String response = (String) result;
        System.out.println("rrrr " + response);
        progressDialog.cancel();
        try {
            JSONArray jSONArray = new JSONArray(response);
            System.out.println("Date_value:" + jSONArray.length());
            System.out.println("Date_value:" + jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                RadioButton radioButton = new RadioButton(mat_Delete_accounts);
                // If the reply repeats an id, two buttons end up with the same view id.
                radioButton.setId(jSONObject.getInt("id"));
                radioButton.setText(jSONObject.getString("options"));
                radioButton.setOnClickListener(mat_Delete_accounts);
                // Buttons are added after whatever the group already holds, so a second reply adds
                // a second set of buttons.
                mat_Delete_accounts.mRgAllButtons.addView(radioButton);
            }
        } catch (JSONException jSONException) {
            System.out.println("rrrr error" + jSONException);
            // If parsing fails partway, the buttons already added stay, and the toast is still
            // shown.
            Toast.makeText(mat_Delete_accounts, "Could not load the options", Toast.LENGTH_SHORT).show();
        }
    }
}
