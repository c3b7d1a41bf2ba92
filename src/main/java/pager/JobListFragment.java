/*
 * Shows one tab's list of jobs. newInstance packs the tab's params into fragment arguments.
 * onCreateView unpacks them, adds the stored employee id and load "0", and queues one API request.
 * Its success and failure both go to showJobs. showJobs refills the jobs list that JobRowAdapter
 * reads and toggles the empty text, and a tapped row opens the job screen.
 */
package pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.PreferenceStore;
import app.paging.RequestManager;
import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity;
import requests.ApiRequest;

/**
 * A home tab's job list: the jobs API is asked with the tab's params (and the employee's id), and
 * a tap on a job opens it.
 */
public final class JobListFragment extends Fragment {
    public final List<JSONObject> jobs = new ArrayList<>();
    public RecyclerView jobList;
    public TextView emptyText;

    /**
     * Each param becomes a string argument under its own key, so the fragment can be recreated and
     * send the same request.
     */
    public static JobListFragment newInstance(Map<String, String> params) {
        Bundle args = new Bundle();
        for (Map.Entry<String, String> param : params.entrySet()) {
            args.putString(param.getKey(), param.getValue());
        }
        JobListFragment fragment = new JobListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jobs_libs_tab_job_list, container, false);
        jobList = view.findViewById(R.id.jobList);
        emptyText = view.findViewById(R.id.emptyText);
        jobList.setLayoutManager(new LinearLayoutManager(getContext()));
        jobList.setAdapter(new JobRowAdapter());
        Map<String, String> params = new HashMap<>();
        // Every argument key is copied back, so a tab param named employee_id or load is
        // overwritten by the two puts below.
        for (String key : requireArguments().keySet()) {
            params.put(key, requireArguments().getString(key));
        }
        params.put("employee_id", new PreferenceStore().getString(requireContext(), "employee_id"));
        params.put("load", "0");
        // On error showJobs gets an empty string, which fails JSON parsing, so the list ends empty
        // and the empty text shows.
        RequestManager.getInstance(requireContext()).addToRequestQueue(new ApiRequest(params, this::showJobs, error -> showJobs("")));
        return view;
    }

    void showJobs(String response) {
        // The list is cleared first, so a failed or empty response leaves no jobs from an earlier
        // call.
        jobs.clear();
        try {
            JSONArray list = new JSONObject(response).optJSONArray("list");
            // A response without a list array adds nothing, because the guard checks for null
            // before reading the length.
            for (int i = 0; list != null && i < list.length(); i++) {
                jobs.add(list.getJSONObject(i));
            }
        } catch (JSONException e) {
            // An entry that is not an object stops the loop, and the jobs read before it are kept.
            e.printStackTrace();
        }
        // The response can arrive after the view is gone. In that case the data is kept but no
        // views are touched.
        if (getView() == null) {
            return;
        }
        emptyText.setVisibility(jobs.isEmpty() ? View.VISIBLE : View.GONE);
        jobList.getAdapter().notifyDataSetChanged();
    }

    final class JobRowAdapter extends RecyclerView.Adapter<JobRowAdapter.Row> {
        final class Row extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView employer;

            Row(View view) {
                super(view);
                title = view.findViewById(R.id.job_row_title);
                employer = view.findViewById(R.id.job_row_employer);
            }
        }

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_libs_job_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            // The job object is captured for the click, so the intent carries the id of the job
            // bound here.
            JSONObject job = jobs.get(position);
            row.title.setText(job.optString("title"));
            row.employer.setText(job.optString("employer"));
            row.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), Single_Job_View_Activity.class);
                intent.putExtra("JOB_ID", job.optString("id"));
                // The position is read from the holder when the row is tapped, so it is the row's
                // place at that moment, not at bind time.
                intent.putExtra("position", String.valueOf(row.getBindingAdapterPosition()));
                intent.putExtra("from_view", "Home");
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return jobs.size();
        }
    }
}
