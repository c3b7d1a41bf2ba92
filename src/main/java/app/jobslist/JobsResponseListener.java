/*
 * Handles a jobs reply: it empties the fragment's list and adapter, parses the JSON "list" array
 * into JobItem objects, skips repeated job ids, may insert ads, and gives the list to the adapter
 * before calling onListLoaded. An empty array or a parse failure shows the R.string.dnf message
 * instead. Every reply then swaps in a fresh JobsScrollListener, tracked in scrollListener across
 * replies to this listener instance.
 */
package app.jobslist;

import android.util.Log;
import android.view.View;

import z.jobs.JobsAdapter;
import app.model2.JobItem;
import app.callbacks.CalendarUtils;

import java.util.List;

import jobs.Activities.MainActivity_jobs;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobsResponseListener implements p.a.d.p_2.b_2 {
    public final JobsFragment jobsFragment;
    private JobsScrollListener scrollListener;

    public JobsResponseListener(JobsFragment jobsFragment) {
        this.jobsFragment = jobsFragment;
    }

    @Override
    public void onResponse(Object o) 
    {
        // Unchecked cast: a reply that is not a String throws ClassCastException here, outside the
        // JSON try block.
        String response = (String) o;
        System.out.println("Server response " + jobsFragment.task + response);
        JobsFragment fragment=jobsFragment;
        fragment.jobList.clear();
        // empty the adapter's list one item at a time
        JobsAdapter adapter = fragment.adapter;
        // When adapter.items still refers to jobList, as the assignment after parsing leaves it,
        // the clear above has already emptied it and size is 0 here.
        List<JobItem> items = adapter.items;
        if (items != null) {
            int size = items.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // Always removes index 0; for size 3 it removes three times, then reports
                    // positions 0 to 2 removed.
                    adapter.items.remove(0);
                }
                adapter.notifyItemRangeRemoved(0, size);
            }
        }
        jobsFragment.recyclerView.getRecycledViewPool().a();
        fragment.adapter.notifyDataSetChanged();
        System.out.println("Data string : " + fragment.task + "  " + response);
        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONArray jsonArray = jsonObj.getJSONArray("list");
            if (jsonArray.length() == 0) {
                fragment.showMessage(fragment.getResources().getString(R.string.dnf));
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JobItem item = new JobItem();
                    // getInt or getString throws JSONException for a missing or unconvertible
                    // value, jumping to the catch; items already added stay in jobList.
                    item.jobId = jsonObject.getInt("jobid");
                    item.image = jsonObject.getString("image");
                    item.jobType = jsonObject.getString("jobtype");
                    item.jobTitle = jsonObject.getString("jobtitle");
                    item.employer = jsonObject.getString("employer");
                    item.vacancyCount = jsonObject.getString("noofvancancy");
                    item.verified = jsonObject.getString("verified");
                    item.ending = jsonObject.getString("ending");
                    item.dateDiff = jsonObject.getInt("datediff");
                    item.description = jsonObject.getString("description");
                    // A jobid already in jobList is skipped, so a repeated id in one reply keeps
                    // only its first entry.
                    boolean result = fragment.containsJob(fragment.jobList, jsonObject.getInt("jobid"));
                    if (result) {
                        System.out.println("jobid-- already exists");
                    } else {
                        System.out.println("jobid--" + jsonObject.getInt("jobid"));
                        fragment.jobList.add(item);
                        Log.e("noofvancancy",
                                "0" + " -" + " " + jsonObject.getString("noofvancancy") + " - " + jsonObject.getInt("jobid"));
                    }
                }
                if (fragment.getActivity() != null) {
                    CalendarUtils.getPrefsHelper(fragment.prefs);
                    // Ads are inserted only when the fragment has an activity and the add_remove
                    // preference reads false.
                    if (!fragment.prefs.getBoolean(fragment.getActivity(), "add_remove")) {
                        MainActivity_jobs.insertAds(fragment.jobList);
                    }
                }
                // From here adapter and fragment share one list object, so later changes to
                // jobList show in the adapter.
                fragment.adapter.items = fragment.jobList;
                fragment.adapter.notifyDataSetChanged();
                Log.e("listsize", fragment.jobList.size() + "");
                Log.e("task", fragment.task + "");
                // Read after the adapter is updated, so a reply without a data key shows the
                // parsed list but also reaches the catch and its message, skipping onListLoaded
                // and the view swap.
                fragment.data = jsonObj.getString("data");
                jobsFragment.recyclerView.getRecycledViewPool().a();
                fragment.adapter.notifyDataSetChanged();
                fragment.onListLoaded();
                fragment.emptyView.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            fragment.showMessage(fragment.getResources().getString(R.string.dnf));
        }
        JobsFragment fragment1=jobsFragment;
        System.out.println("" + fragment1.pageIndex + " === " + fragment1.task);
        // Runs after success, empty result and parse failure alike; each reply replaces the
        // scroll listener added by the previous one.
        if (scrollListener != null) {
            fragment1.recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new JobsScrollListener(fragment1, fragment1.layoutManager);
        fragment1.recyclerView.addOnScrollListener(scrollListener);
    }
}
