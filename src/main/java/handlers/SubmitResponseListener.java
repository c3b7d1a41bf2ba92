package handlers;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.PreferenceStore;
import registry.AppRegistry;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/**
 * The server's answer to a sent form: its message is shown; when taken (status true), the screen
 * it names opens with its address, the employer's screens reload, and the form closes.
 */
public final class SubmitResponseListener implements Response.Listener<String> {
    private final Employer_Company_Register activity;

    public SubmitResponseListener(Employer_Company_Register activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        AppRegistry.hideProgress(activity);
        try {
            JSONObject answer = new JSONObject(response);
            Toast.makeText(activity, answer.optString("message"), Toast.LENGTH_SHORT).show();
            if (answer.optBoolean("status")) {
                Intent intent = new Intent(activity, Class.forName(answer.getString("activity")));
                new PreferenceStore().putBoolean(activity, "ACTIVITY_REFRESH", true);
                intent.putExtra("url", answer.optString("url"));
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (JSONException | ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
