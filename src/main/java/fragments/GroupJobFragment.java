/*
 * Loads one group's jobs from the server, lists them and opens a job through the swipe activity on
 * tap. onCreateView sets an empty adapter first, then queues an ApiRequest built from a copy of
 * the group's map with "load" set to "0". show fills jobs from the response's "list" array and
 * refreshes the adapter, while the error path shows a try-again text. Both callbacks check
 * getView, since the answer can arrive after the view is gone.
 */
package fragments;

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
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity_Swipe;
import app.paging.RequestManager;
import brinoria.jobs.career.jobslibrary.R;
import requests.ApiRequest;

/**
 * A group's page of the swipe screen: the group's jobs (favjobs of its ids); a tap opens one.
 */
public final class GroupJobFragment extends Fragment {
    public final Dynamic_Job_List_Activity_Swipe activity;
    public final HashMap<String, String> map;
    /**
     * Filled only by show and read by Rows; the adapter exists before the data, so the list starts
     * empty.
     */
    public final ArrayList<JSONObject> jobs = new ArrayList<>();
    public RecyclerView jobList;

    public GroupJobFragment(Dynamic_Job_List_Activity_Swipe activity, HashMap<String, String> map) {
        this.activity = activity;
        this.map = map;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jobs_libs_tab_job_list, container, false);
        jobList = view.findViewById(R.id.jobList);
        jobList.setLayoutManager(new LinearLayoutManager(getContext()));
        jobList.setAdapter(new Rows());
        // A copy, so adding "load" leaves the map given to the constructor untouched.
        Map<String, String> params = new HashMap<>(map);
        params.put("load", "0");
        RequestManager.getInstance(activity).addToRequestQueue(new ApiRequest(params, this::show, error -> {
            if (getView() != null) {
                TextView empty = getView().findViewById(R.id.emptyText);
                empty.setText(R.string.job_lib_try_again);
                empty.setVisibility(View.VISIBLE);
            }
        }));
        return view;
    }

    void show(String response) {
        // Cleared first, so a repeated response replaces the list instead of appending to it.
        jobs.clear();
        try {
            JSONArray list = new JSONObject(response).optJSONArray("list");
            // A missing "list" gives an empty list; a bad entry throws out of the loop and keeps
            // the jobs read before it.
            for (int i = 0; list != null && i < list.length(); i++) {
                jobs.add(list.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getView() != null) {
            jobList.getAdapter().notifyDataSetChanged();
        }
    }

    final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_libs_job_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject job = jobs.get(position);
            ((TextView) holder.itemView.findViewById(R.id.job_row_title)).setText(job.optString("title"));
            ((TextView) holder.itemView.findViewById(R.id.job_row_employer)).setText(job.optString("employer"));
            // The listener is set again on each bind, so it carries this row's job; the position
            // is read at tap time.
            holder.itemView.setOnClickListener(v -> {
                HashMap<String, Object> open = new HashMap<>();
                open.put("JOB_ID", job.optString("id"));
                open.put("POSITION", String.valueOf(holder.getBindingAdapterPosition()));
                open.put("from_view", "Group_Job");
                activity.onAction(open, "SINGLE_JOB", v);
            });
        }

        @Override
        public int getItemCount() {
            return jobs.size();
        }
    }
}
