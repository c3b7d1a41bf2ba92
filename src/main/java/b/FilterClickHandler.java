package b;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;

/**
 * FILTER in the filter dialog: the chosen values go into the list's request (each field's chosen
 * ids joined by commas; a field with none chosen is dropped) and the list loads again from its
 * first batch.
 */
public final class FilterClickHandler implements View.OnClickListener {
    public final Dynamic_Job_List_Activity activity;
    public final int id;

    public FilterClickHandler(Dynamic_Job_List_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        Map<String, ArrayList<String>> chosen = new LinkedHashMap<>();
        for (HashMap<String, String> item : activity.getFilterItems()) {
            chosen.putIfAbsent(item.get("field"), new ArrayList<>());
        }
        for (HashMap<String, String> item : activity.getSelectedList()) {
            chosen.computeIfAbsent(item.get("field"), k -> new ArrayList<>()).add(item.get("id"));
        }
        for (Map.Entry<String, ArrayList<String>> field : chosen.entrySet()) {
            if (field.getValue().isEmpty()) {
                activity.getParams().remove(field.getKey());
            } else {
                activity.getParams().put(field.getKey(), String.join(",", field.getValue()));
            }
        }
        activity.filterDialog.dismiss();
        activity.getJobList().clear();
        activity.jobListAdapter.notifyDataSetChanged();
        activity.setLoadCount(0);
        activity.checkNetworkAndLoad();
    }
}
