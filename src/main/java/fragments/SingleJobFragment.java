/*
 * Shows one job on its own swipe page. When the view is created, the page posts a "single_job"
 * request carrying the job id from map and the stored employee_id. show then fills the title,
 * employer and description from the first entry of the response's "list". Tapping "View" hands a
 * copy of map to the listener with the type "SINGLE_JOB".
 */
package fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import app.paging.RequestManager;
import brinoria.jobs.career.jobslibrary.R;
import listeners.ActionListener;
import requests.ApiRequest;

/**
 * A job's page of the swipe screen: the job (single_job) with its employer and description;
 * "View" opens its full view.
 */
public final class SingleJobFragment extends Fragment {
    public final FragmentActivity activity;
    public final ActionListener listener;
    public final HashMap<String, String> map;
    public TextView title;
    public TextView employer;
    public TextView description;

    public SingleJobFragment(FragmentActivity activity, ActionListener listener, HashMap<String, String> map) {
        this.activity = activity;
        this.listener = listener;
        this.map = map;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jobs_libs_single_job_page, container, false);
        title = view.findViewById(R.id.job_title);
        employer = view.findViewById(R.id.employer_name);
        description = view.findViewById(R.id.job_description);
        // A fresh copy is passed, so whatever the listener changes never reaches this page's map.
        view.findViewById(R.id.view_job).setOnClickListener(v -> listener.onAction(new HashMap<>(map), "SINGLE_JOB", v));
        Map<String, String> params = new HashMap<>();
        params.put("action", "single_job");
        // If map has no "JOB_ID" entry, the parameter goes out as null.
        params.put("job_id", map.get("JOB_ID"));
        params.put("employee_id", new PreferenceStore().getString(activity, "employee_id"));
        RequestManager.getInstance(activity).addToRequestQueue(new ApiRequest(params, this::show, error -> {
            // The reply can arrive after the view is gone, so the text is set only while a view
            // exists.
            if (getView() != null) {
                description.setText("Unable to load this job. Please try again later.");
            }
        }));
        return view;
    }

    void show(String response) {
        try {
            // optJSONArray gives null when "list" is missing or is not an array.
            JSONArray list = new JSONObject(response).optJSONArray("list");
            // A missing or empty list, or a destroyed view, leaves the layout's own text
            // untouched.
            if (list == null || list.length() == 0 || getView() == null) {
                return;
            }
            JSONObject job = list.getJSONObject(0);
            title.setText(job.optString("title"));
            employer.setText(job.optString("employer"));
            // The description arrives as HTML markup and is rendered with the legacy parsing mode.
            description.setText(Html.fromHtml(job.optString("description"), Html.FROM_HTML_MODE_LEGACY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
