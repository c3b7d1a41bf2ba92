/*
 * Shows one job and lets the employee save it locally or apply for it. onCreate reads the saved
 * state from JobsDatabase before any network call and wires both buttons. Then, only when online,
 * it requests the job with params("single_job") and hands the reply to showJob. Every request is
 * built by params, which adds the job id, the stored employee id and the two intent extras to the
 * given action. Saving works on the local database alone and needs a numeric job id. Applying
 * needs a stored employee id and turns the button off once the server answers with a true status.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import app.paging.RequestManager;
import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import callbacks.ErrorCallback;
import common.JobsUtils;
import jw.JobsDatabase;
import requests.ApiRequest;

/**
 * One job, opened from the job lists, the notifications and links with the extras "JOB_ID",
 * "position", "via" and "from_view": the jobs API's "single_job" gives it; the employee can save
 * it (jobs_fav, which the daily "saved jobs" notification reads) and apply ("apply_job").
 */
public final class Single_Job_View_Activity extends AppCompatActivity {
    public final PreferenceStore prefs = new PreferenceStore();
    public String jobId;
    public JobsDatabase localDB;
    public Button saveButton;
    public Button applyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JobsUtils.openActivities.add(this);
        setContentView(R.layout.single_job_view);
        // String.valueOf turns a missing extra into the text "null", so jobId is never null;
        // isNumber then rejects it.
        jobId = String.valueOf(getIntent().getStringExtra("JOB_ID"));
        localDB = new JobsDatabase(this);
        saveButton = findViewById(R.id.save_btn);
        applyButton = findViewById(R.id.apply_btn);
        // With a non-numeric id, && skips isFavourite, so the label shows unsaved without touching
        // the database.
        showSaved(isNumber() && localDB.isFavourite(Integer.parseInt(jobId)));
        saveButton.setOnClickListener(v -> {
            if (isNumber()) {
                // toggleFavourite's return value is taken as the new saved state and becomes the
                // label.
                showSaved(localDB.toggleFavourite(Integer.parseInt(jobId)));
            }
        });
        applyButton.setOnClickListener(v -> apply());
        // Offline, the buttons are already wired but no job details are requested or shown.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.toast_center(this, "Check Internet Connection", 0);
            return;
        }
        RequestManager.getInstance(this).addToRequestQueue(new ApiRequest(params("single_job"), this::showJob, new ErrorCallback(4)));
    }

    public boolean isNumber() {
        // Example: "123" matches; "", "12a" and "null" do not.
        return jobId.matches("\\d+");
    }

    public Map<String, String> params(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("job_id", jobId);
        // Read on every call, so an employee id stored after the screen opened is used by a later
        // apply.
        params.put("employee_id", prefs.getString(this, "employee_id"));
        // A missing extra is sent as the text "null", just like a missing job id.
        params.put("via", String.valueOf(getIntent().getStringExtra("via")));
        params.put("from_view", String.valueOf(getIntent().getStringExtra("from_view")));
        return params;
    }

    /** The answer is {"list": [job]}; a job the server no longer has closes the screen. */
    public void showJob(String response) {
        try {
            JSONArray list = new JSONObject(response).optJSONArray("list");
            // optJSONArray gives null when "list" is absent or not an array, so both cases close
            // the screen like an empty list.
            if (list == null || list.length() == 0) {
                AppUtils.toast_center(this, "Job may be expired", 0);
                finish();
                return;
            }
            // Only the first entry is used, even if the list holds more.
            JSONObject job = list.getJSONObject(0);
            ((TextView) findViewById(R.id.job_title)).setText(job.optString("title"));
            ((TextView) findViewById(R.id.employer_name)).setText(job.optString("employer"));
            ((TextView) findViewById(R.id.job_description)).setText(Html.fromHtml(job.optString("description"), Html.FROM_HTML_MODE_LEGACY));
            // Any "applied" value other than "1", a missing one included, leaves applying
            // possible.
            applyButton.setEnabled(!"1".equals(job.optString("applied")));
            // The label follows the enabled state set just above, so the two cannot disagree.
            applyButton.setText(applyButton.isEnabled() ? R.string.jobs_job_apply : R.string.jobs_job_applied);
            // optString gives "" for a missing image, so no load starts and the logo view keeps
            // its layout content.
            if (!job.optString("image").isEmpty()) {
                ImageView logo = findViewById(R.id.company_logo);
                Glide.with(this).asBitmap().load(job.optString("image")).into(new SingleJobImageTarget(logo, this));
            }
        } catch (Exception e) {
            // Reached for a reply that is not JSON, or for a list entry that is not an object.
            AppUtils.toast_center(this, "Please try again", 0);
        }
    }

    /** Only a signed-up employee can apply; the server refuses a second application. */
    public void apply() {
        // No request is sent without a stored employee id.
        if (prefs.getString(this, "employee_id").isEmpty()) {
            AppUtils.toast_center(this, "Register to apply for jobs", 0);
            return;
        }
        RequestManager.getInstance(this).addToRequestQueue(new ApiRequest(params("apply_job"), response -> {
            try {
                JSONObject json = new JSONObject(response);
                // The server's message is shown whether the status is true or false.
                AppUtils.toast_center(this, json.optString("message"), 0);
                // Only a true status turns the button off; a refusal leaves it enabled for another
                // try.
                if (json.optBoolean("status")) {
                    applyButton.setEnabled(false);
                    applyButton.setText(R.string.jobs_job_applied);
                }
            } catch (Exception e) {
                AppUtils.toast_center(this, "Please try again", 0);
            }
        }, new ErrorCallback(5)));
    }

    public void showSaved(boolean saved) {
        saveButton.setText(saved ? R.string.jobs_job_saved : R.string.jobs_job_save);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JobsUtils.openActivities.remove(this);
    }
}
