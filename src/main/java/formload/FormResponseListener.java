package formload;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/**
 * The register form's description from the server: "fields" (one object a field; each value is
 * kept as text, lists and language arrays as their JSON), "content" (the back and draft dialogs)
 * and "button" (the draft and register buttons); the form is then built. A status of false shows
 * the server's message over an empty screen.
 */
public final class FormResponseListener implements Response.Listener<String> {
    private final Employer_Company_Register activity;

    public FormResponseListener(Employer_Company_Register activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            JSONObject form = new JSONObject(response);
            if (!form.optBoolean("status")) {
                activity.binding.mainLay.setVisibility(View.GONE);
                activity.binding.noDataLay.setVisibility(View.VISIBLE);
                Toast.makeText(activity, form.optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            String language = String.valueOf(new PreferenceStore().getInt(activity, "employer_language"));
            JSONArray fields = form.getJSONArray("fields");
            activity.getFormFields().clear();
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("value", "");
                map.put("id", "");
                for (Iterator<String> keys = field.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, field.get(key).toString());
                }
                map.put("language", language);
                activity.getFormFields().add(map);
            }
            activity.setContentConfig(form.optJSONArray("content") == null ? new JSONArray() : form.getJSONArray("content"));
            activity.setButtonConfig(form.optJSONArray("button") == null ? new JSONArray() : form.getJSONArray("button"));
            activity.renderFormFields();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.binding.mainLay.setVisibility(View.GONE);
            activity.binding.noDataLay.setVisibility(View.VISIBLE);
        }
    }
}
