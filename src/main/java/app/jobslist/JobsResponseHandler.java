/*
 * Turns a paged job-list reply into JobItem objects and appends them to the fragment's shared jobs
 * list, which the adapter displays. Only entries whose job id containsJob does not find in jobs
 * are collected into newJobs and appended. An empty page shows a No More Jobs toast, and for the
 * rjob task it also reveals the empty view. After the adapter is notified, a RecyclerRefreshTask
 * is posted to refresh again on a later UI pass.
 */
package app.jobslist;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CalendarUtils;
import app.common.AppUtils;
import app.model2.JobItem;

import java.util.ArrayList;

import jobs.Activities.MainActivity_jobs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p.a.d.p_2;

public class JobsResponseHandler implements p_2.b_2 {
    public final JobsScrollListener scrollListener;
    public final int page;
    public final RecyclerView recyclerView;

    public JobsResponseHandler(JobsScrollListener scrollListener, int page, RecyclerView recyclerView) {
        this.scrollListener = scrollListener;
        this.page = page;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResponse(Object response) {
        String stringResponse = (String) response;
        System.out.println("Load jobs : " + stringResponse);
        // Hidden before parsing so that a malformed reply does not leave the spinner showing.
        scrollListener.fragment.progressBar.setVisibility(View.GONE);
        try {
            // Expects an object with a list array; anything else throws JSONException, which is
            // only printed, leaving jobs and the adapter unchanged.
            JSONArray array = new JSONObject(stringResponse).getJSONArray("list");

            scrollListener.fragment.newJobs = new ArrayList<JobItem>();
            scrollListener.fragment.newJobs.clear();

            if (array.length() == 0) {
                if (scrollListener.fragment.task.equals("rjob")) {
                    scrollListener.fragment.emptyView.setVisibility(View.VISIBLE);
                }
                AppUtils.showToast(scrollListener.fragment.getActivity(), "No More Jobs");
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                JobItem item = new JobItem();
                // A missing field makes getInt or getString throw, which aborts the whole page,
                // including items already parsed but not yet appended.
                item.setJobId(object.getInt("jobid"));
                item.setImage(object.getString("image"));
                item.setJobType(object.getString("jobtype"));
                item.setJobTitle(object.getString("jobtitle"));
                item.setEmployer(object.getString("employer"));
                item.setNoOfVacancy(object.getString("noofvancancy"));
                item.setVerified(object.getString("verified"));
                item.setEnding(object.getString("ending"));
                item.setDateDiff(object.getInt("datediff"));
                item.setDescription(object.getString("description"));

                // The lookup is given jobs, which does not yet contain this page's items.
                if (scrollListener.fragment.containsJob(scrollListener.fragment.jobs, object.getInt("jobid"))) {
                    System.out.println("jobid-- already exists");
                } else {
                    System.out.println("jobid--" + object.getInt("jobid"));
                    scrollListener.fragment.newJobs.add(item);
                    Log.e("noofvancancy", page + " - " + object.getString("noofvancancy") + " - " + object.getInt("jobid"));

                }
            }
            scrollListener.fragment.jobs.addAll(scrollListener.fragment.newJobs);
            if (scrollListener.fragment.getActivity() != null) {
                CalendarUtils.getPrefsHelper(scrollListener.fragment.prefs);
                // Skipped when the fragment has no activity; otherwise the full accumulated list
                // goes to MainActivity_jobs.showJobs unless add_remove is true.
                if (!scrollListener.fragment.prefs.getBoolean(scrollListener.fragment.getActivity(), "add_remove")) {
                    MainActivity_jobs.showJobs(scrollListener.fragment.jobs);
                }
            }

            // The adapter now holds the same list object as jobs, so later appends to jobs are
            // seen by it.
            scrollListener.fragment.adapter.items = scrollListener.fragment.jobs;
            scrollListener.fragment.adapter.notifyDataSetChanged();

            recyclerView.post(new RecyclerRefreshTask(this));

            scrollListener.fragment.progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
