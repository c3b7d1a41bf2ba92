package clicks;

import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/**
 * The register form's Register button: with every required field valid, the confirm dialog that
 * the button's tag holds comes up with the form's values; else the form says what is missing.
 */
public final class RegisterClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;

    public RegisterClickListener(Employer_Company_Register activity, int kind) {
        this.activity = activity;
    }

    /** Each field's name with its id (the value sent); a range field sends its two parts too. */
    public static HashMap<String, String> fieldValues(Employer_Company_Register activity) {
        HashMap<String, String> map = new HashMap<>();
        for (HashMap<String, Object> field : activity.getFormFields()) {
            if ("GroupEditText".equals(String.valueOf(field.get("fieldType")).trim())) {
                try {
                    JSONArray parts = new JSONArray(String.valueOf(field.get("field")));
                    for (int i = 0; i < parts.length(); i++) {
                        JSONObject part = parts.getJSONObject(i);
                        map.put(part.get("name").toString(), part.get("id").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            map.put(String.valueOf(field.get("name")), String.valueOf(field.get("id")));
        }
        return map;
    }

    @Override
    public void onClick(View view) {
        activity.countValidFields();
        if (activity.binding.requiredDoneLay.getVisibility() != View.VISIBLE) {
            Toast.makeText(activity, R.string.job_lib_fill_required, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.showConfirmDialog(String.valueOf(view.getTag()), "register", fieldValues(activity));
    }
}
