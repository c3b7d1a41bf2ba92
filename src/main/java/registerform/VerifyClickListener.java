/*
 * Posts the typed value of a verify field to the address under "urlbtnAction" and, when the
 * server's "status" is true, writes the verified state into the field map the activity draws from,
 * then redraws. A refusal shows the server's "message". A reply that is not JSON, or a failed
 * request, shows the library's try-again text.
 */
package registerform;

import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.paging.RequestManager;
import databinding.DynamicVerifyViewBinding;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/**
 * A checked field's verify button: the typed value goes to the button's address ("urlbtnAction");
 * when the server takes it, the value is kept as the verified one (the field turns done and the
 * button shows its done label) and the form is drawn again; else the server's message shows.
 */
public final class VerifyClickListener implements View.OnClickListener {
    private final HashMap<String, String> viewData;
    private final HashMap<String, Object> field;
    private final DynamicVerifyViewBinding binding;
    private final Employer_Company_Register activity;

    public VerifyClickListener(HashMap<String, String> viewData, HashMap<String, Object> field, DynamicVerifyViewBinding binding, Employer_Company_Register activity) {
        this.viewData = viewData;
        this.field = field;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = viewData.get("urlbtnAction");
        // The value is read once here and captured by both lambdas, so what is stored on success
        // is exactly what was sent, even if the box changes meanwhile.
        String value = binding.valueEdt.getText().toString();
        // "clickable" of "1" is the mark a successful verify leaves, so an already verified field
        // is never sent again.
        if (url == null || url.isEmpty() || "1".equals(field.get("clickable"))) {
            return;
        }
        RequestManager.getInstance(activity).addToRequestQueue(new StringRequest(StringRequest.Method.POST, url, response -> {
            try {
                JSONObject answer = new JSONObject(response);
                // optBoolean gives false for a missing or non-boolean "status", so such a reply
                // counts as refused.
                if (answer.optBoolean("status")) {
                    // All four entries are set before renderFormFields, so the redraw sees the
                    // field as done.
                    field.put("verifyvalue", value);
                    field.put("value", value);
                    field.put("id", value);
                    field.put("clickable", "1");
                    activity.renderFormFields();
                } else {
                    Toast.makeText(activity, answer.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, brinoria.jobs.career.jobslibrary.R.string.job_lib_try_again, Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(activity, brinoria.jobs.career.jobslibrary.R.string.job_lib_try_again, Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The value goes under the field's own "name", e.g. name "email" posts
                // email=<typed text>.
                params.put(viewData.get("name"), value);
                return params;
            }
        });
    }
}
